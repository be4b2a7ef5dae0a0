/*
 * Shows a home panel with an advert banner, up to ten of the user's houses, and buttons to add a
 * house or open the full list, backed by synchronous MJSdk calls and one HTTP advert request. View
 * updates are posted to mHandler, whose switch applies list, banner and single-row-removal
 * changes. A long press records the row in mPosition and opens a copy/delete spinner whose
 * callbacks read that index. When the SDK answers with a "waitEvent" name, sWaitEvent and
 * mAsyncTask hold the pending call until SdkEventListener sees the matching event and then reloads
 * the list or finishes the delete. The host must forward onResume, onPause and onDestroy so the
 * banner timer stops and the SDK listener is unregistered.
 */
package air.com.csj.homedraw.activity;

import air.com.csj.homedraw.R;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.jalreza.lib.MJReqBean;
import cn.jalreza.lib.MJSdk;
import cn.valririo.adapter.MJHouseListAdapter;
import cn.valririo.bean.JiaAdvertBean;
import cn.valririo.bean.KeyValueBean;
import cn.valririo.bean.MJHouseBean;
import cn.valririo.bean.MJSdkReqBean;
import cn.valririo.common.CallBack;
import cn.valririo.dialog.JiaAddHouseDialog;
import cn.valririo.dialog.JiaBaseDialog;
import cn.valririo.dialog.SpinnerDialogManager;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.request.JiaGetAdvertRequest;
import cn.valririo.response.JiaBaseResponse;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.toolkit.IntentUtil;
import cn.valririo.util.GSONUtil;
import cn.valririo.widget.SwitchGroup;
import cn.valririo.widget.SwitchLayout;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.jalreza.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("rawtypes")
public class JiaHomeView extends LinearLayout implements View.OnClickListener {

	private LinearLayout layout;
	private SwitchGroup liangfang_ad;
	private TextView liangfang_last;
	private TextView liangfang_list;
	private TextView houselist_null;
	private ListView houselist;
	private ImageView house_new;
	private List<MJHouseBean> mHouseList;
	private List<KeyValueBean<String, CallBack>> spinnerList;
	/**
	 * Row index of the latest long press; the copy and delete callbacks and the EVENT_REFRESH_LIST
	 * case all read it later, so it names the row acted on only until the next long press.
	 */
	private int mPosition;
	private SpinnerDialogManager spinnerDlg;
	/**
	 * Spinner labels; initSpinnerDlg pairs label i with HouseSpinnerCallback(i), so index 0 runs
	 * the copy branch and index 1 the delete branch, and this order must match that switch.
	 */
	private String[] mHouseExtraFunc = { "复制", "删除" };
	BaseTitleActivity mActivity;
	private MJHouseListAdapter mHouseAdapter;
	/**
	 * Event name read from the last SDK result's "waitEvent" field; SdkEventListener drops every
	 * event while it is null or empty.
	 */
	private String sWaitEvent;
	private SdkEventListener mListener;
	/**
	 * Which pending SDK call the awaited event completes: ASYNC_TASK_INIT, ASYNC_TASK_DEL, or -1
	 * for none.
	 */
	private int mAsyncTask = -1;
	private static final int ASYNC_TASK_INIT = 0;
	private static final int ASYNC_TASK_DEL = 1;
	private static final int EVENT_UPDATE_LIST = 0;
	private static final int EVENT_UPDATE_BANNER = 1;
	private static final int EVENT_REFRESH_LIST = 2;
	/**
	 * Passed to the banner's setTimerSwitch each time onResume runs.
	 */
	private int mTimerPeriod = 3000;
	/**
	 * Adverts from the last banner response; entry i backs banner page i when a page is clicked.
	 */
	private List<JiaAdvertBean> mAdvertRes;

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs this view, so each
	 * case below runs on that thread.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case EVENT_UPDATE_LIST:
				// The empty-list text is swapped for the list only when houses exist; for an empty
				// result the visibility is left as it was.
				if (mHouseList != null && mHouseList.size() > 0) {
					houselist_null.setVisibility(View.GONE);
					houselist.setVisibility(View.VISIBLE);
				}
				mHouseAdapter.setList(mHouseList);
				break;
			case EVENT_UPDATE_BANNER:

