/*
 * Serializable work item whose price is a string, so callers must parse it before doing any
 * arithmetic.
 */
package cn.valririo.bean;

import java.io.Serializable;

/**
 * 主材下的一个施工项（单价可编辑）
 */
@SuppressWarnings("serial")
public class JiaNeedItemBean implements Serializable {
    public String id;
    public String name;
    public String price;
    public String units;
    public String detailedDescription;
}
