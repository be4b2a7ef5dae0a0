/*
 * Serializable drawing group; url starts as an empty list rather than null, and sortNo is an
 * integer.
 */
package cn.valririo.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一组图纸：名称和其图片地址
 */
@SuppressWarnings("serial")
public class JiaDrawingBean implements Serializable {
    public String name;
    public List<String> url = new ArrayList<>();
    public int sortNo;
}
