/*
 * Request for the tutorial video list, sent with an empty body to a fixed path under the inherited
 * defaults.
 */
package cn.valririo.request;

import cn.valririo.bean.RequestBean;

/**
 * Description:获取教程视频列表
 * <p/>
 */
public class JiaGetVideoListRequest extends JiaHttpRequest implements RequestBean {

    private String action = "/app/video/list";
    public Body body = new Body();

    @Override
    public String getRequestName() {
        return action;
    }

    class Body {

    }
}
