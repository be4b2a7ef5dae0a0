/*
 * Defines the request and reply messages exchanged with an embedded SDK as JSON text. Each request
 * class extends SdkBaseReq, and its constructor fixes the ns and cmd pair that selects the
 * operation, while its public fields carry the arguments. A caller builds one, fills its fields,
 * then calls getString to get the Gson-serialized text. Many requests pre-create an SdkIdentifer
 * so callers can assign identifer._id and contractNo straight away. The Directer and CompleteSync
 * config classes build reply payloads whose errorCode is 0 or one of the negative CALLBACK codes.
 */
package cn.jalreza.lib;

import com.google.gson.Gson;
import com.jalreza.utils.CommonUtil;

public class MJReqBean {


    /**
     * View names kept as plain strings; none of them is referenced inside this class, and the view
     * defaults in the requests below use the literal "planeView" rather than these prefixed
     * values.
     */
    public static final String SURVEY_PRE_VIEW = "survey_preView"; //进来不打开，查找对应的item进行打开
    public static final String SURVEY_VIEW = "survey_planeView";
    public static final String SURVEY_JOINT_VIEW = "survey_unionRoomView";
    public static final String SURVEY_MARK_VIEW = "survey_markRoomView";
    public static final String SURVEY_MEASURE_VIEW = "survey_measurementRoomView";
    public static final String SURVEY_PHOTO_VIEW = "survey_photoView";
    public static final String SURVEY_THUMB_IMAGE_VIEW = "survey_thumbImage";
    public static final String SURVEY_DRAW_AND_MEASURE_IEW = "survey_drawAndMeasure";
    public static final String SURVEY_QUICKLY_DRAWING_IEW = "survey_quickly_drawing_view";
    public static final String SURVEY_CHAI_GAI_VIEW = "survey_chai_gai_view";
    public static final String SURVEY_MODEL_HOUSE_VIEW = "survey_model_house_view";

    /**
     * File ids for fileId fields; SdkArealistInfo, SdkRecoveryHouseInfo and SdkVRSceneOriginalData
     * start with TAG_HOUSE_SURVEY, SdkGetVRRoomIdsInfo with TAG_HOUSE_VR and SdkCircuitLayoutState
     * with TAG_HOUSE_DESIGN, while the FUCHI, ROOM and CHAIGAI tags are not used in this class.
     */
    public static final String TAG_HOUSE_SURVEY = "HOUSE_SURVEY";
    public static final String TAG_HOUSE_DESIGN = "HOUSE_DESIGN";
    public static final String TAG_HOUSE_ROOM_FUCHI = "HOUSE_ROOM_FUCHI";
    public static final String TAG_HOUSE_ROOM = "HOUSE_ROOM";
    public static final String TAG_HOUSE_VR = "HOUSE_VR";
    public static final String TAG_HOUSE_CHAIGAI = "HOUSE_CHAIGAI";

    /**
     * Common base of the requests: every subclass except SdkMsgInfo assigns ns (user, house,
     * image, circuit or freedom) and cmd in its constructor, so a request is fully addressed as
     * soon as it is constructed.
     */
    public static class SdkBaseReq{
        /**
         * Protected rather than public, yet Gson reads fields reflectively regardless of access,
         * so ns and cmd are written into the JSON next to the subclass's own fields.
         */
        protected String ns;
        protected String cmd;

        /**
         * Serializes by the object's runtime class, so a subclass's public fields and the
         * inherited ns and cmd are all written; with default Gson settings null fields are left
         * out, and a new Gson is built on each call. For example new SdkLogoutReq().getString()
         * yields an object holding only ns "user" and cmd "logout".
         */
        public String getString(){
            return new Gson().toJson(SdkBaseReq.this);
        }
    }

    /**
     * Key for a house record, shared by most house requests and by the reply classes; because Gson
     * drops nulls, an identifer with neither field set serializes as an empty object {} rather
     * than disappearing.
     */
    public static class SdkIdentifer {
        public String _id;
        public String contractNo;
    }

    /**
     * Fill apiUrl, appKey, appSecret and timeStamp, then call generateSign before getString; sign
     * is only filled in by that call, so otherwise it stays null and is omitted from the JSON.
     */
    public static class SdkAppConfig extends SdkBaseReq {
        public String apiUrl;
        public String appKey;
        public String appSecret;
        public String timeStamp;
        public String sign;
        public String token;
        public String storagePath;
        public String phone;

        public SdkAppConfig() {
            ns = "user";
            cmd = "config";
        }

