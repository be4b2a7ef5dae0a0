/*
 * Hosts a web page in a WebView and connects it to native account data and WeChat sharing. During
 * initViewDisplayHead the WebView is configured, JavaScriptObject is exposed as jsObj, and the URL
 * from getAuxTimeUrl is loaded with the intent's houseId and the account token appended. The page
 * calls jsInteractionApp from a WebView background thread: req_token gets an immediate JSON reply,
 * and share is posted to mHandler so that the dialog appears on the activity's thread. From the
 * dialog, shareWX or shareWXCircle sends a web-page message through the IWXAPI made during setup.
 */
package air.com.csj.homedraw.activity;

import air.com.csj.homedraw.R;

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

import cn.valririo.bean.ConfigParamsUrlBean;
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

public class JiaAuxTimeActivity extends BaseTitleActivity implements View.OnClickListener {

    /**
     * The only message value mHandler acts on; the bridge's share command sends it.
     */
    private final int GOTO_PAGE_1 = 1;
    private final int GOTO_PAGE_2 = 2;
    /**
     * Given to the base class by initViewHolder; jia_shopping_web has to be filled in before
     * initViewDisplayHead, which uses it directly.
     */
    private ActivityViewHolder viewHolder = new ActivityViewHolder();
    /**
     * Built in initViewHolder so that it is ready for initViewDisplayHead to register.
     */
    private JavaScriptObject mJSObject;
    private IWXAPI wxapi;
    /**
     * Taken from the intent during setup; used in the page URL and as the house id for sharing
     * when the page sends an empty one.
     */
    private String houseId;
    /**
     * Bound to the looper of the thread that constructs the activity, so a share request arriving
     * on the bridge thread is handled there instead.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The keys read here have to match those put by jsInteractionApp.
            if (msg.what == GOTO_PAGE_1) {
                String hsId = msg.getData().getString("houseId");
                String h5Token = msg.getData().getString("token");
                share(hsId, h5Token);
            }
        }
    };


    @Override
    protected TitleViewHolder initViewHolder() {
        mJSObject = new JavaScriptObject();
        return viewHolder;
    }

    @Override
    protected void initViewDisplayHead() {
        if (Build.VERSION.SDK_INT >= 21) {
            viewHolder.jia_shopping_web.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        viewHolder.mjsdk_head_title.setText("施工进度");
        viewHolder.mjsdk_nav_left.setVisibility(View.VISIBLE);
        viewHolder.mjsdk_nav_right_txt.setVisibility(View.GONE);
        viewHolder.mjsdk_nav_right_txt.setOnClickListener(this);
        // Made once during setup; both share methods depend on it.
        wxapi = WXAPIFactory.createWXAPI(activity, GPActionCode.WeiXin_AppId);
        // Visible to page scripts as window.jsObj, with only @JavascriptInterface methods
        // callable.
        viewHolder.jia_shopping_web.addJavascriptInterface(mJSObject, "jsObj");
        viewHolder.jia_shopping_web.setWebChromeClient(new WebChromeClient() {
        });
        WebSettings settings = viewHolder.jia_shopping_web.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // Assigned inline so that the bridge can later check onFirstSite on this same client.
        viewHolder.jia_shopping_web.setWebViewClient(webClient = new JiaWebViewClient2(activity, "https://wap.shop.example"));
        ConfigParamsUrlBean configUrl = AccountManager.getInstance().getConfigUrl();
        houseId = getIntent().getStringExtra("houseId");
        // Example: houseId 9 and token xyz produce the configured URL plus ?houseId=9&token=xyz;
        // with no extra the text null is appended instead.
        String url = configUrl.getAuxTimeUrl() + "?houseId=" + houseId + "&token=" + AccountManager.getInstance().getToken();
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
        // Finishing is the only response; setup hides this button.
        if (v.getId() == R.id.mjsdk_nav_right_txt) {
           finish();
        }

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jia_cad_template_activity;
    }

    class ActivityViewHolder extends TitleViewHolder {
        WebView jia_shopping_web;
    }
    /**
     * Called on a WebView background thread, so anything that touches the UI, such as sharing,
     * goes through mHandler.
     */
    private class JavaScriptObject {
        public JavaScriptObject() {
        }

