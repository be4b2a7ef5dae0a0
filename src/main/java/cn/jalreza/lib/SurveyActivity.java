/*
 * Hosts the JMMView drawing screen and runs one SDK job per launch, picked by the integer "task"
 * intent extra. onCreate starts the SDK if needed and registers a LoadHouseListener. When the SDK
 * reports event_OnInitEnd, the listener calls the matching request builder. That builder turns
 * intent extras into a JSON request, runs MJSdk.Execute on the view's GL thread, and stores the
 * event names the reply asks it to wait for, watch or end on. Later SDK events that match the
 * stored wait or end name either re-run the request or report success or failure through
 * syncCallback. The listener and the GL-thread runnables share errorCode_survey, endRequest,
 * bHouseClosed and sHouseId, and finish() only closes the activity after bHouseClosed has been
 * set.
 */
package cn.jalreza.lib;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.jalreza.bluetooth.MeasureDevice;
import com.jalreza.utils.CommonUtil;
import com.jalreza.utils.MJSdkImageDownLoader;
import com.jalreza.utils.SystemIntentUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view itself is held in m_JMMView, which this class assigns but does not declare, so it comes
 * from JMMViewBaseActivity.
 */
public class SurveyActivity extends JMMViewBaseActivity {
	
	/**
	 * Resolved by name at runtime through CommonUtil.getIdByName rather than from a generated
	 * resource constant, like the layout and colour used in onCreate.
	 */
	private int ID_JMM_VIEW;
	
	/**
	 * These are the "what" codes mHandler switches on; a code with no case there falls to the
	 * default branch and does nothing.
	 */
	private final int RESET_SURFACEVIEW_BACKGROUND=10, SHOW_MESSAGE=11, CLOSE_SURVEY=12, SHOW_SOS=13;
	/**
	 * Always equal to this; inner classes and the photo thread use it as the Context, and it is
	 * also handed to the SDK singleton as its current activity.
	 */
	private SurveyActivity pThis;
	private LoadHouseListener mLoadHouseListener;
	/**
	 * Read once from the intent (default TASK_NEW_SURVEY). It picks the request sent on
	 * event_OnInitEnd, the request retried when a wait event succeeds, and whether the event's
	 * identifier is checked against the intent's houseId.
	 */
	private int task;
	/**
	 * Any task value with no branch of its own in onSdkEvent, such as TASK_OPEN_SURVEY (2) or
	 * TASK_OPEN_DESIGN (6), falls to the final else and runs openHouse.
	 */
	public final static int TASK_NEW_SURVEY = 0;
	public final static int TASK_NEW_DESIGN = 1;
	public final static int TASK_OPEN_SURVEY = 2;
	public final static int TASK_COPY_ID_SURVEY = 4;
	public final static int TASK_COPY_FILE_SURVEY = 5;
	public final static int TASK_OPEN_DESIGN = 6;
	public final static int TASK_OPEN_OVERALL = 7;
	public final static int TASK_BRUSH_THE_MACHINE = 8;
	public final static int TASK_NEW_FILE = 14;
			



	/**
	 * Only VIEW_PLANE is compared in this class. openHouse interprets viewType by its raw values 1
	 * to 11, and these constants take no part in that mapping.
	 */
	private static final int VIEW_PLANE = 0;
	private static final int VIEW_BIRD = 1;
	private static final int VIEW_HUMAN = 2;
	/**
	 * Taken from the "viewType" extra with default 0. That default is VIEW_PLANE, so openHouse
	 * then keeps the view passed in the "view" extra.
	 */
	private int viewType;
	
	/**
	 * Set from the intent for every task except a new survey, replaced by the _id in a
	 * created_house_info command, and returned to the caller by finish(). Several methods declare
	 * a local of the same name that shadows it.
	 */
	private String  sHouseId;
	private String  sFileId;
	
	/**
	 * Holds the errorCode of the latest open or create reply. Zero means the first request has not
	 * failed; a nonzero value marks the next openHouse, openOverallHouse or createNewDesign as
	 * secondOpen. While it is nonzero, a successful wait event also re-runs the request. A
	 * wait-continue result on the end event sets it to -2, and end-event success resets it to 0.
	 */
	private int errorCode_survey = 0;
	/**
	 * Read by onCreate only when the SDK is not yet initialized, and then passed to
	 * startWithAppKey, so they need values before such a launch.
	 */
	public static String appKey, appSecret, apiUrl="";
	public static String storagePath;
	/**
	 * Set once an outcome for a wait or end event is being reported, or when a reply ends the
	 * session. While it is true, further matching events only get a CompleteSyncConfig callback. A
	 * retry or a wait-continue clears it again.
	 */
	private boolean endRequest = false;

	
	/**
	 * Its pending tasks are cancelled in onDestroy.
	 */
	private MJSdkImageDownLoader mjImageDownloader;
	/**
	 * Gate for finish(): while false, finish() only sends a close-house request and leaves the
	 * activity open. Only the back_home and complete_house commands set it.
	 */
	private boolean bHouseClosed = false;
	
	/**
	 * Filled by a load_photo command on the listener's thread and read by the loader thread
	 * started right after.
	 */
	private String identifier="", url="", catchePath="", photoId="";