        /**
         * Hashes the plain concatenation appKey + appSecret + timeStamp, with no separator, and
         * forces the result to lower case; Java concatenation turns an unset field into the text
         * "null", so all three must be assigned first, and changing any of them afterwards leaves
         * sign stale until this is called again.
         */
        public void generateSign() {
            sign = CommonUtil.MD5(appKey + appSecret + timeStamp).toLowerCase();
        }
    }

    /**
     * Unlike SdkAppConfig this request carries account and password plus an outer API url and has
     * no signing step.
     */
    public static class SdkAppConfigAndAuth extends SdkBaseReq {
        public String apiUrl;
        public String outerApiUrl;
        public String storagePath;
        public String account;
        public String password;
        public String option;
        public SdkAppConfigAndAuth() {
            ns = "user";
            cmd = "authentication";
        }
    }

    /**
     * packageName and async have defaults; async is a primitive boolean, so false is still written
     * to the JSON, whereas String fields left null are dropped.
     */
    public static class SdkLoginReq extends SdkBaseReq {
        public String phone;
        public String password;
        public String packageName = "air.com.jalreza.homedraw";
        public boolean async = false;
        public SdkLoginReq() {
            ns = "user";
            cmd = "login";
        }
    }

    /**
     * from and outerApiUrl have no defaults, so they are sent only once the caller assigns them.
     */
    public static class SdkuserauthReq extends SdkBaseReq {
        public String account;
        public String from;
        public String outerApiUrl;
        public SdkuserauthReq() {
            ns = "user";
            cmd = "auth";
        }
    }

    /**
     * Pairs an externally obtained token with a phone number.
     */
    public static class SdkwxLoginReq extends SdkBaseReq {
        public String token;
        public String phone;
        public SdkwxLoginReq() {
            ns = "user";
            cmd = "wxLogin";
        }
    }

    /**
     * Has no fields of its own, so its JSON carries only the ns and cmd pair, as do
     * SdkCancelAccountReq, SdkExemptLoginReq, SdkGetTokenReq and SdkMongoIdReq below.
     */
    public static class SdkLogoutReq extends SdkBaseReq {
        public SdkLogoutReq() {
            ns = "user";
            cmd = "logout";
        }
    }

    public static class SdkCancelAccountReq extends SdkBaseReq {
        public SdkCancelAccountReq() {
            ns = "user";
            cmd = "user_unsubscribe";
        }
    }

    public static class SdkExemptLoginReq extends SdkBaseReq {
        public SdkExemptLoginReq() {
            ns = "user";
            cmd = "exempt_login";
        }
    }

    public static class SdkGetTokenReq extends SdkBaseReq {
        public SdkGetTokenReq() {
            ns = "user";
            cmd = "get_token";
        }
    }

    /**
     * Declaring the fields after the constructor does not change Java initialization order;
     * eventId, eventName and houseId are sent only when assigned.
     */
    public static class SdkUserBehaviorStatisticsReq extends SdkBaseReq {
        public SdkUserBehaviorStatisticsReq() {
            ns = "user";
            cmd = "user_behavior_statistics";
        }
        public String eventId;
        public String eventName;
        public String houseId;   //户型ID
    }

    public static class SdkMongoIdReq extends SdkBaseReq {
        public SdkMongoIdReq() {
            ns = "house";
            cmd = "getMongoId";
        }
    }

    //同步数据
    public static class SdkManuaSyncReq extends SdkBaseReq {
        /**
         * Addressed by name rather than by an identifer; async_cmd starts null and is omitted
         * unless the caller supplies one.
         */
        public String name;
        public String async_cmd;
        public SdkManuaSyncReq() {
            ns = "house";
            cmd = "manual_sync_list";
        }
    }

    //主动同步图片
    public static class SdkManuaSyncPhotoReq extends SdkBaseReq {

        /**
         * Field initializers run before the constructor body whatever their textual position, so
         * photoType is already "photo" when this runs, and identifer, which has no initializer,
         * keeps the object created here.
         */
        public SdkManuaSyncPhotoReq() {
            ns = "image";
            cmd = "uploadNeedSyncItem";
            identifer = new SdkIdentifer();
        }

        public SdkIdentifer identifer;
        /**
         * elementIdentifer is a plain string next to the identifer object; the force-upload
         * variant below has no such field.
         */
        public String     elementIdentifer;
        public String     photoType = "photo";
        public String     async_cmd;
    }
    //强制上传图片
    public static class SdkManuaForceUploadPhotoReq extends SdkBaseReq {

        /**
         * Same shape as SdkManuaSyncPhotoReq without elementIdentifer, also with photoType preset
         * to "photo" and async_cmd left null.
         */
        public SdkManuaForceUploadPhotoReq() {
            ns = "image";
            cmd = "forceUploadItem";
            identifer = new SdkIdentifer();
        }

