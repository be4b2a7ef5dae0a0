/*
 * Request bean carrying only the good id, set directly on body, for placing a cloud service order.
 */
package cn.valririo.request;

import cn.valririo.bean.RequestBean;

/**
 * Description:购买云服务（微信支付下单）
 * <p/>
 */
public class JiaBuyCloudServerRequest extends JiaHttpRequest implements RequestBean {

    private String action = "/pay/cloudServer/unifiedOrder";
    public Body body = new Body();

    @Override
    public String getRequestName() {
        return action;
    }

    public class Body {
        public String goodId;
    }
}
