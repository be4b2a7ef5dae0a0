/*
 * Request for one order's payment state: getRequestName returns the fixed status path, and the
 * caller puts the order number in body.out_trade_no.
 */
package cn.valririo.request;

import cn.valririo.bean.RequestBean;

/**
 * Description:查询订单支付状态（payState: SUCCESS / NOTPAY / CLOSED）
 * <p/>
 */
public class JiaGetBuyStatusRequest extends JiaHttpRequest implements RequestBean {

    private String action = "/pay/status";
    public Body body = new Body();

    @Override
    public String getRequestName() {
        return action;
    }

    public class Body {
        public String out_trade_no;
    }
}
