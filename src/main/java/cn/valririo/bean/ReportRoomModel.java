/*
 * Serializable room of a needs report: identifiers, the stated requirement, measurements as
 * strings, materials grouped by floor, wall and roof, and other work items.
 */
package cn.valririo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 需求报告中的一个房间
 */
@SuppressWarnings("serial")
public class ReportRoomModel implements Serializable {
    public String name;
    public String roomSeqNo;
    public String roomElementId;
    public String reqName;
    public String reqDesc;          // 重点需求描述
    public String roomArea;
    public String roomFloorRound;
    public String roomCeillingArea;
    public String roomCeillingRound;
    public String roomWallfaceArea;
    public List<ReportMaterialModel> floorArray;
    public List<ReportMaterialModel> wallArray;
    public List<ReportMaterialModel> roofArray;
    public List<ReportNeedModel> otherNeedArray;
}
