/*
 * Gives dp conversion, screen width, price formatting and network state from one stored
 * application context, and builds the app's storage paths. Each path helper goes through
 * getStorageRootPath and so through getStorageRootDic. The instance methods need getInstance
 * first; the static path helpers need only the application instance to be set when external
 * storage is absent.
 */
package cn.valririo.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import air.com.csj.homedraw.MyApplication;

import cn.valririo.common.Utils;

import java.io.File;

/**
 * 屏幕、网络和本地存储目录。存储根目录是外部存储（不可用时为应用自己的 files 目录），
 * 应用的数据都在其下的 /jmm 里。
 */
public class AppUtil {
    private static AppUtil instance;
    private Context context;

    /**
     * Keeps the application context, so the singleton holds no activity however it was first
     * obtained.
     */
    private AppUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first call's context is used; later arguments are ignored.
     */
    public static AppUtil getInstance(Context context) {
        if (instance == null) {
            instance = new AppUtil(context);
        }
        return instance;
    }

    public int dip2px(int dp) {
        return Utils.dip2px(context, dp);
    }

    public int getDisplayWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public String getNumberFormatByPrice(double number, int digits) {
        return Utils.getNumberFormatByPrice(number, digits);
    }

    /**
     * @param includeMobile true: any connected network counts; false: Wi-Fi only
     */
    public boolean isNetworkAvailable(boolean includeMobile) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return false;
        }
        // Example: a connected mobile network gives true with includeMobile and false without it;
        // connected Wi-Fi gives true either way.
        return includeMobile || info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 全景照片目录（以 / 结尾），每个房间的照片在其下的一个子目录里
     */
    public String getVRPath() {
        return getStorageRootPath() + "/jmm/vr/";
    }

    /**
     * 建好全景照片目录
     */
    public void createPath() {
        File dir = new File(getVRPath());
        if (!dir.exists()) {
            // mkdirs also creates the missing /jmm parent.
            dir.mkdirs();
        }
    }

    /**
     * 本地临时资源目录，放从 assets 拷出的本地网页（web/vrScene.html）
     */
    public String localeTempSourcePath() {
        return getStorageRootPath() + "/jmm/temp";
    }

    public static File getStorageRootDic() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory();
        }
        MyApplication app = MyApplication.getInstance();
        // Null when the application instance is not set yet; getStorageRootPath guards that null.
        return app == null ? null : app.getFilesDir();
    }

    public static String getStorageRootPath() {
        File root = getStorageRootDic();
        return root == null ? "" : root.getPath();
    }

    /**
     * 下载升级包等文件存放的本地目录
     */
    public static String getLocalStorageRootPath() {
        return getStorageRootPath();
    }
}
