/*
 * Request for the VIP goods list: a fixed path, an empty body, and the inherited POST-with-token
 * defaults left unchanged.
 */
package cn.valririo.request;

import cn.valririo.bean.RequestBean;

/**
 * Description:获取VIP商品列表
 * <p/>
 */
public class JiaGetGoodListRequest extends JiaHttpRequest implements RequestBean {

    private String action = "/vip/goods/list";
    public Body body = new Body();

    @Override
    public String getRequestName() {
        return action;
    }

    class Body {

    }
}
