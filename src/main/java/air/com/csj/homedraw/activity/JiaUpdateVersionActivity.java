/*
 * Runs the upgrade screen: it shows the release notes from the update response passed in the
 * intent, downloads the new APK when the update button is tapped, and then hands the file to the
 * package installer. The download callbacks swap the button area for a progress bar. Progress
 * reaches the bar through mHandler, and only in jumps larger than mProgressStep. When forceUpdate
 * is set, the screen cannot be left by the back key, the back button or the left nav. finish()
 * clears the application's updating flag.
 */
package air.com.csj.homedraw.activity;

import air.com.csj.homedraw.MyApplication;
import air.com.csj.homedraw.R;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import cn.valririo.holder.TitleViewHolder;
import cn.valririo.response.JiaVersionUpdateResponse;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.toolkit.JiaWebViewClient;
import cn.valririo.util.AppUtil;

import com.jalreza.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BinaryHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 项目名称：air.com.csj.homedraw.activity 版本升级
 */
public class JiaUpdateVersionActivity extends BaseTitleActivity implements View.OnClickListener {

	/**
	 * View slots for the update screen: the button that starts the update, the area holding it,
	 * the release-notes web view and the download progress bar.
	 */
	class ActivityViewHolder extends TitleViewHolder {

		TextView tv_updateversion;
		LinearLayout ver_controller;
		WebView ver_profile;
		ProgressBar ver_progress;
	}

	/**
	 * The only message code mHandler acts on; any other code is ignored.
	 */
	private static final int UIMSG_DOWNLOAD_PROGRESS = 0;
	private ActivityViewHolder viewHolder = new ActivityViewHolder();
	private JiaVersionUpdateResponse verRes;
	/**
	 * Minimum gain in percent before another progress message is posted; set to 5 in
	 * initDataBeforeView.
	 */
	private int mProgressStep;
	/**
	 * Last percentage posted to the UI; it starts at 0 and only moves up in onProgress.
	 */
	private int mCurrProgress;

	// 更新UI
	private Handler mHandler = new Handler() {
		// Reads the "progress" value that onProgress put in the message bundle and applies it to
		// the progress bar.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// 下载进度
			case UIMSG_DOWNLOAD_PROGRESS: {
				int progress = msg.getData().getInt("progress");
				viewHolder.ver_progress.setProgress(progress);
				System.out.printf("curr progressbar view progress:%d.\n", progress);
			}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected TitleViewHolder initViewHolder() {
		return viewHolder;
	}

	@Override
	protected void initViewDisplayHead() {
		viewHolder.mjsdk_head_title.setText("升级版本");

		// verRes must already be loaded by initDataBeforeView, because its note URL and
		// forceUpdate flag are read here.
		viewHolder.ver_profile.setWebViewClient(new JiaWebViewClient(activity));
		viewHolder.ver_profile.loadUrl(verRes.versionNoteUrl);

		viewHolder.mjsdk_nav_right.setVisibility(View.INVISIBLE);

		// On a forced update the left nav is hidden, so the page can be left only by finishing the
		// install.
		if (verRes.forceUpdate) {
			viewHolder.mjsdk_nav_left.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.mjsdk_nav_left.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void initDataBeforeView() {
		super.initDataBeforeView();
		mProgressStep = 5;

		// 得到升级版本的信息
		verRes = (JiaVersionUpdateResponse) activity.getIntent().getSerializableExtra("bean_extra");
	}

	@Override
	protected void initListener() {
		super.initListener();
		viewHolder.tv_updateversion.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_updateversion:
			// 版本更新
			ToDownloadNewestApk();
			break;
		default:
			break;
		}
	}

	// 用浏览器打开下载地址
	private void ToUpdateNewApk() {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		Uri content_url = Uri.parse(verRes.downLoadUrl);
		intent.setData(content_url);
		startActivity(intent);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 如果版本强制升级，则不允许返回键
		if ((keyCode == KeyEvent.KEYCODE_BACK) && verRes.forceUpdate) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void onBackClick(View v) {
		// On a forced update the click is ignored; otherwise the base back handling runs.
		if (verRes.forceUpdate) {
		} else {
			super.onBackClick(v);
		}
	}

	@Override
	public void finish() {
		super.finish();

		// Runs on every finish, whether from back navigation or not, so the application's updating
		// flag is always reset.
		MyApplication.getInstance().SetUpdateing(false);
	}

	/*
	 * 下载最新的版本
	 */
	private void ToDownloadNewestApk() {
		System.out.printf("download the newest apk:%s\n", verRes.downLoadUrl);
		AsyncHttpClient httpclient = new AsyncHttpClient();
		httpclient.get(verRes.downLoadUrl, new BinaryHttpResponseHandler(null) {
			@Override
			public void onStart() {
				// called before request is started
				super.onStart();

				// The update button area is hidden while the request runs, which stops a second
				// download from being started.
				viewHolder.ver_controller.setVisibility(View.GONE);
				viewHolder.ver_progress.setVisibility(View.VISIBLE);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
				System.out.printf("download the newest apk ok.\n");

				// 如果下载完成，则开始安装
				File tfile = new File(AppUtil.getStorageRootDic(), "MJLFApp.apk");

				// 先保存到本地
				try {
					FileOutputStream fos = new FileOutputStream(tfile);
					fos.write(binaryData);
					fos.flush();
					fos.close();

					// 开启安装文件
					Intent intent = new Intent(Intent.ACTION_VIEW);
					// The file is shared as a content URI from the app's FileProvider authority,
					// and the read grant lets the installer open it.
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					intent.setDataAndType(FileProvider.getUriForFile(activity, "air.com.csj.homedraw.fileprovider", tfile),
							"application/vnd.android.package-archive");
					startActivity(intent);
					// 结束进程
					android.os.Process.killProcess(android.os.Process.myPid());

				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onProgress(long bytesWritten, long totalSize) {
				super.onProgress(bytesWritten, totalSize);
				// The multiplication happens in long arithmetic before the cast; for example,
				// 3,000,000 of 10,000,000 bytes gives 30.
				int progress = (int) (bytesWritten * 100 / totalSize);
				System.out.printf("curr progress:%d.\n", progress);
				// 进度超过步长时更新UI
				if (progress > mCurrProgress + mProgressStep) {
					mCurrProgress = progress;
					// 更新UI
					Bundle data = new Bundle();
					data.putInt("progress", progress);
					// Progress goes through mHandler instead of touching the bar directly; the
					// handler was created with the activity, so it delivers on that thread.
					Message msg = mHandler.obtainMessage();
					msg.what = UIMSG_DOWNLOAD_PROGRESS;
					msg.setData(data);
					mHandler.sendMessage(msg);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
				System.out.printf("download the newest apk failed.\n");
				// Restores the update button area so the user can try again.
				viewHolder.ver_progress.setVisibility(View.GONE);
				viewHolder.ver_controller.setVisibility(View.VISIBLE);
				ToastUtil.showMessage("升级包下载失败，请稍后重试！");
			}
		});
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.jia_updateversion_activity;
	}
}
