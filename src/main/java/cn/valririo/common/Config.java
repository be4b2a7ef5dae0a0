package cn.valririo.common;

public class Config {
    /**
     * Gates LogUtil.trace; while true, every trace call reaches logcat.
     */
    public static final boolean IS_DEBUG = true;
    /** VR scene service, served next to the backend (see GPActionCode.IP). */
    public static final String ALIBABA_VR_URL = GPActionCode.IP + "/vr";
    /**
     * Both paths hang off ALIBABA_VR_URL, so they follow whatever server GPActionCode.IP resolves
     * to.
     */
    public static final String ALIBABA_VR_URL_1 = ALIBABA_VR_URL + "/algo";
    public static final String ALIBABA_VR_URL_2 = ALIBABA_VR_URL + "/scene";
    public static final String OFFICIAL_WEBSITE_URL = GPActionCode.IP + "/";
}
