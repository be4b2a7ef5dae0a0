package cn.valririo.common.manager;

import android.app.Activity;
import android.app.Application;

import air.com.csj.homedraw.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of open activities (BaseActivity registers each one) and the application.
 */
public class AppManager {
    /**
     * Kept in opening order.
     */
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        // Removes only the first occurrence of the activity.
        activities.remove(activity);
    }

    public static Application getApplication() {
        return MyApplication.getInstance();
    }

    /** Leaves the app: finishes every open activity. */
    public static void appExit() {
        // Iterates a copy so removeActivity calls from finishing activities can't disturb the
        // loop.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared at once so no stale entries remain even before each activity is destroyed.
        activities.clear();
    }
}
