/*
 * Stand-in for cn.jalreza.lib.JMMView, the survey engine's drawing view (a Cocos2d-x GL surface
 * driven by the native libjalreza, which can't be had here). It draws a plain grid where the engine
 * would draw the plan, runs "GL thread" work on the main looper, and once attached to a window
 * makes the engine report that it is ready ({"cmd":"event_OnInitEnd"}) through MJSdk's own event
 * path, as the engine does when its surface is created.
 */
package cn.jalreza.lib;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jalreza.bluetooth.MeasureDevice;

public class JMMView extends View {
    private static final String INIT_END = "{\"cmd\":\"event_OnInitEnd\"}";
    /** Shown until the first scene is ready (resetSurfaceViewBackground). */
    private static final int LOADING_COLOR = 0xFF37474F;
    private static final int SCENE_COLOR = 0xFFF5F5F5;

    private final Handler mGLHandler = new Handler(Looper.getMainLooper());
    private final Paint mGridPaint = new Paint();
    private Activity mActivity;
    private boolean mInitSent;

    public JMMView(Context context) {
        this(context, null);
    }

    public JMMView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGridPaint.setColor(Color.rgb(0xB0, 0xBE, 0xC5));
        mGridPaint.setStrokeWidth(1f);
        setBackgroundColor(LOADING_COLOR);
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    /** The engine's work queue: requests posted here run one after another on the main looper. */
    public void runOnGLThread(Runnable runnable) {
        mGLHandler.post(runnable);
    }

    /** Rendering resumes; the stand-in draws only on demand, so there is nothing to restart. */
    public void onResume() {
        invalidate();
    }

    /** Rendering pauses; nothing runs in the background to stop. */
    public void onPause() {
    }

    /** Drops the loading background once the engine has answered the first request. */
    public void resetSurfaceViewBackground() {
        setBackgroundColor(SCENE_COLOR);
        invalidate();
    }

    /**
     * The engine's laser-meter button: with the Bluetooth and location permissions granted it starts
     * the meter, otherwise it asks for them once more (request 21) unless this is that answer.
     */
    public void checkBLPermission(boolean again) {
        if (mActivity == null) {
            return;
        }
        String[] perms = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                        Manifest.permission.ACCESS_FINE_LOCATION}
                : new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        for (String p : perms) {
            if (ContextCompat.checkSelfPermission(mActivity, p) != PackageManager.PERMISSION_GRANTED) {
                if (!again) {
                    ActivityCompat.requestPermissions(mActivity, perms, 21);
                }
                return;
            }
        }
        MeasureDevice.getInstance().startMeasUtility();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!mInitSent) {
            mInitSent = true;
            mGLHandler.post(new Runnable() {
                @Override
                public void run() {
                    MJSdk.getInstance().callMessageListener(INIT_END);
                }
            });
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float step = 40 * getResources().getDisplayMetrics().density;
        for (float x = step; x < getWidth(); x += step) {
            canvas.drawLine(x, 0, x, getHeight(), mGridPaint);
        }
        for (float y = step; y < getHeight(); y += step) {
            canvas.drawLine(0, y, getWidth(), y, mGridPaint);
        }
    }
}
