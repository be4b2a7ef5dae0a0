/*
 * Request for a house's material quantities: setHouseId fills the body, which otherwise keeps
 * houseId null, and getRequestName returns the fixed path.
 */
package cn.valririo.request;

import cn.valririo.bean.RequestBean;

/**
 * Description:获取需求清单的材料用量
 * <p/>
 */
public class JiaGetDemandQuantityRequest extends JiaHttpRequest implements RequestBean {

    private String action = "/house/demandQuantity/get";
    public Body body = new Body();

    public void setHouseId(String houseId) {
        this.body.houseId = houseId;
    }

    @Override
    public String getRequestName() {
        return action;
    }

    public class Body {
        public String houseId;
    }
}
