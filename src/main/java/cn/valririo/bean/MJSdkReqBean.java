/*
 * Defines the request messages sent to the SDK, one static nested class per command. Each
 * SdkBaseReq subclass sets its namespace and command in the constructor and creates any nested
 * identifier or info object, so callers only fill in values. getString then turns the whole
 * object, inherited ns and cmd included, into JSON with Gson. A typical use is to construct a
 * request, set identifer._id and any other fields, then pass on getString(). Several classes share
 * one command name and differ only in the fields they add, so the payload fields decide which
 * variant is sent.
 */
package cn.valririo.bean;

import cn.valririo.common.GPActionCode;
import cn.valririo.common.Utils;

import com.google.gson.Gson;

/**
 * The outer class only groups the request types and view-type constants; it has no instance state.
 */
public class MJSdkReqBean {
    /**
     * 重命名设计文件
     */
    public static class SdkRenameDesignNameReq extends SdkBaseReq {
        public SdkIdentifer identifer;
        public String name;
        public String fileId;

        /**
         * ns and cmd are assigned after super() because SdkBaseReq's constructor leaves them null.
         * identifer is created empty so only its _id needs filling.
         */
        public SdkRenameDesignNameReq() {
            super();
            ns = "house";
            cmd = "rename_design_file";
            identifer = new SdkIdentifer();
        }

    }


    /**
     * 删除一个设计文件
     */
    public static class SdkDeleteHouseFile extends SdkBaseReq {
        public SdkIdentifer identifer;
        public String fileId;

        public SdkDeleteHouseFile() {
            super();
            cmd = "delete_house_file";
            ns = "house";
            identifer = new SdkIdentifer();
        }

    }

    /**
     * 删除一个房子
     */
    public static class SdkDeleteHouse extends SdkBaseReq {
        public SdkIdentifer identifer;

        /**
         * Carries only identifer, so the house is picked by its _id alone.
         */
        public SdkDeleteHouse() {
            super();
            cmd = "delete_house";
            ns = "house";
            identifer = new SdkIdentifer();
        }

    }

    /**
     * 关闭设计
     */
    public static class SdkCloseHouse extends SdkBaseReq {

        /**
         * Sends nothing beyond ns and cmd.
         */
        public SdkCloseHouse() {
            super();
            cmd = "close_house";
            ns = "house";
        }

    }


    public static class SdkUpdateMemoInfo extends SdkBaseReq {
        public MJHouseBaseInfoBean data;
        public SdkIdentifer identifer;

        /**
         * Uses the same modify_house command as SdkModeifHouseName but sends a whole
         * MJHouseBaseInfoBean, memo block included, as data.
         */
        public SdkUpdateMemoInfo() {
            super();
            cmd = "modify_house";
            ns = "house";
            data = new MJHouseBaseInfoBean();
            identifer = new SdkIdentifer();
        }

    }

    /**
     * 打开设计
     */
    public static class SdkOpenHouse extends SdkBaseReq {
        public SdkIdentifer identifer;
        public String view;//planeView layerView
        public String fileId;
        public boolean editEnable = true;

        /**
         * view defaults to planeView and editEnable to true, so a request that sets only identifer
         * and fileId asks for an editable plane view.
         */
        public SdkOpenHouse() {
            super();
            ns = "house";
            cmd = "open_house";
            identifer = new SdkIdentifer();
            view = "planeView";
        }

    }

    /**
     * 拷贝一个设计文件到当前设计
     */
    public static class SdkCopyDesign extends SdkBaseReq {
        public SdkIdentifer identifer;
        public String view;
        public String name;
        public String copyFrom; //fileId


        /**
         * Same create_design command as SdkCreateDesign, plus copyFrom for the source file id.
         * Because copyFrom starts as "" rather than null, Gson always writes it, so an unfilled
         * copy request still carries an empty copyFrom key.
         */
        public SdkCopyDesign() {
            super();
            ns = "house";
            cmd = "create_design";
            identifer = new SdkIdentifer();
            view = "planeView"; //planeView layerView
            copyFrom = "";
        }

    }

