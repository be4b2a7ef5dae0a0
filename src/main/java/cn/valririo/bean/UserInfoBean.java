/*
 * Profile of the signed-in user. It is a response type that is also Serializable, so the whole
 * object can be stored. Every field is private and reached through a plain getter and setter that
 * neither validates nor copies. Most fields are strings; the VIP state and the launch popup are
 * nested objects. Several identity fields overlap (id, userid, phone, mobile), and nothing here
 * keeps them consistent, so each reader must choose the field that its source actually fills.
 */
package cn.valririo.bean;

import cn.valririo.response.JiaBaseResponse;

import java.io.Serializable;

/**
 * 登录用户的资料（/user/get 的 result），登录后整体保存在本地
 */
@SuppressWarnings("serial")
public class UserInfoBean extends JiaBaseResponse implements Serializable {
    private String id;          // 服务器上的用户 id
    private String userid;      // 本地记录的登录手机号
    /**
     * phone and mobile are separate fields; nothing here keeps them equal or falls back from one
     * to the other.
     */
    private String phone;
    private String mobile;
    private String name;
    /**
     * avatarUrl and img are independent image fields; neither getter falls back to the other when
     * its own field is null.
     */
    private String avatarUrl;
    private String img;
    private String openId;
    private String industry;
    private String career;
    private String corporation;
    /**
     * The province, city and county are free strings; nothing here checks them against region ids
     * or names.
     */
    private String server_province;
    private String server_city;
    private String server_county;
    private String inviteCode;
    private String auth;        // 账号权限：super_admin、admin 或普通用户
    /**
     * Stored by reference; getVip returns this same object, so changing it changes the profile.
     */
    private UserVipStateBean vip;
    /**
     * Popup settings shown at launch, also stored and returned by reference.
     */
    private LaunchWindow launchWindow;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getCareer() {
        return career;
    }

    public void setCareer(String career) {
        this.career = career;
    }

    public String getCorporation() {
        return corporation;
    }

    public void setCorporation(String corporation) {
        this.corporation = corporation;
    }

    public String getServer_province() {
        return server_province;
    }

    public void setServer_province(String server_province) {
        this.server_province = server_province;
    }

    public String getServer_city() {
        return server_city;
    }

    public void setServer_city(String server_city) {
        this.server_city = server_city;
    }

    public String getServer_county() {
        return server_county;
    }

    public void setServer_county(String server_county) {
        this.server_county = server_county;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    /**
     * Returns the raw string, so role checks must compare it with the values listed on the field,
     * such as super_admin.
     */
    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    /**
     * Returns the stored object itself, not a copy.
     */
    public UserVipStateBean getVip() {
        return vip;
    }

    public void setVip(UserVipStateBean vip) {
        this.vip = vip;
    }

    public LaunchWindow getLaunchWindow() {
        return launchWindow;
    }

    public void setLaunchWindow(LaunchWindow launchWindow) {
        this.launchWindow = launchWindow;
    }

    /**
     * 启动弹窗：url 为空时不弹出
     */
    public static class LaunchWindow implements Serializable {
        private String url;
        /**
         * Read through isCanClose, the usual bean name for a boolean getter.
         */
        private boolean canClose;
        /**
         * An int with no unit stated in this class.
         */
        private int activeTime;
        private String pageType;    // "nopop" 时点击图片不关闭弹窗

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Bean-style boolean getter for canClose.
         */
        public boolean isCanClose() {
            return canClose;
        }

        public void setCanClose(boolean canClose) {
            this.canClose = canClose;
        }

        public int getActiveTime() {
            return activeTime;
        }

        public void setActiveTime(int activeTime) {
            this.activeTime = activeTime;
        }

        public String getPageType() {
            return pageType;
        }

        public void setPageType(String pageType) {
            this.pageType = pageType;
        }
    }
}
