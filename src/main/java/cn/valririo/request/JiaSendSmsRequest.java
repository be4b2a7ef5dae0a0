/*
 * Builds the /user/get/regsms request that sends an SMS code. Phone and type are written through
 * setters into a private Body, and of the two only the phone can be read back.
 */
package cn.valririo.request;

import cn.valririo.bean.RequestBean;

/**
 * Description:发送短信验证码请求参数
 * <p/>
 */
public class JiaSendSmsRequest extends JiaHttpRequest implements RequestBean {

    private String action = "/user/get/regsms";
    private Body body = new Body();

    @Override
    public String getRequestName() {
        return action;
    }

    public void setPhone(String phone){
        this.body.phone = phone;
    }
    public String getPhone(){
        return this.body.phone;
    }
    public void setType(String type){
        this.body.type = type;
    }

    class Body{
        public String phone;
        /**
         * Null unless setType is called.
         */
        public String type;
    }


}
