/*
 * Builds a slide-in side drawer: it shows the signed-in user's name, VIP badge and membership
 * buttons, and routes taps on its entries to other screens, the browser, the phone dialer, a
 * WeChat share, a version check, logout or account cancellation. Every constructor runs initView,
 * which inflates and binds the layout, restores the measure switch from shared preferences and
 * then makes this view the click listener for the entries. animOpen and animClose share the
 * isAnimation flag, so taps on the dimmed backdrop are ignored while either animation runs. Logout
 * and cancellation each go through a confirmation dialog, and a successful cancellation request
 * ends in the same logout path. The hosting Context is cast to Activity or BaseActivity in several
 * places, so the view must live inside such an activity.
 */
package cn.valririo.widget;

import air.com.csj.homedraw.MyApplication;
import air.com.csj.homedraw.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jalreza.lib.MJSdk;
import cn.valririo.bean.MJSdkReqBean;
import cn.valririo.bean.UserInfoBean;
import cn.valririo.common.CallBack;
import cn.valririo.common.GPActionCode;
import cn.valririo.common.SPUtil;
import cn.valririo.common.Utils;
import cn.valririo.common.ViewUtils;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.dialog.JiaBaseDialog;
import cn.valririo.toolkit.BaseActivity;
import cn.valririo.toolkit.IntentUtil;
import cn.valririo.util.LogUtil;
import cn.valririo.util.ToastUtil;
import cn.valririo.util.UmengAppUtil;

import com.alibaba.fastjson.JSONObject;
import com.jalreza.utils.StringUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

public class DrawerView extends LinearLayout implements View.OnClickListener {
    View viewTransparent;
    LinearLayout layoutDrawer;
    private Context context;
    MyCircleImageView imgHead;
    TextView txtName;
    RelativeLayout layoutUser, layoutVersion;
    TextView txtBuyDiastimeter, txtSetTuzhiTemplate, txtSetSfcOrderUrl, txtChangePassword, txtAbout, txtRecommendedApp, txtFeedback;
    LinearLayout vipTimeWrapper;
    TextView vipEndTime;
    Button txtLogout, btn_member_center, btn_member_temp, btn_member_no;
    TextView txtVersion;
    ImageView imgVipFlag;
    TextView txtUserAgreement, txtPrivacyAgreement;
    /**
     * True from the start to the end of the backdrop fade in either direction; onClick reads it to
     * drop backdrop taps while the drawer is still moving.
     */
    private boolean isAnimation;
    RelativeLayout layoutAvatar;
    SwitchView switchSetMeasureNumber;
    LinearLayout setting_suishouliang;
    RelativeLayout btn_Benefit;
    RelativeLayout btnLxkf, btnSwhz;

    /**
     * Opened on the "welcome_version" file; logout writes 0 under the key of the same name.
     */
    private SharedPreferences preferences_welcome;
    private SharedPreferences preferences;

    /**
     * Serves both as the preferences file name and as the boolean key inside it; a missing key
     * reads as true.
     */
    private static final String MEASURE_SETTING = "MEASURE_SETTING";

    /**
     * Message code that MyHandler switches on; it is sent by the "setting_suishouliang" entry in
     * onClick.
     */
    private final int EVENT_PHOTO = 0;

    TextView cancellation;

    /**
     * Created during field initialisation, so the no-argument Handler binds to the looper of the
     * thread that constructs this view, and EVENT_PHOTO work runs on that thread.
     */
    MyHandler mHandler = new MyHandler();

    /**
     * Handles EVENT_PHOTO by logging the analytics event and opening MJSdk.freedomPhotoList with
     * the current user's phone number and the hosting activity.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case EVENT_PHOTO:
                    UmengAppUtil.home_photo(context);

                    UserInfoBean user = AccountManager.getInstance().getUser();

                    MJSdk.freedomPhotoList((Activity) context, user.getPhone(), null);

                    break;
            }
        }
    }

    /**
     * All three constructors pass straight to initView, so a view built from code or from XML ends
     * up with the same state.
     */
    public DrawerView(Context context) {
        super(context);
        initView(context);
    }

    public DrawerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DrawerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * Created once per view in initView with the app id from GPActionCode; recommendedApp sends
     * its share request through it.
     */
    private IWXAPI wxapi;


