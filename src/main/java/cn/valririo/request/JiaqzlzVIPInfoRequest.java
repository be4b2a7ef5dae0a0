/*
 * Cloud service VIP info request: empty body, fixed path, and setCmd to replace the inherited post
 * verb, for example with get.
 */
package cn.valririo.request;

import cn.valririo.bean.RequestBean;

/**
 * Description:获取云服务VIP信息（剩余次数 cloudServiceVip.count）
 * <p/>
 */
public class JiaqzlzVIPInfoRequest extends JiaHttpRequest implements RequestBean {

    private String action = "/qzlz/vip/info";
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
