/*
 * Logs a user in with a phone number and an SMS code. getCode asks the server to send a login SMS,
 * then starts a 600-second countdown that greys out and locks the send button. toLogtin validates
 * the input, shows a progress dialog and, on a worker thread, sends a login request through
 * MJSdk.Execute and parses the JSON reply. On success it stores the token and a phone-based user
 * in AccountManager. Each outcome reaches the main thread as a FAIL_WHAT or LOGIN_WHAT message to
 * MyHandler, which hides the dialog and then either shows a toast or opens the home screen and
 * finishes.
 */
package air.com.csj.homedraw.activity.csj;

import air.com.csj.homedraw.R;
import air.com.csj.homedraw.activity.JiaRegisterActivity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jalreza.lib.MJSdk;
import cn.valririo.bean.MJSdkReqBean;
import cn.valririo.bean.UserInfoBean;
import cn.valririo.common.UmengPushUtil;
import cn.valririo.common.Utils;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.request.JiaGetUserInfoRequest;
import cn.valririo.request.JiaSendSmsRequest;
import cn.valririo.response.JiaBaseResponse;
import cn.valririo.toolkit.BaseBack2ExitActivity;
import cn.valririo.toolkit.IntentUtil;
import cn.valririo.util.EmptyUtils;
import cn.valririo.util.GPValues;

