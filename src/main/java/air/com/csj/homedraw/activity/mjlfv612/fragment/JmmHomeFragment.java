/*
 * Drives the home screen: it picks the current house, shows its summary or an empty state, and
 * turns taps into SDK survey views, house creation, Excel exports and permission requests. The
 * house state lives on the parent JmmMainActivity (houseBean, createHouseId, sceneId,
 * requestIdChanged), and this code both reads and replaces it. SDK calls in createHouse and
 * eidtMeasure return a JSON string. Its errorCode is mapped to a Message for MyHandler, which runs
 * the follow-up dialogs, downloads and activity launches. Permission grants come back through
 * onRequestPermissionsResult and are routed by permissionInitFlag and downloadExcelType, which the
 * click handlers set before each request. onActivityCreated must resolve the parent before
 * initView binds the views, fills them and attaches the listeners.
 */
package air.com.csj.homedraw.activity.mjlfv612.fragment;

import air.com.csj.homedraw.MyApplication;
import air.com.csj.homedraw.R;
import air.com.csj.homedraw.activity.ailf.JiaAchievementInfoActivity;
import air.com.csj.homedraw.activity.ailf.PanoramaPlayerActivity;
import air.com.csj.homedraw.activity.ailf.VrPhotoActivity;
import air.com.csj.homedraw.activity.mjlfv612.JmmMainActivity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import cn.jalreza.lib.MJSdk;
import cn.valririo.bean.MJHouseBean;
import cn.valririo.bean.MJSdkReqBean;
import cn.valririo.common.CallBack;
import cn.valririo.common.DownloadAndSharedFile;
import cn.valririo.common.LogUtil;
import cn.valririo.common.SPSurveyDesignVersionUtil;
import cn.valririo.common.SPUtil;
import cn.valririo.common.UnMixable;
import cn.valririo.common.ViewUtils;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.dialog.JiaAddHouseDialog;
import cn.valririo.dialog.JiaBaseDialog;
import cn.valririo.dialog.JiaExperienceDialog;
import cn.valririo.dialog.JiaVideoLearningDialog;
import cn.valririo.fragment.BaseFragment;
import cn.valririo.toolkit.IntentUtil;
import cn.valririo.util.GPValues;
import cn.valririo.util.GSONUtil;
import cn.valririo.util.SPRoomVRUtil;
import cn.valririo.util.UmengAppUtil;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.jalreza.utils.JMMPermissionUtil;
import com.jalreza.utils.ToastUtil;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own OnClickListener, so every view registered in initListener lands in the single
 * onClick switch.
 */
public class JmmHomeFragment extends BaseFragment implements android.view.View.OnClickListener{

    /**
     * Message codes for MyHandler's switch. They are constant variables used as case labels, so a
     * duplicate value would fail to compile instead of silently shadowing another branch.
     */
    private final int EVENT_HIDE_PROGRESS = 1;
    private final int BACK_DESIGN_VIEW_WHAT = 8;
    public final int EDIT_HOUSE_COMPLETE_WHAT = 11;
    /**
     * 0x15 is 21, so it does not collide with the decimal codes around it.
     */
    public final int FAIL_WHAT = 0x15;
    public final int GET_AREA_LIST_WHAT = 80;
    /**
     * The handler expects a boolean "versionAgreed" and an int "surveyVertion" in the message data
     * for this code.
     */
    public final int VERSION_AGREED_FOR_EDIT_DESIGN = 90;

    /**
     * The handler reads only msg.what for this code and shows a progress dialog with a sync text.
     */
    private final int SYNC_HOUSE_INFO_ING = 100;
    /**
     * Passed to downloadOSSImage as its success code, together with DOWNLOAD_FAIL_WHAT and this
     * same handler, so the download outcome comes back into MyHandler.
     */
    private final int DOWNLOAD_IMAGE_WHAT = 101;
    /**
     * Posted by both SDK callbacks with a "filePath" extra holding the remote panorama URL and a
     * "panoramaPhoto" extra holding the local file.
     */
    public final int DOWNLOAD_PHOTO_WHAT = 102;
    private final int DOWNLOAD_FAIL_WHAT = 103;
    /**
     * 打开设置管电器界面
     */
    public final int OPEN_SETTING_WHAT = 130;
    /**
     * 申请sos协助
     */
    public final int OPEN_SOS_HELP_WHAT = 131;
    /**
     * 打开视频帮助页面
     */
    public final int OPEN_VIDEO_HELP_WHAT = 132;

    /**
     * Posted on SDK errorCode -1206 with a "seqNo" extra. The handler opens VrPhotoActivity under
     * request code 23, and onActivityResult turns that result back into a photo view.
     */
    private final int MJ_CAPTURE_VR_PHOTO_STEP_WHAT = 240;

    /**
     * Set to the view holder in initView and handed to ViewUtils for injection. It is the same
     * object as viewHolder unless initViewHolder is overridden.
     */
    protected UnMixable unMixable;
    /**
     * Its view fields are read directly by initViewDisplay, initListener, updateView and
     * showHouse, so they must be injected before any of those run.
     */
    private ActivityViewHolder viewHolder = new ActivityViewHolder();
    /**
     * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
     * creates the fragment. SDK callbacks use it to move their follow-up work onto that thread.
     */
    MyHandler mHandler = new MyHandler();

    // 下载Excel相关
    private DownloadAndSharedFile downloadFile;

    /**
     * Chooses which export downloadExcel runs. Each export click sets it before requesting
     * permission, because the grant callback reads it only later.
     */
    private String downloadExcelType;
    /**
     * Compile-time constant strings, so downloadExcel can use them as switch labels.
     */
    private final String Excel_export_type_products = "products";
    private final String Excel_export_type_users = "users";
    private final String Excel_export_type_vips = "vips";