        public SdkIdentifer identifer;
        public String     photoType = "photo";
        public String     async_cmd;
    }

    /**
     * Loading and uploading a house's base info differ only in cmd; both carry nothing but the
     * identifer.
     */
    public static class SdkManuaHouseLaodBaseInfoReq extends SdkBaseReq {
        public SdkIdentifer identifer;
        public SdkManuaHouseLaodBaseInfoReq() {
            ns = "house";
            cmd = "houseLoadBaseInfo";
            identifer = new SdkIdentifer();
        }
    }

    //同步数据
    public static class SdkManuaSyncHouseBaseInfoReq extends SdkBaseReq {
        public SdkIdentifer identifer;
        public SdkManuaSyncHouseBaseInfoReq() {
            ns = "house";
            cmd = "uploadHouseBaseInfoItem";
            identifer = new SdkIdentifer();
        }
    }

    //同步数据
    public static class SdkManuaSyncFileReq extends SdkBaseReq {
        public SdkIdentifer identifer;
        public String async_cmd;
        public SdkManuaSyncFileReq() {
            ns = "house";
            cmd = "manual_sync_house_file";
            // async_cmd is prefilled with event_sync_house_complete, unlike SdkManuaSyncReq where
            // it starts null; a caller may overwrite it before calling getString.
            async_cmd = "event_sync_house_complete";
            identifer = new SdkIdentifer();
        }
    }


    //同步数据2 新同步逻辑
    public static class SdkManuaSyncFileReq2 extends SdkBaseReq {
        public SdkIdentifer identifer;
        /**
         * Carries only the identifer and has no async_cmd field at all, unlike the first sync
         * request.
         */
        public SdkManuaSyncFileReq2() {
            ns = "house";
            cmd = "manual_sync_house_file_2";
            identifer = new SdkIdentifer();
        }
    }

    //强制上传文件
    public static class SdkManuaForceUploadFileReq extends SdkBaseReq {
        public SdkIdentifer identifer;
        public SdkManuaForceUploadFileReq() {
            ns = "house";
            cmd = "manual_force_upload_file";
            identifer = new SdkIdentifer();
        }
    }


    public static class SdkHouseRecordWholeInfoReq extends SdkBaseReq {
        public SdkIdentifer identifer;
        public SdkHouseRecordWholeInfoReq() {
            ns = "house";
            cmd = "house_record_whole_info";
            identifer = new SdkIdentifer();
        }
    }


    //************create_house
    public static class SdkCreateSurvey extends SdkBaseReq {
        /**
         * fileNeedCreated is set true in the constructor and toOpen true by initializer, while
         * toFind stays false; all three are primitives, so each is always written to the JSON.
         */
        public SdkIdentifer identifer;
        public boolean fileNeedCreated;
        public boolean toOpen = true;
        public boolean toFind;
        public String view;

        public SdkCreateSurvey() {
            ns = "house";
            cmd = "create_house";
            fileNeedCreated = true;
            identifer = new SdkIdentifer();
            view = "planeView";
        }
    }
    //************create_file
    public static class SdkCreateFile extends SdkBaseReq {
        public SdkIdentifer identifer;
        public String fileInfo;
        public String option;
        public boolean toOpen = true;
        public String view;

        /**
         * option is set to the empty string rather than left null, so it is always present in the
         * JSON; fileInfo is sent only when assigned.
         */
        public SdkCreateFile() {
            ns = "house";
            cmd = "create_file";
            identifer = new SdkIdentifer();
            option = "";
            view = "planeView";
        }
    }


    //************create_house
    public static class SdkCreateSurveyFromTemplate extends SdkBaseReq {
        /**
         * Shares cmd create_house with SdkCreateSurvey but adds survey_template and a copyFrom
         * identifer; both identifiers are pre-created, so source and target can be filled
         * independently without null checks.
         */
        public SdkIdentifer identifer;
        public String survey_template;
        public SdkIdentifer copyFrom;
        public boolean toOpen = true;
        public String view;
        public boolean toFind;
        public boolean cleanMeasurement;

        public SdkCreateSurveyFromTemplate() {
            ns = "house";
            cmd = "create_house";
            identifer = new SdkIdentifer();
            copyFrom = new SdkIdentifer();
            view = "planeView";
        }
    }

    /**
     * Carries only the identifer besides ns and cmd.
     */
    public static class SdkModifyHouseInfo extends SdkBaseReq {
        public SdkIdentifer identifer;
        public SdkModifyHouseInfo() {
            ns = "house";
            cmd = "modify_house";
            identifer = new SdkIdentifer();
        }
    }

