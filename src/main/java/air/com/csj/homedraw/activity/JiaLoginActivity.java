/*
 * Handles sign-in by phone and password, or by WeChat. Both paths end in getUserInfo, which saves
 * the profile, passes the phone and token to MJSdk and opens either the profile screen or the home
 * screen. Password login calls MJSdk on a worker thread and posts the result to MyHandler. For
 * WeChat, SendAuth starts the flow and MyBroadcastReceiver gets the code. The code is traded for
 * an access token, WxUserInfo reads the profile, and toAutoWx trades the openid for the server
 * token. The token field carries the result from step to step.
 */
package air.com.csj.homedraw.activity;

import air.com.csj.homedraw.R;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.jalreza.lib.MJSdk;
import cn.valririo.bean.MJSdkReqBean;
import cn.valririo.bean.UserInfoBean;
import cn.valririo.common.GPActionCode;
import cn.valririo.common.LogUtil;
import cn.valririo.common.UmengPushUtil;
import cn.valririo.common.Utils;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.request.JiaGetUserInfoRequest;
import cn.valririo.request.JiaWeiXinAuthRequest;
import cn.valririo.response.JiaBaseResponse;
import cn.valririo.toolkit.BaseBack2ExitActivity;
import cn.valririo.toolkit.IntentUtil;
import cn.valririo.util.EmptyUtils;
import cn.valririo.util.GPValues;

import com.alibaba.fastjson.JSONObject;
import com.jalreza.utils.StringUtils;
import com.jalreza.utils.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;

/**
 * 登录界面
 * 
 */
