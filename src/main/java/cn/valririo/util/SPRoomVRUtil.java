/*
 * Reads and writes per-house capture state in one private SharedPreferences file, each value under
 * a key formed as houseId plus a fixed suffix. Getters return an empty string or false for keys
 * never written, so callers can't tell an unset value from a stored empty one. Every save uses
 * commit, writing synchronously on the calling thread before returning.
 */
package cn.valririo.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 每套房子的实景（VR）采集状态，按 houseId 存在 SharedPreferences 里：
 * 房间照片列表（JSON）、相机 Wi-Fi 的 SSID、场景 id、运算请求 id 及其是否更新、数据是否已上传更新。
 */
public class SPRoomVRUtil {
    /**
     * Created lazily on the first getInstance call; later calls return it regardless of the
     * context passed.
     */
    private static SPRoomVRUtil instance;
    private static final String SP_NAME = "room_vr_preferences";
    private SharedPreferences sp;

    private SPRoomVRUtil(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static SPRoomVRUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SPRoomVRUtil(context);
        }
        return instance;
    }

    public void saveData(String houseId, String data) {
        // E.g. houseId "42" stores under "42_data"; a null houseId becomes the key "null_data"
        // through string concatenation.
        sp.edit().putString(houseId + "_data", data).commit();
    }

    public String getData(String houseId) {
        return sp.getString(houseId + "_data", "");
    }

    public void saveSSID(String houseId, String ssid) {
        sp.edit().putString(houseId + "_ssid", ssid).commit();
    }

    public String getSSID(String houseId) {
        return sp.getString(houseId + "_ssid", "");
    }

    public void saveSceneId(String houseId, String sceneId) {
        sp.edit().putString(houseId + "_sceneId", sceneId).commit();
    }

    public String getSceneId(String houseId) {
        return sp.getString(houseId + "_sceneId", "");
    }

    public void saveRequestId(String houseId, String requestId) {
        sp.edit().putString(houseId + "_requestId", requestId).commit();
    }

    public String getRequestId(String houseId) {
        return sp.getString(houseId + "_requestId", "");
    }

    public void saveRequestIdState(String houseId, boolean changed) {
        sp.edit().putBoolean(houseId + "_requestIdState", changed).commit();
    }

    public boolean getRequestIdState(String houseId) {
        return sp.getBoolean(houseId + "_requestIdState", false);
    }

    public void saveVrUpdateDataState(String houseId, boolean updated) {
        sp.edit().putBoolean(houseId + "_vrUpdateDataState", updated).commit();
    }

    public boolean getVrUpdateDataState(String houseId) {
        return sp.getBoolean(houseId + "_vrUpdateDataState", false);
    }
}
