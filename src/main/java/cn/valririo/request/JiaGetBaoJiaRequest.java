/*
 * Request bean that fetches the quote list of the house whose id is set through setHouseId.
 */
package cn.valririo.request;

import cn.valririo.bean.RequestBean;

/**
 * Description:获取报价清单
 * <p/>
 */
public class JiaGetBaoJiaRequest extends JiaHttpRequest implements RequestBean {

    private String action = "/house/baojia/get";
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
