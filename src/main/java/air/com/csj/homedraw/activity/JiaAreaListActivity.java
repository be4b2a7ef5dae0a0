/*
 * Shows a local HTML page, either an area list or a layout list chosen by an integer intent extra,
 * in a web view, and lets the page's script fetch list text passed in as a string extra.
 * initViewDisplayHead registers a JavaScript bridge named mjAreaList, builds a file URL under
 * GPValues.RootPath and loads it. The bridge's callback later reads the stored type and list text.
 */
package air.com.csj.homedraw.activity;

import air.com.csj.homedraw.R;

import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.valririo.holder.TitleViewHolder;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.toolkit.JiaWebViewClient;
import cn.valririo.util.GPValues;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class JiaAreaListActivity extends BaseTitleActivity {
    private ActivityViewHolder viewHolder = new ActivityViewHolder();
    private JavaScriptObject mJSObject;
    private String sListInfo;
    private int mType;

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    @Override
    protected void initViewDisplayHead() {
        viewHolder.mjsdk_nav_left.setVisibility(View.VISIBLE);
        mJSObject = new JavaScriptObject();
        // Registered before loadUrl so the page's scripts can reach the bridge once it loads.
        viewHolder.jia_web.addJavascriptInterface(mJSObject, "mjAreaList");
        sListInfo = getIntent().getStringExtra("string_extra");
        String url = "file:" + GPValues.RootPath;
        url += "res/web/";
        mType = getIntent().getIntExtra("int_extra", 0);
        // Type 0 picks AreaList.html and 1 picks LayoutList.html; any other value leaves the URL
        // ending at res/web/ and the title unchanged.
        if (mType == 0) {
            viewHolder.mjsdk_head_title.setText("面积清单");
            url += "AreaList.html";
        } else if (mType == 1) {
            viewHolder.mjsdk_head_title.setText("布局清单");
            url += "LayoutList.html";
        }
        // A missing file is only logged, and the page is loaded either way.
        File f = new File(url);
        if (!f.exists())
            Log.e("mjlf", "file isnt exist:" + url);
        initWebSetting();
        viewHolder.jia_web.loadUrl(url);
    }

    private void initWebSetting() {
        viewHolder.jia_web.setWebChromeClient(new WebChromeClient());
        viewHolder.jia_web.setWebViewClient(new JiaWebViewClient(activity));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jia_download_activity;
    }

    class ActivityViewHolder extends TitleViewHolder {
        WebView jia_web;
    }

    private class JavaScriptObject {
        @JavascriptInterface
        public String JsCallback_onJSMsg(String msg) {
            System.out.printf("JsCallback_onJSMsg, msg:%s \n", msg);
            JSONObject jso = null;
            try {
                jso = new JSONObject(msg);
                String cmd = jso.optString("cmd");
                // Only the About_Arr command with type 0 or 1 returns the stored list text; other
                // commands and malformed JSON return an empty string.
                if (cmd.equals("About_Arr")) {
                    if (mType == 0 || mType == 1)
                        return sListInfo;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return "";
        }
    }

}
