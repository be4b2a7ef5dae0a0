/*
 * Supplies one lazily created shared instance for push set-up calls. Each of its methods only
 * tests Utils.isJalreZa and takes no action in either case.
 */
package cn.valririo.util;

import android.app.Activity;

import cn.valririo.common.Utils;

/**
 * 友盟推送接入适配器类
 */
public class UmengPushUtil {
    private static UmengPushUtil instance = null;

    public static UmengPushUtil getInstance() {
        if (instance == null) {
            instance = new UmengPushUtil();
        }
        return instance;
    }

    /**
     * Both methods only test Utils.isJalreZa and then do nothing else.
     */
    public void initPushOnAppStart(Activity activity) {
        if (!Utils.isJalreZa()) {
        }
    }

    public void AddAlias(String alias) {
        if (!Utils.isJalreZa()) {
        }
    }

}