	/**
	 * A Handler made with no Looper argument binds to the thread that builds the activity, so
	 * GL-thread code posts here to reach the UI.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			case RESET_SURFACEVIEW_BACKGROUND: {
				// Posted at the end of each request runnable once its reply has been handled.
				m_JMMView.resetSurfaceViewBackground();
			}
				break;			
			case SHOW_MESSAGE: {
				Bundle bundle = msg.getData();
				if (bundle != null) {
					String notify = bundle.getString("notify");
					
					// A null or empty notify value shows no toast.
					if ( notify!= null && !notify.isEmpty() ) {
						Toast.makeText(pThis, notify, Toast.LENGTH_SHORT).show();
					}
				}
			}
			break;
			case CLOSE_SURVEY:
				// Goes through the overridden finish(), so the bHouseClosed gate still applies.
				finish();
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		
		// setStatusBarColor exists only from API 21, so older devices keep the default status bar;
		// the colour resource is looked up by name.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(CommonUtil.getIdByName(getApplicationContext(), "color", "mjsdk_common_mainColor")));
		}

		// The SDK is started only once per process, and before super.onCreate, so a second launch
		// reuses the running instance and ignores the static key fields.
		if (!MJSdk.getInstance().IsInited())
		{
			MJSdk.getInstance().startWithAppKey(this, apiUrl, appKey, appSecret, storagePath, null);
		}
		
		super.onCreate(savedInstanceState);
		setContentView(CommonUtil.getIdByName(getApplicationContext(), "layout", "survey_view"));

		ID_JMM_VIEW = CommonUtil.getIdByName(this, "id", "m_JalreZaView");

		
		pThis = this;
		// Cleared again in finish() just before super.finish().
		MJSdk.getInstance().pSdkBaseActivity = pThis;

		// Looked up before the listener is registered below, because every request method the
		// listener triggers posts work to this view.
		m_JMMView = (JMMView) this.findViewById(ID_JMM_VIEW);
		m_JMMView.setActivity(this);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
			
		{		
			// For a new survey the houseId extra is not copied here, so sHouseId stays null until
			// a created_house_info command supplies one.
			task = this.getIntent().getIntExtra("task", TASK_NEW_SURVEY);
			
			if(task!=TASK_NEW_SURVEY)
			{
				sHouseId = this.getIntent().getStringExtra("houseId");
			}

		}
		viewType = this.getIntent().getIntExtra("viewType", 0);
		
		mLoadHouseListener = new LoadHouseListener();
		// The listener drives the whole flow. It is removed after super.finish() or at destroy.
		MJSdk.getInstance().regMessageListener(mLoadHouseListener);
		MeasureDevice.getInstance().setActivity(this);
		
		// Downloaded photos are staged under the external storage root.
		String tempPath = Environment.getExternalStorageDirectory() + "/jmm/tempPhoto";
		mjImageDownloader = new MJSdkImageDownLoader(pThis, tempPath);
		
		//启动监控
		try {
			// Sends a fixed first monitor record through the runtime object as soon as the screen
			// is set up; a JSONException here is ignored.
			JSONObject jo = new JSONObject();
			jo.put("errorCode", -1201);
			jo.put("errorMessage", "ok");
			String firstMonitorInfo = jo.toString();
			MJSdk.getInstance().getRuning().backMonitorInfo(firstMonitorInfo);
		} catch (JSONException e) {
			
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each lifecycle callback is forwarded to the view after the super call.
		m_JMMView.onResume();		
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		Log.e("demo", "onSaveInstanceState.");
		
		// These keys mirror the intent extras that onCreate reads.
		outState.putInt("task", task);
		outState.putString("houseId", sHouseId);
		outState.putBoolean("newhouse", false);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		m_JMMView.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onPause() {		
		super.onPause();
		m_JMMView.onPause();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels downloads still pending when the activity is destroyed, then detaches the
		// listener in case finish() never reached its own unregister step.
		mjImageDownloader.cancelTasks();
		MJSdk.getInstance().unregMessageListener(mLoadHouseListener);
	}

	/**
	 * Two-phase close. The first call, with bHouseClosed false, posts an SdkCloseHouse request to
	 * the GL thread and returns without closing. The activity closes only when a back_home or
	 * complete_house command has set bHouseClosed and its handler calls finish() again.
	 */
	@Override
	public void finish() {			
		
		// Done on both paths, so the measuring device drops this activity even when closing is
		// deferred.
		MeasureDevice.getInstance().setActivity(null);
		
		if(!bHouseClosed)
		{
			JSONObject jo = new JSONObject();
			MJReqBean.SdkCloseHouse closeHouse = new MJReqBean.SdkCloseHouse();
			// Built on the calling thread and captured as final so the GL runnable can send it.
			// The reply from Execute is not read.
			final String sreq = closeHouse.getString();				
			Log.d("demo", "req:" + sreq);
			
            m_JMMView.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    String ret = MJSdk.getInstance().Execute(sreq);
                }
            });
            
			return;
		}
		
		// For a new survey this is the _id taken from created_house_info, otherwise the intent's
		// houseId.
		Intent data = new Intent();
		data.putExtra("houseId", sHouseId);
		this.setResult(RESULT_OK, data);
	
		// The SDK's activity reference is cleared before closing and the listener is removed
		// after, so no further SDK events reach this instance.
		MJSdk.getInstance().pSdkBaseActivity = null;
		super.finish();
		MJSdk.getInstance().unregMessageListener(mLoadHouseListener);
	}
	
	
	/**
	 * Builds an SdkCreateFile request from the intent extras. The "idType" extra must be present
	 * because equals is called on it; a value other than "contractNo" or "_id" leaves both
	 * identifier fields unset.
	 */
	private void createNewFile()
	{
		MJReqBean.SdkCreateFile sdkCreateFile = new MJReqBean.SdkCreateFile();	
		String fileInfo = this.getIntent().getStringExtra("fileInfo");
		String sHouseId = this.getIntent().getStringExtra("houseId");
		String sIdType = this.getIntent().getStringExtra("idType");		
		String sView = this.getIntent().getStringExtra("view");
		String sOption = this.getIntent().getStringExtra("option");		
		
		if(sIdType.equals("contractNo"))
		{
			sdkCreateFile.identifer.contractNo = sHouseId;
		}
		else if(sIdType.equals("_id"))
		{
			sdkCreateFile.identifer._id = sHouseId;
		}
		
		sdkCreateFile.view = sView;
		sdkCreateFile.fileInfo = fileInfo;
		sdkCreateFile.option = sOption;
		
		final String info = sdkCreateFile.getString();
		
		// The request runs on the GL thread, where Execute is called; everything in the runnable
		// uses the reply there.
		m_JMMView.runOnGLThread(new Runnable() {
	        @Override
	        public void run() {
	            String ret = MJSdk.getInstance().Execute(info);
	            
	            // The raw reply goes to doitResult before any parsing, so the caller sees it even
	            // if it is not valid JSON.
	            MJSdk.getInstance().getRuning().doitResult(ret);	            
	            try {
	            	JSONObject jobj = new JSONObject(ret);
					int errCode = jobj.optInt("errorCode");
					// A positive errorCode calls finish(), which starts the close-house phase
					// unless bHouseClosed is already set. A negative code matches neither branch
					// and the screen stays open.
					if(errCode>0)
					{
						finish();
					}
					else if(errCode==0 && !jobj.isNull("result"))
					{
						JSONObject result = jobj.getJSONObject("result");									
						if(result.has("monitorEvent"))
						{
						    JSONArray array = result.optJSONArray("monitorEvent");
						    
						    // Each monitor name is stored with its array position, so ["e1","e2"]
						    // sets index 0 to "e1" and index 1 to "e2". onSdkEvent later scans
						    // them by index when an exceptionError arrives.
						    for (int i = 0; i < array.length(); i++) {
						    	String name = array.optString(i);  
						    	MJSdk.getInstance().getRuning().setMonitorEvent(name, i);
						    }
						    
						}
						
						if(result.has("endEvent"))
						{
							String endEventName = result.optString("endEvent");	
							MJSdk.getInstance().getRuning().setEndEvent(endEventName);
						}		
					}
				} catch (Exception e) {
					
				}
	            
	            // Sent whatever the reply was, including when parsing failed and the catch
	            // swallowed it.
	            mHandler.sendEmptyMessage(RESET_SURFACEVIEW_BACKGROUND);	           
	        }
	    });
	}
	
	/**
	 * Builds an SdkCreateSurvey request and adds the "createData" extra as baseInfo and the
	 * optional "handler" extra as handler. If either string is not a JSON object, the outer catch
	 * swallows the error and no request is posted. Reply handling matches createNewFile.
	 */
	private void createNewSurvey()
	{
		MJReqBean.SdkCreateSurvey sdkCreateSurvey = new MJReqBean.SdkCreateSurvey();	
		String createData = this.getIntent().getStringExtra("createData");
		String sHouseId = this.getIntent().getStringExtra("houseId");
		String sIdType = this.getIntent().getStringExtra("idType");
		String sHandler = this.getIntent().getStringExtra("handler");
		String sView = this.getIntent().getStringExtra("view");
		
		// Defaults to false when the caller sets no toFind extra.
		boolean toFind = this.getIntent().getBooleanExtra("toFind", false);
		
		sdkCreateSurvey.toFind = toFind;
		
		boolean hasId = false;
		
		sdkCreateSurvey.view = sView;	
		
		if(sIdType.equals("contractNo"))
		{
			hasId = true;
			sdkCreateSurvey.identifer.contractNo = sHouseId;
		}
		else if(sIdType.equals("_id"))
		{
			hasId = true;
			sdkCreateSurvey.identifer._id = sHouseId;
		}
		
		// The bean is serialized and parsed back so keys can be removed or added that the bean
		// itself cannot express.
		String json = sdkCreateSurvey.getString();
		JSONObject jobj;
		
		try {
			jobj = new JSONObject(createData);
			JSONObject jsonsdkCreateSurvey = new JSONObject(json);
			
			if(!hasId)
			{
				// When idType matched neither "contractNo" nor "_id", the identifer key is dropped
				// from the request.
				jsonsdkCreateSurvey.remove("identifer");	
			}

			jsonsdkCreateSurvey.put("baseInfo", jobj);
			
			// A blank or missing handler string leaves the handler key out of the request.
			if(sHandler!=null && !TextUtils.isEmpty(sHandler))	
			{
				jobj = new JSONObject(sHandler);
				jsonsdkCreateSurvey.put("handler", jobj);
			}
			
			final String info = jsonsdkCreateSurvey.toString();
			
			m_JMMView.runOnGLThread(new Runnable() {
		        @Override
		        public void run() {
		            String ret = MJSdk.getInstance().Execute(info);
		            
		            MJSdk.getInstance().getRuning().doitResult(ret);	            
		            try {
		            	JSONObject jobj = new JSONObject(ret);
						int errCode = jobj.optInt("errorCode");
						if(errCode>0)
						{
							finish();
						}
						else if(errCode==0 && !jobj.isNull("result"))
						{
							JSONObject result = jobj.getJSONObject("result");									
							if(result.has("monitorEvent"))
							{
							    JSONArray array = result.optJSONArray("monitorEvent");
							    
							    for (int i = 0; i < array.length(); i++) {
							    	String name = array.optString(i);  
							    	MJSdk.getInstance().getRuning().setMonitorEvent(name, i);
							    }
							    
							}
							
							if(result.has("endEvent"))
							{
								String endEventName = result.optString("endEvent");	
								MJSdk.getInstance().getRuning().setEndEvent(endEventName);
							}		
						}
					} catch (Exception e) {
						
					}
		            
		            mHandler.sendEmptyMessage(RESET_SURFACEVIEW_BACKGROUND);	           
		        }
		    });
					
		} catch (JSONException e) {
			
		}

	}
	
	/**
	 * Builds a create-from-template request, with the identifier from idType/houseId and the
	 * template from templateType/templateId. Unlike createNewSurvey, it stores the reply's
	 * errorCode in errorCode_survey. For example, a reply code of -2 leaves the screen open, and a
	 * later successful wait event re-runs this method.
	 */
	private void createNewFromIdSurvey()
	{
		MJReqBean.SdkCreateSurveyFromTemplate sdkCreateTemplateHouse = new MJReqBean.SdkCreateSurveyFromTemplate();						
		
		String createData = this.getIntent().getStringExtra("createData");
		String sHouseId = this.getIntent().getStringExtra("houseId");
		String sIdType = this.getIntent().getStringExtra("idType");
		String templateId = this.getIntent().getStringExtra("templateId");
		String templateType = this.getIntent().getStringExtra("templateType");
		boolean  toFind = this.getIntent().getBooleanExtra("toFind", false);
		
		boolean cleanMeasurement = this.getIntent().getBooleanExtra("cleanMeasurement", false);
		
		sdkCreateTemplateHouse.toFind = toFind;
		
		boolean hasId = false;
		boolean hasCopyFrom  = false;
		if(sIdType.equals("contractNo"))
		{
			hasId  = true;
			sdkCreateTemplateHouse.identifer.contractNo = sHouseId;
		}
		else if(sIdType.equals("_id"))
		{
			hasId  = true;
			sdkCreateTemplateHouse.identifer._id = sHouseId;
		}		
		
		
		// The "templateType" extra must be present for the same reason as idType; an unmatched
		// value leaves copyFrom out of the request.
		if(templateType.equals("contractNo"))
		{
			hasCopyFrom  = true;
			sdkCreateTemplateHouse.copyFrom.contractNo = templateId;
		}
		else if(templateType.equals("_id"))
		{
			hasCopyFrom  = true;
			sdkCreateTemplateHouse.copyFrom._id = templateId;
		}
		
		sdkCreateTemplateHouse.cleanMeasurement = cleanMeasurement;
		
		String json = sdkCreateTemplateHouse.getString();
		JSONObject jobj;
		
		try {
			jobj = new JSONObject(createData);
			JSONObject jsonCreateTemplateHouse = new JSONObject(json);
			// Each block is removed on its own, so a request can carry a template without an
			// identifier or the reverse.
			if(!hasCopyFrom)
			{
				jsonCreateTemplateHouse.remove("copyFrom");	
			}
			
			if(!hasId)
			{
				jsonCreateTemplateHouse.remove("identifer");	
			}

			jsonCreateTemplateHouse.put("baseInfo", jobj);
			final String info = jsonCreateTemplateHouse.toString();
			
			m_JMMView.runOnGLThread(new Runnable() {
		        @Override
		        public void run() {
		            String ret = MJSdk.getInstance().Execute(info);
		            
		            MJSdk.getInstance().getRuning().doitResult(ret);	            
		            try {
		            	JSONObject jobj = new JSONObject(ret);
						 errorCode_survey = jobj.optInt("errorCode");
						if(errorCode_survey >0)
						{
							finish();
						}
						else if(errorCode_survey ==0 && !jobj.isNull("result"))
						{
							JSONObject result = jobj.getJSONObject("result");									
							if(result.has("monitorEvent"))
							{
							    JSONArray array = result.optJSONArray("monitorEvent");
							    
							    for (int i = 0; i < array.length(); i++) {
							    	String name = array.optString(i);  
							    	MJSdk.getInstance().getRuning().setMonitorEvent(name, i);
							    }
							    
							}
							
							if(result.has("endEvent"))
							{
								String endEventName = result.optString("endEvent");	
								MJSdk.getInstance().getRuning().setEndEvent(endEventName);
							}		
						}
					} catch (Exception e) {
						
					}
		            
		            mHandler.sendEmptyMessage(RESET_SURFACEVIEW_BACKGROUND);	           
		        }
		    });
					
		} catch (JSONException e) {
			
		}
	}
	
	/**
	 * Reuses the template request bean but takes the template from the "templateFile" extra, so
	 * the copyFrom block is always removed. Reply handling matches createNewFromIdSurvey and also
	 * records errorCode_survey.
	 */
	private void createNewFromFileSurvey()
	{
		
		String createData = this.getIntent().getStringExtra("createData");
		String sHouseId = this.getIntent().getStringExtra("houseId");
		String sIdType = this.getIntent().getStringExtra("idType");
		String templateFile = this.getIntent().getStringExtra("templateFile");
		
		MJReqBean.SdkCreateSurveyFromTemplate sdkCreateSurveyFromFile = new MJReqBean.SdkCreateSurveyFromTemplate();
		
		boolean  toFind = this.getIntent().getBooleanExtra("toFind", false);
		boolean cleanMeasurement = this.getIntent().getBooleanExtra("cleanMeasurement", false);
		
		sdkCreateSurveyFromFile.toFind = toFind;
		
		boolean hasId = false;
		
		sdkCreateSurveyFromFile.survey_template = templateFile;
		
		if(sIdType.equals("contractNo"))
		{
			hasId  = true;
			sdkCreateSurveyFromFile.identifer.contractNo = sHouseId;
		}
		else if(sIdType.equals("_id"))
		{
			hasId  = true;
			sdkCreateSurveyFromFile.identifer._id = sHouseId;
		}
		
		sdkCreateSurveyFromFile.cleanMeasurement = cleanMeasurement;
		
		String json = sdkCreateSurveyFromFile.getString();
		JSONObject jobj;
		
		try {
			jobj = new JSONObject(createData);
			JSONObject jsonCreateSurvey = new JSONObject(json);
			jsonCreateSurvey.remove("copyFrom");	
			
			if(!hasId)
			{
				jsonCreateSurvey.remove("identifer");	
			}
			jsonCreateSurvey.put("baseInfo", jobj);
			final String info = jsonCreateSurvey.toString();
			
			m_JMMView.runOnGLThread(new Runnable() {
		        @Override
		        public void run() {
		            String ret = MJSdk.getInstance().Execute(info);
		            
		            MJSdk.getInstance().getRuning().doitResult(ret);	            
		            try {
		            	JSONObject jobj = new JSONObject(ret);
						 errorCode_survey = jobj.optInt("errorCode");
						if(errorCode_survey >0)
						{
							finish();
						}
						else if(errorCode_survey ==0 && !jobj.isNull("result"))
						{
							JSONObject result = jobj.getJSONObject("result");									
							if(result.has("monitorEvent"))
							{
							    JSONArray array = result.optJSONArray("monitorEvent");
							    
							    for (int i = 0; i < array.length(); i++) {
							    	String name = array.optString(i);  
							    	MJSdk.getInstance().getRuning().setMonitorEvent(name, i);
							    }
							    
							}
							
							if(result.has("endEvent"))
							{
								String endEventName = result.optString("endEvent");	
								MJSdk.getInstance().getRuning().setEndEvent(endEventName);
							}		
						}
					} catch (Exception e) {
						
					}
		            
		            mHandler.sendEmptyMessage(RESET_SURFACEVIEW_BACKGROUND);	           
		        }
		    });
					
		} catch (JSONException e) {
			
		}
	}

	
	/**
	 * Builds an SdkCreateDesign request. Unlike the other builders, any idType other than
	 * "contractNo" is sent as _id. The reply is handled in two modes chosen by errorCode_survey:
	 * zero runs the first-open path, nonzero the repeat path.
	 */
	private void createNewDesign()
	{
		String sHouseId = this.getIntent().getStringExtra("houseId");
		String sIdType = this.getIntent().getStringExtra("idType");
		
		String sName = this.getIntent().getStringExtra("name");
		
		MJReqBean.SdkCreateDesign sdkCreateDesign = new MJReqBean.SdkCreateDesign();
		
		sdkCreateDesign.name = sName;
		
		if(sIdType.equals("contractNo"))
		{
			sdkCreateDesign.identifer.contractNo = sHouseId;
		}
		else
		{
			sdkCreateDesign.identifer._id = sHouseId;
		}
		
		// A nonzero code is left over from an earlier reply, so this request is flagged as a
		// repeat open.
		if(errorCode_survey!=0)
		{
			sdkCreateDesign.secondOpen = true;
		}
		
		final String info = sdkCreateDesign.getString();
		m_JMMView.runOnGLThread(new Runnable() {
	        @Override
	        public void run() {
	            final String ret = MJSdk.getInstance().Execute(info);
	            	
	            // The syncing flag is cleared right after Execute, before the reply is examined.
	            MJSdk.getInstance().getRuning().setSyncing(false);
	            
	            if(errorCode_survey == 0 ) // 第一次打开
				{
					try {	
						
						JSONObject jsonObj = new JSONObject(ret);
						errorCode_survey = jsonObj.optInt("errorCode");
						
						if(!jsonObj.isNull("result"))
						{
							JSONObject result = jsonObj.getJSONObject("result");	
							
							if(result.has("waitEvent"))
							{
								// The reply names an event to wait for. Returning here skips
								// syncCallback and the background reset, and the listener
								// continues the flow when that event arrives.
								String eventName = result.optString("waitEvent");								
								
								MJSdk.getInstance().getRuning().setWaitEvent(eventName);
															
								return;
							}
							else
							{
								if(result.has("monitorEvent"))
								{
								    JSONArray array = result.optJSONArray("monitorEvent");
								    
								    for (int i = 0; i < array.length(); i++) {
								    	String name = array.optString(i);  
								    	MJSdk.getInstance().getRuning().setMonitorEvent(name, i);
								    }
								    
								}
								
								if(result.has("endEvent"))
								{
									String endEventName = result.optString("endEvent");	
									MJSdk.getInstance().getRuning().setEndEvent(endEventName);
								}
							}
						}
						
						// The raw reply is reported for every parsed first-open reply that did not
						// ask for a wait, including errors.
						MJSdk.getInstance().getRuning().syncCallback(ret);
						
						if(errorCode_survey >0)
						{
							endRequest = true;
							finish();
						}
						
					} catch (JSONException e1) {
						e1.printStackTrace();
						// An unparsable first reply marks the outcome as reported and starts
						// closing.
						endRequest = true;
						finish();
					}
					
					Log.d("demo", "open ret:" + ret);					
				}
	            else
	            {
	            	try {	
						
						JSONObject jsonObj = new JSONObject(ret);
						 errorCode_survey = jsonObj.optInt("errorCode");

					} catch (JSONException e1) {
						
						// On a parse failure errorCode_survey still holds its earlier nonzero
						// value, so a positive earlier code calls finish() here.
						if(errorCode_survey >0)
						{
							endRequest = true;
							finish();
						}
					}
	            	
					MJSdk.getInstance().getRuning().syncCallback(ret);
					
					if(errorCode_survey >0)
					{
						endRequest = true;
						finish();
					}
	            }	        
	            
	            mHandler.sendEmptyMessage(RESET_SURFACEVIEW_BACKGROUND);
	        }
	    });	
	}
	
	
	/**
	 * Builds an SdkOpenHouse request and maps viewType to a view, editing flag and command. For
	 * example, 2 or 6 gives birdView with editing off, 10 gives circuitView with cmd open_design,
	 * 8 gives room_50, and 0 keeps the "view" extra. The reply is handled like createNewDesign,
	 * except that the first open records only monitor events, not an end event.
	 */
	private void openHouse()
	{
		String sHouseId = this.getIntent().getStringExtra("houseId");
		String sIdType = this.getIntent().getStringExtra("idType");
		String sFileId = this.getIntent().getStringExtra("fileId");
		String option = this.getIntent().getStringExtra("option");
		String view = this.getIntent().getStringExtra("view");
		String materialId = this.getIntent().getStringExtra("materialId");
		String sHandler = this.getIntent().getStringExtra("handler");

		MJReqBean.SdkOpenHouse sdkOpenHouse = new MJReqBean.SdkOpenHouse();
		sdkOpenHouse.fileId = sFileId;

		if (view != null) {
			sdkOpenHouse.view = view;
		}
		
		// Any idType other than "_id", including a missing-value default from the caller, is sent
		// as contractNo; a null idType throws.
		if (sIdType.equals("_id")) {
			sdkOpenHouse.identifer._id = sHouseId;
		} else {
			sdkOpenHouse.identifer.contractNo = sHouseId;
		}

		if (viewType == 1 || viewType == 5) {
			sdkOpenHouse.editEnable = false;
			
		} else if (viewType == 2 || viewType == 6) {
			sdkOpenHouse.view = "birdView";
			sdkOpenHouse.editEnable = false;
			
		} else if (viewType == 3 || viewType == 7) {
			sdkOpenHouse.view = "humanView";
			sdkOpenHouse.editEnable = false;		
		} else if ( viewType  == 4 || viewType == 9 ) {
			sdkOpenHouse.cmd = "open_design";			
		}else if ( viewType  == 10 ) {
			sdkOpenHouse.view = "circuitView";
			sdkOpenHouse.cmd = "open_design";
			
		}else if ( viewType  == 11 ) {
			sdkOpenHouse.view = "calculate_roomView";
			sdkOpenHouse.cmd = "open_design";
		
		}else if ( viewType  == 8 ) {
			sdkOpenHouse.view = "room_50";
		}

		// view is dereferenced here, so with viewType 0 it must be non-null, either from the extra
		// or from the bean. Only that combination with circuitView switches the command to
		// open_automate_circuit.
		if(viewType == VIEW_PLANE && sdkOpenHouse.view.equals("circuitView"))
		{
			sdkOpenHouse.cmd = "open_automate_circuit";
		}
		
		if (option != null && !option.isEmpty()) {
			sdkOpenHouse.option = option;
		}

		if (materialId!= null) {
			sdkOpenHouse.materialId = materialId;
		}
		 
		if(errorCode_survey!=0)
		{
			sdkOpenHouse.secondOpen = true;
		}

		String json = sdkOpenHouse.getString();
		JSONObject jobj;

		try {
			jobj = new JSONObject(json);

			// The handler extra is inserted as a whole JSON object, whereas openOverallHouse
			// copies just three of its keys.
			if (sHandler != null && !TextUtils.isEmpty(sHandler)) {
				JSONObject handler = new JSONObject(sHandler);
				jobj.put("handler", handler);
			}

			final String info = jobj.toString();
			
			m_JMMView.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					final String ret = MJSdk.getInstance().Execute(info);

					MJSdk.getInstance().getRuning().setSyncing(false);
					
					// The check is against errorCode_survey as it was when the runnable executes,
					// so a retry triggered after a failed first open takes the else branch.
					if(errorCode_survey == 0 ) // 第一次打开
					{
						try {	
							
							JSONObject jsonObj = new JSONObject(ret);
							errorCode_survey = jsonObj.optInt("errorCode");
							
							if(!jsonObj.isNull("result"))
							{
								JSONObject result = jsonObj.getJSONObject("result");	
								if(result.has("waitEvent"))
								{
									String eventName = result.optString("waitEvent");								
									
									MJSdk.getInstance().getRuning().setWaitEvent(eventName);
																
									return;
								}
								else if(result.has("monitorEvent"))
								{
								    JSONArray array = result.optJSONArray("monitorEvent");
								    
								    for (int i = 0; i < array.length(); i++) {
								    	String name = array.optString(i);  
								    	MJSdk.getInstance().getRuning().setMonitorEvent(name, i);
								    }
								    
								}
							}
							
							
							
							MJSdk.getInstance().getRuning().syncCallback(ret);
							
							if(errorCode_survey >0)
							{
								endRequest = true;
								finish();
							}
							
						} catch (JSONException e1) {
							e1.printStackTrace();
							endRequest = true;
							finish();
						}
						
						Log.d("demo", "open ret:" + ret);					
					}
		            else
		            {
		            	try {	
							
							JSONObject jsonObj = new JSONObject(ret);
							 errorCode_survey = jsonObj.optInt("errorCode");

						} catch (JSONException e1) {
							
							if(errorCode_survey >0)
							{
								endRequest = true;
								finish();
							}
						}
		            	
						MJSdk.getInstance().getRuning().syncCallback(ret);
						
						if(errorCode_survey >0)
						{
							endRequest = true;
							finish();
						}
		            }

					mHandler.sendEmptyMessage(RESET_SURFACEVIEW_BACKGROUND);

				}
			});

		} catch (JSONException e) {
			
		}

	}

	/**
	 * Sends an SdkOpenOverall request built like openHouse but without any viewType mapping. The
	 * reply handling is identical to openHouse.
	 */
	private void openOverallHouse() {
		String sHouseId = this.getIntent().getStringExtra("houseId");
		String sIdType = this.getIntent().getStringExtra("idType");
		String sFileId = this.getIntent().getStringExtra("fileId");
		String option = this.getIntent().getStringExtra("option");
		String view = this.getIntent().getStringExtra("view");
		String materialId = this.getIntent().getStringExtra("materialId");
		String sHandler = this.getIntent().getStringExtra("handler");

		MJReqBean.SdkOpenOverall sdkOpenOverall = new MJReqBean.SdkOpenOverall();
		sdkOpenOverall.fileId = sFileId;

		if (view != null) {
			sdkOpenOverall.view = view;
		}
		
		if (sIdType.equals("_id")) {
			sdkOpenOverall.identifer._id = sHouseId;
		} else {
			sdkOpenOverall.identifer.contractNo = sHouseId;
		}

		if (option != null && !option.isEmpty()) {
			sdkOpenOverall.option = option;
		}

		if (materialId!= null) {
			sdkOpenOverall.materialId = materialId;
		}
		 
		if(errorCode_survey!=0)
		{
			sdkOpenOverall.secondOpen = true;
		}

		String json;
		JSONObject jobj;

		try {
			// Only listdbhandler, filelistdbhandler and apiUrl are copied from the handler JSON
			// into the bean; any other key is dropped.
			if (sHandler != null && !TextUtils.isEmpty(sHandler)) {
				sdkOpenOverall.handler = new MJReqBean.SdkDBHandler();
				
				JSONObject handlerDB = new JSONObject(sHandler);
				
				if (handlerDB.has("listdbhandler")) {
					sdkOpenOverall.handler.listdbhandler = handlerDB.optString("listdbhandler");
				}
				
				if (handlerDB.has("filelistdbhandler")) {
					sdkOpenOverall.handler.filelistdbhandler = handlerDB.optString("filelistdbhandler");
				}
				
				if (handlerDB.has("apiUrl")) {
					sdkOpenOverall.handler.apiUrl = handlerDB.optString("apiUrl");
				}	
			}
			
			json = sdkOpenOverall.getString();
			jobj = new JSONObject(json);

			final String info = jobj.toString();
			
			m_JMMView.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					final String ret = MJSdk.getInstance().Execute(info);

					MJSdk.getInstance().getRuning().setSyncing(false);
					
					if(errorCode_survey == 0 ) // 第一次打开
					{
						try {	
							
							JSONObject jsonObj = new JSONObject(ret);
							errorCode_survey = jsonObj.optInt("errorCode");
							
							if(!jsonObj.isNull("result"))
							{
								JSONObject result = jsonObj.getJSONObject("result");	
								if(result.has("waitEvent"))
								{
									String eventName = result.optString("waitEvent");								
									
									MJSdk.getInstance().getRuning().setWaitEvent(eventName);
																
									return;
								}
								else if(result.has("monitorEvent"))
								{
								    JSONArray array = result.optJSONArray("monitorEvent");
								    
								    for (int i = 0; i < array.length(); i++) {
								    	String name = array.optString(i);  
								    	MJSdk.getInstance().getRuning().setMonitorEvent(name, i);
								    }
								    
								}
							}
							
							
							
							MJSdk.getInstance().getRuning().syncCallback(ret);
							
							if(errorCode_survey >0)
							{
								endRequest = true;
								finish();
							}
							
						} catch (JSONException e1) {
							e1.printStackTrace();
							endRequest = true;
							finish();
						}
						
						Log.d("demo", "open ret:" + ret);					
					}
		            else
		            {
		            	try {	
							
							JSONObject jsonObj = new JSONObject(ret);
							 errorCode_survey = jsonObj.optInt("errorCode");

						} catch (JSONException e1) {
							
							if(errorCode_survey >0)
							{
								endRequest = true;
								finish();
							}
						}
		            	
						MJSdk.getInstance().getRuning().syncCallback(ret);
						
						if(errorCode_survey >0)
						{
							endRequest = true;
							finish();
						}
		            }

					mHandler.sendEmptyMessage(RESET_SURFACEVIEW_BACKGROUND);

				}
			});

		} catch (JSONException e) {
			
		}

	}
	
	/**
	 * Sends only the "option" extra. Any nonzero reply code, positive or negative, is passed to
	 * doitResult and starts closing. A zero code records no events and sends no callback.
	 */
	private void startBrushTheMachine() {

		String option = this.getIntent().getStringExtra("option");

		MJReqBean.SdkBrushTheMachine sdkBrushTheMachine  = new MJReqBean.SdkBrushTheMachine();
		sdkBrushTheMachine.option = option;
		

		String json = sdkBrushTheMachine.getString();
		

		final String info = json;
		
		m_JMMView.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				final String ret = MJSdk.getInstance().Execute(info);

				MJSdk.getInstance().getRuning().setSyncing(false);
				
				try {		
					
					JSONObject jsonObj = new JSONObject(ret);
					if(jsonObj.optInt("errorCode")!=0)
					{						
						MJSdk.getInstance().getRuning().doitResult(ret);
						finish();
					}
					

				} catch (JSONException e) {
					
				}

				mHandler.sendEmptyMessage(RESET_SURFACEVIEW_BACKGROUND);

			}
		});


	}

	/**
	 * Receives every SDK event while registered. The first part acts on the "cmd" value. Every
	 * command except load_photo then reaches the common tail, which reacts only when "event"
	 * equals the stored wait or end name.
	 */
	private class LoadHouseListener implements MJSdk.MessageListener {
		@Override
		public void onSdkEvent(String msg) {
			try {
				JSONObject jo = new JSONObject(msg);
				String cmd = jo.optString("cmd");
				String eventName = jo.optString("event");

				// The SDK is ready, so the request for the current task is sent now. For example,
				// task 8 runs startBrushTheMachine, and task 2 falls through to openHouse.
				if (cmd.equals("event_OnInitEnd")) {
										
					if ( task == TASK_NEW_SURVEY)
					{
						createNewSurvey();
					}
					else if ( task == TASK_NEW_FILE)
					{
						createNewFile();
					}
					else if ( task == TASK_COPY_ID_SURVEY)
					{
						createNewFromIdSurvey();
					}
					else if ( task == TASK_COPY_FILE_SURVEY )
					{
						createNewFromFileSurvey();
					}
					else if ( task == TASK_NEW_DESIGN)
					{
						createNewDesign();
					}
					else if ( task == TASK_OPEN_OVERALL)
					{
						openOverallHouse();
					}
					else if ( task == TASK_BRUSH_THE_MACHINE)
					{
						startBrushTheMachine();
					}
					else
					{
						openHouse();
					}
					
				}
				else if (cmd.equals("load_photo")) {
										
					// The "cond" object must be present. Its four values are copied into activity
					// fields and read by a separate thread, so the image loading does not run on
					// the listener's thread.
					JSONObject jobj = jo.optJSONObject("cond");
				
					pThis.url = jobj.optString("url");
					pThis.catchePath = jobj.optString("cachePath");
					pThis.photoId = jobj.optString("photoId");
					pThis.identifier = jobj.optString("identifier");
															
					new Thread()
					{       
		                public void run() {
		                	                	 
		                	try
		                	{   
		                		SystemIntentUtils.getInstance().loadImage(pThis.identifier, pThis.photoId, pThis.url, pThis.catchePath);		  
		                	}
		                	catch (Exception e)
		                	{	           
		                		
		                	}
		                }
					}.start();

					// A photo request never takes part in wait or end event matching.
					return;
				}				
				else if (cmd.equals("back_home")) {
					// The flag is set first so that the finish() below actually closes the
					// activity. "params" must be present because toString is called on it.
					bHouseClosed = true;
					JSONObject jparam = jo.optJSONObject("params");
					MJReqBean.DirecterCallBackConfig backHome = new MJReqBean.DirecterCallBackConfig();
					backHome.errorMessage = "退出绘图场景！";
					backHome.params = jparam.toString();
										
					JSONObject jresult = new JSONObject(backHome.getString());
					
					if(jo.has("result"))
					{
						jresult.put("result", jo.optJSONObject("result"));
					}					
					
					// The command's result, if any, travels inside the callback. The command's own
					// waitEvent becomes the next wait name, which may be empty.
					MJSdk.getInstance().getRuning().syncCallback(jresult.toString());
					
					String nextEvent = jo.optString("waitEvent");		
					MJSdk.getInstance().getRuning().setWaitEvent(nextEvent);

					MJSdk.getInstance().getRuning().unCompleted();
					
					// No return follows, so the event still passes through the common tail after
					// finish().
					finish();

				} else if (cmd.equals("complete_house")) {
					bHouseClosed = true;
					
					JSONObject params = jo.optJSONObject("params");
					int beddingRooms = params.optInt("beddingRooms");
					int livingRooms = params.optInt("livingRooms");
					int washingRooms = params.optInt("washingRooms");
					
					// Here finish() runs before the exit callback is reported.
					finish();					
					
					MJReqBean.DirecterCallBackConfig callBackConfig = new MJReqBean.DirecterCallBackConfig();
					callBackConfig.errorMessage = "退出绘图场景！";
					
					MJSdk.getInstance().getRuning().syncCallback(callBackConfig.getString());
					
				} else if (cmd.equals("submit_house")) {
					JSONObject params = jo.optJSONObject("params");
					int errorCode = params.optInt("errorCode");
					String errorMessage = params.optString("errorMessage");
									
				} else if(cmd.equals("created_house_info"))
				{
					JSONObject params = jo.optJSONObject("params");
					JSONObject houseInfo = params.optJSONObject("houseInfo");
					// This id is what finish() returns for a new survey. params.houseInfo must be
					// present.
					sHouseId = houseInfo.optString("_id");
					Log.d("demo", "create house id:" + sHouseId);
				}
				else if(cmd.equals("warrning_message"))
				{
					String warrnningContent = jo.optString("msg");

					
					Bundle bundle = new Bundle();
					bundle.putString("notify", warrnningContent);
					
					// The toast needs the UI thread, so the text is posted to mHandler.
					Message msg1 = mHandler.obtainMessage(SHOW_MESSAGE);
					msg1.setData(bundle);
					mHandler.sendMessage(msg1);
				}
				else{
					
					// For any other command that carries exceptionError, that object is forwarded
					// to backMonitorInfo when the event or cmd equals a stored monitor name. With
					// names ["e1","e2"] and event "e2", index 1 matches and the loop stops after
					// one report.
					if(jo.has("exceptionError"))
					{						
						int eventCount = MJSdk.getInstance().getRuning().getMonitorEventsLength();
						
						if(eventCount>0)
						{
							for(int i = 0; i < eventCount; i++)
							{
								String monitorEvent = MJSdk.getInstance().getRuning().getMonitorEventItem(i);
								
								if(eventName.equals(monitorEvent) || cmd.equals(monitorEvent))
								{
									JSONObject jobj = jo.optJSONObject("exceptionError");
									MJSdk.getInstance().getRuning().backMonitorInfo(jobj.toString());
									break;
								}
							}
						}
					}
				}
								
				String waitEventName = MJSdk.getInstance().getRuning().getWaitEvent();
				String endEventName = MJSdk.getInstance().getRuning().getEndEvent();				
				
				// Continues only for a non-empty event that equals the wait or end name. For
				// example, with wait "A" and end "B", event "C" returns here.
				if (eventName.isEmpty() || (!eventName.equals(waitEventName) && !eventName.equals(endEventName)) ) return;
								
				
				{
					String sHouseId = SurveyActivity.this.getIntent().getStringExtra("houseId");
					String sIdType = SurveyActivity.this.getIntent().getStringExtra("idType");
					
					// A missing identifer throws JSONException, which the outer catch prints,
					// ending handling of this event.
					JSONObject jsonIdentifer = jo.getJSONObject("identifer");							
					
					if(jsonIdentifer == null ) 
					{
						return;
					}
				
					// 量业无需比较
					if(task!=TASK_NEW_FILE && task!=TASK_NEW_DESIGN && task!=TASK_COPY_ID_SURVEY && task!=TASK_NEW_SURVEY) 
					{
						// The event is ignored unless its identifier equals the intent's houseId
						// under the same idType. A null idType or houseId throws.
						if (sIdType.equals("_id")) {
							if(!sHouseId.equals(jsonIdentifer.optString("_id")))
							{
								return;
							}
						} else {
							if(!sHouseId.equals(jsonIdentifer.optString("contractNo")))
							{
								return;
							}
						}
					}
					
					if(endRequest)
					{
						// Once an outcome has been reported, a repeated matching event only gets a
						// complete-sync callback.
						MJReqBean.CompleteSyncConfig sdkCompleteSync = new MJReqBean.CompleteSyncConfig();		
						MJSdk.getInstance().getRuning().syncCallback(sdkCompleteSync.getString());
						return;
					}
					
					
					// From here exactly one outcome is reported. A repeat of a final event takes the
					// endRequest path above.
					endRequest = true;
					
					JSONObject jexception = jo.optJSONObject("exceptionError");
					// A missing exceptionError counts as errorCode 0, that is, success.
					if (jexception == null) jexception = new JSONObject();
					int result = jexception.optInt("errorCode");
					if(result==0)
					{
						if(eventName.equals(MJSdk.getInstance().getRuning().getWaitEvent()))	
						{						
							MJSdk.getInstance().getRuning().setWaitEvent("");
							
							// The wait is satisfied, so the flow may continue. The task's request
							// is re-sent only if the earlier reply left errorCode_survey nonzero.
							// With a zero code the screen simply carries on.
							endRequest = false;
							if(task==TASK_NEW_DESIGN )
							{
								if(errorCode_survey !=0) createNewDesign();
							}
							else if(task==TASK_COPY_ID_SURVEY )
							{
								if(errorCode_survey !=0) createNewFromIdSurvey();
							}
							else if(task==TASK_OPEN_OVERALL )
							{
								if(errorCode_survey !=0) openOverallHouse();
							}
							else if(task==TASK_NEW_FILE )
							{
								
								if(errorCode_survey !=0) createNewFile();
							}
							else
							{
								// Every task without its own branch, including TASK_NEW_SURVEY,
								// TASK_COPY_FILE_SURVEY and TASK_BRUSH_THE_MACHINE, retries
								// through openHouse.
								if(errorCode_survey !=0) openHouse();		
							}
							
						}
						else if(eventName.equals(MJSdk.getInstance().getRuning().getEndEvent()) )
						{
							MJSdk.getInstance().getRuning().setWaitEvent("");						
							// Success on the end event: the wait name and error state are cleared
							// and a success callback carrying the identifier is sent.
							errorCode_survey = 0;		
							
							MJReqBean.DirecterSuccessBackConfig callBackConfig = new MJReqBean.DirecterSuccessBackConfig();							

							//回写identifer
							if (sIdType.equals("_id")) {
								// For "_id" the id comes from the event's own identifer; otherwise
								// the intent's houseId is returned as contractNo.
								JSONObject jidentier = jo.optJSONObject("identifer");
								callBackConfig.identifer._id = jidentier.optString("_id");								
							}
							else
							{
								callBackConfig.identifer.contractNo  = sHouseId;
							}
							
							callBackConfig.result.identifer = callBackConfig.identifer;

							if(task==TASK_NEW_FILE || task==TASK_NEW_DESIGN || task==TASK_COPY_ID_SURVEY || task==TASK_NEW_SURVEY )
							{
								// Only the creating tasks get this fixed success message; open
								// tasks keep the bean's default message.
								callBackConfig.errorMessage = "新建成功";
							}
							
							MJSdk.getInstance().getRuning().syncCallback(callBackConfig.getString());
							
							// Clearing the end name means a later identical event no longer passes
							// the tail's name check.
							MJSdk.getInstance().getRuning().setEndEvent("");
						
						}
						else
						{
							MJSdk.getInstance().getRuning().setWaitEvent("");
						}
						return;
					}
					else if(result==MJReqBean.CALLBACK_WAIT_CONTINUE)
					{
						// Wait-continue on the end event: errorCode_survey becomes -2 so the retry
						// on the next wait event sends a repeat open. Without a waitEvent key in
						// the event, control falls through to the failure report below.
						if(eventName.equals(MJSdk.getInstance().getRuning().getEndEvent()))
						{
							errorCode_survey = -2;	
							if(jo.has("waitEvent"))
							{								
								endRequest = false;
								MJReqBean.DirecterWaitContinueConfig waitContinueConfig  = new MJReqBean.DirecterWaitContinueConfig();
								MJSdk.getInstance().getRuning().syncCallback(waitContinueConfig.getString());
								
								String nextEvent = jo.optString("waitEvent");						
								MJSdk.getInstance().getRuning().setWaitEvent(nextEvent);	
								
								return;
							}
						}						
					}

					// Any other outcome is reported with the raw exception object and starts
					// closing; endRequest stays true.
					MJSdk.getInstance().getRuning().syncCallback(jexception.toString());						
					
					finish();	

				}
			} catch (JSONException e) {
				// A JSON error anywhere in the handler is printed and the rest of the event is
				// dropped.
				e.printStackTrace();

			}
		}
	}
}
