/*
 * Feedback screen: confirm sends the typed text to the server and closes the screen once the
 * request succeeds. The title also acts as a hidden trigger that, after repeated taps, asks to
 * clear the local cache, then clears it through the SDK and exits the app.
 */
package air.com.csj.homedraw.activity;

import air.com.csj.homedraw.R;

import android.view.View;
import android.widget.TextView;

import cn.jalreza.lib.MJSdk;
import cn.valririo.bean.MJSdkReqBean;
import cn.valririo.common.CallBack;
import cn.valririo.common.manager.AppManager;
import cn.valririo.dialog.JiaBaseDialog;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.request.JiaSugestionRequest;
import cn.valririo.response.JiaBaseResponse;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.util.EmptyUtils;

import com.jalreza.utils.StringUtils;
import com.jalreza.utils.ToastUtil;

public class JiaSugestionActivity extends BaseTitleActivity implements View.OnClickListener {
	/**
	 * Counts title taps: taps one to four raise it from 0 to 4, and the fifth tap resets it to 0
	 * and opens the cache dialog.
	 */
	private int clean_cache_hits = 0;


	private ActivityViewHolder viewHolder = new ActivityViewHolder();

	@Override
	protected TitleViewHolder initViewHolder() {
		return viewHolder;
	}

	@Override
	protected void initViewDisplayHead() {
		viewHolder.mjsdk_nav_left.setVisibility(View.VISIBLE);
		viewHolder.mjsdk_head_title.setText("意见反馈");
		viewHolder.mjsdk_nav_right_txt.setVisibility(View.INVISIBLE);
		// The title gets its click listener here so that repeated taps can reach onClick.
		viewHolder.mjsdk_head_title.setOnClickListener(this);
	}

	@Override
	protected void initListener() {
		super.initListener();
		viewHolder.tv_confirm.setOnClickListener(this);
	}

	class ActivityViewHolder extends TitleViewHolder {
		TextView tv_confirm;
		TextView edt_content;

	}

	/**
	 * 连击标题清理缓存；确定提交反馈
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mjsdk_head_title:

			if (clean_cache_hits < 4) { // 不足五次时，累加1
				clean_cache_hits++;
			} else {
				clean_cache_hits = 0;

				showManualCleanCacheDialog();
			}
			break;
		case R.id.tv_confirm:
			// Empty feedback stops here with a hint, and no request is sent.
			if (EmptyUtils.isEmpty(viewHolder.edt_content)) {
				ToastUtil.showMessage("请填写反馈内容");
				return;
			}

			JiaSugestionRequest request = new JiaSugestionRequest();
			request.body.content = StringUtils.getString(viewHolder.edt_content);
			new JiaBaseAsyncHttpTask(activity, request) {

				@Override
				public void onNormal(JiaBaseResponse baseResponse, String baseInfo, String data) {
					ToastUtil.showMessage("意见反馈成功");
					// The screen closes only after a successful response; on failure the text
					// stays for another try.
					activity.finish();

				}

			};
			break;
		}
	}

	/**
	 * 弹出对话框，提示手动清理缓存
	 */
	private void showManualCleanCacheDialog() {
		new JiaBaseDialog(new CallBack() {
			@Override
			public void execute() {
				// The clear-cache request goes to MJSdk as a string before appExit, so it is
				// issued before the app closes.
				MJSdkReqBean.SdkManualCleanCacheReq sdkManualCleanCacheReq = new MJSdkReqBean.SdkManualCleanCacheReq();
				MJSdk.getInstance().Execute(sdkManualCleanCacheReq.getString());
				AppManager.appExit();
			}
		}, "您确定要清理本地缓存 ? " + "  （注意：确定后程序会立马关闭应用，以保证清理有效。）", true).createAndShowDialog(this);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.jia_sugestion_activity;
	}

}