    /**
     * Binds every child before it calls setUserInfo and initListener, because both dereference
     * those fields. The layout is inflated without a root and then added as this view's only
     * child.
     */
    public void initView(Context context) {
        wxapi = WXAPIFactory.createWXAPI(context, GPActionCode.WeiXin_AppId);

        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_drawer, null);
        viewTransparent = view.findViewById(R.id.view_transparent);
        imgVipFlag = (ImageView) view.findViewById(R.id.img_vip_flag);
        imgHead = (MyCircleImageView) view.findViewById(R.id.img_head);
        layoutAvatar = (RelativeLayout) view.findViewById(R.id.layout_avatar);
        txtName = (TextView) view.findViewById(R.id.txt_name);
        layoutUser = (RelativeLayout) view.findViewById(R.id.layout_user);
        txtBuyDiastimeter = (TextView) view.findViewById(R.id.txt_buy_diastimeter);
        switchSetMeasureNumber = (SwitchView) view.findViewById(R.id.measure_just_int);
        txtSetTuzhiTemplate = (TextView) view.findViewById(R.id.txt_set_tuzhi_template);
        txtSetSfcOrderUrl = (TextView) view.findViewById(R.id.txt_set_sfcOrderUrl);
        txtChangePassword = (TextView) view.findViewById(R.id.txt_change_password);
        txtAbout = (TextView) view.findViewById(R.id.txt_about);
        txtRecommendedApp = (TextView) view.findViewById(R.id.txt_recommended_app);
        txtFeedback = (TextView) view.findViewById(R.id.txt_feedback);
        txtVersion = (TextView) view.findViewById(R.id.txt_version);
        layoutVersion = (RelativeLayout) view.findViewById(R.id.layout_version);
        txtLogout = (Button) view.findViewById(R.id.btn_logout);
        layoutDrawer = (LinearLayout) view.findViewById(R.id.layout_drawer);
        setting_suishouliang = (LinearLayout) view.findViewById(R.id.setting_suishouliang);
        btn_Benefit = (RelativeLayout) view.findViewById(R.id.btn_Benefit);
        btn_member_center = (Button) view.findViewById(R.id.btn_member_center);
        btnLxkf = (RelativeLayout) view.findViewById(R.id.btn_lxkf);
        btnSwhz = (RelativeLayout) view.findViewById(R.id.btn_swhz);
        vipEndTime = (TextView) view.findViewById(R.id.vip_end_time);
        txtUserAgreement = (TextView) view.findViewById(R.id.txt_user_agreement);
        txtPrivacyAgreement = (TextView) view.findViewById(R.id.txt_privacy_agreement);
        vipTimeWrapper = (LinearLayout) view.findViewById(R.id.vip_time_wrapper);
        btn_member_temp = (Button) view.findViewById(R.id.btn_member_temp);
        btn_member_no = (Button) view.findViewById(R.id.btn_member_no);

        cancellation = (TextView) view.findViewById(R.id.txt_cancellation);

        addView(view);

        // false refreshes only the name and the VIP badge; the membership buttons keep their
        // layout defaults until a caller passes true.
        setUserInfo(false);

        // Appends a fixed suffix to the version name, e.g. a version name of 1.2.3 shows as "V
        // 1.2.3.csj0030".
        txtVersion.setText("V " + Utils.getVersionName() + ".csj0030");

        preferences_welcome = context.getSharedPreferences("welcome_version", Context.MODE_PRIVATE);

        preferences = context.getSharedPreferences(MEASURE_SETTING, Context.MODE_PRIVATE);

        boolean state = preferences.getBoolean(MEASURE_SETTING, true); // 获取设置信息

