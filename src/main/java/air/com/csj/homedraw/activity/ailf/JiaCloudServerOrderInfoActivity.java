/*
 * Shows one house's AI cloud-service order in seven tabs: floor-plan and layout drawings, a
 * material calculation, a quote, an area list, a hydro-electric image and a panorama. The house
 * id, survey draw id, village and building number come from the starting Intent. Selecting a tab
 * hides every panel, shows that tab's panel and fetches or renders its data. SDK callbacks and
 * some network callbacks post Messages to MyHandler, which runs the UI step on its own thread. The
 * drawing-download path runs dialog, local-file check, URL build, download, then share choice,
 * with drawingType and cadType deciding which drawing and file name each step uses.
 */
package air.com.csj.homedraw.activity.ailf;

import air.com.csj.homedraw.R;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jalreza.lib.MJSdk;
import cn.valririo.adapter.NeedMaterialCalculateAdapter;
import cn.valririo.bean.JiaAreaBean;
import cn.valririo.bean.JiaBaoJiaBean;
import cn.valririo.bean.JiaBaoJiaItemBean;
import cn.valririo.bean.JiaBaoJiaRoomBean;
import cn.valririo.bean.JiaDrawingBean;
import cn.valririo.bean.JiaHydroelectricDetailedItem;
import cn.valririo.bean.JiaHydroelectricDetailedListBean;
import cn.valririo.bean.JiaNeedMaterialCalculateBean;
import cn.valririo.bean.MJHouseBean;
import cn.valririo.bean.MJSdkReqBean;
import cn.valririo.common.CallBack;
import cn.valririo.common.GPActionCode;
import cn.valririo.common.ImageLoaderUtil;
import cn.valririo.common.SPUtil;
import cn.valririo.common.Utils;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.dialog.JiaBaseDialog;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.request.JiaCreateDrawingRequest;
import cn.valririo.request.JiaGetBaoJiaRequest;
import cn.valririo.request.JiaGetDemandQuantityRequest;
import cn.valririo.request.JiaGetDrawingRequest;
import cn.valririo.request.JiaShareCADToSjjRequest;
import cn.valririo.response.JiaBaseResponse;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.toolkit.IntentUtil;
import cn.valririo.util.AppUtil;
import cn.valririo.util.GPValues;
import cn.valririo.util.GlideUtil;
import cn.valririo.util.LogUtil;
import cn.valririo.util.StatusBarUtil;
import cn.valririo.util.UmengAppUtil;
import cn.valririo.widget.BaoJiaRoomView;
import cn.valririo.widget.CustomTextPicker;
import cn.valririo.widget.DrawingView;

import com.alibaba.fastjson.JSONArray;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Built by BaseTitleActivity from getLayoutResId and the holder that initViewHolder returns.
 * Almost all state below is set up in initViewDisplayHead, which must run before any tab, button
 * or callback uses it.
 */
public class JiaCloudServerOrderInfoActivity extends BaseTitleActivity {
    private String buildingNo;
    private String fileId;
    private String designId;
    /**
     * Key for every request and SDK call made for this order; read from the "string_extra" Intent
     * value.
     */
    private String houseId;
    private String vrUrl;
    /**
     * Survey drawing id sent to the image endpoint in getImgs.
     */
    private String surveyDrawId;
    /**
     * Hydro-electric image URL filled in by getImgs and shown on tab 5; null until that request
     * answers.
     */
    private String waeLineImg;
    private String sceneId;
    /**
     * Panorama entries filled in by getImgs. addXGT reads them once and then clears the array.
     */
    private JSONArray xgtImgs;
    private String village;
    private MJHouseBean houseBean;

    private String caituImageUrl;
    private int photoState;
    private int listState;
    /**
     * Read by JavaScriptObject: for 0 and 1 the area-list page gets sListInfo, and for other
     * values it gets an empty string. initViewDisplayHead sets it to 0.
     */
    private int h5Type;//界面显示类型
    /**
     * Raw area-list response, stored by MyHandler just before the area page loads, so the page's
     * About_Arr call can return it.
     */
    private String sListInfo;//面积清单数据
    private JMMPhotoGridGroup photoGrpup;
    private ActivityViewHolder  viewHolder = new ActivityViewHolder();
    private int drawingType;

    JiaHydroelectricDetailedListBean eletric;
    JiaHydroelectricDetailedListBean water;
    List<JiaHydroelectricDetailedItem> other;

    //装修图纸下载
    private String requestId;
    /**
     * Id returned by PRDownloader for the current download, set back to 0 when the download is
     * cancelled or fails.
     */
    private int downloadIdOne;
    private CustomTextPicker customTextPicker;
    /**
     * CAD file URL built by getDownloadDrawingUrlBySDK and reused by later downloads and shares,
     * so the URL is built once per activity.
     */
    private String downloadUrl;
    /**
     * Maps a package name (WX_PACK_NAME or SJJ_PACK_NAME) to its app label. The picker callback
     * matches the chosen label against these values to find which package was picked.
     */
    private Map<String, Object> mMap;
    /**
     * Labels offered in the CAD share picker, rebuilt from scratch on each
     * testPackageIsInstallDialog call.
     */
    private List<String> contentList;
    /**
     * Room drawing groups parsed by getDrawing, sorted and drawn by showDrawing after
     * floorDrawingModel.
     */
    private List<JiaDrawingBean> drawingModelList;
    /**
     * Floor-level images (thumbnail and before-alteration) that showDrawing places first.
     */
    private JiaDrawingBean floorDrawingModel;
    /**
     * Drawing kind sent to the server: "structure" for tab 0 and "furniture" for tab 1.
     * getDrawing, createDrawing and getDownloadDrawingUrlBySDK read it.
     */
    private String cadType;
    /**
     * Stops a second createDrawing request while one is running. Every callback of that request
     * sets it back to false.
     */
    private boolean isDrawCreateing = false;
    /**
     * Codes for the Messages MyHandler switches on. The ones used as case labels must stay
     * distinct constants, or the switch will not compile.
     */
    private final int UIMSG_DOWNLOAD_PROGRESS = 0;
    public final int DOWNLOAD_DRAWING_WHAT = 70;
    public final int DOWNLOAD_DRAWING_FAIL_WHAT = 71;

    private final int DOWNLOAD_IMAGE_WHAT = 100;
    private final int DOWNLOAD_FAIL_WHAT = 101;
    private final int DOWNLOAD_PHOTO_WHAT = 102;
    private final int GET_AREA_LIST_WHAT = 103;
    private final int FAIL_WHAT = 21;
    public final int MANUAL_SYNCHRONIZATION_WHAT = 60;
    public final int MANUAL_SYNCHRONIZATION_FAIL_WHAT = 61;
    private final int GET_DETAILED_LIST=120;
    public final int OPEN_SOS_HELP_WHAT = 131;
    public final int CAPTURE_CAITU_COMPLETE = 132;

