/*
 * Builds the request that initialises a scene id. Both the outer API URL and the action come from
 * Config. A token is held on the request itself and can be replaced through setToken. The body has
 * type 1 and wraps a Data object that carries scene_id.
 */
package cn.valririo.request;

import cn.valririo.bean.RequestBean;
import cn.valririo.common.Config;

/**
 * Description:初始化sceneId
 * <p/>
 */
public class JiaInitSceneIdRequest extends JiaHttpRequest implements RequestBean {

    private String outerApiUrl = Config.ALIBABA_VR_URL;
    private String action = Config.ALIBABA_VR_URL_1;
    protected boolean withToken = true;
    /**
     * Replaced by setToken; this token is kept on the request object, not inside Body.
     */
    public String token = "YOUR_VR_TOKEN";
    Body body = new Body();

    @Override
    public String getRequestName() {
        return action;
    }

    public void setToken(String token){
        this.token = token;
    }

    class Body{
        public Data data = new Data();
        public int type = 1;//(Integer) [请求类型字段]

    }

    class Data{
        public String scene_id = "";

    }

}
