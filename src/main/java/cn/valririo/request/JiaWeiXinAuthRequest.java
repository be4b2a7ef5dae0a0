/*
 * Builds the /authWx request for WeChat authorisation, whose single body field is openId.
 */
package cn.valririo.request;

import cn.valririo.bean.RequestBean;

/**
 * Description:微信授权请求参数
 * <p/>
 */
public class JiaWeiXinAuthRequest extends JiaHttpRequest implements RequestBean {

    private String action = "/authWx";
    public Body body = new Body();

    @Override
    public String getRequestName() {
        return action;
    }



    public String getUnionId() {
        return body.openId;
    }

    /**
     * The value named unionId is stored in body.openId, and getUnionId reads that same field back.
     */
    public void setUnionId(String unionId) {
        this.body.openId = unionId;
    }

    public class Body{
        private String openId;
    }

}
