/*
 * Builds the /user/update request that edits a user's profile. The public Body holds avatar,
 * career, name, phone, industry, corporation and the server province, city and county, and all of
 * them start null. Each accessor below reads or writes one of these fields.
 */
package cn.valririo.request;

import cn.valririo.bean.RequestBean;

/**
 * Description:修改用户信息
 * <p/>
 */
public class JiaModifyUserInfoRequest extends JiaHttpRequest implements RequestBean {

    private String action = "/user/update";
    /**
     * Public, so fields can also be assigned on body directly instead of through the accessors.
     */
    public Body body = new Body();

    @Override
    public String getRequestName() {
        return action;
    }

    public class Body{
        public String avatar;
        public String career;
        public String name;
        public String phone;
        public String industry;
        public String corporation;
        /**
         * Province, city and county are three separate strings set independently, and nothing here
         * checks that they belong together.
         */
        public String server_province;
        public String server_city;
        public String server_county;

    }


    public String getCareer() {
        return body.career;
    }

    public void setCareer(String career) {
        this.body.career = career;
    }

    public String getName() {
        return body.name;
    }

    public void setName(String name) {
        this.body.name = name;
    }

    public String getAvatar() {
        return body.avatar;
    }

    public void setAvatar(String avatar) {
        this.body.avatar = avatar;
    }

    public String getPhone() {
        return body.phone;
    }

    public void setPhone(String phone) {
        this.body.phone = phone;
    }

    public void setCorporation(String corporation) {
        this.body.corporation = corporation;
    }

    public String getCorporation() {
        return body.corporation;
    }

    public void setIndustry(String industry) {
        this.body.industry = industry;
    }

    public String getIndustry() {
        return body.industry;
    }

    public String getServer_province() {
        return body.server_province;
    }

    public void setServer_province(String server_province) {
        this.body.server_province = server_province;
    }

    public String getServer_city() {
        return body.server_city;
    }

    public void setServer_city(String server_city) {
        this.body.server_city = server_city;
    }

    /**
     * server_county has a setter but no getter; it can still be read through the public body.
     */
    public void setServer_county(String server_county){
        this.body.server_county = server_county;
    }


}
