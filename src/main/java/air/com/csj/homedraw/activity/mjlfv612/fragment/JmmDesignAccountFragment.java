/*
 * Shows the cloud design web page in a WebView and runs a payment flow started from that page's
 * script. The page URL gets the account token appended. The page talks to the app through the
 * "mjwebViewObj" bridge, and a "pay" command goes to buyVIPCard2. buyVIPCard2 posts the goods id
 * to the server, turns the reply into a PayReq and passes it to the WeChat SDK. The pay outcome
 * comes back as a local broadcast, and MyBroadcastReceiver routes it by payType either to a server
 * status query (getBuyStatus) or to the pay-result page (toPayResult). showPayResult is shared by
 * both paths so that a result is handled once until the next "pay" command resets it.
 */
package air.com.csj.homedraw.activity.mjlfv612.fragment;

import air.com.csj.homedraw.R;
import air.com.csj.homedraw.activity.mjlfv612.JmmMainActivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.valririo.common.GPActionCode;
import cn.valririo.common.UnMixable;
import cn.valririo.common.Utils;
import cn.valririo.common.ViewUtils;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.fragment.BaseFragment;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.request.JiaGetBuyStatusRequest;
import cn.valririo.response.JiaBaseResponse;
import cn.valririo.response.JiaWXPayResponse;
import cn.valririo.toolkit.JiaWebViewClient2;

import com.alibaba.fastjson.JSON;
import com.jalreza.utils.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 家装设计
 */