    /**
     * Storage-permission helper for the Excel exports. Its callback calls downloadExcel, which
     * reads downloadExcelType at grant time.
     */
    private JMMPermissionUtil mPermissionUtil;
    /**
     * Storage-permission helper whose grant triggers the app version check.
     */
    private JMMPermissionUtil mPermissionUtil2;
    /**
     * Camera-permission helper for the photo-site entry, created on first use in onClick.
     */
    private JMMPermissionUtil mPermissionUtil3;
    private int fucaiState = 0;
    /**
     * Updated from the "runFileId" returned by house creation and the "createdFileId" returned by
     * an edited view, and only when that id is non-empty.
     */
    private String selectedFileId;
    private boolean bMannulSync = false;
    /**
     * Chooses the change-layout version key and dialog text in the version check, and gates
     * whether openView does anything.
     */
    private boolean openCaiGai = false;
    /**
     * Parent activity that owns the shared house state. It comes either from the one-argument
     * constructor or from getActivity() in onActivityCreated, and most methods use it without a
     * null check.
     */
    private JmmMainActivity _parent = null;
    /**
     * Reset to zero in initView and on every activity result.
     */
    private int recoveryHouseTimes = 0;

    /**
     * Android re-creates fragments through the no-argument constructor. In that case _parent stays
     * null until onActivityCreated fills it.
     */
    public JmmHomeFragment() {
    }

    /**
     * A parent passed here does not survive fragment re-creation, which is why onActivityCreated
     * falls back to the host activity.
     */
    public JmmHomeFragment(JmmMainActivity activity) {
        _parent = activity;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jmm_mjlf_home_fragment;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The cast below throws ClassCastException if the fragment is hosted by any activity other
        // than JmmMainActivity.
        super.onActivityCreated(savedInstanceState);
        if (_parent == null) {
            _parent = (JmmMainActivity) getActivity();
        }
        initView();
    }
    /**
     * 初始化控制权限位变量
     */
    private boolean permissionInitFlag = true;
    /**
     * 权限未开启提示
     */
    private String permissionOpenTxt = "存储权限不够，自动升级版本无法下载，否则需要去设置中打开存储权限！现在去设置？";


    /**
     * Hook that supplies the injection target. A subclass returning a different object would leave
     * viewHolder's own fields un-injected.
     */
    protected UnMixable initViewHolder() {
        return viewHolder;
    }
    /**
     * The order matters: initViewDisplay and initListener dereference holder fields, so injection
     * runs first. downloadFile is created last, with whatever house the parent holds at that
     * moment, which may be null.
     */
    private void initView() {
        unMixable = initViewHolder();
        ViewUtils.getInstance().viewInject(activity, unMixable);
        initViewDisplay();
        initListener();
        popupExperienceDialog();
        recoveryHouseTimes = 0;

        // The helper keeps the house it was given here. downloadExcel reassigns it before a
        // products export, because the current house can change later.
        downloadFile = new DownloadAndSharedFile(activity, _parent.houseBean);
    }

