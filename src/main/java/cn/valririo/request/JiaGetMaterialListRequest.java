/*
 * Request for the material and process list: a fixed path with an empty body; nothing overrides
 * the inherited verb or token flag.
 */
package cn.valririo.request;

import cn.valririo.bean.RequestBean;

/**
 * Description:获取材料工艺列表
 * <p/>
 */
public class JiaGetMaterialListRequest extends JiaHttpRequest implements RequestBean {

    private String action = "/material/roadWork/list";
    public Body body = new Body();

    @Override
    public String getRequestName() {
        return action;
    }

    class Body {

    }
}
