/*
 * Shows the configured shopping page in a WebView that has JavaScript, DOM storage and caching on,
 * and mixed content blocked on API 21 and later. Page script reaches the app through the
 * "mjObject" bridge. Through it the page can ask for the login token, the user's name and phone,
 * the server base URL and the package name, or it can report its current page number.
 * initViewHolder must run before initView, because it creates the bridge object that initView
 * registers. update reloads only when the configured URL differs from the one shown, so repeated
 * calls do not restart the page.
 */
package air.com.csj.homedraw.activity.mjlfv612.fragment;

import air.com.csj.homedraw.R;
import air.com.csj.homedraw.activity.mjlfv612.JmmMainActivity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.valririo.common.GPActionCode;
import cn.valririo.common.UnMixable;
import cn.valririo.common.Utils;
import cn.valririo.common.ViewUtils;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.fragment.BaseFragment;
import cn.valririo.toolkit.JiaWebViewClient2;

import org.json.JSONException;
import org.json.JSONObject;

public class JmmLeftOverMaterialFragment extends BaseFragment {
	protected UnMixable unMixable;
	private ActivityViewHolder viewHolder = new ActivityViewHolder();
	private final int GOTO_PAGE_1 = 1;
	private final int GOTO_PAGE_2 = 2;
	
	/**
	 * The last page number reported by the page through "curr_page"; it starts at 1.
	 */
	private int mCurrPage = 1;
	protected UnMixable initViewHolder() { 
		// Creating the bridge here is what gives initView a non-null object to pass to
		// addJavascriptInterface.
		mJSObject = new JavaScriptObject();
		return viewHolder; 
	}
	
	private JmmMainActivity _parent;
	public JmmLeftOverMaterialFragment() {
	}

	public JmmLeftOverMaterialFragment(JmmMainActivity parent) {
		_parent = parent;
	}
	
	@Override
	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
		unMixable = initViewHolder();
		// Views must be injected before initView, which uses leftOver_material_web at once.
		ViewUtils.getInstance().viewInject(activity, unMixable);
		initView();
	}
	
	/**
	 * The bridge posts GOTO_PAGE_1 and GOTO_PAGE_2 here. The no-argument Handler is bound to the
	 * looper of the thread that creates the fragment.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int msgId = msg.what;
			switch (msgId) {
			case 1:{
				
			}break;
			case 2:{
				
			}break;
			default:
				break;
			}
		}
	};

	@Override
	protected int getLayoutResId() {
		return R.layout.jmm_leftover_material_fragment;
	}
	private JavaScriptObject mJSObject;
	private void initView() {
		// MIXED_CONTENT_NEVER_ALLOW and setMixedContentMode exist only from API 21, hence the
		// version check.
		if (Build.VERSION.SDK_INT >= 21) {
			viewHolder.leftOver_material_web.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		}
		viewHolder.leftOver_material_web.addJavascriptInterface(mJSObject, "mjObject");

		viewHolder.leftOver_material_web.setWebChromeClient(new WebChromeClient() {});
		WebSettings webSetting = viewHolder.leftOver_material_web.getSettings();
		webSetting.setJavaScriptEnabled(true);  
		webSetting.setAllowFileAccess(true);  // 允许访问文件  
		webSetting.setAppCacheEnabled(true);  
		webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);  
		// 缓存  
		webSetting.setDomStorageEnabled(true);
		webSetting.setDatabaseEnabled(true);  
		String referer = "https://wap.shop.example" ;
		// The client is also kept in webClient so the bridge can check onFirstSite before giving
		// out the token.
		viewHolder.leftOver_material_web.setWebViewClient(webClient = new JiaWebViewClient2(activity,referer));
		
		update();
	}

	/** The web view's client; it tells the bridge whether the page shown is on the site opened first. */
	private JiaWebViewClient2 webClient;
	
	public void update() {
		// Before views are injected the WebView is null and update does nothing. If the URL equals
		// the one already shown, nothing is reloaded either.
		if (viewHolder !=null && viewHolder.leftOver_material_web!=null) {
			String url = AccountManager.getInstance().getConfigUrl().getSfcShoppingUrl();
			if (!url.equals(viewHolder.leftOver_material_web.getUrl())) {
				viewHolder.leftOver_material_web.loadUrl(url);
			}
		}
	}
	
	private class JavaScriptObject {
		public JavaScriptObject() {
		}
		@JavascriptInterface
		public String JsCallback_onJSMsg(String msg) {
			System.out.printf("JsCallback_onJSMsg, msg:%s \n",	new Object[] { msg });
			JSONObject json = new JSONObject();
			try {
				json.put("errorCode", 0);
				JSONObject jsonObj = new JSONObject(msg);
				String cmd = jsonObj.optString("cmd");
				if (cmd.equals("req_token")) {
					// The token goes only to a page on the first site. A null or empty user name
					// is sent as "", while the phone is sent as stored.
					if (webClient.onFirstSite()) {
						json.put("token", AccountManager.getInstance().getToken());
					}
					json.put("name", TextUtils.isEmpty(AccountManager.getInstance().getUser().getName()) ? "" : AccountManager.getInstance().getUser().getName());
					json.put("phone", AccountManager.getInstance().getUser().getPhone());
					json.put("baseUrl", GPActionCode.IP);
					json.put("identifier", Utils.getPackageName());
				} else if (cmd.equals("curr_page")) {
					// optInt yields 0 when pageNum is missing or not a number. Any value other
					// than 1 or 2 is still stored in mCurrPage, but no message is posted.
					int pageNum = jsonObj.optInt("pageNum");
					mCurrPage = pageNum;
					if (mCurrPage == 1) {
						mHandler.sendEmptyMessage(GOTO_PAGE_1);
					}else if (mCurrPage==2) {
						mHandler.sendEmptyMessage(GOTO_PAGE_2);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return json.toString();
		}
		@JavascriptInterface
		public void closePage()
		{
		}
	}
	
	class ActivityViewHolder implements UnMixable {
		WebView 	leftOver_material_web;	//剩余面料
	}
}
