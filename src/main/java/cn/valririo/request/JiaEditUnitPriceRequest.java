/*
 * Request bean for updating one quote item by id. Each setter writes one body field, and Gson
 * omits any fields left unset.
 */
package cn.valririo.request;

import cn.valririo.bean.RequestBean;

/**
 * Description:修改报价项（单价、名称、说明）
 * <p/>
 */
public class JiaEditUnitPriceRequest extends JiaHttpRequest implements RequestBean {

    private String action = "/quotation/item/update";
    public Body body = new Body();

    @Override
    public String getRequestName() {
        return action;
    }

    public class Body {
        public String id;
        /**
         * Price is a string, so it goes out as a JSON string, not a number.
         */
        public String price;
        public String name;
        public String info;
    }

    public void setId(String id) {
        this.body.id = id;
    }

    public void setPrice(String price) {
        this.body.price = price;
    }

    public void setName(String name) {
        this.body.name = name;
    }

    public void setInfo(String info) {
        this.body.info = info;
    }
}
