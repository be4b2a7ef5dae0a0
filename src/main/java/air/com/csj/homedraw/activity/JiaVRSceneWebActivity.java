/*
 * Shows a VR scene page in a WebView and lets the user share its URL to a WeChat chat.
 * initViewDisplayHead builds the header, attaches a JavaScript bridge named "mjAreaList", sets up
 * the web clients, creates the WeChat API handle and loads the URL from the intent. The header's
 * right "share" text sends a webpage message built from that same URL.
 */
package air.com.csj.homedraw.activity;

import air.com.csj.homedraw.R;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.valririo.common.GPActionCode;
import cn.valririo.common.Utils;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.toolkit.JiaWebViewClient2;
import cn.valririo.util.ToastUtil;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class JiaVRSceneWebActivity extends BaseTitleActivity {

	class ActivityViewHolder extends TitleViewHolder {
		WebView jia_web;

	}

	private ActivityViewHolder viewHolder = new ActivityViewHolder();

	private IWXAPI wxapi;
	private String vrUrl;
	/**
	 * Bridge object exposed to page scripts; its method logs each message and tries to parse it as
	 * JSON.
	 */
	private JavaScriptObject mJSObject;

	@Override
	protected TitleViewHolder initViewHolder() {
		return viewHolder;
	}

	@Override
	protected void initViewDisplayHead() {
		viewHolder.mjsdk_nav_left.setVisibility(View.VISIBLE);
		viewHolder.mjsdk_nav_right_txt.setVisibility(View.VISIBLE);
		viewHolder.mjsdk_nav_right_txt.setText("分享");
		viewHolder.mjsdk_head_title.setText("预览实景");
		mJSObject = new JavaScriptObject();
		// Registered before loadUrl, so scripts can reach the bridge from the first page load.
		viewHolder.jia_web.addJavascriptInterface(mJSObject, "mjAreaList");
		initWebSetting();
		wxapi = WXAPIFactory.createWXAPI(activity, GPActionCode.WeiXin_AppId);
		// vrUrl is kept in a field because the share button reuses it as the shared link.
		vrUrl = getIntent().getStringExtra("string_extra");
		viewHolder.jia_web.loadUrl(vrUrl);

	}

	@Override
	protected void initListener() {
		super.initListener();
		viewHolder.mjsdk_nav_right_txt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sharing is blocked with a toast when the intent carried no URL or an empty one.
				if (!TextUtils.isEmpty(vrUrl)) {
					sharedWX();
				}else {
					ToastUtil.longToast(activity, "实景地址未生成");
				}
			}
		});

	}

	private void initWebSetting() {
		viewHolder.jia_web.setWebChromeClient(new WebChromeClient() {
		});
		viewHolder.jia_web.setWebViewClient(new JiaWebViewClient2(activity, "http://api.service.example"));

	}

	private class JavaScriptObject {
		@JavascriptInterface
		public String JsCallback_onJSMsg(String msg) {

			System.out.printf("JsCallback_onJSMsg, msg:%s \n", msg);
			try {
				JSONObject json = new JSONObject(msg);
				if (json.optString("cmd").equals("About_Arr")) {
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return "";
		}
	}

	private void sharedWX() {
		WXWebpageObject webPage = new WXWebpageObject();
		webPage.webpageUrl = vrUrl;
		final WXMediaMessage msg = new WXMediaMessage(webPage);
		msg.title = "VR预览 ";
		msg.description = "户型解读，全方位了解户型VR场景。";

		Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
		// The launcher icon is scaled to 200×200 before it is turned into the message thumbnail
		// bytes.
		Bitmap b = Bitmap.createScaledBitmap(thumb, 200, 200, true);
		msg.thumbData = Utils.getBitmapContent(b);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = "";
		req.message = msg;
		// WXSceneSession sends the link to a chat, not to the moments feed.
		req.scene = SendMessageToWX.Req.WXSceneSession;
		wxapi.sendReq(req);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.jia_download_activity;
	}
}