    public static class SdkArealistInfo extends SdkBaseReq {
        public SdkIdentifer identifer;
        public String fileId;

        public SdkArealistInfo() {
            ns = "house";
            cmd = "arealist";
            fileId = TAG_HOUSE_SURVEY;
            identifer = new SdkIdentifer();
        }
    }

    public static class SdkAutoCircuitlistInfo extends SdkBaseReq {
        public SdkAutoCircuitlistInfo() {
            ns = "house";
            cmd = "get_automate_circuit_list";
        }
    }

    /**
     * allowTestPhoto defaults to true and, being a primitive, is always serialized.
     */
    public static class SdkFileNeedSycnState extends SdkBaseReq {
        public SdkIdentifer identifer;
        public boolean allowTestPhoto = true;
        public SdkFileNeedSycnState() {
            ns = "house";
            cmd = "get_file_sync_state";
            identifer = new SdkIdentifer();
        }
    }

    //获取历史版本
    public static class SdkSurveyVersion extends SdkBaseReq {
        public SdkIdentifer identifer;
        public SdkSurveyVersion() {
            ns = "house";
            cmd = "get_survey_histroy_version";
            identifer = new SdkIdentifer();
        }
    }

    /**
     * fileId has no default here, unlike SdkArealistInfo, so it is omitted from the JSON until
     * assigned.
     */
    public static class SdkLayoutlistInfo extends SdkBaseReq {
        public SdkIdentifer identifer;
        public String fileId;
        public SdkLayoutlistInfo() {
            ns = "house";
            cmd = "layoutList";
            identifer = new SdkIdentifer();
        }
    }

    public static class SdkOpenDesignPage extends SdkBaseReq {
        public SdkIdentifer identifer;
        public String fileId;

        public SdkOpenDesignPage() {
            ns = "house";
            cmd = "open_design";
            identifer = new SdkIdentifer();
        }
    }

    /**
     * secondOpen defaults to false and view to planeView, while name is omitted until set.
     */
    public static class SdkCreateDesign extends SdkBaseReq {
        public SdkIdentifer identifer;
        public boolean secondOpen;
        public String view;
        public String name;
        public SdkCreateDesign() {
            ns = "house";
            cmd = "create_design";
            identifer = new SdkIdentifer();
            view = "planeView";
        }
    }

    /**
     * Same defaults as SdkOpenHouse (view planeView, editEnable true, option empty, open_way
     * normal_open) but sent as open_overall_page, with an extra handler object that stays null,
     * and so absent, unless the caller supplies one.
     */
    public static class SdkOpenOverall extends SdkBaseReq {
        public SdkDBHandler handler;
        public SdkIdentifer identifer;
        public String fileId;
        public String view;
        public String materialId;
        public String open_way;   //打开的方式
        public boolean editEnable;
        public boolean secondOpen;
        public String option;
        public SdkOpenOverall() {
            ns = "house";
            cmd = "open_overall_page";
            identifer = new SdkIdentifer();
            view = "planeView";
            editEnable = true;
            option = "";
            open_way = "normal_open";
        }
    }

    /**
     * fileId and materialId are unset by default, so a plain open request carries only identifer,
     * view, open_way, editEnable, secondOpen and option besides ns and cmd.
     */
    public static class SdkOpenHouse extends SdkBaseReq {
        public SdkIdentifer identifer;
        public String fileId;
        public String view;
        public String materialId;
        public String open_way;   //打开的方式
        public boolean editEnable;
        public boolean secondOpen;
        public String option;
        public SdkOpenHouse() {
            ns = "house";
            cmd = "open_house";
            identifer = new SdkIdentifer();
            view = "planeView";
            editEnable = true;
            option = "";
            open_way = "normal_open";
        }
    }


    /**
     * Success reply rather than a request, so it has no ns or cmd; with nothing changed, getString
     * gives errorCode 0, the message, result as {"identifer":{}} and a top-level identifer {}.
     */
    public static class DirecterSuccessBackConfig {
        public int errorCode = 0;
        public String errorMessage = "操作成功";
        public SdkResult result = new SdkResult();

        /**
         * This identifer and the one inside result are separate objects, so a caller filling one
         * does not fill the other.
         */
        public SdkIdentifer identifer = new SdkIdentifer();

        public String getString() {
            return new Gson().toJson(DirecterSuccessBackConfig.this);
        }
    }

    /**
     * Wrapper that nests an identifer under result in the success reply.
     */
    public static class SdkResult {
        public SdkIdentifer identifer = new SdkIdentifer();
    }

