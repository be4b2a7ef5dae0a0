/*
 * Feedback request: the caller writes the text into body.content, and getRequestName returns the
 * fixed suggestion path.
 */
package cn.valririo.request;

import cn.valririo.bean.RequestBean;

/**
 * Description:意见反馈
 * <p/>
 */
public class JiaSugestionRequest extends JiaHttpRequest implements RequestBean {

    private String action = "/user/suggestion";
    public Body body = new Body();

    @Override
    public String getRequestName() {
        return action;
    }

    public class Body {
        public String content;
    }
}
