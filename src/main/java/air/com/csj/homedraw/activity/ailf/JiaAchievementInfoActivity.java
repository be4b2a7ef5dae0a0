/*
 * Shows one surveyed house's archive as four top tabs: VR, drawings, lists and photos, with
 * sub-tabs under the last three. initViewDisplayHead reads the intent extras, fills the header,
 * builds every tab and registers the listeners. Choosing a tab hides all panels through
 * initWebView, then shows one panel and fetches its data. Server, SDK, OSS and downloader
 * callbacks post Messages to MyHandler, which updates the views. drawingType and cadType decide
 * which drawing is fetched, downloaded, named and shared, and downloadUrl caches the CAD link
 * between the download and share steps.
 */
package air.com.csj.homedraw.activity.ailf;

import air.com.csj.homedraw.MyApplication;
import air.com.csj.homedraw.R;
import air.com.csj.homedraw.activity.JiaZoomImageViewActivity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jalreza.lib.MJSdk;
import cn.valririo.bean.JiaDrawingBean;
import cn.valririo.bean.JiaHouseModuleBean;
import cn.valririo.bean.JiaHydroelectricDetailed;
import cn.valririo.bean.JiaHydroelectricDetailedItem;
import cn.valririo.bean.JiaHydroelectricDetailedListBean;
import cn.valririo.bean.MJHouseBean;
import cn.valririo.bean.MJSdkReqBean;
import cn.valririo.common.CallBack;
import cn.valririo.common.Config;
import cn.valririo.common.GPActionCode;
import cn.valririo.common.ImageLoaderUtil;
import cn.valririo.common.Utils;
import cn.valririo.dialog.JiaBaseDialog;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.request.JiaCreateDrawingRequest;
import cn.valririo.request.JiaGetDrawingRequest;
import cn.valririo.request.JiaGetTaskRoomVRRequest;
import cn.valririo.request.JiaShareCADToSjjRequest;
import cn.valririo.response.JiaBaseResponse;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.toolkit.IntentUtil;
import cn.valririo.util.AppUtil;
import cn.valririo.util.FormatUtil;
import cn.valririo.util.GPValues;
import cn.valririo.util.GlideUtil;
import cn.valririo.util.LogUtil;
import cn.valririo.util.OSUtil;
import cn.valririo.util.SPRoomVRUtil;
import cn.valririo.util.UmengAppUtil;
import cn.valririo.widget.CustomTextPicker;
import cn.valririo.widget.DrawingView;
import cn.valririo.widget.ItemHydroelectricDetailedList;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.jalreza.bean.MJSdkPhotoBean;
import com.jalreza.bean.MJSdkPhotoReq;
import com.jalreza.imagenote.JMMPhotoGridGroup;
import com.jalreza.utils.GSONUtil;
import com.jalreza.utils.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 量房档案详情
 */

public class JiaAchievementInfoActivity extends BaseTitleActivity {

    /**
     * Returned to the base class by initViewHolder; its fields are the views that every method
     * below reads and toggles.
     */
    private ActivityViewHolder viewHolder = new ActivityViewHolder();

    private MJHouseBean houseBean;                              //房子实体
    private String houseId;                                     //房子id
    private String designId;                                    //设计id
    /**
     * Together with vrUrl, decides the VR panel's start: when both are empty, initViewDisplayHead
     * asks the server for room files instead of calling showVRData.
     */
    private String requestId;                                   //vr生成的id
    private String vrUrl;                                       //vr生成的url
    private String sceneId;                                     //vr生成的scene
    /**
     * Survey file id from the module extra. It selects the structure drawing, the matching VR room
     * file and the colour-image identifier "thumb_image_" + fileId.
     */
    private String fileId;                                      //文件id

    /**
     * Set from the GET_AREA_LIST_WHAT message before the area page is loaded, so that the page's
     * About_Arr callback finds it filled.
     */
    private String sListInfo;                                   //面积清单
    /**
     * Holds a local image path, since it is read with BitmapFactory.decodeFile. It starts as ""
     * and an empty value means there is no colour image to show.
     */
    private String caituImageUrl;                               //彩图地址
    /**
     * Set to 0 in initViewDisplayHead and not changed anywhere in this class, so
     * JsCallback_onJSMsg's type check always passes.
     */
    private int h5Type;                                         //H5清单类型

    /**
     * Created in initViewDisplayHead with no Looper argument, so it runs messages on the thread
     * that created it. Every callback below hands its results over through it.
     */
    MyHandler myHandler;                                        //信息接收器

    /**
     * Stops createDrawing from sending a second request while one is open; every outcome of that
     * request sets it back to false.
     */
    private boolean isDrawCreateing = false;                    //是否在创建ＣＡＤ

    /**
     * Always changed together with drawingType by the drawing sub-tabs: "structure" goes with 1
     * and "furniture" with 4.
     */
    private String cadType;                                     //ＣＡＤ类型
    /**
     * Used as a switch key in getFileName, downloadDrawingDialog and shareFile, which also handle
     * 2, 3 and 5; this class itself only sets 1 and 4.
     */
    private int drawingType;                                    //ＣＡＤ返回简单类型
    /**
     * Remembers the last photo and list sub-tab, so reselecting the top tab reopens the same
     * sub-panel instead of the first.
     */
    private int photoState;                                     //现场照片状态
    private int listState;                                      //面积清单状态

    // 分享方式
    private List<String> contentList;
    /**
     * One picker, created once in initViewDisplayHead and refilled by testPackageIsInstallDialog
     * each time a CAD file is ready to share.
     */
    private CustomTextPicker customTextPicker;
    /**
     * Maps a package name to its app label. The picker shows labels, and its handler finds the
     * package again by comparing labels. Entries are added but never removed here.
     */
    private Map<String, Object> mMap;

    // 进度条
    private final int UIMSG_DOWNLOAD_PROGRESS = 0x00;
    /**
     * Last percentage posted to the handler. A new value is posted only when it is greater than
     * mCurrProgress + mProgressStep; with a step of 0, each whole-percent rise is posted.
     */
    private int mCurrProgress;              // 当前已经下载到哪个百分比
    private int mProgressStep = 0;          // 进度条一次跳动步长
    /**
     * Id returned by PRDownloader for the current CAD download, set back to 0 on cancel or error.
     */
    private int downloadIdOne;

    /**
     * These are the message codes MyHandler switches on, and each background callback posts one of
     * them. They must stay distinct from one another and from UIMSG_DOWNLOAD_PROGRESS (0), or a
     * message would reach the wrong case.
     */
    public final int DOWNLOAD_DRAWING_WHAT = 0x46;                 //CAD下载url成功
    public final int DOWNLOAD_DRAWING_FAIL_WHAT = 0x47;            //CAD下载url失败

    private final int DOWNLOAD_IMAGE_WHAT = 0x64;                   //下载VR成功
    private final int DOWNLOAD_FAIL_WHAT = 0x65;                    //下载VR失败
    private final int DOWNLOAD_PHOTO_WHAT = 0x66;                   //下载vr url成功
    private final int GET_AREA_LIST_WHAT = 0x67;                    //获取面积清单
    private final int FAIL_WHAT = 0x15;                             //操作失败

    public final int MANUAL_SYNCHRONIZATION_WHAT = 0x3c;                   //同步成功
    public final int MANUAL_SYNCHRONIZATION_FAIL_WHAT = 0x3d;              //同步失败
    private final int GET_DETAILED_LIST = 0x78;                     //获取水电清单详情

    /**
     * Filled by getShuiDianList from the result keys "eletric", "water" and "other", and read by
     * showSuiDianData.
     */
    JiaHydroelectricDetailedListBean eletric;               //电清单
    JiaHydroelectricDetailedListBean water;                 //水清单
    List<JiaHydroelectricDetailedItem> other;               //其他清单

    public final int OPEN_SOS_HELP_WHAT = 0x83;         //救援页面
    public final int CAPTURE_CAITU_COMPLETE = 0x84;         //采图成功

    /**
     * Drawing groups built by getDrawing from the returned URLs; showDrawing sorts them and shows
     * one DrawingView per group.
     */
    private List<JiaDrawingBean> drawingModelList;              //CAD url列表
    /**
     * Collects the plan images and the "拆改前" image, shown first and with its image made visible.
     */
    private JiaDrawingBean floorDrawingModel;               //图纸数据
    /**
     * Absolute CAD link, built as GPActionCode.IP plus the relative path the SDK returns. An empty
     * value makes the download and the second share target ask the SDK first.
     */
    private String downloadUrl;                                 //图纸下载url

    /**
     * Compile-time constants, so they can serve as case labels in the picker's switch. They are
     * also the keys of mMap and the names passed to isInstall.
     */
    public final String SJJ_PACK_NAME = "com.dphome";
    public final String WX_PACK_NAME = "com.tencent.mm";                       //微信包名

