/*
 * Request bean with an empty body class, so the sender serializes it as an empty JSON object.
 */
package cn.valririo.request;

import cn.valririo.bean.RequestBean;

/**
 * Description:获取首页广告
 * <p/>
 */
public class JiaGetAdvertRequest extends JiaHttpRequest implements RequestBean {

    private String action = "/app/advert/list";
    public Body body = new Body();

    @Override
    public String getRequestName() {
        return action;
    }

    class Body {

    }
}
