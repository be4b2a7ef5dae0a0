/*
 * Sends debug-level log lines, by default under one fixed tag, only while Config.IS_DEBUG is true.
 */
package cn.valririo.common;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "mjlf5.0";

    public static void trace(String msg) {
        trace(TAG, msg);
    }

    public static void trace(String tag, String msg) {
        if (Config.IS_DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
