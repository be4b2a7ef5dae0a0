/*
 * Serializable link between one chosen main material, by id and name, and its quote items.
 */
package cn.valririo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 报价单中一个部位（地面/墙面/顶面/门/窗/垭口）所选的主材及其施工项
 */
@SuppressWarnings("serial")
public class JiaBaoJiaPositionBean implements Serializable {
    public String id;
    public String materialName;
    public List<JiaBaoJiaItemBean> basicMaterialArray;
}
