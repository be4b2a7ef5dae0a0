package cn.valririo.request;

import cn.valririo.bean.RequestBean;

/**
 * Description:三维家（设计师）账号绑定手机
 * <p/>
 */
public class SanduBindRequest extends JiaHttpRequest implements RequestBean {

    private String action = "/bindSandu";
    public Body body = new Body();
    /**
     * Callers set these two on the request itself; they travel in the body (copied in getRequestName).
     */
    public transient String clientPhone;
    public transient String smsCode;

    @Override
    public String getRequestName() {
        // The transient copies are never serialised, so only these body fields carry the values;
        // each call refreshes them from the request.
        body.clientPhone = clientPhone;
        body.smsCode = smsCode;
        return action;
    }

    public class Body {
        public String clientPhone;
        public String smsCode;
        /**
         * designerId, vendor and password go straight into the body through the setters below.
         */
        public String designerId;
        public String vendor;
        public String password;
    }

    public void setDesignerId(String designerId) {
        this.body.designerId = designerId;
    }

    /**
     * "SD" unless the caller's SanDuBean names another source.
     */
    public void setVendor(String vendor) {
        this.body.vendor = vendor;
    }

    public void setPassword(String password) {
        this.body.password = password;
    }
}
