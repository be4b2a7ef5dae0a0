/*
 * Shows and edits the measurement memo of one house: its community, building number, the
 * designer's and the client's names and phones, the agreed measurement date and a free note. The
 * fields are first filled from the serialized house in the intent, then overwritten by any memo
 * JSON passed as a string extra. Tapping the right-hand title text copies the fields into the memo
 * bean and sends it to the SDK, which returns the reply synchronously. On errorCode 0 it writes a
 * calendar reminder, broadcasts the new memo JSON, starts a house list sync and closes. The date
 * icon opens a picker that writes yyyy-MM-dd text into the date field.
 */
package air.com.csj.homedraw.activity;

import air.com.csj.homedraw.R;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.jalreza.lib.MJSdk;
import cn.valririo.bean.JiaLocationBean;
import cn.valririo.bean.KeyValueBean;
import cn.valririo.bean.MJHouseBaseInfoBean;
import cn.valririo.bean.MJHouseBean;
import cn.valririo.bean.MJSdkReqBean;
import cn.valririo.common.CallBack;
import cn.valririo.common.Utils;
import cn.valririo.dialog.SpinnerDialogManager;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.toolkit.BaseTitleActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalreza.utils.GSONUtil;
import com.jalreza.utils.JMMPermissionUtil;
import com.jalreza.utils.StringUtils;
import com.jalreza.utils.ToastUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** 量房备注信息界面 */
public class JiaHouseOtherInfoActivity extends BaseTitleActivity implements View.OnClickListener{

    /**
     * Handed to the base class through initViewHolder; its widget fields are the views every
     * method here reads and writes.
     */
    private ActivityViewHolder viewHolder = new ActivityViewHolder();

    private MJHouseBean houseBean;
    /**
     * One entry per location string, each paired with a callback that writes that string into the
     * community field.
     */
    private List<KeyValueBean<String, CallBack>> mSpinnerList;
    private SpinnerDialogManager mSpinnerDlg;
    /**
     * initLocationList and LocationSpinnerCallBack both call getPoi() on it without a null check,
     * so it has to be set before either of them runs.
     */
    private JiaLocationBean mLocationBean;
    /**
     * Memo JSON taken from the intent; after a successful save it is replaced by the JSON that was
     * broadcast.
     */
    private String sNoteInfo;

    /**
     * Stays null until a memo is parsed or the first save creates one; showDateDialog seeds the
     * picker from its stored date.
     */
    private MJHouseBaseInfoBean baseinfo;

    private final String fileTag = "HOUSE_MEMO";
    private JMMPermissionUtil mPermissionUtil;
    /**
     * Calendar read and write, requested when the screen opens and checked again just before the
     * reminder is written.
     */
    private String[] sPerms= new String[]{android.Manifest.permission.READ_CALENDAR,android.Manifest.permission.WRITE_CALENDAR};


    @Override
    protected int getLayoutResId() {
        return R.layout.jia_house_other_info_activity;
    }

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    @Override
    protected void initViewDisplayHead() {
        // Panning the window instead of resizing it keeps the layout unchanged while the keyboard
        // covers the lower fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        viewHolder.mjsdk_head_title.setText("查看方案");
        viewHolder.mjsdk_nav_right_txt.setVisibility(View.VISIBLE);
        viewHolder.mjsdk_nav_right_txt.setText("完成");
    }


    @Override
    protected void initListener() {
        super.initListener();
        viewHolder.mjsdk_nav_right_txt.setOnClickListener(this);
        viewHolder.edt_house_more_time.setOnClickListener(this);
    }

    @Override
    protected void initDataBeforeView() {
        super.initDataBeforeView();
        Intent intent = activity.getIntent();
        // May be null when the caller passes no "house" extra; initBaseInfo then leaves the fields
        // empty, SaveNoteInfo sends no house id and insertMJCalendar writes no event.
        this.houseBean = (MJHouseBean) intent.getSerializableExtra("house");
        this.sNoteInfo = intent.getStringExtra("string_extra");
        mSpinnerDlg = new SpinnerDialogManager();
    }

