/*
 * Request bean for a VIP order. The caller fills body directly with the good, the client version
 * and the IP, plus the optional gift and code fields.
 */
package cn.valririo.request;

import cn.valririo.bean.RequestBean;

/**
 * Description:购买VIP（微信支付下单）
 * <p/>
 */
public class JiaBuyVIPRequest extends JiaHttpRequest implements RequestBean {

    private String action = "/pay/vip/unifiedOrder";
    public Body body = new Body();

    @Override
    public String getRequestName() {
        return action;
    }

    public class Body {
        public String goodId;
        public String currentVersion;
        public String ip;
        //赠品收货信息
        public String giftName;
        public String giftPhone;
        public String giftAddress;
        //邀请码（优惠）
        public String code;
    }
}
