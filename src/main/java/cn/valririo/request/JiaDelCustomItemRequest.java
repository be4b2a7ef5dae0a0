/*
 * Request bean for deleting one custom quote item. setCustomItemId fills the only body field;
 * without it, Gson sends an empty object.
 */
package cn.valririo.request;

import cn.valririo.bean.RequestBean;

/**
 * Description:删除自定义报价项
 * <p/>
 */
public class JiaDelCustomItemRequest extends JiaHttpRequest implements RequestBean {

    private String action = "/quotation/customItem/delete";
    public Body body = new Body();

    public void setCustomItemId(String customItemId) {
        this.body.customItemId = customItemId;
    }

    @Override
    public String getRequestName() {
        return action;
    }

    public class Body {
        public String customItemId;
    }
}
