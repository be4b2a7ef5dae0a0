/*
 * Serializable mapping from one room type name to its element id.
 */
package cn.valririo.bean;

import java.io.Serializable;

/**
 * 房间类型（如"卧室"）对应的元素 id
 */
@SuppressWarnings("serial")
public class JiaRoomElementBean implements Serializable {
    public String type;
    public String elementId;
}
