/*
 * Builds the request that fetches a house's list, holding a house id, the current account token
 * and a report type fixed to budget; getRequestName returns the action field as the request name.
 */
package cn.valririo.request;

import cn.valririo.bean.RequestBean;
import cn.valririo.common.manager.AccountManager;

/**
 * Description:获取清单
 * <p/>
 */
public class JiaGetNeedReportRequest extends JiaHttpRequest implements RequestBean {

    private String action ="";
    Body body = new Body();


    public void setHouseId(String houseId){
        this.body.houseId = houseId;
    }

    @Override
    public String getRequestName() {
        return action;
    }

    class Body{
        public String houseId;
        /**
         * The token is read once, when Body is built along with the request, so a token changed
         * afterwards is not seen by this object.
         */
        public String token = AccountManager.getInstance().getToken();
        public String reportType = "budget";//budget需求清单 baojia报价清单

    }


}
