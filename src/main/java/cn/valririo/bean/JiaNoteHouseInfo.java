package cn.valririo.bean;

import java.io.Serializable;

/**
 * 分享笔记的房屋信息（houseInfo）
 */
@SuppressWarnings("serial")
public class JiaNoteHouseInfo implements Serializable {
}