        @JavascriptInterface
        public String jsInteractionApp(String jsonString) {
            System.out.printf("jsInteractionApp, msg:%s \n", jsonString);
            JSONObject result = new JSONObject();
            try {
                result.put("errorCode", 0);
                JSONObject json = new JSONObject(jsonString);
                String cmd = json.optString("cmd");
                if (cmd.equals("req_token")) {
                    // After navigation to another site the token is omitted, but the user fields
                    // are still sent.
                    if (webClient.onFirstSite()) {
                        result.put("token", AccountManager.getInstance().getToken());
                    }
                    // TextUtils.isEmpty covers both null and empty, so the name key is always
                    // present.
                    result.put("name", TextUtils.isEmpty(AccountManager.getInstance().getUser().getName()) ? "" : AccountManager.getInstance().getUser().getName());
                    result.put("phone", AccountManager.getInstance().getUser().getPhone());
                    result.put("baseUrl", GPActionCode.IP);
                    result.put("identifier", Utils.getPackageName());
                } else if (cmd.equals("share")) {
                    // Missing houseId or token become empty strings through optString, and the
                    // share methods treat those as a request to use their fallbacks.
                    Message msg = mHandler.obtainMessage();
                    msg.what = GOTO_PAGE_1;
                    Bundle data = new Bundle();
                    data.putString("houseId", json.optString("houseId"));
                    data.putString("token", json.optString("token"));
                    msg.setData(data);
                    mHandler.sendMessage(msg);
                }
            } catch (JSONException e) {
                // A parse error is only printed, and the partial result is still returned.
                e.printStackTrace();
            }
            return result.toString();
        }

        @JavascriptInterface
        public void closePage() {
            finish();
        }
    }
    /**
     * Icon and label ids for each target share a case; all other ids are ignored.
     */
    private void share(final String hsId, final String h5Token) {
        new CustomShareDialog(activity, new CustomShareDialog.ResultHandler() {

            @Override
            public void handle(View id) {
                switch (id.getId()) {
                    case R.id.img_wechat:
                    case R.id.txt_wechat:// 微信
                        shareWX(hsId,h5Token);
                        break;
                    case R.id.img_wxcircle:
                    case R.id.txt_wxcircle:// 微信朋友圈
                        shareWXCircle(hsId,h5Token);
                        break;
                    default:
                        break;
                }
            }

        }).show();
    }
    /**
     * Shares to a chat session, with the account token standing in for an empty h5Token and the
     * intent's houseId for an empty hsId; arguments must be non-null because isEmpty is checked
     * first.
     */
    private void shareWX( String hsId,String h5Token) {
        String token;
        String shareHouseId;
        if (h5Token.isEmpty() || h5Token == null){
            token = AccountManager.getInstance().getToken();
        }else {
            token = h5Token;
        }
        if (hsId.isEmpty() || hsId == null){
            shareHouseId = houseId;
        }else {
            shareHouseId = hsId;
        }
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = String.format("", shareHouseId , token);
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = "辅料清单 ";
        msg.description = "您家户型的“辅料清单报告”，避免装修踩坑，点击进入即可查看。";
        // The launcher icon is scaled to 200 by 200 for the thumbnail bytes.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(thumb, 200, 200, true);
        msg.thumbData = Utils.getBitmapContent(scaledBitmap);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "";
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxapi.sendReq(req);
    }
    /**
     * Uses the same fallbacks as shareWX but targets the timeline scene, with the long text as the
     * title and no description or transaction set.
     */
    private void shareWXCircle(String hsId,String h5Token) {
        String token;
        String shareHouseId;
        if (h5Token.isEmpty() || h5Token == null){
            token = AccountManager.getInstance().getToken();
        }else {
            token = h5Token;
        }
        if (hsId.isEmpty() || hsId == null){
            shareHouseId = houseId;
        }else {
            shareHouseId = hsId;
        }
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = String.format("", shareHouseId , token);
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = "您家户型的“辅料清单报告”，避免装修踩坑，点击进入即可查看。 ";
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(thumb, 200, 200, true);
        msg.thumbData = Utils.getBitmapContent(scaledBitmap);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        wxapi.sendReq(req);
    }
}
