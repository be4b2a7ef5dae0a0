/*
 * Saves quotation templates: setUserQuotations stores the caller's text in Body alongside the
 * account token, which is read from AccountManager at construction.
 */
package cn.valririo.request;

import cn.valririo.bean.RequestBean;
import cn.valririo.common.manager.AccountManager;

public class JiaSaveBaoJiaTemplateRequest extends JiaHttpRequest implements RequestBean {

    private String action ="";
    Body body = new Body();

    public void setUserQuotations(String quotations){
        this.body.userQuotations = quotations;
    }

    @Override
    public String getRequestName() {
        return action;
    }

    class Body{
        /**
         * A token set after this request is built is not picked up.
         */
        public String token = AccountManager.getInstance().getToken();
        public String userQuotations;
    }
}
