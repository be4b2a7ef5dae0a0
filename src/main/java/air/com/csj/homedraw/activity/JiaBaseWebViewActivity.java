/*
 * Hosts web pages in a title-bar activity and gives them a JavaScript bridge named mjwebViewObj,
 * whose one method reads a JSON message and acts on its cmd field: hand out the login token, share
 * to WeChat, dial a number, recolor the header, open the VIP screen or start a payment.
 * initViewDisplayHead sets things up in order: the bridge, the per-page header style from a config
 * file keyed by pageType, the web clients, and a local broadcast receiver for payment results. The
 * two payment paths share payType, showPayResult and orderId. The receiver reads these to decide
 * whether to ask the server for the order's status. Header color changes from the bridge go
 * through mHandler instead of touching views directly.
 */
package air.com.csj.homedraw.activity;

import air.com.csj.homedraw.MyApplication;
import air.com.csj.homedraw.R;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.valririo.bean.JiaGoodsBean;
import cn.valririo.bean.UserInfoBean;
import cn.valririo.common.GPActionCode;
import cn.valririo.common.Utils;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.request.JiaBuyVIPRequest;
import cn.valririo.request.JiaGetBuyStatusRequest;
import cn.valririo.response.JiaBaseResponse;
import cn.valririo.response.JiaWXPayResponse;
import cn.valririo.toolkit.BaseActivity;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.toolkit.IntentUtil;
import cn.valririo.toolkit.JiaWebViewClient3;
import cn.valririo.util.AppUtil;
import cn.valririo.util.GPValues;
import cn.valririo.util.UmengAppUtil;
import cn.valririo.widget.X5WebView;

import com.alibaba.fastjson.JSON;
import com.jalreza.utils.CommonUtil;
import com.jalreza.utils.MJSdkImageDownLoader;
import com.jalreza.utils.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * webview 基础类
 */
public class JiaBaseWebViewActivity extends  BaseTitleActivity{

    /**
     * Holder returned from initViewHolder; it adds the page view jia_web to the title-bar views of
     * TitleViewHolder (mjsdk_head_title, mjsdk_nav_left, mjsdk_common_header) that the methods
     * here style.
     */
    class ActivityViewHolder extends TitleViewHolder {
        X5WebView jia_web;
    }

    protected ActivityViewHolder viewHolder = new ActivityViewHolder();
    private MyBroadcastReceiver myBroadcastReceiver;

