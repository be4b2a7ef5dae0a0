/*
 * WeChat Pay order reply carrying the app payment parameters.
 */
package cn.valririo.response;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 微信支付下单结果（调起微信支付 PayReq 所需参数）
 */
public class JiaWXPayResponse extends JiaBaseResponse {
    public String orderId;
    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    /**
     * JSON key package is a Java keyword, so alternateNames maps it here.
     */
    @JSONField(alternateNames = {"package"})
    public String packageValue;
    public String sign;
}
