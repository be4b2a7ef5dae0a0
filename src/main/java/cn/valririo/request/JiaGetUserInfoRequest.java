/*
 * Builds the /user/get request for the user's details; its body carries the package name and
 * version name read from Utils when the request is created, plus the token set by the caller.
 */
package cn.valririo.request;

import cn.valririo.bean.RequestBean;
import cn.valririo.common.Utils;

/**
 * Description:获取用户信息
 * <p/>
 */
public class JiaGetUserInfoRequest extends JiaHttpRequest implements RequestBean {

    private String action = "/user/get";
    public Body body = new Body();

    @Override
    public String getRequestName() {
        return action;
    }

    public void setToken(String token){
        body.token = token;
    }


    public class Body{
        private String packageName = Utils.getPackageName();
        private String currentVersion = Utils.getVersionName();
        /**
         * Null until setToken is called.
         */
        public String token;
    }

}