    public static class DirecterCallBackConfig {
        /**
         * The default refers to a constant declared further down, which Java allows because it is
         * a compile-time constant; params defaults to an empty string so the key is always
         * present.
         */
        public int errorCode = CALLBACK_PAGE_END;
        public String errorMessage = "页面结束返回";
        public String params = "";

        public String getString() {
            return new Gson().toJson(DirecterCallBackConfig.this);
        }
    }

    /**
     * Has no payload fields, so its JSON is always the same two keys with code -2.
     */
    public static class DirecterWaitContinueConfig {
        public int errorCode = CALLBACK_WAIT_CONTINUE;
        public String errorMessage = "等待";

        public String getString() {
            return new Gson().toJson(DirecterWaitContinueConfig.this);
        }
    }
    /**
     * Fixed reply with code -1001 and no payload, a separate type rather than a
     * DirecterCallBackConfig with a different code.
     */
    public static class CompleteSyncConfig {
        public int errorCode = CALLBACK_SYNC_COMPLETE;
        public String errorMessage = "同步数据完成";

        public String getString() {
            return new Gson().toJson(CompleteSyncConfig.this);
        }
    }

    /**
     * Every callback code is negative and each is distinct, so none collides with the errorCode 0
     * of a success reply; they fall in bands: -1 to -100, -1000s for page and sync events, -1100,
     * -1200s for VR and view events and -1300s for sharing and the model house.
     */
    public static final int CALLBACK_CREATE_HOUSE_SUCCESS = -10; //新建户型成功
    public static final int CALLBACK_NORMAL_EXPLAIN = -1;
    public static final int CALLBACK_WAIT_CONTINUE = -2; //接受请求 等待处理数据
    public static final int CALLBACK_MANUAL_SYNCING_OR_SETTING = -100;  //处理中
    public static final int CALLBACK_PAGE_END = -1000;  //页面结束返回
    public static final int CALLBACK_SYNC_COMPLETE = -1001; //同步完成
    public static final int CALLBACK_NEW_SYNC_SUCCESS = -1002; //处理新的同步完成

    public static final int CALLBACK_CHOOSE_SPECIFICATIONS = -1100; //选择规格弹窗 [{"index":0,"specificationsName":"1cm","specificationsValue":"1"}]

    public static final int CALLBACK_SHARED_WX_LITTLE_PROGRESS = -1300; //分享小程序信息
    public static final int CALLBACK_VR_CAMERA_LAYOUT_COMPLETE = -1302; //VR相机布置完成 -1302
    public static final int CALLBACK_COMPLETE_MODEL_HOUSE_DESIGN = -1301; //完成模型房设计


    public static final int CALLBACK_VIEW_SOS_HELP = -1200; //求助
    public static final int CALLBACK_VIEW_INIT_COMPLETE = -1201; //页面初始化完成
    public static final int CALLBACK_UNION_VR_COMPLETE = -1202;//vr区间产生几何    6个vr信息全部收集到

    public static final int CALLBACK_EDIT_VR_COMPLETE = -1203; //编辑结束，接下来可以点击打点  参数总数据
    public static final int CALLBACK_PREVIEW_VR_STREET = -1204; //vr街景没点 // 参数{"tagName": "tagView_45544b53-a698-7883-e3cf-a73a7c5e45bb","index": 1}
    //index 是点击的index   tagName打点名称
    //VR 拍照时使用
    public static final int CALLBACK_CAPTURE_VR_PHOTO = -1205; //选择拍照  [{"index": 1, "tagId": "",
    // "captureFlag": false ,"identifer":{ "_id": "", "contractNo":"" }} ]
    public static final int CALLBACK_CAPTURE_VR_PHOTO_STEP = -1206; //选择了拍摄全景九宫格  //{"base64":""}
    public static final int CALLBACK_COMPLETE_VR_CAPTURE = -1207;

    public static final int CALLBACK_CLICK_DOOR_OR_ROOM_PHOTO = -1208; //点击门照 相
    public static final int CALLBACK_SHOOT_THUMB_IMAGE_COMPLETE = -1209; //拍摄缩略图完成


    /**
     * The only request in the freedom namespace; option carries its argument.
     */
    public static class SdkBrushTheMachine extends SdkBaseReq {
        public String option;
        public SdkBrushTheMachine() {
            ns = "freedom";
            cmd = "brush_the_machine";
        }
    }


    public static class SdkRecoveryHouseInfo extends SdkBaseReq {
        public SdkIdentifer identifer;
        public String fileId;