				Bundle bundle = msg.getData();
				String advert = bundle.getString("advert");
				try {
					// The raw "advert" string goes through JSONArray first, so a body that is not
					// an array fails with JSONException before mAdvertRes is replaced and the
					// banner keeps its earlier pages.
					final List<JiaAdvertBean> bannerList = (List<JiaAdvertBean>) GSONUtil.fromJson(new JSONArray(advert).toString(),new TypeToken<List<JiaAdvertBean>>() {}.getType());
					mAdvertRes = bannerList;
					// Image sources are copied in list order so banner page i and
					// mAdvertRes.get(i) refer to the same advert.
					final String[] bannerRes = new String[mAdvertRes.size()];
					for (int i = 0; i < mAdvertRes.size(); i++) {
						bannerRes[i] = mAdvertRes.get(i).imgSrc;
					}
					liangfang_ad.initSwitchPage(bannerRes);
					invalidate();
				} catch (JsonSyntaxException e) {
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			
			case EVENT_REFRESH_LIST:
				// Posted by SdkEventListener after an asynchronous delete reports errorCode 0;
				// removes the row at mPosition.
				mHouseList.remove(mPosition);
				mHouseAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	};

	private SwitchLayout.ClickEventListener mBannerClickListener = new SwitchLayout.ClickEventListener() {
		
		@Override
		public void onClick(int position) {
			// The banner starts with three placeholder pages and no adverts, so clicks are ignored
			// until adverts arrive and for any page past the advert count, e.g. page 2 when only
			// two adverts loaded.
			if(mAdvertRes == null){
				return;
			}
			if(position >= mAdvertRes.size()){
				return;
			}
			String url = mAdvertRes.get(position).url;
			if(url != null){
				IntentUtil.getInstance().toJiaNormalWebActivity(mActivity, 1, url);
			}
		}
	};
	
	/**
	 * Inflates the panel layout, adds it to fill this view, then wires and loads everything
	 * through initViews.
	 */
	public JiaHomeView(Context context, BaseTitleActivity activity) {
		super(context);
		this.mActivity = activity;
		layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.jia_home_liangfang_view, null);
		addView(layout, new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
		initViews();
	}

	/**
	 * Stops the banner timer and unregisters the SDK listener that initViews registered.
	 */
	public void onDestroy() {
		MJSdk.getInstance().unregMessageListener(mListener);
		liangfang_ad.stopTimer();
	}
	
	public void onPause(){
		liangfang_ad.stopTimer();
	}

	public void onResume(){
		liangfang_ad.setTimerSwitch(mTimerPeriod);
	}
	
