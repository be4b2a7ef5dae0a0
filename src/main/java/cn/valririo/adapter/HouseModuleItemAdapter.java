/*
 * Binds a list of house module entries to list rows. Each row shows either a survey or design card
 * with four function buttons, or a "new design" row. One shared click listener reads the row's
 * ViewHolder from the clicked view's tag to find the entry index. It then opens screens through
 * IntentUtil, queries or changes data through MJSdk.Execute calls that return JSON strings, or
 * downloads a DXF file and sends it through the WeChat Open SDK. The "more" button builds a popup
 * menu for that row, and each label is bound to a SpinnerCallBack that maps the tapped position
 * back to an action. Renaming and creating designs chain dialogs through CallBack fields, and
 * mCurrModuleBean carries the entry being renamed from the click to the dialog result.
 */
package cn.valririo.adapter;

import air.com.csj.homedraw.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jalreza.lib.MJSdk;
import cn.valririo.bean.JiaHouseModuleBean;
import cn.valririo.bean.KeyValueBean;
import cn.valririo.bean.MJHouseBean;
import cn.valririo.bean.MJSdkReqBean.SdkDeleteHouseFile;
import cn.valririo.bean.MJSdkReqBean.SdkGetDesignAreaList;
import cn.valririo.bean.MJSdkReqBean.SdkGetHouseAreaList;
import cn.valririo.bean.MJSdkReqBean.SdkRenameDesignNameReq;
import cn.valririo.common.CallBack;
import cn.valririo.common.GPActionCode;
import cn.valririo.common.UnMixable;
import cn.valririo.common.ViewUtils;
import cn.valririo.dialog.JiaAckMeasurFinishDialog;
import cn.valririo.dialog.JiaBaseDialog;
import cn.valririo.dialog.MJNewDesignDialog;
import cn.valririo.dialog.SpinnerDialogManager;
import cn.valririo.http.BaseSimpleTask;
import cn.valririo.toolkit.BaseActivity;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.toolkit.IntentUtil;
import cn.valririo.util.AppUtil;
import cn.valririo.util.UmengAppUtil;

