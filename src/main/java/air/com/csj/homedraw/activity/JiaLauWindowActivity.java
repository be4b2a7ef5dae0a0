/*
 * Web pop-up shown at launch, which may or may not let the user close it. initDataBeforeView reads
 * three extras from the intent: whether closing is allowed, the page URL and a display time in
 * seconds. initViewDisplayHead loads the URL, exposes a JavaScript bridge and shows the left nav
 * button only when closing is allowed. A timer finishes the activity when the display time runs
 * out, and while closing is not allowed both the back key and the back button do nothing.
 */
package air.com.csj.homedraw.activity;

import air.com.csj.homedraw.R;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.valririo.holder.TitleViewHolder;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.toolkit.JiaWebViewClient;
import cn.valririo.util.EmptyUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动弹窗页面，是否可关闭由调用方决定
 */
public class JiaLauWindowActivity extends BaseTitleActivity {
    class ActivityViewHolder extends TitleViewHolder {
        WebView ver_profile;
    }
    /**
     * Bridge registered under the name "mjProcedure", and page scripts reach its methods through
     * that name.
     */
    private JavaScriptObject mJSObject;
    private ActivityViewHolder viewHolder = new ActivityViewHolder();

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jia_lauwindow_activity;
    }
    private String url;

    @Override
    protected void initViewDisplayHead() {
        viewHolder.mjsdk_head_title.setText("厨设计");
        viewHolder.ver_profile.setWebChromeClient(new WebChromeClient() {
        });
        viewHolder.ver_profile.setWebViewClient(new JiaWebViewClient(activity));
        mJSObject = new JavaScriptObject();
        viewHolder.ver_profile.addJavascriptInterface(mJSObject, "mjProcedure");
        viewHolder.ver_profile.loadUrl(url);
        viewHolder.mjsdk_nav_right.setVisibility(View.INVISIBLE);

        if (canClose)
            viewHolder.mjsdk_nav_left.setVisibility(View.VISIBLE);
        else
            viewHolder.mjsdk_nav_left.setVisibility(View.INVISIBLE);
    }

    /**
     * Defaults to false, so without the extra the user cannot dismiss the pop-up.
     */
    private boolean canClose = false;
    /**
     * Display time in seconds. It is multiplied by 1000 for postDelayed, so 5 gives 5000 ms.
     */
    private int activeTime = 0;

    @Override
    protected void initDataBeforeView() {
        super.initDataBeforeView();
        // initViewDisplayHead reads url and canClose, so these extras must be read before it runs.
        canClose = activity.getIntent().getBooleanExtra("boolean_extra", false);
        url = activity.getIntent().getStringExtra("string_extra");
        activeTime = activity.getIntent().getIntExtra("id_extra", 0);
    }

    @Override
    protected void initDataAfterView() {
        super.initDataAfterView();
        // The close timer is scheduled only when EmptyUtils does not treat the time as empty.
        if (!EmptyUtils.isEmpty(activeTime)) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 显示时间到后自动关闭
                    finish();
                }
            }, activeTime * 1000);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && !canClose) {
            // Returning true consumes the back key, so the activity stays open.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackClick(View view) {
        if (!canClose) {
            return;
        }
        super.onBackClick(view);
    }

    @Override
    public void finishAnim() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private class JavaScriptObject {
        @JavascriptInterface
        public void JsCallback_onJSMsg(String msg) {
            System.out.printf("JsCallback_onJSMsg, msg:%s \n", msg);
            JSONObject jObject = null;
            try {
                jObject = new JSONObject(msg);
                String cmd = jObject.optString("cmd");
                if (cmd.equals("upgrade")) {
                    Uri uri = Uri.parse(jObject.optString("upgradeUrl"));
                    Intent i = new Intent(Intent.ACTION_VIEW, uri);
                    i.addCategory(Intent.CATEGORY_BROWSABLE);
                    startActivity(i);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
