/*
 * Keeps string key/value pairs in the private "need_report_preferences" SharedPreferences file,
 * reached through one lazily created instance that all callers share. Only the Context given on
 * the first getInstance call is used to open the file. setSP commits each write synchronously,
 * getSP yields an empty string for an absent key, and getAll returns every stored entry cast to a
 * string map.
 */
package cn.valririo.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.Map;

public class SPNeedReportUtil {
    private static SPNeedReportUtil mInstance;
    private final String SP_NAME = "need_report_preferences";
    public static final String REPORT_INFO = "reportInfo";
    private Context context;
    SharedPreferences sp;

    private SPNeedReportUtil(Context context) {
        this.context = context.getApplicationContext();
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
    public static SPNeedReportUtil getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SPNeedReportUtil(context);
        }
        return mInstance;
    }
    public void setSP(String key, String value) {
        Editor edit = sp.edit();
        edit.putString(key, value);
        edit.commit();
    }
    public String getSP(String key) {
        return sp.getString(key, "");
    }
    public Map<String, String> getAll() {
        return (Map<String, String>) sp.getAll();
    }
}
