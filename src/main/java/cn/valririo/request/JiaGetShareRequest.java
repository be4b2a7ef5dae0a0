/*
 * Builds the /house/file/toVendor request that shares a house's list with a vendor. The private
 * Body holds the house id, the vendor id, a list of JiaThirdShareContentBean fields and a phone
 * number. Outside this class these are reached only through the getters and setters below, each of
 * which reads or writes exactly one Body field.
 */
package cn.valririo.request;

import cn.valririo.bean.JiaThirdShareContentBean;
import cn.valririo.bean.RequestBean;

import java.util.List;

/**
 * Description:购物清单分享接口
 * <p/>
 */
public class JiaGetShareRequest extends JiaHttpRequest implements RequestBean {

    private String action = "/house/file/toVendor";
    private Body body = new Body();


    @Override
    public String getRequestName() {
        return action;
    }

    class Body {

        private String houseId;

        private String vendorId;

        /**
         * The list reference is stored as given, so changes the caller makes to that list after
         * setVendorFields are also seen through getVendorFields.
         */
        private List<JiaThirdShareContentBean> vendorFields;

        private String phone;

    }

    public String getHouseId() {
        return body.houseId;
    }

    public void setHouseId(String houseId) {
        this.body.houseId = houseId;
    }

    public String getVendorId() {
        return body.vendorId;
    }

    public void setVendorId(String vendorId) {
        this.body.vendorId = vendorId;
    }

    public List<JiaThirdShareContentBean> getVendorFields() {
        return body.vendorFields;
    }

    public void setVendorFields(List<JiaThirdShareContentBean> vendorFields) {
        this.body.vendorFields = vendorFields;
    }

    public String getPhone() {
        return body.phone;
    }

    public void setPhone(String phone) {
        this.body.phone = phone;
    }
}
