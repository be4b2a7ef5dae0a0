/*
 * Request that asks for an SMS code to a phone number. The body is private here, so setPhone is
 * the only way to fill it.
 */
package cn.valririo.request;

import cn.valririo.bean.RequestBean;

/**
 * Description:获取短信验证码（找回密码、绑定手机）
 * <p/>
 */
public class JiaResetPwdGetSms extends JiaHttpRequest implements RequestBean {

    private String action = "/user/get/resetsms";
    private Body body = new Body();

    public void setPhone(String phone) {
        this.body.phone = phone;
    }

    @Override
    public String getRequestName() {
        return action;
    }

    class Body {
        public String phone;
    }
}
