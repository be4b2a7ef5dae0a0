/*
 * Builds the /user/reset/password request, holding a phone number, its SMS code and the new
 * password in a private Body that only the three setters write.
 */
package cn.valririo.request;

import cn.valririo.bean.RequestBean;

/**
 * Description:输入密码后确认
 * <p/>
 */
public class JiaResetPasswordRequest extends JiaHttpRequest implements RequestBean {

    private String action = "/user/reset/password";
    /**
     * Private and without getters, so values written here cannot be read back from this object.
     */
    private Body body = new Body();

    @Override
    public String getRequestName() {
        return action;
    }

    class Body{
        public String phone;
        public String smsCode;
        public String password;

    }

    public void setPhone(String phone){
        this.body.phone = phone;
    }
    public void setSmsCode(String smsCode){
        this.body.smsCode = smsCode;
    }
    public void setPassword(String password){
        this.body.password = password;
    }


}
