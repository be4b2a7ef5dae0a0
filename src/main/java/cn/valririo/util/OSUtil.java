/*
 * Process-wide helper that puts plain text on the system clipboard and shows a toast confirming
 * it.
 */
package cn.valririo.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.jalreza.utils.ToastUtil;

/**
 * 系统功能：复制到剪贴板
 */
public class OSUtil {
    private static OSUtil instance;
    private Context context;

    private OSUtil(Context context) {
        // Keeps the application context, since the cached instance lives as long as the process;
        // the context passed on later calls is ignored.
        this.context = context.getApplicationContext();
    }

    public static OSUtil getInstance(Context context) {
        if (instance == null) {
            instance = new OSUtil(context);
        }
        return instance;
    }

    public void copy(String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Without a clipboard service nothing is copied and no toast is shown.
        if (cm == null) {
            return;
        }
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        ToastUtil.showMessage("已复制到剪贴板");
    }
}