    /**
     * WeChat API handle created with the app id. sharedCaiTu and shareFile send through it.
     */
    private IWXAPI wxapi;
    /**
     * Package names used both as mMap keys and as switch labels in the picker callback. A String
     * switch needs these constant final values.
     */
    public final String SJJ_PACK_NAME = "com.dphome";
    public final String WX_PACK_NAME = "com.tencent.mm";
    /**
     * Progress throttle: a percentage is posted only when it is above mCurrProgress +
     * mProgressStep. With the step left at 0, 41 after 40 is posted, but a repeated 41 is not.
     */
    private int mCurrProgress;
    private int mProgressStep;
    /**
     * Created in initViewDisplayHead with no explicit Looper, so it handles messages on the thread
     * that built it.
     */
    MyHandler myHandler;
    private NeedMaterialCalculateAdapter adapter;
    private List<JiaNeedMaterialCalculateBean> jiaNeedMaterialCalculateBeanList;
    /**
     * Row height (40dp) and cell gap (1dp) in pixels for the rows that addOtherBaojiaItem builds.
     */
    private int itemHeight;
    private int itemLine;
    /**
     * Cached quote. Tab 3 asks the server only while this is still null.
     */
    private JiaBaoJiaBean baojiaResult;

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cloud_server_order_info;
    }

    @Override
    protected void initViewDisplayHead() {
        // Light status bar with a white header. mjsdk_common_header and the other title views come
        // from TitleViewHolder.
        StatusBarUtil.getInstance(this).setStatusBarMode(true, R.color.jia_white);

        viewHolder.mjsdk_common_header.setBackgroundColor(activity.getResources().getColor(R.color.jia_white));
        viewHolder.mjsdk_head_title.setText("魔叮AI云服务");
        viewHolder.mjsdk_head_title.setTextSize(18);
        viewHolder.mjsdk_head_title.setTextColor(getResources().getColor(R.color.jia_grey_1));
        viewHolder.mjsdk_nav_left.setVisibility(View.VISIBLE);
        viewHolder.mjsdk_nav_left.setImageDrawable(getResources().getDrawable(R.drawable.mjsdk_back_blank));

        // Starting state matches the tab that is selected first: drawingType 1 with cadType
        // "structure" is what tab 0 sets again when it is selected.
        caituImageUrl = "";
        photoState = 0;
        listState = 0;
        drawingType = 1;


        cadType = "structure";
        contentList = new ArrayList<>();
        mMap = new HashMap<>();
        // Must exist before anything that can post to it, such as the SDK callbacks and the
        // area-list and download-URL steps.
        myHandler = new MyHandler();
        // The four Intent values are the house id, survey draw id, village and building number.
        // They feed requests, file names, share titles and the quote's address line.
        houseId = getIntent().getStringExtra("string_extra");
        surveyDrawId = getIntent().getStringExtra("string_extra2");
        village = getIntent().getStringExtra("string_extra3");
        buildingNo = getIntent().getStringExtra("string_extra4");
        // The order's house as far as the order tells it (the share to 设计家 describes it).
        houseBean = new MJHouseBean();
        houseBean._id = houseId;
        houseBean.village = village;
        houseBean.buildingNo = buildingNo;
        // The house's photo group takes the results of the photos it asks for.
        photoGrpup = new JMMPhotoGridGroup(this);
        // Ties the photo group to this house. onActivityResult later forwards results to it.
        photoGrpup.initData(houseId, "_id", "house_" + houseId);

        // Runs in the background, so tabs 5 and 6 only have data once the response has arrived.
        getImgs(surveyDrawId);
        h5Type = 0;
        // A JavaScript interface is only exposed to pages loaded after it is added, so it is
        // registered here, before showAreaList first loads the page.
        viewHolder.web_view_area.addJavascriptInterface(new JavaScriptObject(), "mjAreaList");

        cadType = "structure";
        floorDrawingModel = new JiaDrawingBean();
        drawingModelList = new ArrayList<>();
        adapter = new NeedMaterialCalculateAdapter(activity);
        viewHolder.expandable_list_view.setAdapter(adapter);
        // Converted once, because each quote row and header cell in addOtherBaojiaItem uses them.
        itemHeight = Utils.dip2px(activity, 40);
        itemLine = Utils.dip2px(activity, 1);

        // The first tab added to a TabLayout becomes selected, but the listener is attached later,
        // so this tab is coloured as selected by hand.
        View draw = initTab("户型图");
        ((TextView)draw.findViewById(R.id.txt_tab_name)).setTextColor(getResources().getColor(R.color.house_show_table_text));
        // Tabs are added in the order of the positions 0 to 6 used by the switch in onTabSelected.
        // Reordering them here means changing that switch too.
        viewHolder.layout_tab.addTab(viewHolder.layout_tab.newTab().setCustomView(draw));
        View gp = initTab("平面布局");
        viewHolder.layout_tab.addTab(viewHolder.layout_tab.newTab().setCustomView(gp));

        View calculate = initTab("材料计算");
        viewHolder.layout_tab.addTab(viewHolder.layout_tab.newTab().setCustomView(calculate));

        View baojia = initTab("报价预算");
        viewHolder.layout_tab.addTab(viewHolder.layout_tab.newTab().setCustomView(baojia));

        View areaList = initTab("面积清单");
        viewHolder.layout_tab.addTab(viewHolder.layout_tab.newTab().setCustomView(areaList));

        View shuidian = initTab("三维水电");
        viewHolder.layout_tab.addTab(viewHolder.layout_tab.newTab().setCustomView(shuidian));

        View quanjing = initTab("全景图");
        viewHolder.layout_tab.addTab(viewHolder.layout_tab.newTab().setCustomView(quanjing));


        cadType = "structure";
        // Loads the tab 0 drawing directly, because the first selection happened before the
        // listener existed.
        getDrawing();


        wxapi = WXAPIFactory.createWXAPI(activity, GPActionCode.WeiXin_AppId);
        // Runs when the user picks a share target from the CAD picker. The picked label is turned
        // back into a package through mMap.
        customTextPicker = new CustomTextPicker(activity, new CustomTextPicker.ResultHandler() {
            @Override
            public void handle(TextView txt_title, String selected) {
                // Walks mMap entries until one's label equals the picked text. The break after the
                // switch stops at the first match.
                Iterator iter = mMap.entrySet().iterator();
                int len = mMap.size();
                for (int i = 0; i < len; ++i) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    String key = (String) entry.getKey();
                    String val = (String) entry.getValue();
                    if (selected.equals(val)) {
                        switch (key) {
                            // WeChat: the file is already on disk, so the success dialog offers
                            // sharing or downloading again.
                            case WX_PACK_NAME:
                                //下载成功
                                hideProgressDialog();
                                downloadSucceedDialog();
                                break;
                            // The other app: the CAD file URL is sent to the server together with
                            // the user id and a description.
                            case SJJ_PACK_NAME:
                                String filePath = AppUtil.getStorageRootPath();
                                getFileName();
                                // getDownloadDrawingUrlBySDK assigns downloadUrl before it
                                // returns, so the request below carries the URL. It also posts
                                // DOWNLOAD_DRAWING_WHAT, and downloadDrawing then returns early if
                                // the file is already on disk.
                                if (downloadUrl == null) {
                                    //先获取图纸链接
                                    getDownloadDrawingUrlBySDK();
                                }
                                // Synchronous SDK call. The user id is taken from result.userId in
                                // the returned JSON.
                                MJSdkReqBean.SdkGetTokenReq request = new MJSdkReqBean.SdkGetTokenReq();
                                String result = MJSdk.getInstance().Execute(request.getString());
                                String userId = "";
                                try {
                                    JSONObject ret = new JSONObject(result);
                                    int errcode = ret.optInt("errorCode");
                                    // A non-zero errorCode ends the share here and no request is
                                    // sent.
                                    if (errcode != 0) {
                                        //错误
                                        String errmsg = ret.optString("errorMessage");
                                        return;
                                    }
                                    JSONObject d = ret.optJSONObject("result");
                                    String token = d.getString("userId");
                                    userId = token;

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // 图纸名称+位置
                                String describe = houseBean.village;
                                if (!TextUtils.isEmpty(houseBean.buildingNo)) {
                                    describe += " " + houseBean.buildingNo;
                                }
                                JiaShareCADToSjjRequest drawingRequest = new JiaShareCADToSjjRequest();
                                drawingRequest.body.phone = userId;
                                drawingRequest.body.file = downloadUrl;
                                drawingRequest.body.describe = describe;
                                drawingRequest.body.sign = "YOUR_SIGN";
                                new JiaBaseAsyncHttpTask(activity, drawingRequest) {

                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onNormal(JiaBaseResponse jiaBaseResponse, String s, String data) {
                                        // The server's message is shown as a toast whatever it
                                        // says.
                                        ToastUtil.showMessage(s);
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
        // Non-looping picker, so the list stops at its first and last label instead of wrapping
        // around.
        customTextPicker.setIsLoop(false);


        //   图纸切换
        viewHolder.layout_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                if (tabView != null) {
                    //选中了tab的逻辑
                    initWebView();
                    ((TextView)tabView.findViewById(R.id.txt_tab_name)).setTextColor(getResources().getColor(R.color.mjsdk_common_mainColor));
                    switch(tab.getPosition()){
                        case 0:
                            viewHolder.layout_draw_wrapper.setVisibility(View.VISIBLE);
                            // drawingType (1 or 4) also picks the file prefix in getFileName, the
                            // dialog title in downloadDrawingDialog and the id that createDrawing
                            // uses.
                            drawingType = 1;
                            cadType = "structure";
                            getDrawing();
                            break;
                        case 1:
                            viewHolder.layout_draw_wrapper.setVisibility(View.VISIBLE);
                            drawingType = 4;
                            cadType = "furniture";
                            getDrawing();
                            break;
                        case 2: //材料计算
                            viewHolder.material_wrapper.setVisibility(View.VISIBLE);
                            // Fetches only when no list is held yet. A null or empty result is
                            // fetched again on the next selection.
                            if(jiaNeedMaterialCalculateBeanList == null || jiaNeedMaterialCalculateBeanList.size()<=0){
                                getMaterialNetData();
                            }

                            break;
                        case 3: //报价预算
                            viewHolder.cailiao_wrapper.setVisibility(View.VISIBLE);
                            // The quote is requested once. Later selections keep the views already
                            // rendered from the cached bean.
                            if (baojiaResult == null) {
                                getBaojiaData();
                            }
                            break;
                        case 4://面积清单
                            viewHolder.web_view_area.setVisibility(View.VISIBLE);
                            // Fetched again on every selection. The response reaches the page
                            // through MyHandler and the JS bridge.
                            getAreaList();
                            break;
                        case 5://5.三维水电
                            viewHolder.waeLineImgView.setVisibility(View.VISIBLE);
                            // Shows the URL as it stands. Before getImgs has answered it is still
                            // null.
                            GlideUtil.getInstance(activity).displayImage(waeLineImg, viewHolder.waeLineImgView);
                            break;
                        case 6:
                            viewHolder.xgt_container.setVisibility(View.VISIBLE);
                            addXGT();
                            break;
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                if (tabView != null) {
                    //取消选中tab的逻辑
                    ((TextView)tabView.findViewById(R.id.txt_tab_name)).setTextColor(getResources().getColor(R.color.jia_grey_1));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * Every content panel is set to GONE. Each tab case then shows exactly one of them.
     */
    private void initWebView() {
        viewHolder.layout_draw_wrapper.setVisibility(View.GONE);
        viewHolder.web_view_area.setVisibility(View.GONE);
        viewHolder.waeLineImgView.setVisibility(View.GONE);
        viewHolder.xgt_container.setVisibility(View.GONE);
        viewHolder.material_wrapper.setVisibility(View.GONE);
        viewHolder.cailiao_wrapper.setVisibility(View.GONE);
    }

    private View initTab(String name) {
        // Inflated with no parent, so the custom view gets its layout params from the tab it is
        // set on.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_order_show_table, null);
        TextView view_txt_name = view.findViewById(R.id.txt_tab_name);
        view_txt_name.setText(name);
        return  view;
    }

    @Override
    protected void  initListener() {
        super.initListener();
        viewHolder.btn_synchronization_create_drawing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Syncs survey data and, on success, regenerates the drawings through MyHandler.
                manualSynchronizationMeasure();
            }
        });
        viewHolder.layout_draw_download.setOnClickListener(v -> {
            // Records the event, then asks for confirmation before downloading the CAD file of the
            // current drawingType.
            UmengAppUtil.downlodeDrawing(activity);
            downloadDrawingDialog();
        });


    }


    //打开图纸
    private void openDraw() {
        // Opens the survey preview for fileId. Error code -1204 with a non-empty panoramaPhotoUrl
        // is passed on to MyHandler as DOWNLOAD_PHOTO_WHAT.
        MJSdk.editSurveyViewWithHouseId(activity,houseId, "_id", "survey_preView", fileId, "",
            result -> {
                LogUtil.debug("editSurveyViewWithHouseId = " + result);
                com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSONObject.parseObject(result);
                int errorCode = json.getInteger("errorCode");
                if(errorCode == -1204){
                    String filePath = json.getString("panoramaPhotoUrl");
                    if(filePath != null && !filePath.isEmpty()){
                        Message msg = myHandler.obtainMessage();
                        msg.what = DOWNLOAD_PHOTO_WHAT;
                        Bundle b = new Bundle();// 存放数据
                        b.putString("filePath",filePath);
                        msg.setData(b);
                        myHandler.sendMessage(msg);
                    }
                }
            }
        );
    }

    @Override
    public void onDestroy() {
        // The finally block lets super.onDestroy run even if tearing down the WebView throws.
        try {
            destroyWebView(viewHolder.web_view_area);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }finally {
            super.onDestroy();
        }
    }

    /**
     * Stops loading, drops child views and the client, then destroys the WebView. A null view is
     * skipped.
     */
    private void destroyWebView(WebView webView) {
        if (webView !=null) {
            webView.stopLoading();
            webView.removeAllViewsInLayout();
            webView.removeAllViews();
            webView.setWebViewClient(null);
            webView.destroy();
        }
    }

    //手动同步数据到测量
    private void manualSynchronizationMeasure(){
        // Hides the no-data view during the sync. It is shown again if the sync fails.
        showProgressDialog("正在同步数据，请稍候...");
        viewHolder.layout_nodata.setVisibility(View.GONE);


        MJSdk.manualSyncHouseFileData(houseId, "_id", new MJSdk.CallBackToAppListener() {
            @Override
            public void onEvent(String msg) {
                cn.valririo.common.LogUtil.trace("manualSyncHouseFileData onEvent= " + msg);
                try {
                    JSONObject ret = new JSONObject(msg);
                    int errcode = ret.optInt("errorCode");
                    String message=  ret.optString("errorMessage");
                    Message handlerMsg = myHandler.obtainMessage();
                    // errorCode 0 leads to createDrawing through MyHandler. A positive code posts
                    // a failure toast. A negative code returns without posting anything.
                    if(errcode == 0){
                        //发送事件
                        handlerMsg.what = MANUAL_SYNCHRONIZATION_WHAT;
                    }
                    else{
                        if(errcode > 0){
                            handlerMsg.what = MANUAL_SYNCHRONIZATION_FAIL_WHAT; //失败
                            Bundle b = new Bundle();// 存放数据
                            // For errorMessage "x" the toast reads "同步量尺失败，x". With no message it
                            // is only the prefix.
                            b.putString("message","同步量尺失败" + (TextUtils.isEmpty(message)?"":("，" + message)));
                            handlerMsg.setData(b);

                        }else{
                            return;
                        }
                    }
                    myHandler.sendMessage(handlerMsg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getImgs(String surveyDrawId) {
        // POST with the account's bearer token. A failed request leaves waeLineImg and xgtImgs
        // unchanged.
        OkHttpUtils.post()
            .url(GPActionCode.IP + "/qzlz/survey/getImgs")
            .addHeader("Authorization", "Bearer " + AccountManager.getInstance().getToken())
            .addParams("surveyDrawId",surveyDrawId)
            .build()
            .execute(new com.zhy.http.okhttp.callback.Callback<String>() {
                @Override
                public String parseNetworkResponse(Response response, int id) throws Exception {
                    return response.body().string();
                }

                @Override
                public void onResponse(String response, int id) {
                    // Expects {"result":{"waeLineImg":...,"xgtImgs":[...]}} and keeps both values
                    // for tabs 5 and 6.
                    com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(response);
                    com.alibaba.fastjson.JSONObject result = jsonObject.getJSONObject("result");
                    waeLineImg = result.getString("waeLineImg");
                    xgtImgs = result.getJSONArray("xgtImgs");
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                }
            });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //返回值交给照片组匹配
        photoGrpup.onActivityResult(requestCode,resultCode,data);
    }

    //获取彩图本地路径
    private void getHouseCaiTu() {
        // Synchronous SDK query for the colour image stored under "thumb_image_" + fileId. The
        // first photo's cache path becomes caituImageUrl.
        MJSdkPhotoReq.MJSdkPhotoQueryReq queryReq = new MJSdkPhotoReq.MJSdkPhotoQueryReq();
        queryReq.cond.houseId = houseId;
        queryReq.cond.elementIdentifer = "thumb_image_" + fileId;
        String result = MJSdk.getInstance().Execute(queryReq.getString());
        try {
            JSONObject ret = new JSONObject(result).optJSONObject("result");
            // A result that still carries waitEvent has no finished photos, so caituImageUrl keeps
            // its previous value.
            if (ret != null && ret.optJSONObject("waitEvent") == null) {
                org.json.JSONArray photos = ret.optJSONArray("photos");
                if (photos != null && photos.length() > 0) {
                    JSONObject photo = photos.getJSONObject(0);
                    MJSdkPhotoBean photoBean = (MJSdkPhotoBean) GSONUtil.gson.fromJson(photo.toString(), new TypeToken<MJSdkPhotoBean>() {}.getType());
                    caituImageUrl = photoBean.catchePath;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void eidtMeasure(String viewType, String params) {
        // An empty params string becomes {"permitCreated":true}. A non-empty one is passed on
        // unchanged.
        if (params.isEmpty()) {
            com.alibaba.fastjson.JSONObject paramJson = new com.alibaba.fastjson.JSONObject();
            paramJson.put("permitCreated", true);
            params = paramJson.toJSONString();
        }
        MJSdk.editSurveyViewWithHouseId(activity, houseBean._id, "_id", viewType, "HOUSE_SURVEY", params, new MJSdk.CallBackToAppListener() {
            @Override
            public void onEvent(String msg) {
                cn.valririo.common.LogUtil.trace("editSurveyViewWithHouseId onEvent= " + msg);
                try {
                    JSONObject ret = new JSONObject(msg);
                    int errcode = ret.optInt("errorCode");
                    String message = ret.optString("errorMessage");
                    Message handlerMsg = myHandler.obtainMessage();
                    JSONObject result = ret.has("result") ? ret.getJSONObject("result") : new JSONObject();
                    // 0 and -1000 need nothing further. -1200 opens the help page, -1209 reports
                    // the captured image path, and -1001 and -1300 are ignored. Any other code
                    // posts FAIL_WHAT.
                    if (errcode == 0 || errcode == -1000) {
                        return;
                    }
                    if (errcode == -1200) {
                        handlerMsg.what = OPEN_SOS_HELP_WHAT;
                        Bundle b = new Bundle();// 存放数据
                        b.putString("url", ret.optJSONObject("result").optString("url"));
                        handlerMsg.setData(b);
                        myHandler.sendMessage(handlerMsg);
                    } else if (errcode == -1209) {
                        String path = ret.optJSONObject("result").optString("path");
                        handlerMsg.what = CAPTURE_CAITU_COMPLETE;
                        Bundle b = new Bundle();// 存放数据
                        b.putString("path", path);
                        handlerMsg.setData(b);
                        myHandler.sendMessage(handlerMsg);
                    } else if (errcode != -1001 && errcode != -1300) {
                        handlerMsg.what = FAIL_WHAT;
                        Bundle b = new Bundle();// 存放数据
                        // Positive codes get the fixed retry text, with ", message" added when
                        // errorMessage is present. Other codes show errorMessage alone.
                        if (errcode > 0) {
                            b.putString("message", "编辑彩图失败，请重试" + (TextUtils.isEmpty(message) ? "" : ("，" + message)));
                        } else {
                            b.putString("message", message);
                        }
                        handlerMsg.setData(b);
                        myHandler.sendMessage(handlerMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //保存彩图到相册
    private void saveCaiTu() {
        // Saves the image at caituImageUrl as the house's "thumb_image_" + fileId photo. A
        // non-zero errorCode shows a toast.
        MJSdkPhotoReq.MJSdkPhotoCreateReq createReq = new MJSdkPhotoReq.MJSdkPhotoCreateReq();
        createReq.cond.houseId = houseId;
        createReq.cond.elementIdentifer = "thumb_image_" + fileId;
        createReq.tempImageUrl = caituImageUrl;
        createReq.photoInfo.name = "彩图";
        String result = MJSdk.getInstance().Execute(createReq.getString());
        try {
            if (new JSONObject(result).optInt("errorCode") != 0) {
                ToastUtil.showMessage("保存彩图失败");
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //微信分享彩图
    private void sharedCaiTu() {
        // The full bitmap is recycled only after both the image object and the 200x200 thumbnail
        // have been built from it.
        Bitmap bmp = BitmapFactory.decodeFile(caituImageUrl);
        WXImageObject imgObj = new WXImageObject(bmp);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 200, 200, true);
        bmp.recycle();
        msg.thumbData = Utils.getBitmapContent(thumbBmp);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds is used as the transaction id that marks this request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // WXSceneSession sends the image to a single chat rather than the moments feed.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxapi.sendReq(req);
    }

    //面积清单--获取面积清单数据并存储
    private void getAreaList() {
        // GPActionCode.IP is used as a format pattern. houseId, "dimension" and "dimension.json"
        // fill any specifiers it has, and String.format ignores arguments left over.
        String url = "" + GPActionCode.IP;
        String action = String.format(url, houseId, "dimension","dimension.json");
        OkHttpUtils.get()
            .url(action)
            .build()
            .execute(new com.zhy.http.okhttp.callback.Callback<String>() {
                @Override
                public String parseNetworkResponse(Response response, int id) throws Exception {
                    return response.body().string();
                }

                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(String response, int id) {

                    // The response is handed to MyHandler, which stores it in sListInfo and then
                    // loads the page. A failed request leaves the page unloaded.
                    Message msg = myHandler.obtainMessage();
                    Bundle b = new Bundle();// 存放数据
                    b.putString("areaListStr",response);
                    msg.setData(b);
                    msg.what = GET_AREA_LIST_WHAT;
                    myHandler.sendMessage(msg);
                }
            });
    }
    private void showAreaList(){
        // The page is loaded even when the file check fails. The missing file is only logged.
        String url = "file:" + GPValues.RootPath + "res/web/AreaList.html";
        File file = new File(url);
        if(!file.exists()) {
            Log.e("mjlf", "file isnt exist:" + url);
        }
        viewHolder.web_view_area.loadUrl(url);
    }

    private void getDrawing() {
        int type = drawingType;
        // The drawing area stays hidden until showDrawing or the no-data view replaces it.
        viewHolder.srcoll_view.setVisibility(View.GONE);
        String action = String.format("", houseId, null, cadType);
        JiaGetDrawingRequest drawingRequest = new JiaGetDrawingRequest();
        drawingRequest.setAction(action);
        drawingRequest.setCmd("get");
        new JiaBaseAsyncHttpTask(activity, drawingRequest) {
            @Override
            public void onNormal(JiaBaseResponse jiaBaseResponse, String s, String data) {
                super.onNormal(jiaBaseResponse, s, data);
                // Clears the previous tab's results before parsing, so switching tabs replaces the
                // drawings instead of adding to them.
                drawingModelList.clear();
                floorDrawingModel = new JiaDrawingBean();
                if (TextUtils.isEmpty(data)) {
                    viewHolder.srcoll_view.setVisibility(View.GONE);
                    viewHolder.layout_nodata.setVisibility(View.VISIBLE);
                    return;
                }

                try {
                    org.json.JSONArray jsonArray = new org.json.JSONArray(data);
                    if (jsonArray.length() == 0) {
                        viewHolder.srcoll_view.setVisibility(View.GONE);
                        viewHolder.layout_nodata.setVisibility(View.VISIBLE);
                    } else {
                        String prefix = null;
                        JiaDrawingBean drawingModel = null;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String url = jsonArray.getString(i);
                            cn.valririo.common.LogUtil.trace("response url= " + url);
                            // The room name is the text between "vertical_" and the last "/". For
                            // ".../vertical_bed/1.png" it is "bed". A URL whose name equals
                            // prefix, the last vertical name, is added to the current
                            // drawingModel.
                            if (url.contains("vertical_")) {
                                int start = url.indexOf("vertical_");
                                int end = url.lastIndexOf("/");
                                String name = url.substring(start + "vertical_".length(), end);
                                cn.valririo.common.LogUtil.trace("response name= " + name);
                                if (TextUtils.equals(prefix, name)) {
                                    drawingModel.url.add(url);
                                } else {
                                    drawingModel = new JiaDrawingBean();
                                    drawingModel.name = name;
                                    drawingModel.url.add(url);
                                    drawingModelList.add(drawingModel);
                                    prefix = name;
                                }
                            } else if (url.contains("拆改前")) {
                                floorDrawingModel.name = "拆改前";
                                floorDrawingModel.url.add(url);
                            } else if (url.contains("拆改后")) {
                                // Each after-alteration URL gets its own bean with the fixed name.
                                drawingModel = new JiaDrawingBean();
                                drawingModel.name = "拆改后";
                                drawingModel.url.add(url);
                                drawingModelList.add(drawingModel);
                            } else {
                                // Any other URL goes into the floor bean. The bean's name depends
                                // on which drawing kind was requested.
                                if (cadType == "structure") {
                                    floorDrawingModel.name = "原始平面缩略图";
                                } else {
                                    floorDrawingModel.name = "布局平面缩略图";
                                }
                                floorDrawingModel.url.add(url);
                            }
                        }
                        showDrawing();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                viewHolder.srcoll_view.setVisibility(View.GONE);
                viewHolder.layout_nodata.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNoNet() {
                super.onNoNet();
                viewHolder.srcoll_view.setVisibility(View.GONE);
                viewHolder.layout_nodata.setVisibility(View.VISIBLE);
            }
        };
    }

    private void showDrawing() {

        // Clears the views from the previous load before adding the floor view and the room views.
        viewHolder.layout_drawing.removeAllViews();
        viewHolder.srcoll_view.setVisibility(View.VISIBLE);
        viewHolder.layout_nodata.setVisibility(View.GONE);

        DrawingView floorDrawingView = new DrawingView(activity);
        floorDrawingView.setData(floorDrawingModel);
        floorDrawingView.setImageVisibility(View.VISIBLE);
        viewHolder.layout_drawing.addView(floorDrawingView);
        JiaDrawingBean[] list = drawingModelList.toArray(new JiaDrawingBean[0]);
        String[] rooms = getResources().getStringArray(R.array.rooms);
        // A bean's sortNo becomes the index of the last room in R.array.rooms that its name starts
        // with. For rooms {"A","B"}, a bean named "B2" gets 1. A bean matching no room keeps its
        // default sortNo.
        for (int i = 0; i < rooms.length; i++) {
            for (int j = 0; j < list.length; j++) {
                if (list[j].name.startsWith(rooms[i])) {
                    list[j].sortNo = i;
                }
            }
        }
        // Arrays.sort on objects is stable, so beans with equal sortNo keep the order in which
        // they were parsed.
        Arrays.sort(list, new Comparator<JiaDrawingBean>() {
            @Override
            public int compare(JiaDrawingBean o1, JiaDrawingBean o2) {
                if (o1.sortNo < o2.sortNo) {
                    return -1;
                }
                if (o1.sortNo > o2.sortNo) {
                    return 1;
                }
                return 0;
            }
        });
        for (JiaDrawingBean bean : list) {
            DrawingView drawingView = new DrawingView(activity);
            drawingView.setData(bean);
            viewHolder.layout_drawing.addView(drawingView);
        }
    }

    private void createDrawing() {
        // A click while a request is running is ignored. The flag is cleared in every callback
        // below.
        if (isDrawCreateing) {
            return;
        }
        isDrawCreateing = true;
        // Drawing type 1 is generated from fileId and any other type from designId, at 1920x1080
        // for the current cadType.
        String tempId = drawingType == 1 ? fileId : designId;
        JiaCreateDrawingRequest drawingRequest = new JiaCreateDrawingRequest();
        drawingRequest.setHouseId(houseId);
        drawingRequest.setFileId(tempId);
        drawingRequest.setWidth(1920);
        drawingRequest.setHeight(1080);
        drawingRequest.setType(cadType);
        new JiaBaseAsyncHttpTask(activity, drawingRequest) {

            @Override
            public void onNormal(JiaBaseResponse jiaBaseResponse, String s, String data) {
                super.onNormal(jiaBaseResponse, s, data);
                // Clears both image caches so the regenerated drawings are loaded fresh. The disk
                // cache is cleared on a new thread.
                ImageLoaderUtil.getInstance().clearMemory();
                new Thread() {
                    @Override
                    public void run() {
                        ImageLoaderUtil.getInstance().clearDiskCache();
                    }
                }.start();
                // Reloads the drawing list for the current cadType, and then the progress dialog
                // from the sync is closed.
                getDrawing();
                isDrawCreateing = false;
                hideProgressDialog();
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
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

    //region 图纸下载
    private void downloadDrawingDialog() {
        String title = "";
        // Picks the confirmation text for drawingType 1 to 5. Any other value leaves the title
        // empty.
        switch (drawingType) {
            case 4:
                title = "您确定要下载布局图纸的CAD文件吗？";
                break;
            case 1:
                title = "您确定要下载平面图纸的CAD文件吗？";
                break;
            case 2:
                title = "您确定要下载原始标注图纸的CAD文件吗？";
                break;
            case 3:
                title = "您确定要下载户型拆改图纸的CAD文件吗？";
                break;
            case 5:
                title = "您确定要下载水电图纸的CAD文件吗？";
                break;
        }
        new JiaBaseDialog(new CallBack() {
            @Override
            public void execute() {
                //卖点埋点
                UmengAppUtil.downlodeCAD(activity);
                super.execute();
                //第一步判断是否本地已经下载
                String filePath = AppUtil.getStorageRootPath();
                String filename = getFileName();
                // A file already on disk goes straight to the share choice. Otherwise it is
                // downloaded with the cached URL, or the URL is built first and downloadDrawing
                // then runs through MyHandler.
                if (fileIsExists(filePath + "/" + filename)) {
                    hideProgressDialog();
                    testPackageIsInstallDialog();
                } else {
                    //第二步判断是否已有下载链接
                    if (!TextUtils.isEmpty(downloadUrl)) {
                        downloadDrawing();
                    } else {
                        getDownloadDrawingUrlBySDK();
                    }
                }
            }
        }, title, true).createAndShowDialog(activity);
    }

    private String getFileName() {
        // For drawingType 1 and house "h1" the name is "pmt_h1.dxf". Types 2 and 1 use houseId,
        // types 3, 4 and 5 use designId, and any other type gives "".
        String filename = "";
        switch (drawingType) {
            case 1:
                filename = "pmt_" + houseId + ".dxf";
                break;
            case 4:
                filename = "bjt_" + designId + ".dxf";
                break;
            case 3:
                filename = "cgt_" + designId + ".dxf";
                break;
            case 2:
                filename = "bzt_" + houseId + ".dxf";
                break;
            case 5:
                filename = "sdt_" + designId + ".dxf";
                break;
        }
        return filename;
    }

    //判断安装包名称
    private void testPackageIsInstallDialog() {
        contentList.clear();
        // 仅安装微信时直接分享，否则弹出分享方式选择
        boolean bHas = false;
        // bHas ends true only when WeChat is installed and the other app is not, and then the file
        // goes straight to the WeChat dialog. If both are installed the picker shows two labels.
        // If neither is, nothing is shown.
        String n = isInstall(activity, WX_PACK_NAME);
        if (!n.isEmpty()) {
            bHas = true;
            contentList.add(n);
            // mMap is not cleared, but the fixed keys are overwritten with the current labels.
            mMap.put(WX_PACK_NAME, n);
        }
        n = isInstall(activity, SJJ_PACK_NAME);
        if (!n.isEmpty()) {
            bHas = false;
            contentList.add(n);
            mMap.put(SJJ_PACK_NAME, n);
        }
        if (bHas) {
            downloadSucceedDialog();
        } else {
            if (contentList.size() > 0) {
                customTextPicker.setContent(contentList);
                customTextPicker.setTitle("CAD分享方式");
                customTextPicker.show(null);
            }

        }
    }

    public String isInstall(Context context, String packagename_) {
        if (packagename_ == null || "".equals(packagename_))
            return "";
        try {
            // Returns the app's display label, or "" for a null or empty name or a package that is
            // not found.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packagename_, PackageManager.GET_UNINSTALLED_PACKAGES);
            String name = info.loadLabel(getPackageManager()).toString();
            return name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public boolean fileIsExists(String strFile) {
        // Any exception while checking is treated as the file being absent.
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }

        return true;
    }

    private void downloadSucceedDialog() {
        String filename = getFileName();
        // The same path that downloadDrawing writes to: the storage root plus getFileName for the
        // current drawingType.
        String filePath = AppUtil.getStorageRootPath() + "/" + filename;
        JiaBaseDialog dialog = new JiaBaseDialog(new CallBack() {
            @Override
            public void execute() {
                super.execute();
                shareFile(filePath);
            }
            @Override
            public void execute(int i) {
                super.execute(i);
                File file = new File(filePath);
                file.delete();
                downloadDrawing();
            }
        }, "文件位置：" + filePath, true);
        dialog.createAndShowDialog(activity);
        dialog.setTitleText("图纸下载成功");
        dialog.setConfirmText("微信分享");
        dialog.setCancelText("重新下载");
    }

    private void shareFile(String path) {
        WXFileObject fileObj = new WXFileObject();
        // 设置微信支持的大小
        fileObj.setContentLengthLimit(1024 * 1024 * 10);
        // 设置文件路径
        fileObj.setFilePath(path);

        Bitmap bmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = fileObj;

        // For village "X" and drawingType 4 the title is "X布局图纸CAD文件.dxf". Other types only change
        // the middle part.
        switch (drawingType) {
            case 1:
                msg.title = (!TextUtils.isEmpty(village) ? village : "") + "户型图纸CAD文件.dxf";
                break;
            case 4:
                msg.title = (!TextUtils.isEmpty(village) ? village : "") + "布局图纸CAD文件.dxf";
                break;
            case 2:
                msg.title = (!TextUtils.isEmpty(village) ? village : "") + "原始标注图纸CAD文件.dxf";
                break;
            case 3:
                msg.title = (!TextUtils.isEmpty(village) ? village : "") + "拆改图纸CAD文件.dxf";
                break;
            case 5:
                msg.title = (!TextUtils.isEmpty(village) ? village : "") + "水电图纸CAD文件.dxf";
                break;
        }

        msg.setThumbImage(bmap);
        // 将媒体数据包装为Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxapi.sendReq(req);
    }

    private void downloadDrawing() {
        // With no URL yet, the URL is built and the download restarts from MyHandler's
        // DOWNLOAD_DRAWING_WHAT case.
        if (TextUtils.isEmpty(downloadUrl)) {
            getDownloadDrawingUrlBySDK();
            return;
        }
        String filePath = AppUtil.getStorageRootPath();
        String filename = getFileName();
        // An existing file is left as it is and nothing is downloaded. downloadSucceedDialog
        // deletes the file first when the user asks to download again.
        if (fileIsExists(filePath + "/" + filename)) {
            return;
        }
        showProgressDialog("下载中,请稍候...");

        // Saves downloadUrl under the storage root as getFileName. On completion the share choice
        // is shown, and on error a toast.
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
                        // 512 of 2048 bytes gives 25. Values above 100 are dropped, and the rest
                        // go to MyHandler, which updates the dialog text.
                        int progressPercent = (int) (progress.currentBytes * 100 / progress.totalBytes);
                        if (progressPercent > mCurrProgress + mProgressStep) {
                            //进度已涨
                            System.out.printf("curr progress:%d.\n", progressPercent);
                            if (progressPercent > 100) {
                                return;
                            }
                            mCurrProgress = progressPercent;
                            Bundle data = new Bundle();
                            data.putInt("progress", progressPercent);

                            Message msg = myHandler.obtainMessage();
                            msg.what = UIMSG_DOWNLOAD_PROGRESS;
                            msg.setData(data);
                            myHandler.sendMessage(msg);
                        }

                    }

                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        hideProgressDialog();

                        testPackageIsInstallDialog();
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        hideProgressDialog();
                        downloadIdOne = 0;
                        ToastUtil.showMessage("网络不稳定，下载失败，请稍后重试！", 1);
                    }
                });
    }

    private void getDownloadDrawingUrlBySDK() {
        // IP is the format pattern again, with houseId, "dxf" and "survey.dxf" as arguments. The
        // structure drawing adds "?cadType=survey".
        String url = GPActionCode.IP + "";
        String action = String.format(url, houseId, "dxf", "survey.dxf");
        if (cadType == "structure") {
            action = action + "?cadType=survey";
        }
        downloadUrl = action;
        // Posts instead of calling downloadDrawing directly, so the download starts from MyHandler
        // after the progress dialog is closed.
        Message msg = myHandler.obtainMessage();
        msg.what = DOWNLOAD_DRAWING_WHAT;
        myHandler.sendMessage(msg);
    }
    //endregion



    private void addXGT() {
        // Keeps the vrUrl of the last entry, loads it, then clears the array, so later selections
        // of the tab do nothing and the WebView keeps its page.
        if(xgtImgs != null && xgtImgs.size() > 0){
            String vrUrl = "";
            for(int i = 0; i< xgtImgs.size(); i++){
                com.alibaba.fastjson.JSONObject jsonObject = xgtImgs.getJSONObject(i);
                String name = jsonObject.getString("name");
                vrUrl = jsonObject.getString("vrUrl");
            }
            xgtImgs.clear();
            viewHolder.xgt_container.loadUrl(vrUrl);
        }
    }

    private void getMaterialNetData(){
        JiaGetDemandQuantityRequest request = new JiaGetDemandQuantityRequest();
        request.setHouseId(houseId);
        new JiaBaseAsyncHttpTask(activity, request) {

            @Override
            public void onNormal(JiaBaseResponse jiaBaseResponse, String s, String data) {
                super.onNormal(jiaBaseResponse, s, data);
                // Parses the response as a JSON array of calculation beans and shows it.
                jiaNeedMaterialCalculateBeanList = com.alibaba.fastjson.JSONObject.parseArray(data, JiaNeedMaterialCalculateBean.class);
                showData();
            }
        };
    }


    private void showData() {
        // A null list hides the view. Otherwise every group is expanded and the group arrow is
        // removed.
        if (jiaNeedMaterialCalculateBeanList == null) {
            viewHolder.expandable_list_view.setVisibility(View.GONE);
        } else {
            viewHolder.expandable_list_view.setVisibility(View.VISIBLE);
            adapter.setData(jiaNeedMaterialCalculateBeanList, false);
            for (int i = 0; i < jiaNeedMaterialCalculateBeanList.size(); i++) {
                viewHolder.expandable_list_view.expandGroup(i);
            }
            viewHolder.expandable_list_view.setGroupIndicator(null);
        }
    }

    private void getBaojiaData() {
        JiaGetBaoJiaRequest request = new JiaGetBaoJiaRequest();
        request.setHouseId(houseId);
        new JiaBaseAsyncHttpTask(activity, request) {

            @Override
            public void onNormal(JiaBaseResponse jiaBaseResponse, String s, String data) {
                super.onNormal(jiaBaseResponse, s, data);
                // Caches the quote so tab 3 does not ask again, then builds its views.
                baojiaResult = com.alibaba.fastjson.JSONObject.parseObject(data, JiaBaoJiaBean.class);
                showBaojiaData(baojiaResult);
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
            }

            @Override
            public void onFailure() {
                super.onFailure();
            }

            @Override
            public void onNoNet() {
                super.onNoNet();
            }
        };
    }

    private void showBaojiaData(JiaBaoJiaBean baoJiaBean) {
        if (baoJiaBean == null) {
            return;
        }
        // The address line is "village building" when a building number is present and the village
        // alone otherwise.
        viewHolder.txt_address.setText(village);
        if (!TextUtils.isEmpty(buildingNo)) {
            viewHolder.txt_address.setText(village + " " + buildingNo);
        }
        viewHolder.txt_total_size.setText("面积：" + Utils.getTwoDecimal(baoJiaBean.totalSize) + "㎡");
        viewHolder.txt_total_price.setText("总报价：" + Utils.getNumberFormatByPrice(baoJiaBean.totalPrice, 2) + "元");

        // Saved setting that is passed to every room view and to the door/window view.
        String rotateStr = SPUtil.getInstance(activity).getSP("MaterialRoadWork");

        JiaBaoJiaRoomBean[] roomList = null;
        if (baoJiaBean.roomArray != null && baoJiaBean.roomArray.size() > 0) {
            roomList = baoJiaBean.roomArray.toArray(new JiaBaoJiaRoomBean[0]);
            Utils.sort(activity,roomList);
            for (int i = 0; i < roomList.length; i++) {
                JiaBaoJiaRoomBean room = roomList[i];
                int type = 1;
                // Names containing the kitchen or bathroom words get view type 2. All other rooms
                // use 1.
                if (room.name.indexOf("厨房") > -1 || room.name.indexOf("卫生间") > -1 || room.name.indexOf("主卫") > -1 || room.name.indexOf("次卫") > -1) {
                    type = 2;
                }

                BaoJiaRoomView roomView = new BaoJiaRoomView(activity);
                JiaAreaBean roomArea = new JiaAreaBean();
                roomArea.name = room.name;
                roomArea.area = room.roomArea;
                roomArea.wallfaceArea = room.roomWallfaceArea;
                roomView.setInitData(roomArea, type, rotateStr, false);
                roomView.setData(room);

                roomView.setPrice(room.totalPrice);
                // Inserted from index 2 of linear_layout, after its first two children. Three
                // rooms take indexes 2, 3 and 4.
                viewHolder.linear_layout.addView(roomView, i + 2);
            }
        }
        if (baoJiaBean.yakouInfo != null || baoJiaBean.doorInfo != null || baoJiaBean.windowInfo != null) {
            BaoJiaRoomView door_window = new BaoJiaRoomView(activity);
            door_window.setTitle("门/窗/垭口");
            door_window.setInitDoorWindowData(rotateStr, false);
            door_window.showDoorWindowData(baoJiaBean.doorInfo, baoJiaBean.windowInfo, baoJiaBean.yakouInfo);
            // Placed right after the room views. With three rooms it goes to index 5, and with
            // none to index 2.
            viewHolder.linear_layout.addView(door_window, (roomList != null ? roomList.length : 0) + 2);
        }

        if (baoJiaBean.other != null) {
            // The total for the other items, with each item added as its own table row.
            viewHolder.txt_other_price.setText(Utils.getNumberFormatByPrice(baoJiaBean.otherTotalPrice, 2) + "元");
            if (baoJiaBean.other != null && baoJiaBean.other.size() > 0) {
                for (JiaBaoJiaItemBean item : baoJiaBean.other) {
                    addOtherBaojiaItem(item);
                }
            }
        }

    }

    private void addOtherBaojiaItem(JiaBaoJiaItemBean item) {
        // Shows the section the first time an item is added.
        if (viewHolder.layout_other.getVisibility() == View.GONE) {
            viewHolder.layout_other.setVisibility(View.VISIBLE);
        }
        // An empty container means no header row has been added yet, so the header is added once
        // before the first row.
        if (viewHolder.layout_other_item.getChildCount() == 0) {
            LinearLayout title = new LinearLayout(activity);
            title.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,itemHeight));
            title.setOrientation(LinearLayout.HORIZONTAL);

            TextView txtNameTitle = new TextView(activity);
            // Column weights 1.5 : 1 : 1 for name, price and amount. The price column's side
            // margins of itemLine show the background as divider lines.
            txtNameTitle.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,1.5f));
            txtNameTitle.setGravity(Gravity.CENTER);
            txtNameTitle.setBackgroundColor(activity.getResources().getColor(R.color.color_bg));
            txtNameTitle.setText("工程名称");
            title.addView(txtNameTitle);

            TextView txtPriceTitle = new TextView(activity);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,1f);
            params2.setMargins(itemLine,0,itemLine,0);
            txtPriceTitle.setLayoutParams(params2);
            txtPriceTitle.setGravity(Gravity.CENTER);
            txtPriceTitle.setBackgroundColor(activity.getResources().getColor(R.color.color_bg));
            txtPriceTitle.setText("单价(元)");
            title.addView(txtPriceTitle);

            TextView txtNumTitle = new TextView(activity);
            txtNumTitle.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,1f));
            txtNumTitle.setGravity(Gravity.CENTER);
            txtNumTitle.setBackgroundColor(activity.getResources().getColor(R.color.color_bg));
            // The unit hint is rendered smaller under "数量" through nested small tags.
            txtNumTitle.setText(Html.fromHtml("数量<br /><small><small>(米、平米、项)</small></small>"));
            title.addView(txtNumTitle);

            viewHolder.layout_other_item.addView(title);
        }

        LinearLayout container = new LinearLayout(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,itemHeight);
        // The top margin of itemLine draws a line between this row and the one above it.
        params.setMargins(0,itemLine,0,0);
        container.setLayoutParams(params);
        container.setOrientation(LinearLayout.HORIZONTAL);

        TextView txtName = new TextView(activity);
        txtName.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,1.5f));
        txtName.setGravity(Gravity.CENTER);
        txtName.setBackgroundColor(activity.getResources().getColor(R.color.jia_white));
        txtName.setText(item.name);
        container.addView(txtName);

        TextView txtPrice = new TextView(activity);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,1f);
        params2.setMargins(itemLine,0,itemLine,0);
        txtPrice.setLayoutParams(params2);
        txtPrice.setText(String.valueOf(Utils.getTwoDecimal(item.price)));
        txtPrice.setGravity(Gravity.CENTER);
        txtPrice.setBackgroundColor(activity.getResources().getColor(R.color.jia_white));
        txtPrice.setSingleLine();
        container.addView(txtPrice);

        TextView txtNum = new TextView(activity);
        txtNum.setText(item.num);
        txtNum.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,1f));
        txtNum.setGravity(Gravity.CENTER);
        txtNum.setBackgroundColor(activity.getResources().getColor(R.color.jia_white));
        txtNum.setSingleLine();
        container.addView(txtNum);

        viewHolder.layout_other_item.addView(container);
    }
    /**
     * Views of the layout that the methods here show, hide and fill. The header views used in
     * initViewDisplayHead come from TitleViewHolder.
     */
    public class ActivityViewHolder extends TitleViewHolder {
        TabLayout layout_tab;
        LinearLayout layout_nodata;
        RelativeLayout layout_draw_download;
        LinearLayout layout_drawing;
        WebView web_view_area;
        WebView xgt_container;
        ScrollView srcoll_view;
        TextView btn_synchronization_create_drawing;
        RelativeLayout layout_draw_wrapper;
        ImageView waeLineImgView;

        // 材料清单
        ExpandableListView expandable_list_view;
        LinearLayout material_wrapper;

        // 报价预算
        ScrollView cailiao_wrapper;
        TextView txt_address;
        TextView txt_total_size;
        TextView txt_total_price;
        LinearLayout linear_layout;
        LinearLayout layout_other;
        LinearLayout layout_other_item;
        TextView txt_other_price;
    }
    /*
    *添加js接口类
     */

    private class JavaScriptObject {
        @JavascriptInterface
        public String JsCallback_onJSMsg(String msg){
            System.out.printf("JsCallback_onJSMsg, msg:%s \n", msg);

            try {
                JSONObject jsonMsg = new JSONObject(msg);
                String cmd = jsonMsg.optString("cmd");
                // The About_Arr command gets the stored area list when h5Type is 0 or 1. Other
                // commands, other types and malformed JSON all get "".
                if(cmd.equals("About_Arr")){
                    switch (h5Type) {
                        case 0:
                        case 1:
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
     * Runs on the Looper of the thread that created it. SDK and download callbacks post here so
     * that UI work runs on that thread.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DOWNLOAD_FAIL_WHAT:
                    hideProgressDialog();
                    String message = msg.getData().getString("message");
                    // The message from the Bundle is read, but the toast uses fixed text.
                    cn.valririo.util.ToastUtil.longToast(activity, "全景照片加载失败。");
                    break;
                case GET_AREA_LIST_WHAT:
                    // The area list is stored before the page loads, so the page finds it when it
                    // calls About_Arr.
                    sListInfo = msg.getData().getString("areaListStr");
                    showAreaList();
                    break;

                case UIMSG_DOWNLOAD_PROGRESS:
                    int progress = msg.getData().getInt("progress");
                    // Reuses the progress dialog, whose text becomes, for example, "下载中... 25%".
                    showProgressDialog("下载中... " + progress + "%");
                    //响应 显示进度
                    break;
                case MANUAL_SYNCHRONIZATION_WHAT:
                    // After a successful sync the drawings are regenerated, provided houseId is
                    // present.
                    if(houseId != null && !houseId.isEmpty()){
                        createDrawing();
                    }
                    break;
                case MANUAL_SYNCHRONIZATION_FAIL_WHAT:
                    hideProgressDialog();
                    //显示无数据提示
                    viewHolder.layout_nodata.setVisibility(View.VISIBLE);
                    message = msg.getData().getString("message");
                    ToastUtil.showMessage(message);
                    break;


                case DOWNLOAD_DRAWING_WHAT:  //下载图纸
                    // Closes the current progress dialog before downloadDrawing opens its own
                    // download dialog.
                    hideProgressDialog();
                    downloadDrawing();
                    break;
                case DOWNLOAD_DRAWING_FAIL_WHAT:  //失败提示，关闭
                    hideProgressDialog();
                    message = msg.getData().getString("message");
                    ToastUtil.showMessage(message);
                    break;

                case OPEN_SOS_HELP_WHAT:
                    String url = msg.getData().getString("url");
                    // Opens the help screen with the URL from the SDK's -1200 result.
                    IntentUtil.getInstance().toJiaSosHelpActivitys(activity,url);
                    break;
            }
        }
    }
}
