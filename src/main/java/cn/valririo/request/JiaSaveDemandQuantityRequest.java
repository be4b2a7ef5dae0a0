/*
 * Saves the user's chosen demand list for a house, holding the house id and report text set by the
 * caller plus the account token read from AccountManager when the request is created.
 */
package cn.valririo.request;

import cn.valririo.bean.RequestBean;
import cn.valririo.common.manager.AccountManager;

/**
 * Description:保存用户选择的需求清单
 * <p/>
 */
public class JiaSaveDemandQuantityRequest extends JiaHttpRequest implements RequestBean {

    private String action ="";
    /**
     * Public, so its fields can also be written directly, bypassing the setters.
     */
    public Body body = new Body();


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

    public class Body{
        public String token = AccountManager.getInstance().getToken();
        public String houseId;
        public String report;
    }

}
