/*
 * Serializable id and name pair for one region level.
 */
package cn.valririo.bean;

import java.io.Serializable;

/**
 * 省/市/县：CityList 中的编号和名称
 */
@SuppressWarnings("serial")
public class JiaCityBean implements Serializable {
    public String id;
    public String name;
}
