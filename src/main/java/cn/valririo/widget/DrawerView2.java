/*
 * Implements a side drawer: a dimming backdrop and a web view, inflated from one layout, that fade
 * and slide in from the left and back out. When the opening animation ends, the web view gets a
 * JavaScript bridge object and loads a user page. The page then drives the app by calling
 * JsCallback_onJSMsg with JSON commands, and each reply is a JSON string that starts with
 * errorCode 0. A loading dialog covers the first page load: animOpen shows it while
 * isLoadWebFinish is false, and reaching 100% progress sets that flag and hides the dialog.
 * isAnimation, set by both animations, stops backdrop taps from starting a close while one is
 * running.
 */
package cn.valririo.widget;

import air.com.csj.homedraw.MyApplication;
import air.com.csj.homedraw.R;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;

import cn.jalreza.lib.MJSdk;
import cn.valririo.bean.MJSdkReqBean;
import cn.valririo.bean.UserInfoBean;
import cn.valririo.bean.UserVipStateBean;
import cn.valririo.common.CallBack;
import cn.valririo.common.GPActionCode;
import cn.valririo.common.Utils;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.dialog.JiaBaseDialog;
import cn.valririo.dialog.LoadingDialog;
import cn.valririo.toolkit.BaseActivity;
import cn.valririo.toolkit.IntentUtil;
import cn.valririo.toolkit.JiaWebViewClient4;
import cn.valririo.util.GPValues;
import cn.valririo.util.UmengAppUtil;

import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;

public class DrawerView2 extends RelativeLayout implements View.OnClickListener{
    public X5WebView jia_web;
    /**
     * Backdrop behind the web view; it fades with the drawer, and while the drawer is open a tap
     * on it closes the drawer.
     */
    View viewTransparent;
    private Context context;
    /**
     * True from the start to the end of either fade; onClick ignores backdrop taps while it is
     * set.
     */
    private boolean isAnimation;
    /**
     * Set only when the page reports 100% progress and cleared only in initView, so after the
     * first full load, later opens and closes no longer show or hide the loading dialog.
     */
    private boolean isLoadWebFinish;

    public DrawerView2(Context context) {
        super(context);
        initView(context);
    }

    public DrawerView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DrawerView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Assigned only inside the req_info command, so checkInteger depends on req_info having run
     * first on this view.
     */
    private SharedPreferences preferences;

    /**
     * Run by every constructor; it resets the load flag and looks up the backdrop and web view in
     * the inflated layout before adding that layout as a child of this view.
     */
    public void initView(Context context) {
        this.context = context;
        isLoadWebFinish = false;
        LayoutInflater lf = LayoutInflater.from(context);
        View v = lf.inflate(R.layout.view_drawer2, null);
        viewTransparent = v.findViewById(R.id.view_transparent);
        jia_web = (X5WebView) v.findViewById(R.id.jia_web);
        addView(v);
    }

    protected JavaScriptObject mJSObject;

    protected LoadingDialog progressDialog;// 网络数据请求对话框

    /**
     * Called at the end of every open animation, so each open re-registers the bridge, replaces
     * both clients and reloads the page; the bridge is registered before loadUrl so the loaded
     * page can reach it.
     */
    public void intWebView(){
        mJSObject = new JavaScriptObject();
        jia_web.addJavascriptInterface(mJSObject, "mjwebViewObj");
        initWebSetting();
        jia_web.loadUrl("https://app-server.example/files/h5/app/user.html");
    }

    /**
     * The context is cast to Activity for the page client, so this view must be created with an
     * Activity context or the cast throws.
     */
    protected void initWebSetting() {
        jia_web.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsPrompt(WebView view, String url, String message,
                                      String defaultValue, JsPromptResult result) {
                // Both branches confirm with no value and return true, so every prompt from the
                // page is answered at once and no prompt dialog appears.
                if (defaultValue.contains("File") || message.contains("File")) {
                    result.confirm();
                    return true;
                }
                result.confirm();
                return true;
            }

            @Override
            public void onProgressChanged(WebView arg0, int newProgress) {
                super.onProgressChanged(arg0, newProgress);
                // Only the final 100% step counts as loaded; partial progress leaves the dialog
                // up.
                if (newProgress == 100) {
                    isLoadWebFinish = true;//加载完成
                    hideProgressDialog();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

        });

        jia_web.setWebViewClient(webClient = new JiaWebViewClient4((Activity) context));
    }

