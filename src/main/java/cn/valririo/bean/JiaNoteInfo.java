package cn.valririo.bean;

import java.io.Serializable;

/**
 * 分享笔记
 */
@SuppressWarnings("serial")
public class JiaNoteInfo implements Serializable {
}
