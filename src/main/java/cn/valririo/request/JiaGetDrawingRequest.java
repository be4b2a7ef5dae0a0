package cn.valririo.request;

import cn.valririo.bean.RequestBean;

/**
 * Description:获取图纸图片列表
 * <p/>
 */
public class JiaGetDrawingRequest extends JiaHttpRequest implements RequestBean {

    /**
     * The default path, which is replaced whenever setAction is called.
     */
    private String action = "/house/drawing/list";
    public Body body = new Body();

    /**
     * The caller builds the action from houseId, fileId and cadType.
     */
    public void setAction(String action) {
        this.action = action;
    }

    /**
     * Verb switch: "get" sends GET, anything else POST; the inherited default is "post".
     */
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
