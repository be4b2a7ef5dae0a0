/*
 * Stores quotation strings in a private SharedPreferences file through one lazily created instance
 * built on the application context.
 */
package cn.valririo.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Quotations kept on the device, one entry per house ("baojiaInfo_<houseId>").
 */
public class SPBaoJiaUtil {
    private static SPBaoJiaUtil mInstance;
    private final String SP_NAME = "baojia_preferences";
    SharedPreferences sp;

    private SPBaoJiaUtil(Context context) {
        // The application context keeps the instance from holding whichever activity called first.
        sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static SPBaoJiaUtil getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SPBaoJiaUtil(context);
        }
        return mInstance;
    }

    public void setSP(String key, String value) {
        // commit writes synchronously before returning.
        sp.edit().putString(key, value).commit();
    }

    public String getSP(String key) {
        // Missing keys read as an empty string.
        return sp.getString(key, "");
    }
}
