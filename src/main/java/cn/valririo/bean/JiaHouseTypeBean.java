/*
 * Floor-plan room-type entry: an id, a room name, and a full and a thumbnail image address.
 */
package cn.valririo.bean;

/**
 * 职责:户型图房型实体
 */
public class JiaHouseTypeBean {
    public String id;
    public String imageUrl;
    public String roomName; //户型命名
    public String thumbUrl;
}
