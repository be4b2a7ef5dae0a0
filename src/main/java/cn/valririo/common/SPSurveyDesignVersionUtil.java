/*
 * Persists integer version numbers in the private "survey_design_version_preferences"
 * SharedPreferences file, keyed by the two public constants or any other key, through one lazily
 * created shared instance. The first getInstance call fixes the Context used, and each write is
 * committed synchronously.
 */
package cn.valririo.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class SPSurveyDesignVersionUtil {
    private static SPSurveyDesignVersionUtil mInstance;
    private final String SP_NAME = "survey_design_version_preferences";
    public static final String SURVEY_DESIGN_VERSION = "surveyDesignVersion";
    public static final String SURVEY_CHAIGAI_VERSION = "surveyChaiGaiVersion";
    private Context context;
    SharedPreferences sp;

    private SPSurveyDesignVersionUtil(Context context) {
        this.context = context.getApplicationContext();
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
    public static SPSurveyDesignVersionUtil getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SPSurveyDesignVersionUtil(context);
        }
        return mInstance;
    }
    public void setSP(String key, int value) {
        Editor edit = sp.edit();
        edit.putInt(key,value);
        edit.commit();
    }
    public int getSP(String key) {
        // Gives -1 for a key that was never written, so -1 marks an unset version.
        return sp.getInt(key, -1);
    }
}
