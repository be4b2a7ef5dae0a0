/*
 * Holds the values other classes read by name: string keys and tags, small integer codes, folder
 * and URI fragments, fixed status texts, page-path templates and design layer names. Nothing here
 * is computed. Every final field has a literal initialiser, so javac copies its value into each
 * class that reads it, and changing one means rebuilding those classes too. The few non-final
 * static fields are process-wide state that any class can reassign, and every reader then sees the
 * latest value.
 */
package cn.valririo.util;

public class GPValues {
    public static final String BASE_HOUSE_ELEMENT_ID = "d47793cc0b1615038af62482ee6a9e6e";
    public static final String BASE_ROOM_ELEMENT_ID = "d1b78062684a75a23babebb240165004";
    /**
     * Same value as Android's Activity.RESULT_OK (-1), so it compares equal to a result code set
     * with that platform constant.
     */
    public static final int RESULT_OK = -1;
    public static final int DEFAULT_PAGE_COUNT = 10;
    public static final int DEFAULT_START_PAGE_NUMBER = 0;
    /**
     * Has no initialiser, so it stays null until some code assigns it, unlike the mutable strings
     * further down.
     */
    public static String DEFAULT_ID;
    public static final String ID_TYPE = "_id";
    public static final int LIST_VIEW_HEAD_SIZE = 1;
    /**
     * The key strings from here to BOOLEAN_EXTRE4 all differ from one another. A new key must not
     * repeat any of them, because equal strings are interchangeable wherever they are used as
     * keys.
     */
    public static final String ID_EXTRA = "id_extra";
    public static final String INT_EXTRA = "int_extra";
    public static final String INT_EXTRA2 = "int_extra2";
    public static final String BEAN_EXTRA = "bean_extra";
    public static final String BEAN_EXTRA_TWO = "bean_extra2";
    public static final String BEAN_EXTRA_THREE = "bean_extra3";
    public static final String STRING_EXTRA = "string_extra";
    public static final String STRING_EXTRA2 = "string_extra2";
    public static final String STRING_EXTRA3 = "string_extra3";
    public static final String STRING_EXTRA4 = "string_extra4";
    public static final String STRING_EXTRA5 = "string_extra5";
    public static final String BOOLEAN_EXTRE = "boolean_extra";
    public static final String BOOLEAN_EXTRE2 = "boolean_extra2";
    public static final String BOOLEAN_EXTRE3 = "boolean_extra3";
    public static final String BOOLEAN_EXTRE4 = "boolean_extra4";
    /**
     * The codes from 11 through 26 in this block each appear exactly once, even though 17, 18, 19
     * and 22 are declared out of order. Choosing a new code means checking the whole run, not just
     * the neighbouring lines.
     */
    public static final int SELECTION_CATEGORY = 11;
    public static final int SELECTION_ORG = 12;
    public static final int JIA_UPDATE = 13;
    public static final int JIA_UPDATE_VERSION = 14;
    public static final int JIA_UPDATE_AND_GOTOHOUSELIST = 15;
    public static final int JIA_UPDATE_IMAGE = 16;
    public static final int JIA_NEED_DIALOG_REQUEST = 20;
    public static final int JIA_FREEDOM_DIALOG_REQUEST = 21;
    public static final int JIA_GET_PHOTO_PARAMETER = 23;
    public static final int JIA_GET_PHOTO_UPLOAD = 24;
    public static final int JIA_VR_PHOTO_GUIDE = 25;
    public static final int JIA_PERMISSION_BACK = 26;
    public static final int JIA_SELECT_CITY = 22;
    public static final int JIA_UPDATE_VIP = 19;
    public static final String SANDU = "sandu";
    public static final int JIA_SANDU = 17;
    public static final int JIA_UPDATE_NOTE = 18;
    /**
     * JIA_PHONE and ADDRESS through ADDRESSJSON are not final, so any class can reassign them
     * while the app runs. They start as string literals rather than null.
     */
    public static String JIA_PHONE = "phone";
    public static String ADDRESS = "";
    public static String COMMNAME = "";
    public static String ORGNAME = "";
    public static String MAC = "";
    public static String ADDRESSJSON = "";
    public static final String DIVIDER_STR = ",";
    public static final String KEY_BUSINESS_ZONE = "businessZone";
    public static final String KEY_REGION = "region";
    public static final int NEXT_SYNC_TIME = 1000;
    public static final int AUTO_SYNC_TIMES = 3;
    public static final int MSG_WHAT_NORMAL = 0;
    /**
     * Each ACTION_ value is its own constant name in lower case. Keeping that pattern for new
     * entries keeps the strings unique, since field names in one class already are.
     */
    public static final String ACTION_UPDATE_USERINFO = "action_update_userinfo";
    public static final String ACTION_UPDATE_AVATAR = "action_update_avatar";
    public static final String ACTION_UPDATE_HOUSE = "action_update_house";
    public static final String ACTION_UPDATE_HOUSE_SHOW = "action_update_house_show";
    public static final String ACTION_UPDATE_HOUSE_INFO = "action_update_house_info";
    public static final String ACTION_UPLOAD_DRAW_IMAGE_SUCCEED = "action_upload_draw_image_succeed";
    public static final String ACTION_UPDATE_FREEDOM_MATERIAL = "action_update_freedom_material";
    public static final String ACTION_WX_PAY_SUCCEED = "action_wx_pay_succeed";
    public static final String ACTION_WX_AUTH_SUCCEED = "action_wx_auth_succeed";
    public static final String ACTION_HOUSE_BASE_INFO = "action_house_base_info";
    public static final String ACTION_DEL_CURRENT_HOUSE = "action_del_current_house";
    public static final String ACTION_LOOK_ACHIEVEMENT_INFO = "action_look_achievement_info";
    public static final String ACTION_COPY_HOUSE = "action_copy_house";
    public static final String ACTION_WX_PAY_FAIL = "action_wx_pay_fail";
    public static final String ACTION_WX_PAY_SUCCEED_AND_COMPLETE = "action_wx_pay_succeed_and_complete";
    public static final String ACTION_TASK_ACHIEVEMENT_LIST = "action_task_achievement_list";
    public static final int DEFAULT_SHUFFLING_TIME = 3000;
    //文件操作相关
    public static final String DIR_NAME = "/qiuXueJi";
    public static final String DIR_NAME_QXJ = "/jmm";
    public static final String DIR_NAME_COURSE = "/course";
    public static final String DIR_NAME_ORG = "/org";
    public static final String DIR_NAME_PROFILE = "/avater";
    public static final String DIR_NAME_VEDIO = "/vedio";
    public static final String DIR_NAME_ACTIVITY = "/activity";
    public static final String DIR_NAME_ARTICLE = "/articles";
    public static final String DIR_NAME_BACKGROUND = "/background";
    public static final String DIR_NAME_HOUSE = "/house";
    public static final String LOCAL_FILE_HEAD = "file://";
    /**
     * Null until some code assigns it; nothing in this class sets it.
     */
    public static String RootPath;

