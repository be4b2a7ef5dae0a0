/*
 * Shows one measured house: it reads the house bean and flags from the launching intent, queries
 * the SDK synchronously for the house's files and base info, and lists survey files, then design
 * files, then a trailing entry of type 2. The list is rebuilt on start, on return with request
 * code 15 or 18, and on the SDK's sync-complete event when no manual sync is pending. Each rebuild
 * posts a Handler message that refreshes the adapter and the header text. A manual sync sets a
 * flag so that the next sync-complete event for this house shows a toast instead of reloading.
 * Without a house bean the screen checks the SDK token and leaves for the home or login screen.
 */
package air.com.csj.homedraw.activity;

import air.com.csj.homedraw.R;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jalreza.lib.MJReqBean;
import cn.jalreza.lib.MJSdk;
import cn.valririo.adapter.HouseModuleItemAdapter;
import cn.valririo.bean.JiaHouseModuleBean;
import cn.valririo.bean.MJHouseBaseInfoBean;
import cn.valririo.bean.MJHouseBean;
import cn.valririo.bean.MJSdkReqBean;
import cn.valririo.bean.SanDuBean;
import cn.valririo.common.CallBack;
import cn.valririo.common.GPActionCode;
import cn.valririo.common.Utils;
import cn.valririo.common.ViewUtils;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.dialog.JiaShareFileDialog;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.request.JiaShareFileRequest;
import cn.valririo.response.JiaBaseResponse;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.toolkit.IntentUtil;
import cn.valririo.util.EmptyUtils;
import cn.valririo.util.GPValues;
import cn.valririo.util.GSONUtil;
import cn.valririo.util.UmengAppUtil;
import cn.valririo.widget.HybridListView;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.jalreza.bluetooth.ACSUtilityService;
import com.jalreza.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JiaLookatHouseActivity extends BaseTitleActivity implements View.OnClickListener {
    /**
     * Assigned only after a successful share request, to store the receiver's phone.
     */
    private SharedPreferences preferences;
    private SdkEventListener mListener;
    /**
     * The adapter holds this same list instance, so initData clears and refills it in place rather
     * than replacing it.
     */
    private List<JiaHouseModuleBean> mHouseModuleList;
    private HouseModuleItemAdapter mHouseAdapter;
    /**
     * Copied into the house bean so the adapter can read it.
     */
    private boolean isShared=false;
    /**
     * In demo mode the collaboration icon is greyed out, the collaboration and sync views get no
     * listeners, and back logs out of the SDK.
     */
    private boolean isDemo=false;
    private boolean sandu=false;
    private boolean sanduSee=false;
    /**
     * Message codes handled by mHandler; list updates and hiding the progress dialog go through
     * it.
     */
    private final int EVENT_UPDATE_LIST=0;
    private final int EVENT_HIDE_PROGRESS=1;
    private SanDuBean sanduBean;
    private String sHouseId;
    /**
     * Raw JSON of the query's "info" object, passed on to the other-info screen.
     */
    private String sHouseBaseInfo;
    private MJHouseBaseInfoBean mHouseBaseInfoBean;
    private String sWaitEvent;
    private ActivityViewHolder viewHolder = new ActivityViewHolder();
    /**
     * Replaced by the intent extra in initDataBeforeView, so it becomes null when the extra is
     * missing.
     */
    private MJHouseBean houseBean =new MJHouseBean();
    /**
     * True from a manual sync request until this house's sync-complete event arrives or the
     * request is refused; it decides how onSdkEvent reacts.
     */
    private boolean bMannulSync = false;
    private ACSUtilityService.LogCat mDebugLog = new ACSUtilityService.LogCat();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mDebugLog.e("mjlf5.0", "JiaLookatHouseActivity onCreate...");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    @Override
    protected void initDataBeforeView(){
        mDebugLog.e("mjlf5.0", "JiaLookatHouseActivity initDataBeforeView...");
        // A null bean here makes initViewDisplayHead redirect and finish instead of loading files.
        this.houseBean = (MJHouseBean) activity.getIntent().getSerializableExtra("bean_extra");
        isShared = activity.getIntent().getBooleanExtra("boolean_extra",false);
        sandu=activity.getIntent().getBooleanExtra("boolean_extra2",false);
        sanduSee=activity.getIntent().getBooleanExtra("boolean_extra3",false);
        isDemo=activity.getIntent().getBooleanExtra("boolean_extra4",false);
        sanduBean=(SanDuBean)activity.getIntent().getSerializableExtra("bean_extra2");
        if(null!=houseBean){
            sHouseId = houseBean.getHouseId();
            // Falls back to getId() when getHouseId() is null or empty.
            if(sHouseId == null || sHouseId.isEmpty()){
                sHouseId = houseBean.getId();
            }
            mDebugLog.e("mjlf5.0", "JiaLookatHouseActivity houseId:" + sHouseId);
            if(null!=houseBean){
                houseBean.setShared(isShared);
            }
            // The list, adapter and listener are created only when a house bean exists.
            mHouseModuleList = new ArrayList<JiaHouseModuleBean>();
            mHouseAdapter= new HouseModuleItemAdapter(this, mHouseModuleList, houseBean,isDemo);
            mListener = new SdkEventListener();
            // The listener is removed in onBackClick and again when the screen is destroyed.
            MJSdk.getInstance().regMessageListener(mListener);
        }
    }


    @Override
    protected void initViewDisplayHead() {
        viewHolder.mjsdk_head_title.setText("查看量房");
        viewHolder.mjsdk_nav_right.setVisibility(View.VISIBLE);
        viewHolder.mjsdk_nav_right.setImageResource(R.drawable.jia_edit_baseinfo);
        // The adapter is still null here when there is no house bean, because it was never
        // created.
        viewHolder.lookhouse_list.setAdapter(mHouseAdapter);
        if(null!= houseBean){
            // 每次进行界面进行初始化，获取一次房屋Files信息
            initTask();
        }else{
            // 未能获取房屋信息
            mDebugLog.e("mjlf5.0", "JiaLookatHouseActivity house info is null.");
            // Synchronous token check, used only when there is no house to show.
            MJSdkReqBean.SdkCheckToken req = new MJSdkReqBean.SdkCheckToken();
            String result = MJSdk.getInstance().Execute(req.getString());
            boolean bValid = false;
            try {
                JSONObject jsonObject = new JSONObject(result);
                int errorCode = jsonObject.optInt("errorCode");
                // optInt returns 0 when "errorCode" is missing, so a JSON reply without that key
                // also counts as a valid token; text that is not JSON throws, leaving bValid false
                // and leading to login.
                if(errorCode == 0) {
                    // 有token
                    bValid = true;
                    JSONObject resultJson = jsonObject.optJSONObject("result");
                    // Without a "result" object the stored token is left as it is.
                    if (resultJson != null) {
                        String sToken = resultJson.optString("token");
                        AccountManager.getInstance().setToken(sToken);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if(bValid) {
                // 有token 跳转到主界面
                IntentUtil.getInstance().toJiaHomeActivity(this);
            } else {
                // 无有效token 跳转到登录
                IntentUtil.getInstance().toJiaLoginActivity(this);
                //跳转登录界面之后，销毁上一个界面
            }
            // Runs in both branches, so this screen never stays open without a house.
            finish();
        }
    }
    @Override
    protected void initViewDisplayBody(){
        super.initViewDisplayBody();
        if (isDemo) {
            int iSelectedColor = getResources().getColor(R.color.home_bottom_text_deactive_color);
            viewHolder.iv_xietong.setImageTintList(ColorStateList.valueOf(iSelectedColor));
        }
        // Fills the header; the base-info name is used if initData has already parsed it.
        refreshHouseDate();
        refrashCaotu();
    }

    @Override
    protected void initListener() {
        super.initListener();
        viewHolder.mjsdk_nav_right.setOnClickListener(this);
        // In demo mode only the edit button responds to clicks.
        if(!isDemo) {
            viewHolder.iv_xietong.setOnClickListener(this);
            viewHolder.tv_xietong.setOnClickListener(this);
            viewHolder.house_sync_flag.setOnClickListener(this);//设置监听器
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mjsdk_nav_right:
                IntentUtil.getInstance().toJiaOtherInfoActivity(this,houseBean,sHouseBaseInfo);
                break;
            case R.id.tv_xietong://协同
            case R.id.iv_xietong:
                // Collaboration needs a server id; an empty id does nothing.
                if (houseBean.getId().isEmpty())
                    return;
                UmengAppUtil.syn(activity);
                // The dialog hands the entered phone number to toOtherRequest.
                new JiaShareFileDialog(new CallBack<String>(){
                    @Override
                    public void execute(String str) {
                        super.execute(str);
                        toOtherRequest(str);
                    }}).createAndShowDialog(activity);
                break;
            case R.id.house_sync_flag:
                mannualSync();
                break;
            default:
                break;
        }

    }
    //申请分享图纸
    protected void toOtherRequest(final String phone) {
        // Sends a share request for this house to the given phone; on a normal response it shows a
        // toast and saves the phone.
        JiaShareFileRequest request=new JiaShareFileRequest();
        request.setHouseId(houseBean.getId());
        request.setReceiver(phone);
        new JiaBaseAsyncHttpTask(activity,request){
            @Override
            public void onNormal(JiaBaseResponse response, String message, String data) {
                ToastUtil.showMessage("协同成功");

                // The preferences file and the key share the same name.
                preferences=getSharedPreferences(GPValues.JIA_PHONE,MODE_PRIVATE);
                SharedPreferences.Editor edit = preferences.edit();
                edit.putString(GPValues.JIA_PHONE,phone);
                edit.commit();

            }
        };
    }

    @Override
    public void onBackClick(View v) {

        // Removed here as well as in onDestroy, so events stop before the demo logout.
        MJSdk.getInstance().unregMessageListener(mListener);
         if(isDemo){
            MJSdkReqBean.SdkLogoutReq req = new MJSdkReqBean.SdkLogoutReq();
            MJSdk.getInstance().Execute(req.getString());
        }
        super.onBackClick(v);
    }

    @Override
    protected void onDestroy() {
        // The listener exists only when a house bean was present.
        if (mListener != null) {
            MJSdk.getInstance().unregMessageListener(mListener);
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from either of these two requests reloads the file list.
        if(requestCode == 15
                || requestCode == 18){
            initTask();
        }
    }

    private void initTask(){
        initData();
    }

    /**
     * Queries the SDK for this house, sorts and groups its files, and posts a list update.
     */
    private void initData(){
        //每次对房屋进行Query，获取更新
        mDebugLog.i("mjlf5.0", "JiaLookatHouseActivity initData...");
        MJSdkReqBean.SdkQueryHouse req = new MJSdkReqBean.SdkQueryHouse();
        // The query is keyed by _id, not by the house id used for logging.
        req.identifer._id = houseBean._id;

        String result;
        List<JiaHouseModuleBean> lstHouseModule = null;
        try {
            String sSend =  req.getString();
            // Execute is synchronous and returns the JSON reply as a string.
            result = MJSdk.getInstance().Execute(req.getString());
            Log.i("mjlf5.0", "query house files:" + sSend + "\nresult:" +result );

            JSONObject json_obj_result = new JSONObject(result);
            JSONObject json_result = json_obj_result.optJSONObject("result");
            // Without a "result" object it returns before clearing, so the previous list stays and
            // no update is posted.
            if(null == json_result){
                return;
            }
            sWaitEvent = json_result.optString("waitEvent");
            JSONArray json_array_result = json_result.optJSONArray("files");
            if(null != json_array_result){

                String s = json_array_result.toString();
                // If this parse throws JsonSyntaxException, lstHouseModule stays null and the list
                // ends up holding only the type-2 entry.
                lstHouseModule = GSONUtil.fromJson(s, new TypeToken<List<JiaHouseModuleBean>>() {}.getType());

                // Sorts ascending by creation date in seconds, then by time of day; for example,
                // same date with times 10 and 20 puts bean1 first.
                Collections.sort(lstHouseModule, new Comparator<JiaHouseModuleBean>() {
                    @Override
                    public int compare(JiaHouseModuleBean bean1, JiaHouseModuleBean bean2) {
                        //比较时间
                        long second1 = Utils.getSecondByDate(bean1.createdAt);
                        long second2 = Utils.getSecondByTime(bean1.createdAt);
                        long second3 = Utils.getSecondByDate(bean2.createdAt);
                        long second4 = Utils.getSecondByTime(bean2.createdAt);

                        if(second1 < second3)
                            return -1;
                        if(second1 == second3 && second2 < second4)
                            return -1;
                        return 1;
                    }
                });

            }

            // The base info replaces the village and building number in the header once
            // refreshHouseDate runs.
            JSONObject json_obj_info = json_result.optJSONObject("info");
            if(null != json_obj_info){
                sHouseBaseInfo = json_obj_info.toString();
                try{
                    mHouseBaseInfoBean = com.jalreza.utils.GSONUtil.gson.fromJson(
                            sHouseBaseInfo,new TypeToken<MJHouseBaseInfoBean>(){}.getType());
                }catch (NumberFormatException e){
                    e.printStackTrace();
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 先删除本地的旧 Module
        mHouseModuleList.clear();

        // 将户型文件加入前列
        if(null != lstHouseModule){
            // Two passes put every survey file before any design file, each group keeping its
            // sorted order; files with other tags are dropped. Example: [DESIGN a, SURVEY b,
            // DESIGN c] becomes b, a, c.
            for(JiaHouseModuleBean bean : lstHouseModule){
                if(bean.tag.equals("HOUSE_SURVEY")){
                    mHouseModuleList.add(bean);
                }
            }
            for(JiaHouseModuleBean bean : lstHouseModule){
                if(bean.tag.equals("HOUSE_DESIGN")){
                    mHouseModuleList.add(bean);
                }
            }
        }
        // 加入一个标志，顺序加入对应界面
        JiaHouseModuleBean bean = new JiaHouseModuleBean();
        bean.type =  2;
        mHouseModuleList.add(bean);
        // The adapter refresh and header update go through the Handler rather than running here.
        mHandler.sendEmptyMessage(EVENT_UPDATE_LIST);
    }
    /**
     * Receives SDK events as JSON strings; only "event_sync_house_complete" is acted on.
     */
    private class SdkEventListener implements MJSdk.MessageListener{
        @Override
        public void onSdkEvent(String sEventMsg) {
            try {
                JSONObject json = new JSONObject(sEventMsg);
                String event = json.optString("event");
                if (event.equals("event_sync_house_complete")) {
                    // 同步户型数据完成, 并刷新列表显示
                    if(bMannulSync) {
                        // The progress dialog is hidden before the house id is checked, so a
                        // completion for another house hides it while the flag stays set.
                        mHandler.sendEmptyMessage(EVENT_HIDE_PROGRESS);
                        JSONObject optJson = json.optJSONObject("identifer");
                        String sHouseId = optJson.optString("_id");
                        // A completion for another house leaves bMannulSync set and shows no
                        // message.
                        if(!sHouseId.equals(houseBean._id))
                            return;
                        bMannulSync = false;
                        JSONObject exceptionJson = json.optJSONObject("exceptionError");
                        int errorCode = exceptionJson.optInt("errorCode");
                        // errorCode 0 inside "exceptionError" means the sync succeeded; otherwise
                        // its errorMessage is shown.
                        if(errorCode == 0) {
                            ToastUtil.showMessage("同步完成！");
                        } else {
                            String errorMessage = exceptionJson.optString("errorMessage");
                            ToastUtil.showMessage(errorMessage);
                        }

                    } else {
                        // Without a pending manual sync, any sync completion reloads the file
                        // list.
                        initTask();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Created at field initialization on the thread that builds the activity, so its messages run
     * on that thread's looper.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case EVENT_UPDATE_LIST:
                    mHouseAdapter.notifyDataSetChanged();
                    // Runs after the list refresh so the header picks up base info parsed by
                    // initData.
                    refreshHouseDate();
                    break;
                case EVENT_HIDE_PROGRESS:
                    hideProgressDialog();
                    break;
            }
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.jia_lookat_house_activity;
    }
    class ActivityViewHolder extends TitleViewHolder {
        TextView tv_name, tv_date,tv_xietong;
        ImageView house_sync_flag,iv_house_default;
        HybridListView lookhouse_list;
        LinearLayout ly_myhouse;
        ImageView iv_xietong;
    }

    private void mannualSync() {
        // The flag is cleared when this house's sync-complete event arrives, or when the sync
        // request is refused.
        bMannulSync = true;
        // Asks the SDK to sync this house's files now, keyed by _id.
        MJSdkReqBean.SdkMannulSyncHouseFileReq req = new MJSdkReqBean.SdkMannulSyncHouseFileReq();
        req.identifer._id = houseBean._id;
        String result = MJSdk.getInstance().Execute(req.getString());
        try {
            JSONObject json = new JSONObject(result);
            int errorCode = json.optInt("errorCode");
            // Both 0 and CALLBACK_WAIT_CONTINUE mean the sync started; the dialog stays until the
            // complete event.
            if(errorCode == 0 || errorCode == MJReqBean.CALLBACK_WAIT_CONTINUE) {
                // 开始手动同步
                showProgressDialog("正在同步房屋数据...");
            } else {
                // A refused request clears the flag so later completions reload the list again.
                bMannulSync = false;
                String errorMsg = json.optString("errorMessage");
                ToastUtil.showMessage(errorMsg);
            }
        } catch (JSONException e) {

        }
    }

    /**
     * The name comes first from the house bean and is overwritten by parsed base info; the date
     * always comes from the house bean.
     */
    private void refreshHouseDate() {
        if (null!=houseBean){
            viewHolder.tv_name.setText(String.format("%s %s", houseBean.getVillage(), houseBean.getBuildingNo()));
            viewHolder.tv_date.setText(String.format("日期 ：%s", houseBean.getCreatedAt()));
        }
        if (null!=mHouseBaseInfoBean){
            viewHolder.tv_name.setText(
                    String.format("%s %s", mHouseBaseInfoBean.village, mHouseBaseInfoBean.buildingNo));
        }
    }
    private void refrashCaotu(){
        if(houseBean == null){
            return;
        }
        // A thumbnail is loaded only when the bean has a thumb URL, but the request URL below is
        // built from the house id.
        if(EmptyUtils.isEmpty(houseBean.getThumbUrl())){
            return;
        }
        // Measuring with UNSPECIFIED gives the view's natural size before layout, used as the
        // requested thumbnail size.
        int width=View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int height=View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        viewHolder.iv_house_default.measure(width, height);
        int mhight=viewHolder.iv_house_default.getMeasuredHeight();//获取测量的高度值
        int mwidth=viewHolder.iv_house_default.getMeasuredWidth();//获取测量的宽度值
        // Builds THUMBURL/id/width/height followed by two fixed segments; a 300x200 view gives
        // ".../id/300/200/ffffff/1d8ae7".
        String httpUrl = GPActionCode.THUMBURL +
                "/" + houseBean.getId() +
                "/" + mwidth +
                "/" + mhight +
                "/"+"ffffff"+"/"+"1d8ae7";
        // Shows the default drawable until the thumbnail arrives.
        ViewUtils.getInstance().setContent(viewHolder.iv_house_default,httpUrl, R.drawable.jia_hosue_deflaut);
    }

}