    /** The web view's client; it tells the bridge whether the page shown is on the site opened first. */
    private JiaWebViewClient4 webClient;

    /**
     * ++++++++++++++++++++++++ 侧滑开始 ++++++++++++++++++++++++
     */

    public void animOpen() {
        // The dialog shows only before the first finished load; once the flag is set, later opens
        // skip it.
        if(!isLoadWebFinish){
            showProgressDialog();
        }
        viewTransparent.clearAnimation();
        jia_web.clearAnimation();
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(300);
        viewTransparent.setAnimation(alphaAnimation);
        viewTransparent.setVisibility(VISIBLE);
        // The click listener is attached here and removed in animClose, so the backdrop closes the
        // drawer only while it is open.
        viewTransparent.setOnClickListener(this);


        // X moves from -1.0 to 0.0 of the parent width, so on a 1080 px wide parent the web view
        // starts at x = -1080 and slides to its resting place in 300 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation
                (Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation
                        .RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        translateAnimation.setDuration(300);
        jia_web.setAnimation(translateAnimation);
        jia_web.setVisibility(VISIBLE);

        // The listener sits on the fade only; both animations last 300 ms, so its end also marks
        // the end of the slide.
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimation = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isAnimation = false;
                // Page setup and loading start only after the drawer has fully slid in.
                intWebView();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    public void animClose() {
        viewTransparent.clearAnimation();
        jia_web.clearAnimation();
        // 渐变消失
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(300);
        viewTransparent.setAnimation(alphaAnimation);
        viewTransparent.setOnClickListener(null);

        // Mirror of the opening slide: from 0.0 to -1.0 of the parent width, moving the web view
        // out to the left.
        TranslateAnimation translateAnimation = new TranslateAnimation
                (Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f, Animation
                        .RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        translateAnimation.setDuration(300);
        jia_web.setAnimation(translateAnimation);

        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimation = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Views are hidden only when the animation ends, so the fade and slide stay
                // visible while they run.
                viewTransparent.setVisibility(View.GONE);
                jia_web.setVisibility(View.GONE);
                isAnimation = false;
                // If the page never finished loading, the dialog that animOpen showed is dismissed
                // here.
                if(!isLoadWebFinish){
                    hideProgressDialog();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    @Override
    public void onClick(View view) {
        // Only backdrop taps act, and a tap during either animation is ignored so a running open
        // or close is not cut short.
        if (view.getId() == R.id.view_transparent) {
            if (!isAnimation)
                animClose();
        }
    }

    public void setUserInfo() {

    }

    public void updateAvatar() {
    }

    /**
     * The context is cast to BaseActivity for the share call, so the host must be one.
     */
    private  void recommendedApp(){
        getResources().getString(R.string.setting_share_weixin);
        UmengAppUtil.wx((BaseActivity) context);
    }

    /**
     * 退出登录对话框
     */
    private void showLogoutDialog() {
        // The callback given to the dialog sends the SDK logout request, logs the account out,
        // opens the login screen and then finishes the host activity, in that order.
        JiaBaseDialog dlg = new JiaBaseDialog(
                new CallBack() {
                    @Override
                    public void execute() {
                        MJSdkReqBean.SdkLogoutReq sdkLogoutReq = new MJSdkReqBean.SdkLogoutReq();
                        MJSdk.getInstance().Execute(sdkLogoutReq.getString());

                        AccountManager.getInstance().logout((BaseActivity) context);
                        IntentUtil.getInstance().toJiaLoginActivity(context);
                        ((BaseActivity) context).finish();
                    }
                }, "您是否要退出当前账号 ?", true);
        dlg.createAndShowDialog((BaseActivity)context);
    }

    protected class JavaScriptObject {
        public JavaScriptObject() {
        }

        @JavascriptInterface
        public String JsCallback_onJSMsg(String msg) {

            System.out.printf("JsCallback_onJSMsg, msg:%s \n", msg);
            JSONObject res = new JSONObject();

            try {
                res.put("errorCode", 0);

                JSONObject jsonRes = new JSONObject(msg);
                // optString yields an empty string when "cmd" is absent, so cmd is never null and
                // a missing command matches no branch.
                String cmd = jsonRes.optString("cmd");
                if (cmd.equals("req_token")) {
                    // The token goes into the reply only when the page client reports the first
                    // site, while baseUrl is always added; a req_token reply off that site carries
                    // errorCode and baseUrl only.
                    if (webClient.onFirstSite()) {
                        res.put("token", AccountManager.getInstance().getToken());
                    }
                    res.put("baseUrl", GPActionCode.IP);
                } else if (cmd.equals("toPay")) {//打开VIP界面
                    UserInfoBean userInfo = AccountManager.getInstance().getUser();
                    //判断有没有开通VIP
                    boolean hasVip = userInfo.getVip() != null && userInfo.getVip().isVip();
                    if (hasVip) {// VIP 续费页面
                        UmengAppUtil.renewalVip(context);
                        IntentUtil.getInstance().toJiaBuyVIPActivity((Activity) context);//跳到VIP续费页面
                    } else {//开通VIP 页面
                        UmengAppUtil.openVip(context);
                        IntentUtil.getInstance().toJiaBuyVIPActivity((Activity) context);//跳到购买VIP页面
                    }

                } else if (cmd.equals("req_info")) {

                    //创建用户信息JSON
                    JSONObject jsonUserInfo = new JSONObject();
                    UserInfoBean userInfo = AccountManager.getInstance().getUser();
                    // TextUtils.isEmpty is true for null and for "", so an absent name or avatar
                    // URL is left out of the JSON instead of being sent empty.
                    if (!TextUtils.isEmpty(userInfo.getName())) {
                        jsonUserInfo.put("name", userInfo.getName());

                    }
                    if (!TextUtils.isEmpty(userInfo.getAvatarUrl())) {
                        jsonUserInfo.put("avatarUrl", userInfo.getAvatarUrl());
                    }
                    UserVipStateBean vipBean = userInfo.getVip();

                    // The nested "vip" object carries the VIP flag, its start and end dates and
                    // four feature flags, all read from the user's VIP record.
                    JSONObject jsonUserVipInfo = new JSONObject();
                    jsonUserVipInfo.put("isVip", vipBean.isVip());
                    jsonUserVipInfo.put("startDate", vipBean.getStartDate());
                    jsonUserVipInfo.put("endDate", vipBean.getEndDate());
                    jsonUserVipInfo.put("hydropower", vipBean.isHydropower());
                    jsonUserVipInfo.put("budget", vipBean.isBudget());
                    jsonUserVipInfo.put("calculageAmount", vipBean.isCalculageAmount());
                    jsonUserVipInfo.put("designLayout", vipBean.isDesignLayout());

                    jsonUserInfo.put("vip", jsonUserVipInfo);




                    res.put("user", jsonUserInfo);
                    //获取当前版本号
                    res.put("curVersion", Utils.getVersionName());
                    //读取公英制的数据
                    preferences = context.getSharedPreferences(GPValues.MEASURE_SETTING, 0);
                    boolean isInteger = preferences.getBoolean(GPValues.MEASURE_SETTING, true);
                    res.put("isInteger", isInteger);

                } else if (cmd.equals("updateUserInfo")) {
                    IntentUtil.getInstance().toJiaMyMsgActivity((Activity) context, false, true);
                } else if (cmd.equals("buyEquipment")) {
                    //友盟统计购买蓝牙
                    UmengAppUtil.buyBluetooth(context);
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(GPActionCode.BUY_DIASTIMETER_URL));
                    intent.setAction(Intent.ACTION_VIEW);
                    context.startActivity(intent);
                } else if (cmd.equals("checkInteger")) {
                    // optBoolean yields false when "isInteger" is missing, so such a message
                    // stores false; commit writes the value synchronously before the reply is
                    // built.
                    boolean isInteger = jsonRes.optBoolean("isInteger");
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean(GPValues.MEASURE_SETTING, isInteger);
                    editor.commit();
                } else if (cmd.equals("open_cad_template")) {
                    //友盟统计设置图纸模板数量
                    UmengAppUtil.setDrawingTemplate(context);
                    // A missing "url" becomes an empty string that is passed on as is.
                    String url = jsonRes.optString("url");
                    IntentUtil.getInstance().toJiaCADTemplateActivity2((Activity) context, url);
                } else if (cmd.equals("updatePassword")) {
                    IntentUtil.getInstance().toJiaForgetPasswordActivity((Activity) context);
                } else if (cmd.equals("about")) {
                    IntentUtil.getInstance().toJiaAboutActivitys((Activity) context);
                } else if (cmd.equals("recommend")) {
                    UmengAppUtil.recommendToAll(context);
                    recommendedApp();
                } else if (cmd.equals("txt_feedback")) {
                    //友盟统计设置建议和反馈
                    UmengAppUtil.ideaFeedback(context);
                    IntentUtil.getInstance().toJiaVideoPlayHelpActivitys((Activity) context, "http://app-server.example/files/tutorial/video.html");
                } else if (cmd.equals("layout_version")) {
                    // The confirm flag is cleared before the version check is started.
                    MyApplication.getInstance().setUpdateConfirm(false);
                    MyApplication.getInstance().checkVersion(true);
                } else if (cmd.equals("loginout")) {
                    showLogoutDialog();
                } else if (cmd.equals("easyMeasure")) {
                    //友盟点击免费测量图
                    UmengAppUtil.home_photo(context);
                    UserInfoBean userInfo = AccountManager.getInstance().getUser();
                    MJSdk.freedomPhotoList((Activity) context, userInfo.getPhone(), null);
                } else if (cmd.equals("openView")) {
					String url = jsonRes.optString("url");



                    IntentUtil.getInstance().toJiaMemberCenterActivity2((Activity) context, url);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The reply goes back to the calling script as a JSON string.
            return res.toString();
        }
    }

    /**
     * 页面加载信息对话框
     */
    private void initProgressDialog() {

        // Built lazily on the first showProgressDialog call and reused afterwards.
        progressDialog = new LoadingDialog(context);
        // 设置对话框为不可从外部点击消失
        progressDialog.setCancelable(false);
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onProgressDlgDismiss();
            }
        });

        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The dialog cannot be cancelled otherwise, so Back (on key down only) is the
                // user's way out; returning false leaves the key event unconsumed.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    progressDialog.dismiss();
                }
                return false;
            }
        });
    }


    public void showProgressDialog() {
        if (progressDialog == null) {
            initProgressDialog();
        }

        // The message is set again on every show, not only when the dialog is created.
        progressDialog.setMessage("加载中...");

        // Skips show() when the dialog is already up, so repeated opens do not stack it.
        if (!progressDialog.isShowing())
            progressDialog.show();

    }

    public void onProgressDlgDismiss() {

    }


    /**
     * 页面加载信息对话框
     */
    public void hideProgressDialog() {
        try {
            // Does nothing when the dialog was never created or is not showing; any exception
            // thrown while dismissing is caught and printed instead of propagating.
            if (progressDialog != null && progressDialog.isShowing()) {
                if(context != null){
                    progressDialog.dismiss();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * ++++++++++++++++++++++++ 侧滑结束 ++++++++++++++++++++++++
     */
    public int getLayoutDrawerVis(){
        // During the close animation this is still VISIBLE, because GONE is set only when the
        // animation ends.
        return jia_web.getVisibility();
    }
}
