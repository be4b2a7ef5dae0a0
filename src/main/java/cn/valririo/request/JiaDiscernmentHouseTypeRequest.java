/*
 * Request bean that collects the house id, the scene id and the per-room data through setters
 * before it is sent.
 */
package cn.valririo.request;

import cn.valririo.bean.RequestBean;

import java.util.List;

/**
 * Description:提交各房间的识别结果，识别生成户型
 * <p/>
 */
public class JiaDiscernmentHouseTypeRequest extends JiaHttpRequest implements RequestBean {

    private String action = "/vr/houseType/discern";
    public Body body = new Body();

    @Override
    public String getRequestName() {
        return action;
    }

    public class Body {
        public String houseId;
        public String sceneId;
        /**
         * 每个房间 {id, name, image, layout, openings}
         */
        public List<Object> fileData;
    }

    public void setHouseId(String houseId) {
        this.body.houseId = houseId;
    }

    public void setSceneId(String sceneId) {
        this.body.sceneId = sceneId;
    }

    /**
     * The list reference is stored, not copied. Gson serializes its elements by their runtime
     * types, so both maps and beans work.
     */
    public void setFileData(List<Object> fileData) {
        this.body.fileData = fileData;
    }
}
