/*
 * Serializable layout scheme with three string fields: project id, scheme name and layout type.
 */
package cn.valririo.bean;

import java.io.Serializable;

/**
 * 智能布局方案（整体以 JSON 交给引擎打开）
 */
@SuppressWarnings("serial")
public class JiaIntelligentLayoutBean implements Serializable {
    public String projectId;
    /** 方案名，区分各方案 */
    public String name;
    public String layoutType;
}
