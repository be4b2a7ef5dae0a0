/*
 * Lazily created single wrapper around the private SharedPreferences file sitPhotoLocalDatabase,
 * storing string values by tag; the first Context passed decides which preferences object is used.
 */
package com.jalreza.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class MJSitPhotoSPUtil {
    private static MJSitPhotoSPUtil mInstance;
    /**
     * 本地存储项目相关数据的文件名
     */
    private final String SP_NAME = "sitPhotoLocalDatabase";

    SharedPreferences sp;
    private MJSitPhotoSPUtil(Context context) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 获得单例对象
     */
    public static MJSitPhotoSPUtil getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new MJSitPhotoSPUtil(context);
        }
        return mInstance;
    }

    public void setSP(String tag, String value){
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(tag, value);
        // commit writes synchronously, so the value is on disk before setSP returns.
        editor.commit();
    }

    public String getSP(String tag){
        return sp.getString(tag, "");
    }
}