import com.jalreza.utils.StringUtils;
import com.jalreza.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CsjLoginActivity extends BaseBack2ExitActivity implements View.OnClickListener{
	private final String sDemoUser = "17000000000";
	private final String sDemoPwd = "123456";
	private boolean bWaitDemoData = false;
	private boolean isHidePassword = true;
	/**
	 * Request code for the register screen. onActivityResult uses it to single out the register
	 * result.
	 */
	private final int REQUEST_REGISTER_CODE = 1;
	/**
	 * FAIL_WHAT and LOGIN_WHAT are the only codes MyHandler acts on. FAIL messages carry their
	 * toast text under the "message" key of the data bundle.
	 */
	private final int FAIL_WHAT = 0x15;
	private final int LOGIN_WHAT = 0x78;
	private ActivityViewHolder viewHolder = new ActivityViewHolder();
	private MyCountDownTimer myCountDownTimer;
	private boolean isAgreement = false;
	private boolean isAgreement_user = false;

	/**
	 * Shared singleton. The login thread writes the token and user into it before posting
	 * LOGIN_WHAT, so the home screen opens after they are saved.
	 */
	private AccountManager accountManager = AccountManager.getInstance();
	private String openId;
	private String token;
	private String name;
	private String img;
	/**
	 * One instance is reused for every login attempt. It gets the phone number as both mobile and
	 * user id.
	 */
	private UserInfoBean user = new UserInfoBean();
	private MyHandler mHandler;

	@Override
	protected TitleViewHolder initViewHolder() {
		return viewHolder;
	}

	@Override
	protected void initViewDisplayHead() {
		// Must exist before any login runs, because the login thread posts through it. The
		// no-argument Handler binds to the looper of the thread that creates it.
		mHandler = new MyHandler();
	}

	@Override
	protected void initDataBeforeView() {
		super.initDataBeforeView();
	}

	/**
	 * Overridden with an empty body, so this screen performs no token step of its own.
	 */
	@Override
	protected void isToken() {
	}

	@Override
	protected void initListener() {
		super.initListener();
		// setFlags replaces the paint's flags with the underline flag alone, rather than adding it
		// to the existing flags.
		viewHolder.mj_agreement_txt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		viewHolder.mj_agreement_user_txt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		viewHolder.btn_get_sms_code.setOnClickListener(this);
		viewHolder.btn_login.setOnClickListener(this);
		viewHolder.txt_wx_login.setOnClickListener(this);

		viewHolder.mj_agreement.setOnClickListener(this);
		viewHolder.mj_agreement_user.setOnClickListener(this);

		viewHolder.txt_register.setOnClickListener(this);

		viewHolder.mj_agreement_txt.setOnClickListener(this);
		viewHolder.mj_agreement_user_txt.setOnClickListener(this);

		viewHolder.et_password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
				// The keyboard's Done action on the code field starts the same login as the
				// button. Returning false leaves the event unconsumed.
				if (i == EditorInfo.IME_ACTION_DONE) {
					toLogtin();
				}
				return false;
			}
		});
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_login:


				toLogtin();

				break;

			case R.id.mj_agreement_txt:
				IntentUtil.getInstance().toJiaJMMAgreementTxtActivity(activity);
				break;

			case R.id.mj_agreement_user_txt:
				IntentUtil.getInstance().toJiaJMMUserAgreementTxtActivity(activity);
				break;

			case R.id.txt_register:
				Intent intent = new Intent(activity, JiaRegisterActivity.class);
				startActivityForResult(intent, REQUEST_REGISTER_CODE);
				break;
			case R.id.btn_get_sms_code:
				// Only an empty phone field is rejected before the SMS request.
				if (TextUtils.isEmpty(StringUtils.getString(viewHolder.et_phone))) {
					ToastUtil.showMessage("请填写手机号");
					return;
				}
				getCode();
				break;
			case R.id.mj_agreement:
				// The icon is set from the old flag value and the flag is flipped afterwards. For
				// example, when isAgreement is true the "no" icon is shown and the flag becomes
				// false.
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
					viewHolder.agreement_user_icon.setImageDrawable(getResources().getDrawable(R.drawable.agreement_yes));
				}
				isAgreement_user = !isAgreement_user;
				break;
			case R.id.txt_forget_password:
				IntentUtil.getInstance().toJiaForgetPasswordActivity(activity);
				break;
		}
	}

	private void getCode() {


		JiaSendSmsRequest request = new JiaSendSmsRequest();
		request.setType("login");
		request.setPhone(StringUtils.getString(viewHolder.et_phone));
		new JiaBaseAsyncHttpTask(activity, request) {
			@Override
			public void onNormal(JiaBaseResponse response, String message, String data) {
				ToastUtil.showMessage("验证码发送成功,请注意查收");
				// 600000 ms with 1000 ms ticks gives ten minutes. Integer division makes the label
				// count down from about 599 to 0.
				myCountDownTimer = new MyCountDownTimer(600000, 1000);
				myCountDownTimer.start();
			}

			@Override
			public void onError(String RetCode, String RetMsg) {
				ToastUtil.showMessage("验证码获取失败！");
			}

			@Override
			public void onFailure() {
				ToastUtil.showMessage("邀请码获取失败，请稍后重试");
			}

			@Override
			public void onNoNet() {
				ToastUtil.showMessage("网络连接失败。");
			}
		};
	}

	class MyCountDownTimer extends CountDownTimer {

		/**
		 * @param millisInFuture the number of millis in the future from the call to {@link #start()} until the countdown is done and {@link #onFinish()} is called.
		 * @param countDownInterval the interval along the way to receive {@link #onTick(long)} callbacks.
		 */
		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Every tick locks and greys the button again. onFinish restores its text,
			// clickability and background.
			viewHolder.btn_get_sms_code.setClickable(false);
			viewHolder.btn_get_sms_code.setText("已发送(" + millisUntilFinished / 1000 + ")");
			viewHolder.btn_get_sms_code.setBackgroundResource(R.drawable.custom_button_gray);
		}

		@Override
		public void onFinish() {
			viewHolder.btn_get_sms_code.setText("获取验证码");
			viewHolder.btn_get_sms_code.setClickable(true);
			viewHolder.btn_get_sms_code.setBackgroundResource(R.drawable.custom_button);
		}
	}

	private void getUserInfo() {
		JiaGetUserInfoRequest request = new JiaGetUserInfoRequest();
		request.body.token = token;
		// Sends the value of the token field. On success, the returned user is saved, then phone
		// and token are passed to MJSdk as an SdkWXLogin command before the navigation steps
		// below.
		new JiaBaseAsyncHttpTask(activity, request) {
			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onNormal(JiaBaseResponse response, String message, String data) {
				if (response != null) {
					// The response is cast to UserInfoBean, so this request must produce that type
					// of response.
					UserInfoBean user = (UserInfoBean) response;

					AccountManager.getInstance().save(user);

					{
						MJSdkReqBean.SdkWXLogin sdkWXLogin = new MJSdkReqBean.SdkWXLogin();
						sdkWXLogin.phone = user.getPhone();
						sdkWXLogin.token = token;
						MJSdk.getInstance().Execute(sdkWXLogin.getString());
					}
					// The profile screen (if fields are empty), the launch window (if it has a
					// URL) and home are all started in one pass, in that order.
					if (AccountManager.getInstance().userHaveEmptyMsg()) {
						IntentUtil.getInstance().toJiaMyMsgActivity(activity, false, true);
					}

					UserInfoBean.LaunchWindow launchWindow = user.getLaunchWindow();
					if (launchWindow != null && !EmptyUtils.isEmpty(launchWindow.getUrl())) {
						IntentUtil.getInstance().toJiaLaunchWindowActivity(activity, launchWindow.getUrl(), launchWindow.isCanClose(), launchWindow.getActiveTime());
					}

					IntentUtil.getInstance().toJiaHomeActivity(activity);

				}


			}
		};
	}

	private void toLogtin() {
		// Validation runs before the dialog is shown, so a rejected input never leaves a progress
		// dialog open.
		if (hasLoginError()) {
			return;

		}

		showProgressDialog();

		// The SDK call and the JSON parsing run on a worker thread. Results go back through
		// mHandler, not by touching views here.
		new Thread() {
			@Override public void run() {
				super.run();
				MJSdkReqBean.SdkLoginReq sdkLoginReq = new MJSdkReqBean.SdkLoginReq();
				sdkLoginReq.body.phone = StringUtils.getString(viewHolder.et_phone);
				sdkLoginReq.body.smsCode = StringUtils.getString(viewHolder.et_password);
				String sdkLoginRes = MJSdk.getInstance().Execute(sdkLoginReq.getString());
				// An empty SDK reply counts as a failure and is reported with a generic retry
				// message.
				if (sdkLoginRes.isEmpty()) /*回调失败没数据*/ {
					Message message = mHandler.obtainMessage(FAIL_WHAT);
					Bundle bundle = new Bundle();
					bundle.putString("message", "登录失败，请重试");
					message.setData(bundle);
					mHandler.sendMessage(message);
					return;
				}
				try {
					JSONObject jsonObject = new JSONObject(sdkLoginRes);
					int errorCode = jsonObject.optInt("errorCode");
					// optInt returns 0 when the key is missing, so a reply with no errorCode takes
					// this branch. It then still needs result.token to succeed.
					if (errorCode == 0) {
						JSONObject tempJsonObject = jsonObject.optJSONObject("result");
						if (tempJsonObject != null && tempJsonObject.has("token")) {
							String token = tempJsonObject.getString("token");
							// The phone number serves as both mobile and user id. The token and
							// user are saved before LOGIN_WHAT is posted.
							user.setMobile(sdkLoginReq.body.phone);
							user.setUserid(sdkLoginReq.body.phone);
							accountManager.setToken(token);   // token
							accountManager.save(user);      // 登录账号信息
							// Registers the phone number as the push alias for this device.
							UmengPushUtil.getInstance().AddAlias(user.getMobile());

							mHandler.sendEmptyMessage(LOGIN_WHAT);
						} else {
							Message message = mHandler.obtainMessage();
							message.what = FAIL_WHAT;
							Bundle bundle = new Bundle();
							bundle.putString("message", "登录失败，no token");
							message.setData(bundle);
							mHandler.sendMessage(message);
						}

					} else {
						String errorMessage = jsonObject.optString("errorMessage");
						// optString returns an empty string, not null, for a missing key, so this
						// branch always posts a failure message.
						if (errorMessage != null) {
							Message message = mHandler.obtainMessage();
							message.what = FAIL_WHAT;
							Bundle bundle = new Bundle();
							// Example: an errorMessage of "X" gives "登录失败，请重试，X". An empty one
							// gives just "登录失败，请重试".
							bundle.putString("message", "登录失败，请重试" + (TextUtils.isEmpty(errorMessage) ? "" : "，" + errorMessage));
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

	/**
	 * 判断登录
	 */
	private boolean hasLoginError() {
		// The checks run in order: phone, code, then network. The first failure shows its toast
		// and stops the login.
		if (EmptyUtils.isEmpty(viewHolder.et_phone)) {
			ToastUtil.showMessage("请输入手机号");
			return true;
		}
		if (EmptyUtils.isEmpty(viewHolder.et_password)) {
			ToastUtil.showMessage("请输入验证码");
			return true;
		}
		if (!Utils.isNetWorkAvailable(activity)) {
			ToastUtil.showMessage(R.string.network_connection_unavailable);
			return true;
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any OK result that carries data fills the phone field from the GPValues.JIA_PHONE extra.
		// Only the register request also opens the profile page with (true, false).
		if (resultCode == RESULT_OK && data != null) {
			viewHolder.et_phone.setText(data.getStringExtra(GPValues.JIA_PHONE));

			// 注册请求
			if (requestCode ==  REQUEST_REGISTER_CODE) {
				IntentUtil.getInstance().toJiaMyMsgActivity(activity, true, false);
			}
		}

	}

	@Override
	protected int getLayoutResId() {
		return R.layout.csj_login_activity;
	}

	class ActivityViewHolder extends TitleViewHolder {

		EditText et_phone;
		EditText et_password;
		Button btn_get_sms_code;
		Button btn_login;

		TextView txt_wx_login;
		TextView txt_register;

		TextView mj_agreement_txt;
		TextView mj_agreement_user_txt;

		LinearLayout mj_agreement;
		LinearLayout mj_agreement_user;
		ImageView agreement_icon;
		ImageView agreement_user_icon;
	}

	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A failure shows the bundled text. A success opens home and finishes this activity,
			// removing it from the back stack.
			switch (msg.what) {
				case FAIL_WHAT:
					hideProgressDialog();
					ToastUtil.showMessage(msg.getData().getString("message"));
					break;

				case LOGIN_WHAT:
					hideProgressDialog();
					IntentUtil.getInstance().toJiaHomeActivity(activity);
					finish();
					break;
				default:
					break;
			}
		}
	}
}