        public SdkRecoveryHouseInfo() {
            ns = "house";
            cmd = "recovery_house";
            fileId = TAG_HOUSE_SURVEY;
            identifer = new SdkIdentifer();
        }
    }
    //get_vr_camera_position


    public static class SdkGetVRRoomIdsInfo extends SdkBaseReq {
        public SdkIdentifer identifer;
        public String fileId;

        public SdkGetVRRoomIdsInfo() {
            ns = "house";
            cmd = "get_vr_camera_position";
            identifer = new SdkIdentifer();
            fileId = TAG_HOUSE_VR;
        }
    }


    public static class SdkVRSceneOriginalData extends SdkBaseReq {
        /**
         * A boxed Boolean initialised to false, so unlike the other Boolean fields in this class
         * it is serialized as false instead of being omitted.
         */
        public Boolean    force = false;
        public SdkIdentifer identifer;
        public String fileId;

        public SdkVRSceneOriginalData() {
            ns = "house";
            cmd = "publish_vr_scene_original_data";
            fileId = TAG_HOUSE_SURVEY;
            identifer = new SdkIdentifer();
        }

    }

    public static class SdkSetThreeMeasureReq extends SdkBaseReq {
        /**
         * Primitive boolean, so a request built without setting it still sends false.
         */
        public boolean config;
        public SdkSetThreeMeasureReq() {
            ns = "user";
            cmd = "set_windoor_three_measure_config";
        }
    }


    public static class SdkGetThreeMeasureReq extends SdkBaseReq {
        public SdkGetThreeMeasureReq() {
            ns = "user";
            cmd = "get_windoor_three_measure_config";
        }
    }

    public static class SdkSetModelHouseCaseThumbReq extends SdkBaseReq {
        public SdkSetModelHouseCaseThumbReq() {
            ns = "user";
            cmd = "set_model_house_case_thumb";
        }
        /**
         * Declared after the constructor but ordinary instance fields; value and name are omitted
         * until set.
         */
        public String value;
        public String name;
    }

    public static class SdkSetModelHouseSpaceReq extends SdkBaseReq {
        public SdkSetModelHouseSpaceReq() {
            ns = "user";
            cmd = "set_model_house_space_list";
        }
        public String value;
    }

    public static class SdkModelHouseThumbCatchReq extends SdkBaseReq {
        public SdkModelHouseThumbCatchReq() {
            ns = "user";
            cmd = "model_house_thumb_catch";
        }
    }

    public static class SdkSetPartionWallThicknessReq extends SdkBaseReq {
        public SdkSetPartionWallThicknessReq() {
            ns = "user";
            cmd = "set_partion_wall_thickness";
        }
        /**
         * An int with no default, so an unset request sends 0; no unit conversion happens here.
         */
        public int thickness;
    }


    public static class SdkSetPartionWallDoorReq extends SdkBaseReq {
        public SdkSetPartionWallDoorReq() {
            ns = "user";
            cmd = "set_partion_wall_door";
        }
        /**
         * Primitive boolean, so false is sent when it is not set.
         */
        public boolean hasDoor;
    }

    public static class SdkSetPhotoStepUrl extends SdkBaseReq {

        public SdkIdentifer identifer;
        public String option;
        public SdkSetPhotoStepUrl() {
            ns = "house";
            cmd = "house_vr_photo_set_stepUrl";
            identifer = new SdkIdentifer();
        }
    }

    public static class SdkCapturePhotoHouse extends SdkBaseReq {

        public SdkIdentifer identifer;
        public String option;
        public String fileId;

        public SdkCapturePhotoHouse() {
            ns = "house";
            cmd = "house_vr_photo_create_room";
            identifer = new SdkIdentifer();
            // fileId starts as the empty string, so it is present in the JSON even when unused,
            // unlike the fileId fields that default to a tag.
            fileId = "";
        }
    }

    public static class SdkUpdateFileInfo extends SdkBaseReq {

        public SdkIdentifer identifer;
        /**
         * data is a String, so any JSON placed here is written as an escaped string value, not as
         * a nested object.
         */
        public String data;
        public String fileId;

        public SdkUpdateFileInfo() {
            ns = "house";
            cmd = "modify_file_info";
            identifer = new SdkIdentifer();
        }
    }

    //circuit_data_is_intelligent_layout

    public static class SdkCircuitLayoutState extends SdkBaseReq {
        /**
         * One of four circuit-namespace requests; fileId starts at the design tag, and the other
         * three leave fileId unset or have none.
         */
        public SdkIdentifer identifer;
        public String fileId;