	private void initViews() {
		liangfang_ad = (SwitchGroup) layout.findViewById(R.id.liangfang_ad);
		liangfang_last = (TextView) layout.findViewById(R.id.liangfang_last);
		liangfang_list = (TextView) layout.findViewById(R.id.liangfang_list);
		houselist_null = (TextView) layout.findViewById(R.id.houselist_null);
		houselist = (ListView) layout.findViewById(R.id.houselist);
		house_new = (ImageView) layout.findViewById(R.id.house_new);
		liangfang_list.setOnClickListener(this);
		house_new.setOnClickListener(this);
		liangfang_ad.setClickListener(mBannerClickListener);
		houselist.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id) {
				mPosition = position;
				// The spinner is anchored on the row's tv_go view; returning true consumes the
				// long press so the item-click handler does not also open the house.
				final View localView = ((LinearLayout) view).findViewById(R.id.tv_go);

				spinnerDlg.show(mActivity, localView, spinnerList, 0, -1,R.drawable.pop_list_bg);

				return true;
			}
		});

		houselist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {

				IntentUtil.getInstance().toJiaLookMyHouseActivity(mActivity,mHouseList.get(position), false, false, false, null,false);

			}
		});

		/**设置广告轮播**/
		liangfang_ad.initSwitchPage(new int[]{R.drawable.com_custumer,R.drawable.com_custumer,R.drawable.com_custumer},null);

		// The list and adapter must exist before initData clears and fills the list and posts
		// EVENT_UPDATE_LIST, and the listener is registered before initData stores a wait event.
		mHouseList = new ArrayList<MJHouseBean>();
		mListener = new SdkEventListener();
		MJSdk.getInstance().regMessageListener(mListener);
		mHouseAdapter = new MJHouseListAdapter(mActivity);

		houselist.setAdapter(mHouseAdapter);
		
		initBanner();
		initData();
		// spinnerList is built last; it is only read when a row is long-pressed.
		initSpinnerDlg();
	}

	private class SdkEventListener implements MJSdk.MessageListener {

		@Override
		public void onSdkEvent(String event) {
			if ((sWaitEvent == null) || (sWaitEvent.isEmpty()))
				return;
			try {
				JSONObject jsonObj = new JSONObject(event);
				String name = jsonObj.optString("event");
				if (name.equals(sWaitEvent)) {
					// mAsyncTask says which pending SDK call this event completes; it is reset to
					// -1 when handled so a repeated event is not acted on twice, and initData
					// marks it again for the next event.
					if (mAsyncTask == ASYNC_TASK_INIT) {
						mAsyncTask = -1;
						initData();
					} else if (mAsyncTask == ASYNC_TASK_DEL) {
						// The deleted house's id comes from the event's "identifer" object,
						// removeHouse is issued again with it, and that call's errorCode decides
						// success.
						JSONObject idObj = jsonObj.optJSONObject("identifer");
						String houseId = idObj.optString("_id");
						String del = removeHouse(houseId);
						mAsyncTask = -1;
						try {
							JSONObject delObj = new JSONObject(del);
							int err = delObj.optInt("errorCode");
							if (err == 0) {
								// The row removal is posted to mHandler instead of done here, so
								// the list changes on the handler's thread.
								mHandler.sendEmptyMessage(EVENT_REFRESH_LIST);
								ToastUtil.showMessage("删除成功");
							} else {
								ToastUtil.showMessage(delObj.optString("errorMessage"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Clears the list, queries the SDK synchronously and keeps at most the first ten houses; e.g.
	 * 15 returned houses leave indexes 0 to 9. Without a "result" object it returns with the list
	 * already cleared and posts no update. Each result re-arms ASYNC_TASK_INIT, so the matching
	 * wait event reloads the list again.
	 */
	public void initData() {
		mHouseList.clear();
		MJSdkReqBean.SdkQueryMyHouse data = new MJSdkReqBean.SdkQueryMyHouse();
		Log.i("jmm", "init homeview data...");
		String res = MJSdk.getInstance().Execute(data.getString());
		Log.i("jmm", "geted house list.");
		try {
			JSONObject jsonObject = new JSONObject(res).optJSONObject("result");
			if (jsonObject == null) {
				return;
			}
			sWaitEvent = jsonObject.optString("waitEvent");
			mAsyncTask = ASYNC_TASK_INIT;
			JSONArray jsonArray = jsonObject.optJSONArray("houses");
			if (null != jsonArray) {
				List<MJHouseBean> list = (List<MJHouseBean>) GSONUtil.fromJson(jsonArray.toString(),new TypeToken<List<MJHouseBean>>() {}.getType());
				if (list.size() > 0) {
					// add new houses
					for (int i = 0; i < list.size() && i < 10; ++i) {
						mHouseList.add(list.get(i));
					}
				}
			}
			mHandler.sendEmptyMessage(EVENT_UPDATE_LIST);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reuses an existing SpinnerDialogManager and rebuilds spinnerList with one entry per label in
	 * mHouseExtraFunc.
	 */
	private void initSpinnerDlg() {
		if(spinnerDlg == null){
			spinnerDlg = new SpinnerDialogManager();			
		}
		spinnerList = null;
		spinnerList = new ArrayList<KeyValueBean<String, CallBack>>(mHouseExtraFunc.length);
		for(int i=0;i<mHouseExtraFunc.length;++i){
			spinnerList.add(new KeyValueBean<String, CallBack>(mHouseExtraFunc[i], new HouseSpinnerCallback(i)));
		}
	}

	/**
	 * On a normal response the raw data string is handed to mHandler under the "advert" key, which
	 * the EVENT_UPDATE_BANNER case reads.
	 */
	private void initBanner(){
		JiaGetAdvertRequest req = new JiaGetAdvertRequest();
		new JiaBaseAsyncHttpTask(null,req){
			@Override
			public void onNormal(JiaBaseResponse response, String message, String data) {
				Bundle bundle = new Bundle();
				bundle.putString("advert", data);
				Message msg = new Message();
				msg.what = EVENT_UPDATE_BANNER;
				msg.setData(bundle);
				mHandler.sendMessage(msg);
			}
		};
	}
	
	/**
	 * Sends a synchronous delete for the given id and returns the SDK's raw JSON string; callers
	 * read its errorCode.
	 */
	private String removeHouse(String houseId){
		MJSdkReqBean.SdkDeleteHouse data = new MJSdkReqBean.SdkDeleteHouse();
		data.identifer._id = houseId;
		return MJSdk.getInstance().Execute(data.getString());
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.house_new:
			new JiaAddHouseDialog(new CallBack<String>() {

				@Override
				public void execute(String s) {
					super.execute();
					// The dialog result is a comma-separated string read by position: village,
					// building number, then bedroom, living room and washroom counts; e.g.
					// "A,3,2,1,1" gives village A, building 3 and counts 2, 1, 1. A non-numeric
					// count stops parsing at that field, and the house page still opens with the
					// later counts unset.
					String[] strsplit = s.split(",");
					MJHouseBean houseBean = new MJHouseBean();
					houseBean.setVillage(strsplit[0]);
					houseBean.setBuildingNo(strsplit[1]);
					try {
						houseBean.setBeddingRooms(Integer.parseInt(strsplit[2]));
						houseBean.setLivingRooms(Integer.parseInt(strsplit[3]));
						houseBean.setWashingRoom(Integer.parseInt(strsplit[4]));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					IntentUtil.getInstance().toJiaMyHouseActivity(mActivity, houseBean, 1, 0, null, true,null);
				}
			}, null).createAndShowDialog(mActivity);
			break;
		case R.id.liangfang_list:
			IntentUtil.getInstance().toJiaMyHouseListActivity(mActivity, null);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Spinner action chosen by its index in mHouseExtraFunc; both branches act on the house at
	 * mPosition.
	 */
	class HouseSpinnerCallback extends CallBack {

		private int spinnerIndex;

		public HouseSpinnerCallback(int index) {
			spinnerIndex = index;
		}

		@Override
		public void execute() {
			super.execute();
			switch (spinnerIndex) {
			case 0: // copy
				// The source house is captured before the dialog opens so its _id is passed with
				// the copy, which opens with mode 4 instead of the new-house mode 1.
				final MJHouseBean houseBean = mHouseList.get(mPosition);
				new JiaAddHouseDialog(new CallBack<String>() {

					@Override
					public void execute(String s) {
						super.execute();
						String[] strsplit = s.split(",");
						MJHouseBean copyBean = new MJHouseBean();
						copyBean.setVillage(strsplit[0]);
						copyBean.setBuildingNo(strsplit[1]);
						try {
							copyBean.setBeddingRooms(Integer.parseInt(strsplit[2]));
							copyBean.setLivingRooms(Integer.parseInt(strsplit[3]));
							copyBean.setWashingRoom(Integer.parseInt(strsplit[4]));
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						IntentUtil.getInstance().toJiaMyHouseActivity(mActivity, copyBean, 4, 0, null, true,houseBean._id);
					}
				}, houseBean).createAndShowDialog(mActivity);
				break;
			case 1: // del
				String content = String.format("确定删除%s %s", mHouseList.get(mPosition).getVillage(),mHouseList.get(mPosition).getBuildingNo());
				new JiaBaseDialog(new CallBack() {
					@Override
					public void execute() {
						super.execute();
						// The id is read when the confirmation is accepted; getHouseId is
						// preferred and getId is the fallback when it is null or empty.
						String houseId = mHouseList.get(mPosition).getHouseId();
						if(houseId == null || houseId.isEmpty()){
							houseId = mHouseList.get(mPosition).getId();
						}
						String del = removeHouse(houseId);
						
						try {
							JSONObject delObj = new JSONObject(del);
							int err = delObj.optInt("errorCode");
							if (err == 0) {
								// errorCode 0 means the SDK deleted synchronously, so the row is
								// removed here instead of through the SDK event.
								mHouseList.remove(mPosition);
								mHouseAdapter.notifyDataSetChanged();

								ToastUtil.showMessage("删除成功");
							} else if (err == MJReqBean.CALLBACK_WAIT_CONTINUE) {
								// deletion finishes asynchronously; wait for the SDK event
								JSONObject resultObj = delObj.optJSONObject("result");
								sWaitEvent = resultObj.getString("waitEvent");
								mAsyncTask = ASYNC_TASK_DEL;
							} else {
								ToastUtil.showMessage(delObj.optString("errorMessage"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, content, true).createAndShowDialog(mActivity);
				break;
			}

		}
	}
}
