/*
 * Request bean with a single invite code field in body, filled through setInviteCode before the
 * request is sent.
 */
package cn.valririo.request;

import cn.valririo.bean.RequestBean;

/**
 * Description:填写/修改邀请码
 * <p/>
 */
public class JiaEditInvicodeRequest extends JiaHttpRequest implements RequestBean {

    private String action = "/user/inviteCode/update";
    public Body body = new Body();

    public void setInviteCode(String inviteCode) {
        this.body.inviteCode = inviteCode;
    }

    @Override
    public String getRequestName() {
        return action;
    }

    public class Body {
        public String inviteCode;
    }
}