    @Override
    protected void initViewDisplayBody() {
        super.initViewDisplayBody();

        mPermissionUtil = new JMMPermissionUtil(activity, new JMMPermissionUtil.JMMPermissionResult() {
            @Override
            public void onPermissionResult(boolean b) {}});
        // The result callback is empty, so a refusal is not acted on here; insertMJCalendar checks
        // the permissions again when saving.
        mPermissionUtil.reqPermission(this,sPerms);

        // Order matters: initNoteInfo runs second, so a memo's non-null village or building number
        // replaces the values taken from the house bean.
        initBaseInfo();
        initNoteInfo();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edt_house_more_time:
                showDateDialog();
                break;
            case R.id.mjsdk_nav_right_txt:
                SaveNoteInfo();
                break;
        }
    }

    /**
     * edt_house_more_time is an image acting as the date button, and edt_date is a TextView that
     * only the picker or a stored memo fills.
     */
    class ActivityViewHolder extends TitleViewHolder {
        EditText edt_house_community;
        EditText edt_house_building;
        ImageView edt_house_more_time;
        EditText edt_name; // 设计师姓名
        EditText edt_design_phone; // 设计师电话
        EditText client_name; // 客户姓名
        EditText edt_phone; // 客户电话
        TextView edt_date; // 客户约定量房时间
        EditText edt_info; // 量房备注信息
    }

    private void initBaseInfo() {
        if(houseBean == null) {return;}
        viewHolder.edt_house_community.setText(houseBean.village);
        viewHolder.edt_house_building.setText(houseBean.buildingNo);
    }

    private void initNoteInfo(){

        if(sNoteInfo != null) {
            try {
                // If Gson throws a NumberFormatException, baseinfo stays null and the fields keep
                // what initBaseInfo put in them.
                baseinfo = GSONUtil.gson.fromJson(sNoteInfo, new TypeToken<MJHouseBaseInfoBean>() {}.getType());
            }catch(NumberFormatException e){
                e.printStackTrace();
            }
        }

        // Only non-null memo values replace text, so a memo without a client phone leaves that
        // field empty or unchanged.
        if(baseinfo != null){
            if(baseinfo.village != null ) {
                viewHolder.edt_house_community.setText(baseinfo.village);
            }
            if(baseinfo.buildingNo != null ) {
                viewHolder.edt_house_building.setText(baseinfo.buildingNo);
            }
            if(baseinfo.memoInfo.designerName != null ){
                viewHolder.edt_name.setText(baseinfo.memoInfo.designerName);
            }
            if(baseinfo.memoInfo.designerPhone != null ){
                viewHolder.edt_design_phone.setText(baseinfo.memoInfo.designerPhone);
            }
            if(baseinfo.memoInfo.clientName != null ){
                viewHolder.client_name.setText(baseinfo.memoInfo.clientName);
            }
            if(baseinfo.memoInfo.clientPhone != null ){
                viewHolder.edt_phone.setText(baseinfo.memoInfo.clientPhone);
            }
            if(baseinfo.memoInfo.clientTime != null ){
                viewHolder.edt_date.setText(baseinfo.memoInfo.clientTime);
            }
            if(baseinfo.memoInfo.clientNote != null ){
                viewHolder.edt_info.setText(baseinfo.memoInfo.clientNote);
            }
        }
    }
    /**
     * Saves all eight fields in one request. The reply must be a JSON object whose errorCode
     * decides between closing the screen and showing the server's errorMessage.
     */
    private void SaveNoteInfo(){
        // Reusing an existing bean keeps any of its other members in the request; only the listed
        // fields are overwritten.
        if(baseinfo == null) baseinfo = new MJHouseBaseInfoBean();
        baseinfo.village = StringUtils.getString(viewHolder.edt_house_community);
        baseinfo.buildingNo = StringUtils.getString(viewHolder.edt_house_building);
        baseinfo.memoInfo.designerName = StringUtils.getString(viewHolder.edt_name);
        baseinfo.memoInfo.designerPhone = StringUtils.getString(viewHolder.edt_design_phone);
        baseinfo.memoInfo.clientName = StringUtils.getString(viewHolder.client_name);
        baseinfo.memoInfo.clientPhone = StringUtils.getString(viewHolder.edt_phone);
        baseinfo.memoInfo.clientTime = StringUtils.getString(viewHolder.edt_date);
        baseinfo.memoInfo.clientNote = StringUtils.getString(viewHolder.edt_info);

        MJSdkReqBean.SdkUpdateMemoInfo sdk = new MJSdkReqBean.SdkUpdateMemoInfo();
        // Without a house bean the request goes out with no house id.
        if(houseBean != null) sdk.identifer._id = houseBean._id;
        sdk.data = baseinfo;
        String serverRet = MJSdk.getInstance().Execute(sdk.getString());
        Log.d("mjlf4.0","update memo info ret:"+serverRet);
        try {

            JSONObject jo = new JSONObject(serverRet);
            // optInt returns 0 when the key is missing, so a reply with no errorCode is treated as
            // a success.
            int errorCode = jo.optInt("errorCode");
            if(errorCode == 0){
                ToastUtil.showMessage("保存成功！");
                // Runs before finish(), while the date field and houseBean are still available.
                insertMJCalendar();
                Intent intent = new Intent("action_house_base_info");
                this.sNoteInfo = new Gson().toJson(baseinfo);
                // Uses the same "string_extra" key this screen reads, so a receiver can hand the
                // saved memo back when it opens this screen again.
                intent.putExtra("string_extra",this.sNoteInfo);
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                MJSdk.manualSyncHouseListData("HouseList", "event_sync_house_list_complete", null);
                // The screen closes only on success; on an error code it stays open with the
                // entered values.
                finish();
            }else{
                ToastUtil.showMessage(jo.optString("errorMessage"));
            }
        } catch (JSONException e) {
            // A reply that is not a JSON object is only logged, so the user sees no message and
            // the screen stays open.
            e.printStackTrace();
        }
    }

    /**
     * Every message rebuilds the location list, whatever its what value.
     */
    private Handler mLocationHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            initLocationList();
        }
    };

    /**
     * Builds the spinner entries from the location strings, then puts the first string into the
     * community field if that field is empty. A null list leaves mSpinnerList as it was.
     */
    private void initLocationList(){

        List<String> locationList = mLocationBean.getPoi();
        if(locationList == null) return;
        mSpinnerList = new ArrayList(locationList.size());
        for (int i = 0; i < locationList.size(); i++) {
            String poi = locationList.get(i);
            // The callback keeps the index, not the string, and looks the string up again when it
            // runs.
            KeyValueBean property = new KeyValueBean<String, CallBack>(poi, new LocationSpinnerCallBack(i));
            mSpinnerList.add(property);
        }
        if(locationList.size()>0 && viewHolder != null && viewHolder != null) {
            // The check stops a community the user typed, or one from the memo, from being
            // replaced.
            if(viewHolder.edt_house_community.getText().toString().isEmpty()){
                viewHolder.edt_house_community.setText(locationList.get(0));
            }
        }
    }

    class LocationSpinnerCallBack extends CallBack {
        public int mPos;

        public LocationSpinnerCallBack(int i) {
            mPos = i;
        }

        @Override
        public void execute() {
            // Reads getPoi() again, so mPos refers to the list as it is at tap time.
            List<String> locationList =  mLocationBean.getPoi();
            viewHolder.edt_house_community.setText(locationList.get(mPos));
        }

    }

    /** 展开日期选择对话框 */
    private void showDateDialog(){
        // A year of 0 means no stored date was read; the check below then falls back to today.
        int dialogYear = 0;
        int dialogMonth = 0;
        int dialogDay = 0;

        // Seeds from the saved memo date, not the current text of edt_date, so a date picked but
        // not saved is not where the picker opens next time.
        if(baseinfo != null && baseinfo.memoInfo.clientTime != null){

            DateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date dt1 = format1.parse(baseinfo.memoInfo.clientTime);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(dt1);
                dialogYear = calendar.get(Calendar.YEAR);
                // Calendar.MONTH counts from 0, which is also what DatePickerDialog expects, so
                // the value passes through unchanged.
                dialogMonth = calendar.get(Calendar.MONTH);
                dialogDay = calendar.get(Calendar.DAY_OF_MONTH);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Reached when there is no memo, the memo has no date, or the date text does not parse as
        // yyyy-MM-dd.
        if(dialogYear == 0) {
            Calendar c = Calendar.getInstance();
            dialogYear = c.get(Calendar.YEAR);
            dialogMonth = c.get(Calendar.MONTH);
            dialogDay = c.get(Calendar.DAY_OF_MONTH);
        }
        DatePickerDialog dpd = new DatePickerDialog(this,R.style.Panel,
                new DatePickerDialog.OnDateSetListener()

                {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year,
                                          int monthOfYear, int dayOfMonth) {
                        Calendar dtimeCal = Calendar.getInstance();
                        // The 8:00 time is set, but only the date part is formatted below, so the
                        // field holds yyyy-MM-dd text only.
                        dtimeCal.set(year, monthOfYear, dayOfMonth, 8, 0);

                        Date dtime = dtimeCal.getTime();
                        DateFormat dformat = new SimpleDateFormat("yyyy-MM-dd");
                        String sDatetime = dformat.format(dtime);
                        viewHolder.edt_date.setText(sDatetime);
                    }
                },
                dialogYear, dialogMonth, dialogDay);
        dpd.show();
    }

    /**
     * Adds a reminder at 8:00 on the date in edt_date, titled with the house's village and
     * building number. It needs both a parseable date and a house bean.
     */
    private void insertMJCalendar(){
        DateFormat format1 ;
        String clientTime = viewHolder.edt_date.getText().toString();
        if(clientTime != null && houseBean != null) {
            format1 = new SimpleDateFormat("yyyy-MM-dd");
            Date dt1 = null;
            try {
                // An empty date field (no date ever chosen) fails to parse, and the catch below
                // skips the reminder.
                dt1 = format1.parse(clientTime);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(dt1);
                int dialogYear = calendar.get(Calendar.YEAR);
                int dialogMonth = calendar.get(Calendar.MONTH);
                int dialogDay = calendar.get(Calendar.DAY_OF_MONTH);

                Calendar dtimeCal = Calendar.getInstance();
                // The event starts at 8:00 local time on the chosen day and is passed on as epoch
                // milliseconds.
                dtimeCal.set(dialogYear, dialogMonth, dialogDay, 8, 0);
                Date dtime = dtimeCal.getTime();

                // The title depends only on village and building number, so saving the same house
                // again gives the same title, which is what the delete call below receives.
                String sTitle = "【厨设计】"+houseBean.village+houseBean.buildingNo+" 量房提示";
                String sInfo = "【厨设计】提示您："+houseBean.village+" "+houseBean.buildingNo+"有量房日程安排哦！";

                if(JMMPermissionUtil.checkPermission(activity,sPerms)){
                    Utils.deleteCalendarEvent(activity ,sTitle);
                    Utils.addCalendarEvent(activity,sTitle,sInfo,dtime.getTime());
                }else{
                    // Without permission the reminder for this save is not written; the request
                    // only prepares for a later save, since the screen closes right after.
                    mPermissionUtil.reqPermission(activity,sPerms);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }
}
