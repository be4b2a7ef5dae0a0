package cn.valririo.bean;

import java.io.Serializable;

/**
 * 分享笔记的业主信息（userInfo）
 */
@SuppressWarnings("serial")
public class JiaNoteOwnerInfo implements Serializable {
}