        // The state change listener is attached only afterwards in initListener, so restoring the
        // saved state does not pass through the code that writes preferences.
        switchSetMeasureNumber.toggleSwitch(state); // 按照喜爱设置开关状态
        initListener();
    }

    /**
     * Reads the current user from AccountManager each call. An empty name falls back to a grey
     * placeholder text. The badge uses INVISIBLE rather than GONE so it keeps its space.
     */
    public void setUserInfo(boolean isLoad) {
        UserInfoBean user = AccountManager.getInstance().getUser();

        if (!TextUtils.isEmpty(user.getName())) {
            txtName.setText(user.getName());
            txtName.setTextColor(getResources().getColor(R.color.common_font_normal));
        } else {
            txtName.setText("未命名");
            txtName.setTextColor(getResources().getColor(R.color.jia_grey_0));
        }

        if (user.getVip() != null && user.getVip().isVip()) {
            imgVipFlag.setVisibility(View.VISIBLE);
        } else {
            imgVipFlag.setVisibility(View.INVISIBLE);
        }


        // With isLoad, at most one of the three membership buttons is shown: a trial VIP
        // (isExperience) gets btn_member_temp, a full VIP gets btn_member_center, and a user whose
        // vip is null or not VIP gets btn_member_no with the end date row hidden.
        if (isLoad) {
            UserInfoBean loginUser = AccountManager.getInstance().getUser();

            if (loginUser.getVip() != null && loginUser.getVip().isVip()) {

                vipTimeWrapper.setVisibility(View.VISIBLE);
                btn_member_no.setVisibility(View.GONE);
                if (loginUser.getVip().isExperience()) {
                    //显示临时会员
                    btn_member_temp.setVisibility(View.VISIBLE);
                    btn_member_center.setVisibility(View.GONE);
                } else {
                    //显示会员中心
                    btn_member_temp.setVisibility(View.GONE);
                    btn_member_center.setVisibility(View.VISIBLE);
                }
                vipEndTime.setText(loginUser.getVip().getEndDate());
            } else {
                vipTimeWrapper.setVisibility(View.GONE);
                btn_member_temp.setVisibility(View.GONE);
                btn_member_center.setVisibility(View.GONE);
                btn_member_no.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Loads the user's avatar URL into the round image and uses jia_add_img as the fallback
     * drawable; animOpen calls it each time the drawer starts opening, so a changed avatar shows
     * on the next open.
     */
    public void updateAvatar() {
        ViewUtils.getInstance().setContent(imgHead, AccountManager.getInstance().getUser().getAvatarUrl(), R.drawable.jia_add_img);
    }

    /**
     * Clears any running animation first, so a half-finished close cannot hide the views after
     * this open. The backdrop fades in over 300 ms while the panel slides from one parent width to
     * the left (-1) to its resting place (0) over the same 300 ms.
     */
    public void animOpen() {
        viewTransparent.clearAnimation();
        layoutDrawer.clearAnimation();

        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(300);
        viewTransparent.setAnimation(alphaAnimation);
        viewTransparent.setVisibility(View.VISIBLE);
        // The backdrop only closes the drawer while it is open; animClose removes this listener
        // again.
        viewTransparent.setOnClickListener(this);

        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
        translateAnimation.setDuration(300);
        layoutDrawer.setAnimation(translateAnimation);
        layoutDrawer.setVisibility(View.VISIBLE);

        // Only the fade carries the listener; both animations last 300 ms, so its start and end
        // also bracket the slide.
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimation = true;

                updateAvatar();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isAnimation = false;
            }
        });
    }

    /**
     * Runs the open animation in reverse: fade 1 to 0 and slide from 0 to -1 parent width. Both
     * views stay VISIBLE until the fade ends and only then become GONE.
     */
    public void animClose() {
        viewTransparent.clearAnimation();
        layoutDrawer.clearAnimation();

        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(300);
        viewTransparent.setAnimation(alphaAnimation);
        // Detached at once, so further backdrop taps during the close animation do nothing.
        viewTransparent.setOnClickListener(null);

        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, -1, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
        translateAnimation.setDuration(300);
        layoutDrawer.setAnimation(translateAnimation);

        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimation = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                viewTransparent.setVisibility(View.GONE);
                layoutDrawer.setVisibility(View.GONE);
                isAnimation = false;
            }
        });
    }

    /**
     * Every entry shares this view's onClick, which tells them apart by view id; the measure
     * switch gets its own listener instead.
     */
    private void initListener() {
        layoutUser.setOnClickListener(this);
        txtBuyDiastimeter.setOnClickListener(this);
        txtSetTuzhiTemplate.setOnClickListener(this);
        txtSetSfcOrderUrl.setOnClickListener(this);
        txtChangePassword.setOnClickListener(this);
        txtAbout.setOnClickListener(this);
        txtRecommendedApp.setOnClickListener(this);
        txtFeedback.setOnClickListener(this);
        layoutVersion.setOnClickListener(this);
        txtLogout.setOnClickListener(this);
        setting_suishouliang.setOnClickListener(this);
        btn_Benefit.setOnClickListener(this);

        btn_member_center.setOnClickListener(this);
        btn_member_temp.setOnClickListener(this);
        btn_member_no.setOnClickListener(this);
        btnLxkf.setOnClickListener(this);
        btnSwhz.setOnClickListener(this);

        cancellation.setOnClickListener(this);

        txtUserAgreement.setOnClickListener(this);
        txtPrivacyAgreement.setOnClickListener(this);

        // Each toggle is written with commit, which saves synchronously, and is then applied to
        // the switch itself so the widget matches what was stored.
        switchSetMeasureNumber.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {

            @Override
            public void toggleToOn() {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean(MEASURE_SETTING, true);
                editor.commit();
                switchSetMeasureNumber.toggleSwitch(true);
            }

            @Override
            public void toggleToOff() {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean(MEASURE_SETTING, false);
                editor.commit();
                switchSetMeasureNumber.toggleSwitch(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the tapped view; any id not listed falls to default and does
        // nothing.
        switch (v.getId()) {
            case R.id.layout_user:
                IntentUtil.getInstance().toJiaMyMsgActivity((Activity) context, false, true);
                break;
            case R.id.txt_buy_diastimeter:
                UmengAppUtil.buyBluetooth(context);

                // Opens GPActionCode.BUY_DIASTIMETER_URL in whatever app handles ACTION_VIEW for
                // that URI, usually a browser.
                Intent intent = new Intent();
                intent.setData(Uri.parse(GPActionCode.BUY_DIASTIMETER_URL));//浏览器要打开的地址
                intent.setAction(Intent.ACTION_VIEW);
                context.startActivity(intent);
                break;
            case R.id.txt_set_tuzhi_template:
                // 图纸模版
                UmengAppUtil.setDrawingTemplate(context);
                IntentUtil.getInstance().toJiaCADTemplateActivity2((Activity) context, GPActionCode.SET_TUZHI_TEMPLATE);
                break;
            case R.id.txt_set_sfcOrderUrl:
                IntentUtil.getInstance().toJiaSfcOrderActivity((Activity) context);
                break;
            case R.id.txt_change_password:
                IntentUtil.getInstance().toJiaForgetPasswordActivity((Activity) context);
                break;
            case R.id.txt_about:
                IntentUtil.getInstance().toJiaAboutActivitys((Activity) context);
                break;
            case R.id.txt_recommended_app:
                UmengAppUtil.recommendToAll(context);
                recommendedApp();
                break;
            case R.id.txt_feedback:
                UmengAppUtil.ideaFeedback(context);
                IntentUtil.getInstance().toJiaSugestionActivity((Activity) context);
                break;
            case R.id.layout_version:
                // Calls setUpdateConfirm(false) before checkVersion(true) on the application
                // object; the check started from the drawer runs with that flag already cleared.
                MyApplication.getInstance().setUpdateConfirm(false);
                MyApplication.getInstance().checkVersion(true);
                break;
            case R.id.btn_logout:
                showLogoutDialog();
                break;
            case R.id.view_transparent:
                // Ignores the tap while an open or close animation runs, so a second animClose
                // cannot restart the fade halfway.
                if (!isAnimation) {
                    animClose();
                }
                break;
            case R.id.txt_user_agreement:
                IntentUtil.getInstance().toJiaJMMUserAgreementTxtActivity((Activity) context);
                break;
            case R.id.txt_privacy_agreement:
                IntentUtil.getInstance().toJiaJMMAgreementTxtActivity((Activity) context);
                break;
            case R.id.setting_suishouliang:
                // 随手量
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        mHandler.sendEmptyMessage(EVENT_PHOTO);
                    }
                };
                new Thread(runnable).start();

                break;
            // All four membership entries open the same member centre screen. A user whose vip is
            // null or not VIP gets GET_NO_VIP_URL, and a VIP gets GET_IS_VIP_URL.
            case R.id.btn_Benefit:
            case R.id.btn_member_center:
            case R.id.btn_member_temp:
            case R.id.btn_member_no:
                // 会员中心
                UserInfoBean loginUser = AccountManager.getInstance().getUser();

                boolean isVip = loginUser.getVip() != null && loginUser.getVip().isVip();

                String urlFilePath = GPActionCode.GET_NO_VIP_URL;
                if (isVip) {
                    urlFilePath = GPActionCode.GET_IS_VIP_URL;
                }
                IntentUtil.getInstance().toJiaMemberCenterActivity2((Activity) context, urlFilePath);
                break;
            case R.id.btn_lxkf:
                // 联系客服
                Intent kfIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "10000000001"));
                context.startActivity(kfIntent);

                break;
            //商务合作
            case R.id.btn_swhz:
                // Same dialer flow as the previous case, with a different number.
                Intent swIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "10000000002"));
                context.startActivity(swIntent);
                break;

            case R.id.txt_cancellation:
                showCancellationDialog();

                break;
            default:
                break;
        }
    }

    /**
     * Builds a plain text WeChat message from the setting_share_weixin string and sends it to a
     * chat session (WXSceneSession). The text is used both as the message body and as its
     * description.
     */
    private void recommendedApp() {
        String text = getResources().getString(R.string.setting_share_weixin);
        UmengAppUtil.wx((BaseActivity) context);

        //初始化一个WXTextObject对象
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;

        //用WXTextObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;

        msg.description = text;

        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction string is returned in the SDK's response, so the response can be matched
        // to this request.
        req.transaction = "text";
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;

        //调用api接口发送数据到微信
        wxapi.sendReq(req);
    }

    /**
     * logout runs only if the user confirms in the dialog; the dialog needs the hosting
     * BaseActivity.
     */
    private void showLogoutDialog() {
        new JiaBaseDialog(new CallBack() {
            @Override
            public void execute() {
                logout();
            }
        }, "您是否要退出当前账号 ?", true).createAndShowDialog((BaseActivity) context);
    }

    /**
     * Clears local state before ending the session. It resets the stored welcome version to 0,
     * empties houseId, sends the logout request to MJSdk and then logs out through AccountManager.
     * Only after that does it open the login screen and finish the host activity, so the activity
     * is still usable for the earlier calls.
     */
    private void logout() {
        // 清空欢迎图地址
        SharedPreferences.Editor editor = preferences_welcome.edit();
        editor.putInt("welcome_version", 0);
        editor.commit();
        SPUtil.getInstance(context).setSP("houseId", "");

        MJSdkReqBean.SdkLogoutReq sdkLogoutReq = new MJSdkReqBean.SdkLogoutReq();
        MJSdk.getInstance().Execute(sdkLogoutReq.getString());

        AccountManager.getInstance().logout((BaseActivity) context);

        IntentUtil.getInstance().toJiaLoginActivity(context);
        ((BaseActivity) context).finish();
    }

    /**
     * Same confirmation pattern as showLogoutDialog; cancellation runs only on confirm.
     */
    private void showCancellationDialog() {
        new JiaBaseDialog(new CallBack() {
            @Override
            public void execute() {
                cancellation();
            }
        }, "您确定要注销当前账号 ?", true).createAndShowDialog((BaseActivity) context);
    }


    /**
     * Returns the panel's visibility constant. During a close it stays VISIBLE until the fade
     * ends, and it becomes GONE only after the fade has finished.
     */
    public int getLayoutDrawerVis(){
        return layoutDrawer.getVisibility();
    }

    /**
     * Sends the current token twice, in the JSON body as "token" and in a Bearer Authorization
     * header, to GPActionCode.IP plus "/user/unsubscribe". Write, connect and read timeouts are
     * each 60 000 ms. Tagging the request with the context allows OkHttpUtils to cancel it by that
     * tag.
     */
    private void cancellation() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", AccountManager.getInstance().getToken());

        String mJSON = jsonObject.toJSONString();

        OkHttpUtils.postString()
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .tag(context)
                .addHeader("Authorization", "Bearer " + AccountManager.getInstance().getToken())
                .url(GPActionCode.IP + "/user/unsubscribe")
                .content(
                        mJSON
                ).build()
                .writeTimeOut(60000L).connTimeOut(60000L).readTimeOut(60000L)
                .execute(new com.zhy.http.okhttp.callback.Callback<String>() {
                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {

                        // The response body can be read only once, so it is turned into a String
                        // here and handed to onResponse.
                        String s = response.body().string();

                        return s;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A null exception or message, or one of the three connection failure
                        // texts, counts as a network error; any other failure shows the unknown
                        // error toast.
                        if (e == null || e.getMessage() == null || e.getMessage().contains("Failed to connect to") || e.getMessage().contains("No route to host") || e.getMessage().contains("No address associated with hostname")) {
                            ToastUtil.longToast(context, StringUtils.getString(context, R.string.network_error));
                            return;
                        }

                        ToastUtil.longToast(context, StringUtils.getString(context, R.string.unknown_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.debug("response = " + response);

                        JSONObject result = JSONObject.parseObject(response);

                        // Only errorCode 0 leads to logout; any other code leaves the user signed
                        // in and shows nothing.
                        int resultCode = result.getInteger("errorCode");
                        if (resultCode == 0) {
                            logout();
                        }
                    }
                });
    }
}
