/*
 * Request bean for polling one room's layout result. Fields are set directly on body, and Gson
 * leaves out any strings that are unset.
 */
package cn.valririo.request;

import cn.valririo.bean.RequestBean;

/**
 * Description:查询全景图布局解析结果（阿里VR服务），未完成时返回错误码101
 * <p/>
 */
public class FyxALServiceLayoutQuery extends JiaHttpRequest implements RequestBean {

    private String action = "/vr/ali/layout/query";
    public Body body = new Body();

    @Override
    public String getRequestName() {
        return action;
    }

    public class Body {
        public String houseId;
        public String sceneId;
        public String request_id;
        public String roomId;
        public String roomName;
    }
}