    /**
     * 拷贝户型
     */
    public static class SdkCopyHouse extends SdkBaseReq {
        public CreateHouseInfo baseInfo;
        public String view; //planeView layerView
        public SdkIdentifer copyFrom;

        /**
         * Same create_house command as SdkCreateSurvey, plus copyFrom, an identifer naming the
         * house to copy.
         */
        public SdkCopyHouse() {
            super();
            ns = "house";
            cmd = "create_house";
            baseInfo = new CreateHouseInfo();
            view = "planeView";
            copyFrom = new SdkIdentifer();
        }

        /**
         * Inner, not static, so it is built through the enclosing request, as the constructor
         * does.
         */
        public class CreateHouseInfo {
            public String village;
            public String buildingNo;
            public String employeeNo;

        }

    }


    /**
     * 创建设计
     */
    public static class SdkCreateDesign extends SdkBaseReq {
        public SdkIdentifer identifer;
        public String view;
        public String name;

        public SdkCreateDesign() {
            super();
            ns = "house";
            cmd = "create_design";
            identifer = new SdkIdentifer();
            view = "planeView"; //planeView layerView
        }

    }

    /**
     * 创建户型勘测
     */
    public static class SdkCreateSurvey extends SdkBaseReq {
        public CreateHouseInfo baseInfo;
        public String view; //planeView layerView

        /**
         * Differs from SdkCopyHouse only in lacking copyFrom; besides ns and cmd it sends baseInfo
         * and view.
         */
        public SdkCreateSurvey() {
            super();
            ns = "house";
            cmd = "create_house";
            baseInfo = new CreateHouseInfo();
            view = "planeView";
        }

        /**
         * Declared apart from SdkCopyHouse.CreateHouseInfo though the fields match, so the two
         * types cannot be assigned to each other in Java.
         */
        public class CreateHouseInfo {
            public String village;
            public String buildingNo;
            public String employeeNo;

        }

    }


    public static class SdkQueryHouse extends SdkBaseReq {
        public SdkIdentifer identifer;

        /**
         * Asks for the info of one house named by identifer._id.
         */
        public SdkQueryHouse() {
            super();
            ns = "house";
            cmd = "query_house_info";
            identifer = new SdkIdentifer();
        }

    }

    public static class SdkQuerySharedHouse extends SdkBaseReq {
        public SdkQuerySharedHouse() {
            super();
            ns = "house";
            cmd = "query_my_houses";
        }

    }

    /**
     * A separate command from SdkQuerySharedHouse (query_my_house_list versus query_my_houses);
     * neither adds fields.
     */
    public static class SdkQueryMyHouse extends SdkBaseReq {


        public SdkQueryMyHouse() {
            super();
            ns = "house";
            cmd = "query_my_house_list";
        }

    }

    public static class SdkUserUnsubscribeReq extends SdkBaseReq {
        public SdkUserUnsubscribeReq() {
            super();
            ns = "user";
            cmd = "user_unsubscribe";
        }

    }

    public static class SdkManualCleanCacheReq extends SdkBaseReq {
        public SdkManualCleanCacheReq() {
            super();
            ns = "user";
            cmd = "manual_clean_cache";
        }

    }

    public static class SdkMannulSyncHouseFileReq extends SdkBaseReq {
        public SdkIdentifer identifer;

        public SdkMannulSyncHouseFileReq() {
            super();
            ns = "house";
            cmd = "manual_sync_house_file";
            identifer = new SdkIdentifer();
        }

    }


    /**
     * file stays null until set, and Gson then leaves it out of the JSON.
     */
    public static class SdkUploadUserAvarReq extends SdkBaseReq {
        public String file;

        public SdkUploadUserAvarReq() {
            super();
            ns = "user";
            cmd = "upload_avatar";
        }

    }


    public static class SdkWXLogin extends SdkBaseReq {
        public String phone;
        public String token;

        public SdkWXLogin() {
            super();
            ns = "user";
            cmd = "wxLogin";
        }
    }

    public static class SdkCheckToken extends SdkBaseReq {
        public SdkCheckToken() {
            super();
            ns = "user";
            cmd = "exempt_login";
        }

    }

    public static class SdkLogoutReq extends SdkBaseReq {
        public SdkLogoutReq() {
            super();
            ns = "user";
            cmd = "logout";
        }

    }

