/*
 * Serializable quotation tree for one house: its rooms, the door, window and opening positions,
 * extra items, and stored totals.
 */
package cn.valririo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一套房子的报价单
 */
@SuppressWarnings("serial")
public class JiaBaoJiaBean implements Serializable {
    public String houseId;
    public String uid;
    public List<JiaBaoJiaRoomBean> roomArray;
    public JiaBaoJiaPositionBean doorInfo;
    public JiaBaoJiaPositionBean windowInfo;
    public JiaBaoJiaPositionBean yakouInfo;
    public List<JiaBaoJiaItemBean> other;   // 其他报价项
    /**
     * The totals are stored values and are not computed here, so whoever edits the items must keep
     * them in step.
     */
    public double totalPrice;
    public double otherTotalPrice;
    public double totalSize;
    /**
     * 1 已与服务器同步，0 本地修改未提交，-1 同 1
     */
    public int isEditSynch;
}
