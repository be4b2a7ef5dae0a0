package cn.valririo.bean;

import java.io.Serializable;

/**
 * 房间面积信息（引擎 arealist 的一行）；数值都按字符串保存，如 "12.35"
 */
@SuppressWarnings("serial")
public class JiaAreaBean implements Serializable {
    public String name;
    /**
     * Values are text, so parse them before summing or sorting; as text, "10" sorts before "9".
     */
    public String seqNo;            // 房间序号
    public String area;             // 地面面积
    public String wallfaceArea;     // 墙面面积
    public String ceillingRound;    // 顶面周长
    public String floorRound;       // 地面周长
    public String windoorArea;      // 门窗面积
    public String beamArea;         // 梁面积
    public String ceillingHeight;   // 吊顶高度
    public String floorHeight;      // 层高
    public String skirtingHeight;   // 踢脚线高度
}
