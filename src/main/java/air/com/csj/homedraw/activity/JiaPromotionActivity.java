/*
 * Loads a promotion web page whose URL carries the current user's id, name, phone, avatar, city
 * and company from the serialized "bean_extra" user. The page calls jsInteractionApp through the
 * "jsObj" bridge with JSON commands. Each command stores its URL in a field and posts a message to
 * MyHandler, which acts on it from the handler's thread. Back presses, from the header button or
 * the hardware key, first step back in the WebView history and close the activity only when there
 * is no history left.
 */
package air.com.csj.homedraw.activity;

import air.com.csj.homedraw.R;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.valririo.bean.UserInfoBean;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.toolkit.JiaWebViewClient2;
import cn.valririo.util.LogUtil;
import cn.valririo.util.StatusBarUtil;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推广页面
 */
public class JiaPromotionActivity extends BaseTitleActivity {

    /**
     * The what codes for messages sent from the JavaScript bridge to MyHandler, one for each
     * command the bridge recognizes.
     */
    private final int WHAT_GO_WIDTHDRAW = 1;
    private final int WHAT_SHARE_ACT_POSTER = 2;
    private final int WHAT_SHARE_PROD_POSTER = 3;
    private final int WHAT_SHARE_OPEN_LINK = 4;
    private MyHandler myHandler;
    /**
     * Each URL field is written by jsInteractionApp just before its message is sent and read when
     * MyHandler handles that message.
     */
    private String actPosterUrl; //活动海报地址
    private String withdrawUrl; //提现地址
    private String shopUrl;   //开店链接地址
    private String prodPosterUrl; //商品海报
    private JavaScriptObject javaScriptObject;

    /**
     * Passed to JiaWebViewClient2 together with the activity when the WebView client is set.
     */
    protected String referer = "https://files.example";
    protected ActivityViewHolder viewHolder = new ActivityViewHolder();
    private String openId;
    private UserInfoBean userInfoBean;

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    @Override
    protected void initViewDisplayHead() {
        StatusBarUtil.getInstance(this).setStatusBarMode(true, R.color.jia_white);

        // The no-argument Handler binds to the looper of the thread creating it. It is created
        // before the bridge is registered, so a bridge call always finds it set.
        myHandler = new MyHandler();
        javaScriptObject = new JavaScriptObject();

        this.initWebSetting();

        //获取当前用户信息
        userInfoBean = (UserInfoBean) this.getIntent().getSerializableExtra("bean_extra");

        String id = userInfoBean.getId();
        String name = userInfoBean.getName();
        String phone = userInfoBean.getPhone();
        String avatar = userInfoBean.getAvatarUrl();
        String cityCode = userInfoBean.getServer_city();
        String companyName = userInfoBean.getCorporation();

        // The six values fill the %s slots in order: uid, name, phone, avatar, cityCode and
        // companyName.
        String url = String.format("https://promo.example?role=b&uid=%s&name=%s&phone=%s&avatar" +
                        "=%s&cityCode=%s&companyName=%s", id, name, phone, avatar, cityCode,							companyName);
        LogUtil.debug("url = "+ url);
        //注册事件
        viewHolder.jia_web.addJavascriptInterface(javaScriptObject, "jsObj");
        //加载网页
        viewHolder.jia_web.loadUrl(url);

        //监听返回按钮
        viewHolder.mjsdk_nav_left.setOnClickListener((v) -> {
            if(viewHolder.jia_web.canGoBack()) {
                viewHolder.jia_web.goBack();
            }else {
                this.finish();
            }
        });
    }

