/*
 * Serializable chosen material with its element id, its position and space codes, and the work
 * items under it.
 */
package cn.valririo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 需求报告中一个部位所选的主材及其施工项
 */
@SuppressWarnings("serial")
public class ReportMaterialModel implements Serializable {
    public String id;
    public String materialName;
    public String materialElementId;
    public int positionType;
    public int spaceType;
    public List<ReportNeedModel> basicMaterialArray;
}
