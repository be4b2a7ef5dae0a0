/*
 * Loads a panorama picture from the local file path given in the "intent_string" extra, decodes it
 * to a bitmap and shows it in an HZPanoImagePlayer. The activity's resume, pause and destroy
 * callbacks are passed on to the player. MyThead and MyHandler form a second, background path: the
 * thread decodes a file into the same bitmap field, then posts message 1, and the handler hides
 * the progress dialog.
 */
package air.com.csj.homedraw.activity.ailf;

import air.com.csj.homedraw.R;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.valririo.holder.TitleViewHolder;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.util.FormatUtil;
import cn.valririo.util.ToastUtil;

import com.bralelor.easypanorama.library.player.HZPanoImagePlayer;

/**
 * Shows a panorama whose local file path comes in the "intent_string" extra in the panorama
 * player. The bitmap is owned by this activity and released in onDestroy.
 */
public class PanoramaPlayerActivity extends BaseTitleActivity {
	public ActivityViewHolder viewHolder = new ActivityViewHolder();
	MyHandler myHandler;
	Bitmap bitmap;
	MyThead myThead;

	@Override
	protected TitleViewHolder initViewHolder() {
		return viewHolder;
	}

	@Override
	protected void initViewDisplayHead() {
		// A missing or empty extra shows a toast and finishes before any decoding, so bitmap stays
		// null and onDestroy skips recycling.
		String url = getIntent().getStringExtra("intent_string");
		if (TextUtils.isEmpty(url)) {
			ToastUtil.longToast(activity, "没有可播放的全景照片。");
			finish();
			return;
		}
		// Decoding runs here on the calling thread, and the result is passed straight to the
		// player.
		bitmap = FormatUtil.getInstance(activity).fileToBitmap(url);
		viewHolder.pano_player.setSrcImage(bitmap);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_panorama_player;
	}

	@Override
	protected void onResume() {
		super.onResume();
		viewHolder.pano_player.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		viewHolder.pano_player.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The player is released before its source bitmap is recycled. The null check covers the
		// early-finish path, where no bitmap was decoded.
		viewHolder.pano_player.release();
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
		myThead = null;
	}

	class MyThead extends Thread {
		String locaPath;

		public MyThead(String locaPath) {
			this.locaPath = locaPath;
		}

		@Override
		public void run() {
			super.run();
			// Writes the shared bitmap field from the worker thread, then posts what=1 so
			// MyHandler hides the dialog on the handler's thread.
			bitmap = FormatUtil.getInstance(activity).fileToBitmap(locaPath);
			myHandler.sendEmptyMessage(1);
		}
	}

	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			hideProgressDialog();
		}
	}

	public class ActivityViewHolder extends TitleViewHolder {
		HZPanoImagePlayer pano_player;
	}
}
