/*
 * Serializable template group made of a category name, its number and the priced items in it.
 */
package cn.valririo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 报价模板：一类施工项（type）及其单价
 */
@SuppressWarnings("serial")
public class JiaBaoJiaTemplateBean implements Serializable {
    public String type;         // 分类名称
    public int typeNum;         // 分类编号，2 为其他施工项
    public List<Quotation> quotations;

    /**
     * One priced template item with its unit of measure.
     */
    public static class Quotation implements Serializable {
        public String id;
        public String name;
        public double price;
        public String units;
    }
}
