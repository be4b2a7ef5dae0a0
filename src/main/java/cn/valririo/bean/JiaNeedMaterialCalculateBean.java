/*
 * Serializable room entry for need-based calculation, identified by a name and an integer room
 * number, with its material needs.
 */
package cn.valririo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 需求算量：一个房间及其主材用量
 */
@SuppressWarnings("serial")
public class JiaNeedMaterialCalculateBean implements Serializable {
    public String roomName;
    public int roomSeqNo;
    public List<NeedMaterialCalculateItem> materials;

    /**
     * One material need: id, name, spec, a double amount and its unit.
     */
    public static class NeedMaterialCalculateItem implements Serializable {
        public String materialId;
        public String materialName;
        public String specification;
        public double amount;
        public String unit;
    }
}
