/*
 * Serializable shopping record with six public string fields, including date and price as text.
 */
package cn.valririo.bean;

import java.io.Serializable;

/**
 * 购物清单的一条记录
 */
@SuppressWarnings("serial")
public class MJShoppingBean implements Serializable {
    public String name;
    public String addr;
    public String date;
    public String price;
    public String design;
    public String pers;
}
