/*
 * Serializable needs report for one house: ids, the room list, and the materials chosen for doors,
 * windows and openings.
 */
package cn.valririo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一套房子的需求报告
 */
@SuppressWarnings("serial")
public class ReportInfoModel implements Serializable {
    public String houseId;
    public String uid;
    public String houseElementId;
    public List<ReportRoomModel> roomArray;
    public ReportMaterialModel doorInfo;
    public ReportMaterialModel windowInfo;
    public ReportMaterialModel yakouInfo;
    /**
     * 1 已与服务器同步，0 本地修改未提交，-1 同 1
     */
    public int isEditSynch;
}
