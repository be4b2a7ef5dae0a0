/*
 * Reads strings, colors and raw-resource text from the application context through a lazily
 * created single instance, so callers need no Context of their own.
 */
package cn.valririo.common;

import android.content.Context;

import cn.valririo.common.manager.AppManager;

import java.io.IOException;

public class ResourceUtils {
    private static ResourceUtils instance;

    public static ResourceUtils getInstance() {
        if (instance == null) {
            instance = new ResourceUtils();
        }
        return instance;
    }

    private Context context() {
        return AppManager.getApplication();
    }

    public String getString(int resId) {
        return context().getString(resId);
    }

    public String getString(int resId, Object... args) {
        // args fill the resource's format placeholders, as with String.format.
        return context().getString(resId, args);
    }

    public int getColor(int resId) {
        return context().getResources().getColor(resId);
    }

    /** Text of a raw resource, or "" when it can't be read. */
    public String getStringFromFile(int rawId) {
        try {
            // inputStreamToString closes the raw stream and decodes it as UTF-8.
            return Utils.inputStreamToString(context().getResources().openRawResource(rawId));
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
