/*
 * Sets the status bar's background color and switches its icons between light and dark for one
 * activity. Both public methods share prepare for the color and differ only in how they write the
 * system UI flags: the first replaces them all, the second changes only the light-status-bar bit.
 */
package cn.valririo.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色和图标深浅
 */
public class StatusBarUtil {
    private Activity activity;

    private StatusBarUtil(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarUtil getInstance(Activity activity) {
        // Returns a new wrapper on every call; nothing is cached.
        return new StatusBarUtil(activity);
    }

    /**
     * @param darkIcons 深色图标（浅色状态栏用）
     * @param colorRes  状态栏颜色
     */
    public void setStatusBarMode(boolean darkIcons, int colorRes) {
        Window window = prepare(colorRes);
        // Overwrites every system UI flag, so flags such as fullscreen or hidden navigation set
        // earlier are cleared.
        window.getDecorView().setSystemUiVisibility(iconFlag(darkIcons));
    }

    /**
     * 同 setStatusBarMode，但保留宿主页面已经设置的其他 SystemUi 标志（如隐藏导航栏）
     */
    public void setStatusBarMode2(boolean darkIcons, int colorRes) {
        Window window = prepare(colorRes);
        View decor = window.getDecorView();
        // Removes only the light-status-bar bit, so passing false turns dark icons off while every
        // other bit survives.
        int flags = decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags | iconFlag(darkIcons));
    }

    private Window prepare(int colorRes) {
        Window window = activity.getWindow();
        // With the translucent flag set the color would be ignored, so it is cleared before the
        // color is applied.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(activity.getResources().getColor(colorRes));
        return window;
    }

    private int iconFlag(boolean darkIcons) {
        // Dark icons need API 23; on older versions the request is dropped and 0 leaves the icons
        // light.
        return darkIcons && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0;
    }
}
