/*
 * Builds the /pay/qzlz/unifiedOrder request that places an order. Its body carries the account
 * token read at construction, a goodId the caller sets on body, and payFrom fixed to APP.
 */
package cn.valririo.request;

import cn.valririo.bean.RequestBean;
import cn.valririo.common.manager.AccountManager;

public class JiaPayCloudServerRequest extends JiaHttpRequest implements RequestBean {

    private String action = "/pay/qzlz/unifiedOrder";
    public Body body = new Body();

    @Override
    public String getRequestName() {
        return action;
    }






    public class Body{
        public String token = AccountManager.getInstance().getToken();
        /**
         * No setter exists, so callers assign body.goodId directly; it is null until then.
         */
        public String goodId;
        public String payFrom = "APP";
    }



}
