/*
 * Request bean whose body carries the house id; the sender serializes body to JSON for the action
 * path.
 */
package cn.valririo.request;

import cn.valririo.bean.RequestBean;

/**
 * Description:初始化全景场景（阿里VR服务），返回scene_id
 * <p/>
 */
public class FyxALInitScene extends JiaHttpRequest implements RequestBean {

    private String action = "/vr/ali/scene/init";
    public Body body = new Body();

    @Override
    public String getRequestName() {
        return action;
    }

    public class Body {
        public String houseId;
    }
}
