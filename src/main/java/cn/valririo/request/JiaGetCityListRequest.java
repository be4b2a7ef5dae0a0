/*
 * Request for the province, city and district list, with an empty body; setCmd lets the caller
 * swap the inherited post verb for get.
 */
package cn.valririo.request;

import cn.valririo.bean.RequestBean;

/**
 * Description:获取省市区列表
 * <p/>
 */
public class JiaGetCityListRequest extends JiaHttpRequest implements RequestBean {

    private String action = "/app/city/list";
    public Body body = new Body();

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    @Override
    public String getRequestName() {
        return action;
    }

    class Body {

    }
}