        public SdkCircuitLayoutState() {
            ns = "circuit";
            fileId = TAG_HOUSE_DESIGN;
            cmd = "circuit_data_is_intelligent_layout";
            identifer = new SdkIdentifer();
        }
    }

    /**
     * Plain record of a house's details, not a request: it has no ns, cmd or getString;
     * createdTime is numeric while createdAt and updatedAt are strings, and latitude and longitude
     * are kept as text.
     */
    public static class MJHouseBean {
        public String id;

        //楼栋编号
        public String buildingNo;
        public String userName;
        public String userPhone;
        public String village;
        public String thumbUrl; //缩略图地址
        public String shareUrl; //分享地址
        public String qrCodeUrl; //二维码图片地址
        public String convertUrl; //显示地址
        public int beddingRooms;
        public int livingRooms;
        public int washingRooms;

        public long createdTime;
        public String createdAt;
        public String updatedAt;

        public String latitude;
        public String longitude;
    }

    /**
     * Extends SdkBaseReq yet sets no ns or cmd, so both stay null and Gson omits them; the JSON
     * holds only errorCode, errorMessage and result, and result serializes as {} until message is
     * set.
     */
    public static class SdkMsgInfo extends SdkBaseReq{
        public int errorCode = 0;
        public String errorMessage = "";
        public Result result = new Result();
    }

    public static class Result{
        public String message;
    }

    public static class SdkDeleteBaseInfoRecordReq extends SdkBaseReq{
        public SdkDeleteBaseInfoRecordReq() {
            ns = "house";
            cmd = "house_delete_base_info_record";
        }
        /**
         * Addresses the house by a houseId string rather than an SdkIdentifer.
         */
        public String houseId;
    }


    public static class SdkSurveyVersionCompareReg extends SdkBaseReq{
        public SdkSurveyVersionCompareReg() {
            ns = "house";
            cmd = "is_need_merge_survey_changed";
            identifer = new SdkIdentifer();
        }
        /**
         * Both Boolean fields are boxed and start null, so each is omitted from the JSON unless
         * explicitly set; the constructor's identifer assignment holds because that field has no
         * initializer.
         */
        public Boolean     sttIsForceSurvey;
        public SdkIdentifer identifer;
        public Boolean     endIsCaiGai;
    }


    public static class SdkMergeSurveyToDesignReg extends SdkBaseReq{
        public SdkMergeSurveyToDesignReg() {
            ns = "house";
            cmd = "merge_survey_changed_to_design";
            identifer = new SdkIdentifer();
        }
        public SdkIdentifer identifer;
        public String fileId;
    }

    //calculate_package_by_material
    public static class SdkCalculatePackageByMaterialsReg extends SdkBaseReq{
        public SdkCalculatePackageByMaterialsReg() {
            ns = "house";
            cmd = "calculate_package_by_material";
            identifer = new SdkIdentifer();
        }
        public SdkIdentifer identifer;
        public String fileId;
    }


    public static class SdkCalculatePackageReg extends SdkBaseReq{
        public SdkCalculatePackageReg() {
            ns = "house";
            cmd = "calculate_package";
            identifer = new SdkIdentifer();
        }
        public SdkIdentifer identifer;
        public String fileId;
    }

    // del_material_calculate
    public static class SdkDelMaterialCalculateReg extends SdkBaseReq{
        public SdkDelMaterialCalculateReg() {
            ns = "house";
            cmd = "del_material_calculate";
            identifer = new SdkIdentifer();
        }
        public SdkIdentifer identifer;
        public String fileId;
        public String materialId;
    }

    public static class SdkCircuitGenerateProject extends SdkBaseReq{
        public SdkCircuitGenerateProject() {
            ns = "circuit";
            cmd = "circuit_data_generate_project";
            identifer = new SdkIdentifer();
        }
        public SdkIdentifer identifer;
        public String fileId;
        /**
         * layoutType has no default and is omitted unless set.
         */
        public String layoutType;
    }

    public static class SdkCircuitConsumables extends SdkBaseReq{
        public SdkCircuitConsumables() {
            ns = "circuit";
            cmd = "get_circuit_consumablesList";
            identifer = new SdkIdentifer();
        }
        public SdkIdentifer identifer;
        public String fileId;
    }

    public static class SdkCircuitRoutesConfigReq extends SdkBaseReq{
        public SdkCircuitRoutesConfigReq() {
            ns = "circuit";
            cmd = "set_routes_config";
        }
        /**
         * A String, so a JSON config placed here is sent as an escaped string rather than a nested
         * object.
         */
        public String config;
    }