    /**
     * defaultConfig reads this during initViewDisplayHead, so it has to be set before then; null
     * or empty leaves the header unstyled.
     */
    public String pageType;   //标记web类型，用于从默认配置里取颜色、标题

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }
    @Override
    protected int getLayoutResId() {
        return R.layout.jia_base_web_view_activity;
    }

    /**
     * url, title, desc, img and shareId are overwritten by each share command from the page;
     * sharedWx later reads url and desc.
     */
    protected String url;
    protected String title;
    protected String desc;
    protected String img;
    protected String shareId;
    /**
     * Either "share_wx" or "share_pyq" by the time sharedWx runs, because the bridge maps
     * "shareArticle" to "share_pyq".
     */
    protected String sharedType;
    /**
     * "vip" is set by buyVIPCard and "cloud" by buyVIPCard2; MyBroadcastReceiver branches on it to
     * pick how a pay result is handled.
     */
    protected String payType ="vip";
    private JiaGoodsBean goodsModel;
    /**
     * wxapi is used only for sharing; api below is registered with the app id and used to send pay
     * requests.
     */
    private IWXAPI wxapi;
    private IWXAPI api;
    /**
     * Fallback header title used by onReceivedTitle when the page has no title; it stays "" unless
     * the config has an entry for pageType.
     */
    public String defaultName = "";

    @Override
    protected void initViewDisplayHead() {
        wxapi = WXAPIFactory.createWXAPI(activity, GPActionCode.WeiXin_AppId);
        // myAction is what the handler and the bridge use to hide the progress dialog and to open
        // the VIP screen.
        myAction = this;
        // The dialog stays up until page progress reaches 100 or a JSMSG_END_LOAD message is
        // handled.
        showProgressDialog();

        viewHolder.mjsdk_nav_left.setVisibility(View.VISIBLE);
        viewHolder.mjsdk_head_title.setText("");
        viewHolder.mjsdk_nav_right.setVisibility(View.INVISIBLE);
        mJSObject = new JavaScriptObject();
        // Pages call mjwebViewObj.JsCallback_onJSMsg(jsonString) and receive a JSON string back.
        viewHolder.jia_web.addJavascriptInterface(mJSObject, "mjwebViewObj");

        // Reset before defaultConfig, which may fill it from the config entry for pageType.
        defaultName = "";

        defaultConfig();

        initWebSetting();

        verityCodeValid   = false; //验证码有效标志位
        //注册广播接收者
        myBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_wx_pay_succeed");
        filter.addAction("action_wx_pay_fail");
        // Registered with LocalBroadcastManager, so only intents sent through the local manager in
        // this process reach the receiver.
        LocalBroadcastManager.getInstance(activity).registerReceiver(myBroadcastReceiver, filter);

        // The app id is registered before any PayReq is sent through api.
        api = WXAPIFactory.createWXAPI(activity, GPActionCode.WeiXin_AppId);
        api.registerApp(GPActionCode.WeiXin_AppId);
    }

    //设置不同页面默认的标题颜色
    protected void defaultConfig() {
        // The file maps each pageType to an object with backgroundColor, fontColor and title.
        // Example: pageType "x" with
        // {"x":{"backgroundColor":"#FFFFFF","fontColor":"#333333","title":"T"}} gives a white
        // header, dark title text and back icon, and defaultName "T".
        String rootw = GPValues.RootPath + "res/web/defaultPageConfig.json";
        String mult = Utils.readRate(rootw);
        if(mult == null || mult.isEmpty()){
            return;
        }
        if(pageType == null || pageType.isEmpty()){
            return;
        }

        JSONObject jsoassets = null;
        try {
            jsoassets = new JSONObject(mult);
            if(jsoassets.has(pageType)){
                JSONObject jsoT = jsoassets.optJSONObject(pageType);
                String b_color = jsoT.optString("backgroundColor");
                String f_color = jsoT.optString("fontColor");
                String title = jsoT.optString("title");

                // optString yields "" for a missing key, and Color.parseColor throws
                // IllegalArgumentException on "" or a malformed value; only JSONException is
                // caught here.
                int b_color_int = Color.parseColor(b_color);
                int f_color_int = Color.parseColor(f_color);

                viewHolder.mjsdk_head_title.setTextColor(f_color_int);
                viewHolder.mjsdk_common_header.setBackgroundColor(b_color_int);
                viewHolder.mjsdk_nav_left.setColorFilter(f_color_int);
                viewHolder.mjsdk_head_title.setText(title);
                defaultName = title;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void initWebSetting() {
        viewHolder.jia_web.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                // Every prompt is confirmed with no value and consumed, so the page never shows a
                // prompt dialog.
                if(defaultValue.contains("File") || message.contains("File")){
                    result.confirm();
                    return true;
                }
                result.confirm();
                return true;
            }

            // 加载完成后隐藏进度框
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                if (newProgress == 100) {
                    hideProgressDialog();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // An empty page title falls back to defaultName, so a configured title survives
                // pages that set none.
                if (!TextUtils.isEmpty(title)) {
                    viewHolder.mjsdk_head_title.setText(title);
                } else {
                    viewHolder.mjsdk_head_title.setText(defaultName);
                }
            }
        });

        // webClient is kept so the bridge can ask whether the current page is on the first site
        // before it returns the token.
        viewHolder.jia_web.setWebViewClient(webClient = new JiaWebViewClient3(activity,referer));
    }

    /** The web view's client; it tells the bridge whether the page shown is on the site opened first. */
    private JiaWebViewClient3 webClient;

    /**
     * Passed to JiaWebViewClient3 in initWebSetting, so a subclass has to change it before
     * initViewDisplayHead runs.
     */
    protected String     referer   = "https://files.example";

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down is intercepted: with web history the page steps back and the event is
        // consumed; otherwise the base activity handles the key.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
            if(viewHolder.jia_web.canGoBack()){
                viewHolder.jia_web.goBack();
                shareArticleEnd();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackClick(View v) {
        // The title-bar back arrow follows the same rule: step back in web history first, and
        // close the screen only when none is left.
        if (viewHolder.jia_web.canGoBack()) {
            viewHolder.jia_web.goBack();
            shareArticleEnd();
        } else {
            this.finish();
        }
    }

    /**
     * Latch so one payment's result is acted on once; both pay methods reset it to false before
     * placing an order.
     */
    private boolean showPayResult= false;
    /**
     * Returns true only on the first call after a payment starts and false after that, latching
     * showPayResult; the result flag is not read in this body.
     */
    protected boolean toPayResult(boolean result){
        if(showPayResult) {
            return false;
        }
        showPayResult = true;

        return true;
    }

    /**
     * Set from each order response before the pay request goes out, so getBuyStatus can query that
     * order.
     */
    private String orderId;   //生成的订单号

    /**
     * 去购买VIP卡
     */
    private void buyVIPCard(JSONObject jsoOptions) {
        // payType and the latch are set before the request, so a later success broadcast goes to
        // getBuyStatus for this order.
        payType = "vip";
        showPayResult = false;

        JiaBuyVIPRequest request = new JiaBuyVIPRequest();
        request.body.currentVersion = Utils.getVersionName();
        request.body.goodId = jsoOptions.optString("goodId");
        request.body.ip = jsoOptions.optString("ip");
        // optBoolean gives false when haveGifts is missing, so the gift fields are sent only when
        // the page sets it to true.
        if(jsoOptions.optBoolean("haveGifts")) {
            request.body.giftName = jsoOptions.optString("giftName");
            request.body.giftPhone = jsoOptions.optString("giftPhone");
            request.body.giftAddress = jsoOptions.optString("giftAddress");
        }
        // The code field is left unset unless the options contain a "code" key.
        if(jsoOptions.has("code")){
            request.body.code = jsoOptions.optString("code");
        }

        new JiaBaseAsyncHttpTask(null, request) {
            @Override
            public void onStart() {
            }

            @Override
            public void onNormal(JiaBaseResponse resp, String message, String body) {
                super.onNormal(resp, message, body);

                // The reply body is parsed into the pay fields; a null parse stops here, with no
                // toast and no pay request.
                JiaWXPayResponse response = JSON.parseObject(body, JiaWXPayResponse.class);
                if (response == null) return;

                StringBuffer sb = new StringBuffer();
                sb.append("orderId = " + response.orderId);
                sb.append("\nappId = " + response.appid);
                sb.append("\npartnerId = " + response.partnerid);
                sb.append("\nprepayId = " + response.prepayid);
                sb.append("\nnonceStr = " + response.noncestr);
                sb.append("\ntimeStamp = " + response.timestamp);
                sb.append("\npackageValue = " + response.packageValue);
                sb.append("\nsign = " + response.sign);

                orderId = response.orderId;

                PayReq req = new PayReq();
                req.appId = response.appid;
                req.partnerId = response.partnerid;
                req.prepayId = response.prepayid;
                req.nonceStr = response.noncestr;
                req.timeStamp = response.timestamp;
                req.packageValue = response.packageValue;
                req.sign = response.sign;

                // checkArgs only picks which toast is shown; the request is sent either way.
                boolean isPayOk = req.checkArgs();

                if (isPayOk) {
                    ToastUtil.showMessage("正在调起微信支付...");
                } else {
                    ToastUtil.showMessage("下单失败。");
                }
                // The outcome arrives later as a local "action_wx_pay_succeed" or
                // "action_wx_pay_fail" broadcast handled by MyBroadcastReceiver.
                api.sendReq(req);
            }
        };
    }

    //从服务器查询支付状态
    private void getBuyStatus() {
        JiaGetBuyStatusRequest request = new JiaGetBuyStatusRequest();
        // Queries the order stored by the last pay call; the server's payState decides what
        // follows.
        request.body.out_trade_no = orderId;

        new JiaBaseAsyncHttpTask(null, request) {

            @Override
            public void onNormal(JiaBaseResponse resp, String message, String body) {
                super.onNormal(resp, message, body);

                com.alibaba.fastjson.JSONObject job = JSON.parseObject(body);
                String payState = job.getString("payState");
                // SUCCESS sets RESULT_OK, tells other local listeners through
                // "action_wx_pay_succeed_and_complete" and closes the screen; NOTPAY and CLOSED
                // only show a toast, and any other state does nothing.
                if(TextUtils.equals(payState,"SUCCESS")) {
                    ToastUtil.showMessage("支付成功。");

                    setResult(RESULT_OK);
                    //发送本地广播，通知支付完成
                    Intent intent = new Intent("action_wx_pay_succeed_and_complete");
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                    finish();
                } else if(TextUtils.equals(payState,"NOTPAY")) {
                    ToastUtil.showMessage("支付失败。");
                } else if(TextUtils.equals(payState,"CLOSED")) {
                    ToastUtil.showMessage("支付关闭了。");
                }
            }
        };
    }


    /**
     * Routes pay broadcasts by payType: a "vip" success triggers one status query guarded by
     * showPayResult, while "cloud" success and failure go to toPayResult; a "vip" failure is
     * ignored.
     */
    class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(TextUtils.equals(intent.getAction(),"action_wx_pay_succeed")) {
                if(payType.equals("vip")){
                    if(!showPayResult){
                        showPayResult = true;
                        getBuyStatus();
                    }
                }else if(payType.equals("cloud")){
                    toPayResult(true);
                }
            } else if(TextUtils.equals(intent.getAction(),"action_wx_pay_fail")) {
                if(payType.equals("cloud")){
                    toPayResult(false);
                }
            }
        }
    }



    /**
     * 拨打电话
     *
     * @param n_phone
     */
    public void callPhone(String n_phone) {
        // ACTION_DIAL opens the dialer with the number filled in and needs no call permission; the
        // user still places the call.
        Intent mIntent = new Intent(Intent.ACTION_DIAL);
        Uri mUri = Uri.parse("tel:" + n_phone);
        mIntent.setData(mUri);
        startActivity(mIntent);
    }

    /**
     * Hook with an empty body, called for the "shareArticle" command after the share fields are
     * stored; subclasses override it.
     */
    protected void shareArticleStart() {

    }

    /**
     * Hook with an empty body, called each time back navigation steps back in web history.
     */
    protected void shareArticleEnd() {

    }

    /**
     * A null bitmap, given when the page sends no image, is replaced with the launcher icon so the
     * message always has a thumbnail.
     */
    protected void sharedWx(Bitmap default_bitmap) {
        if (default_bitmap == null) {
            default_bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher);
        }

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "厨设计 ";
        msg.description = desc;
        byte[] bitMapdata = Utils.getBitmapContent(default_bitmap);
        msg.thumbData = bitMapdata;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage";
        req.message = msg;
        // "share_wx" sends to a chat session; anything else, in practice "share_pyq", posts to the
        // timeline.
        if (sharedType.equals("share_wx")) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        wxapi.sendReq(req);
    }

    /**
     * The ints come from the Bundle built by the sendColor command; a missing key reads as 0.
     */
    protected void changeColor(Bundle bundle) {
        int txt_color_int  = bundle.getInt("txt_color_int");
        int b_color_int = bundle.getInt("b_color_int");

        viewHolder.mjsdk_head_title.setTextColor(txt_color_int);
        viewHolder.mjsdk_common_header.setBackgroundColor(b_color_int);
        viewHolder.mjsdk_nav_left.setColorFilter(txt_color_int);
    }

    /**
     * Key of the command field in bridge messages; the two ints are Message.what codes that
     * mHandler switches on.
     */
    protected final static String JSMSG_KEY_CMD      = "cmd";
    protected final static int    JSMSG_END_LOAD     = 123;
    protected final static int    JSMSG_NOTIFY_COLOR = 122;
    protected BaseActivity        myAction;
    private boolean verityCodeValid;
    private String  verityCode;
    /**
     * Cloud-service payment: the goods "id" and "token" come from the top level of the bridge
     * message, and the token is sent both in the JSON body and as a header.
     */
    private void buyVIPCard2(JSONObject request){
        payType = "cloud";
        showPayResult = false;

        final com.alibaba.fastjson.JSONObject payap = new  com.alibaba.fastjson.JSONObject();
        String token = request.optString("token");
        payap.put("goodId", request.optString("id"));
        payap.put("payFrom", "APP");
        payap.put("currentVersion", Utils.getVersionName());
        payap.put("token", token);

        OkHttpUtils.postString()//
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .tag(activity)
                .addHeader("token", token)
                .url(GPActionCode.IP + "")
                .content(payap.toJSONString())
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback<String>() {

                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Messages matching the three connect failures show the network-error
                        // string; every other error shows the unknown-error string.
                        if(e!=null&&(e.getMessage().contains("Failed to connect to") || e.getMessage().contains("No route to host") || e.getMessage().contains("No address associated with hostname"))){
                            ToastUtil.showMessage(getString(R.string.network_error));
                        }else{
                            ToastUtil.showMessage(getString(R.string.unknown_error));
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        com.alibaba.fastjson.JSONObject job = com.alibaba.fastjson.JSONObject.parseObject(response);
                        int errorCode = job.getInteger("errorCode");
                        // Only errorCode 0 goes on; its "result" object carries the same pay
                        // fields as buyVIPCard's reply, and any other code ends silently.
                        if(errorCode == 0){
                            JiaWXPayResponse server_response = JSON.parseObject(job.getJSONObject("result").toJSONString(), JiaWXPayResponse.class);
                            if (server_response == null) return;

                            StringBuffer sb = new StringBuffer();
                            sb.append("orderId = " + server_response.orderId);
                            sb.append("\nappId = " + server_response.appid);
                            sb.append("\npartnerId = " + server_response.partnerid);
                            sb.append("\nprepayId = " + server_response.prepayid);
                            sb.append("\nnonceStr = " + server_response.noncestr);
                            sb.append("\ntimeStamp = " + server_response.timestamp);
                            sb.append("\npackageValue = " + server_response.packageValue);
                            sb.append("\nsign = " + server_response.sign);

                            // Stored for a status query, although the receiver routes "cloud"
                            // results to toPayResult instead.
                            orderId = server_response.orderId;
                            PayReq req = new PayReq();
                            req.appId = server_response.appid;
                            req.partnerId = server_response.partnerid;
                            req.prepayId = server_response.prepayid;
                            req.nonceStr = server_response.noncestr;
                            req.timeStamp = server_response.timestamp;
                            req.packageValue = server_response.packageValue;
                            req.sign = server_response.sign;

                            boolean isPayOk = req.checkArgs();

                            if (isPayOk) {
                                ToastUtil.showMessage("正在调起微信支付...");
                            } else {
                                ToastUtil.showMessage("下单失败。");
                            }
                            api.sendReq(req);
                        }
                    }
                });
    }
    /**
     * Created with the activity, so messages run on that thread's looper; bridge commands that
     * touch the header come through here.
     */
    protected Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // JSMSG_NOTIFY_COLOR recolors the header from the message's Bundle, and JSMSG_END_LOAD
            // hides the progress dialog through myAction.
            switch (msg.what) {
                case JSMSG_NOTIFY_COLOR: {
                    changeColor(msg.getData());
                }
                break;
                case JSMSG_END_LOAD:
                    myAction.hideProgressDialog();

                    break;
            }
        }
    };


    @SuppressLint("JavascriptInterface")
    protected class JavaScriptObject {

        public JavaScriptObject() {
        }

        @JavascriptInterface
        public String JsCallback_onJSMsg(String message) {
            System.out.printf("JsCallback_onJSMsg, msg:%s \n", message);
            JSONObject jsoret = new JSONObject();// 返回给js的数据对象
            try {
                jsoret.put("errorCode", 0);

                JSONObject jsomsg = new JSONObject(message);
                String cmd = jsomsg.optString(JSMSG_KEY_CMD);

                if (cmd.equals("req_token")) {
                    if (webClient.onFirstSite()) {
                        jsoret.put("token", AccountManager.getInstance().getToken());
                    }
                    jsoret.put("baseUrl", GPActionCode.IP);
                    jsoret.put("curVersion", Utils.getVersionName());
                } else if (cmd.equals("share_wx") || cmd.equals("share_pyq") || cmd.equals("shareArticle")) {
                    // sharedType takes the command name first and is changed to "share_pyq" for
                    // shareArticle.
                    sharedType = cmd;

                    url = jsomsg.optString("url");
                    title = jsomsg.optString("title");
                    desc = jsomsg.optString("desc");
                    img = jsomsg.optString("img");
                    shareId = jsomsg.optString("id");
                    // shareArticle only stores the fields and calls the hook; no share is sent
                    // from here.
                    if (cmd.equals("shareArticle")) {
                        sharedType = "share_pyq";
                        shareArticleStart();
                    } else {
                        // With no image URL the share goes out at once with the launcher icon.
                        if (TextUtils.isEmpty(img)) {
                            sharedWx(null);
                            return jsoret.toString();
                        }
                        // Thumbnails are cached under the storage root in /jmm/cache, named by the
                        // page-given shareId; a cached file is shared at once, otherwise the
                        // download callback shares it.
                        String parent_folder = AppUtil.getStorageRootPath() + "/jmm/cache";
                        String img_path = parent_folder + "/" + shareId;
                        File parent = new File(parent_folder);
                        if (!parent.exists()) {
                            parent.mkdirs();
                        }
                        boolean isFileExisit = CommonUtil.isFileExists(parent, shareId);
                        if (isFileExisit) {
                            Bitmap bitmap = CommonUtil.getBitmapFromPath(img_path);
                            sharedWx(bitmap);
                        } else {
                            MJSdkImageDownLoader down = new MJSdkImageDownLoader(MyApplication.mActivity, parent_folder);
                            down.loadImage(0, img, img_path, shareId, 200, new MJSdkImageDownLoader.AsyncImageLoaderListener() {

                                @Override
                                public void onImageLoader(int id, Bitmap bitmap) {
                                    sharedWx(bitmap);
                                }
                            });
                        }
                    }
                } else if (cmd.equals("callUp")) {
                    String phone = jsomsg.optString("phone");
                    callPhone(phone);
                } else if (cmd.equals("sendColor")) {
                    String b_color = jsomsg.optString("backgroundColor");
                    String f_color = jsomsg.optString("fontColor");

                    // Colors are parsed here and only the ints go through the handler, so the
                    // header views are changed in handleMessage.
                    int b_color_int = Color.parseColor(b_color);
                    int f_color_int = Color.parseColor(f_color);

                    Message msg = mHandler.obtainMessage();
                    msg.what = JSMSG_NOTIFY_COLOR;
                    Bundle bundle = new Bundle();
                    bundle.putInt("b_color_int",b_color_int);
                    bundle.putInt("txt_color_int",f_color_int);
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                } else if (cmd.equals("toPay")) {
                    UserInfoBean user = AccountManager.getInstance().getUser();
                    // Both branches open the VIP purchase screen; they differ only in which
                    // UmengAppUtil call is made first.
                    boolean isVip = (user.getVip() != null && user.getVip().isVip());
                    if (isVip) {
                        UmengAppUtil.renewalVip(myAction);
                        IntentUtil.getInstance().toJiaBuyVIPActivity(myAction);
                    } else {
                        UmengAppUtil.openVip(myAction);
                        IntentUtil.getInstance().toJiaBuyVIPActivity(myAction);
                    }
                } else if (cmd.equals("vip_pay")) { //开通VIP卡
                    // VIP purchase reads its fields from the nested "options" object, while "pay"
                    // passes the whole message.
                    JSONObject jsoOptions = jsomsg.optJSONObject("options");
                    buyVIPCard(jsoOptions);
                }else if (cmd.equals("pay")) { //开通云服务
                    buyVIPCard2(jsomsg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return jsoret.toString();
        }
    }
    protected JavaScriptObject   mJSObject;

}
