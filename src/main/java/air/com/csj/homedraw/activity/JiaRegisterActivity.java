/*
 * Registers an account from a phone number and an SMS code, then signs the new user in. Tapping
 * the code button calls getCode, whose success starts a ten-minute countdown on that button.
 * Submitting calls toRegister, which reads a token from the response data and passes it to
 * registerSuccess. registerSuccess saves the phone and token through AccountManager, sets a result
 * carrying the phone, and posts LOGIN_WHAT to MyHandler. The handler then stores the token in a
 * field and calls getUserInfo, which saves the profile, hands phone and token to MJSdk, and opens
 * the message screen.
 */
package air.com.csj.homedraw.activity;

import air.com.csj.homedraw.R;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jalreza.lib.MJSdk;
import cn.valririo.bean.MJSdkReqBean;
import cn.valririo.bean.UserInfoBean;
import cn.valririo.common.UmengPushUtil;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.request.JiaGetUserInfoRequest;
import cn.valririo.request.JiaRegRequest;
import cn.valririo.request.JiaSendSmsRequest;
import cn.valririo.response.JiaBaseResponse;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.toolkit.IntentUtil;
import cn.valririo.util.EmptyUtils;
import cn.valririo.util.GPValues;

import com.jalreza.utils.StringUtils;
import com.jalreza.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class JiaRegisterActivity extends BaseTitleActivity implements View.OnClickListener {
    /**
     * The one holder returned by initViewHolder; every click handler and the countdown timer read
     * their views from it.
     */
    private ActivityViewHolder   viewHolder = new ActivityViewHolder();
    /**
     * Created in initViewDisplayHead, so that hook must run before registerSuccess posts to it; a
     * null handler there would throw.
     */
    private MyHandler            mHandler;
    
    /**
     * Set by each successful code request; a new timer is built every time rather than reused.
     */
    private MyCountDownTimer     myCountDownTimer;
    
    /**
     * Message code matched in MyHandler to show an error toast and close the screen.
     */
    private final int            FAIL_WHAT  = 21;
    
    /**
     * Message code matched in MyHandler to continue with getUserInfo.
     */
    private final int            LOGIN_WHAT = 120;
    
    /**
     * Filled by MyHandler from the LOGIN_WHAT bundle and read by getUserInfo, which must run after
     * it is set.
     */
    private String               token;
    private AccountManager       accountManager;
    private UserInfoBean         user;
    /**
     * Both start false and flip on each tap of their row; the matching icon mirrors the new value.
     */
    private boolean              isAgreement, isAgreement_user;
    
    public JiaRegisterActivity() {
        this.accountManager = AccountManager.getInstance();
        // Blank bean that registerSuccess fills with the phone before saving it.
        this.user = new UserInfoBean();
        this.isAgreement = false;
        this.isAgreement_user = false;
    }
    
    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }
    
    @Override
    protected void initViewDisplayHead() {
        mHandler = new MyHandler();
    }
    
    @Override
    protected void initListener() {
        super.initListener();
        
        // setFlags replaces the whole paint flag set, so any other flags the text paint had are
        // cleared, not just underline added.
        viewHolder.mj_agreement_txt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        viewHolder.mj_agreement_user_txt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        viewHolder.img_left.setOnClickListener(this);
        viewHolder.btn_get_sms_code.setOnClickListener(this);
        viewHolder.btn_submit.setOnClickListener(this);
        viewHolder.mj_agreement.setOnClickListener(this);
        viewHolder.mj_agreement_user.setOnClickListener(this);
        viewHolder.mj_agreement_txt.setOnClickListener(this);
        viewHolder.mj_agreement_user_txt.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.mj_agreement:
                // The icon shown is for the state after the flip: if currently agreed the "no"
                // icon is set, then the flag becomes false.
                if (isAgreement) {
                    viewHolder.agreement_icon.setImageDrawable(getResources().getDrawable(R.drawable.agreement_no));
                } else {
                    viewHolder.agreement_icon.setImageDrawable(getResources().getDrawable(R.drawable.agreement_yes));
                }
                isAgreement = !isAgreement;
                break;
            case R.id.mj_agreement_user:
                if (isAgreement_user) {
                    viewHolder.agreement_user_icon.setImageDrawable(getResources().getDrawable(R.drawable.agreement_no));
                } else {
                    viewHolder.agreement_user_icon.setImageDrawable(getResources()
                        .getDrawable(R.drawable.agreement_yes));
                }
                isAgreement_user = !isAgreement_user;
                break;
            case R.id.mj_agreement_txt:
                IntentUtil.getInstance().toJiaJMMAgreementTxtActivity(activity);
                break;
            case R.id.mj_agreement_user_txt:
                IntentUtil.getInstance().toJiaJMMUserAgreementTxtActivity(activity);
                break;
            case R.id.btn_get_sms_code:
                // Only an empty phone field is rejected here; no format check is made before the
                // request.
                if (TextUtils.isEmpty(StringUtils.getString(viewHolder.et_phone))) {
                    ToastUtil.showMessage("请填写手机号");
                    return;
                }
                getCode();
                break;
            case R.id.btn_submit:
                // hasRegisterError shows its own toast, so nothing more is shown here on failure.
                if (hasRegisterError()) {
                    return;
                }
                toRegister();
                break;
            default:
                break;
        }
        
    }
    
    /**
     * Sends the phone number to the SMS endpoint and reports the outcome through toasts; only a
     * normal response starts the countdown.
     */
    private void getCode() {
        showProgressDialog();
        
        final JiaSendSmsRequest request = new JiaSendSmsRequest();
        // The "reg" type is sent with the phone so the code is requested for registration.
        request.setType("reg");
        request.setPhone(StringUtils.getString(viewHolder.et_phone));
        new JiaBaseAsyncHttpTask(activity, request) {
            
            @Override
            public void onNoNet() {
                ToastUtil.showMessage("网络连接失败。");
                
            }
            
            @Override
            public void onNormal(JiaBaseResponse response, String message, String data) {
                ToastUtil.showMessage("验证码发送成功,请注意查收");
                // 600000 ms at 1000 ms ticks gives a 600-second lock; onTick shows whole seconds,
                // e.g. 599500 ms left displays 599.
                myCountDownTimer = new MyCountDownTimer(600000, 1000);
                myCountDownTimer.start();
            }
            
            @Override
            public void onFailure() {
                ToastUtil.showMessage("邀请码获取失败，请稍后重试");
                
            }
            
            @Override
            public void onError(String code, String message) {
                // A server message is preferred; only when it is null or empty is the error code
                // formatted into the toast.
                if (message != null && !message.isEmpty()) {
                    ToastUtil.showMessage(message);
                } else {
                    ToastUtil.showMessage(String.format("获取验证码失败，错误码：%s，请稍后再来！", code));
                }
            }
        };
    }
    
    /**
     * Checks phone first and code second and stops at the first empty one, so at most one toast
     * appears per submit.
     */
    private boolean hasRegisterError() {
        if (EmptyUtils.isEmpty(viewHolder.et_phone)) {
            ToastUtil.showMessage("请输入手机号");
            return true;
        }
        if (EmptyUtils.isEmpty(viewHolder.et_code)) {
            ToastUtil.showMessage("请输入验证码");
            return true;
        }
        return false;
    }
    
    /**
     * Posts phone and SMS code to registration; the request object is final so onNormal can read
     * the phone back from its body.
     */
    private void toRegister() {
        showProgressDialog();
        final JiaRegRequest request = new JiaRegRequest();
        request.body.phone = StringUtils.getString(viewHolder.et_phone);
        request.body.smsCode = StringUtils.getString(viewHolder.et_code);
        
        new JiaBaseAsyncHttpTask(activity, request) {
            
            @Override
            public void onNoNet() {
                ToastUtil.showMessage("没有网络有效的网络");
                
            }
            
            @Override
            public void onNormal(JiaBaseResponse response, String message, String data) {
                ToastUtil.showMessage("注册成功！");
                // Empty data means no token, so registration is reported but nothing is saved and
                // no login follows.
                if (data != null && !data.isEmpty()) {
                    try {
                        JSONObject dataObject = new JSONObject(data);
                        // getString throws when "token" is absent; the catch only logs it, so
                        // registerSuccess is skipped and the user stays on this screen.
                        String token = dataObject.getString("token");
                        registerSuccess(request.body.phone, token);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            
            @Override
            public void onFailure() {
                ToastUtil.showMessage("注册失败，请稍后重试");
                
            }
            
            @Override
            public void onError(String code, String message) {
                if (message != null && !message.isEmpty()) {
                    ToastUtil.showMessage(message);
                } else {
                    ToastUtil.showMessage(String.format("注册失败，错误码：%s", code));
                }
            }
        };
        
    }
    
    /**
     * Saves the new account locally and hands the token to the handler rather than fetching the
     * profile directly.
     */
    private void registerSuccess(String phone, String token) {
        // The caller receives the phone under GPValues.JIA_PHONE once this activity finishes.
        setResult(RESULT_OK, new Intent().putExtra(GPValues.JIA_PHONE, phone));
        user.setMobile(phone);
        // The phone number serves as the user id as well as the mobile.
        user.setUserid(phone);
        // Token is stored before save(user), so both are in AccountManager before the push alias
        // is added.
        accountManager.setToken(token);
        accountManager.save(user);
        UmengPushUtil.getInstance().AddAlias(user.getMobile());
        // Going through the handler defers getUserInfo to a later message on the handler's looper
        // instead of running it inside the HTTP callback.
        Message message = mHandler.obtainMessage();
        message.what = LOGIN_WHAT;
        Bundle data = new Bundle();
        data.putString("token", token);
        message.setData(data);
        mHandler.sendMessage(message);
    }
    
    /**
     * Created with the no-argument constructor, so it handles messages on the looper of the thread
     * that ran initViewDisplayHead.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case LOGIN_WHAT:
                    hideProgressDialog();
                    // The field is set here so getUserInfo, called next, can put it in its
                    // request.
                    token = msg.getData().getString("token");
                    getUserInfo();
                    break;
                case FAIL_WHAT:
                    hideProgressDialog();
                    ToastUtil.showMessage(msg.getData().getString("message"));
                    // A failure message closes the screen after the toast is queued.
                    finish();
                    break;
                default:
                    
                    break;
            }
        }
    }
    
    /**
     * Loads the profile for the saved token; on success it logs in through MJSdk with the
     * profile's phone and opens the message activity.
     */
    private void getUserInfo() {
        JiaGetUserInfoRequest request = new JiaGetUserInfoRequest();
        request.body.token = token;
        
        new JiaBaseAsyncHttpTask(activity, request) {
            
            @Override
            public void onNormal(JiaBaseResponse response, String message, String data) {
                if (response != null) {
                    // The cast assumes this request's response is a UserInfoBean; any other type
                    // would throw ClassCastException.
                    UserInfoBean userInfoBean = (UserInfoBean) response;
                    // This save overwrites the minimal bean stored by registerSuccess with the
                    // full profile.
                    AccountManager.getInstance().save(userInfoBean);
                    
                    MJSdkReqBean.SdkWXLogin login = new MJSdkReqBean.SdkWXLogin();
                    login.phone = userInfoBean.getPhone();
                    login.token = token;
                    // The login bean is serialized with getString and passed to Execute; its
                    // return value is not used.
                    MJSdk.getInstance().Execute(login.getString());
                    
                    IntentUtil.getInstance().toJiaMyMsgActivity(activity, true, false);
                }
            }
            
            @Override
            public void onError(String code, String message) {
                // Any error closes the screen; the account and token saved in registerSuccess
                // remain stored.
                JiaRegisterActivity.this.finish();
                
            }
            
            // Empty overrides replace the base task's start and finish hooks for this request.
            @Override
            public void onStart() {
                
            }
            
            @Override
            public void onFinish() {
                
            }
        };
    }
    
    private void toLogtin() {
        showProgressDialog();
        new Thread() {
            @Override
            public void run() {
                super.run();
                MJSdkReqBean.SdkLoginReq loginReq = new MJSdkReqBean.SdkLoginReq();
                loginReq.phone = StringUtils.getString(viewHolder.et_phone);
                loginReq.password = StringUtils.getString(viewHolder.et_password);
                
                String result = MJSdk.getInstance().Execute(loginReq.getString());
                try {
                    JSONObject obj = new JSONObject(result);
                    final int errorCode = obj.optInt("errorCode");
                    
                    // 返回信息
                    if (errorCode == 0) {
                        JSONObject resultObj = obj.optJSONObject("result");
                        String token = resultObj.getString("token");
                        user.setMobile(loginReq.phone);
                        user.setUserid(loginReq.phone);
                        accountManager.setToken(token);
                        accountManager.save(user);
                        UmengPushUtil.getInstance().AddAlias(user.getMobile());
                        
                        Message message = mHandler.obtainMessage();
                        message.what = LOGIN_WHAT;
                        Bundle data = new Bundle();
                        data.putString("token", token);
                        message.setData(data);
                        mHandler.sendMessage(message);
                        
                    } else {
                        final String errorMessage = obj.optString("errorMessage");
                        
                        if (errorMessage != null) {
                            Message message = mHandler.obtainMessage();
                            message.what = FAIL_WHAT;
                            Bundle bundle = new Bundle();
                            bundle.putString("message", "登录失败，请重试" + (TextUtils.isEmpty(errorMessage) ? "" : "，"
                                                                                                    + errorMessage));
                            message.setData(bundle);
                            mHandler.sendMessage(message);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.start();
        
    }
    
    @Override
    protected int getLayoutResId() {
        return R.layout.jia_register_activity;
    }
    
    /**
     * Drives the SMS button label and state for the duration given to getCode.
     */
    class MyCountDownTimer extends CountDownTimer {
        
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        
        @Override
        public void onTick(long millisUntilFinished) {
            // Set on every tick, so the button stays unclickable for the whole countdown.
            viewHolder.btn_get_sms_code.setClickable(false);
            viewHolder.btn_get_sms_code.setText("已发送(" + millisUntilFinished / 1000 + ")");
            viewHolder.btn_get_sms_code.setBackgroundResource(R.drawable.custom_button_gray);
        }
        
        @Override
        public void onFinish() {
            // Restores the label, clickability and normal background so a new code can be
            // requested.
            viewHolder.btn_get_sms_code.setText("获取验证码");
            viewHolder.btn_get_sms_code.setClickable(true);
            viewHolder.btn_get_sms_code.setBackgroundResource(R.drawable.custom_button);
        }
        
    }
    
    class ActivityViewHolder extends TitleViewHolder {
        ImageView    img_left, agreement_icon, agreement_user_icon;
        EditText     et_phone, et_code, et_password;
        Button       btn_get_sms_code, btn_submit;
        TextView     mj_agreement_txt, mj_agreement_user_txt;
        LinearLayout mj_agreement, mj_agreement_user;
    }
}
