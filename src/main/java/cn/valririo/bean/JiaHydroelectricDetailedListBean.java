/*
 * Serializable material list split into two groups, each a list of named materials with per-spec
 * quantities.
 */
package cn.valririo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 水路或电路的材料清单：辅材和主材
 */
@SuppressWarnings("serial")
public class JiaHydroelectricDetailedListBean implements Serializable {
    public List<JiaHydroelectricDetailed> fucai;    // 辅材
    public List<JiaHydroelectricDetailed> zhucai;   // 主材
}
