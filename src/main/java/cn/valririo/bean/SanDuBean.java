/*
 * Serializable holder for one source string, read and set through a plain getter and setter.
 */
package cn.valririo.bean;

import java.io.Serializable;

/**
 * 外部平台账号绑定的来源（默认 "SD"）
 */
@SuppressWarnings("serial")
public class SanDuBean implements Serializable {
    private String from;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}