import com.jalreza.utils.SystemIntentUtils;
import com.jalreza.utils.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HouseModuleItemAdapter extends BaseAdapter{

	private LayoutInflater mInflater;

	/**
	 * Used as the context for inflating, dialogs, screen navigation and the progress dialog during
	 * DXF downloads.
	 */
	private BaseActivity activity;
	private List<JiaHouseModuleBean> mList;
	private MJHouseBean mHouseBean;
	/**
	 * In demo mode the popup menus are reduced and DXF sharing is skipped.
	 */
	private boolean isDemo;
	private SpinnerDialogManager spinnerDlg;
	private List<KeyValueBean<String, CallBack>> spinnerList;
	FlingListeber listener;
	private GestureDetector detector;
	private IWXAPI wxApi;
	/**
	 * The order of each label array is the position that SpinnerCallBack.execute switches on.
	 * Reordering or inserting a label changes which action a tap runs.
	 */
	private String sSurveyViewArr[] = {"分享"};
	private String sDesignViewArr[] = {"分享", "复制", "删除"};
	/**
	 * Empty, so a demo survey row's popup gets no entries.
	 */
	private String sDemoSurveyViewArr[] = {};
	private String sDemoDesignViewArr[] = {"复制", "删除"};
	
	public HouseModuleItemAdapter(BaseTitleActivity activity, List<JiaHouseModuleBean> list, MJHouseBean houseBean, boolean isDemo) {
		this.activity = activity;
		// The list is stored as given, not copied, so deletes and renames below change the
		// caller's list as well.
		this.mList = list;
		this.mHouseBean = houseBean;
		this.isDemo = isDemo;
		mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		listener = new FlingListeber();
		detector = new GestureDetector(activity, listener);
		// The API object is created and registered here once, and toShareDxf later relies on it
		// for sendReq.
		wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID");
		wxApi.registerApp("YOUR_WX_APP_ID");
	}
	
	@SuppressWarnings("unchecked")
	private void initSpinnerDlg(int index, int type) {
		if (spinnerDlg == null) {
			spinnerDlg = new SpinnerDialogManager();
		}
		spinnerList = null;
		String strArr[] = null;
		
		// Any tag other than HOUSE_SURVEY gets the design labels. SpinnerCallBack only acts on
		// HOUSE_DESIGN, though.
		if (mList.get(index).tag.equals("HOUSE_SURVEY")) {
			if (!this.isDemo) strArr = sSurveyViewArr;
			else strArr = sDemoSurveyViewArr;
		} else {
			if (!this.isDemo) strArr = sDesignViewArr;
			else strArr = sDemoDesignViewArr;
		}
		spinnerList = new ArrayList<KeyValueBean<String, CallBack>>(strArr.length);
		for (int i = 0; i < strArr.length; i++) {
			// Each label gets a callback that remembers its position. For a non-demo design row
			// this gives 分享→0, 复制→1, 删除→2.
			spinnerList.add(new KeyValueBean<String, CallBack>(strArr[i],new SpinnerCallBack(index, i, type)));
		}
	}
	
	/**
	 * Runs the menu action for one row. The action is chosen by tag, demo mode and the tapped
	 * position within the label array that initSpinnerDlg used.
	 */
	class SpinnerCallBack extends CallBack{
		public int index;
		public int mPos;
		public int mType;
		
		private JiaHouseModuleBean bean;
		
		public SpinnerCallBack(int index, int pos, int type) {
			this.index = index;
			this.mPos = pos;
			this.mType = type;
			// The entry is captured when the menu is built, so the action works on the entry that
			// row held at that moment.
			bean = mList.get(index);
		}

		@Override
		public void execute() {	
			if (!isDemo) {
				if (bean.tag.equals("HOUSE_SURVEY")) {
					
					if (mPos == 0) {
						IntentUtil.getInstance().toJiaShareActivity(activity, mHouseBean,bean);
					}
				} else if (bean.tag.equals("HOUSE_DESIGN")){
					
					// Non-demo design menu: 0 shares, 1 copies, 2 deletes. This matches the order
					// of sDesignViewArr.
					switch (mPos) {
					case 0:
						IntentUtil.getInstance().toJiaShareActivity(activity, mHouseBean, bean);
						break;
					case 1:
						// The copy action opens the house screen with arguments 3 and 0, the file
						// id, true and the current name.
						IntentUtil.getInstance().toJiaMyHouseActivity(activity, mHouseBean, 3, 0, bean._id, true, bean.name);
						break;
					case 2:
						toDelFile();
						break;
					}
				}
			}else {
				// The demo design menu lacks 分享, so positions shift. Tapping 删除 gives mPos 1 here,
				// which leads to toDelFile.
				if (bean.tag.equals("HOUSE_DESIGN")) {
					switch (mPos) {
					case 0:
						IntentUtil.getInstance().toJiaMyHouseActivity(activity, mHouseBean, 3, 0, bean._id, true, bean.name);
						break;
					case 1:
						toDelFile();
						break;
					}
				}
			}
		}
		
		/**
		 * Asks for confirmation first. Only when the user confirms does it send the delete request
		 * and apply the JSON reply.
		 */
		private void toDelFile() {
			JiaBaseDialog dialog = new JiaBaseDialog(new CallBack() {
						
						@Override
						public void execute() {	
							super.execute();
							mHouseBean.getHouseId();
							SdkDeleteHouseFile sdkreq = new SdkDeleteHouseFile();
							sdkreq.identifer._id = mHouseBean._id;
							sdkreq.fileId = bean._id;

							// Execute hands back the response text directly, so the reply is
							// parsed right away in this callback.
							String result = MJSdk.getInstance().Execute(sdkreq.getString());

							Log.d("mjlf", "delete house file ret:" + result);
							try
							{
								JSONObject object = new JSONObject(result);
								// optInt yields 0 when errorCode is absent, so a reply without
								// that key is handled like a success.
								int errorCode = object.optInt("errorCode");
								if (errorCode == 0)
								{
									// Removes the entry at the index captured when the menu was
									// built, then refreshes the list.
									mList.remove(index);
									// Inside this anonymous CallBack, "this" is the callback, so
									// the adapter is reached through the self field.
									self.notifyDataSetChanged();
									ToastUtil.showMessage("删除成功");
								}
								else
								{
									ToastUtil.showMessage(object.optString("errorMessage"));
								}
							}
							catch (JSONException e){
								e.printStackTrace();
							}
						}
			}, String.format("确定删除%s %s", mHouseBean.getVillage(), mHouseBean.getBuildingNo()), true);
			dialog.createAndShowDialog(activity);
		}
	}
	
	/**
	 * Caches the row's views so rebinding avoids repeated findViewById calls. The holder is also
	 * set as the tag of each clickable child, so the click handler can get the row index.
	 */
	class ViewHolder implements UnMixable{
		public LinearLayout house_module_item;
		public LinearLayout house_module_new;
		
		public TextView house_module_newdesign;
		public TextView house_module_name;
		public ImageView house_module_flag;
		public ImageView house_module_more;
		
		public LinearLayout house_file_func1;
		public LinearLayout house_file_func2;
		public LinearLayout house_file_func3;
		public LinearLayout house_file_func4;
		
		public ImageView house_file_func1_img;
		public ImageView house_file_func2_img;
		public ImageView house_file_func3_img;
		public ImageView house_file_func4_img;
		
		public TextView house_file_func1_name;
		public TextView house_file_func2_name;
		public TextView house_file_func3_name;
		public TextView house_file_func4_name;
		
		/**
		 * Rewritten on every getView call, so a recycled row always points at the position it
		 * currently shows.
		 */
		public int index;
	}
	
	private void showSwitchView(View view) {
		// Shows the list that initSpinnerDlg built last, anchored to the tapped view.
		spinnerDlg.show(activity, view, spinnerList, 0, -1, R.drawable.pop_list_bg);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they shift after a delete removes an entry.
		return position;
	}

	/**
	 * Lets anonymous callbacks reach the adapter for notifyDataSetChanged.
	 */
	private HouseModuleItemAdapter self = this;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.jia_house_module_item, parent, false);
			holder = new ViewHolder();
			ViewUtils.getInstance().viewInject(activity, holder);
			holder.house_module_item = (LinearLayout) convertView.findViewById(R.id.house_module_item);
			holder.house_module_new = (LinearLayout) convertView.findViewById(R.id.house_module_new);
			holder.house_module_newdesign = (TextView) convertView.findViewById(R.id.house_module_newdesign);
			holder.house_module_name = (TextView) convertView.findViewById(R.id.house_module_name);
			holder.house_module_flag = (ImageView) convertView.findViewById(R.id.house_module_flag);
			holder.house_module_more = (ImageView) convertView.findViewById(R.id.house_module_more);
			
			holder.house_file_func1 = (LinearLayout) convertView.findViewById(R.id.house_file_func1);
			holder.house_file_func2 = (LinearLayout) convertView.findViewById(R.id.house_file_func2);
			holder.house_file_func3 = (LinearLayout) convertView.findViewById(R.id.house_file_func3);
			holder.house_file_func4 = (LinearLayout) convertView.findViewById(R.id.house_file_func4);
			
			holder.house_file_func1_img = (ImageView) convertView.findViewById(R.id.house_file_func1_img);
			holder.house_file_func2_img = (ImageView) convertView.findViewById(R.id.house_file_func2_img);
			holder.house_file_func3_img = (ImageView) convertView.findViewById(R.id.house_file_func3_img);
			holder.house_file_func4_img = (ImageView) convertView.findViewById(R.id.house_file_func4_img);
			
			holder.house_file_func1_name = (TextView) convertView.findViewById(R.id.house_file_func1_name);
			holder.house_file_func2_name = (TextView) convertView.findViewById(R.id.house_file_func2_name);
			holder.house_file_func3_name = (TextView) convertView.findViewById(R.id.house_file_func3_name);
			holder.house_file_func4_name = (TextView) convertView.findViewById(R.id.house_file_func4_name);
			convertView.setTag(holder);
			
			// Every clickable child carries the same holder, so mClickListener can resolve any tap
			// to holder.index.
			holder.house_module_more.setTag(holder);
			holder.house_module_newdesign.setTag(holder);
			holder.house_module_name.setTag(holder);

			holder.house_file_func1.setTag(holder);
			holder.house_file_func2.setTag(holder);
			holder.house_file_func3.setTag(holder);
			holder.house_file_func4.setTag(holder);
			
			holder.house_module_newdesign.setOnClickListener(mClickListener);
			holder.house_module_more.setOnClickListener(mClickListener);
			holder.house_file_func1.setOnClickListener(mClickListener);
			holder.house_file_func2.setOnClickListener(mClickListener);
			holder.house_file_func3.setOnClickListener(mClickListener);
			holder.house_file_func4.setOnClickListener(mClickListener);
			
			// The gesture detector's callbacks all return false, so they do not claim the touch,
			// and the click listener on this view still runs.
			holder.house_module_newdesign.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {				
					return detector.onTouchEvent(event);
				}
			});
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.index = position;	
		
		// Guards against a position beyond the list, for example after a removal that the view has
		// not caught up with yet.
		if (mList != null && position < mList.size()) {
			JiaHouseModuleBean bean = mList.get(position);
			// Type 0 shows a survey or design card, and type 2 shows the new-design row. Any other
			// type changes nothing, so a recycled row keeps what it showed before.
			switch (bean.type) {
			case 0:
				if (bean.tag.equals("HOUSE_SURVEY")) {
					holder.house_module_item.setVisibility(View.VISIBLE);
					holder.house_module_new.setVisibility(View.GONE);
					holder.house_module_flag.setImageResource(R.drawable.home_liangfang_design);
					
					holder.house_file_func1_img.setImageResource(R.drawable.house_module_paper);
					holder.house_file_func1_name.setText(R.string.house_survey_fun_1);
					
					holder.house_file_func2_img.setImageResource(R.drawable.house_module_photo);
					holder.house_file_func2_name.setText(R.string.house_survey_fun_2);
					
					holder.house_file_func3_img.setImageResource(R.drawable.house_module_measlist);
					holder.house_file_func3_name.setText(R.string.house_survey_fun_3);
					
					holder.house_file_func4_img.setImageResource(R.drawable.house_module_dxf);
					holder.house_file_func4_name.setText(R.string.house_survey_fun_4);
				} else if (bean.tag.equals("HOUSE_DESIGN")){
					// Only design rows attach the rename click to the name text.
					holder.house_module_name.setOnClickListener(mClickListener);
					
					holder.house_module_item.setVisibility(View.VISIBLE);
					holder.house_module_new.setVisibility(View.GONE);
					holder.house_module_flag.setImageResource(R.drawable.home_liangfang_last_flag);
					
					holder.house_file_func1_img.setImageResource(R.drawable.house_module_layout_2d);
					holder.house_file_func1_name.setText(R.string.house_design_fun_1);
					
					holder.house_file_func2_img.setImageResource(R.drawable.house_module_layout_3d);
					holder.house_file_func2_name.setText(R.string.house_design_fun_2);
					
					holder.house_file_func3_img.setImageResource(R.drawable.house_module_designlist);
					holder.house_file_func3_name.setText(R.string.house_design_fun_3);
					
					holder.house_file_func4_img.setImageResource(R.drawable.house_module_dxf);
					holder.house_file_func4_name.setText(R.string.house_design_fun_4);
				}
				
				// Survey rows always show 原始测量, ignoring bean.name. A design row with a null or
				// empty name shows 设计方案. A design named 客厅 shows 客厅.
				if (bean.name == null || bean.name.isEmpty() 
						|| bean.tag.equals("HOUSE_SURVEY")) {
					if (bean.tag.equals("HOUSE_SURVEY")) {
						holder.house_module_name.setText("原始测量");
					} else if (bean.tag.equals("HOUSE_DESIGN")){
						holder.house_module_name.setText("设计方案");
					}
				} else {
					holder.house_module_name.setText(bean.name);
				}
				break;
			case 2:
				holder.house_module_item.setVisibility(View.GONE);
				holder.house_module_new.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}		
		
		return convertView;
	}

	/**
	 * The detector's listener for the new-design view. The holder and item fields are only reached
	 * through their setters and getters. Every callback returns false or does nothing.
	 */
	class FlingListeber implements  OnGestureListener{

		ViewHolder holder;
		
		public ViewHolder getHolder() {
			return holder;
		}

		public void setHolder(ViewHolder holder) {
			this.holder = holder;
		}

		JiaHouseModuleBean item;
		
		public JiaHouseModuleBean getItem() {
			return item;
		}

		public void setItem(JiaHouseModuleBean item) {
			this.item = item;
		}

		@Override
		public boolean onDown(MotionEvent e) {	
			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {
			
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}
		
	}
	
	
	/**
	 * Resolves the tapped view to its row through the holder tag, then dispatches on the view id.
	 * The same button runs different actions for survey and design entries.
	 */
	private OnClickListener mClickListener = new OnClickListener() {
		public void onClick(View v) {
			int id = v.getId();
			ViewHolder holder = (ViewHolder) v.getTag();
			JiaHouseModuleBean bean = mList.get(holder.index);
			
			switch (id) {
			case R.id.house_module_more:
				//弹出对话框
				initSpinnerDlg(holder.index, bean.type);
				showSwitchView(v);
				
				break;
			case R.id.house_file_func1:
				if (bean.tag.equals("HOUSE_SURVEY")) {
					//量房图纸
					IntentUtil.getInstance().toJiaMyHouseActivity(activity, mHouseBean, 0, 0, bean._id, true, null);
				}else if (bean.tag.equals("HOUSE_DESIGN")){
					//2D平面图
					IntentUtil.getInstance().toJiaMyHouseActivity(activity, mHouseBean, 0, 0, bean._id, true, null);
				}
				break;
			case R.id.house_file_func2:
				if (bean.tag.equals("HOUSE_SURVEY")) {
					//现场图
					String houseFloder = "house_"+mHouseBean._id;
					// The folder name is "house_" plus the house id, for example "house_42" for id
					// 42.
					SystemIntentUtils.getInstance().toOpenPhotoList(activity, mHouseBean._id, "_id", houseFloder);
				}else if (bean.tag.equals("HOUSE_DESIGN")){
					//3D效果图
					IntentUtil.getInstance().toJiaMyHouseActivity(activity, mHouseBean, 0, 1, bean._id, false, null);
				}
				
				break;
			case R.id.house_file_func3:
				if (bean.tag.equals("HOUSE_SURVEY")) {
					//测量记录表
					SdkGetHouseAreaList sdkreq = new SdkGetHouseAreaList();
					sdkreq.identifer._id = mHouseBean._id;
					
					String result = MJSdk.getInstance().Execute(sdkreq.getString());
					
					try {
						JSONObject object = new JSONObject(result);
						object = object.optJSONObject("result");
						// A break inside the try leaves the switch, so a reply without "result"
						// opens nothing.
						if (object == null) break;
						JSONArray areaList = object.optJSONArray("areaList");
						if (areaList == null) break;
						// Passes the area array as JSON text with mode 0. The design branch below
						// uses "layoutList" and mode 1.
						IntentUtil.getInstance().toJiaAreaListActivity(activity, areaList.toString(), 0);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else if (bean.tag.equals("HOUSE_DESIGN")){
					//设计记录单
					SdkGetDesignAreaList sdkreq = new SdkGetDesignAreaList();
					sdkreq.identifer._id = mHouseBean._id;
					sdkreq.fileId = bean._id;
					
					String result = MJSdk.getInstance().Execute(sdkreq.getString());
					
					try {
						JSONObject object = new JSONObject(result);
						object = object.optJSONObject("result");
						if (object == null) break;
						JSONArray areaList = object.optJSONArray("layoutList");
						if (areaList == null) break;
						IntentUtil.getInstance().toJiaAreaListActivity(activity, areaList.toString(), 1);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			case R.id.house_file_func4:
				if (bean.tag.equals("HOUSE_SURVEY")) {
					//CAD图纸
					if (!isDemo) {
						// Survey and design rows both share a DXF, and neither does so in demo
						// mode.
						toShareDxf(bean);
					}
				}else if (bean.tag.equals("HOUSE_DESIGN")){
					//CAD图纸
					if (!isDemo) {
						toShareDxf(bean);
					}
				}
				
				break;
			case R.id.house_module_newdesign:
				//新建方案
				toNewDesign();
				break;
			case R.id.house_module_name:
				// Remembered before the dialog opens, because mEditDesignNameCallback reads it
				// only after the user confirms a name.
				mCurrModuleBean = bean;
				editModuleName(bean);
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Ensures the dxf folder exists, downloads the file in the background, then shares it from the
	 * post-execute step. A missing file there means the download failed.
	 */
	private void toShareDxf(JiaHouseModuleBean bean) {
		
		String fileDic = AppUtil.getStorageRootPath() + "/jmm/dxf/";
		File dic = new File(fileDic);
		dic.mkdirs();
		
		// Entry id abc gives <storage root>/jmm/dxf/abc.dxf. A later download of the same entry
		// writes over it.
		final String filePath = fileDic + bean._id + ".dxf";
		// Built from GPActionCode.IP, the entry's houseId and its id, ending in survey.dxf for
		// both survey and design rows.
		final String sUrl = String.format("%s/house/dxf/%s/%s/survey.dxf", GPActionCode.IP, bean.houseId, bean._id);
		
		new BaseSimpleTask<Void>() {
			
			@Override
			protected void myOnPreExecute() {	
				activity.showProgressDialog("下载CAD文件中...");
			}
			
			@Override
			protected Void myDoInBackground(Object... args) {
				try {  
			        URL url = new URL(sUrl);  	 
			        //获得输入流
			        InputStream stream = url.openStream();
			        FileOutputStream output=new FileOutputStream(filePath);//获得输出流    
			        //读取大文件  
			        byte[] buffer = new byte[10*1024];//每次存10K    
			        int length=-1;    
			        while((length=stream.read(buffer,0,buffer.length)) != -1) {
			            output.write(buffer, 0, length);  
			        }     
			        output.flush();    
			        output.close();      
			    } catch (Exception e) {  
			        // Any failure deletes the partial file, so myOnPostExecute sees no file and
			        // shows the "does not exist" dialog.
			        new File(filePath).delete();
			        Log.e("Error",e.getMessage());  
			        e.printStackTrace();  
			    }
				
				return null;
			}
			
			@Override
			protected void myOnPostExecute(Void result) {
				activity.hideProgressDialog();
				
				File file = new File(filePath);
				// Checks for the file rather than passing a result, since myDoInBackground always
				// returns null.
				if (!file.exists()) {
					JiaBaseDialog dialog = new JiaBaseDialog(null, "CAD文件不存在！", true);
					dialog.createAndShowDialog(activity);
					return;
				}
				// Village "A" and building "3" give "A 3量房图纸.dxf" for a survey, or "A 3" plus the
				// design name plus ".dxf" otherwise.
				String sTitle = mHouseBean.getVillage() + " " + mHouseBean.getBuildingNo();
				if (bean.tag.equals("HOUSE_SURVEY")) {
					sTitle += "量房图纸.dxf";
				} else {
					sTitle += bean.name + ".dxf";
				}
				
				super.myOnPostExecute(result);
				UmengAppUtil.pyq(activity);
				
				//分享代码
				WXFileObject fileObj = new WXFileObject();
		    	// 设置文件大小上限
		    	fileObj.setContentLengthLimit(1024 * 1024 * 10);
		    	fileObj.setFilePath(filePath);
		    	
		    	Bitmap thumbBitmap = BitmapFactory.decodeResource(activity.getResources(), 
		    			R.drawable.ic_wx);
		    	WXMediaMessage msg = new WXMediaMessage();
		    	msg.mediaObject = fileObj;
		    	msg.title = sTitle;	    	
		    	msg.setThumbImage(thumbBitmap);
		    	
		    	Req req = new SendMessageToWX.Req();
		    	// The current time in milliseconds gives each request its own transaction string.
		    	req.transaction = String.valueOf(System.currentTimeMillis());
		    	req.message = msg;
		    	// WXSceneSession sends to a chat session rather than to moments or favorites.
		    	req.scene = SendMessageToWX.Req.WXSceneSession;
		    	wxApi.sendReq(req);
			}
		}.execute();
	}
	
	/**
	 * Second step of creating a design, run after JiaAckMeasurFinishDialog confirms. With 3 list
	 * entries it suggests 设计方案-2.
	 */
	private CallBack<String> mMeasuredAckCallback = new CallBack<String>(){
		@Override
		public void execute() {	
			super.execute();

			String defaultDesign = String.format("设计方案-%d", mList.size() - 1);
			MJNewDesignDialog dialog = new MJNewDesignDialog(mNewDesignCallback, 
					"新建设计方案", defaultDesign);
			dialog.createAndShowDialog(activity);
		}
	};
	
	/**
	 * Sends the rename request without reading the reply, then updates the matching entry locally
	 * so the row shows the new name.
	 */
	private CallBack<String> mEditDesignNameCallback = new CallBack<String>(){
		@Override
		public void execute(String name) {	
			super.execute();
			
			SdkRenameDesignNameReq sdkreq = new SdkRenameDesignNameReq();
			sdkreq.identifer._id = mHouseBean._id;
			sdkreq.fileId = mCurrModuleBean._id;
			sdkreq.name = name;
			
			MJSdk.getInstance().Execute(sdkreq.getString());
			
			for(int i = 0; i < mList.size(); i++){
				JiaHouseModuleBean bean = mList.get(i);
				if(bean._id == mCurrModuleBean._id){
					bean.name = name;
					notifyDataSetChanged();
					break;
				}
			}
		}
	};
	
	private JiaHouseModuleBean mCurrModuleBean;
	
	/**
	 * Opens the rename dialog prefilled with the current name. If the name is null or empty, it
	 * suggests a number instead, so with 3 list entries the suggestion is 设计方案-1.
	 */
	private void editModuleName(JiaHouseModuleBean bean){
		String defaultDesign = bean.name;
		if(defaultDesign == null || defaultDesign.isEmpty()){
			defaultDesign = String.format("设计方案-%d", mList.size() - 2);
		}
		MJNewDesignDialog dialog = new MJNewDesignDialog(mEditDesignNameCallback, 
				"修改设计方案名称", defaultDesign);
		dialog.createAndShowDialog(activity);
	}
	
	/**
	 * Final step of creating a design. It builds a new MJHouseBean that carries the chosen name in
	 * its village field and keeps the current house id, then opens the house screen with arguments
	 * 2 and 0 and no file id.
	 */
	private CallBack<String> mNewDesignCallback = new CallBack<String>(){
		@Override
		public void execute(String defaultDesign) {	
			super.execute();

			MJHouseBean bean = new MJHouseBean();
			bean.setVillage(defaultDesign);
			bean._id = mHouseBean._id;
			IntentUtil.getInstance().toJiaMyHouseActivity(activity, bean, 2, 0, null,false, null);
		}
	};
	
	/**
	 * Starts the creation chain: confirmation dialog, then the naming dialog, then the house
	 * screen.
	 */
	private void toNewDesign() {
		JiaAckMeasurFinishDialog dialog = new JiaAckMeasurFinishDialog(mMeasuredAckCallback);
		dialog.createAndShowDialog(activity);
	}
	
}
