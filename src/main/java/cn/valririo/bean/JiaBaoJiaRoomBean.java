/*
 * Serializable room entry of a quotation: measurements kept as strings, materials grouped by
 * floor, wall and roof, extra items, and a room total.
 */
package cn.valririo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 报价单中的一个房间
 */
@SuppressWarnings("serial")
public class JiaBaoJiaRoomBean implements Serializable {
    public String name;
    public String roomSeqNo;
    public String roomArea;
    public String roomFloorRound;
    public String roomCeillingArea;
    public String roomCeillingRound;
    public String roomWallfaceArea;
    public List<JiaBaoJiaPositionBean> floorArray;
    public List<JiaBaoJiaPositionBean> wallArray;
    public List<JiaBaoJiaPositionBean> roofArray;
    public List<JiaBaoJiaItemBean> otherNeedArray;
    public double totalPrice;
}
