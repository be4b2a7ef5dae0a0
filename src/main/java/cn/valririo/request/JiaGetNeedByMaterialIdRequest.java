/*
 * Request for the demand items of one material: setMaterialId writes the id into the body, which
 * stays null until it is called.
 */
package cn.valririo.request;

import cn.valririo.bean.RequestBean;

/**
 * Description:根据材料id获取需求项
 * <p/>
 */
public class JiaGetNeedByMaterialIdRequest extends JiaHttpRequest implements RequestBean {

    private String action = "/material/need/get";
    public Body body = new Body();

    public void setMaterialId(String materialId) {
        this.body.materialId = materialId;
    }

    @Override
    public String getRequestName() {
        return action;
    }

    public class Body {
        public String materialId;
    }
}
