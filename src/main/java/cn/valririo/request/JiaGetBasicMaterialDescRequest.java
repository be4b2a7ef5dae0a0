/*
 * Request bean that sends the given list of ids. The list reference is stored as passed, so any
 * changes made to it before sending are included.
 */
package cn.valririo.request;

import cn.valririo.bean.RequestBean;

import java.util.List;

/**
 * Description:获取材料工艺说明
 * <p/>
 */
public class JiaGetBasicMaterialDescRequest extends JiaHttpRequest implements RequestBean {

    private String action = "/material/basic/desc";
    public Body body = new Body();

    public void setIds(List<String> ids) {
        this.body.ids = ids;
    }

    @Override
    public String getRequestName() {
        return action;
    }

    public class Body {
        public List<String> ids;
    }
}
