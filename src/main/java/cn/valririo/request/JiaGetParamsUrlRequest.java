/*
 * Builds the /app/resConfig request, whose body carries the app package name and version name,
 * taken from Utils when the body is built, plus a token the caller supplies through setToken.
 */
package cn.valririo.request;

import cn.valririo.bean.RequestBean;
import cn.valririo.common.Utils;

/**
 * Description:获取查询设计元素的请求参数
 * <p/>
 */
public class JiaGetParamsUrlRequest extends JiaHttpRequest implements RequestBean {

    private String action = "/app/resConfig";
    public Body body = new Body();

    @Override
    public String getRequestName() {
        return action;
    }

    public void setToken(String token){
        body.token = token;
    }

    public class Body{
        /**
         * Package name and version are fixed at construction; only token is left for the caller,
         * and it stays null until setToken is called.
         */
        private String packageName = Utils.getPackageName();
        private String currentVersion = Utils.getVersionName();
        public String token;
    }

}
