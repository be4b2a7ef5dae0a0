/*
 * Shows a cost page for one house in a WebView and exposes a JavaScript bridge named jsObj.
 * initViewDisplayHead configures the WebView and installs a JiaWebViewClient2 as webClient. It
 * then loads the configured cost URL, with the intent's houseId and the account token added as
 * query parameters. Through jsInteractionApp the page can ask for user details and the token,
 * which is returned only while webClient.onFirstSite() holds. It can also ask to share: the
 * request is posted through mHandler to the UI thread, where share opens a dialog that sends a
 * WeChat session or timeline message. closePage from the page and the right title text both finish
 * the activity.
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

public class JiaCostPriceActivity extends BaseTitleActivity implements View.OnClickListener {

    private ActivityViewHolder viewHolder = new ActivityViewHolder();
    private final int GOTO_PAGE_1 = 1;
    private final int GOTO_PAGE_2 = 2;
    private JavaScriptObject mJSObject;
    private IWXAPI wxapi;
    private String houseId;

    @Override
    protected TitleViewHolder initViewHolder() {
        // mJSObject is created here, and initViewDisplayHead registers it with the WebView, so
        // that method must run after this one.
        mJSObject = new JavaScriptObject();
        return viewHolder;
    }

    @Override
    protected void initViewDisplayHead() {
        // setMixedContentMode exists only from API 21. ALWAYS_ALLOW lets an https page load http
        // subresources.
        if (Build.VERSION.SDK_INT >= 21) {
            viewHolder.jia_shopping_web.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        viewHolder.mjsdk_head_title.setText("用工成本");
        viewHolder.mjsdk_nav_left.setVisibility(View.VISIBLE);
        viewHolder.mjsdk_nav_right_txt.setVisibility(View.GONE);
        // The right title text is hidden at this point, but if it is shown, tapping it reaches
        // onClick and finishes the activity.
        viewHolder.mjsdk_nav_right_txt.setOnClickListener(this);
        wxapi = WXAPIFactory.createWXAPI(activity, GPActionCode.WeiXin_AppId);
        viewHolder.jia_shopping_web.addJavascriptInterface(mJSObject, "jsObj");
        viewHolder.jia_shopping_web.setWebChromeClient(new WebChromeClient());
        WebSettings settings = viewHolder.jia_shopping_web.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // webClient is assigned in the same expression that installs it, before loadUrl, so it is
        // set by the time the page can call the bridge's req_token.
        viewHolder.jia_shopping_web.setWebViewClient(webClient = new JiaWebViewClient2(activity, "https://wap.shop-partner.example"));
        ConfigParamsUrlBean bean = AccountManager.getInstance().getConfigUrl();


        // Without a houseId extra, getStringExtra returns null and string concatenation writes the
        // text null into the query.
        houseId = getIntent().getStringExtra("houseId");
        // For houseId 12 and token abc, the loaded address is the configured cost URL followed by
        // ?houseId=12&token=abc.
        String url = bean.getAuxCostPriceUrl() + "?houseId=" + houseId + "&token=" + AccountManager.getInstance().getToken();
        viewHolder.jia_shopping_web.loadUrl(url);
    }

    /** The web view's client; it tells the bridge whether the page shown is on the site opened first. */
    private JiaWebViewClient2 webClient;


    /**
     * Only what == 1, posted by the bridge's share command, is handled. The houseId and token are
     * read from the Bundle keys written in jsInteractionApp.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {//分享操作
                String hsId = msg.getData().getString("houseId");
                String h5Token = msg.getData().getString("token");
                share(hsId, h5Token);
            }
        }
    };

    private void share(final String hsId, final String h5Token) {
        // The dialog reports the clicked view. The image and text views of each option lead to the
        // same share call, and other ids do nothing.
        CustomShareDialog dialog = new CustomShareDialog(activity, new CustomShareDialog.ResultHandler() {

            @Override
            public void handle(View v) {
                switch (v.getId()) {
                    case R.id.img_wechat:
                    case R.id.txt_wechat:
                        shareWX(hsId, h5Token);
                        break;
                    case R.id.img_wxcircle:
                    case R.id.txt_wxcircle:
                        shareWXCircle(hsId, h5Token);
                        break;
                }
            }

        });
        dialog.show();
    }

    private void shareWX(String hsId, String h5Token) {
        // Values from the bridge come from optString, so they are "" rather than null when
        // missing. Empty values fall back to the account token and to the houseId from the intent.
        if (h5Token.isEmpty() || h5Token == null) {
            h5Token = AccountManager.getInstance().getToken();
        }
        if (hsId.isEmpty() || hsId == null) {
            hsId = houseId;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = String.format("", hsId, h5Token);
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "辅料清单 ";
        msg.description = "您家户型的“辅料清单报告”，避免装修踩坑，点击进入即可查看。";
        // The launcher icon is scaled to 200×200 before conversion to bytes with
        // Utils.getBitmapContent and use as the message thumbnail.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(thumb, 200, 200, true);
        msg.thumbData = Utils.getBitmapContent(scaledBitmap);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "";
        req.message = msg;
        // WXSceneSession targets a single chat, whereas shareWXCircle uses WXSceneTimeline.
        req.scene = SendMessageToWX.Req.WXSceneSession;

        wxapi.sendReq(req);
    }

    /**
     * Builds the same webpage message as shareWX, but with no description and no transaction, and
     * sends it to the timeline scene.
     */
    private void shareWXCircle(String hsId, String h5Token) {
        if (h5Token.isEmpty() || h5Token == null) {
            h5Token = AccountManager.getInstance().getToken();
        }
        if (hsId.isEmpty() || hsId == null) {
            hsId = houseId;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = String.format("", hsId, h5Token);
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "您家户型的“辅料清单报告”，避免装修踩坑，点击进入即可查看。 ";
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(thumb, 200, 200, true);
        msg.thumbData = Utils.getBitmapContent(scaledBitmap);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;

        wxapi.sendReq(req);
    }

    private class JavaScriptObject {

        @JavascriptInterface
        public String jsInteractionApp(String msg) {
            System.out.printf("jsInteractionApp, msg:%s \n", msg);

            JSONObject json = new JSONObject();
            try {
                json.put("errorCode", 0);
                JSONObject cmdObj = new JSONObject(msg);
                String cmd = cmdObj.optString("cmd");
                if (cmd.equals("req_token")) {
                    // The token is left out when the page shown is not on the site opened first;
                    // name, phone, baseUrl and identifier are still sent.
                    if (webClient.onFirstSite()) {
                        json.put("token", AccountManager.getInstance().getToken());
                    }
                    //用户姓名，为空时写为""
                    json.put("name", TextUtils.isEmpty(AccountManager.getInstance().getUser().getName()) ? "" : AccountManager.getInstance().getUser().getName());
                    //用户手机号
                    json.put("phone", AccountManager.getInstance().getUser().getPhone());
                    json.put("baseUrl", GPActionCode.IP);
                    json.put("identifier", Utils.getPackageName());
                } else if (cmd.equals("share")) {
                    // obtainMessage reuses a pooled Message already targeted at mHandler, and
                    // sendMessage hands it to the UI thread, where the share dialog is built.
                    Message message = mHandler.obtainMessage();
                    message.what = 1;
                    Bundle bundle = new Bundle();
                    bundle.putString("houseId", cmdObj.optString("houseId"));
                    bundle.putString("token", cmdObj.optString("token"));
                    message.setData(bundle);
                    mHandler.sendMessage(message);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json.toString();
        }

        @JavascriptInterface
        public void closePage() {//关闭页面
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the right title text finishes the activity; other clicks routed here are ignored.
        if (v.getId() == R.id.mjsdk_nav_right_txt) {
            finish();
        }
    }

    @Override
    public void onBackClick(View v) {
        super.onBackClick(v);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jia_cad_template_activity;
    }

    class ActivityViewHolder extends TitleViewHolder {
        WebView jia_shopping_web;

    }
}
