/*
 * Request that shares a CAD drawing: the caller sets the body's phone, file, describe and sign
 * fields directly, since the class offers no setters.
 */
package cn.valririo.request;

import cn.valririo.bean.RequestBean;

/**
 * Description:分享CAD图纸到设计家
 * <p/>
 */
public class JiaShareCADToSjjRequest extends JiaHttpRequest implements RequestBean {

    private String action = "/house/cad/toSjj";
    public Body body = new Body();

    @Override
    public String getRequestName() {
        return action;
    }

    public class Body {
        public String phone;
        //dxf文件地址
        public String file;
        public String describe;
        public String sign;
    }
}
