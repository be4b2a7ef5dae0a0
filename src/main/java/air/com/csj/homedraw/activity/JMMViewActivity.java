/*
 * Hosts a JMMView render surface and drives the SDK through one house session: opening a house,
 * creating a survey or design, or copying a design or a house. onCreate reads the task from the
 * intent, or from saved state, and registers LoadHouseListener. When the SDK reports
 * event_OnInitEnd, the listener builds the matching request, and toOpenView runs it on the GL
 * thread. The reply sets the error code and the wait or end event names that later SDK events are
 * matched against. Toasts, background resets and closing go through mHandler on the main thread.
 * finish works in two passes: the first asks the SDK to close the house, and the activity only
 * ends once back_home or complete_house has set bHouseClosed.
 */
package air.com.csj.homedraw.activity;

import air.com.csj.homedraw.MyApplication;
import air.com.csj.homedraw.R;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.LinearLayout;

import cn.jalreza.lib.JMMView;
import cn.jalreza.lib.JMMViewBaseActivity;
import cn.jalreza.lib.MJReqBean;
import cn.jalreza.lib.MJSdk;
import cn.jalreza.lib.MJSdk.MessageListener;
import cn.valririo.bean.MJHouseBean;
import cn.valririo.bean.MJSdkReqBean.SdkCloseHouse;
import cn.valririo.bean.MJSdkReqBean.SdkCopyDesign;
import cn.valririo.bean.MJSdkReqBean.SdkCopyHouse;
import cn.valririo.bean.MJSdkReqBean.SdkCreateDesign;
import cn.valririo.bean.MJSdkReqBean.SdkCreateSurvey;
import cn.valririo.bean.MJSdkReqBean.SdkOpenHouse;
import cn.valririo.dialog.SpinnerDialogManager;
import cn.valririo.toolkit.IntentUtil;

