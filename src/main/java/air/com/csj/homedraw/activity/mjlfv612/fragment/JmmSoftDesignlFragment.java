/*
 * Shows a web portal inside a WebView once the current account has been authorised against the
 * server. onActivityCreated registers the WeChat API, fills the view holder and calls initView,
 * which posts the account's profile to the auth endpoint through authQZLZ. On success the parsed
 * UserInfoBean drives one of two paths: type 1 sets up the WebView, exposes the jsObj bridge and
 * loads a portal URL built from that user, while type 2 shares a mini-program card. Page scripts
 * call jsInteractionApp, which stores a URL in a field and posts a message code to MyHandler; the
 * handler then acts on it on its own thread. The back button steps through web history, and when
 * none is left it returns the main activity to tab 0.
 */
package air.com.csj.homedraw.activity.mjlfv612.fragment;

import air.com.csj.homedraw.R;
import air.com.csj.homedraw.activity.mjlfv612.JmmMainActivity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.valririo.bean.UserInfoBean;
import cn.valririo.common.Config;
import cn.valririo.common.GPActionCode;
import cn.valririo.common.UnMixable;
import cn.valririo.common.ViewUtils;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.fragment.BaseFragment;
import cn.valririo.toolkit.JiaWebViewClient2;
import cn.valririo.util.FormatUtil;
import cn.valririo.util.LogUtil;
import cn.valririo.util.StatusBarUtil;

import com.alibaba.fastjson.JSONObject;
import com.jalreza.utils.ToastUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

import org.json.JSONException;

