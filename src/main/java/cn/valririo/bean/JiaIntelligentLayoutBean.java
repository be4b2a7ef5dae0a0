package cn.valririo.bean;

import java.io.Serializable;

/**
 * 智能布局方案（整体以 JSON 交给引擎打开）
 */
@SuppressWarnings("serial")
public class JiaIntelligentLayoutBean implements Serializable {
}