    public static final String DIR_NAME_SALE_FILE = "file_center";

    // 设置
    public static final String PRIVACY_OPEN = "privacyOpen";
    //本地存储
    public static String MEASURE_SETTING = "MEASURE_SETTING";

    /**
     * Together with TO_CAMERA (1) and TO_CROP (3), these fill 1 to 4 with no repeats.
     */
    public static final int FROM_PHOTO = 2;
    public static final int FROM_VEDIO = 4;
    public static final int SIZE = 500;


    /**
     * Fixed texts, one for each FTP connect, download, upload, delete and disconnect outcome. Each
     * is distinct, so a message can be matched back to its constant with equals.
     */
    public static final String FTP_CONNECT_SUCCESSS = "ftp连接成功";
    public static final String FTP_CONNECT_FAIL = "ftp连接失败";
    public static final String FTP_FILE_NOTEXISTS = "ftp上文件不存在";
    public static final String FTP_DOWN_LOADING = "ftp文件正在下载";
    public static final String FTP_DOWN_SUCCESS = "ftp文件下载成功";
    public static final String FTP_DOWN_FAIL = "ftp文件下载失败";
    public static final String FTP_UPLOAD_LOADING = "ftp文件正在上传";
    public static final String FTP_UPLOAD_SUCCESS = "ftp文件上传成功";
    public static final String FTP_UPLOAD_FAIL = "ftp文件上传失败";
    public static final String FTP_DELETEFILE_SUCCESS = "ftp文件删除成功";
    public static final String FTP_DELETEFILE_FAIL = "ftp文件删除失败";
    public static final String FTP_DISCONNECT_SUCCESS = "ftp断开连接";


