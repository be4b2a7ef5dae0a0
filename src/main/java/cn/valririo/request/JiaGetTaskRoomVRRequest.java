/*
 * Requests a room's VR list: setHouseId puts the house id into the action as a query, and setCmd
 * writes the inherited cmd field.
 */
package cn.valririo.request;

import cn.valririo.bean.RequestBean;

/**
 * Description:根据房间id和文件id获取房间文件VR图列表
 * <p/>
 */
public class JiaGetTaskRoomVRRequest extends JiaHttpRequest implements RequestBean {

    private String action = "";
    public Body body = new Body();

    public void setCmd(String type){
        super.cmd = type;
    }

    public void setHouseId(String houseId){
        // This appends on every call, so call it once per object; a second call adds a second
        // ?houseId part.
        action = action+"?houseId="+houseId;
    }

    @Override
    public String getRequestName() {
        return action;
    }
    class Body{

    }
}
