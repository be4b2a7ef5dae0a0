/*
 * Hosts a web-based drawing template editor in a WebView and links it to the app through a
 * JavaScript bridge named mjCADTemplate. The page sends JSON commands to JsCallback_onJSMsg:
 * req_token gets account details back, and curr_page reports which page is shown. Bridge calls
 * arrive off the UI thread, so page changes go through mHandler, which sets the title and shows
 * the 完成 button on page 2. A back press above page 1 sends a switchPage command to the page
 * instead of leaving the activity.
 */
package air.com.csj.homedraw.activity;

import air.com.csj.homedraw.R;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.valririo.common.GPActionCode;
import cn.valririo.common.Utils;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.toolkit.JiaWebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

public class JiaCADTemplateActivity extends BaseTitleActivity implements View.OnClickListener {

	/**
	 * Message codes for mHandler; each matches a page number the editor reports.
	 */
	private final int GOTO_PAGE_1 = 1;
	private final int GOTO_PAGE_2 = 2;

	private ActivityViewHolder viewHolder = new ActivityViewHolder();
	private JavaScriptObject mJSObject; // 供网页调用的JS接口对象
	
	/**
	 * Page the editor last reported; starts at 1, is set from the bridge thread by curr_page and
	 * is lowered by back presses.
	 */
	private int mCurrPage = 1;

	@Override
	protected TitleViewHolder initViewHolder() {
		mJSObject = new JavaScriptObject();
		return viewHolder;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.jia_cad_template_activity;
	}

	@Override
	protected void initViewDisplayHead() {
		viewHolder.mjsdk_head_title.setText("订制图纸模板");
		viewHolder.mjsdk_nav_left.setVisibility(View.VISIBLE);
		viewHolder.mjsdk_nav_right_txt.setVisibility(View.GONE);
		viewHolder.mjsdk_nav_right_txt.setOnClickListener(this);

		viewHolder.jia_shopping_web.addJavascriptInterface(mJSObject, "mjCADTemplate");
		viewHolder.jia_shopping_web.setWebChromeClient(new WebChromeClient(){
		});
		WebSettings webSettings = viewHolder.jia_shopping_web.getSettings();
		webSettings.setJavaScriptEnabled(true); //开启js
		webSettings.setAllowFileAccess(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);

		// Kept in the webClient field so req_token can ask it whether the current page is on the
		// first site.
		viewHolder.jia_shopping_web.setWebViewClient(webClient = new JiaWebViewClient(activity));
		String url = getIntent().getStringExtra("cad_url");
		// With no cad_url extra, or an empty one, the built-in editor address is loaded.
		if(url == null || url.isEmpty()){
			url = "http://webapp.example/template/editor";
		}
		viewHolder.jia_shopping_web.loadUrl(url);
	}

	/** The web view's client; it tells the bridge whether the page shown is on the site opened first. */
	private JiaWebViewClient webClient;

	@Override
	public void onBackClick(View view){
		if(mCurrPage > 1){
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("cmd", "switchPage");
				// The pre-decrement both updates the field and sends the new page, e.g. from page
				// 2 the editor is told to show page 1.
				jsonObject.put("pageNum", --mCurrPage);
				mHandler.sendEmptyMessage(GOTO_PAGE_1);
				// The JSON is passed, inside single quotes, to the page's callbackFromClient
				// function.
				String postUrl = String.format("javascript:callbackFromClient('%s')",jsonObject.toString());
				viewHolder.jia_shopping_web.loadUrl(postUrl);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else {
			super.onBackClick(view);
		}
	}

	@Override
	public void onClick(View view){
		// Only the 完成 button, shown on the preview page, closes the activity.
		if(view.getId() == R.id.mjsdk_nav_right_txt){
			//finish
			finish();
		}
	}

	/**
	 * Runs on the main thread, so bridge calls use it to change the title bar.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case GOTO_PAGE_1:
				viewHolder.mjsdk_head_title.setText("订制图纸模板");
				viewHolder.mjsdk_nav_right_txt.setVisibility(View.GONE);
				break;
			case GOTO_PAGE_2:
				viewHolder.mjsdk_head_title.setText("预览");
				viewHolder.mjsdk_nav_right_txt.setVisibility(View.VISIBLE);
				viewHolder.mjsdk_nav_right_txt.setText("完成");
				break;
			default:
				break;
			}
		};
	};

	/** 浏览器JS调用接口 */
	private class JavaScriptObject {
		public JavaScriptObject() {
		}

		@JavascriptInterface
		public String JsCallback_onJSMsg(String msg) {
			System.out.printf("JsCallback_onJSMsg, msg:%s \n", msg);
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("errorCode", 0);
				// Invalid JSON lands in the catch, so the reply is just errorCode 0.
				JSONObject jsonObject2 = new JSONObject(msg);
				// optString gives "" for a missing cmd, so absent or unknown commands get only
				// errorCode back.
				String cmd = jsonObject2.optString("cmd");

				if(cmd.equals("req_token")){
					//请求token
					if(webClient.onFirstSite()){
						jsonObject.put("token", AccountManager.getInstance().getToken());
					}
					// A null or empty name is sent as "".
					jsonObject.put("name", TextUtils.isEmpty(AccountManager.getInstance().getUser().getName()) ? "" : AccountManager.getInstance().getUser().getName());
					jsonObject.put("phone", AccountManager.getInstance().getUser().getPhone());
					jsonObject.put("baseUrl", GPActionCode.IP);
					jsonObject.put("identifier", Utils.getPackageName());
				}else if(cmd.equals("curr_page")){
					//当前页码
					mCurrPage = jsonObject2.optInt("pageNum");
					if(mCurrPage == 1){
						mHandler.sendEmptyMessage(GOTO_PAGE_1);
					}else if(mCurrPage == 2){
						mHandler.sendEmptyMessage(GOTO_PAGE_2);
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			return jsonObject.toString();
		}
		
		@JavascriptInterface
		public void closePage(){
			// Lets the page close the activity itself.
			finish();
		}
	}

	class ActivityViewHolder extends TitleViewHolder {
		WebView jia_shopping_web;
	}

}
