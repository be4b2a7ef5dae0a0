/*
 * Serializable material entry for free quantity calculation, holding its current specification,
 * the allowed specifications and the amount for each room.
 */
package cn.valririo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 自由算量的一种材料及其各房间用量
 */
@SuppressWarnings("serial")
public class JiaMaterialCalculate implements Serializable {
    public String _id;
    public String name;
    public String icon;
    public String specification;            // 当前规格
    public List<String> specifications;     // 可选规格
    public List<JiaMaterialCalculateChild> materialAmountList;
}
