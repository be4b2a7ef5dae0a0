/*
 * Serializable quote line with a numeric unit price but a quantity held as a string.
 */
package cn.valririo.bean;

import java.io.Serializable;

/**
 * 报价单中的一个施工项
 */
@SuppressWarnings("serial")
public class JiaBaoJiaItemBean implements Serializable {
    public String id;
    public String name;
    public double price;        // 单价
    public String num;          // 数量
    public boolean isCount;     // 是否计入报价
    public String cItemType;
}
