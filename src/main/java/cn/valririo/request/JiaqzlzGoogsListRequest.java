/*
 * Request for the cloud service goods list: setAction may replace the default path with any value,
 * even a full URL, which getRequestName then returns; setCmd changes the verb.
 */
package cn.valririo.request;

import cn.valririo.bean.RequestBean;

/**
 * Description:获取云服务商品列表
 * <p/>
 */
public class JiaqzlzGoogsListRequest extends JiaHttpRequest implements RequestBean {

    private String action = "/qzlz/goods/list";
    public Body body = new Body();

    /**
     * The caller supplies the whole action (an absolute URL).
     */
    public void setAction(String action) {
        this.action = action;
    }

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
