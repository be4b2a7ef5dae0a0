/*
 * Serializable third-party vendor for sharing: id, display name, logo address and the fields the
 * vendor asks for. All four are private and reached through plain getters and setters that neither
 * check nor copy.
 */
package cn.valririo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 可分享到的第三方厂商
 */
@SuppressWarnings("serial")
public class JiaThirdShareBean implements Serializable {
    private String vendorId;
    private String name;
    private String logoUrl;
    private List<JiaThirdShareContentBean> vendorFields;

    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    /**
     * Returns the stored list itself, so changes made through it change this bean.
     */
    public List<JiaThirdShareContentBean> getVendorFields() {
        return vendorFields;
    }

    public void setVendorFields(List<JiaThirdShareContentBean> vendorFields) {
        this.vendorFields = vendorFields;
    }
}
