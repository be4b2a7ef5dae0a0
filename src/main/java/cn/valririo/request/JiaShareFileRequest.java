/*
 * Builds the /house/share/to/other request that shares a house with another user, holding the
 * house id and receiver in a public Body that the accessors read and write.
 */
package cn.valririo.request;

import cn.valririo.bean.RequestBean;

/**
 * Description:文件共享接口
 * <p/>
 */
public class JiaShareFileRequest extends JiaHttpRequest implements RequestBean {

    private String action = "/house/share/to/other";
    public Body body = new Body();


    @Override
    public String getRequestName() {
        return action;
    }




    public class Body{
        public String houseId;
        /**
         * Taken as a plain string; no format check is made here.
         */
        public String receiver;
    }


    public String getHouseId() {
        return body.houseId;
    }

    public void setHouseId(String houseId) {
        this.body.houseId = houseId;
    }

    public String getReceiver() {
        return body.receiver;
    }

    public void setReceiver(String receiver) {
        this.body.receiver = receiver;
    }
}