public class JmmDesignAccountFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Set in onActivityCreated to the holder returned by initViewHolder; it is the object
	 * ViewUtils injects views into.
	 */
	protected UnMixable unMixable;
	/**
	 * design_account_web stays null until ViewUtils.viewInject runs in onActivityCreated, so
	 * nothing may touch it before then.
	 */
	private ActivityViewHolder viewHolder = new ActivityViewHolder();
	
	/**
	 * Passed to JiaWebViewClient2 in initWebSetting.
	 */
	protected String referer = "https://files.example";
	
	private MyBroadcastReceiver myBroadcastReceiver;
	private IWXAPI api;
	
	/**
	 * Taken from the pay reply in buyVIPCard2 and sent by getBuyStatus as out_trade_no, so a
	 * status query only has meaning after a pay reply has arrived.
	 */
	private String orderId;
	
	/**
	 * Guards against handling a pay result twice; toPayResult and the "vip" branch of the receiver
	 * set it, and buyVIPCard2 clears it.
	 */
	private boolean showPayResult = false;
	
	/**
	 * Set to "yszh" in initView; toPayResult sends type "2" only when this equals "qzlz", so with
	 * the shown code it sends "1".
	 */
	String model ;
	/**
	 * Needed by onProgressChanged to hide the progress dialog; it is null after the no-argument
	 * constructor until onActivityCreated fills it.
	 */
	private JmmMainActivity _parent;
	public JmmDesignAccountFragment() {
	}

	public JmmDesignAccountFragment(JmmMainActivity parent) {
		_parent = parent;
	}
	
	protected UnMixable initViewHolder() { return viewHolder; }
	
	@Override
	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
		// The no-argument constructor leaves _parent unset, and the framework uses that
		// constructor when it recreates a fragment. Without this fallback, onProgressChanged would
		// dereference null.
		if (_parent == null) {
			_parent = (JmmMainActivity) getActivity();
		}
		// Views must be injected before initView, because initView reads design_account_web at
		// once.
		unMixable = initViewHolder();
		ViewUtils.getInstance().viewInject(activity, unMixable);
		initView();
	}

	@Override
	public void onDestroyView() {
		// Matches the registration in initView. Nulling the field makes a second call skip the
		// unregister.
		if (myBroadcastReceiver != null) {
			LocalBroadcastManager.getInstance(activity).unregisterReceiver(myBroadcastReceiver);
			myBroadcastReceiver = null;
		}
		super.onDestroyView();
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.jmm_design_account_fragment;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		}
	}
	protected JavaScriptObject mJSObject;
	
	/**
	 * The bridge is added and the receiver registered before loadUrl, so the first page load can
	 * already call the bridge and any pay it starts can be received. The token is added as a query
	 * parameter; for example, base "…/design" and token "abc" give "…/design?token=abc".
	 */
	private void initView() {
		mJSObject = new JavaScriptObject();
		viewHolder.design_account_web.addJavascriptInterface(mJSObject, "mjwebViewObj");
		initWebSetting();
		
		myBroadcastReceiver = new MyBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(WEIXIN_PAY_SUCCEED);//支付成功
		intentFilter.addAction(WEIXIN_PAY_FAIL);//支付失败
		LocalBroadcastManager.getInstance(activity).registerReceiver(myBroadcastReceiver, intentFilter);
		// The SDK instance is created and registered with the app id here, ahead of any
		// api.sendReq in buyVIPCard2.
		api = WXAPIFactory.createWXAPI(activity, GPActionCode.WeiXin_AppId);
		api.registerApp(GPActionCode.WeiXin_AppId);
		
		String cloudDesignUrl = AccountManager.getInstance().getConfigUrl().getCloudDesignUrl();
		cloudDesignUrl = cloudDesignUrl + "?token=" + AccountManager.getInstance().getToken();
		model = "yszh";
		viewHolder.design_account_web.loadUrl(cloudDesignUrl);
	}
	
	protected void initWebSetting() {
		viewHolder.design_account_web.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsPrompt(WebView view, String url, String message,
					String defaultValue, JsPromptResult result) {
				// Both branches confirm the prompt and return true, which tells the WebView the
				// prompt was handled, so no prompt dialog is ever shown.
				if (defaultValue.contains("File") || message.contains("File")) {
					result.confirm();
					return true;
				} else {
					result.confirm();
					return true;
				}
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// Loading has finished at 100, so the progress dialog shown by the parent is
				// hidden.
				if (newProgress == 100) {
					_parent.hideProgressDialog();
				}
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}
		});

		// The client is also kept in webClient so the bridge can ask it onFirstSite before handing
		// out the token.
		viewHolder.design_account_web.setWebViewClient(webClient = new JiaWebViewClient2(activity, referer));
	}

	/** The web view's client; it tells the bridge whether the page shown is on the site opened first. */
	private JiaWebViewClient2 webClient;
	
	/**
	 * Queries the server with the saved orderId and reads payState from the raw body. "SUCCESS"
	 * shows a toast and sends the local broadcast "action_wx_pay_succeed_and_complete". "NOTPAY"
	 * and "CLOSED" only show toasts, and any other value does nothing.
	 */
	private void getBuyStatus() {
		JiaGetBuyStatusRequest request = new JiaGetBuyStatusRequest();
		request.body.out_trade_no = orderId;
		new JiaBaseAsyncHttpTask(null, request) {
			@Override
			public void onNormal(JiaBaseResponse baseResponse, String string, String body) {
				super.onNormal(baseResponse, string, body);
				com.alibaba.fastjson.JSONObject jiaBaseResponse = JSON.parseObject(body);
				String payState = jiaBaseResponse.getString("payState");
				if (TextUtils.equals(payState, "SUCCESS")) {
					ToastUtil.showMessage("支付成功。");
					Intent broadcast_payResult = new Intent("action_wx_pay_succeed_and_complete");//发送私有广播
					LocalBroadcastManager.getInstance(activity).sendBroadcast(broadcast_payResult);
				} else if (TextUtils.equals(payState, "NOTPAY")) {
					ToastUtil.showMessage("支付失败。");
				} else if (TextUtils.equals(payState, "CLOSED")) {
					ToastUtil.showMessage("支付关闭了。");
				}
			}
		};
	}
	
	/**
	 * The receiver's filter in initView matches on these two action names; any local broadcast
	 * carrying one of them triggers MyBroadcastReceiver.
	 */
	final static String WEIXIN_PAY_SUCCEED = "action_wx_pay_succeed";
	final static String WEIXIN_PAY_FAIL = "action_wx_pay_fail";

	class MyBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// On success, payType "vip" runs one status query and "cloud" loads the result page
			// with isPay 1. On failure, only "cloud" reacts, loading isPay 2. buyVIPCard2 switches
			// payType to "cloud", so the "vip" branch is reached only while payType still holds
			// its initial value.
			if (TextUtils.equals(intent.getAction(), WEIXIN_PAY_SUCCEED)) {
				if (payType.equals("vip")) {
					if (!showPayResult) {
						showPayResult = true;
						getBuyStatus();
					}
				} else if (payType.equals("cloud")) {
					toPayResult(true);
				}
			} else if (TextUtils.equals(intent.getAction(), WEIXIN_PAY_FAIL)) {
				if (payType.equals("cloud")) {
					toPayResult(false);
				}
			}
		}
	}
	
	/**
	 * Returns false without loading anything if a result was already shown; otherwise it loads the
	 * result page and sets the flag. For example, isSucc false with model "yszh" appends
	 * "?type=1&isPay=2&token=<token>".
	 */
	protected boolean toPayResult(boolean isSucc) {
		if (showPayResult)
			return false;
		String surl = AccountManager.getInstance().getConfigUrl().getCloudPayResultUrl();
		int isPay = !isSucc ? 2 : 1;
		surl = surl 
				+ "?type=" + (model.equals("qzlz") ? "2" : "1")
				+ "&isPay=" + isPay
				+ "&token=" + AccountManager.getInstance().getToken()
				;
		viewHolder.design_account_web.loadUrl(surl);
		showPayResult = true;
		return true;
	}
	
	/**
	 * ACTION_DIAL opens the dialer with the number filled in and does not place the call. An empty
	 * phone from the bridge's optString gives "tel:".
	 */
	public void callPhone(String phoneNum) {
		Intent intent = new Intent(Intent.ACTION_DIAL);
		Uri data = Uri.parse("tel:" + phoneNum);
		intent.setData(data);
		startActivity(intent);
	}

	/**
	 * Read by MyBroadcastReceiver to choose the result path; buyVIPCard2 sets it to "cloud".
	 */
	protected String payType = "vip"; 
	
	/**
	 * Resets payType and showPayResult before the request, so the coming result is handled fresh.
	 * The token comes from the page's message and is sent both in the JSON body and as a header,
	 * and the JSON is posted to GPActionCode.IP.
	 */
	private void buyVIPCard2(JSONObject data) {
		payType = "cloud";
		showPayResult = false;
		
		com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
		String token			= data.optString("token");
		params.put("goodId", data.optString("id"));
		params.put("payFrom", "APP");
		params.put("currentVersion", Utils.getVersionName());
		params.put("token", token);
		
		String url = "" + GPActionCode.IP;
		MediaType JSON = MediaType.parse("application/json; charset=utf-8");
		OkHttpUtils
	    .postString()
	    .mediaType(JSON)
	    .tag(activity)
	    .addHeader("token", token)
	    .url(url)
	    .content(params.toJSONString())
	    .build()
	    .execute(new Callback<String>() {
			@Override
			public String parseNetworkResponse(Response response, int id) throws Exception {
				String body = response.body().string();
				return body;
			}
			
			@Override
			public void onError(Call call, Exception e, int id) {
				// A null exception, a null message, or a message that names a connection failure
				// shows the network-error text; any other message shows the unknown-error text.
				if (e == null || e.getMessage() == null
						|| e.getMessage().contains("Failed to connect to") 
						|| e.getMessage().contains("No route to host")
						|| e.getMessage().contains("No address associated with hostname")){
					ToastUtil.showMessage(getString(R.string.network_error));
				}else{
					ToastUtil.showMessage(getString(R.string.unknown_error));
				}
			}
			
			@Override
			public void onResponse(String response, int id) {
				com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSONObject.parseObject(response);
				int errorCode = json.getInteger("errorCode");
				// A non-zero errorCode ends the callback without any toast or pay request.
				if (errorCode == 0) {
					com.alibaba.fastjson.JSONObject resultJSONObject = json.getJSONObject("result");
					JiaWXPayResponse wxPayResponse = com.alibaba.fastjson.JSONObject.parseObject(resultJSONObject.toJSONString(), JiaWXPayResponse.class);
					if (wxPayResponse == null) {
						return;
					}
					StringBuffer buffer = new StringBuffer();
					buffer.append("orderId = " 		+ wxPayResponse.orderId);
					buffer.append("\nappId = " 		+ wxPayResponse.appid);
					buffer.append("\npartnerId = " 	+ wxPayResponse.partnerid);
					buffer.append("\nprepayId = " 	+ wxPayResponse.prepayid);
					buffer.append("\nnonceStr = " 	+ wxPayResponse.noncestr);
					buffer.append("\ntimeStamp = " 	+ wxPayResponse.timestamp);
					buffer.append("\npackageValue = "+ wxPayResponse.packageValue);
					buffer.append("\nsign = " 		+ wxPayResponse.sign);
					
					// Saved so a later getBuyStatus can name this order.
					orderId = wxPayResponse.orderId;
					
					PayReq request = new PayReq();
					request.appId 		= wxPayResponse.appid;
					request.partnerId 	= wxPayResponse.partnerid;
					request.prepayId	= wxPayResponse.prepayid;
					request.nonceStr	= wxPayResponse.noncestr;
					request.timeStamp	= wxPayResponse.timestamp;
					request.packageValue= wxPayResponse.packageValue;
					request.sign		= wxPayResponse.sign;
					// checkArgs validates the request's fields; here it only decides which toast
					// is shown.
					if (request.checkArgs()) {
						ToastUtil.showMessage("正在调起微信支付...");
					} else {
						ToastUtil.showMessage("下单失败。");
					}
					// After this hand-off, the fragment reacts to the outcome only through the
					// WEIXIN_PAY_SUCCEED and WEIXIN_PAY_FAIL broadcasts it registered for.
					api.sendReq(request);
				}
			}
		});
	}
	
	protected class JavaScriptObject
	{
		public JavaScriptObject() {}

		@JavascriptInterface
		public String JsCallback_onJSMsg(String msg) {
			System.out.printf("JsCallback_onJSMsg, msg:%s \n",	new Object[] { msg });
			JSONObject json = new JSONObject();
			try {
				json.put("errorCode", 0);
				JSONObject jsonObj = new JSONObject(msg);
				String cmd = jsonObj.optString("cmd");
				if (cmd.equals("req_token")) {
					if (webClient.onFirstSite()) {
						json.put("token", AccountManager.getInstance().getToken());
					}
					json.put("baseUrl", GPActionCode.IP);
					json.put("curVersion", Utils.getVersionName());
				} else if (cmd.equals("callUp")) {
					String phone = jsonObj.optString("phone");
					callPhone(phone);
				} else if (cmd.equals("pay")) {//支付
					buyVIPCard2(jsonObj);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return json.toString();
		}
	}
	
	/**
	 * Its single field is filled by ViewUtils.viewInject.
	 */
	class ActivityViewHolder implements UnMixable {
		WebView 	design_account_web;
	}

}
