/*
 * Serializable work item of a needs report, tagged with a position code and an auxiliary ids
 * string.
 */
package cn.valririo.bean;

import java.io.Serializable;

/**
 * 需求报告中的一个施工项
 */
@SuppressWarnings("serial")
public class ReportNeedModel implements Serializable {
    public String id;
    public String name;
    public String units;
    public int positionType;    // 1 地面，2 墙面，3 顶面，6 其他，8 门窗垭口
    public String auxiliaryIds;
    public String cItemType;
}
