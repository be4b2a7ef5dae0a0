/*
 * Serializable measurement record with an integer id, a name and a distance kept as text, read and
 * written through plain getters and setters.
 */
package cn.valririo.bean;

import java.io.Serializable;

/**
 * 测距仪的一条记录（本地数据库表）
 */
@SuppressWarnings("serial")
public class MeasureBean implements Serializable {
    private int id;
    private String name;
    private String distance;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returned exactly as stored; the list adapter shows it without adding a unit.
     */
    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
