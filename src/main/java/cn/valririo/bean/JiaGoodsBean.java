/*
 * Serializable membership product. Prices are strings, a time-limited promotion uses the start and
 * end time fields, and the gift fields describe the gift that goes with haveGifts.
 */
package cn.valririo.bean;

import java.io.Serializable;

/**
 * 会员商品
 */
@SuppressWarnings("serial")
public class JiaGoodsBean implements Serializable {
    public String id;
    public String type;                 // 商品名称
    public String goodsPrice;           // 原价
    public String preferentialPrice;    // 促销价
    public boolean isTimeLimit;         // 是否限时促销
    public String limitStartTime;
    public String limitEndTime;
    public boolean haveGifts;           // 是否有赠品
    public String giftName;
    public String giftPrice;
    public String giftIcon;
    public String giftDesc;
}
