/*
 * Extra data returned after login: advert and launch window ids, advert display time and click
 * address, login token and a popup flag.
 */
package cn.valririo.bean;

import cn.valririo.response.JiaBaseResponse;

import java.io.Serializable;

/**
 * 登录成功后的返回额外的实体
 */
@SuppressWarnings("serial")
public class UserMoreInfoBean extends JiaBaseResponse implements Serializable {
    public String advertId;
    public String launchWindowId;
    public int advertExistTime;//广告展示时间
    public String advertClickUrl;//广告点击跳转链接
    public String sosHelpUr;
    /**
     * 隐私协议状态
     * empty  没有提交过
     */
    public String privacyState = "empty";
    /**
     * Starts as "empty" like privacyState, the marker for a state never submitted, until another
     * value is assigned.
     */
    public String externalStoragePrivacyState = "empty"; //存储权限标记

    /**
     * 登录token
     */
    public String token;
    public boolean mjVideoPopFlag;
}
