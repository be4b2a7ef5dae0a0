/*
 * Shows the auxiliary-materials list page in a WebView, opened with the intent's house id and the
 * account token in the query string, and answers page script through a bridge exposed as jsObj.
 * Bridge calls run on a WebView background thread, so a "share" request is posted to mHandler,
 * which on the UI thread opens a share dialog. The user's choice there sends a webpage message to
 * a WeChat chat or timeline through the IWXAPI made in initViewDisplayHead. A "req_token" request
 * returns user details, plus the token only while the web client reports the first site.
 */
package air.com.csj.homedraw.activity;

import air.com.csj.homedraw.R;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.valririo.common.GPActionCode;
import cn.valririo.common.Utils;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.dialog.CustomShareDialog;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.toolkit.JiaWebViewClient2;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class JiaAuxListActivity extends BaseTitleActivity implements View.OnClickListener {
    /**
     * Message codes for mHandler: 1 opens the share dialog, 2 switches the title bar to a preview
     * state.
     */
    private final int GOTO_PAGE_1 = 1;
    private final int GOTO_PAGE_2 = 2;
    private ActivityViewHolder viewHolder = new ActivityViewHolder();
    private JavaScriptObject mJSObject;
    private String houseId;
    private int mCurrPage = GOTO_PAGE_1;//初始是第一页
    private IWXAPI wxapi;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GOTO_PAGE_1:
                    // Both values come from the Bundle built in jsInteractionApp with optString,
                    // so a key the page left out arrives empty rather than null.
                    String hsId = msg.getData().getString("houseId");
                    String h5Token = msg.getData().getString("token");
                    share(hsId,h5Token);
                    break;
                case GOTO_PAGE_2:
                    // The right-hand text shown here finishes the activity when tapped, through
                    // onClick.
                    viewHolder.mjsdk_head_title.setText("预览");
                    viewHolder.mjsdk_nav_right_txt.setVisibility(View.VISIBLE);
                    viewHolder.mjsdk_nav_right_txt.setText("完成");
                    break;
            }
        }
    };

    @Override
    protected TitleViewHolder initViewHolder() {
        mJSObject = new JavaScriptObject();

        return viewHolder;
    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    @SuppressWarnings("deprecation")
    @Override
    protected void initViewDisplayHead() {
        // Mixed-content mode exists only from Lollipop on, so the call is gated by SDK level; it
        // lets the page load HTTP resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            viewHolder.jia_shopping_web.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        viewHolder.mjsdk_head_title.setText("辅料清单");
        viewHolder.mjsdk_nav_left.setVisibility(View.VISIBLE);
        viewHolder.mjsdk_nav_right_txt.setVisibility(View.GONE);
        viewHolder.mjsdk_nav_right_txt.setOnClickListener(this);

        // Both share methods send through this instance.
        wxapi= WXAPIFactory.createWXAPI(activity, GPActionCode.WeiXin_AppId);

        String url;

        viewHolder.jia_shopping_web.addJavascriptInterface(mJSObject, "jsObj");
        viewHolder.jia_shopping_web.setWebChromeClient(new WebChromeClient());
        WebSettings settings = viewHolder.jia_shopping_web.getSettings();
        settings.setJavaScriptEnabled(true);//支持js
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);// 支持缓存
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // The client gets a base site string and is kept in webClient so the bridge can check
        // whether the current page is still on that site.
        viewHolder.jia_shopping_web.setWebViewClient(webClient = new JiaWebViewClient2(activity, "https://wap.materials.example"));

        String webUrl = AccountManager.getInstance().getConfigUrl().getAuxListUrl();
        houseId = getIntent().getStringExtra("houseId");
        // Example: base URL B, house id h1 and token t give B?houseId=h1&token=t; a missing
        // houseId extra is appended as the text null.
        url = webUrl + "?houseId=" + houseId + "&token=" + AccountManager.getInstance().getToken();
        viewHolder.jia_shopping_web.loadUrl(url);
    }

    /** The web view's client; it tells the bridge whether the page shown is on the site opened first. */
    private JiaWebViewClient2 webClient;

    @Override
    public void onBackClick(View v) {
        super.onBackClick(v);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mjsdk_nav_right_txt) {
            finish();
        }
    }

    /**
     * Either the icon or the label of an option selects the same target, chat or timeline; taps on
     * any other view do nothing.
     */
    private void share(final String hsId,final String h5Token){
        new CustomShareDialog(activity, new CustomShareDialog.ResultHandler() {

            @Override
            public void handle(View view) {

                switch (view.getId()) {
                    case R.id.img_wechat:
                    case R.id.txt_wechat:
                        shareWX(hsId,h5Token);
                        break;
                    case R.id.img_wxcircle:
                    case R.id.txt_wxcircle:
                        shareWXCircle(hsId,h5Token);
                        break;
                    default:
                        break;
                }
            }
        }).show();
    }

    /**
     * Sends the page to a single chat. An empty token falls back to the account token, and an
     * empty house id falls back to the one from the intent.
     */
    private void shareWX(String hsId,String h5Token) {
        if(h5Token.isEmpty() || h5Token == null){
            h5Token = AccountManager.getInstance().getToken();
        }
        if(hsId.isEmpty() || hsId == null){
            hsId = houseId;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = String.format("", hsId, h5Token);
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "辅料清单 ";
        msg.description = "您家户型的“辅料清单报告”，避免装修踩坑，点击进入即可查看。";
        // The launcher icon is scaled to 200x200 before Utils.getBitmapContent turns it into the
        // message thumbnail.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        Bitmap scale = Bitmap.createScaledBitmap(thumb, 200, 200, true);
        msg.thumbData = Utils.getBitmapContent(scale);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "";
        req.message = msg;
        // Scene 0 is the SDK's chat-session scene; shareWXCircle uses 1, the timeline.
        int WX_SCENE_SESSION = 0;
        req.scene = WX_SCENE_SESSION;
        wxapi.sendReq(req);
    }

    /**
     * Works like shareWX but targets the timeline, puts the promotional sentence in the title,
     * sets no description and leaves the transaction unset.
     */
    private void shareWXCircle(String hsId,String h5Token) {
        if(h5Token.isEmpty() || h5Token == null){
            h5Token = AccountManager.getInstance().getToken();
        }
        if(hsId.isEmpty() || hsId == null){
            hsId = houseId;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = String.format("", hsId, h5Token);
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "您家户型的“辅料清单报告”，避免装修踩坑，点击进入即可查看。 ";
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        Bitmap scale = Bitmap.createScaledBitmap(thumb, 200, 200, true);
        msg.thumbData = Utils.getBitmapContent(scale);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        int WX_SCENE_TIMELINE = 1;
        req.scene = WX_SCENE_TIMELINE;
        wxapi.sendReq(req);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jia_cad_template_activity;
    }

    class ActivityViewHolder extends TitleViewHolder {
        WebView jia_shopping_web;
    }

    private class JavaScriptObject {
        public JavaScriptObject() {

        }

        /**
         * Takes a JSON command from page script and returns a JSON reply that always starts with
         * errorCode 0. req_token adds the token (first site only), name, phone, base URL and
         * package identifier. share forwards houseId and token to mHandler and replies with
         * errorCode alone, as do unknown commands and input that is not valid JSON.
         */
        @JavascriptInterface
        public String jsInteractionApp(String msg) {
            System.out.printf("jsInteractionApp, msg:%s \n", msg);
            JSONObject rspJObj = new JSONObject();
            JSONObject jso = null;
            try {
                rspJObj.put("errorCode", 0);

                jso = new JSONObject(msg);

                String cmd = jso.optString("cmd");
                if (cmd.equals("req_token")) {
                    if (webClient.onFirstSite()) {
                        rspJObj.put("token", AccountManager.getInstance().getToken());
                    }
                    // A null or empty name is sent as an empty string; the phone is sent as
                    // returned.
                    rspJObj.put("name", TextUtils.isEmpty(AccountManager.getInstance().getUser().getName()) ? "" : AccountManager.getInstance().getUser().getName());
                    rspJObj.put("phone", AccountManager.getInstance().getUser().getPhone());
                    rspJObj.put("baseUrl", GPActionCode.IP);
                    rspJObj.put("identifier", Utils.getPackageName());
                }else if(cmd.equals("share")){
                    Message msg_h5 = mHandler.obtainMessage();
                    msg_h5.what = GOTO_PAGE_1;
                    Bundle bundle = new Bundle();
                    bundle.putString("houseId",jso.optString("houseId"));
                    bundle.putString("token",jso.optString("token"));
                    msg_h5.setData(bundle);
                    // sendMessage only queues the request, so the dialog opens after this method
                    // has already returned its reply.
                    mHandler.sendMessage(msg_h5);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return rspJObj.toString();
        }

        @JavascriptInterface
        public void closePage() {
            // Unlike the add-template screen, closing here finishes at once with no request or
            // result code.
            finish();
        }
    }
}