public class JiaLoginActivity extends BaseBack2ExitActivity implements
		View.OnClickListener {

	/**
	 * Registered in initViewDisplayHead and unregistered in onDestroy.
	 */
	private MyBroadcastReceiver myBroadcastReceiver;
	/**
	 * openId, name and img are filled by WxUserInfo's response and read by toAutoWx.
	 */
	private String openId;
	private String name;
	private String img;
	/**
	 * Set by either login path before getUserInfo sends it.
	 */
	private String token;
	/**
	 * Created on the UI thread, so messages posted from the login thread are handled there.
	 */
	private MyHandler mHandler;

	class ActivityViewHolder extends TitleViewHolder {
		EditText et_phone;
		EditText et_password;
		TextView txt_register;
		Button btn_login;
		TextView txt_forget_password;
		TextView txt_wx_login;
		ImageView ic_show_hide_psw;
		ImageView agreement_icon;
		LinearLayout mj_agreement;
		TextView mj_agreement_txt;
	}

	private final String sDemoUser = "00000000000";
	private final String sDemoPwd = "DEMO_PASSWORD";
	private boolean bWaitDemoData = false;
	private boolean isHidePassword = true;
	private final int REQUEST_REGISTER_CODE = 1;// 启动注册activity
	private final int FAIL_WHAT = 21;
	private final int LOGIN_WHAT = 120;
	/**
	 * Must be true before password login proceeds. Tapping the agreement row flips it.
	 */
	private boolean isAgreement = false;
	/**
	 * Starts true, and WxLogin sets it to false. It is passed as the third argument of both server
	 * tasks in the WeChat flow.
	 */
	private boolean noWXLoading = true;

	private IWXAPI wxapi;// 微信登录api
	private ActivityViewHolder viewHolder = new ActivityViewHolder();
	private AccountManager accountManager = AccountManager.getInstance();
	private UserInfoBean user = new UserInfoBean();

	@Override
	protected TitleViewHolder initViewHolder() {
		return viewHolder;
	}

	@Override
	protected void isToken() {

	}

	@Override
	protected int getLayoutResId() {
		return R.layout.jia_login_activity;
	}

	@Override
	protected void initViewDisplayHead() {
		wxapi = WXAPIFactory.createWXAPI(activity, GPActionCode.WeiXin_AppId);
		mHandler = new MyHandler();

		myBroadcastReceiver = new MyBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_wx_auth_succeed");
		// Local broadcast, so this receiver only gets actions sent inside this app.
		LocalBroadcastManager.getInstance(activity).registerReceiver(myBroadcastReceiver, filter);
	}

	@Override
	protected void initDataBeforeView() {
		super.initDataBeforeView();
	}

	@Override
	protected void initListener() {
		super.initListener();
		viewHolder.mj_agreement_txt
				.setText("《厨设计用户协议&隐私政策》");
		viewHolder.mj_agreement_txt.getPaint().setFlags(
				Paint.UNDERLINE_TEXT_FLAG);
		viewHolder.txt_register.setOnClickListener(this);
		viewHolder.btn_login.setOnClickListener(this);
		viewHolder.txt_forget_password.setOnClickListener(this);
		viewHolder.txt_wx_login.setOnClickListener(this);
		viewHolder.ic_show_hide_psw.setOnClickListener(this);
		viewHolder.mj_agreement.setOnClickListener(this);
		viewHolder.mj_agreement_txt.setOnClickListener(this);
		// The keyboard's Done action logs in just as the button does. Returning false lets default
		// editor handling continue.
		viewHolder.et_password
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						if (actionId == EditorInfo.IME_ACTION_DONE) {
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
	protected void onDestroy() {
		if (myBroadcastReceiver != null) {
			LocalBroadcastManager.getInstance(activity).unregisterReceiver(myBroadcastReceiver);
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mj_agreement:// 同意《厨设计用户协议&隐私政策》
			// The icon is chosen from the old value before the flag flips. For example, false
			// shows agreement_yes and then becomes true.
			if (isAgreement) {
				viewHolder.agreement_icon.setImageDrawable(getResources()
						.getDrawable(R.drawable.agreement_no));
			} else {
				viewHolder.agreement_icon.setImageDrawable(getResources()
						.getDrawable(R.drawable.agreement_yes));
			}
			isAgreement = !isAgreement;
			break;
		case R.id.mj_agreement_txt:
			IntentUtil.getInstance().toJiaJMMAgreementTxtActivity(activity);
			break;
		case R.id.txt_register:
			Intent intent = new Intent(activity, JiaRegisterActivity.class);
			// When registration returns, onActivityResult matches the reply by
			// REQUEST_REGISTER_CODE.
			startActivityForResult(intent, REQUEST_REGISTER_CODE);
			break;
		case R.id.btn_login:
			toLogtin();
			break;
		case R.id.txt_forget_password:// 忘记密码
			IntentUtil.getInstance().toJiaForgetPasswordActivity(activity);
			break;

		case R.id.txt_wx_login:
			if(!Utils.isNetWorkAvailable(activity)) {
				ToastUtil.showMessage(R.string.network_connection_unavailable);
				break;
			}
			WxLogin();
			break;
		case R.id.ic_show_hide_psw:
			// Toggles between plain and masked text and swaps the icon to match.
			if (isHidePassword) {
				viewHolder.et_password
						.setTransformationMethod(HideReturnsTransformationMethod
										.getInstance());
				viewHolder.ic_show_hide_psw
						.setImageResource(R.drawable.ic_login_password_hide);
				isHidePassword = false;
			} else {
				viewHolder.et_password
						.setTransformationMethod(PasswordTransformationMethod
										.getInstance());
				viewHolder.ic_show_hide_psw
						.setImageResource(R.drawable.ic_login_password_show);
				isHidePassword = true;
			}
			break;

		default:
			break;
		}
	}

	private void WxUserInfo(String ACR, String OID) {
		// Builds the profile request from the access token and openid that the receiver obtained.
		String MAC = String.format("https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s", ACR, OID);
		OkHttpUtils.get().url(MAC).build().execute(new Callback<String>() {
			@Override
			public String parseNetworkResponse(Response response, int id)
					throws Exception {
				return response.body().string();
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				ToastUtil.showMessage("获取微信用户信息失败!");
			}

			@Override
			public void onResponse(String body, int id) {
				JSONObject jsonObj = JSONObject.parseObject(body);
				name = jsonObj.getString("nickname");
				openId = jsonObj.getString("openid");
				img = jsonObj.getString("headimgurl");
				LogUtil.trace("SendAuth resp.img = " + img);
				LogUtil.trace("SendAuth resp.openId = " + openId);
				LogUtil.trace("SendAuth resp.name = " + name);
				// Continues to server login only when nickname, openid and avatar URL are all
				// present.
				if (name != null && openId != null && img != null) {
					toAutoWx();
				}
			}

		});
	}

	private void WxLogin() {// 调起微信登录
		if (!wxapi.isWXAppInstalled()) {
			ToastUtil.showMessage("您未安裝微信!");
		} else {
			noWXLoading = false;
			final SendAuth.Req req = new SendAuth.Req();
			// The snsapi_userinfo scope is what lets WxUserInfo read the profile later.
			req.scope = "snsapi_userinfo";
			req.state = "mj_wechat_login";
			wxapi.sendReq(req);
		}
	}

	protected void toAutoWx() {// 自动授权登录
		user.setName(name);
		user.setImg(img);
		user.setOpenId(openId);
		// The WeChat profile is saved before the server auth, so it is stored even if that auth
		// fails.
		accountManager.save(user);
		JiaWeiXinAuthRequest wxAuthRequest = new JiaWeiXinAuthRequest();
		// The openid is sent in the union id field.
		wxAuthRequest.setUnionId(openId);
		new JiaBaseAsyncHttpTask(activity, wxAuthRequest, noWXLoading) {
			@Override
			public void onNormal(JiaBaseResponse response, String message,
					String data) {
				super.onNormal(response, message, data);
				LogUtil.trace("SendAuth resp.name = toAutoWx");
				// On success the response data string is the server token, which getUserInfo
				// needs.
				token = data;
				accountManager.setToken(token);
				getUserInfo();
			}

			@Override
			public void onError(String errorcode, String errorMessage) {
				LogUtil.trace("SendAuth resp.name = toAutoWx onError");
				ToastUtil.showMessage( "err:" + errorcode,
						Toast.LENGTH_LONG);
				// On a failed auth the error code is shown and the WeChat bind screen opens.
				IntentUtil.getInstance().toJiaWxBindActivity(activity);
				super.onError(errorcode, errorMessage);
			}
		};
	}

	private void getUserInfo() {
		LogUtil.trace("SendAuth resp.name = getUserInfo");
		JiaGetUserInfoRequest userInfoRequest = new JiaGetUserInfoRequest();
		userInfoRequest.body.token = token;
		new JiaBaseAsyncHttpTask(activity, userInfoRequest, noWXLoading) {
			@Override
			public void onStart() {
			}

			@Override
			public void onNormal(JiaBaseResponse response, String message,
					String data) {
				// A null response ends here with no navigation.
				if (response == null)
					return;
				// This local user shadows the field and holds the server's profile.
				UserInfoBean user = (UserInfoBean) response;
				AccountManager.getInstance().save(user);


				MJSdkReqBean.SdkWXLogin req = new MJSdkReqBean.SdkWXLogin();
				req.phone = user.getPhone();
				req.token = token;
				MJSdk.getInstance().Execute(req.getString());
				// Both the success and error branches pick the next screen the same way: the
				// profile screen when AccountManager reports empty messages, otherwise home.
				if (AccountManager.getInstance().userHaveEmptyMsg()) {
					IntentUtil.getInstance()
							.toJiaMyMsgActivity(activity, true, false);
				} else {
					IntentUtil.getInstance().toJiaHomeActivity(activity);
				}
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onError(String errorcode, String errorMessage) {
				LogUtil.trace("SendAuth resp.name = getUserInfo onError");
				if (AccountManager.getInstance().userHaveEmptyMsg()) {
					IntentUtil.getInstance()
							.toJiaMyMsgActivity(activity, true, false);
				} else {
					IntentUtil.getInstance().toJiaHomeActivity(activity);
				}
			}
		};
	}

	private void toLogtin() {
		// Validation shows its own toast, so nothing more is needed here.
		if (hasLoginError()) {
			return;
		}
		showProgressDialog();
		// MJSdk.Execute runs off the UI thread. Results reach the UI only through mHandler
		// messages.
		Thread t = new Thread() {
			@Override
			public void run() {
				super.run();

				org.json.JSONObject json = null;

				MJSdkReqBean.SdkLoginOldReq req = new MJSdkReqBean.SdkLoginOldReq();
				req.phone = StringUtils.getString(viewHolder.et_phone);
				req.password = StringUtils.getString(viewHolder.et_password);

				String sRet = MJSdk.getInstance().Execute(req.getString());
				try {
					json = new org.json.JSONObject(sRet);

					// Success needs errorCode 0 and a result holding "token". A result without a
					// token is treated as a failure with a generic message.
					if (json.optInt("errorCode") == 0) {
						org.json.JSONObject result = json.optJSONObject("result");
						if (result != null && result.has("token")) {
							String mj_token = result.getString("token");
							// The phone number is stored as both the mobile and the user id, and
							// the push alias uses the same value.
							user.setMobile(req.phone);
							user.setUserid(req.phone);
							accountManager.setToken(mj_token);
							accountManager.save(user);
							UmengPushUtil.getInstance().AddAlias(
									user.getMobile());
							Message m = mHandler.obtainMessage();
							m.what = LOGIN_WHAT;
							Bundle b = new Bundle();
							b.putString("token", mj_token);
							m.setData(b);
							mHandler.sendMessage(m);
						} else {
							Message m = mHandler.obtainMessage();
							m.what = FAIL_WHAT;
							Bundle b = new Bundle();
							b.putString("message",
									"登录失败，请重试");
							m.setData(b);
							mHandler.sendMessage(m);
						}
					} else {
						String errorMessage = json.optString("errorMessage");

						if (errorMessage != null) {
							Message m = mHandler.obtainMessage();
							m.what = FAIL_WHAT;
							Bundle b = new Bundle();
							// The server message is appended after a separator. For example, "x"
							// gives "登录失败，请重试，x", and an empty message leaves only the generic
							// text.
							b.putString(
									"message",
									"登录失败，请重试"
											+ (TextUtils.isEmpty(errorMessage) ? ""
											: "，" + errorMessage));
							m.setData(b);
							mHandler.sendMessage(m);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};

		t.start();
	}

	/**
	 * Checks run in order: phone, password, network, agreement. The first failure shows its toast
	 * and returns true.
	 */
	private boolean hasLoginError() {
		if (EmptyUtils.isEmpty(viewHolder.et_phone)) {
			ToastUtil.showMessage("请输入手机号");
			return true;
		}
		else if (EmptyUtils.isEmpty(viewHolder.et_password)) {
			ToastUtil.showMessage("请输入密码");
			return true;
		} else if (!Utils.isNetWorkAvailable(activity)) {
			ToastUtil.showMessage(R.string.network_connection_unavailable);
			return true;
		} else if (!isAgreement) {
			ToastUtil.showMessage("同意《厨设计用户协议隐私政策》后，才可登录");
			return true;
		}
		return false;
	}

	class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case FAIL_WHAT:
				hideProgressDialog();
				String message = msg.getData().getString("message");
				ToastUtil.showMessage(message);
				break;

			case LOGIN_WHAT:
				hideProgressDialog();
				// The token comes back from the worker thread's bundle, and then the profile is
				// loaded.
				token = msg.getData().getString("token");
				getUserInfo();
				break;

			default:
				break;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Any OK result that carries an intent fills in the phone field. Registration then also
		// opens the profile screen.
		if (resultCode == RESULT_OK && intent != null) {
			viewHolder.et_phone.setText(intent
					.getStringExtra(GPValues.JIA_PHONE));
			if (requestCode == REQUEST_REGISTER_CODE) {
				IntentUtil.getInstance()
						.toJiaMyMsgActivity(activity, true, false);
			}
		}
	}

	class MyBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (TextUtils.equals(action, "action_wx_auth_succeed")) {
				// The extra carries the WeChat authorization code.
				String code = intent
						.getStringExtra("string_extra");
				LogUtil.trace("SendAuth resp.name = scope");
				intent.getStringExtra("string_extra2");
				// Trades the code, app id and secret for an access token and openid.
				String MAC = String
						.format("https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code",
								GPActionCode.WeiXin_AppId,
								GPActionCode.WeiXin_AppSecret, code);
				OkHttpUtils.get().url(MAC).build()
						.execute(new Callback<String>(){
							@Override
							public String parseNetworkResponse(Response response,int id) throws Exception{
								return response.body().string();
							}
							@Override
							public void onError(Call call, Exception e, int id){
								ToastUtil.showMessage("获取微信认证码失败!");
							}
							@Override
							public void onResponse(String body, int id){
								JSONObject jsonObj = JSONObject.parseObject(body);
								String accessToken = jsonObj.getString("access_token");
								String openid = jsonObj.getString("openid");
								LogUtil.trace("SendAuth resp.openid = " + openid);
								// Passes the token and openid to the profile request, which
								// continues the WeChat chain.
								WxUserInfo(accessToken, openid);
							}
						});
			}
		}
	}
}
