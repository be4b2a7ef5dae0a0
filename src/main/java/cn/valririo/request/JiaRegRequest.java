/*
 * Builds the /user/registe request; the caller fills phone and smsCode on the public body, while
 * packageName is taken from Utils when the request is created.
 */
package cn.valririo.request;

import cn.valririo.bean.RequestBean;
import cn.valririo.common.Utils;

public class JiaRegRequest extends JiaHttpRequest implements RequestBean {

    private String action = "/user/registe";
    public Body body = new Body();

    @Override
    public String getRequestName() {
        return action;
    }

    public class Body{
        public String phone;
        public String smsCode;
        public String packageName = Utils.getPackageName();
    }

}
