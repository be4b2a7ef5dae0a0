/*
 * Serializable material entry: a name and the quantities for each of its specs.
 */
package cn.valririo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一种材料及其各型号用量
 */
@SuppressWarnings("serial")
public class JiaHydroelectricDetailed implements Serializable {
    public String name;
    public List<JiaHydroelectricDetailedItem> items;
}
