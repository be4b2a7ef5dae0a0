/*
 * Plain data holder for one cloud service order row; its public fields are filled and read
 * directly.
 */
package cn.valririo.model;

/**
 * 云服务订单列表项
 */
public class CloudServerOrderListModel {
    public String id;
    public String houseId;
    public String village;
    public String buildingNo;
    public String doorModel;
    public String thumbUrl;
    /** 订单状态，3为已完成（不再倒计时） */
    public int state;
    /** 剩余秒数，倒计时时由列表更新 */
    public long end_date;
}
