/*
 * Loads a quotation page for custom work items in a WebView and exposes a JavaScript bridge named
 * mjProcedure. On start, a token is fetched from MJSdk and added to the page URL; the WebView is
 * set up only when that token call reports errorCode 0. Js_getToken lets the page fetch a fresh
 * token, but only while webClient.onFirstSite() holds. When the page sends closePage to
 * JsCallback_onJSMsg, a material-list request is built. Its normal response is stored in SPUtil
 * under MaterialRoadWork before the activity finishes.
 */
package air.com.csj.homedraw.activity;

import air.com.csj.homedraw.R;

import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.jalreza.lib.MJSdk;
import cn.valririo.bean.MJSdkReqBean;
import cn.valririo.common.LogUtil;
import cn.valririo.common.SPUtil;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.request.JiaGetMaterialListRequest;
import cn.valririo.response.JiaBaseResponse;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.toolkit.JiaWebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义流程工艺
 */
public class JiaCustomProcedureView extends BaseTitleActivity {

    private JavaScriptObject mJSObject;
    private ActivityViewHolder viewHolder = new ActivityViewHolder();

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    @Override
    protected void initViewDisplayHead() {
        viewHolder.mjsdk_nav_left.setVisibility(View.VISIBLE);
        viewHolder.mjsdk_head_title.setText("自定义施工项");
        viewHolder.mjsdk_nav_right.setVisibility(View.INVISIBLE);
        mJSObject = new JavaScriptObject();
        viewHolder.jia_web.addJavascriptInterface(mJSObject, "mjProcedure");
        // The token is appended straight after token=, so the URL is complete only when the token
        // call below succeeds.
        String url = "https://webapp.quotation.example/Quotation?token=";
        MJSdkReqBean.SdkGetTokenReq tokenReq = new MJSdkReqBean.SdkGetTokenReq();
        // MJSdk.Execute takes the request as a JSON string and returns JSON. errorCode 0 means
        // result.token holds the token.
        String result = MJSdk.getInstance().Execute(tokenReq.getString());

        JSONObject result_JSONObject;
        try {
            result_JSONObject = new JSONObject(result);
            if (0 == result_JSONObject.optInt("errorCode")) {
                JSONObject mResult_JSONObject = result_JSONObject.optJSONObject("result");
                String token = mResult_JSONObject.getString("token");
                url += token;
            } else {
                // A nonzero errorCode returns before initWebSetting and loadUrl, so the WebView is
                // never configured or loaded. A JSONException, by contrast, is caught and the URL
                // loads without a token.
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        initWebSetting();
        viewHolder.jia_web.loadUrl(url);
    }

    private void initWebSetting() {
        viewHolder.jia_web.getSettings().setJavaScriptEnabled(true);
        viewHolder.jia_web.setWebChromeClient(new WebChromeClient() {});

        // webClient is assigned while it is installed, and Js_getToken reads it to decide whether
        // to hand out a token.
        viewHolder.jia_web.setWebViewClient(webClient = new JiaWebViewClient(activity));
    }

    /** The web view's client; it tells the bridge whether the page shown is on the site opened first. */
    private JiaWebViewClient webClient;

    @Override
    protected int getLayoutResId() {
        return R.layout.jia_download_activity;
    }

    private class JavaScriptObject {

        @JavascriptInterface
        public String Js_getToken() {
            // A page off the first site gets "" without MJSdk being called.
            if (!webClient.onFirstSite()) {
                return "";
            }
            MJSdkReqBean.SdkGetTokenReq tokenReq = new MJSdkReqBean.SdkGetTokenReq();
            String result = MJSdk.getInstance().Execute(tokenReq.getString());

            JSONObject result_JSONObject;
            try {
                result_JSONObject = new JSONObject(result);
                if (0 == result_JSONObject.optInt("errorCode")) {
                    JSONObject mResult_JSONObject = result_JSONObject.optJSONObject("result");
                    String token = mResult_JSONObject.getString("token");
                    return token;
                } else {
                    String errorMessage = result_JSONObject.optString("errorMessage");
                    if (!android.text.TextUtils.isEmpty(errorMessage)) {
                        return "";
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return "";
        }

        @JavascriptInterface
        public void JsCallback_onJSMsg(String msg) {
            System.out.printf("JsCallback_onJSMsg, msg:%s \n", msg);
            JSONObject json_msg = null;
            try {
                json_msg = new JSONObject(msg);
                String result_type = "";
                result_type = json_msg.optString("cmd");

                if (result_type.equals("closePage")) {//关闭页面

                    // finish happens only in onNormal, so the page stays open until this request
                    // returns a normal response. The response JSON is saved under MaterialRoadWork
                    // first.
                    JiaGetMaterialListRequest request = new JiaGetMaterialListRequest();
                    new JiaBaseAsyncHttpTask(activity,request) {
                        @Override
                        public void onNormal(JiaBaseResponse response, String extra,String responseJson) {
                            super.onNormal(response, extra,responseJson);
                            LogUtil.trace("MaterialRoadWork responseJson = " + responseJson);
                            SPUtil.getInstance(activity).setSP("MaterialRoadWork", responseJson);
                            finish();
                        }

                        @Override
                        public void onStart() {}
                    };

                } else if (result_type.equals("fail")) {

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    class ActivityViewHolder extends TitleViewHolder {
        WebView jia_web;
    }
}
