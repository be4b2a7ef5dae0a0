/*
 * Starts a ProgressWheel spinning at a fixed 0.75 spin speed as soon as one is attached.
 */
package cn.valririo.widget;

import android.content.Context;

import com.pnikosis.materialishprogress.ProgressWheel;

/**
 * 进度对话框里的转圈控件助手：接上 ProgressWheel 后让它转起来，外观取布局里的属性。
 */
public class ProgressHelper {
    private ProgressWheel mProgressWheel;
    private final float mSpinSpeed = 0.75f;

    public ProgressHelper(Context context) {
    }

    public void setProgressWheel(ProgressWheel progressWheel) {
        mProgressWheel = progressWheel;
        // Null is accepted and simply leaves nothing spinning.
        if (mProgressWheel != null) {
            mProgressWheel.setSpinSpeed(mSpinSpeed);
            mProgressWheel.spin();
        }
    }
}
