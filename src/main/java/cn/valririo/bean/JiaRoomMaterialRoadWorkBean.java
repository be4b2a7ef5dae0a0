/*
 * Serializable main material with its position and space codes and, under ext, the work items that
 * belong to it.
 */
package cn.valririo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 主材及其施工项（MaterialRoadWork 列表的一项）
 */
@SuppressWarnings("serial")
public class JiaRoomMaterialRoadWorkBean implements Serializable {
    public String id;
    public String name;             // 主材名称
    public String elementId;
    /**
     * 部位：1 地面，2 墙面，3 顶面，8 门/窗/垭口
     */
    public int positionType;
    /**
     * 空间：1 室内，2 厨卫，3 门窗垭口
     */
    public int spaceType;
    public Ext ext;

    /**
     * Extra data; it holds only the list of work items.
     */
    public static class Ext implements Serializable {
        public List<BasicDecoration> basicDecoration;

        /** 施工项 */
        public static class BasicDecoration implements Serializable {
            public String id;
            public String name;
            public String units;
            /**
             * A single string, not a list, even though the name is plural.
             */
            public String auxiliaryIds;
            public String cItemType;
        }
    }
}
