/*
 * Request bean whose setters write straight into body, so the call order does not matter and the
 * last value set wins.
 */
package cn.valririo.request;

import cn.valririo.bean.RequestBean;

/**
 * Description:生成（重新生成）图纸
 * <p/>
 */
public class JiaCreateDrawingRequest extends JiaHttpRequest implements RequestBean {

    private String action = "/house/drawing/create";
    public Body body = new Body();

    @Override
    public String getRequestName() {
        return action;
    }

    public class Body {
        public String houseId;
        public String fileId;
        /**
         * Width and height default to 0 when their setters are not called.
         */
        public int width;
        public int height;
        public String type;
    }

    public void setHouseId(String houseId) {
        this.body.houseId = houseId;
    }

    public void setFileId(String fileId) {
        this.body.fileId = fileId;
    }

    public void setWidth(int width) {
        this.body.width = width;
    }

    public void setHeight(int height) {
        this.body.height = height;
    }

    /**
     * cadType: structure / mark / makecorrection / furniture / hydropowe ...
     */
    public void setType(String type) {
        // Stored as given; nothing here checks the value against the listed types.
        this.body.type = type;
    }
}
