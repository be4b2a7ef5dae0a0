/*
 * Builds the /bindWx request that registers or binds a WeChat account. Body holds the SMS code,
 * openId, name, image, phone, password and invite code. Each getter and setter below maps to one
 * of these fields, with unionId mapping to openId. Outside this class, the private Body fields can
 * be reached only through these accessors.
 */
package cn.valririo.request;

import cn.valririo.bean.RequestBean;

/**
 * Description:微信注册/绑定请求参数
 * <p/>
 */
public class JiaWeiXinBindRequest extends JiaHttpRequest implements RequestBean {

    private String action = "/bindWx";
    public Body body = new Body();

    @Override
    public String getRequestName() {
        return action;
    }



    public String getSmsCode() {
        return body.smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.body.smsCode = smsCode;
    }

    public String getUnionId() {
        return body.openId;
    }

    /**
     * Writes openId, since there is no separate unionId field, so getUnionId returns whatever was
     * last set here.
     */
    public void setUnionId(String unionId) {
        this.body.openId = unionId;
    }

    public String getName() {
        return body.name;
    }

    public void setName(String name) {
        this.body.name = name;
    }

    public String getPhone() {
        return body.phone;
    }

    public void setPhone(String phone) {
        this.body.phone = phone;
    }

    public String getImg() {
        return body.img;
    }

    public void setImg(String img) {
        this.body.img = img;
    }

    public String getPassword() {
        return body.password;
    }

    public void setPassword(String password) {
        this.body.password = password;
    }

    public String getInviteCode() {
        return body.inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.body.inviteCode = inviteCode;
    }

    public class Body{
        private String smsCode;
        public String openId;
        public String name;
        private String img;
        private String phone;
        public String password;
        private String inviteCode;
    }

}