    /**
     * Central dispatcher for SDK outcomes and download results. Each case reads its own Bundle
     * keys, so a sender must use the exact key names shown in that case.
     */
    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case EVENT_HIDE_PROGRESS:
                    _parent.hideProgressDialog();
                    break;
                // Reached after a successful remote download. The "filePath" extra here is passed
                // to the panorama player as its "intent_string".
                case DOWNLOAD_IMAGE_WHAT:
                    _parent.hideProgressDialog();
                    String filePath1 = msg.getData().getString("filePath");
                    // 跳转全景图播放页面
                    Intent intent = new Intent(activity, PanoramaPlayerActivity.class);
                    intent.putExtra("intent_string", filePath1);
                    startActivity(intent);
                    break;
                case DOWNLOAD_PHOTO_WHAT:
                    // 未上传的全景照片只有本地文件，直接播放
                    if (TextUtils.isEmpty(msg.getData().getString("filePath"))) {
                        startActivity(new Intent(activity, PanoramaPlayerActivity.class).putExtra("intent_string", msg.getData().getString("panoramaPhoto")));
                        break;
                    }
                    // The progress dialog shown here is hidden again by either the
                    // DOWNLOAD_IMAGE_WHAT case or the DOWNLOAD_FAIL_WHAT case.
                    _parent.showProgressDialog();
                    JiaAchievementInfoActivity.downloadOSSImage(activity, this, DOWNLOAD_IMAGE_WHAT, DOWNLOAD_FAIL_WHAT, msg.getData().getString("filePath"), "director");
                    break;
                case DOWNLOAD_FAIL_WHAT:
                    _parent.hideProgressDialog();
                    cn.valririo.util.ToastUtil.longToast(activity, "全景照片加载失败。");
                    break;
                case EDIT_HOUSE_COMPLETE_WHAT:
                    // createHouseId is set only by a successful createHouse, so the view is
                    // refreshed only after a new house exists. The base-info fetch below runs in
                    // every case and needs houseBean to be non-null.
                    if (_parent.createHouseId != null && !_parent.createHouseId.isEmpty()) updateView(_parent.houseBean._id);
                    //创建后获取户型图
                    _parent.getHouseBaseInfo(_parent.houseBean._id);
                    break;
                case SYNC_HOUSE_INFO_ING:
                    _parent.showProgressDialog("正在同步房屋数据...");
                    break;
                case FAIL_WHAT:
                    _parent.hideProgressDialog();
                    ToastUtil.showMessage(msg.getData().getString("message"));
                    break;
                case BACK_DESIGN_VIEW_WHAT:
                    _parent.getHouseBaseInfo(_parent.houseBean._id);
                    break;
                // Forwards the raw "areaListStr" JSON text to the area list screen unchanged.
                case GET_AREA_LIST_WHAT:
                    String areaListStr = msg.getData().getString("areaListStr");
                    IntentUtil.getInstance().toJiaAreaListActivity(activity, areaListStr,0);
                    break;
                case VERSION_AGREED_FOR_EDIT_DESIGN:
                    boolean versionAgreed = msg.getData().getBoolean("versionAgreed");
                    final int surveyVertion = msg.getData().getInt("surveyVertion");
                    //如果用户不同意，再判断是否本地版本号默认为0,不一致则弹框提示,只能确定或取消
                    String sTmpKey = "";
                    if(openCaiGai){
                        sTmpKey = "surveyChaiGaiVersion";
                    }else {
                        sTmpKey = "surveyDesignVersion";
                    }
                    // The dialog appears only when the user has not agreed and the stored version
                    // differs. Example: stored 3, message 4, versionAgreed false, so the dialog
                    // shows. Both choices then store 4, so a later message carrying 4 skips the
                    // dialog.
                    if (!versionAgreed &&
                            surveyVertion != SPSurveyDesignVersionUtil.getInstance(activity).
                                    getSP(sTmpKey+"_"+ _parent.houseBean._id)) {
                        String strDesc = "由于您修改了拆改数据，是否要将修改后的拆改数据合并？同时您当前的数据将被清空，确定要合并吗？";
                        if(openCaiGai){
                            strDesc = "由于您修改了量尺数据，是否要将修改后的量尺数据合并到拆改？";
                        }
                        final String key = sTmpKey;
                        // The no-argument callback opens the view with merging and the indexed
                        // callback opens it without. Each saves the new version first, so the same
                        // prompt does not return for this house.
                        new JiaBaseDialog(new CallBack() {
                            @Override
                            public void execute() {
                                SPSurveyDesignVersionUtil.getInstance(activity).setSP(key + "_" + _parent.houseBean._id, surveyVertion);
                                openView(true);
                            }

                            @Override
                            public void execute(int index) {
                                SPSurveyDesignVersionUtil.getInstance(activity).setSP(key + "_" + _parent.houseBean._id, surveyVertion);
                                openView(false);
                            }
                        }, strDesc, true).createAndShowDialog(activity);
                    } else {
                        // An agreed or unchanged version opens without merging. openView still
                        // does nothing unless openCaiGai is true.
                        openView(false);
                    }
                    break;
                case OPEN_SETTING_WHAT:
                    String settingJsonStr = msg.getData().getString("settingJsonStr");
                    IntentUtil.getInstance().toJiaDistributionBoxSettingActivity(activity, _parent.houseBean, settingJsonStr);
                    break;
                case OPEN_SOS_HELP_WHAT:
                    String url = msg.getData().getString("url");
                    IntentUtil.getInstance().toJiaSosHelpActivitys(activity, url);
                    break;
                case OPEN_VIDEO_HELP_WHAT:
                    // The video dialog is shown only when the account's video-pop flag is set. It
                    // is attached to the SDK's base activity instead of this fragment's activity.
                    if(AccountManager.getInstance().getVideoPopFlag()) {
                        new JiaVideoLearningDialog(new CallBack() {
                            @Override
                            public void execute() {
                                super.execute();
                                IntentUtil.getInstance().toJiaVideoPlayHelpActivitys(activity, "https://files.example/tutorial/video.html");
                            }
                        }).createAndShowDialog(MJSdk.getInstance().pSdkBaseActivity);
                    }
                    break;
                case MJ_CAPTURE_VR_PHOTO_STEP_WHAT:
                    final int seqNo = msg.getData().getInt("seqNo");
                    // Passes the house and the hint position number. Request code 23 is matched in
                    // onActivityResult, which reads the returned "photoParameter" extra.
                    Intent intent1 = new Intent(activity, VrPhotoActivity.class);
                    intent1.putExtra("houseBean",_parent.houseBean);
                    intent1.putExtra("hitSeqNo",seqNo);//提示位序号
                    intent1.putExtra("hitType","step");
                    startActivityForResult(intent1, 23);
                    break;
            }
        }
    }

    /**
     * Sets admin-only entries, resolves which house to show, refreshes the VIP icons and sets up
     * the storage-permission helpers. The order is: a house already on the parent, else the saved
     * "houseId", else the first house from a synchronous SDK query.
     */
    protected void initViewDisplay() {
        // The report and user-list exports are shown only to an account whose auth is
        // "super_admin". Any other role, or no user, hides them.
        if (AccountManager.getInstance().getUser() != null
                && AccountManager.getInstance().getUser().getAuth().equals("super_admin")) {
            viewHolder.reportForm.setVisibility(View.VISIBLE);
            viewHolder.userList.setVisibility(View.VISIBLE);
        } else {
            viewHolder.reportForm.setVisibility(View.GONE);
            viewHolder.userList.setVisibility(View.GONE);
        }
        if (_parent.houseBean == null) {
            String houseId = SPUtil.getInstance(activity).getSP("houseId");
            if(TextUtils.isEmpty(houseId)){
                //通过查询我的房屋获取houseId
                MJSdkReqBean.SdkQueryMyHouse queryMyHouse = new MJSdkReqBean.SdkQueryMyHouse();
                // A synchronous SDK call that returns a JSON string. Its "result.houses" array is
                // parsed below.
                String result = MJSdk.getInstance().Execute(queryMyHouse.getString());
                try {
                    JSONObject reusltObj = new JSONObject(result);
                    JSONObject obj = reusltObj.optJSONObject("result");
                    // Missing "result" or "houses", or an empty list, leaves houseId empty, so
                    // updateView shows the no-data layout.
                    if(obj == null){
                        updateView(houseId);
                    }else{
                        JSONArray array = obj.optJSONArray("houses");
                        if(array != null){
                             // Parse errors from Gson or org.json are caught below and only
                             // printed, so the no-data state stays as it is.
                             List<MJHouseBean> houseList = (List<MJHouseBean>) GSONUtil.fromJson(array.toString(),
                                    new TypeToken<List<MJHouseBean>>(){}.getType());
                             if(houseList.size() > 0){
                                 // Only the first returned house is used. Its id is saved under
                                 // "houseId", so the next start takes the stored-id branch and
                                 // skips this query.
                                 _parent.houseBean = houseList.get(0);//只显示第一个
                                 houseId = _parent.houseBean._id;
                                 _parent.sceneId = _parent.houseBean.sceneId;
                                 SPUtil.getInstance(activity).setSP("houseId",_parent.houseBean._id);
                                 _parent.getHouseBaseInfo(houseId);
                             }else{
                                 updateView(houseId);
                             }
                        }else{
                            updateView(houseId);
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else{
                // Only the base-info fetch starts here. houseBean is still null, so the updateView
                // call below shows the no-data layout.
                _parent.getHouseBaseInfo(houseId);
            }
            // Runs after every branch. When the query found a house, houseBean is now set and the
            // data layout appears.
            updateView(houseId);
        } else {
            updateView(_parent.houseBean._id);
        }
        setVipState();
        // The default export type, so downloadExcel has a non-null value to switch on even before
        // any export click.
        downloadExcelType = Excel_export_type_products;
        // Created once; later calls keep the first instance and its callback.
        if (mPermissionUtil == null) {
            mPermissionUtil = new JMMPermissionUtil(activity, new JMMPermissionUtil.JMMPermissionResult() {
                @Override
                public void onPermissionResult(boolean isSuccess) {
                    if (isSuccess) {
                        downloadExcel();
                    } else {
                        ToastUtil.showMessage("非常遗憾，您没有允许需要的权限，Excel无法下载！");
                    }
                }
            });
        }
        // Re-created on every call. Its grant starts the version check with true, while the
        // return-from-settings path in onActivityResult uses false.
        mPermissionUtil2 = new JMMPermissionUtil(activity, new JMMPermissionUtil.JMMPermissionResult() {
            @Override
            public void onPermissionResult(boolean isSuccess) {
                if (isSuccess) {
                    MyApplication.getInstance().checkVersion(true);
                } else {
                    ToastUtil.showMessage("非常遗憾，您没有允许需要的权限，无法自动更新版本！");
                }
            }
        });
        // The rationale check is true when the user has denied this permission before. In that
        // case only a toast appears. Otherwise a request is made, and with permissionInitFlag
        // still true its result goes to mPermissionUtil2.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ToastUtil.showMessage("非常遗憾，您没有授权需要的存储权限，某些功能可能受限！");
        } else {
            mPermissionUtil2.reqExternalStoragePermission();
        }
    }

    /**
     * 体验用户弹框
     */
    private void popupExperienceDialog() {
        // The dialog appears only for a logged-in user whose VIP record is marked as experience.
        // Its callback does nothing beyond the base execute().
        if (AccountManager.getInstance().getUser() != null && AccountManager.getInstance().getUser().getVip()!= null
                && AccountManager.getInstance().getUser().getVip().isExperience()) {
            new JiaExperienceDialog(new CallBack<String>() {
                @Override
                public void execute(String arg) {
                    super.execute();
                }
            }, null).createAndShowDialog(activity);
        }
    }

    /**
     * Fills the house header from the parent's house, or hides it when there is none. A null
     * viewHolder skips all view work.
     */
    private void showHouse() {
        if (_parent != null && _parent.houseBean != null && viewHolder != null) {
            viewHolder.layout_house_info.setVisibility(View.VISIBLE);
            viewHolder.txt_house_name.setText(_parent.houseBean.village);
            if (!TextUtils.isEmpty(_parent.houseBean.buildingNo)) {
                viewHolder.txt_house_name.append(" " + _parent.houseBean.buildingNo);
            }
            String url = "";
            if (_parent.houseBean.thumbUrl != null && !_parent.houseBean.thumbUrl.isEmpty()) {
                url = _parent.houseBean.thumbUrl;
            }
            LogUtil.trace("houseBean.thumbUrl = "+url);
            if (!url.isEmpty()) {
                if (url.length() >= 5 && !url.substring(0, 5).equals("https")) {
                    StringBuilder sb = new StringBuilder(url);
                    sb.insert(4, "s");
                    url = sb.toString();
                }
                // A fixed path suffix is appended to the thumbnail URL before loading. An empty
                // URL loads only the default house drawable.
                ViewUtils.getInstance().setContent(viewHolder.img_floor_plan, url + "234/182/FFFFFF/005531", R.drawable.jia_hosue_deflaut);
            } else {
                ViewUtils.getInstance().setContent(viewHolder.img_floor_plan, null, R.drawable.jia_hosue_deflaut);
            }

            viewHolder.txt_house_time.setText(_parent.houseBean.createdAt);
        } else if(viewHolder != null){
            viewHolder.layout_house_info.setVisibility(View.GONE);
        }
    }

    /**
     * Switches between the data and no-data layouts, then redraws the header. houseId must not be
     * null, because isEmpty is called on it. An empty id shows the no-data layout even when a
     * house bean exists.
     */
    public void updateView(String houseId) {
        if(_parent != null && viewHolder != null){

        if (_parent.houseBean != null && !houseId.isEmpty()) {
            viewHolder.has_data_view.setVisibility(View.VISIBLE);
            viewHolder.no_data_view.setVisibility(View.GONE);
            if (!houseId.isEmpty()) {//首页房屋列表获取请求id
                // Loads the parent's requestIdChanged flag for this house id from SPRoomVRUtil.
                _parent.requestIdChanged = SPRoomVRUtil.getInstance(activity).getRequestIdState(houseId);
            }else if (_parent.houseBean != null) {//用户依然在本页面
                _parent.requestIdChanged = SPRoomVRUtil.getInstance(activity).getRequestIdState(_parent.houseBean._id);
            }
        } else {
            // Null checks here let the empty state survive holder fields that are not injected.
            if (viewHolder.has_data_view != null) {
                viewHolder.has_data_view.setVisibility(View.GONE);
            }

            if (viewHolder.no_data_view != null) {
                viewHolder.no_data_view.setVisibility(View.VISIBLE);
            }
        }
        showHouse();
        }
    }

    /**
     * Expects a logged-in user, because isVip dereferences getUser() without a check. Passing
     * false keeps this refresh from opening the purchase page.
     */
    public void setVipState() {
        // A non-VIP user gets the "_vip" icon variants on the CAD and product-list entries.
        Drawable cad_drawable = isVip(false) ? getResources().getDrawable(R.drawable.icon_cad_export) : getResources().getDrawable(R.drawable.icon_cad_export_vip);
        Drawable product_drawable = isVip(false) ? getResources().getDrawable(R.drawable.icon_products_list) : getResources().getDrawable(R.drawable.icon_products_list_vip);
        viewHolder.text_cad_export.setCompoundDrawablesWithIntrinsicBounds(null, cad_drawable, null, null);
        viewHolder.text_products_list.setCompoundDrawablesWithIntrinsicBounds(null, product_drawable, null, null);
    }

    // 是VIP或管理员返回true，否则返回false，并按需弹出VIP购买页面
    private boolean isVip(boolean turnIntoVip) {
        // Admins count as VIP even without a VIP record. getAuth() must be non-null for the role
        // comparison.
        if (AccountManager.getInstance().getUser().getVip() != null && AccountManager.getInstance().getUser().getVip().isVip()) {
            return true;
        } else if (AccountManager.getInstance().getUser().getAuth().equals("super_admin") || AccountManager.getInstance().getUser().getAuth().equals("admin")) {
            return true;
        }
        if (turnIntoVip) {
            IntentUtil.getInstance().toJiaBenefitPopularizeActivity(activity, false);
        }
        return false;
    }


    /**
     * Every clickable view shares this fragment as its listener, so onClick is the only entry
     * point for taps.
     */
    protected void initListener() {
        viewHolder.img_drawer.setOnClickListener(this);
        viewHolder.txt_house_name.setOnClickListener(this);
        viewHolder.img_floor_plan.setOnClickListener(this);
        viewHolder.img_add_house.setOnClickListener(this);
        viewHolder.img_house_list.setOnClickListener(this);
        viewHolder.view_auto_draw.setOnClickListener(this);

        viewHolder.view_products_list.setOnClickListener(this);

        viewHolder.view_chaigai.setOnClickListener(this);

        viewHolder.view_photo_site.setOnClickListener(this);

        viewHolder.vip_opened.setOnClickListener(this);
        viewHolder.add_for_no_data.setOnClickListener(this);
        viewHolder.list_for_no_data.setOnClickListener(this);

        viewHolder.book.setOnClickListener(this);

        viewHolder.reportForm.setOnClickListener(this);
        viewHolder.userList.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no current house, only the six listed ids go on to the main switch. Any other tap
        // reaches the inner switch, where only the two no-data buttons act. For example, tapping
        // the floor plan with no house does nothing, so eidtMeasure never dereferences a null
        // houseBean.
        if (_parent.houseBean == null && v.getId() != R.id.img_drawer && v.getId() != R.id.book
                && v.getId() != R.id.reportForm && v.getId() != R.id.userList &&
                v.getId() != R.id.img_add_house && v.getId() != R.id.img_house_list) {
            switch (v.getId()) {
                case R.id.add_for_no_data:
                    createHouseDialog();
                    break;
                case R.id.list_for_no_data:
                    IntentUtil.getInstance().toJiaMyHouseListActivity(activity, _parent.houseBean);//跳转房屋列表页面
                    break;
            }
            return;
        }
        switch (v.getId()) {
            case R.id.img_drawer:
                UmengAppUtil.mjlfSet(activity);
                _parent.drawerOpen();
                break;
            case R.id.txt_house_name:
                // Passes the parent activity as the context, together with its house and its
                // stored base-info text.
                IntentUtil.getInstance().toJiaOtherInfoActivity(_parent, _parent.houseBean,_parent.sHouseBaseInfo);
                break;
            case R.id.img_add_house:
                createHouseDialog();
                break;
            case R.id.img_house_list:
                IntentUtil.getInstance().toJiaMyHouseListActivity(activity, _parent.houseBean);//跳转房屋列表页面
                break;
            case R.id.img_floor_plan:
                // lookCase is true only on this floor-plan path and after choosing a house, so an
                // SDK -1201 here opens the video help.
                eidtMeasure("survey_planeView", "", "",true);
                break;
            case R.id.view_auto_draw:
                if (isVip(true)) {
                    IntentUtil.getInstance().toJiaCADActivity(activity, _parent.houseBean, "");
                }
                break;
            case R.id.view_photo_site:{
                // Storage must already be granted before the camera is requested. A previously
                // denied camera shows a toast, and otherwise the camera request's result reaches
                // mPermissionUtil3 because it contains CAMERA.
                if (JMMPermissionUtil.checkExternalStoragePermissionOnly(activity)){
                    if (mPermissionUtil3 == null){
                        mPermissionUtil3 = new JMMPermissionUtil(activity, new JMMPermissionUtil.JMMPermissionResult() {
                            @Override
                            public void onPermissionResult(boolean isSuccess) {
                                if (isSuccess) {
                                    UmengAppUtil.photo(activity);
                                    MJSdk.editPhotoList(activity,_parent.houseBean._id,"_id", null);
                                } else {
                                    ToastUtil.showMessage("非常遗憾，您没有允许需要的权限，无法自动更新版本！");
                                }
                            }
                        });
                    }
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)){
                        ToastUtil.showMessage("非常遗憾，您没有授权拍照权限，此功能无法使用！请到设置界面设置。");
                    }else {
                        mPermissionUtil3.reqCameraPermission();
                    }
                }else {
                    ToastUtil.showMessage("非常遗憾，您没有授权需要的存储权限，拍照界面无法打开！");
                }
            }
            break;
            case R.id.view_products_list:
                if (isVip(true)) {
                    // Clearing the flag sends the coming storage grant to the Excel helper instead
                    // of the version-check helper.
                    permissionInitFlag = false;
                    permissionOpenTxt = "权限不够，Excel表无法下载，否则需要去设置中打开存储权限！现在去设置？";
                    downloadExcelType = Excel_export_type_products;
                    mPermissionUtil.reqExternalStoragePermission();

                }
                break;
            // The report and user list exports reuse the products permission helper, with
            // downloadExcelType changed and the routing flag set as for the products list.
            case R.id.reportForm:
                if (AccountManager.getInstance().getUser().getAuth().equals("super_admin")) {
                    permissionInitFlag = false;
                    downloadExcelType = Excel_export_type_vips;
                    mPermissionUtil.reqExternalStoragePermission();
                }
                break;
            // Opens the change-layout view under the "HOUSE_SURVEY" type with creation not
            // permitted. lookCase is false, so -1201 is ignored.
            case R.id.view_chaigai:
                com.alibaba.fastjson.JSONObject jsonMerge = new com.alibaba.fastjson.JSONObject();
                jsonMerge.put("isGuide", false);
                jsonMerge.put("permitCreated", false);
                eidtMeasure("survey_chai_gai_view", jsonMerge.toJSONString(),"HOUSE_SURVEY", false);
                break;
            case R.id.vip_opened:
                IntentUtil.getInstance().toJiaBenefitPopularizeActivity(activity, false);
                break;
            case R.id.add_for_no_data:
                createHouseDialog();
                break;
            case R.id.list_for_no_data:
                IntentUtil.getInstance().toJiaMyHouseListActivity(activity, _parent.houseBean);//跳转房屋列表页面
                break;
            case R.id.book:
                IntentUtil.getInstance().toJiaModelBookActivity(activity);//跳转模型库
                break;
            case R.id.userList:
                if (AccountManager.getInstance().getUser().getAuth().equals("super_admin")) {
                    permissionInitFlag = false;
                    downloadExcelType = Excel_export_type_users;
                    mPermissionUtil.reqExternalStoragePermission();
                }
                break;
        }
    }

    /**
     * Runs the export chosen by downloadExcelType. A products export with no current house does
     * nothing.
     */
    private void downloadExcel() {
        switch (downloadExcelType) {
            case Excel_export_type_products:
                if (_parent.houseBean != null) {
                    // Refreshes the helper's house, since the one given in initView may be stale
                    // or null.
                    downloadFile.houseBean = _parent.houseBean;
                    downloadFile.getDownloadExcelUrlBySDK(_parent.houseBean._id,"","");
                }
                break;
            case Excel_export_type_users:
                // The user and VIP exports are not tied to a house and pass only a report title.
                downloadFile.getUserRegisterDetailList("厨设计注册用户明细Excel报表");
                break;
            case Excel_export_type_vips:
                downloadFile.getVIDetailList("厨设计VIP明细Excel报表");
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result resets the counter, whatever the request code.
        recoveryHouseTimes = 0;
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 15://从房屋列表返回
                    if(data != null) {
                        // The house list must return a "house" extra. A missing one leaves
                        // houseBean null and the next line throws.
                        _parent.houseBean = (MJHouseBean) data.getSerializableExtra("house");
                        SPUtil.getInstance(activity).setSP("houseId",_parent.houseBean._id);
                        _parent.getHouseBaseInfo(_parent.houseBean._id);
                        updateView(_parent.houseBean._id);
                        // Choosing a house saves its id, fetches base info, refreshes the view and
                        // opens the floor plan with lookCase true.
                        eidtMeasure("survey_planeView", "", "",true);//每次选择房屋，都直接打开户型图
                    }
                    break;
                case 24:
                    com.alibaba.fastjson.JSONObject jsonMerge4 = new com.alibaba.fastjson.JSONObject();
                    jsonMerge4.put("isGuide", true);
                    // Opens the VR scene view in guide mode with the default survey type.
                    eidtMeasure("survey_vr_scene_view", jsonMerge4.toJSONString(), "", false);
                    break;
                case 25://户型图页面创建VR采集引导
                    // Guide-mode photo view with creation not permitted. fileCreatData carries the
                    // default name for the capture.
                    com.alibaba.fastjson.JSONObject fileCreatData = new com.alibaba.fastjson.JSONObject();
                    fileCreatData.put("name","VR采集");
                    com.alibaba.fastjson.JSONObject jsonMerge5 = new com.alibaba.fastjson.JSONObject();
                    jsonMerge5.put("isGuide", true);
                    //permitCreated 是否允许创建
                    //fileCreatData 采集的名称，点位名称
                    jsonMerge5.put("permitCreated", false);
                    jsonMerge5.put("fileCreatData", fileCreatData);
                    eidtMeasure("survey_photoView", jsonMerge5.toJSONString(),"", false);
                    break;
                case 23:
                    if (data != null){
                        // Reopens the photo view with the parameter JSON returned by
                        // VrPhotoActivity. Missing data skips it.
                        eidtMeasure("survey_photoView", data.getStringExtra("photoParameter"),"", false);
                    }
                    break;
                case 19:
                    _parent.getUserInfo();
                    break;
            }
        }
        // Handles a return from the permission settings screen, which only checks for
        // RESULT_CANCELED. The version path re-checks storage first, while the Excel path calls
        // downloadExcel without checking.
        if( requestCode == GPValues.JIA_PERMISSION_BACK && resultCode == Activity.RESULT_CANCELED ){
            if(permissionInitFlag){
                if(JMMPermissionUtil.checkExternalStoragePermissionOnly(activity))
                    MyApplication.getInstance().checkVersion(false);
            }else{
                downloadExcel();
            }

        }
    }

    /**
     * The merge flag is passed to the SDK as "mergeSurveyChanged", and creation is permitted in
     * this view.
     */
    private void openView(boolean merge) {
        if (openCaiGai) {
            com.alibaba.fastjson.JSONObject jsonMerge = new com.alibaba.fastjson.JSONObject();
            jsonMerge.put("isGuide", false);
            jsonMerge.put("permitCreated", true);
            jsonMerge.put("mergeSurveyChanged", merge);
            eidtMeasure("survey_chai_gai_view", jsonMerge.toJSONString(), "HOUSE_CHAIGAI",  false);//打开拆改视图
        }
    }

    /**
     * The dialog result is a comma-separated string: village, building, then bedroom, living and
     * washing room counts. For example, "A,3,2,1,1" gives village A, building 3 and counts 2, 1
     * and 1. The parent's house is replaced before the server confirms it, with no id until
     * createHouse succeeds.
     */
    private void createHouseDialog() {
        new JiaAddHouseDialog(new CallBack<String>() {
            @Override
            public void execute(String houseState) {
                super.execute();
                String[] arr = houseState.split(",");
                _parent.houseBean = new MJHouseBean();
                _parent.houseBean.setVillage(arr[0]);
                _parent.houseBean.setBuildingNo(arr[1]);
                _parent.houseBean.setCreatedTime(System.currentTimeMillis());
                // A non-numeric count stops parsing at that field. For example, "A,3,x,1,1" sets
                // no bedroom, living or washing counts. Fewer than five fields throws on the
                // missing index.
                try {
                    _parent.houseBean.setBeddingRooms(Integer.parseInt(arr[2]));
                    _parent.houseBean.setLivingRooms(Integer.parseInt(arr[3]));
                    _parent.houseBean.setWashingRooms(Integer.parseInt(arr[4]));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                createHouse();//创建房屋
            }
        }, null).
                createAndShowDialog(activity);
    }

    /**
     * Sends the new house's fields with an empty house id and opens the floor plan. The callback
     * maps the SDK's errorCode to state updates or handler messages.
     */
    private void createHouse() {
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("village", _parent.houseBean.getVillage());
        jsonObject.put("buildingNo", _parent.houseBean.getBuildingNo());
        jsonObject.put("beddingRooms", _parent.houseBean.getBeddingRooms());
        jsonObject.put("livingRooms", _parent.houseBean.getLivingRooms());
        jsonObject.put("washingRooms", _parent.houseBean.getWashingRooms());
        MJSdk.createSurveyWithHouseIdForNormal(activity, "" ,
                "_id",false, "survey_planeView", jsonObject.toJSONString(), new MJSdk.CallBackToAppListener() {
                    @Override
                    public void onEvent(String result) {
                        LogUtil.trace("createSurveyWithHouseId onEvent= " +result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int errorCode = jsonObject.optInt("errorCode");
                            String errorMessage = jsonObject.optString("errorMessage");
                            // The new house id comes from the "identifer" object's "_id". The
                            // parent's house then gets that id and the id is saved under
                            // "houseId".
                            JSONObject tmpObj = jsonObject.optJSONObject("identifer");
                            Message msg = mHandler.obtainMessage();
                            final JSONObject result1;
                            if (jsonObject.has("result")) {
                                result1 = jsonObject.getJSONObject("result");
                            } else {
                                result1 = new JSONObject();
                            }
                            if (errorCode == 0) {
                                if (tmpObj != null) {
                                    String houseId = tmpObj.optString("_id");
                                    if (!TextUtils.isEmpty(houseId)) {
                                        _parent.createHouseId = houseId;
                                        _parent.houseBean._id = houseId;//赋值新的houseId

                                        String fileId = jsonObject.optString("runFileId");
                                        if (!TextUtils.isEmpty(fileId)) {selectedFileId = fileId;}
                                        SPUtil.getInstance(activity).setSP("houseId",_parent.houseBean._id);
                                    }
                                }
                            } else if (errorCode == -1204) {
                                // getString throws JSONException when a key is missing. The catch
                                // below only prints it, so no message is sent.
                                final String panoramaPhotoUrl = result1.getString("panoramaPhotoUrl");
                                final String panoramaPhoto = result1.getString("panoramaPhoto");
                                // Unlike eidtMeasure, this path needs a non-empty remote URL. A
                                // local-only photo is not shown here.
                                if (panoramaPhotoUrl != null && !panoramaPhotoUrl.isEmpty()) {
                                    msg.what = DOWNLOAD_PHOTO_WHAT;
                                    Bundle bundle = new Bundle();
                                    bundle.putString("filePath", panoramaPhotoUrl);
                                    bundle.putString("panoramaPhoto", panoramaPhoto);
                                    msg.setData(bundle);
                                    mHandler.sendMessage(msg);
                                }
                            } else if (errorCode == -1206) {
                                final int seqNo = result1.optInt("seqNo");
                                if (seqNo >= 0) {
                                    int x = result1.optInt("x");
                                    int y = result1.optInt("y");
                                    msg.what = MJ_CAPTURE_VR_PHOTO_STEP_WHAT;
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("seqNo", seqNo);
                                    bundle.putInt("x", x);
                                    bundle.putInt("y", y);
                                    msg.setData(bundle);
                                    mHandler.sendMessage(msg);
                                    // The SDK's base activity is finished after the message is
                                    // queued, so VrPhotoActivity opens in its place.
                                    MJSdk.getInstance().pSdkBaseActivity.finish();
                                }
                            } else if (errorCode == -1000) {
                                // The handler refreshes the view because createHouseId was set on
                                // the earlier success, then fetches base info.
                                mHandler.sendEmptyMessage(EDIT_HOUSE_COMPLETE_WHAT);
                            } else if (errorCode == -1200) {
                                msg.what = OPEN_SOS_HELP_WHAT;
                                Bundle bundle = new Bundle();
                                bundle.putString("url",jsonObject.optJSONObject("result").optString("url"));
                                msg.setData(bundle);
                                mHandler.sendMessage(msg);
                            } else if (errorCode == -1201) {
                                // 不做处理
                            } else if (errorCode != -1001 && errorCode != -1300) {
                                msg.what = FAIL_WHAT;
                                Bundle bundle = new Bundle();
                                // Positive codes get a fixed "create failed" prefix followed by
                                // "，" and the message. Other codes show the SDK's message alone.
                                if(errorCode > 0){
                                    bundle.putString("message", "量房创建失败，请重试：" + (TextUtils.isEmpty(errorMessage) ? "" : "，" + errorMessage));
                                }else {
                                    bundle.putString("message", errorMessage);
                                }
                                msg.setData(bundle);
                                mHandler.sendMessage(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Opens an SDK survey view for the current house, so houseBean must be non-null. lookCase
     * decides whether -1201 opens the video help.
     */
    private void eidtMeasure(final String viewName, String viewTypeParameterJson, String houseSurveyType,  final boolean lookCase) {
        // An empty parameter string is replaced by {"permitCreated":false}, so the SDK does not
        // create files by default. A null string would throw here.
        if (viewTypeParameterJson.isEmpty()) {
            com.alibaba.fastjson.JSONObject forceJS = new com.alibaba.fastjson.JSONObject();
            forceJS.put("permitCreated", false);
            viewTypeParameterJson = forceJS.toJSONString();
        }
        // A null or empty type falls back to "HOUSE_SURVEY".
        String houseSurveyTypeTmp = "HOUSE_SURVEY";
        if(!TextUtils.isEmpty(houseSurveyType)) houseSurveyTypeTmp = houseSurveyType;
        MJSdk.editSurveyViewWithHouseId(activity, _parent.houseBean._id,
                "_id", viewName, houseSurveyTypeTmp, viewTypeParameterJson, new MJSdk.CallBackToAppListener() {
                    @Override
                    public void onEvent(String result) {
                        LogUtil.trace("editSurveyViewWithHouseId onEvent= " +result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int errorCode = jsonObject.optInt("errorCode");
                            String errorMessage = jsonObject.optString("errorMessage");
                            Message msg = mHandler.obtainMessage();
                            final JSONObject result1;
                            if (jsonObject.has("result")) {
                                result1 = jsonObject.getJSONObject("result");
                            } else {
                                result1 = new JSONObject();
                            }
                            if (errorCode == 0) {
                                // A non-empty "createdFileId" becomes the selected file. Results
                                // without it leave the previous selection in place.
                                if (result1.has("createdFileId")) {
                                    String fileId = result1.getString("createdFileId");
                                    if (!TextUtils.isEmpty(fileId)) {
                                        selectedFileId = fileId;
                                    }
                                }
                            } else if (errorCode == -1000) {
                                mHandler.sendEmptyMessage(EDIT_HOUSE_COMPLETE_WHAT);
                            } else if (errorCode == -1204) {
                                final String panoramaPhotoUrl = result1.getString("panoramaPhotoUrl");
                                final String panoramaPhoto = result1.getString("panoramaPhoto");
                                // Either a local file or a remote URL is enough. The handler plays
                                // the local file directly when the URL is empty.
                                if (panoramaPhoto != null && !panoramaPhoto.isEmpty()
                                        || panoramaPhotoUrl != null && !panoramaPhotoUrl.isEmpty()) {
                                    //panoramaPhotoUrl是全景地址
                                    msg.what = DOWNLOAD_PHOTO_WHAT;
                                    Bundle bundle = new Bundle();
                                    bundle.putString("filePath", panoramaPhotoUrl);
                                    bundle.putString("panoramaPhoto", panoramaPhoto);
                                    msg.setData(bundle);
                                    mHandler.sendMessage(msg);
                                }
                            } else if (errorCode == -1200) {
                                msg.what = OPEN_SOS_HELP_WHAT;
                                Bundle bundle = new Bundle();
                                bundle.putString("url",jsonObject.optJSONObject("result").optString("url"));
                                msg.setData(bundle);
                                mHandler.sendMessage(msg);
                            } else if (errorCode == -1201) {
                                if (lookCase) {
                                    msg.what = OPEN_VIDEO_HELP_WHAT;
                                    mHandler.sendMessage(msg);
                                }
                            }else if(errorCode == -1206){
                                final int seqNo = result1.optInt("seqNo");
                                if(seqNo >= 0){
                                    int x = result1.optInt("x");
                                    int y = result1.optInt("y");
                                    msg.what = MJ_CAPTURE_VR_PHOTO_STEP_WHAT;
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("seqNo", seqNo);
                                    bundle.putInt("x", x);
                                    bundle.putInt("y", y);
                                    msg.setData(bundle);
                                    mHandler.sendMessage(msg);
                                    MJSdk.getInstance().pSdkBaseActivity.finish();
                                }
                            } else if (errorCode != -1001 && errorCode != -1300) {
                                msg.what = FAIL_WHAT;
                                Bundle bundle = new Bundle();
                                bundle.putString("message", errorMessage);
                                msg.setData(bundle);
                                mHandler.sendMessage(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any denied entry makes the whole request count as denied. An empty grantResults array
        // leaves this true, so it is handled as a grant.
        boolean permissionGranted = true;
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                permissionGranted = false;
                break;
            }
        }
        // Only one callback receives the result: a camera request goes to the camera helper;
        // otherwise permissionInitFlag starts true and routes it to the version-check helper; the
        // first Excel export click sets it false, and nothing shown sets it back, so later grants
        // go to the Excel helper.
        if (permissionGranted) {
            // 获取存储空间权限时，修改存储权限隐私政策开启状态，SPUtil存值为open
            AccountManager.getInstance().setExternalStoragePrivacyState("open");
            if (mPermissionUtil3 != null && Arrays.asList(permissions).contains(Manifest.permission.CAMERA)) {
                mPermissionUtil3.onRequestPermissionsResult(requestCode, permissions, grantResults);
            } else if (permissionInitFlag) {
                mPermissionUtil2.onRequestPermissionsResult(requestCode, permissions, grantResults);
            } else {
                mPermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        } else {
            // 不同意获取的话就关闭存储权限隐私政策开启项，SPUtil存值为prohibit
            AccountManager.getInstance().setExternalStoragePrivacyState("prohibit");
        }
    }

    /**
     * Holds the views this fragment reads. initViewDisplay, showHouse, updateView, setVipState and
     * initListener use its fields directly after injection.
     */
    class ActivityViewHolder implements UnMixable {
        RelativeLayout add_for_no_data;
        TextView book;
        LinearLayout has_data_view;
        RelativeLayout img_add_house;
        ImageView img_drawer;
        ImageView img_floor_plan;
        RelativeLayout img_house_list;
        RelativeLayout layout_head;
        RelativeLayout layout_house_info;
        RelativeLayout list_for_no_data;
        LinearLayout no_data_view;
        TextView reportForm;
        TextView text_cad_export;
        TextView text_products_list;
        TextView txt_house_name;
        TextView txt_house_time;
        TextView txt_title;
        TextView userList;
        RelativeLayout view_auto_draw;
        RelativeLayout view_chaigai;
        RelativeLayout view_photo_site;
        RelativeLayout view_products_list;
        RelativeLayout vip_opened;
    }

}