    public static final String WEB_TITLE = "web_title";
    public static final String WEB_URL = "web_url";

    /**
     * TO_NEXT, TO_EDIT and TO_ADD hold 16, 17 and 18, the same numbers as JIA_UPDATE_IMAGE,
     * JIA_SANDU and JIA_UPDATE_NOTE. A comparison on the number alone cannot tell those pairs
     * apart.
     */
    public static final int TO_CAMERA = 1;
    public static final int TO_CROP = 3;
    public static final int TO_NEXT = 16;
    public static final int TO_EDIT = 17;
    public static final int TO_ADD = 18;

    /**
     * A compile-time true, so code guarded by it is always kept. LogUtil checks Config.IS_DEBUG
     * instead, so changing this field does not affect LogUtil.
     */
    public static final boolean IS_DEBUG = true;

    public static final String LOG_TAG = "mjlf5.0";

    public static final String HOUSE_DESIGN = "HOUSE_DESIGN";

    public static final String QQ_CHAT_APPID = "YOUR_QQ_APP_ID";
    public static final String QQ_CHAT_APP_SECRET = "YOUR_QQ_APP_SECRET";
    public static final String WE_CHAT_APPID = "YOUR_WECHAT_APP_ID";
    public static final String WE_CHAT_APP_SECRET = "YOUR_WECHAT_APP_SECRET";

    public static final String INTENT_DATA = "intent_data";
    public static final String INTENT_DATA_2 = "intent_data_2";
    public static final String INTENT_BOOLEAN = "intent_boolean";
    public static final String INTENT_STRING = "intent_string";
    public static final String INTENT_STRING_2 = "intent_string_2";
    public static final String INTENT_INT = "intent_int";
    public static final String SERIALIZABLE_BABY_BEAN = "serializable_baby_bean";
    public static final String SERIALIZABLE_ORG_BEAN = "serializable_org_bean";
    public static final String SERIALIZABLE_CONFIG_URL_BEAN = "serializable_config_url_bean";
    public static final String SERIALIZABLE_USER_BEAN = "serializable_user_bean";
    public static final String SERIALIZABLE_MORE_BEAN = "serializable_more_bean";
    /**
     * Three consecutive codes, 257 to 259, declared out of numeric order, with LOCK_KEY the
     * lowest.
     */
    public static final int LOCK_COMM = 258;
    public static final int LOCK_KEY = 257;
    public static final int LOCK_ORG = 259;
    public static final String FRAGMENT_CLASS_EXTRA = "fragment_class_extra";
    public static final String DEFAULT_UNKNOWN = "未知";
    public static final String WXXCX_USER_NAME = "YOUR_MINI_PROGRAM_USER_NAME";
    /**
     * Templates for String.format: the home page takes one argument and the shop page takes two,
     * in order. For example, format(WXXCX_SHOP_PAGE, "7", "x") gives
     * "pages/home/home?designerId=7&link=x". Arguments are inserted exactly as given.
     */
    public static final String WXXCX_HOME_PAGE = "pages/home/home?designerId=%s";
    public static final String WXXCX_SHOP_PAGE = "pages/home/home?designerId=%s&link=%s";
    public static final int WXXCX_MINIPROGRAM_TYPE = 0;
    public static final String HOUSE_FILE = "houseFile";
    public static final String HOUSE = "house";
    public static final int DEFAULT_PROVINCE = 110;
    public static final int DEFAULT_CITY = 1000;
    //设计方案选中样式图片
    public static final String CAD_STRUCTURE = "structure";
    public static final String CAD_FURNITURE = "furniture";
    public static final String CAD_MARK = "mark";
    public static final String CAD_CAS_LOCATE_LAYOUT = "GasLocateLayout";
    public static final String CAD_WATER_LOCATE_LAYOUT = "WaterLocateLayout";
    public static final String CAD_HYDROPOWE = "hydropowe";
    public static final String CAD_ELECTRICITY_LOCATE_LAYOUT = "ElectricityLocateLayout";
    public static final String CAD_PRODUCT_LAYOUT = "ProductLayout";
    public static final String CAD_MAKECORRECTION = "makecorrection";

    public static final String PHOTO_PARAMETER = "photoParameter";
    public static final String CAD_HOUSE_STRUCTURE = "HouseStract";
}
