/*
 * Shows the measuring tutorial in one of two ways, depending on the server reply. After the view
 * is built, initdata requests the video list. If the response carries a URL, the list is hidden
 * and the URL is loaded in the tutorial web view. Otherwise the web view is hidden and the
 * returned videos fill the list shown through VideoListAdapter.
 */
package air.com.csj.homedraw.activity;

import air.com.csj.homedraw.R;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import cn.valririo.adapter.VideoListAdapter;
import cn.valririo.bean.VedioBean;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.request.JiaGetVideoListRequest;
import cn.valririo.response.JiaBaseResponse;
import cn.valririo.response.JiaVideoListResponse;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.toolkit.JiaWebViewClient;

import java.util.ArrayList;
import java.util.List;

public class JiaVideoActivity extends BaseTitleActivity implements View.OnClickListener {

	class ActivityViewHolder extends TitleViewHolder {
		ListView listview;
		WebView tutorial;
	}

	private VideoListAdapter adapter;
	private ActivityViewHolder viewHolder = new ActivityViewHolder();
	/**
	 * Backing list handed to the adapter; onNormal fills it in place and then notifies the
	 * adapter.
	 */
	private List<VedioBean> list=new ArrayList<VedioBean>();
	@Override
	protected TitleViewHolder initViewHolder() {
		return viewHolder;
	}

	@Override
	protected void initViewDisplayHead() {
		viewHolder.mjsdk_nav_left.setVisibility(View.VISIBLE);
		viewHolder.mjsdk_head_title.setText("量房教程");
		viewHolder.mjsdk_nav_right_txt.setVisibility(View.INVISIBLE);
		viewHolder.tutorial.setWebViewClient(new JiaWebViewClient(activity));
	}
	@Override
	protected void initViewDisplayBody() {
		super.initViewDisplayBody();
		// onNormal later calls notifyDataSetChanged on this adapter, so it has to be created
		// before the video list response arrives.
		adapter = new VideoListAdapter(this, list);
		viewHolder.listview.setAdapter(adapter);
	}
	
	@Override
	protected void initDataAfterView() {
		super.initDataAfterView();
		initdata();
	}
	private void initdata() {
		// The request is started when the task is constructed here; no reference to it is kept.
		new JiaBaseAsyncHttpTask(activity, new JiaGetVideoListRequest()) {
			@Override
			public void onNormal(JiaBaseResponse response, String message, String data) {
				super.onNormal(response, message, data);
				JiaVideoListResponse res=(JiaVideoListResponse)response;
					// A non-empty URL takes priority, and the list is then left empty and hidden.
					if(!res.getUrl().isEmpty()){
						viewHolder.listview.setVisibility(View.GONE);
						viewHolder.tutorial.loadUrl(res.getUrl());
					}else{
						viewHolder.tutorial.setVisibility(View.GONE);
						// Clearing first means repeated responses replace the videos instead of
						// adding duplicates.
						list.clear();
						list.addAll(res.getList());
						adapter.notifyDataSetChanged();
					}
					
			}
		};
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.jia_video_activity;
	}

	@Override
	public void onClick(View v) {

	}

}
