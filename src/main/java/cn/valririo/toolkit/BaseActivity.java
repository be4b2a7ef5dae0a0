package cn.valririo.toolkit;

import air.com.csj.homedraw.MyApplication;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentActivity;

import cn.jalreza.lib.MJReqBean;
import cn.jalreza.lib.MJSdk;
import cn.valririo.bean.MJSdkReqBean.SdkGetHouseAreaList;
import cn.valririo.common.UmengPushUtil;
import cn.valririo.common.Utils;
import cn.valririo.common.manager.AppManager;
import cn.valririo.dialog.LoadingDialog;

import com.alibaba.fastjson.JSONObject;

/**
 * Base of every screen: registers it with AppManager, shows the loading dialog, opens and
 * closes with an animation, and (when enabled) closes on a swipe from the left edge.
 */
public class BaseActivity extends FragmentActivity {
    public BaseActivity activity = this;
    protected LoadingDialog progressDialog;
    private boolean swipeBackEnable;
    /**
     * -1 means no edge swipe is under way; otherwise this is the x where the finger went down.
     */
    private float swipeStartX = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is added here and removed in onDestroy, so AppManager's list follows each
        // screen's lifetime.
        AppManager.addActivity(this);
        intentAnim();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getInstance may be null; in that case the current screen is not recorded.
        MyApplication app = MyApplication.getInstance();
        if (app != null) {
            app.SetCurrActivity(this);
        }
        // This runs on every resume, not only on create, so subclasses recheck each time the
        // screen returns.
        isToken();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the window goes away, because a dialog still showing on a
        // destroyed activity leaks its window.
        hideProgressDialog();
        AppManager.removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition must follow finish() to apply to this close.
        finishAnim();
    }

    /** Token check hook, run on each resume; the login screens override it. */
    protected void isToken() {
    }

    protected void intentAnim() {
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public void finishAnim() {
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    public void messagePush() {
        UmengPushUtil.getInstance().initPushOnAppStart(this);
    }

    public void showProgressDialog() {
        showProgressDialog("加载中...");
    }

    public void showProgressDialog(String msg) {
        // Showing is skipped on a finishing screen, because its window may already be gone.
        if (isFinishing()) {
            return;
        }
        // There is one dialog per screen, created on first use and reused; later calls only change
        // the message.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
            // It is not cancelable, yet back still dismisses it through the key listener below;
            // returning false leaves the key to the default handling.
            progressDialog.setCancelable(false);
            progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                        dialog.dismiss();
                    }
                    return false;
                }
            });
        }
        progressDialog.setMessage(msg);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideProgressDialog() {
        // Dismiss can throw when the window is already detached; the error is only logged.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The result of an engine request, or null once failWhat has gone to handler with the engine's
     * message (fail when it answers nothing); a result without key (when one is named) fails too.
     */
    protected JSONObject engineResult(String req, String key, Handler handler, int failWhat, String fail) {
        // parseObject gives null for a null or empty reply, which is handled below.
        JSONObject object = JSONObject.parseObject(MJSdk.getInstance().Execute(req));
        JSONObject result = object == null ? null : object.getJSONObject("result");
        // && binds tighter than ||: this fails when there is no result, or when a named key is
        // missing from it.
        if (result == null || key != null && result.get(key) == null) {
            Message msg = handler.obtainMessage(failWhat);
            Bundle bundle = new Bundle();
            // With no parsed reply the caller's fallback text is used; otherwise the engine's own
            // errorMessage.
            bundle.putString("message", object == null ? fail : object.getString("errorMessage"));
            msg.setData(bundle);
            handler.sendMessage(msg);
            return null;
        }
        return result;
    }

    /** The house's area list from the engine (house/arealist: areaList, doorList, windowList, yakouList). */
    protected JSONObject engineAreaList(String houseId, Handler handler, int failWhat) {
        SdkGetHouseAreaList req = new SdkGetHouseAreaList();
        req.identifer._id = houseId;
        // This fails unless the result holds areaList.
        return engineResult(req.getString(), "areaList", handler, failWhat, "获取房间面积失败");
    }

    /** The house's wiring, plumbing and other materials from the engine (circuit/get_circuit_consumablesList). */
    protected JSONObject engineConsumables(String houseId, Handler handler, int failWhat) {
        MJReqBean.SdkCircuitConsumables req = new MJReqBean.SdkCircuitConsumables();
        req.identifer._id = houseId;
        req.fileId = MJReqBean.TAG_HOUSE_DESIGN;
        // No key is required, so any non-null result counts as success.
        return engineResult(req.getString(), null, handler, failWhat, "获取水电清单失败");
    }

    /** Full screen without the navigation bar. */
    public void hideNavigation(Activity activity) {
        // IMMERSIVE_STICKY lets the bars reappear briefly on a swipe, then hide again.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /** Hides the soft keyboard shown for {@code view}. */
    public void hintInputMethod(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null view or a missing service does nothing.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    /** With swipe back on, a swipe from the left edge over a third of the screen closes the screen. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackEnable) {
            int width = getWindow().getDecorView().getWidth();
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                // A swipe can only start within 20 dp of the left edge; a touch elsewhere is
                // marked -1 and ignored.
                swipeStartX = ev.getX() < Utils.dip2px(this, 20) ? ev.getX() : -1;
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && swipeStartX >= 0) {
                // Example: on a 1080 px wide window, the finger must travel more than 360 px to
                // the right.
                boolean swiped = ev.getX() - swipeStartX > width / 3f;
                swipeStartX = -1;
                if (swiped) {
                    finish();
                    // The event is consumed so the UP does not reach the views of a closing
                    // screen.
                    return true;
                }
            }
        }
        // MOVE and all other events pass through, so child views still scroll during a swipe.
        return super.dispatchTouchEvent(ev);
    }
}
