/*
 * Holds the web page addresses the app opens, each with a built-in default. A default stays in
 * place until a setter or a direct field write replaces it. Every getter and setter maps
 * one-to-one onto its public field with no checks, so null or empty values are stored exactly as
 * given. The class extends JiaBaseResponse and is Serializable, so the inherited fields travel
 * with these addresses.
 */
package cn.valririo.bean;

import cn.valririo.response.JiaBaseResponse;

import java.io.Serializable;

/**
 * h5页的url.
 */
@SuppressWarnings("serial")
public class ConfigParamsUrlBean extends JiaBaseResponse implements Serializable {

    /**
     * The first group of defaults point at fixed pages; the later groups mix filled and empty
     * defaults.
     */
    public String buyCjyUrl = "https://item.taobao.com/item.htm?ft=t&id=100000000000";
    public String customConsUrl = "https://files.homeapp.example/template/construction";
    public String cadTemplateUrl = "https://files.homeapp.example/template/editor";
    public String tutoralUrl = "https://files.homeapp.example/files/jiechu/tutorial/video.html";//教程助手
    public String vipCenterUrl = "https://files.homeapp.example/files/h5/vipCenter/index.html\n";
    public String notVipUrl = "https://files.homeapp.example/files/h5/inviteCode/notvip.html";
    /**
     * auxListUrl and sharedAuxListUrl point at two pages in the same materials folder, as do
     * auxTimeUrl and auxCostPriceUrl below.
     */
    public String auxListUrl = "https://files.homeapp.example/files/jalreza6/materials/index.html";
    public String sharedAuxListUrl = "https://files.homeapp.example/files/jalreza6/materials/materialShare.html";
    /**
     * The ${msg.user.phone} text is part of the stored string and nothing in this class
     * substitutes it. getSfcShoppingUrl and getSfcOrderUrl therefore return it unchanged, and any
     * phone number must be filled in by the caller.
     */
    public String sfcShoppingUrl = "https://app.soufucai.com/Service/Open/marketIndex?mobile_phone=${msg.user.phone}&region_id=138";
    public String sfcOrderUrl = "https://app.soufucai.com/Service/Open/orderList?mobile_phone=${msg.user.phone}";//客户预约订单

    /**
     * Empty by default, unlike the neighbouring material pages. Reading it before a value is set
     * gives an empty string, not an address.
     */
    public String auxPriceUrl = "";
    public String auxTimeUrl = "https://files.homeapp.example/files/jalreza6/materials/schedule.html";
    public String auxCostPriceUrl = "https://files.homeapp.example/files/jalreza6/materials/laborCost.html";

    /**
     * All three cloud-rendering addresses start empty and only hold a page after being set.
     */
    public String cloudServiceUrl = ""; //云渲染服务
    public String cloudDesignUrl = ""; //云渲染服务-上传设计
    public String cloudPayResultUrl = ""; //云渲染服务-云渲染排队网页支付

    /**
     * Also starts empty until assigned.
     */
    public String moduleExplainUrl = "";
    /**
     * Its default is a general search engine home page, not an address on the same file host as
     * the other defaults.
     */
    public String mainMaterialUrl = "https://www.baidu.com/";


    /**
     * Accessors from here down only read or write their field; they do no trimming, validation or
     * placeholder replacement. Because the fields are public, callers may bypass them entirely.
     */
    public String getBuyCjyUrl() {
        return buyCjyUrl;
    }

    public void setBuyCjyUrl(String buyCjyUrl) {
        this.buyCjyUrl = buyCjyUrl;
    }

    public String getCustomConsUrl() {
        return customConsUrl;
    }

    public void setCustomConsUrl(String customConsUrl) {
        this.customConsUrl = customConsUrl;
    }

    public String getCadTemplateUrl() {
        return cadTemplateUrl;
    }

    public void setCadTemplateUrl(String cadTemplateUrl) {
        this.cadTemplateUrl = cadTemplateUrl;
    }

    public String getTutoralUrl() {
        return tutoralUrl;
    }

    public void setTutoralUrl(String tutoralUrl) {
        this.tutoralUrl = tutoralUrl;
    }

    public String getVipCenterUrl() {
        return vipCenterUrl;
    }

    public void setVipCenterUrl(String vipCenterUrl) {
        this.vipCenterUrl = vipCenterUrl;
    }

    public String getNotVipUrl() {
        return notVipUrl;
    }

    public void setNotVipUrl(String notVipUrl) {
        this.notVipUrl = notVipUrl;
    }

    public String getAuxListUrl() {
        return auxListUrl;
    }

    public void setAuxListUrl(String auxListUrl) {
        this.auxListUrl = auxListUrl;
    }

    public String getSharedAuxListUrl() {
        return sharedAuxListUrl;
    }

    public void setSharedAuxListUrl(String sharedAuxListUrl) {
        this.sharedAuxListUrl = sharedAuxListUrl;
    }

    public String getSfcShoppingUrl() {
        return sfcShoppingUrl;
    }

    public void setSfcShoppingUrl(String sfcShoppingUrl) {
        this.sfcShoppingUrl = sfcShoppingUrl;
    }

    public String getSfcOrderUrl() {
        return sfcOrderUrl;
    }

    public void setSfcOrderUrl(String sfcOrderUrl) {
        this.sfcOrderUrl = sfcOrderUrl;
    }

    public String getAuxPriceUrl() {
        return auxPriceUrl;
    }

    public void setAuxPriceUrl(String auxPriceUrl) {
        this.auxPriceUrl = auxPriceUrl;
    }

    public String getAuxTimeUrl() {
        return auxTimeUrl;
    }

    public void setAuxTimeUrl(String auxTimeUrl) {
        this.auxTimeUrl = auxTimeUrl;
    }

    public String getAuxCostPriceUrl() {
        return auxCostPriceUrl;
    }

    public void setAuxCostPriceUrl(String auxCostPriceUrl) {
        this.auxCostPriceUrl = auxCostPriceUrl;
    }

    public String getCloudServiceUrl() {
        return cloudServiceUrl;
    }

    public void setCloudServiceUrl(String cloudServiceUrl) {
        this.cloudServiceUrl = cloudServiceUrl;
    }

    public String getCloudDesignUrl() {
        return cloudDesignUrl;
    }

    public void setCloudDesignUrl(String cloudDesignUrl) {
        this.cloudDesignUrl = cloudDesignUrl;
    }

    public String getCloudPayResultUrl() {
        return cloudPayResultUrl;
    }

    public void setCloudPayResultUrl(String cloudPayResultUrl) {
        this.cloudPayResultUrl = cloudPayResultUrl;
    }

    public String getModuleExplainUrl() {
        return moduleExplainUrl;
    }

    public void setModuleExplainUrl(String moduleExplainUrl) {
        this.moduleExplainUrl = moduleExplainUrl;
    }

    public String getMainMaterialUrl() {
        return mainMaterialUrl;
    }

    public void setMainMaterialUrl(String mainMaterialUrl) {
        this.mainMaterialUrl = mainMaterialUrl;
    }
}