    /**
     * Same login command as SdkLoginReq, but phone and password sit at the top level with no
     * action or body.
     */
    public static class SdkLoginOldReq extends SdkBaseReq {
        public String phone;
        public String password;
        /**
         * Read from Utils.getPackageName() each time a request is built, since field initializers
         * run right after super().
         */
        public String packageName = Utils.getPackageName();

        public SdkLoginOldReq() {
            super();
            ns = "user";
            cmd = "login";
        }

    }

    public static class SdkLoginReq extends SdkBaseReq {
        public String phone;
        public String password;
        public String packageName = Utils.getPackageName();
        public String action;
        public SMSLoginBody body;

        /**
         * For an SMS login with only body.phone and body.smsCode filled, top-level phone and
         * password stay null. Gson leaves them out, so the JSON holds ns, cmd, packageName, action
         * and body.
         */
        public SdkLoginReq() {
            super();
            ns = "user";
            cmd = "login";
            action = "/user/login";
            body = new SMSLoginBody();
        }

        public class SMSLoginBody {
            public String phone;
            public String smsCode;

        }
    }

    public static class SdkGetTokenReq extends SdkBaseReq {
        public SdkGetTokenReq() {
            super();
            ns = "user";
            cmd = "get_token";
        }

    }

    public static class SdkCopyRes extends SdkBaseReq {
        public String resPath;

        public SdkCopyRes() {
            super();
            ns = "user";
            cmd = "copyResDirectory";
        }

    }


    public static class SdkAppEnvironment extends SdkBaseReq {
        public String storagePath;
        public String packageName = Utils.getPackageName();
        public String apiUrl;

        public SdkAppEnvironment() {
            super();
            ns = "user";
            cmd = "config";
            // Copies GPActionCode.IP when the request is built; a later change to that value
            // reaches only requests built afterwards.
            apiUrl = GPActionCode.IP;
        }

    }


    /**
     * ns and cmd have no getters, yet Gson still writes them because it serializes fields,
     * including inherited and non-public ones.
     */
    public static class SdkBaseReq {
        protected String ns;
        protected String cmd;

        public SdkBaseReq() {

        }

        /**
         * Creates a new Gson on every call and serializes the runtime class, so subclass fields
         * are included. Null fields are left out under Gson's defaults.
         */
        public String getString() {
            return new Gson().toJson(this);
        }
    }

    /**
     * Holds one _id; left null, it serializes as {} because Gson omits nulls.
     */
    public static class SdkIdentifer {

        public String _id;
    }

    /**
     * View-type names; they differ from the planeView and layerView values that the request view
     * fields take.
     */
    public static final String VIEW_TYPE_SURVEY_3D = "survey_3d";
    public static final String VIEW_TYPE_LAYOUT_2D = "layout_2d";
    public static final String VIEW_TYPE_LAYOUT_3D = "layout_3d";
    public static final String VIEW_TYPE_LAYOUT_3D_inner = "layout_3dinner";
    public static final String VIEW_TYPE_SURVEY_2D = "survey_2d";

    /**
     * 获取房屋勘测文件通过新布局文件id
     */
    public static class SdkGetDesignAreaList extends SdkBaseReq {
        public String fileId;
        public SdkIdentifer identifer;

        public SdkGetDesignAreaList() {
            super();
            cmd = "layoutList";
            ns = "house";
            identifer = new SdkIdentifer();
        }

    }

    /**
     * 获取房子的户型列表
     */
    public static class SdkGetHouseAreaList extends SdkBaseReq {
        public SdkIdentifer identifer;

        public SdkGetHouseAreaList() {
            super();
            cmd = "arealist";
            ns = "house";
            identifer = new SdkIdentifer();
        }

    }


    /*修改户型名Village*/
    public static class SdkModeifHouseName extends SdkBaseReq {
        /**
         * Names the house with a plain id string instead of an SdkIdentifer, under the same
         * modify_house command as SdkUpdateMemoInfo.
         */
        public String buildingNo; // 楼号
        public String id;
        public String village;

        public SdkModeifHouseName() {
            super();
            cmd = "modify_house";
            ns = "house";
        }
    }
}
