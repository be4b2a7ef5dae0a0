/*
 * Builds every server address once, at class load, from one base value taken from a system
 * property, else an environment variable, else a fixed local default.
 */
package cn.valririo.common;

/**
 * Server addresses and app ids. Every address comes from the one setting "homedraw.server"
 * (system property, else environment variable; default the loopback stand-in).
 */
public class GPActionCode {
    public static final String IP = server();

    public static final String THUMBURL = IP + "/house/thumb";
    public static final String GET_IS_VIP_URL = IP + "/files/h5/app/vip.html";
    public static final String GET_NO_VIP_URL = IP + "/files/h5/app/novip.html";
    public static final String SET_TUZHI_TEMPLATE = IP + "/files/h5/app/cadTemplate.html";
    public static final String GET_VIDEO_CASE = IP + "/files/h5/app/videoCase.html";
    public static final String ADD_BAOJIA_TEMPLATE_URL = IP + "/files/h5/app/addQuotation.html";
    public static final String BUY_DIASTIMETER_URL = IP + "/files/h5/app/buyDiastimeter.html";

    public static final String WeiXin_AppId = "YOUR_WECHAT_APP_ID";
    public static final String WeiXin_AppSecret = "YOUR_WECHAT_APP_SECRET";

    private static String server() {
        // The property wins over the environment; an empty property hides the environment value
        // and yields the default. IP is read once, so later changes have no effect.
        String s = System.getProperty("homedraw.server", System.getenv("homedraw.server"));
        return s == null || s.isEmpty() ? "http://127.0.0.1:18080" : s;
    }
}
