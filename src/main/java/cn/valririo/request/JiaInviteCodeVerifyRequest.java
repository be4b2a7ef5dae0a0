/*
 * Builds the /inviteCode/verify request, whose body holds a single field, the invite code passed
 * to setCode, which starts as a default string rather than null.
 */
package cn.valririo.request;

import cn.valririo.bean.RequestBean;

/**
 * Description:邀请码验证的请求参数
 * <p/>
 */
public class JiaInviteCodeVerifyRequest extends JiaHttpRequest implements RequestBean {

    private String action = "/inviteCode/verify";
    public Body body = new Body();

    public void setCode(String code){
        this.body.code = code;
    }

    @Override
    public String getRequestName() {
        return action;
    }


    public class Body{
        private String code = "";
    }

}
