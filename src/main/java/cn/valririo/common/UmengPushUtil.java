/*
 * Holds one lazily created shared instance with two push-related entry points, each gated on
 * Utils.isJalreZa().
 */
package cn.valririo.common;

import android.app.Activity;

public class UmengPushUtil {
    private static UmengPushUtil instance;

    public static UmengPushUtil getInstance() {
        if (instance == null) {
            instance = new UmengPushUtil();
        }
        return instance;
    }

    public void initPushOnAppStart(Activity activity) {
        if (!Utils.isJalreZa()) {
        }
    }

    public void AddAlias(String userId) {
        if (!Utils.isJalreZa()) {
        }
    }
}