    public static class SdkQueryCalculateAmount extends SdkBaseReq{
        public SdkQueryCalculateAmount() {
            // Assigning cmd before ns makes no difference to the request.
            cmd = "query_material_amount_with_material_id";
            ns = "house";
            identifer = new SdkIdentifer();
        }
        public SdkIdentifer identifer;
        public String       fileId;
        public String       materialId;
    }


    public static class SdkCalculateChooseSpecification extends SdkBaseReq{
        public SdkCalculateChooseSpecification() {
            cmd = "choose_specification_complete";
            ns = "house";
        }
        /**
         * materialId starts as the empty string and is always sent; specification is sent only
         * when set.
         */
        public String 	materialId  = "";
        public String specification;
    }


    public static class SdkQueryCalculateData extends SdkBaseReq{
        public SdkQueryCalculateData() {
            cmd = "query_calculate_data";
            ns = "house";
        }
        /**
         * Carries no identifer; only materialId, which defaults to empty.
         */
        public String 	materialId  = "";
    }

    public static class SdkQueryHouseFileInfo extends SdkBaseReq{
        public SdkQueryHouseFileInfo() {
            cmd = "query_house_info";
            ns = "house";
            identifer = new SdkIdentifer();
        }
        public SdkIdentifer identifer;
    }

    /**
     * Like the two house-list queries that follow, this takes no arguments, so ns and cmd alone
     * select the query.
     */
    public static class SdkQuerySharedHouseList extends SdkBaseReq{
        public SdkQuerySharedHouseList() {
            cmd = "query_my_houses";
            ns = "house";
        }
    }
    public static class SdkQueryHouseBaseInfo extends SdkBaseReq{
        public SdkQueryHouseBaseInfo() {
            cmd = "query_house_base_info";
            ns = "house";
        }
        /**
         * Addressed by a houseId string, like SdkDeleteBaseInfoRecordReq.
         */
        public String houseId;
    }

    public static class SdkQueryMyHouseList extends SdkBaseReq{
        public SdkQueryMyHouseList() {
            cmd = "query_my_house_list";
            ns = "house";
        }
    }

    public static class SdkQueryMyFruitList extends SdkBaseReq{
        public SdkQueryMyFruitList() {
            cmd = "query_my_fruit_list";
            ns = "house";
        }
    }
    /**
     * Deleting and cleaning a design file share the same shape, identifer plus fileId, and differ
     * only by cmd.
     */
    public static class SdkDeleteDesign extends SdkBaseReq{
        public SdkDeleteDesign(){
            cmd = "delete_house_file";
            ns = "house";
            identifer = new SdkIdentifer();
        }
        public SdkIdentifer identifer;
        public String fileId;
    }

    public static class SdkCleanDesign extends SdkBaseReq{
        public SdkCleanDesign(){
            cmd = "clean_design_file";
            ns = "house";
            identifer = new SdkIdentifer();
        }
        public SdkIdentifer identifer;
        public String fileId;
    }

    /**
     * Carries no identifer or fileId.
     */
    public static class SdkCloseHouse extends SdkBaseReq{
        public SdkCloseHouse(){
            cmd = "close_house";
            ns = "house";
        }
    }

    public static class SdkDeleteHouse extends SdkBaseReq{
        public SdkDeleteHouse(){
            cmd = "delete_house";
            ns = "house";
            identifer = new SdkIdentifer();
        }
        public SdkIdentifer identifer;
        /**
         * Not pre-created, unlike identifer, so it is null and left out of the JSON unless the
         * caller assigns an SdkDBHandler.
         */
        public SdkDBHandler dbHandler;
    }

    /**
     * Holder of two handler strings and an apiUrl, embedded in SdkDeleteHouse and SdkOpenOverall;
     * it does not extend SdkBaseReq.
     */
    public static class SdkDBHandler{
        public String filelistdbhandler;
        public String listdbhandler;
        public String apiUrl;
    }


    public static class SdkImageLoadFinished extends SdkBaseReq {

        /**
         * A boxed Boolean left null, so it is omitted unless set; catchePath, identifier and url
         * are likewise sent only when assigned.
         */
        public Boolean state;
        public String catchePath;
        public String identifier;
        public String url;


        public SdkImageLoadFinished() {
            ns = "image";
            cmd = "loadImageFinished";
        }
    }


    public static class SdkChangeNumberKeyBdDirectorReq extends SdkBaseReq{
        public SdkChangeNumberKeyBdDirectorReq() {
            ns = "user";
            cmd = "user_number_keyboard_director";
        }
        /**
         * A free-form string with no default, so the request carries only ns and cmd until it is
         * set.
         */
        public String director;
    }
}
