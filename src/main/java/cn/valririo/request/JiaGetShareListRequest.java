/*
 * Request for the third-party platforms a house can be shared to; the body is empty and the path
 * fixed.
 */
package cn.valririo.request;

import cn.valririo.bean.RequestBean;

/**
 * Description:获取可分享的第三方平台列表
 * <p/>
 */
public class JiaGetShareListRequest extends JiaHttpRequest implements RequestBean {

    private String action = "/house/share/vendor/list";
    public Body body = new Body();

    @Override
    public String getRequestName() {
        return action;
    }

    class Body {

    }
}