    protected void initWebSetting() {
        //进度条设置以及标题
        viewHolder.jia_web.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String
                    defaultValue, JsPromptResult result) {
                // Both branches confirm with no value and return true, so every prompt is answered
                // at once and no native dialog is shown.
                if (defaultValue.contains("File") || message.contains("File")) {
                    result.confirm();
                    return true;
                }
                result.confirm();
                return true;
            }

            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                // Progress is reported from 0 to 100, and the dialog is hidden only once the page
                // reaches 100.
                if (progress == 100) {
                    hideProgressDialog();
                }
            }


            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // An empty or null page title falls back to the fixed title text.
                if(!TextUtils.isEmpty(title)) {
                    viewHolder.mjsdk_head_title.setText(title);
                }else {
                    viewHolder.mjsdk_head_title.setText("示例家装");
                }

            }
        });

        viewHolder.jia_web.setWebViewClient(new JiaWebViewClient2(activity, referer));
    }

    /**
     * Handles only the back key on ACTION_DOWN with WebView history; other keys, key-ups and back
     * with no history go to the default handling.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 有网页且能后退
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK &&
                event.getAction() == KeyEvent.ACTION_DOWN && viewHolder.jia_web.canGoBack()) {
            viewHolder.jia_web.goBack();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * The same rule as the header button: go back in the WebView history if possible, otherwise
     * close.
     */
    @Override
    public void onBackClick(View v) {
            // 有网页且能后退
            if (viewHolder.jia_web.canGoBack()) {
                viewHolder.jia_web.goBack();
                return;
            }
        this.finish();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jia_promotion_activity;
    }

    /**
     * 交互界面
     */
    protected class JavaScriptObject {

        public JavaScriptObject() {

        }

        /**
         * 被js调用
         * @param data JSON 命令
         * 格式 {cmd:"GO_WIDTHDRAW", url: "www.baidu.com"}
         *      cmd 表示具体命令
         * @return 结果 JSON 字符串
         */
        @JavascriptInterface
        public String jsInteractionApp(String data) {
            System.out.printf("jsInteractionApp, msg:%s \n", data);
            JSONObject result = new JSONObject();
            try {
                // errorCode is set to 0 before parsing, so the result is {"errorCode":0} even when
                // the input is not valid JSON or the command is unknown.
                result.put("errorCode", 0);
                JSONObject msg = new JSONObject(data);
                // optString returns an empty string for a missing cmd, which matches none of the
                // branches, so nothing is sent.
                String cmd = msg.optString("cmd");
                if(TextUtils.equals(cmd, "GO_WIDTHDRAW")) { //提现页面
                    // WebView calls bridge methods on a background thread, so the work is passed
                    // on through myHandler instead of being done here.
                    withdrawUrl = msg.optString("url");
                    myHandler.sendEmptyMessage(WHAT_GO_WIDTHDRAW);
                }else if(TextUtils.equals(cmd, "SHARE_ACT_POSTER")) { //活动海报
                    actPosterUrl = msg.optString("url");
                    myHandler.sendEmptyMessage(WHAT_SHARE_ACT_POSTER);
                }else if(TextUtils.equals(cmd, "SHARE_PROD_POSTER")) { //商品海报
                    prodPosterUrl = msg.optString("url");
                    myHandler.sendEmptyMessage(WHAT_SHARE_PROD_POSTER);
                }else if(TextUtils.equals(cmd, "SHARE_OPEN_LINK")) { //开店链接
                    shopUrl = msg.optString("url");
                    myHandler.sendEmptyMessage(WHAT_SHARE_OPEN_LINK);
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            return result.toString();
        }
    }


    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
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
     * 显示微信小程序
     * @param url 开店链接地址
     */
    private void openWX(String url) {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
        // For example, id "42" and url "abc" give "pages/home/home?designerId=42&link=abc".
        req.path = String.format("pages/home/home?designerId=%s&link=%s", userInfoBean.getId(), url);
        req.miniprogramType = 0 ;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    private void getWXinfo() {
    }

    private void sharePoster(String posterUrl) {
    }


    /**
     * Holds the WebView that loads the promotion page and hosts the bridge.
     */
    class ActivityViewHolder extends TitleViewHolder {
        WebView jia_web;
    }
}
