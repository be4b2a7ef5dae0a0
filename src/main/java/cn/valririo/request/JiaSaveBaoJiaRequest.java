/*
 * Saves a quotation report for a house: setHouseId and setReport fill the package-private Body,
 * whose token is read from AccountManager when the request is constructed.
 */
package cn.valririo.request;

import cn.valririo.bean.RequestBean;
import cn.valririo.common.manager.AccountManager;

public class JiaSaveBaoJiaRequest extends JiaHttpRequest implements RequestBean {

    private String action ="";
    Body body = new Body();


    public void setHouseId(String houseId){
        this.body.houseId = houseId;
    }

    public void setReport(String report){
        this.body.report = report;
    }

    @Override
    public String getRequestName() {
        return action;
    }

    class Body{
        public String token = AccountManager.getInstance().getToken();
        public String houseId;
        /**
         * Taken as a single String, already in whatever text form the caller built.
         */
        public String report;
    }
}
