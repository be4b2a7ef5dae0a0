/*
 * Shows the web-hosted materials shop in a WebView and links it to native account data and the
 * title bar. initViewDisplayHead configures the WebView, registers the bridge object under the
 * name the page script uses, and loads the shop URL from the account configuration. The page
 * requests credentials and reports its page number through JsCallback_onJSMsg, which runs off the
 * UI thread, so title changes are posted to mHandler. mCurrPage is shared by the bridge, the back
 * handler and mHandler: back steps the page down in the script before it leaves the activity.
 */
package air.com.csj.homedraw.activity;

import air.com.csj.homedraw.R;

import android.annotation.SuppressLint;
import android.os.Build;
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
import cn.valririo.toolkit.JiaWebViewClient2;

import org.json.JSONException;
import org.json.JSONObject;

public class JiaSfcShoppingActivity extends BaseTitleActivity implements View.OnClickListener
{
	/**
	 * Message codes for mHandler; only pages 1 and 2 change the title bar.
	 */
	private final int GOTO_PAGE_1 = 1;
	private final int GOTO_PAGE_2 = 2;

	private ActivityViewHolder viewHolder = new ActivityViewHolder();
	private JavaScriptObject mJSObject;
	/**
	 * Page number last reported by the script or stepped down by back; at 1 or below, back leaves
	 * the activity.
	 */
	private int mCurrPage = 1;

	@Override
	protected TitleViewHolder initViewHolder()
	{
		// Created here so it exists when initViewDisplayHead registers it.
		mJSObject = new JavaScriptObject();
		return viewHolder;
	}

	@SuppressLint("NewApi")
	@Override
	protected void initViewDisplayHead()
	{
		// From API 21 HTTPS pages block plain-HTTP content by default; this setting lets such
		// content load.
		if (Build.VERSION.SDK_INT >= 21)
			viewHolder.jia_shopping_web.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

		viewHolder.mjsdk_head_title.setText("辅料商城");
		viewHolder.mjsdk_nav_left.setVisibility(View.VISIBLE);
		viewHolder.mjsdk_nav_right_txt.setVisibility(View.GONE);
		viewHolder.mjsdk_nav_right_txt.setOnClickListener(this);

		viewHolder.jia_shopping_web.addJavascriptInterface(mJSObject, "mjObject"); // mjObject必须和js文件中使用的名称相同，固定格式
		viewHolder.jia_shopping_web.setWebChromeClient(new WebChromeClient());
		WebSettings webSettings = viewHolder.jia_shopping_web.getSettings();
		webSettings.setJavaScriptEnabled(true); // 启用支持javascript
		webSettings.setAllowFileAccess(true);

		webSettings.setAppCacheEnabled(true);// 开启缓存机制
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);// 缓存策略

		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		// Stored in webClient so the bridge can check which site is showing before it returns the
		// token.
		viewHolder.jia_shopping_web.setWebViewClient(webClient = new JiaWebViewClient2(activity, "https://wap.soufucai.com"));

		String sfcShoppingUrl = AccountManager.getInstance()
			.getConfigUrl()
			.getSfcShoppingUrl();
		viewHolder.jia_shopping_web.loadUrl(sfcShoppingUrl);
	}

	/** The web view's client; it tells the bridge whether the page shown is on the site opened first. */
	private JiaWebViewClient2 webClient;

	class ActivityViewHolder extends TitleViewHolder
	{
		WebView jia_shopping_web;
	}

	@Override
	public void onBackClick(View view)
	{
		// E.g. mCurrPage 2 becomes 1 before being sent in a switchPage command to the page's
		// callbackFromClient, and the first-page title is restored.
		if (mCurrPage > 1)
		{
			JSONObject resp = new JSONObject();
			try
			{
				resp.put("cmd", "switchPage");
				resp.put("pageNum", --mCurrPage);

				mHandler.sendEmptyMessage(GOTO_PAGE_1);
				String func = String.format("javascript:callbackFromClient('%s')", resp.toString());
				viewHolder.jia_shopping_web.loadUrl(func);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			super.onBackClick(view);
		}
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			// Visible only on page 2, where it finishes the activity.
			case R.id.mjsdk_nav_right_txt:
				finish();
				break;

			default:
				break;
		}
	}

	@Override
	protected int getLayoutResId()
	{
		return R.layout.jia_cad_template_activity; // 直接使用cad模板layout
	}

	private class JavaScriptObject
	{
		public JavaScriptObject()
		{

		}

		@JavascriptInterface
		@SuppressWarnings("unused")
		public String JsCallback_onJSMsg(String msg)
		{
			System.out.printf("JsCallback_onJSMsg, msg:%s \n", msg);

			JSONObject resp = new JSONObject();
			try
			{
				resp.put("errorCode", 0);

				JSONObject reqObj = new JSONObject(msg);
				String cmd = reqObj.optString("cmd");
				if (cmd.equals("req_token"))
				{
					// Otherwise the reply omits the token key.
					if (webClient.onFirstSite())
					{
						resp.put("token", AccountManager.getInstance()
							.getToken());
					}
					// A null or empty name is sent as "".
					resp.put("name", TextUtils.isEmpty(AccountManager.getInstance()
						.getUser()
						.getName()) ? "" : AccountManager.getInstance()
						.getUser()
						.getName());
					resp.put("phone", AccountManager.getInstance()
						.getUser()
						.getPhone());
					resp.put("baseUrl", GPActionCode.IP);
					resp.put("identifier", Utils.getPackageName());
				}
				else if (cmd.equals("curr_page"))
				{
					// A missing or non-numeric pageNum gives 0; values other than 1 and 2 update
					// mCurrPage without touching the title bar, and 0 makes the next back leave
					// the activity.
					mCurrPage = reqObj.optInt("pageNum");
					if (mCurrPage == 1)
						mHandler.sendEmptyMessage(GOTO_PAGE_1);
					else if (mCurrPage == 2)
						mHandler.sendEmptyMessage(GOTO_PAGE_2);
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}

			return resp.toString();
		}

		@JavascriptInterface
		@SuppressWarnings("unused")
		public void closePage()
		{
			// Lets the page script close the activity.
			finish();
		}
	}

	/**
	 * Built with the activity on the UI thread, so title-bar updates requested from the bridge
	 * thread run there.
	 */
	private Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
				case GOTO_PAGE_1:
					// Page 1: shop title, right button hidden.
					viewHolder.mjsdk_head_title.setText("辅料商城");
					viewHolder.mjsdk_nav_right_txt.setVisibility(View.GONE);
					break;

				case GOTO_PAGE_2:
					// Page 2: preview title plus a done button that finishes the activity through
					// onClick.
					viewHolder.mjsdk_head_title.setText("预览");
					viewHolder.mjsdk_nav_right_txt.setVisibility(View.VISIBLE);
					viewHolder.mjsdk_nav_right_txt.setText("完成");
					break;

				default:
					break;
			}
		};
	};
}
