/*
 * Saves VR data for the rooms of a house, holding a list of RoomVRModel entries and the house id;
 * the getters and setters read and write these Body fields directly.
 */
package cn.valririo.request;

import cn.valririo.bean.RequestBean;
import cn.valririo.model.RoomVRModel;

import java.util.List;

/**
 * Description:保存房间文件中房间的VR数据
 * <p/>
 */
public class JiaSaveTaskRoomVRRequest extends JiaHttpRequest implements RequestBean {

    private String action = "";
    public Body body = new Body();

    @Override
    public String getRequestName() {
        return action;
    }

    class Body{
        /**
         * The list reference is kept as passed, so later edits to the caller's list show through
         * getVrDatas.
         */
        public List<RoomVRModel> vrDatas;
        public String houseId;//唯一标识符
    }

    public List<RoomVRModel> getVrDatas() {
        return body.vrDatas;
    }

    public void setVrDatas(List<RoomVRModel> vrDatas) {
        this.body.vrDatas = vrDatas;
    }

    public String getHouseId() {
        return body.houseId;
    }

    public void setHouseId(String houseId) {
        this.body.houseId = houseId;
    }
}