import com.jalreza.bluetooth.ACSUtilityService.LogCat;
import com.jalreza.bluetooth.MeasureDevice;
import com.jalreza.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class JMMViewActivity extends JMMViewBaseActivity {
	
	private JMMViewActivity mThis;
	private LoadHouseListener mLoadHouseListener;
	private boolean bNewHouse;
	private boolean bEditable;
	private boolean sandu;
	/**
	 * Set only by the listener on back_home or complete_house; while it is false, finish() sends a
	 * close request instead of ending the activity.
	 */
	private boolean bHouseClosed;
	/**
	 * Event names the listener compares incoming events against; toOpenView may overwrite them
	 * from the SDK reply, and the listener resets them to placeholder names once it has handled a
	 * match.
	 */
	private String sEndEvent, sWaitEvent;
	private SpinnerDialogManager mSpinnerDlg;
	
	private SharedPreferences preferences;
	private MJHouseBean houseBean;
	private String sHouseId;
	private String sFileId;
	private String sFileName;//户型的名字
	private int mFrom;

	/**
	 * Task codes carried in "int_extra" and dispatched on in LoadHouseListener; a restored
	 * activity always runs OPEN_HOUSE.
	 */
	public static final int OPEN_HOUSE = 0;
	public static final int NEW_HOUSE_SURVEY = 1;
	public static final int NEW_HOUSE_DESIGN = 2;
	public static final int COPY_HOUSE_FILE = 3;
	public static final int COPY_HOUSE = 4;
	

	public static final int ViewType_PlaneView = 0;			// 平面图
	public static final int ViewType_BirdView = 1;				// 鸟瞰图
	public static final int ViewType_HumanView = 2;			// 人行视角
	
	/**
	 * Message codes for mHandler, kept apart from the task codes above.
	 */
	private final int RESET_SURFACEVIEW_BACKGROUND = 20;
	private final int SHOW_MESSAGE = 21;
	private final int CLOSE_SURVEY = 22; 
	private int mViewType = ViewType_PlaneView;
	private int mPreViewState = 0;
	/**
	 * Picks which request is sent, both when the SDK finishes init and again when a pending wait
	 * event clears.
	 */
	private int mWorkType = 0;
	/**
	 * 0 means nothing is pending; toOpenView only parses a reply while this is 0, a positive value
	 * ends the activity, and any nonzero value makes a later wait event with errorCode 0 re-send
	 * the task request.
	 */
	private int mErrorCode = 0;
	
	private LogCat mDebugLog = new LogCat();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogCat.e("mjlf5.0", "JMMViewActivity onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.survey_layout);
		mThis = this;
		LinearLayout jmmViewContainer = (LinearLayout) findViewById(R.id.jmmViewContainer);
		m_JMMView = new JMMView(this);
		// -1 is MATCH_PARENT for both width and height, so the view fills its container.
		jmmViewContainer.addView(m_JMMView, new LinearLayout.LayoutParams(-1, -1));
		mLoadHouseListener = new LoadHouseListener();
		m_JMMView.setActivity(this);
		mFrom = getIntent().getIntExtra("from", 0);
		
		if (savedInstanceState == null) {
			houseBean = (MJHouseBean) getIntent().getSerializableExtra("bean_extra");   
			bNewHouse = getIntent().getBooleanExtra("boolean_extra", false);
			sandu = getIntent().getBooleanExtra("boolean_extra2", false);
			mViewType = getIntent().getIntExtra("id_extra", ViewType_PlaneView);
			mWorkType = getIntent().getIntExtra("int_extra", OPEN_HOUSE);
			bEditable = getIntent().getBooleanExtra("boolean_extra3", false);
			// Without a bean, the app goes back to the home screen and ends at once (no house is
			// open for the SDK to close), and the rest of onCreate is skipped.
			if(houseBean == null){
				LogCat.e("mjlf5.0", "JMMViewActivity savedInstanceState is null, to start JiaHomeActiviey.");
				IntentUtil.getInstance().toJiaHomeActivity(this);
				super.finish();
				return;
			}
			
			// Only an existing house has a file id; a new house starts with an empty id rather
			// than null.
			if(bNewHouse == false){
				sFileId = getIntent().getStringExtra("string_extra");     
			}else {
				sFileId = "";
			}
			// Only copy tasks read "string_extra2"; for COPY_HOUSE it holds the source house id,
			// as copyHouse notes.
			if(mWorkType == COPY_HOUSE_FILE || mWorkType == COPY_HOUSE){
				sFileName = getIntent().getStringExtra("string_extra2");
			}else {
				sFileName = "";
			}
			sHouseId = houseBean._id;
		}else {
			sHouseId = savedInstanceState.getString("houseId");
			sFileId = savedInstanceState.getString("fileId");
			mViewType = savedInstanceState.getInt("viewType", ViewType_PlaneView);
			bEditable = savedInstanceState.getBoolean("editEnable", false);
			mWorkType = OPEN_HOUSE;
		}
		
		mPreViewState = mViewType;
		// Placeholder names that no real event is expected to carry until toOpenView records the
		// real ones.
		sWaitEvent = "emptyEvent";
		sEndEvent = "endEvent";
		
		LogCat.e("jmmview", "houseId:" + sHouseId + "; sFileId:" + sFileId + "; mViewType:" + mViewType + "; mWorkType:" + mWorkType +";");
		
		// Must be registered before the SDK's init event arrives; it is removed again in finish
		// and onDestroy.
		MJSdk.getInstance().regMessageListener(mLoadHouseListener);
		
		MeasureDevice.getInstance().setActivity(this);
	}

	
	/**
	 * Created on the main thread with the activity, so it lets GL-thread work and SDK callbacks
	 * show toasts, reset the surface and finish safely on the UI thread.
	 */
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RESET_SURFACEVIEW_BACKGROUND:
				m_JMMView.resetSurfaceViewBackground();
				break;
			case SHOW_MESSAGE:
	            Bundle data = msg.getData();
	            if (data != null) {
	                String notifyString = data.getString("notify");
	                // A missing or empty "notify" string shows nothing.
	                if (notifyString != null && !notifyString.isEmpty()) {
	                	ToastUtil.showMessage(notifyString);
	                }
	            }
				break;
			case CLOSE_SURVEY:
				JMMViewActivity.this.finish();
				break;
			default:
				break;
			}
		}

	};
	
	private void createNewSurvey(){
		SdkCreateSurvey req = new SdkCreateSurvey();
		req.baseInfo.village = houseBean.village;
		req.baseInfo.buildingNo = houseBean.buildingNo;
		toOpenView(req.getString());
	}
	
	private void createNewDesign(){
		 SdkCreateDesign req = new SdkCreateDesign();
		 req.name = houseBean.village;
		 req.identifer._id = houseBean._id;
		 toOpenView(req.getString());
	}
	
	private void copyDesign(){
		SdkCopyDesign req = new SdkCopyDesign();
		// The copy is named after the source design with the suffix appended; for example, a name
		// of "A" gives "A_备份", and copyFrom points at the source file id.
		req.name = String.format("%s_备份", sFileName);
		req.identifer._id = houseBean._id;
		req.copyFrom = sFileId;
		toOpenView(req.getString());
	}
	
	private void copyHouse() { 
		SdkCopyHouse req = new SdkCopyHouse ();
		req.baseInfo.village = houseBean.village;
		req.baseInfo.buildingNo = houseBean.buildingNo;
		req.copyFrom._id = sFileName; // 这里传入的其实是户型的ID
		toOpenView(req.getString());
	}
	
	private void openHouse() {
		SdkOpenHouse req = new SdkOpenHouse();
		req.identifer._id = sHouseId;
		req.fileId = sFileId;
		req.editEnable = bEditable;
		// Any view type other than 1 or 2 falls back to the plane view.
		if(mViewType == ViewType_HumanView){
			req.view = "humanView";
		}else if(mViewType == ViewType_BirdView){
			req.view = "birdView";
		}else {
			req.view = "planeView";
		}
		toOpenView(req.getString());
	}
	
	/**
	 * Runs the request on the renderer's thread. If the reply has a positive errorCode, the
	 * activity finishes. If it has errorCode CALLBACK_WAIT_CONTINUE and a waitEvent, that name is
	 * kept so the listener can retry. Otherwise any endEvent name is stored.
	 */
	private void toOpenView(final String renderInfo){
		m_JMMView.runOnGLThread(new Runnable() {
			
			@Override
			public void run() {
			
				if(sHouseId != null && sFileId != null){
					mDebugLog.e("jmmview", "open house view:" + sHouseId + "; fileId:" + sFileId + ";");
				}
				String response = MJSdk.getInstance().Execute(renderInfo);
				if (mErrorCode == 0) {
					try {
						JSONObject jsonRoot = new JSONObject(response);
						mErrorCode = jsonRoot.optInt("errorCode");
						if(mErrorCode > 0){
							finish();
						}
						else if (!jsonRoot.isNull("result")) {
							JSONObject jsonResult = jsonRoot.getJSONObject("result");
							if (jsonResult.has("waitEvent") && mErrorCode == MJReqBean.CALLBACK_WAIT_CONTINUE) {
								sWaitEvent = jsonResult.optString("waitEvent");
							}
							else if(jsonResult.has("endEvent")) {
								sEndEvent = jsonResult.optString("endEvent");
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				mDebugLog.d("jmmview", "open ret:"+response);	
				// Posted even when the reply could not be parsed, so the surface background is
				// always reset after an open attempt.
				mHandler.sendEmptyMessage(RESET_SURFACEVIEW_BACKGROUND);
								
			}
		});
		
	}
	
	//测量仪模块
    private boolean sandutaskStart = false;
    private int jmmString = 0;
	/**
	 * Delays the launch by the given number of milliseconds on a Handler for the calling thread's
	 * looper.
	 */
	protected void toSanduActivity(long delay) {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				toSanduApp();
			}
		}, delay);
	}
	private boolean haveConnect = false;
	
	/**
	 * Launches the measuring app by package name with a view URI whose isMeasure flag follows
	 * jmmString. When the app is not installed, the launch intent is null and the activity only
	 * finishes. Either way, finish() goes through the close-house path.
	 */
	private void toSanduApp() {
		jmmString = 0;
		PackageManager pm = getPackageManager();
		Intent intent = pm.getLaunchIntentForPackage("com.sanduerp.erp");
		if (intent == null) {
			finish();
			return;
		}
		intent.setAction(Intent.ACTION_VIEW);
		if (jmmString == 1) {
			intent.setData(Uri.parse("sanduapp://isMeasure=1"));
		} else {
			intent.setData(Uri.parse("sanduapp://isMeasure=0"));
		}
		startActivity(intent);
		
		finish();
	}
	
	@Override
	protected void onResume() {
		Log.e("mjlf5.0", "jmmview onResume.");
		LogCat.e("jmmview", "onResume.");
		super.onResume();
		m_JMMView.onResume();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		LogCat.e("jmmview", "onSaveInstanceState.");
		super.onSaveInstanceState(outState);
		outState.putString("houseId", sHouseId);
		outState.putBoolean("newhouse", false);
		outState.putString("fileId", sFileId);
		outState.putInt("viewType", mViewType);
		outState.putBoolean("editEnable", bEditable);
	}
	
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		m_JMMView.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		m_JMMView.onPause();
	}
	
	public void onDestroy() {
		LogCat.e("jmmview", "onDestroy.");
		// Stops the SDK from calling into a destroyed activity.
		MJSdk.getInstance().unregMessageListener(mLoadHouseListener);
		super.onDestroy();
	}
	

	@Override
	public void finish() {
		LogCat.e("jmmview", "finish.");
		// Runs on both passes, so the measuring device and Bluetooth listener are detached as soon
		// as closing starts.
		MeasureDevice.getInstance().setActivity(null);
		 
		MyApplication.getInstance().setBluetoothListener(null);
		sandu = false;
		// First pass: the close request runs on the GL thread and the activity stays open until
		// the SDK answers back_home or complete_house, whose handler sets bHouseClosed and calls
		// finish again.
		if(bHouseClosed == false){
			SdkCloseHouse req = new SdkCloseHouse();
			final String request = req.getString();
			Log.d("demo", "req:" + request);
			m_JMMView.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					MJSdk.getInstance().Execute(request);
				}
			});
		}else{
			// After a new survey, the house view for the bean is opened before this activity ends.
			if(mWorkType == NEW_HOUSE_SURVEY)
				IntentUtil.getInstance().toJiaLookMyHouseActivity(this, houseBean, false, false, false, null, false);
			
			Intent intent = new Intent();
			// The house id may differ from the starting one if created_house_info or
			// event_add_house_complete replaced it.
			intent.putExtra("houseId", sHouseId);
			setResult(RESULT_OK, intent);
			super.finish();
			MJSdk.getInstance().unregMessageListener(mLoadHouseListener);
		}
	}
	
	private class LoadHouseListener implements MessageListener {

		@Override
		public void onSdkEvent(String response) {
			try {
				JSONObject jsonRoot = new JSONObject(response);
				String cmd  = jsonRoot.optString("cmd");
				String event  = jsonRoot.optString("event");
				
				// Sent once the SDK is ready; the first request of the session goes out here.
				if (cmd.equals("event_OnInitEnd")) {
					switch (mWorkType) {
					case OPEN_HOUSE:
						openHouse();
						break;
					case NEW_HOUSE_SURVEY:
						createNewSurvey();
						break;
					case NEW_HOUSE_DESIGN:
						createNewDesign();
						break;
					case COPY_HOUSE_FILE:
						copyDesign();
						break;
					case COPY_HOUSE:
						copyHouse();
						break;
					}
				}else if(cmd.equals("back_home")){
					// The flag must be set before finish so that finish takes the ending branch
					// instead of sending another close request.
					bHouseClosed = true;
					finish();
				}else if(cmd.equals("complete_house")){
					bHouseClosed = true;
					JSONObject params = jsonRoot.optJSONObject("params");
					int bedrooms = params.optInt("beddingRooms");
					int livingRooms = params.optInt("livingRooms");
					int washRooms = params.optInt("washingRooms");
					finish();
				}else if(cmd.equals("house_empty")){	
					Bundle bundle = new Bundle();
		            bundle.putString("notify", "房屋数据未加载完成");
		            // The toast goes through mHandler so it shows on the main thread.
		            Message msg = mHandler.obtainMessage(SHOW_MESSAGE);
		            msg.setData(bundle);
		        	mHandler.sendMessage(msg);
				}else if(cmd.equals("created_house_info")){
					JSONObject params = jsonRoot.optJSONObject("params");
					JSONObject houseInfo = params.optJSONObject("houseInfo");
					// The new id replaces both sHouseId and the bean's id, so the result intent
					// and saved state carry it.
					sHouseId = houseInfo.optString("_id");
					if(houseBean != null){
						houseBean._id = sHouseId;
					}
					Log.d("demo", "create house id:" + sHouseId);
				}else if(cmd.equals("warrning_message")){
					String msg = jsonRoot.optString("msg");
					Bundle bundle = new Bundle();
		            bundle.putString("notify", msg);
		            Message msgObj = mHandler.obtainMessage(SHOW_MESSAGE);
		            msgObj.setData(bundle);
		        	mHandler.sendMessage(msgObj);
				}
				
				// Event checks are separate from the cmd checks, so one message can match a cmd
				// and an event at once.
				if(event.equals("event_add_house_complete")){
					Log.d("jmmview", "");
					JSONObject identifer = jsonRoot.optJSONObject("identifer");
					if(identifer != null){
						sHouseId = identifer.optString("_id");
						if(houseBean != null){
							houseBean._id = sHouseId;
						}
					}
				}
				
				// A positive errorCode ends the activity. Otherwise, CALLBACK_WAIT_CONTINUE
				// records the wait event to watch for. The end name is then reset so the same
				// event name is not matched twice.
				if (event.equals(sEndEvent)) {
					JSONObject exceptionError = jsonRoot.optJSONObject("exceptionError");
					mErrorCode = exceptionError.optInt("errorCode");
					if(mErrorCode > 0){
						finish();
						return;
					}else if (mErrorCode == MJReqBean.CALLBACK_WAIT_CONTINUE) {
						if (jsonRoot.has("waitEvent")) {
							sWaitEvent = jsonRoot.optString("waitEvent");
						}
					}
					sEndEvent = "endEvent";
				}
				// For example, if mErrorCode holds CALLBACK_WAIT_CONTINUE and this event arrives
				// with errorCode 0, the task request is sent again and mErrorCode goes back to 0.
				// Any nonzero errCode ends the activity.
				if (event.equals(sWaitEvent)) {
					JSONObject exceptionError = jsonRoot.optJSONObject("exceptionError");
					int errCode =  exceptionError.optInt("errorCode");
					if(errCode == 0){
						if (mErrorCode != 0) {
							switch (mWorkType) {
							case OPEN_HOUSE:
								openHouse();
								break;
							case NEW_HOUSE_SURVEY:
								createNewSurvey();
								break;
							case NEW_HOUSE_DESIGN:
								createNewDesign();
								break;
							case COPY_HOUSE_FILE:
								copyDesign();
								break;
							case COPY_HOUSE:
								copyHouse();
								break;
							}
							mErrorCode = 0;
						}
						sWaitEvent = "waitEvent";
					}else{					
						finish();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}
}