    /**
     * WeChat API handle built with the app id; both sharedCaiTu and shareFile send through it.
     */
    private IWXAPI wxapi;
    /**
     * Photo grid for the on-site photos, added to photo_view_container. It also receives
     * onActivityResult so that its own picker results come back to it.
     */
    private JMMPhotoGridGroup photoGrpup;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_task_achievement_info;
    }

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    /**
     * Sets up the whole screen. It needs the extras "bean_extra" (MJHouseBean) and "bean_extra2"
     * (JiaHouseModuleBean), because both are dereferenced at once. It reads "id_extra" as
     * designId, "string_extra3" as sceneId, and "boolean_extra", which when true keeps the
     * module's vrUrl unused.
     */
    @Override
    protected void initViewDisplayHead() {
        viewHolder.mjsdk_head_title.setText("量房档案");
        caituImageUrl = "";
        photoState = 0;
        listState = 0;
        drawingType = 1;
        cadType = "structure";
        contentList = new ArrayList<>();
        mMap = new HashMap<>();

        // A missing "bean_extra" throws a NullPointerException at houseBean._id below; the same
        // goes for a missing "bean_extra2" at module.requestId.
        houseBean = (MJHouseBean) getIntent().getSerializableExtra("bean_extra");
        designId = getIntent().getStringExtra("id_extra");

        myHandler = new MyHandler();
        JiaHouseModuleBean module = (JiaHouseModuleBean) getIntent().getSerializableExtra("bean_extra2");
        requestId = module.requestId;
        // When boolean_extra is true, vrUrl stays null, so the VR panel depends on requestId or on
        // the server room list.
        boolean boo = getIntent().getBooleanExtra("boolean_extra", false);
        fileId = module._id;
        if (!boo) {
            vrUrl = module.vrUrl;
        }
        houseId = houseBean._id;
        String address = houseBean.village + houseBean.buildingNo;
        sceneId = getIntent().getStringExtra("string_extra3");
        String time = houseBean.createdAt;
        // Builds the room summary from three counts; for example 3 bedrooms, 2 living rooms and 1
        // bathroom give "3室2厅1卫".
        String pattern = houseBean.beddingRooms + "室" + houseBean.livingRooms + "厅" + houseBean.washingRooms + "卫";
        LogUtil.debug("houseId = " + houseId);
        LogUtil.debug("requestId = " + requestId);
        LogUtil.debug("vrUrl = " + vrUrl);
        LogUtil.debug("fileId = " + fileId);
        LogUtil.debug("sceneId = " + sceneId);
        viewHolder.txt_task_address.setText(address);
        viewHolder.txt_task_time.setText(time);
        viewHolder.txt_task_pattern.setText(pattern);
        // House thumbnail URL from the server address and houseId, with the rest of the path
        // fixed; Glide loads it into the header image.
        String img = GPActionCode.IP + "/house/thumb/" + houseId + "/164/128/185386/F5F5F5";
        GlideUtil.getInstance(activity).displayImage(img, viewHolder.img_house);

        h5Type = 0;
        // Registers the bridge before any page is loaded. WebView exposes an added interface only
        // from the next page load on, and AreaList.html must find mjAreaList there.
        viewHolder.web_view_area.addJavascriptInterface(new JavaScriptObject(), "mjAreaList");

        cadType = "structure";
        floorDrawingModel = new JiaDrawingBean();
        drawingModelList = new ArrayList<>();

        // The grid gets houseId, the key field "_id" and a file key such as "house_<houseId>", and
        // it is shown with no header and with its new-photo button.
        photoGrpup = new JMMPhotoGridGroup(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewHolder.photo_view_container.addView(photoGrpup, lp);
        String houseType = "house";
        String sKEY_ID = "_id";
        String houseFileKey = houseType + "_" + houseId;
        photoGrpup.initData(houseId, sKEY_ID, houseFileKey);
        photoGrpup.showHeader(false);
        photoGrpup.showNewButton(true);

        // The order of addTab calls fixes the indexes the listener below switches on: 0 VR, 1
        // drawings, 2 lists, 3 photos. Adding the first tab selects it before any listener exists,
        // so the first tab's highlight colour is set by hand here.
        View tab1 = initTab(R.drawable.task_table_icon_vr, "VR");
        TextView name = tab1.findViewById(R.id.txt_tab_name);
        name.setTextColor(getResources().getColor(R.color.house_show_table_text));
        viewHolder.layout_tab.addTab(viewHolder.layout_tab.newTab().setCustomView(tab1));
        View tab2 = initTab(R.drawable.task_table_icon_hx, "图纸");
        viewHolder.layout_tab.addTab(viewHolder.layout_tab.newTab().setCustomView(tab2));
        View tab3 = initTab(R.drawable.task_table_icon_mj, "清单");
        viewHolder.layout_tab.addTab(viewHolder.layout_tab.newTab().setCustomView(tab3));
        View tab4 = initTab(R.drawable.task_table_icon_tp, "照片");
        viewHolder.layout_tab.addTab(viewHolder.layout_tab.newTab().setCustomView(tab4));

        // Sub-tabs for the lists: index 0 is the area list and 1 is the wiring and plumbing list,
        // matching list_tab's listener. The first one is highlighted by hand for the same reason.
        View tab0 = initTab2("面积清单");
        name = tab0.findViewById(R.id.txt_tab_name);
        name.setTextColor(getResources().getColor(R.color.house_show_table_text));
        viewHolder.list_tab.addTab(viewHolder.list_tab.newTab().setCustomView(tab0));
        View tab5 = initTab2("水电清单");
        viewHolder.list_tab.addTab(viewHolder.list_tab.newTab().setCustomView(tab5));

        // Drawing sub-tabs: index 0 goes with drawingType 1 ("structure") and index 1 with
        // drawingType 4 ("furniture"), the pair set at the top of this method.
        View tab6 = initTab2("原始图纸");
        name = tab6.findViewById(R.id.txt_tab_name);
        name.setTextColor(getResources().getColor(R.color.house_show_table_text));
        viewHolder.draw_tab.addTab(viewHolder.draw_tab.newTab().setCustomView(tab6));
        View tab7 = initTab2("布局图纸");
        viewHolder.draw_tab.addTab(viewHolder.draw_tab.newTab().setCustomView(tab7));

        // Photo sub-tabs: index 0 shows the on-site photo grid and index 1 shows the colour floor
        // plan.
        View tab9 = initTab2("现场照片");
        name = tab9.findViewById(R.id.txt_tab_name);
        name.setTextColor(getResources().getColor(R.color.house_show_table_text));
        viewHolder.photo_tab.addTab(viewHolder.photo_tab.newTab().setCustomView(tab9));
        View tab10 = initTab2("户型彩图");
        viewHolder.photo_tab.addTab(viewHolder.photo_tab.newTab().setCustomView(tab10));

        // The VR tab is selected from the start without a listener call, so its content is loaded
        // here. With no requestId and no vrUrl, the server room list may supply a panorama
        // instead.
        if (TextUtils.isEmpty(requestId) && TextUtils.isEmpty(vrUrl)) {
            getRoomVRList();
        } else {
            viewHolder.layout_vr.setVisibility(View.VISIBLE);
            showVRData();
        }
        wxapi = WXAPIFactory.createWXAPI(activity, GPActionCode.WeiXin_AppId);

        // Runs when the user picks a share target. It finds the mMap entry whose label equals the
        // chosen text and acts on that entry's package name. The inner break ends the loop after
        // the first match, and the loop is bounded by the map size taken before it starts.
        customTextPicker = new CustomTextPicker(activity, new CustomTextPicker.ResultHandler() {
            @Override
            public void handle(TextView textView, final String text) {
                Set<Map.Entry<String, Object>> set =  mMap.entrySet();
                Iterator<Map.Entry<String, Object>> it = set.iterator();
                for (int i = 0,len = mMap.size(); i < len; i ++){
                    Map.Entry<String, Object> entry = it.next();
                    String key = entry.getKey();
                    String val = (String) entry.getValue();
                    if (text.equals(val)) {
                        switch (key) {
                            // WeChat choice: goes straight to the "download succeeded" dialog,
                            // whose confirm button shares the file through WeChat.
                            case WX_PACK_NAME:
                                // 微信
                                hideProgressDialog();
                                downloadSucceedDialog();
                                break;
                            // When no download URL is cached yet, the SDK is asked for one. That
                            // request is asynchronous, so this choice ends there and no share
                            // request is built without a URL.
                            case SJJ_PACK_NAME:
                                final String filePath = AppUtil.getStorageRootPath();
                                final String fileName = getFileName();
                                if (TextUtils.isEmpty(downloadUrl)) {
                                    getDownloadDrawingUrlBySDK();
                                    break;
                                }

                                // Asks the SDK synchronously for the current token. result.userId
                                // becomes the phone field of the share request, and a non-zero
                                // errorCode returns from handle without sending anything.
                                MJSdkReqBean.SdkGetTokenReq sdkGetTokenReq = new MJSdkReqBean.SdkGetTokenReq();
                                String getTokenRsp = MJSdk.getInstance().Execute(sdkGetTokenReq.getString());
                                String phone = "";
                                try {
                                    JSONObject rsp = new JSONObject(getTokenRsp);
                                    int errorCode = rsp.optInt("errorCode");
                                    String errorMessage = rsp.optString("errorMessage");
                                    if(errorCode == 0) {
                                        phone = rsp.optJSONObject("result").getString("userId");
                                    }
                                    else {
                                        return;
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Description text is the village, plus a space and the building
                                // number when that is present; for example "Village" and "B2" give
                                // "Village B2".
                                String tips = houseBean.village;
                                if(!TextUtils.isEmpty(houseBean.buildingNo)) {
                                    tips = tips + ' ' + houseBean.buildingNo;
                                }

                                JiaShareCADToSjjRequest request = new JiaShareCADToSjjRequest();
                                request.body.phone = phone;
                                request.body.file = downloadUrl;
                                request.body.describe = tips;
                                request.body.sign = "YOUR_SIGN";

                                // No further call is made on the task object, the same pattern as
                                // every JiaBaseAsyncHttpTask in this class. Its result arrives in
                                // onNormal, which only shows the server message here.
                                new JiaBaseAsyncHttpTask(activity, request) {
                                    @Override
                                    public void onNormal(JiaBaseResponse response, String msg, String data) {
                                        ToastUtil.showMessage(msg);
                                    }

                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onFinish() {
                                    }
                                };
                                break;
                        }
                        break;
                    }
                }
            }
        });
        customTextPicker.setIsLoop(false); // 不允许循环滚动

        // Top-tab switching. initWebView hides all four panels first, so only the chosen panel is
        // left visible. The drawing tab fetches again on every selection, and the list and photo
        // tabs reopen the sub-panel stored in listState or photoState.
        viewHolder.layout_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View custom = tab.getCustomView();
                if (custom != null) {
                    initWebView();
                    TextView name = custom.findViewById(R.id.txt_tab_name);
                    name.setTextColor(getResources().getColor(R.color.mjsdk_common_mainColor));
                    int index = tab.getPosition();
                    switch (index) {
                        case 0:
                            //vr
                            viewHolder.layout_vr.setVisibility(View.VISIBLE);
                            showVRData();
                            break;
                        case 1:
                            //图纸
                            viewHolder.layout_draw_wrapper.setVisibility(View.VISIBLE);
                            getDrawing();
                            break;
                        case 2:
                            //清单
                            viewHolder.view_list_wrapper.setVisibility(View.VISIBLE);
                            initListView();
                            // Restores the sub-list last chosen in list_tab. initListView has just
                            // hidden both lists, so only the matching one becomes visible.
                            if (listState == 0) {
                                viewHolder.web_view_area.setVisibility(View.VISIBLE);
                                getAreaList();
                            } else {
                                viewHolder.layout_electricity_wrapper.setVisibility(View.VISIBLE);
                                getShuiDianList();
                            }
                            break;
                        case 3:
                            //照片
                            viewHolder.photo_view_container_wrapper.setVisibility(View.VISIBLE);
                            if (photoState == 0) {
                                viewHolder.photo_view_container_box.setVisibility(View.VISIBLE);
                                viewHolder.house_caitu_box.setVisibility(View.GONE);
                            } else {
                                viewHolder.house_caitu_box.setVisibility(View.VISIBLE);
                                viewHolder.photo_view_container_box.setVisibility(View.GONE);
                            }
                            break;
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View custom = tab.getCustomView();
                if (custom != null) {
                    TextView name = custom.findViewById(R.id.txt_tab_name);
                    name.setTextColor(getResources().getColor(R.color.jia_grey_1));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Sub-list switching. Both lists are hidden first, then listState is stored and the chosen
        // list is fetched again, so each selection reloads from the engine.
        viewHolder.list_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View custom = tab.getCustomView();
                if (custom != null) {
                    initListView();
                    TextView name = custom.findViewById(R.id.txt_tab_name);
                    name.setTextColor(getResources().getColor(R.color.mjsdk_common_mainColor));
                    int index = tab.getPosition();
                    switch (index) {
                        case 0:
                            //面积清单
                            listState = 0;
                            viewHolder.web_view_area.setVisibility(View.VISIBLE);
                            getAreaList();
                            break;
                        case 1:
                            //水电清单
                            listState = 1;
                            viewHolder.layout_electricity_wrapper.setVisibility(View.VISIBLE);
                            getShuiDianList();
                            break;
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View custom = tab.getCustomView();
                if (custom != null) {
                    TextView name = custom.findViewById(R.id.txt_tab_name);
                    name.setTextColor(getResources().getColor(R.color.jia_grey_1));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Switching the drawing kind changes both drawingType and cadType before getDrawing,
        // because the request's file id and type depend on that pair.
        viewHolder.draw_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View custom = tab.getCustomView();
                if (custom != null) {
                    TextView name = custom.findViewById(R.id.txt_tab_name);
                    name.setTextColor(getResources().getColor(R.color.mjsdk_common_mainColor));
                    int index = tab.getPosition();
                    switch (index) {
                        case 0:
                            //原始图纸
                            drawingType = 1;
                            cadType = "structure";
                            getDrawing();
                            break;
                        case 1:
                            //布局图纸
                            drawingType = 4;
                            cadType = "furniture";
                            getDrawing();
                            break;
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View custom = tab.getCustomView();
                if (custom != null) {
                    TextView name = custom.findViewById(R.id.txt_tab_name);
                    name.setTextColor(getResources().getColor(R.color.jia_grey_1));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Each selection of the colour-image tab asks the SDK again through getHouseCaiTu. The
        // on-site grid needs no reload because photoGrpup keeps its own data.
        viewHolder.photo_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View custom = tab.getCustomView();
                if (custom != null) {
                    TextView name = custom.findViewById(R.id.txt_tab_name);
                    name.setTextColor(getResources().getColor(R.color.mjsdk_common_mainColor));
                    int index = tab.getPosition();
                    switch (index) {
                        case 0:
                            //现场照片
                            photoState = 0;
                            viewHolder.photo_view_container_box.setVisibility(View.VISIBLE);
                            viewHolder.house_caitu_box.setVisibility(View.GONE);
                            break;
                        case 1:
                            //户型彩图
                            photoState = 1;
                            viewHolder.house_caitu_box.setVisibility(View.VISIBLE);
                            viewHolder.photo_view_container_box.setVisibility(View.GONE);
                            getHouseCaiTu();
                            break;
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View custom = tab.getCustomView();
                if (custom != null) {
                    TextView name = custom.findViewById(R.id.txt_tab_name);
                    name.setTextColor(getResources().getColor(R.color.jia_grey_1));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Gets the area list from the engine through engineAreaList, with the handler and FAIL_WHAT
     * passed along. A non-null result is posted rather than shown directly, so sListInfo is set in
     * the handler just before showAreaList loads the page that reads it.
     */
    private void getAreaList() {
        com.alibaba.fastjson.JSONObject result = engineAreaList(houseId, myHandler, FAIL_WHAT);
        if (result != null) {
            Message msg = myHandler.obtainMessage(GET_AREA_LIST_WHAT);
            Bundle bundle = new Bundle();
            bundle.putString("areaListStr", result.getString("areaList"));
            msg.setData(bundle);
            myHandler.sendMessage(msg);
        }
    }

    /** The house's wiring, plumbing and other materials as the engine lists them (circuit/get_circuit_consumablesList). */
    private void getShuiDianList() {
        // The three fields are written before GET_DETAILED_LIST is sent, so showSuiDianData on the
        // handler side reads the new values. A null result leaves the earlier lists in place and
        // posts nothing.
        com.alibaba.fastjson.JSONObject result = engineConsumables(houseId, myHandler, FAIL_WHAT);
        if (result != null) {
            eletric = result.getObject("eletric", JiaHydroelectricDetailedListBean.class);
            water = result.getObject("water", JiaHydroelectricDetailedListBean.class);
            other = JSONArray.parseArray(result.getString("other"), JiaHydroelectricDetailedItem.class);
            myHandler.sendEmptyMessage(GET_DETAILED_LIST);
        }
    }

    /**
     * Loads the bundled area-list page from GPValues.RootPath. When the existence check fails it
     * only logs an error, and the page is loaded either way.
     */
    private void showAreaList() {
        String url = "file:" + GPValues.RootPath + "res/web/AreaList.html";
        if (!new File(url).exists()) {
            Log.e("mjlf", "file isnt exist:" + url);
        }
        viewHolder.web_view_area.loadUrl(url);
    }

    /**
     * Rebuilds the three list sections. A section is visible only when its fucai or zhucai group
     * list is non-null and non-empty; the fucai groups are added before the zhucai groups, one
     * ItemHydroelectricDetailedList per group showing the group's name.
     */
    private void showSuiDianData() {
        // 每次显示前清空上次的清单
        viewHolder.layout_electricity.removeAllViews();
        viewHolder.layout_water.removeAllViews();
        viewHolder.layout_other.removeAllViews();
        if (eletric != null && ((eletric.fucai != null && eletric.fucai.size() != 0) || (eletric.zhucai != null && eletric.zhucai.size() != 0))) {
            viewHolder.layout_electricity.setVisibility(View.VISIBLE);
            if (eletric.fucai != null && eletric.fucai.size() != 0) {
                for (JiaHydroelectricDetailed fucai : eletric.fucai) {
                    ItemHydroelectricDetailedList view = new ItemHydroelectricDetailedList(activity);
                    view.setItemData(fucai.items);
                    view.setMaterialsName(fucai.name);
                    view.setMaterialsVisibility(View.VISIBLE);
                    viewHolder.layout_electricity.addView(view);
                }
            }

            if (eletric.zhucai != null && eletric.zhucai.size() != 0) {
                for (JiaHydroelectricDetailed zhucai : eletric.zhucai) {
                    ItemHydroelectricDetailedList view = new ItemHydroelectricDetailedList(activity);
                    view.setItemData(zhucai.items);
                    view.setMaterialsName(zhucai.name);
                    view.setMaterialsVisibility(View.VISIBLE);
                    viewHolder.layout_electricity.addView(view);
                }
            }
        } else {
            viewHolder.layout_electricity.setVisibility(View.GONE);
        }

        if (water != null && ((water.fucai != null && water.fucai.size() != 0) || (water.zhucai != null && water.zhucai.size() != 0))) {
            viewHolder.layout_water.setVisibility(View.VISIBLE);
            if (water.fucai != null && water.fucai.size() != 0) {
                for (JiaHydroelectricDetailed fucai : water.fucai) {
                    ItemHydroelectricDetailedList view = new ItemHydroelectricDetailedList(activity);
                    view.setItemData(fucai.items);
                    view.setMaterialsName(fucai.name);
                    view.setMaterialsVisibility(View.VISIBLE);
                    viewHolder.layout_water.addView(view);
                }
            }

            if (water.zhucai != null && water.zhucai.size() != 0) {
                for (JiaHydroelectricDetailed zhucai : water.zhucai) {
                    ItemHydroelectricDetailedList view = new ItemHydroelectricDetailedList(activity);
                    view.setItemData(zhucai.items);
                    view.setMaterialsName(zhucai.name);
                    view.setMaterialsVisibility(View.VISIBLE);
                    viewHolder.layout_water.addView(view);
                }
            }

        } else {
            viewHolder.layout_water.setVisibility(View.GONE);
        }

        // "other" is a flat item list, not a list of groups, so it becomes one view with an empty,
        // hidden material name.
        if (other == null || other.size() == 0) {
            viewHolder.layout_other.setVisibility(View.GONE);
        } else {
            viewHolder.layout_other.setVisibility(View.VISIBLE);
            ItemHydroelectricDetailedList view = new ItemHydroelectricDetailedList(activity);
            view.setItemData(other);
            view.setMaterialsName("");
            view.setMaterialsVisibility(View.GONE);
            viewHolder.layout_other.addView(view);
        }
    }

    /**
     * Fetches the drawing URLs for the current cadType. drawingType 1 uses the archive's fileId
     * and every other value uses designId. The drawing area is hidden before the request, so old
     * drawings do not stay on screen while it runs.
     */
    private void getDrawing() {
        String fileId;
        if (drawingType == 1) {
            fileId = this.fileId;
        } else {
            fileId = designId;
        }
        viewHolder.srcoll_view.setVisibility(View.GONE);

        String action = String.format("", houseId, fileId, cadType);
        JiaGetDrawingRequest request = new JiaGetDrawingRequest();
        request.setAction(action);
        request.setCmd("get");

        new JiaBaseAsyncHttpTask(activity, request) {
            @Override
            public void onNormal(JiaBaseResponse response, String message, String data) {
                super.onNormal(response, message, data);
                // The list and the plan model are reset before parsing, so drawings from a
                // previous cadType do not mix into the new result.
                drawingModelList.clear();
                floorDrawingModel = new JiaDrawingBean();
                if (TextUtils.isEmpty(data)) {
                    viewHolder.srcoll_view.setVisibility(View.GONE);
                    viewHolder.layout_nodata.setVisibility(View.VISIBLE);
                    return;
                }
                try {
                    // data is a JSON array of URL strings. An empty array, like empty data, shows
                    // the no-data layout. A parse failure leaves the drawing area hidden.
                    org.json.JSONArray array = new org.json.JSONArray(data);
                    if (array.length() == 0) {
                        viewHolder.srcoll_view.setVisibility(View.GONE);
                        viewHolder.layout_nodata.setVisibility(View.VISIBLE);
                    } else {
                        String type = null;
                        JiaDrawingBean bean = null;
                        for (int i = 0; i < array.length(); i++) {
                            String url = array.getString(i);
                            cn.valririo.common.LogUtil.trace("response url= " + url);
                            // Room drawings carry "vertical_<name>/" in the URL. The name is the
                            // text between that marker (9 characters) and the last "/"; for
                            // example ".../vertical_kitchen/1.png" gives "kitchen". Consecutive
                            // URLs with the same name join one group, and a name that comes back
                            // after another name starts a new group.
                            if (url.contains("vertical_")) {
                                String name = url.substring(url.indexOf("vertical_") + 9, url.lastIndexOf("/"));
                                cn.valririo.common.LogUtil.trace("response name= " + name);
                                if (TextUtils.equals(type, name)) {
                                    bean.url.add(url);
                                } else {
                                    bean = new JiaDrawingBean();
                                    bean.name = name;
                                    bean.url.add(url);
                                    drawingModelList.add(bean);

                                    type = name;
                                }
                            } else {
                                // Other URLs are sorted by their text: "拆改前" goes into the plan
                                // model, each "拆改后" URL becomes its own group, and the rest go
                                // into the plan model with a title that follows cadType.
                                if (url.contains("拆改前")) {
                                    floorDrawingModel.name = "拆改前";
                                    floorDrawingModel.url.add(url);
                                } else if (url.contains("拆改后")) {
                                    bean = new JiaDrawingBean();
                                    bean.name = "拆改后";
                                    bean.url.add(url);
                                    drawingModelList.add(bean);
                                } else {
                                    if (cadType == "structure") {
                                        floorDrawingModel.name = "原始平面缩略图";
                                    } else {
                                        floorDrawingModel.name = "布局平面缩略图";
                                    }
                                    floorDrawingModel.url.add(url);
                                }
                            }
                        }
                        showDrawing();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // With no network, or on a server error, the no-data layout is shown in place of the
            // drawings.
            @Override
            public void onNoNet() {
                super.onNoNet();
                viewHolder.srcoll_view.setVisibility(View.GONE);
                viewHolder.layout_nodata.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(String code, String desc) {
                super.onError(code, desc);
                viewHolder.srcoll_view.setVisibility(View.GONE);
                viewHolder.layout_nodata.setVisibility(View.VISIBLE);
            }
        };
    }

    /**
     * Shows the plan model first, then the groups ordered by the R.array.rooms list. A group whose
     * name starts with rooms[i] gets sortNo i, and a later matching entry overrides an earlier
     * one. For example, with rooms {"A","B"}, groups "B1" and "A2" get 1 and 0 and are shown as
     * A2, then B1.
     */
    private void showDrawing() {
        viewHolder.layout_drawing.removeAllViews();
        viewHolder.srcoll_view.setVisibility(View.VISIBLE);
        viewHolder.layout_nodata.setVisibility(View.GONE);

        DrawingView floorView = new DrawingView(activity);
        floorView.setData(floorDrawingModel);
        floorView.setImageVisibility(View.VISIBLE);
        viewHolder.layout_drawing.addView(floorView);

        JiaDrawingBean[] beans;
        beans = drawingModelList.toArray(new JiaDrawingBean[0]);

        String[] rooms = getResources().getStringArray(R.array.rooms);
        for (int i = 0; i < rooms.length; i ++) {
            for (int j = 0; j < beans.length; j ++) {
                if (beans[j].name.startsWith(rooms[i]) == true) {
                    beans[j].sortNo = i;
                }
            }
        }

        // Arrays.sort on objects is stable, so groups with equal sortNo keep the order in which
        // getDrawing built them.
        Arrays.sort(beans, new Comparator<JiaDrawingBean>() {
            @Override
            public int compare(JiaDrawingBean o1, JiaDrawingBean o2) {
                int ret = 0;
                if (o1.sortNo < o2.sortNo) {
                    ret = -1;
                } else if (o1.sortNo > o2.sortNo) {
                    ret = 1;
                }
                return ret;
            }
        });

        for (JiaDrawingBean bean : beans) {
            DrawingView view = new DrawingView(activity);
            view.setData(bean);
            viewHolder.layout_drawing.addView(view);
        }
    }

    /**
     * Asks the server to generate the drawing for the current cadType at 1920x1080, with the same
     * file-id choice as getDrawing. A second call while a request is open is ignored.
     */
    private void createDrawing() {
        if (isDrawCreateing) {
            return;
        }
        isDrawCreateing = true;
        String fileId;
        if (drawingType == 1) {
            fileId = this.fileId;
        } else {
            fileId = designId;
        }

        JiaCreateDrawingRequest request = new JiaCreateDrawingRequest();
        request.setHouseId(houseId);
        request.setFileId(fileId);
        request.setWidth(1920);
        request.setHeight(1080);
        request.setType(cadType);
        new JiaBaseAsyncHttpTask(activity, request) {
            @Override
            public void onNormal(JiaBaseResponse response, String message, String data) {
                super.onNormal(response, message, data);
                // The image caches are cleared so the regenerated drawing is loaded fresh rather
                // than from a cached copy; clearing the disk cache runs on a separate thread.
                // getDrawing then fetches the new list.
                ImageLoaderUtil.getInstance().clearMemory();
                new Thread() {
                    @Override
                    public void run() {
                        ImageLoaderUtil.getInstance().clearDiskCache();
                    }
                }.start();
                getDrawing();
                isDrawCreateing = false;
                hideProgressDialog();
            }

            // Every outcome resets isDrawCreateing and hides the progress dialog that manual sync
            // opened.
            @Override
            public void onError(String code, String desc) {
                super.onError(code, desc);
                isDrawCreateing = false;
                hideProgressDialog();
            }

            @Override
            public void onNoNet() {
                super.onNoNet();
                isDrawCreateing = false;
                hideProgressDialog();
            }
        };
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Sync runs first, and on success MyHandler calls createDrawing, which in turn calls
        // getDrawing again.
        viewHolder.btn_synchronization_create_drawing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manualSynchronizationMeasure();
            }
        });

        // Copies the VR link only when one exists; otherwise shows a toast that the scene address
        // has not been generated.
        viewHolder.btn_copy_vr_url.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(vrUrl)) {
                OSUtil.getInstance(activity).copy(vrUrl);
            }
            else {
                cn.valririo.util.ToastUtil.longToast(activity, "实景地址未生成");
            }
        });

        // controlEdit's return value tells whether the grid is now in edit mode, and the label
        // shows the opposite action.
        viewHolder.photo_view_edit.setOnClickListener(v -> {
            if (photoGrpup.controlEdit()) {
                viewHolder.photo_view_edit_text.setText("取消");
            }
            else {
                viewHolder.photo_view_edit_text.setText("编辑");
            }
        });

        // Records the event through UmengAppUtil, then asks for confirmation before any CAD
        // download starts.
        viewHolder.layout_draw_download.setOnClickListener(v -> {
            UmengAppUtil.downlodeDrawing(activity);
            downloadDrawingDialog();
        });

        // Both buttons open the SDK editor on "survey_thumbImage" with the default request info,
        // and the captured image comes back through eidtMeasure's -1209 branch.
        viewHolder.btn_house_caitu.setOnClickListener(v -> {
            eidtMeasure("survey_thumbImage", "");
        });
        viewHolder.house_caitu_edit.setOnClickListener(v -> {
            eidtMeasure("survey_thumbImage", "");
        });

        // Opens the zoom screen with the local colour-image path in "string_extra3".
        viewHolder.house_caitu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, JiaZoomImageViewActivity.class);
                intent.putExtra("string_extra", "户型彩图");
                intent.putExtra("string_extra3", caituImageUrl);

                activity.startActivity(intent);
            }
        });

        viewHolder.house_caitu_share.setOnClickListener(v -> {
            sharedCaiTu();
        });
    }

    /**
     * Opens the SDK survey view on this file. When the event carries errorCode -1204 and a
     * non-empty panoramaPhotoUrl, that key is posted as DOWNLOAD_PHOTO_WHAT, which downloads the
     * panorama and opens it at once.
     */
    private void openDraw() {
        MJSdk.editSurveyViewWithHouseId(activity, houseId, "_id", "survey_preView", fileId, "", new MJSdk.CallBackToAppListener() {
            @Override
            public void onEvent(String response) {
                LogUtil.debug("editSurveyViewWithHouseId = " + response);
                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(response);
                int err = jsonObject.getInteger("errorCode");
                // fastjson's getInteger returns an Integer, so a response without "errorCode"
                // would fail when it is unboxed into err.
                if(err == -1204) {
                    String panoramaPhotoUrl = jsonObject.getString("panoramaPhotoUrl");
                    if(panoramaPhotoUrl != null && !panoramaPhotoUrl.isEmpty()) {
                        Message msg = myHandler.obtainMessage();
                        msg.what = DOWNLOAD_PHOTO_WHAT;
                        Bundle bundle = new Bundle();
                        bundle.putString("filePath", panoramaPhotoUrl);
                        msg.setData(bundle);
                        myHandler.sendMessage(msg);
                    }
                }
            }
        });
    }

    /**
     * Three states: with vrUrl, the web view loads it; with only requestId, a refresh button calls
     * queryVRResult; with neither, the no-data text is shown. Setting the click listener each time
     * replaces the previous one.
     */
    private void showVRData() {
        if (TextUtils.isEmpty(vrUrl)) {
            if (TextUtils.isEmpty(requestId)) {
                vrNoData();
            } else {
                viewHolder.txt_task_vr_no_data.setVisibility(View.GONE);
                viewHolder.btn_take_vr.setVisibility(View.VISIBLE);
                viewHolder.btn_take_vr.setText("VR漫游正在生成，点击刷新生成结果");
                viewHolder.btn_take_vr.setOnClickListener(v -> {
                    queryVRResult();
                });
            }
            viewHolder.web_view_vr.setVisibility(View.GONE);
        } else {
            viewHolder.txt_task_vr_no_data.setVisibility(View.GONE);
            viewHolder.btn_take_vr.setVisibility(View.GONE);
            viewHolder.web_view_vr.setVisibility(View.VISIBLE);

            viewHolder.web_view_vr.loadUrl(vrUrl);
        }
    }

    /**
     * Removes the button's listener as well as hiding it, so a panorama or refresh handler from an
     * earlier state cannot fire.
     */
    private void vrNoData() {
        viewHolder.txt_task_vr_no_data.setVisibility(View.VISIBLE);
        viewHolder.btn_take_vr.setOnClickListener(null);
        viewHolder.btn_take_vr.setVisibility(View.GONE);
    }

    /**
     * Posts {"data":{"scene_id":...,"requestId":...}} to the VR service with 60-second connect,
     * read and write timeouts. Tagging the request with the activity lets OkHttpUtils cancel it by
     * that tag.
     */
    private void queryVRResult() {
        showProgressDialog();
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        com.alibaba.fastjson.JSONObject dataObject = new com.alibaba.fastjson.JSONObject();
        dataObject.put("scene_id", sceneId);
        dataObject.put("requestId", requestId);
        jsonObject.put("data", dataObject);
        String queryJson = jsonObject.toJSONString();
        LogUtil.debug("jsonObject.toJSONString() = " + queryJson);
        OkHttpUtils.postString()
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .tag(activity)
                .addHeader("token", "YOUR_TOKEN")
                .url(Config.ALIBABA_VR_URL_2)
                .content(queryJson)
                .build().writeTimeOut(60 * 1000).connTimeOut(60 * 1000).readTimeOut(60 * 1000)
                .execute(new com.zhy.http.okhttp.callback.Callback<String>() {
                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
                        return response.body().string();
                    }

                    // Connection-type failures are recognised by substrings of the exception
                    // message and get the network-error text; anything else, including a null
                    // exception, gets the unknown-error text.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideProgressDialog();
                        String message = e != null ? e.getMessage() : null;
                        if (message != null && (message.contains("Failed to connect to")
                                || message.contains("No route to host")
                                || message.contains("No address associated with hostname"))) {
                            cn.valririo.util.ToastUtil.longToast(activity, getString(R.string.network_error));
                        } else {
                            cn.valririo.util.ToastUtil.longToast(activity, getString(R.string.unknown_error));
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideProgressDialog();
                        LogUtil.debug("response = " + response);
                        com.alibaba.fastjson.JSONObject responseObject = com.alibaba.fastjson.JSONObject.parseObject(response);
                        // The local requestId comes from the response and shadows the field. It is
                        // saved for this house through SPRoomVRUtil and passed to saveVRUrl, while
                        // the field keeps its old value.
                        String errCode = responseObject.getString("errCode");
                        String requestId = responseObject.getString("requestId");
                        if (TextUtils.equals(errCode, "SUCCESS")) {
                            SPRoomVRUtil.getInstance(activity).saveRequestId(houseId, requestId);
                            com.alibaba.fastjson.JSONObject dataObject = responseObject.getJSONObject("data");
                            if (dataObject != null) {
                                // algoData is a JSON string with HTML-escaped quotes, so they are
                                // turned back into quotes before parsing; for example
                                // {&quot;scene_url&quot;:&quot;u&quot;} becomes {"scene_url":"u"}.
                                String algoData = dataObject.getString("algoData");
                                String replace = algoData.replace("&quot;", "\"");
                                com.alibaba.fastjson.JSONObject algoDataObject = com.alibaba.fastjson.JSONObject.parseObject(replace);
                                vrUrl = algoDataObject.getString("scene_url");
                                saveVRUrl(fileId, requestId, vrUrl);
                                showVRData();
                            }
                        } else {
                            cn.valririo.util.ToastUtil.longToast(activity, responseObject.getString("errMsg"));
                        }
                    }
                });
    }

    /**
     * Builds the file-info JSON and writes it to the debug log. vrUrl is left out when empty,
     * giving for example {"requestId":"r1"}.
     */
    private void saveVRUrl(String fileId, String requestId, String url) {
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("requestId", requestId);
        if (!TextUtils.isEmpty(url)) {
            jsonObject.put("vrUrl", url);
        }
        LogUtil.debug("setFileInfoWithHouseId dataJson = " + jsonObject.toJSONString());
    }

    /**
     * Web views are torn down before super.onDestroy. The finally block makes sure super runs even
     * if teardown throws.
     */
    @Override
    public void onDestroy() {
        try {
            destroyWebView(viewHolder.web_view_vr);
            destroyWebView(viewHolder.web_view_area);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            super.onDestroy();
            //释放资源
        }
    }

    /**
     * Stops loading, drops child views and the client, then destroys the view. A null view is
     * skipped.
     */
    private void destroyWebView(WebView webView) {
        if (null != webView) {
            webView.stopLoading();
            webView.removeAllViewsInLayout();
            webView.removeAllViews();
            webView.setWebViewClient(null);
            webView.destroy();
        }
    }

    /**
     * Fallback when the module has no VR data. It looks in the house's room files for the entry
     * whose "id" equals fileId and downloads that entry's panorama. The progress dialog stays up
     * until the handler gets DOWNLOAD_IMAGE_WHAT or DOWNLOAD_FAIL_WHAT. A null body, no files, no
     * matching id or an empty panorama key all end in vrNoData.
     */
    private void getRoomVRList() {
        showProgressDialog();
        JiaGetTaskRoomVRRequest request = new JiaGetTaskRoomVRRequest();
        request.setCmd("get");
        request.setHouseId(houseId);
        new JiaBaseAsyncHttpTask(activity, request) {
            @Override
            public void onNormal(JiaBaseResponse response, String message, String data) {
                super.onNormal(response, message, data);
                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(data);
                if (jsonObject == null) {
                    vrNoData();
                    hideProgressDialog();
                    return;
                }
                JSONArray files = jsonObject.getJSONArray("files");
                if (files == null || files.size() == 0) {
                    vrNoData();
                    hideProgressDialog();
                    return;
                }
                boolean found = false;
                for (int i = 0; i < files.size(); i++) {
                    com.alibaba.fastjson.JSONObject file = files.getJSONObject(i);
                    if (TextUtils.equals(file.getString("id"), fileId)) {
                        String panoramaPhotoUrl = file.getString("panoramaPhotoUrl");
                        if (!TextUtils.isEmpty(panoramaPhotoUrl)) {
                            // "init" tells the handler to turn the button into a preview button
                            // rather than open the player at once.
                            downloadOSSImage(activity, myHandler, DOWNLOAD_IMAGE_WHAT, DOWNLOAD_FAIL_WHAT, panoramaPhotoUrl, "init");
                            found = true;
                        }
                        break;
                    }
                }
                if (!found) {
                    vrNoData();
                    hideProgressDialog();
                }
            }

            // Overridden with empty bodies and no super call, so the base class's versions of
            // these two callbacks do not run for this request.
            @Override
            public void onFinish() {
            }

            @Override
            public void onStart() {
            }
        };
    }

    /**
     * Also fetches the panoramas that the home tab and the cloud order screen get from the engine's
     * view: each hands its own handler and the codes it handles.
     */
    public static void downloadOSSImage(Context activity, Handler myHandler, int imageWhat, int failWhat,
                                        String objectKey, final String openType) {
        // The local file name is the key's last "/" segment: "a/b/c.jpg" and "c.jpg" both give
        // "c.jpg". A key made only of slashes splits into an empty array and gets a timestamp
        // name.
        GetObjectRequest get = new GetObjectRequest("pano1", objectKey);
        String fileName;
        String[] parts = objectKey.split("/");
        if (parts.length > 1) {
            fileName = parts[parts.length - 1];
        } else if (parts.length == 1) {
            fileName = parts[0];
        } else {
            fileName = System.currentTimeMillis() + ".jpg";
        }
        // 本地已有缓存时直接使用
        File file = new File(AppUtil.getInstance(activity).getVRPath() + fileName);
        // A cache hit posts the same message the download would, with filePath and openType, so
        // the handler cannot tell the two cases apart.
        if (file.exists()) {
            Message msg = myHandler.obtainMessage();
            msg.what = imageWhat;
            Bundle bundle = new Bundle();
            bundle.putString("filePath", file.getAbsolutePath());
            bundle.putString("openType", openType);
            msg.setData(bundle);
            myHandler.sendMessage(msg);
            return;
        }
        get.setProgressListener(new OSSProgressCallback<GetObjectRequest>() {
            @Override
            public void onProgress(GetObjectRequest request, long currentSize, long totalSize) {
                OSSLog.logDebug("getobj_progress: " + currentSize + "  total_size: " + totalSize, false);
            }
        });
        // OSS completion callbacks do not run on the UI thread, so the decoded bitmap is saved
        // under the VR path and the result reaches the views only through myHandler.
        MyApplication.getInstance().oss.asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                InputStream inputStream = result.getObjectContent();
                Bitmap bitmap = FormatUtil.getInstance(activity).InputStream2Bitmap(inputStream);
                File saved = FormatUtil.getInstance(activity).saveImage(bitmap, AppUtil.getInstance(activity).getVRPath(), file.getName(), false);
                Message msg = myHandler.obtainMessage();
                msg.what = imageWhat;
                Bundle bundle = new Bundle();
                bundle.putString("filePath", saved.getAbsolutePath());
                bundle.putString("openType", openType);
                msg.setData(bundle);
                myHandler.sendMessage(msg);
            }

            // Both client and service failures post the caller's failure code with no data.
            @Override
            public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
                myHandler.sendEmptyMessage(failWhat);
            }
        });
    }

    /**
     * Asks the SDK to sync this house's file data. errorCode 0 posts success, which leads to
     * createDrawing; a positive code posts a failure message; a negative code posts nothing, so
     * the progress dialog shown here stays until another event hides it.
     */
    private void manualSynchronizationMeasure() {
        showProgressDialog("正在同步数据，请稍候...");
        viewHolder.layout_nodata.setVisibility(View.GONE);
        MJSdk.manualSyncHouseFileData(houseId, "_id", new MJSdk.CallBackToAppListener() {
            @Override
            public void onEvent(String body) {
                cn.valririo.common.LogUtil.trace("manualSyncHouseFileData onEvent= " + body);
                try {
                    JSONObject rsp = new JSONObject(body);
                    int errorCode = rsp.optInt("errorCode");
                    String errorMessage = rsp.optString("errorMessage");
                    Message message = myHandler.obtainMessage();
                    if (errorCode == 0) {
                        message.what = MANUAL_SYNCHRONIZATION_WHAT;
                    } else if (errorCode > 0) {
                        message.what = MANUAL_SYNCHRONIZATION_FAIL_WHAT;
                        Bundle bundle = new Bundle();
                        bundle.putString("message", "同步量尺失败" + (TextUtils.isEmpty(errorMessage) ? "" : "，" + errorMessage));
                        message.setData(bundle);
                    } else {
                        return;
                    }
                    myHandler.sendMessage(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Forwarded to the photo grid so that results of screens it started come back to it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        photoGrpup.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Synchronous SDK query for the photo stored under "thumb_image_" + fileId, the same
     * identifier saveCaiTu writes. A result with a waitEvent, or no photos, leaves the view
     * unchanged; otherwise the first photo's catchePath becomes caituImageUrl.
     */
    private void getHouseCaiTu() {
        MJSdkPhotoReq.MJSdkPhotoQueryReq photoReq = new MJSdkPhotoReq.MJSdkPhotoQueryReq();
        photoReq.cond.houseId = houseId;
        photoReq.cond.elementIdentifer = "thumb_image_" + fileId;
        String retStr = MJSdk.getInstance().Execute(photoReq.getString());
        try {
            JSONObject jsonObject = new JSONObject(retStr);
            JSONObject result = jsonObject.optJSONObject("result");
            if(result != null && result.optJSONObject("waitEvent") == null) {
                org.json.JSONArray photos = result.optJSONArray("photos");
                if(photos != null && photos.length() > 0) {
                    JSONObject jsonObj = photos.getJSONObject(0);
                    MJSdkPhotoBean bean = GSONUtil.gson.fromJson(jsonObj.toString(), new TypeToken<MJSdkPhotoBean>(){}.getType());
                    caituImageUrl = bean.catchePath;
                    initCaiTuView();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty path shows the no-data layout; otherwise the file is decoded and shown.
     */
    private void initCaiTuView() {
        if(caituImageUrl.isEmpty()){
            viewHolder.house_caitu_no_data.setVisibility(View.VISIBLE);
            viewHolder.house_caitu_view.setVisibility(View.GONE);
        }
        else {
            viewHolder.house_caitu_no_data.setVisibility(View.GONE);
            viewHolder.house_caitu_view.setVisibility(View.VISIBLE);
            Bitmap bm = BitmapFactory.decodeFile(caituImageUrl);
            viewHolder.house_caitu.setImageBitmap(bm);
        }
    }

    /**
     * Unlike initCaiTuView, an empty path changes nothing here, so the view keeps whatever it
     * showed before.
     */
    private void updateCaiTuView() {
        if(caituImageUrl.isEmpty()){
            return;
        }
        else {
            viewHolder.house_caitu_no_data.setVisibility(View.GONE);
            viewHolder.house_caitu_view.setVisibility(View.VISIBLE);
            Bitmap bm = BitmapFactory.decodeFile(caituImageUrl);
            viewHolder.house_caitu.setImageBitmap(bm);
        }
    }

    /**
     * Opens the SDK editor for the given view type. An empty requestInfo becomes
     * {"permitCreated":true}. Events are handled by errorCode: 0 does nothing; -1200 posts a
     * help-page URL; -1209 posts the captured image path; -1000, -1001 and -1300 are ignored; any
     * other code posts FAIL_WHAT.
     */
    private void eidtMeasure(final String type, String requestInfo) {
        if (requestInfo.isEmpty()) {
            com.alibaba.fastjson.JSONObject jobject = new com.alibaba.fastjson.JSONObject();
            jobject.put("permitCreated", true);
            requestInfo = jobject.toJSONString();
        }
        MJSdk.editSurveyViewWithHouseId(activity, houseBean._id, "_id", type, "HOUSE_SURVEY", requestInfo, new MJSdk.CallBackToAppListener() {
            @Override
            public void onEvent(String body) {
                cn.valririo.common.LogUtil.trace("editSurveyViewWithHouseId onEvent= " + body);
                try {
                    JSONObject rsp = new JSONObject(body);
                    int errorCode = rsp.optInt("errorCode");
                    String errorMessage = rsp.optString("errorMessage");
                    Message message = myHandler.obtainMessage();
                    JSONObject result;
                    if(rsp.has("result")) {
                        result = rsp.getJSONObject("result");
                    }
                    else {
                        result = new JSONObject();
                    }
                    if (errorCode == 0) {
                        return;
                    } else {
                        if(errorCode == -1000) {

                        }
                        else if(errorCode == -1200){
                            message.what = OPEN_SOS_HELP_WHAT;
                            String url = rsp.optJSONObject("result").optString("url");
                            Bundle bundle = new Bundle();
                            bundle.putString("url", url);
                            message.setData(bundle);
                            myHandler.sendMessage(message);
                        }
                        else if(errorCode == -1209) {
                            String path = rsp.optJSONObject("result").optString("path");
                            message.what = CAPTURE_CAITU_COMPLETE;
                            Bundle bundle = new Bundle();
                            bundle.putString("path", path);
                            message.setData(bundle);
                            myHandler.sendMessage(message);
                        }
                        else if(errorCode == -1001) {
                        }
                        else if(errorCode == -1300) {
                        }
                        else {
                            message.what = FAIL_WHAT;
                            Bundle bundle = new Bundle();
                            // Positive codes get a retry prompt with the SDK message appended;
                            // negative codes show the SDK message as it is.
                            if (errorCode > 0) {
                                bundle.putString("message", "编辑彩图失败，请重试" + (TextUtils.isEmpty(errorMessage) ? "" : "，" + errorMessage));
                            } else {
                                bundle.putString("message", errorMessage);
                            }
                            message.setData(bundle);
                            myHandler.sendMessage(message);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Stores the captured image as the house's colour image under the same identifier
     * getHouseCaiTu reads. A non-zero errorCode shows a toast.
     */
    private void saveCaiTu() {
        MJSdkPhotoReq.MJSdkPhotoCreateReq photoReq = new MJSdkPhotoReq.MJSdkPhotoCreateReq();
        photoReq.cond.houseId = houseId;
        photoReq.cond.elementIdentifer ="thumb_image_" + fileId;
        photoReq.tempImageUrl = caituImageUrl;
        photoReq.photoInfo.name = "彩图";
        String retStr = MJSdk.getInstance().Execute(photoReq.getString());
        try {
            JSONObject jsonObject = new JSONObject(retStr);
            int errorCode = jsonObject.optInt("errorCode");
            if(errorCode == 0) {

            }
            else {
                ToastUtil.showMessage("保存彩图失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the colour image to a WeChat chat with a 200x200 thumbnail. The source bitmap is
     * recycled only after both the image object and the scaled copy have been made from it.
     */
    private void sharedCaiTu() {
        Bitmap thumb = BitmapFactory.decodeFile(caituImageUrl);

        WXImageObject imageObject = new WXImageObject(thumb);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;

        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 200, 200, true);
        thumb.recycle();
        msg.thumbData = Utils.getBitmapContent(thumbBmp);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time serves as a unique transaction tag for this request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession; //朋友

        wxapi.sendReq(req);
    }

    /**
     * Runs every result on the thread that created the handler. Download, drawing and sync
     * failures hide the progress dialog before showing their message.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UIMSG_DOWNLOAD_PROGRESS: {
                    int progress = msg.getData().getInt("progress");
                    showProgressDialog("下载中... " + progress + "%");
                    break;
                }
                // Sync success leads to drawing generation only when houseId is known.
                case MANUAL_SYNCHRONIZATION_WHAT: {
                    if(!TextUtils.isEmpty(houseId)) {
                        createDrawing();
                    }
                    break;
                }
                case GET_DETAILED_LIST: {
                    showSuiDianData();
                    break;
                }
                case FAIL_WHAT: {
                    hideProgressDialog();
                    ToastUtil.showMessage(msg.getData().getString("message"));
                    break;
                }
                case MANUAL_SYNCHRONIZATION_FAIL_WHAT: {
                    hideProgressDialog();
                    viewHolder.layout_nodata.setVisibility(View.VISIBLE);
                    ToastUtil.showMessage(msg.getData().getString("message"));
                    break;
                }
                case GET_AREA_LIST_WHAT: {
                    sListInfo = msg.getData().getString("areaListStr");
                    showAreaList();
                    break;
                }
                // downloadUrl was written on the SDK callback before this message was sent; an
                // empty value means the SDK gave no link.
                case DOWNLOAD_DRAWING_WHAT: {
                    hideProgressDialog();
                    if (TextUtils.isEmpty(downloadUrl)) {
                        ToastUtil.showMessage("图纸文件下载失败");
                    } else {
                        downloadDrawing();
                    }
                    break;
                }
                case DOWNLOAD_DRAWING_FAIL_WHAT: {
                    hideProgressDialog();
                    ToastUtil.showMessage(msg.getData().getString("message"));
                    break;
                }
                // "init" makes the button open the panorama player on tap; any other openType,
                // such as "director" from openDraw, opens the player at once.
                case DOWNLOAD_IMAGE_WHAT: {
                    hideProgressDialog();
                    viewHolder.web_view_vr.setVisibility(View.GONE);
                    viewHolder.txt_task_vr_no_data.setVisibility(View.GONE);
                    viewHolder.btn_take_vr.setVisibility(View.VISIBLE);
                    viewHolder.btn_take_vr.setText("点击预览房间全景照片");
                    String filePath = msg.getData().getString("filePath");
                    if (msg.getData().getString("openType").equals("init")) {
                        viewHolder.btn_take_vr.setOnClickListener(v -> {
                            Intent intent = new Intent(activity, PanoramaPlayerActivity.class);
                            intent.putExtra("intent_string", filePath);
                            startActivity(intent);
                        });
                    } else {
                        Intent intent = new Intent(activity, PanoramaPlayerActivity.class);
                        intent.putExtra("intent_string", filePath);
                        startActivity(intent);
                    }
                    break;
                }
                case DOWNLOAD_FAIL_WHAT: {
                    hideProgressDialog();
                    cn.valririo.util.ToastUtil.longToast(activity, "全景照片加载失败。");
                    break;
                }
                case DOWNLOAD_PHOTO_WHAT: {
                    String filePath = msg.getData().getString("filePath");
                    showProgressDialog();
                    downloadOSSImage(activity, myHandler, DOWNLOAD_IMAGE_WHAT, DOWNLOAD_FAIL_WHAT, filePath, "director");
                    break;
                }
                case OPEN_SOS_HELP_WHAT: {
                    String url = msg.getData().getString("url");
                    IntentUtil.getInstance().toJiaSosHelpActivitys(activity, url);
                    break;
                }
                // Updates the view, stores the image through the SDK, then closes the SDK's editor
                // screen so the user returns here.
                case CAPTURE_CAITU_COMPLETE: {
                    caituImageUrl = msg.getData().getString("path");
                    updateCaiTuView();
                    saveCaiTu();
                    MJSdk.getInstance().pSdkBaseActivity.finish();
                    break;
                }
            }
        }
    }

    /**
     * Without a URL, asks the SDK, whose success message calls this method again. When the target
     * file already exists it returns without doing anything. Otherwise it downloads to the storage
     * root under getFileName and offers the share choice when done.
     */
    private void downloadDrawing() {
        if (TextUtils.isEmpty(downloadUrl)) {
            getDownloadDrawingUrlBySDK();
        } else {
            if (fileIsExists(AppUtil.getStorageRootPath() + "/" + getFileName())) {
                return;
            } else {
                showProgressDialog("下载中,请稍候...");

                downloadIdOne = PRDownloader.download(downloadUrl, AppUtil.getStorageRootPath(), getFileName())
                        .build()
                        .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                            @Override
                            public void onStartOrResume() {
                            }
                        })
                        .setOnCancelListener(new OnCancelListener() {
                            @Override
                            public void onCancel() {
                                downloadIdOne = 0;
                            }
                        })
                        .setOnProgressListener(new OnProgressListener() {
                            @Override
                            public void onProgress(com.downloader.Progress progress) {
                                // Long arithmetic before the division; for example 512 of 2048
                                // bytes gives 25. Values above 100 are dropped.
                                int nProgress = (int) (progress.currentBytes * 100 / progress.totalBytes);
                                if (nProgress <= mCurrProgress + mProgressStep) {
                                    return;
                                }
                                System.out.printf("curr progress:%d.\n", nProgress);
                                if (nProgress > 100) {
                                    return;
                                }
                                mCurrProgress = nProgress;
                                Message msg = myHandler.obtainMessage();
                                msg.what = UIMSG_DOWNLOAD_PROGRESS;
                                Bundle bundle = new Bundle();
                                bundle.putInt("progress", nProgress);
                                msg.setData(bundle);
                                myHandler.sendMessage(msg);
                            }
                        })
                        .start(new OnDownloadListener() {
                            @Override
                            public void onDownloadComplete() {
                                hideProgressDialog();
                                testPackageIsInstallDialog();
                            }

                            // Failures reset the download id and hide the progress dialog before
                            // showing the toast.
                            @Override
                            public void onError(com.downloader.Error error) {
                                hideProgressDialog();
                                downloadIdOne = 0;
                                ToastUtil.showMessage("网络不稳定，下载失败，请稍后重试！", 1);
                            }
                        });

            }
        }
    }

    /**
     * A null designId is sent as "". errorCode 0 stores the link and posts DOWNLOAD_DRAWING_WHAT;
     * a positive code posts a failure message; a negative code posts nothing.
     */
    private void getDownloadDrawingUrlBySDK() {
        MJSdk.cadDrawingsDownloadUrl(houseBean._id, "_id", TextUtils.isEmpty(designId) ? "" : designId, cadType, new MJSdk.CallBackToAppListener() {
            @Override
            public void onEvent(String body) {
                cn.valririo.common.LogUtil.trace("getDownloadDrawingUrl onEvent= " + body);
                try {
                    JSONObject rsp = new JSONObject(body);
                    int errorCode = rsp.optInt("errorCode");
                    String errorMessage = rsp.optString("errorMessage");
                    Message message = myHandler.obtainMessage();
                    if (errorCode == 0) {
                        JSONObject rslObject = rsp.optJSONObject("result");
                        downloadUrl = rslObject.optString("url");
                        // The SDK returns a relative path, which is prefixed with the server
                        // address; for example "/f.dxf" becomes IP + "/f.dxf". An empty path stays
                        // empty, so the handler shows the download-failed toast.
                        downloadUrl = !TextUtils.isEmpty(downloadUrl) ? GPActionCode.IP + downloadUrl : "";
                        message.what = DOWNLOAD_DRAWING_WHAT;
                        myHandler.sendMessage(message);
                    } else {
                        if (errorCode > 0) {
                            message.what = DOWNLOAD_DRAWING_FAIL_WHAT;
                            Bundle bundle = new Bundle();
                            bundle.putString("message", "图纸文件下载失败" + (!TextUtils.isEmpty(errorMessage) ? "，" + errorMessage : ""));
                            message.setData(bundle);
                            myHandler.sendMessage(message);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 下载弹窗
     */
    private void downloadDrawingDialog() {
        // The confirmation text follows drawingType. A type outside 1 to 5 leaves the message
        // empty.
        String message = "";
        switch (drawingType) {
            case 1:
                message = "您确定要下载平面图纸的CAD文件吗？";
                break;
            case 4:
                message = "您确定要下载布局图纸的CAD文件吗？";
                break;
            case 5:
                message = "您确定要下载水电图纸的CAD文件吗？";
                break;
            case 3:
                message = "您确定要下载户型拆改图纸的CAD文件吗？";
                break;
            case 2:
                message = "您确定要下载原始标注图纸的CAD文件吗？";
                break;
        }

        JiaBaseDialog dialog = new JiaBaseDialog(new CallBack() {
            @Override
            public void execute() {
                UmengAppUtil.downlodeCAD(activity);
                super.execute();
                // An existing file goes straight to the share choice. Otherwise the file is
                // downloaded with the known link, or the link is requested from the SDK first.
                if (new File(AppUtil.getStorageRootPath(), getFileName()).exists()) {
                    hideProgressDialog();
                    testPackageIsInstallDialog();
                } else {
                    if (!TextUtils.isEmpty(downloadUrl)) {
                        downloadDrawing();
                    } else {
                        getDownloadDrawingUrlBySDK();
                    }
                }
            }
        }, message, true);
        dialog.createAndShowDialog(activity);
    }

    /**
     * Gives the local CAD file name that the download, the existence checks and the share path all
     * use. Types 1 and 2 are keyed by the house id and the others by designId; for example type 1
     * with house "h1" gives "pmt_h1.dxf" and type 4 with design "d9" gives "bjt_d9.dxf". Any other
     * type gives "".
     */
    private String getFileName() {
        String houseName = "";
        switch (drawingType) {
            case 1:

                houseName = "pmt_" + houseBean._id + ".dxf";
                break;
            case 4:
                houseName = "bjt_" + designId + ".dxf";
                break;
            case 5:
                houseName = "sdt_" + designId + ".dxf";
                break;
            case 3:

                houseName = "cgt_" + designId + ".dxf";
                break;
            case 2:

                houseName = "bzt_" + houseBean._id + ".dxf";
                break;
        }
        return houseName;
    }

    /**
     * When only WeChat is installed, res stays true and its dialog opens directly. When the second
     * app is installed, res becomes false, so the picker lists every target found. With neither
     * app installed, nothing is shown.
     */
    private void testPackageIsInstallDialog() {
        contentList.clear();
        boolean res = false;

        String wx = isInstall(activity, WX_PACK_NAME);
        if (wx.isEmpty() == false) {
            res = true;
            contentList.add(wx);
            mMap.put(WX_PACK_NAME, wx);
        }

        String sjj = isInstall(activity, SJJ_PACK_NAME);
        if (sjj.isEmpty() == false) {
            // 有多种分享方式时由用户选择
            res = false;
            contentList.add(sjj);
            mMap.put(SJJ_PACK_NAME, sjj);
        }

        if (res) {
            downloadSucceedDialog();
        } else {
            if (contentList.size() > 0) {
                customTextPicker.setContent(contentList);
                customTextPicker.setTitle("CAD分享方式");
                customTextPicker.show(null);
            }
        }
    }

    /**
     * Returns the app's label when the package is installed, or "" when it is not or when the name
     * is null or empty; callers treat "" as "not installed".
     */
    public String isInstall(Context context, String packageName) {
        if (packageName == null || "".equals(packageName))
            return "";
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            String label = info.loadLabel(getPackageManager()).toString();
            return label;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 判断文件是否存在
     */
    public boolean fileIsExists(String path) {
        // Any exception while checking counts as "does not exist".
        try {
            File f = new File(path);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * Shows where the file was saved. The int overload deletes the file and calls downloadDrawing
     * again; with the file gone, the existence check there no longer returns early.
     */
    private void downloadSucceedDialog() {
        String filePath = AppUtil.getStorageRootPath() + "/" + getFileName();
        JiaBaseDialog dialog = new JiaBaseDialog(new CallBack() {
            @Override
            public void execute() {
                super.execute();
                shareFile(filePath);
            }

            @Override
            public void execute(int value) {
                super.execute(value);
                // 删除后重新下载
                new File(filePath).delete();
                downloadDrawing();
            }
        }, "文件位置：" + filePath, true);
        dialog.createAndShowDialog(activity);
        dialog.setTitleText("图纸下载成功");
        dialog.setConfirmText("微信分享");
        dialog.setCancelText("重新下载");
    }

    /**
     * Sends the CAD file to a WeChat chat with a content limit of 1024*1024*10 = 10,485,760 bytes.
     * The title is the village, or nothing when the village is empty, followed by the drawing
     * kind, and the launcher icon serves as the thumbnail.
     */
    private void shareFile(String filePath) {
        WXFileObject fileObject = new WXFileObject();
        fileObject.setContentLengthLimit(1024 * 1024 * 10);
        fileObject.setFilePath(filePath);
        Bitmap LocalBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = fileObject;
        switch (drawingType) {
            case 1:

                msg.title = (!TextUtils.isEmpty(houseBean.village) ? houseBean.village : "") + "户型图纸CAD文件.dxf";
                break;
            case 4:
                msg.title = (!TextUtils.isEmpty(houseBean.village) ? houseBean.village : "") + "布局图纸CAD文件.dxf";
                break;
            case 5:
                msg.title = (!TextUtils.isEmpty(houseBean.village) ? houseBean.village : "") + "水电图纸CAD文件.dxf";
                break;
            case 3:
                msg.title = (!TextUtils.isEmpty(houseBean.village) ? houseBean.village : "") + "拆改图纸CAD文件.dxf";
                break;
            case 2:
                msg.title = (!TextUtils.isEmpty(houseBean.village) ? houseBean.village : "") + "原始标注图纸CAD文件.dxf";
                break;
        }
        msg.setThumbImage(LocalBitmap);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxapi.sendReq(req);
    }

    private class JavaScriptObject {
        /**
         * Called by the area page on WebView's JavaScript thread, not the UI thread.
         * {"cmd":"About_Arr"} returns sListInfo; any other command, or text that is not JSON,
         * returns "".
         */
        @JavascriptInterface
        public String JsCallback_onJSMsg(String msg) {
            System.out.printf("JsCallback_onJSMsg, msg:%s \n", msg);
            try {
                JSONObject jsonObject = new JSONObject(msg);
                String cmd = jsonObject.optString("cmd");
                if (cmd.equals("About_Arr")) {
                    if (h5Type == 0 || h5Type == 1) {
                        return sListInfo;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return "";
        }
    }

    /**
     * Hides the four top-level panels (VR, drawings, lists, photos) so the tab listener can then
     * show just one.
     */
    private void initWebView() {
        viewHolder.layout_vr.setVisibility(View.GONE);
        viewHolder.layout_draw_wrapper.setVisibility(View.GONE);
        viewHolder.view_list_wrapper.setVisibility(View.GONE);
        viewHolder.photo_view_container_wrapper.setVisibility(View.GONE);
    }

    /**
     * Hides both sub-lists before one of them is shown again.
     */
    private void initListView() {
        viewHolder.web_view_area.setVisibility(View.GONE);
        viewHolder.layout_electricity_wrapper.setVisibility(View.GONE);
    }

    /**
     * Inflates a tab view with an icon and a size-10 label. A null parent means the layout's root
     * layout parameters are not applied.
     */
    private View initTab(int resId, String name) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_house_show_table, null);
        ImageView icon = view.findViewById(R.id.img_tab_icon);
        icon.setImageResource(resId);
        TextView textView = view.findViewById(R.id.txt_tab_name);
        textView.setText(name);
        textView = view.findViewById(R.id.txt_tab_name);
        textView.setTextSize(10);
        return view;
    }

    /**
     * Same tab view as initTab with the icon hidden, used for the sub-tab rows.
     */
    private View initTab2(String name) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_house_show_table, null);
        ImageView icon = view.findViewById(R.id.img_tab_icon);
        icon.setVisibility(View.GONE);
        TextView textView = view.findViewById(R.id.txt_tab_name);
        textView.setText(name);
        textView = view.findViewById(R.id.txt_tab_name);
        textView.setTextSize(10);
        return view;
    }

    /**
     * Holds every view this activity reads or toggles; the fields are package-private and used
     * directly by the methods above.
     */
    public class ActivityViewHolder extends TitleViewHolder {
        TextView txt_task_address;
        TextView txt_task_vr_no_data;
        TextView txt_task_time;
        ImageView img_house;
        TextView txt_task_pattern;
        ImageView house_caitu;
        RelativeLayout layout_draw_download;
        TextView btn_house_caitu;
        RelativeLayout house_caitu_edit;
        TextView house_caitu_edit_text;
        RelativeLayout house_caitu_share;
        LinearLayout photo_view_container_wrapper;
        RelativeLayout photo_view_edit;
        TextView photo_view_edit_text;
        LinearLayout photo_view_container;
        RelativeLayout photo_view_container_box;
        LinearLayout house_caitu_no_data;
        RelativeLayout house_caitu_view;
        RelativeLayout house_caitu_box;
        ScrollView layout_electricity_box;
        TextView btn_synchronization_create_drawing;
        Button btn_copy_vr_url;
        Button btn_take_vr;
        LinearLayout layout_drawing;
        ScrollView srcoll_view;
        LinearLayout layout_nodata;
        FrameLayout layout_vr;
        WebView web_view_vr;
        LinearLayout layout_electricity;
        LinearLayout layout_water;
        LinearLayout layout_other;
        LinearLayout layout_electricity_wrapper;
        WebView web_view_area;
        LinearLayout view_list_wrapper;
        TabLayout layout_tab, photo_tab;
        TabLayout list_tab;
        TabLayout draw_tab;
        LinearLayout layout_draw_wrapper;
        FrameLayout layout_draw;
    }

}
