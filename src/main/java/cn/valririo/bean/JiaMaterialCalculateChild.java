/*
 * Serializable per-room amount: room name, area, amount and unit, plus the specification used.
 */
package cn.valririo.bean;

import java.io.Serializable;

/**
 * 一个房间的材料用量
 */
@SuppressWarnings("serial")
public class JiaMaterialCalculateChild implements Serializable {
    public String name;
    public double area;
    public double amount;
    public String unit;
    public String specification;
}