public class JmmSoftDesignlFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Passed to JiaWebViewClient2 in initWebSetting.
     */
    protected String referer = "https://files.example";
    protected UnMixable unMixable;
    private ActivityViewHolder viewHolder = new ActivityViewHolder();
    private JmmMainActivity _parent;
    private JavaScriptObject javaScriptObject;
    private MyHandler myHandler;
    /**
     * Message codes shared by JavaScriptObject, which posts them, and MyHandler, which dispatches
     * on them.
     */
    private final int WHAT_GO_WIDTHDRAW = 1;
    private final int WHAT_SHARE_ACT_POSTER = 2;
    private final int WHAT_SHARE_PROD_POSTER = 3;
    private final int WHAT_SHARE_OPEN_LINK = 4;
    /**
     * Written by the JavaScript bridge just before it posts the matching message, and read by
     * MyHandler; a second command of the same kind sent before the first is handled replaces the
     * stored URL.
     */
    private String withdrawUrl;
    private String actPosterUrl;
    private String prodPosterUrl;
    private String shopUrl;
    private String openId;
    /**
     * Set only by a successful auth response; initViewDisplayHead, shareQZLZWXxcx and openWX all
     * read it.
     */
    private UserInfoBean userInfoBean;
    private IWXAPI iwxapi;

    public JmmSoftDesignlFragment() {
    }

    public JmmSoftDesignlFragment(JmmMainActivity activity) {
        this._parent = activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Falls back to the host activity when the no-argument constructor was used.
        if (_parent == null) {
            _parent = (JmmMainActivity) getActivity();
        }
        // createWXAPI is called with signature checking on, and the app is registered before any
        // request is sent through iwxapi.
        iwxapi = WXAPIFactory.createWXAPI(_parent, "YOUR_WX_APP_ID", true);
        iwxapi.registerApp("YOUR_WX_APP_ID");
        unMixable = initViewHolder();
        ViewUtils.getInstance().viewInject(activity, unMixable);
        initView();
        // The back button's listener is set after initView has started the auth request.
        viewHolder.mjsdk_nav_left.setOnClickListener(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jmm_soft_design_fragment;
    }

    protected UnMixable initViewHolder() {
        return viewHolder;
    }

    protected void initWebSetting() {
        viewHolder.jia_web.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                                      JsPromptResult result) {
                // Both branches confirm the prompt with no value and return true, so every
                // JavaScript prompt is answered at once and no dialog is shown.
                if (defaultValue.contains("File") || message.contains("File")) {
                    result.confirm();
                    return true;
                }
                result.confirm();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The progress dialog is hidden only when a page has fully loaded (100).
                if (newProgress == 100) {
                    _parent.hideProgressDialog();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // An empty page title falls back to the fixed header text.
                if (!TextUtils.isEmpty(title)) {
                    viewHolder.mjsdk_head_title.setText(title);
                } else {
                    viewHolder.mjsdk_head_title.setText("示例商城");
                }
            }
        });
        viewHolder.jia_web.setWebViewClient(new JiaWebViewClient2(activity, referer));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mjsdk_nav_left:
                onBackClick();
                break;
        }
    }

    /**
     * Web history is used up first; only once the WebView cannot go back does the host switch to
     * tab 0 and leave this fragment through softToMainFragment.
     */
    private void onBackClick() {
        if (viewHolder.jia_web.canGoBack()) {
            viewHolder.jia_web.goBack();
        } else {
            _parent.changeTab(0);
            _parent.softToMainFragment();
        }
    }

    /**
     * Shows the back button only while the WebView has history to go back to.
     */
    private void updataView() {
        boolean canGoBack = viewHolder.jia_web.canGoBack();
        if (canGoBack) {
            viewHolder.mjsdk_nav_left.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mjsdk_nav_left.setVisibility(View.GONE);
        }
    }

    private void initView() {
        authQZLZ(1);
    }

    //授权，获取userInfo
    private void authQZLZ(final int type) {
        // type 1 loads the portal and type 2 shares the mini-program card; any other value still
        // authorises and parses the user but does nothing more.
        _parent.showProgressDialog("正在授权用户信息");
        JSONObject jsonObject = new JSONObject();
        // Each profile field is read from the account manager's current user and posted as JSON
        // together with the client id.
        jsonObject.put("phone", AccountManager.getInstance().getUser().getPhone());
        jsonObject.put("name", AccountManager.getInstance().getUser().getName());
        jsonObject.put("avatar", AccountManager.getInstance().getUser().getAvatarUrl());
        jsonObject.put("server_province", AccountManager.getInstance().getUser().getServer_province());// 省份
        jsonObject.put("server_city", AccountManager.getInstance().getUser().getServer_city());// 城市
        jsonObject.put("corporation", AccountManager.getInstance().getUser().getCorporation());// 公司

        jsonObject.put("clientId", "YOUR_CLIENT_ID");
        OkHttpUtils
                .postString()
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .tag(activity)
                .url(GPActionCode.IP + "/user/auth")
                .content(jsonObject.toJSONString())
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback<String>() {
                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
                        // The raw body string returned here is what onResponse receives.
                        String result = response.body().string();
                        return result;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        _parent.hideProgressDialog();
                        // A missing exception or message, or a message naming one of three
                        // connection failures, counts as a network error; every other failure
                        // shows the unknown-error text.
                        if (e == null || e.getMessage() == null || e.getMessage().contains("Failed to connect to") || e.getMessage().contains("No route to host") || e.getMessage().contains("No address associated with hostname")) {
                            ToastUtil.showMessage(getString(R.string.network_error));
                        } else {
                            ToastUtil.showMessage(getString(R.string.unknown_error));
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        _parent.hideProgressDialog();
                        // An empty body is treated as a failed authorisation.
                        if (TextUtils.isEmpty(response)) {
                            ToastUtil.showMessage("授权失败");
                            return;
                        }

                        JSONObject jsonObject = JSONObject.parseObject(response);
                        // fastjson's getIntValue gives 0 when the key is absent, so a response
                        // without errorCode takes the success path.
                        int errorCode = jsonObject.getIntValue("errorCode");

                        if (errorCode == 0) {
                            JSONObject result = jsonObject.getJSONObject("result");
                            // If errorCode is 0 but "result" is missing, result is null and the
                            // null check below reports the failure.
                            if (result != null) {
                                // userInfoBean is replaced only when the response carries a result
                                // object.
                                userInfoBean = JSONObject.parseObject(result.toJSONString(), UserInfoBean.class);
                            }

                            if (jsonObject.getJSONObject("result") != null) {
                                if (type == 1) {
                                    initViewDisplayHead();
                                } else {//分享活动
                                    if (type == 2) {
                                        shareQZLZWXxcx(userInfoBean);
                                    }
                                }
                            } else {
                                ToastUtil.showMessage("授权失败，用户回调为空。");
                            }
                        } else {
                            // Any non-zero errorCode shows the server's errorMessage text.
                            ToastUtil.showMessage(jsonObject.getString("errorMessage"));
                        }
                    }
                });
    }

    /**
     * Sends a mini-program card to a chat session; its path carries the user id, so an id of 42
     * gives pages/home/home?designerId=42.
     */
    private void shareQZLZWXxcx(UserInfoBean userInfoBean) {
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = Config.OFFICIAL_WEBSITE_URL;
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";
        miniProgramObj.path = String.format("pages/home/home?designerId=%s", userInfoBean.getId());
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = "海量VR样板间供您体验，在线计算装修报价";
        Bitmap bmp = FormatUtil.getInstance(activity).drawable2Bitmap(getResources().getDrawable(R.drawable.ic_launcher));
        // The cover bitmap is compressed to a limit of 128 * 1000 = 128000 bytes.
        msg.thumbData = FormatUtil.getInstance(activity).Bitmap2Bytes(bmp, 128 * 1000);  // 小程序消息封面图片，小于128k
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction string for this request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        iwxapi.sendReq(req);
    }

    /**
     * Must run only after userInfoBean is set, because the URL below is built from it.
     */
    protected void initViewDisplayHead() {
        StatusBarUtil.getInstance(_parent).setStatusBarMode2(true, R.color.jia_white);
        // The handler and the bridge object are created before the bridge is exposed, since
        // jsInteractionApp posts to myHandler.
        myHandler = new MyHandler();
        javaScriptObject = new JavaScriptObject();
        initWebSetting();

        // The six placeholders are filled in this order: id, name, phone, avatar URL, server city
        // and corporation.
        String url = String.format("https://portal.example?role=b&uid=%s&name=%s&phone=%s&avatar=%s&cityCode=%s&companyName=%s",
                userInfoBean.getId(), userInfoBean.getName(), userInfoBean.getPhone(), userInfoBean.getAvatarUrl(), userInfoBean.getServer_city(), userInfoBean.getCorporation());
        LogUtil.debug("url = " + url);
        // Page scripts reach the bridge as jsObj; it is added before loadUrl because WebView
        // injects such objects on the next page load.
        viewHolder.jia_web.addJavascriptInterface(javaScriptObject, "jsObj");
        viewHolder.jia_web.loadUrl(url);
    }

    class ActivityViewHolder implements UnMixable {
        WebView jia_web;
        ImageButton mjsdk_nav_left;

        TextView mjsdk_head_title;
    }

    protected class JavaScriptObject {

        public JavaScriptObject() {
        }

        @JavascriptInterface
        public String jsInteractionApp(String msg) {
            System.out.printf("jsInteractionApp, msg:%s \n", msg);
            org.json.JSONObject object = new org.json.JSONObject();
            try {
                object.put("errorCode", 0);
                org.json.JSONObject jsonobject = new org.json.JSONObject(msg);
                String cmd = jsonobject.optString("cmd");
                if (TextUtils.equals(cmd, "GO_WIDTHDRAW")) {
                    withdrawUrl = jsonobject.optString("url");
                    myHandler.sendEmptyMessage(WHAT_GO_WIDTHDRAW);
                } else if (TextUtils.equals(cmd, "SHARE_ACT_POSTER")) {
                    actPosterUrl = jsonobject.optString("url");
                    myHandler.sendEmptyMessage(WHAT_SHARE_ACT_POSTER);
                } else if (TextUtils.equals(cmd, "SHARE_PROD_POSTER")) {
                    prodPosterUrl = jsonobject.optString("url");
                    myHandler.sendEmptyMessage(WHAT_SHARE_PROD_POSTER);
                } else if (TextUtils.equals(cmd, "SHARE_OPEN_LINK")) {
                    shopUrl = jsonobject.optString("url");
                    myHandler.sendEmptyMessage(WHAT_SHARE_OPEN_LINK);

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return object.toString();
        }
    }

    /**
     * Created in initViewDisplayHead without a looper argument, so it handles messages on that
     * thread's looper rather than on the thread that calls the bridge.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes 1 to 4 map to withdraw info, activity poster, product poster and opening the
            // mini-program; any other code is ignored.
            switch (msg.what) {
                case WHAT_GO_WIDTHDRAW:
                    getWXinfo();
                    break;
                case WHAT_SHARE_ACT_POSTER:
                    sharePoster(actPosterUrl);
                    break;
                case WHAT_SHARE_PROD_POSTER:
                    sharePoster(prodPosterUrl);
                    break;
                case WHAT_SHARE_OPEN_LINK:
                    openWX(shopUrl);
                    break;
            }
        }
    }

    /**
     * Loads the given URL into the same WebView in place of the current page.
     */
    private void gotoWithdrawPage(String url) {
        viewHolder.jia_web.loadUrl(url);
    }

    /**
     * Opens the mini-program through a separate API instance, passing the user id and the encoded
     * link; a link of a?b=1 is sent as link=a%3Fb%3D1.
     */
    private void openWX(String path) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID";
        // The link is encoded, so its own '&' and '?' stay inside the link parameter.
        req.path = String.format("pages/home/home?designerId=%s&link=%s", userInfoBean.getId(), Uri.encode(path));
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }

    private void getWXinfo() {
    }

    private void sharePoster(String path) {
    }
}
