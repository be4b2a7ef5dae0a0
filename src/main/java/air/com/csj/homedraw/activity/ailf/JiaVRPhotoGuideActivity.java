/*
 * Shows a local HTML guide for VR shooting in a WebView and closes with RESULT_OK when the page
 * says it is done. The page calls back through a JavaScript bridge registered as mjObject, and a
 * message whose cmd is complete ends the screen. Tapping the title five times also closes it with
 * RESULT_OK.
 */
package air.com.csj.homedraw.activity.ailf;

import air.com.csj.homedraw.R;

import android.app.Activity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.valririo.holder.TitleViewHolder;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.toolkit.JiaWebViewClient;
import cn.valririo.util.AppUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class JiaVRPhotoGuideActivity extends BaseTitleActivity implements View.OnClickListener {
    private final static int EVENT_UPLOAD_RET = 0;
    /**
     * Counts taps on the title. It stops at 4, and the next tap finishes the screen.
     */
    private int clean_cache_hits;
    private ActivityViewHolder viewHolder = new ActivityViewHolder();
    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jia_download_activity;
    }

    class ActivityViewHolder extends TitleViewHolder {
        WebView jia_web;
    }

    @Override
    protected void initViewDisplayHead() {
        viewHolder.mjsdk_nav_left.setVisibility(View.VISIBLE);
        viewHolder.mjsdk_head_title.setText("VR拍摄-引导页");
        viewHolder.mjsdk_nav_right.setVisibility(View.INVISIBLE);
        viewHolder.mjsdk_head_title.setOnClickListener(this);
        this.mJSObject = new JavaScriptObject();
        // The bridge is added before loadUrl, so the page can reach it as mjObject.
        viewHolder.jia_web.addJavascriptInterface(mJSObject,"mjObject");
        initWebSetting();
        String url;
        // Loads vrScene.html from the web folder under the app's local temporary source path,
        // using a file: URL.
        url = "file:"+AppUtil.getInstance(this).localeTempSourcePath()+"/web/vrScene.html";
        viewHolder.jia_web.loadUrl(url);
    }

    /**
     * webView 的基本设置
     */
    private void initWebSetting() {
        viewHolder.jia_web.setWebChromeClient(new WebChromeClient(){

        });
        viewHolder.jia_web.getSettings().setJavaScriptEnabled(true);
        viewHolder.jia_web.setWebViewClient(new JiaWebViewClient(activity));
    }

    private JavaScriptObject mJSObject;
    private class JavaScriptObject {
        @JavascriptInterface
        public void jsInteractionApp(String jssonMsg) {
            System.out.printf("JsCallback_onJSMsg, msg:%s \n", jssonMsg);
            try {
                JSONObject obj = new JSONObject(jssonMsg);
                String cmd = obj.optString("cmd");
                if(cmd.equals("complete")){
                    setResult(Activity.RESULT_OK);
                    finish();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mjsdk_head_title) {
            // Taps one to four raise the count from 0 to 4. The fifth tap finds 4, which is not
            // below 4, and finishes the screen.
            if(clean_cache_hits<4){
                clean_cache_hits += 1;
            }else{
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }
}
