/*
 * Serializable base info of a shared note: a name and a measure time string, reached through plain
 * getters and setters that do no checking.
 */
package cn.valririo.bean;

import java.io.Serializable;

/**
 * 分享笔记的基本信息（baseInfo）
 */
@SuppressWarnings("serial")
public class JiaNoteBaseInfo implements Serializable {
    private String name;
    private String measureTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMeasureTime() {
        return measureTime;
    }

    public void setMeasureTime(String measureTime) {
        this.measureTime = measureTime;
    }
}
