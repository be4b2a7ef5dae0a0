/*
 * Shows an About page in a web view and offers two actions, each behind a confirmation dialog. The
 * first zips the app's local data folder and uploads it to the server; it is started by the
 * download button or by an "About" command from the page's script. The second is a manual cache
 * clean, reached by repeated taps on the title, that asks the SDK to clear its cache and then
 * exits the app.
 */
package air.com.csj.homedraw.activity;

import air.com.csj.homedraw.R;

import android.view.View;
import android.webkit.JavascriptInterface;

import cn.jalreza.lib.MJSdk;
import cn.valririo.bean.MJSdkReqBean;
import cn.valririo.common.CallBack;
import cn.valririo.common.GPActionCode;
import cn.valririo.common.Utils;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.common.manager.AppManager;
import cn.valririo.dialog.JiaBaseDialog;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.http.BaseSimpleTask;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.toolkit.JiaWebViewClient4;
import cn.valririo.util.AppUtil;
import cn.valririo.util.GPValues;
import cn.valririo.widget.X5WebView;

import com.jalreza.utils.ToastUtil;
import com.tencent.smtt.sdk.WebChromeClient;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class JiaAboutActivity extends BaseTitleActivity implements
		View.OnClickListener {
	private static final int EVENT_UPLOAD_RET = 0;

	/**
	 * Exposed to the page script as mjAbout; only the "About" command is handled, and other
	 * commands or malformed JSON are ignored.
	 */
	private class JavaScriptObject {	
		@JavascriptInterface
		public void JsCallback_onJSMsg(String json1) {
			System.out.printf("JsCallback_onJSMsg, msg:%s \n", json1);
			JSONObject jsonObj;
			try {
				jsonObj = new JSONObject(json1);

				String param1 = jsonObj.optString("cmd");
				if (param1.equals("About")) {
					new JiaBaseDialog(new CallBack() {
						@Override
						public void execute() {
							toUPloadData();
						}
					}, "你是要上传本地文件到服务器吗？", true).createAndShowDialog(
							activity);

					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private JavaScriptObject mJSObject;
	/**
	 * Counts taps on the title toward the hidden cache-clean dialog.
	 */
	private int clean_cache_hits = 0;
	private ActivityViewHolder viewHolder = new ActivityViewHolder();

	class ActivityViewHolder extends TitleViewHolder {

		X5WebView jia_web;
		View downloadFiles;
	}

	@Override
	protected TitleViewHolder initViewHolder() {
		return viewHolder;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.jia_about2_activity;
	}

	@Override
	protected void initViewDisplayHead() {
		viewHolder.mjsdk_nav_left.setVisibility(View.VISIBLE);
		viewHolder.mjsdk_head_title.setText("关于");
		viewHolder.mjsdk_nav_right.setVisibility(View.INVISIBLE);

		viewHolder.mjsdk_head_title.setOnClickListener(this);

		mJSObject = new JavaScriptObject();
		// The page's script must call the object by this exact name.
		viewHolder.jia_web.addJavascriptInterface(mJSObject, "mjAbout");
		initWebSetting();

		viewHolder.jia_web
				.loadUrl("https://files.example/res/web/About.html");

	}

	private void initWebSetting() {
		viewHolder.jia_web.setWebChromeClient(new WebChromeClient() {

		});

		viewHolder.jia_web.setWebViewClient(new JiaWebViewClient4(activity));

		viewHolder.downloadFiles.setOnClickListener(this);
	}

	/**
	 * Zips GPValues.RootPath into a file named after the user's phone number under the storage
	 * root, then uploads it. The result stays -1 if zipping or uploading throws an IOException,
	 * and 0 means success.
	 */
	private void toUPloadData() {
		new BaseSimpleTask<Integer>() {
			@Override
			protected void myOnPreExecute() {
				activity.showProgressDialog("正在上传数据...");
			}

			@Override
			protected Integer myDoInBackground(Object... params) {
				int ret = -1;
				String sourcePath = GPValues.RootPath;
				String phone = AccountManager.getInstance().getUser().getPhone();
				String zipPath = AppUtil.getStorageRootPath() + "/" + phone
						+ ".zip";
				try {
					Utils.zip(sourcePath, zipPath);
					ret = Utils.uploadFile(new File(zipPath), GPActionCode.IP
							+ "/upload?from=app");
				} catch (IOException e) {
					e.printStackTrace();
				}
				return ret;
			}

			@Override
			protected void myOnPostExecute(Integer ret) {
				activity.hideProgressDialog();
				StringBuilder sb = new StringBuilder();

				// For example, a result of -1 fills the %d of the failure text; the success text
				// has no placeholder, so the extra argument is ignored.
				if (ret == 0) {
					sb.append("上传成功！");
				} else {
					sb.append("上传失败，错误码：%d");
				}
				ToastUtil.showMessage(String.format(sb.toString(), ret));
			}
		}.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.downloadFiles:
			new JiaBaseDialog(new CallBack() {
				@Override
				public void execute() {
					toUPloadData();
				}
			}, "你是要上传本地文件到服务器吗？", true).createAndShowDialog(this);

			break;
		case R.id.mjsdk_head_title:
			// 清除缓存，手动清除
			if (clean_cache_hits < 4) {
				clean_cache_hits++;
			} else {
				clean_cache_hits = 0;
				showManualCleanCacheDialog();
			}
			break;
		default:
			break;
		}

	}

	private void showManualCleanCacheDialog() {
		new JiaBaseDialog(new CallBack() {
			@Override
			public void execute() {
				MJSdkReqBean.SdkManualCleanCacheReq req = new MJSdkReqBean.SdkManualCleanCacheReq();
				MJSdk.getInstance().Execute(req.getString());
				// The app exits right after the clean request, which the dialog text warns about,
				// so the clean takes effect.
				AppManager.appExit();
			}
		}, "您确定要清理本地缓存 ?   （注意：确定后程序会立马关闭应用，以保证清理有效。）", true)
				.createAndShowDialog(this);
	}
}
