/*
 * Shows a tutorial area that is either a web page or a video list, and the server's reply picks
 * which one. The constructor inflates the layout, connects the list to an adapter over the shared
 * list and gives the WebView a JiaWebViewClient. It then calls initdata, which sends a
 * JiaGetVideoListRequest, and the reply decides which of the two views stays visible.
 */
package air.com.csj.homedraw.activity;

import air.com.csj.homedraw.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.valririo.adapter.VideoListAdapter;
import cn.valririo.bean.VedioBean;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.request.JiaGetVideoListRequest;
import cn.valririo.response.JiaBaseResponse;
import cn.valririo.response.JiaVideoListResponse;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.toolkit.JiaWebViewClient;

import java.util.ArrayList;
import java.util.List;

public class JiaJiaochenView extends LinearLayout{
	private LinearLayout layout;
	private VideoListAdapter adapter;
	private ListView listview;
	/**
	 * Backing list shared with the adapter. It is changed in place so the adapter keeps the same
	 * reference.
	 */
	private List<VedioBean> list = new ArrayList<VedioBean>();
	private WebView tutorial;
	private JiaHomeActivityOld.ActivityHolder mActivityHolder;
	BaseTitleActivity mActivity;
	public JiaJiaochenView(Context context,BaseTitleActivity activity) {
		super(context);
		mActivity=activity;
		layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.jia_jiaochen_view, null);
		// -1 is MATCH_PARENT, so the inflated layout fills this view in both directions.
		addView(layout,new LayoutParams(-1, -1));
		tutorial=(WebView) layout.findViewById(R.id.tutorial);
		listview=(ListView) layout.findViewById(R.id.listview);
		adapter=new VideoListAdapter(mActivity, list);
		listview.setAdapter(adapter);
		tutorial.setWebViewClient(new JiaWebViewClient(activity));
		initdata();
	}
	public void setActivityHolder(JiaHomeActivityOld.ActivityHolder activityHolder){
		mActivityHolder=activityHolder;
	}
	private void initdata() {
		new JiaBaseAsyncHttpTask(mActivity,new JiaGetVideoListRequest()){

			@Override
			public void onNormal(JiaBaseResponse response, String message,
					String data) {
				super.onNormal(response, message, data);
				JiaVideoListResponse response2=(JiaVideoListResponse) response;
				String url = response2.getUrl();
				// A non-empty URL wins: the list is hidden and the page is loaded. A null or empty
				// URL hides the web view and shows the returned videos instead.
				if(url!=null&&url.isEmpty()==false){
					listview.setVisibility(View.GONE);
					tutorial.loadUrl(response2.getUrl());
				}else{
					tutorial.setVisibility(View.GONE);
					// Clearing before addAll replaces earlier entries instead of appending
					// duplicates.
					list.clear();
					list.addAll(response2.getList());
					adapter.notifyDataSetChanged();
				}
			}
			
		};
		
	}
}
