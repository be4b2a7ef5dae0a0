/*
 * Shows the add-construction-item web page in a WebView and answers its script through a bridge
 * exposed as mjCADTemplate. initViewDisplayHead sets up the view, loads the page and copies four
 * intent extras into fields. The bridge echoes those fields back on a req_token request, adding
 * the account token only while the web client reports the first site. When the page calls
 * closePage, initMaterialList's task, on a normal response, caches the material-list JSON, sets
 * RESULT_OK and finishes.
 */
package air.com.csj.homedraw.activity;

import air.com.csj.homedraw.R;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.valririo.common.GPActionCode;
import cn.valririo.common.LogUtil;
import cn.valririo.common.SPUtil;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.request.JiaGetMaterialListRequest;
import cn.valririo.response.JiaBaseResponse;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.toolkit.JiaWebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
@SuppressWarnings("deprecation")
public class JiaAddBaoJiaTemplateActivity extends BaseTitleActivity implements View.OnClickListener {
    private ActivityViewHolder viewHolder = new ActivityViewHolder();
    private JavaScriptObject mJSObject;
    private int type;
    private String materialId;
    private int position;
    private boolean isOther;

    @Override
    protected TitleViewHolder initViewHolder() {
        // initViewDisplayHead registers this same instance with the web view, so it must exist
        // before that call.
        mJSObject = new JavaScriptObject();
        return viewHolder;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jia_cad_template_activity;
    }

    @Override
    protected void initViewDisplayHead() {
        viewHolder.mjsdk_head_title.setText("添加施工项");
        viewHolder.mjsdk_nav_left.setVisibility(View.VISIBLE);
        // The right-hand title text starts hidden, but its click listener is still attached and
        // finishes the activity.
        viewHolder.mjsdk_nav_right_txt.setVisibility(View.GONE);
        viewHolder.mjsdk_nav_right_txt.setOnClickListener(this);
        // Page script reaches the bridge as window.mjCADTemplate; only its @JavascriptInterface
        // methods are callable.
        viewHolder.jia_shopping_web.addJavascriptInterface(mJSObject, "mjCADTemplate");
        viewHolder.jia_shopping_web.setWebChromeClient(new WebChromeClient());
        WebSettings settings = viewHolder.jia_shopping_web.getSettings();
        settings.setJavaScriptEnabled(true);//支持js
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);// 支持缓存
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // Keeping the client in webClient lets the bridge ask whether the current page is on the
        // first site before it hands out the token.
        viewHolder.jia_shopping_web.setWebViewClient(webClient = new JiaWebViewClient(activity));
        viewHolder.jia_shopping_web.loadUrl(GPActionCode.ADD_BAOJIA_TEMPLATE_URL);
        // Absent extras fall back to 0 for the ints, null for the material id and false for the
        // flag; the bridge leaves out a position of 0, a null id and a false flag.
        type = getIntent().getIntExtra("int_extra", 0);
        materialId = getIntent().getStringExtra("string_extra");
        position = getIntent().getIntExtra("int_extra2", 0);
        isOther = getIntent().getBooleanExtra("boolean_extra", false);
        LogUtil.trace("Type = " + type);
    }

    /** The web view's client; it tells the bridge whether the page shown is on the site opened first. */
    private JiaWebViewClient webClient;

    @Override
    public void onBackClick(View view) {
        super.onBackClick(view);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mjsdk_nav_right_txt) {
            finish();
        }
    }

    /**
     * On a normal response the task stores the raw JSON under the MaterialRoadWork preference key,
     * then reports RESULT_OK and closes this screen.
     */
    private void initMaterialList() {
        JiaGetMaterialListRequest materialListRequest = new JiaGetMaterialListRequest();
        JiaBaseAsyncHttpTask mMaterialListTask = new JiaBaseAsyncHttpTask(activity, materialListRequest) {
            @Override
            public void onNormal(JiaBaseResponse baseResponse, String msg, String responseJson) {
                super.onNormal(baseResponse, msg, responseJson);
                LogUtil.trace("MaterialRoadWork responseJson = " + responseJson);
                SPUtil.getInstance(activity).setSP("MaterialRoadWork", responseJson);
                // Qualified with the outer class because this code runs inside the anonymous task
                // subclass.
                JiaAddBaoJiaTemplateActivity.this.setResult(RESULT_OK);
                JiaAddBaoJiaTemplateActivity.this.finish();

            }
        };
    }

    class ActivityViewHolder extends TitleViewHolder {
        WebView jia_shopping_web;
    }

    private class JavaScriptObject {
        public JavaScriptObject() {
        }

        /**
         * Takes a JSON string from page script and returns a JSON string that always holds
         * errorCode 0. Example: {"cmd":"req_token"} with type 3, position 0, no flag and no
         * material gives errorCode, token (first site only) and type 3; any other cmd gives
         * errorCode alone.
         */
        @JavascriptInterface
        public String JsCallback_onJSMsg(String msg) {
            System.out.printf("JsCallback_onJSMsg, msg:%s \n", msg);
            JSONObject rspJObj = new JSONObject();
            JSONObject jso = null;
            try {
                rspJObj.put("errorCode", 0);
                jso = new JSONObject(msg);
                // optString never returns null, even when cmd is missing, so equals cannot throw
                // here.
                String cmd = jso.optString("cmd");
                if (cmd.equals("req_token")) {
                    if (webClient.onFirstSite()) {
                        rspJObj.put("token", AccountManager.getInstance().getToken());
                    }
                    rspJObj.put("type", type);
                    // Only positive positions are sent.
                    if (position > 0) {
                        rspJObj.put("position", position);
                    }
                    if (isOther) {
                        rspJObj.put("other", "1");
                    }
                    if (!TextUtils.isEmpty(materialId)) {
                        rspJObj.put("material", materialId);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return rspJObj.toString();
        }

        @JavascriptInterface
        public void closePage() {
            initMaterialList();
        }
    }
}
