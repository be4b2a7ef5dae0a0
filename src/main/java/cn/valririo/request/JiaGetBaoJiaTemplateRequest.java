/*
 * Request bean whose only option is a flag that starts false.
 */
package cn.valririo.request;

import cn.valririo.bean.RequestBean;

/**
 * Description:获取报价模板
 * <p/>
 */
public class JiaGetBaoJiaTemplateRequest extends JiaHttpRequest implements RequestBean {

    private String action = "/quotation/template/get";
    public Body body = new Body();

    /**
     * 只取"其他"类的报价模板
     */
    public void setIsOther() {
        // There is no way back to false on the same instance.
        this.body.isOther = true;
    }

    @Override
    public String getRequestName() {
        return action;
    }

    public class Body {
        public boolean isOther;
    }
}
