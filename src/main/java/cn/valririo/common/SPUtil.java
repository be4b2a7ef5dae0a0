/*
 * Stores cached strings under the public key constants in the private "preferences"
 * SharedPreferences file, using one lazily created instance whose file is opened with the first
 * Context passed to getInstance.
 */
package cn.valririo.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class SPUtil {
    private static SPUtil mInstance;
    private final String SP_NAME = "preferences";
    public static final String MATERIAL_ROAD_WORK = "MaterialRoadWork";
    public static final String INDIVIDUAL_NEED = "IndividualNeed";
    public static final String ROOM_ELEMENT = "RoomElement";
    public static final String CITY_LIST = "CityList";
    private Context context;
    SharedPreferences sp;

    private SPUtil(Context context) {
        this.context = context.getApplicationContext();
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
    public static SPUtil getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SPUtil(context);
        }
        return mInstance;
    }
    /**
     * commit writes synchronously on the calling thread, so the value is on disk before this
     * method returns.
     */
    public void setSP(String key, String value) {
        Editor edit = sp.edit();
        edit.putString(key,value);
        edit.commit();
    }
    /**
     * A missing key comes back as an empty string, not null.
     */
    public String getSP(String key) {
        return sp.getString(key, "");
    }
}
