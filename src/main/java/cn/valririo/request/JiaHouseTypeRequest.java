/*
 * Fetches house types: setHouseId adds a houseId query to the action, setCmd sets the inherited
 * cmd, and the nested Body has no fields.
 */
package cn.valririo.request;

import cn.valririo.bean.RequestBean;

/**
 * Description:获取户型类型
 * <p/>
 */
public class JiaHouseTypeRequest extends JiaHttpRequest implements RequestBean {
    private String action = "";
    public Body body = new Body();
    public void setHouseId(String houseId){
        // Appends on every call, so a second call leaves two houseId queries in the name.
        action = action +"?houseId="+houseId;
    }

    public void setCmd(String cmd){
        this.cmd = cmd;
    }

    @Override
    public String getRequestName() {
        return action;
    }

    class Body{

    }

}
