/*
 * A serializable photo note with public fields and plain setters that store their argument
 * unchanged.
 */
package com.jalreza.imagenote;

import java.io.Serializable;

/**
 * 照片上的一个标注：type 为 "distance"（尺寸线）或 "text"（文字）；
 * su/sv 为起点、eu/ev 为终点，取值为占图片宽高的比例
 */
@SuppressWarnings("serial")
public class JMMNoteBean implements Serializable {
    public String type;
    public String value;
    public String color;    // "#rrggbb"
    /**
     * Unlike JMMNote4IOSBean, the coordinates are doubles; as fractions of the image, su 0.5 on a
     * 1000-px-wide image means x 500.
     */
    public double su;
    public double sv;
    public double eu;
    public double ev;

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setSu(double su) {
        this.su = su;
    }

    public void setSv(double sv) {
        this.sv = sv;
    }

    public void setEu(double eu) {
        this.eu = eu;
    }

    public void setEv(double ev) {
        this.ev = ev;
    }
}
