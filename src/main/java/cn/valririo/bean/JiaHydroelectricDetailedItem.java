/*
 * Serializable spec line; count is a double, so it can hold fractional amounts.
 */
package cn.valririo.bean;

import java.io.Serializable;

/**
 * 材料的一个型号：型号、数量、单位
 */
@SuppressWarnings("serial")
public class JiaHydroelectricDetailedItem implements Serializable {
    public String spec;
    public double count;
    public String unit;
}
