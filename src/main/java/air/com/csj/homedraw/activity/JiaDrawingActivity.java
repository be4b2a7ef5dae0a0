/*
 * Shows the drawings of one house for a chosen drawing type, and lets the user download that
 * type's CAD file and share it through WeChat or another installed app. Launch extras fill
 * houseBean, designId and drawingType, and drawingType sets both the title and the cadType string
 * used by every server and SDK call. getDrawing loads image URLs, groups them into beans and hands
 * them to showDrawing. Manual sync, download-URL lookup and download progress report back through
 * MyHandler, which chains the next step. The download flow must resolve downloadUrl before
 * downloadDrawing can fetch the file, and sharing runs only once the file exists.
 */
package air.com.csj.homedraw.activity;

import air.com.csj.homedraw.R;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jalreza.lib.MJSdk;
import cn.valririo.bean.JiaDrawingBean;
import cn.valririo.bean.MJHouseBean;
import cn.valririo.bean.MJSdkReqBean;
import cn.valririo.common.CallBack;
import cn.valririo.common.GPActionCode;
import cn.valririo.common.ImageLoaderUtil;
import cn.valririo.common.LogUtil;
import cn.valririo.dialog.JiaBaseDialog;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.request.JiaCreateDrawingRequest;
import cn.valririo.request.JiaGetDrawingRequest;
import cn.valririo.request.JiaShareCADToSjjRequest;
import cn.valririo.response.JiaBaseResponse;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.util.AppUtil;
import cn.valririo.util.UmengAppUtil;
import cn.valririo.widget.CustomTextPicker;
import cn.valririo.widget.DrawingView;

import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.jalreza.utils.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全部户型图纸展示
 * type的类型包括  structure（原始图）   makecorrection（拆改图） furniture（布局图）
 */
public class JiaDrawingActivity extends BaseTitleActivity {

    /**
     * Handler message code for progress ticks. Its value 0 is also the default `what` of a freshly
     * obtained Message.
     */
    private final int UIMSG_DOWNLOAD_PROGRESS = 0;
    public final int MANUAL_SYNCHRONIZATION_WHAT = 60;//手动同步量尺
    public final int MANUAL_SYNCHRONIZATION_FAIL_WHAT = 61;//手动同步量尺失败
    public final int DOWNLOAD_DRAWING_WHAT = 70;//下载图纸
    public final int DOWNLOAD_DRAWING_FAIL_WHAT = 71;//下载图纸失败
    /**
     * Package names double as keys in mMap, and the share picker's switch compares against them.
     */
    public final String SJJ_PACK_NAME = "com.dphome";
    public final String WX_PACK_NAME = "com.tencent.mm";

    private MJHouseBean houseBean;
    private String designId;
    /**
     * Room drawings built by getDrawing from "vertical_" and "拆改后" URLs, later ordered by
     * showDrawing.
     */
    private List<JiaDrawingBean> drawingModelList;
    private List<String> contentList;
    /**
     * Collects every URL that is not a room or "拆改后" drawing, and is always shown first as the
     * floor-plan entry.
     */
    private JiaDrawingBean floorDrawingModel;
    private String cadType;
    private int drawingType;  //1:原始测量图，2:原始标注图，3:户型拆改图 ，4:平面布局图，5:水电改造图
    /**
     * Last progress percentage sent to the handler; a new tick is sent only when progress passes
     * mCurrProgress + mProgressStep.
     */
    private int mCurrProgress;
    private int mProgressStep;
    /**
     * Re-entry guard for createDrawing, cleared in all three server outcomes.
     */
    private boolean isDrawCreateing = false;

    /**
     * Created with no Looper argument, so its messages run on the thread that built it, which lets
     * callbacks from the SDK and downloader touch views through it.
     */
    private MyHandler mHandler;
    private String downloadUrl;//下载的链接地址
    /**
     * Id returned by the downloader, kept so onDestroy can cancel an active download; 0 means no
     * download to cancel.
     */
    private int downloadIdOne;
    private IWXAPI wxapi;
    /**
     * Maps package name to app label for installed share targets, so the picker's chosen label can
     * be turned back into a package. Entries are only added, never removed.
     */
    private Map<String, Object> mMap;
    private CustomTextPicker customTextPicker;

    /**
     * Returned by initViewHolder so the base class can fill its view fields from the layout.
     */
    ActivityViewHolder viewHolder = new ActivityViewHolder();

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.jia_drawing_activity;
    }

    /**
     * Reads the launch extras, sets the title and cadType, builds the share picker, then starts
     * the first drawing load.
     */
    @Override
    protected void initViewDisplayHead() {
        contentList = new ArrayList<String>();
        mMap = new HashMap<>();
        houseBean = (MJHouseBean) getIntent().getSerializableExtra("bean_extra");
        designId = getIntent().getStringExtra("id_extra");
        // A missing "int_extra" defaults to 1, the original measurement drawing.
        drawingType = getIntent().getIntExtra("int_extra", 1);

        viewHolder.mjsdk_nav_right_txt.setVisibility(View.VISIBLE);
        viewHolder.mjsdk_nav_right_txt.setText("下载图纸");
        // Types outside 1–5 leave cadType null and keep the layout's title.
        switch (drawingType) {
            case 1:
                viewHolder.mjsdk_head_title.setText("原始测量图");
                cadType = "structure";
                break;
            case 2:
                viewHolder.mjsdk_head_title.setText("原始标注图");
                cadType = "mark";
                break;
            case 3:
                viewHolder.mjsdk_head_title.setText("户型拆改图");
                cadType = "makecorrection";
                break;
            case 4:
                viewHolder.mjsdk_head_title.setText("平面布局图");
                cadType = "furniture";
                break;
            case 5:
                viewHolder.mjsdk_head_title.setText("水电改造图");
                cadType = "hydropowe";
                break;
        }

        mHandler = new MyHandler();
        drawingModelList = new ArrayList<>();
        floorDrawingModel = new JiaDrawingBean();
        // The WeChat API instance is used later by shareFile to send the CAD file.
        wxapi = WXAPIFactory.createWXAPI(activity, GPActionCode.WeiXin_AppId);

        customTextPicker = new CustomTextPicker(activity, new CustomTextPicker.ResultHandler() {
            @Override
            public void handle(TextView textView, String content) {
                // Finds the package whose label matches the picked text. For example, picking
                // "WeChat" finds the entry whose value is "WeChat" and gives its key WX_PACK_NAME.
                Iterator iter = mMap.entrySet().iterator();
                int sizes = mMap.size();
                for (int i = 0; i < sizes; i++) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    String key = (String) entry.getKey();
                    String val = (String) entry.getValue();
                    if (content.equals(val)) {
                        switch (key) {
                            // Sharing through the other app needs the download URL and a user id
                            // from the SDK token call. getDownloadDrawingUrlBySDK works
                            // asynchronously, so the share stops here while downloadUrl is still
                            // empty.
                            case SJJ_PACK_NAME:
                                AppUtil.getStorageRootPath();
                                getFileName();
                                if (TextUtils.isEmpty(downloadUrl)) {
                                    getDownloadDrawingUrlBySDK();
                                    return;
                                }
                                // Asks the SDK for the current user; the "userId" from its result
                                // is sent as the request's phone field.
                                MJSdkReqBean.SdkGetTokenReq sdkGetTokenReq = new MJSdkReqBean.SdkGetTokenReq();
                                String mJSdk = MJSdk.getInstance().Execute(sdkGetTokenReq.getString());
                                String token = "";
                                try {
                                    JSONObject object = new JSONObject(mJSdk);
                                    int errorCode = object.optInt("errorCode");
                                    String errorMessage = object.optString("errorMessage");
                                    if (errorCode == 0) {
                                        JSONObject jsonObject = object.optJSONObject("result");
                                        token = jsonObject.getString("userId");
                                    } else {
                                        // A nonzero errorCode from the token call ends the share
                                        // without a message.
                                        return;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // The description is the village name, plus the building number
                                // after a space when one is present, for example "Garden 3".
                                String village = houseBean.village;
                                if (!TextUtils.isEmpty(houseBean.buildingNo)) {
                                    village = village + " " + houseBean.buildingNo;
                                }
                                JiaShareCADToSjjRequest jiaShareCADToSjjRequest = new JiaShareCADToSjjRequest();
                                jiaShareCADToSjjRequest.body.phone = token + "";
                                jiaShareCADToSjjRequest.body.file = downloadUrl;
                                jiaShareCADToSjjRequest.body.describe = village;
                                jiaShareCADToSjjRequest.body.sign = "YOUR_SIGN";
                                // Creating the task sends the request; only the server's message
                                // is shown, as a toast.
                                new JiaBaseAsyncHttpTask(activity, jiaShareCADToSjjRequest) {
                                    @Override
                                    public void onNormal(JiaBaseResponse response, String msg, String data) {
                                        ToastUtil.showMessage(msg);
                                    }

                                    @Override
                                    public void onFinish() {
                                    }

                                    @Override
                                    public void onStart() {
                                    }
                                };
                                break;
                            // WeChat goes straight to the success dialog, whose confirm button
                            // shares the file.
                            case WX_PACK_NAME:
                                downloadSucceedDialog();
                                break;
                        }
                        // Stops the scan after the first matching label.
                        break;
                    }
                }
            }
        });
        // Turns off wrap-around scrolling in the picker list.
        customTextPicker.setIsLoop(false);

        getDrawing();
    }

    @Override
    public void initListener() {
        viewHolder.btn_synchronization_create_drawing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                manualSynchronizationMeasure();
            }
        });

        // Logs the download event, then asks for confirmation before any download starts.
        viewHolder.mjsdk_nav_right_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UmengAppUtil.downlodeDrawing(activity);
                downloadDrawingDialog();
            }
        });
    }


    /**
     * Fetches the drawing image URLs for the house, and for the design when designId is set, then
     * sorts them into the floor model and the room list.
     */
    private void getDrawing() {

        // Hidden until showDrawing succeeds, so a parse error leaves the list hidden.
        viewHolder.srcoll_view.setVisibility(View.GONE);
        String action = "";
        if (TextUtils.isEmpty(designId)) {
            action = String.format("", houseBean._id, cadType);
        } else {
            action = String.format("", houseBean._id, designId, cadType);
        }
        JiaGetDrawingRequest request = new JiaGetDrawingRequest();
        request.setAction(action);
        request.setCmd("get");
        new JiaBaseAsyncHttpTask(activity, request) {

            @Override
            public void onNormal(JiaBaseResponse response, String msg, String data) {
                super.onNormal(response, msg, data);
                // Both holders are rebuilt on every load, so a reload after createDrawing does not
                // add URLs twice.
                drawingModelList.clear();
                floorDrawingModel = new JiaDrawingBean();
                // An empty body and an empty JSON array both show the no-data layout.
                if (TextUtils.isEmpty(data)) {
                    viewHolder.srcoll_view.setVisibility(View.GONE);
                    viewHolder.layout_nodata.setVisibility(View.VISIBLE);
                    return;
                }
                try {
                    JSONArray jsonArray = new JSONArray(data);
                    if (jsonArray.length() == 0) {
                        viewHolder.srcoll_view.setVisibility(View.GONE);
                        viewHolder.layout_nodata.setVisibility(View.VISIBLE);
                    } else {
                        JiaDrawingBean drawingModel = null;
                        String drawName = null;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String url = jsonArray.getString(i);
                            LogUtil.trace("response url= " + url);
                            // Room drawings carry "vertical_" in their path. A run of URLs with
                            // the same room name is merged into one bean.
                            if (url.contains("vertical_")) {
                                // The name is the text between "vertical_" and the last slash. For
                                // ".../vertical_kitchen1/a.png" it gives "kitchen1"; 9 is the
                                // length of "vertical_".
                                String name = url.substring(url.indexOf("vertical_") + 9, url.lastIndexOf("/"));
                                LogUtil.trace("response name= " + name);
                                // drawName is null before the first room, so the first "vertical_"
                                // URL always creates a bean. The same room appearing again later,
                                // after a different one, gets a second bean.
                                if (TextUtils.equals(drawName, name)) {
                                    drawingModel.url.add(url);
                                } else {
                                    drawingModel = new JiaDrawingBean();
                                    drawingModel.name = name;
                                    drawingModel.url.add(url);
                                    drawingModelList.add(drawingModel);
                                    drawName = name;
                                }
                            } else if (url.contains("拆改前")) {
                                floorDrawingModel.name = "拆改前";
                                floorDrawingModel.url.add(url);

                            } else if (url.contains("拆改后")) {
                                drawingModel = new JiaDrawingBean();
                                drawingModel.name = "拆改后";
                                drawingModel.url.add(url);
                                drawingModelList.add(drawingModel);

                            } else {
                                if (drawingType == 4) {
                                    floorDrawingModel.name = "布局平面缩略图";
                                } else {
                                    floorDrawingModel.name = "原始平面缩略图";
                                }
                                floorDrawingModel.url.add(url);
                            }
                        }
                        // 渲染图纸
                        showDrawing();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNoNet() {
                super.onNoNet();
                viewHolder.srcoll_view.setVisibility(View.GONE);
                viewHolder.layout_nodata.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                viewHolder.srcoll_view.setVisibility(View.GONE);
                viewHolder.layout_nodata.setVisibility(View.VISIBLE);
            }
        };

    }

    /**
     * Rebuilds the drawing list: the floor entry first with its image shown, then the room beans
     * in the order given by R.array.rooms.
     */
    private void showDrawing() {
        viewHolder.layout_drawing.removeAllViews();
        viewHolder.srcoll_view.setVisibility(View.VISIBLE);
        viewHolder.layout_nodata.setVisibility(View.GONE);
        // 首先添加平面图
        DrawingView drawingView = new DrawingView(activity);
        drawingView.setData(floorDrawingModel);
        drawingView.setImageVisibility(View.VISIBLE);
        viewHolder.layout_drawing.addView(drawingView);
        // 再添加其他图
        JiaDrawingBean[] arraJiaDrawingBean = drawingModelList.toArray(new JiaDrawingBean[0]);
        // 按固定顺序排序
        String[] rooms = getResources().getStringArray(R.array.rooms);
        // A bean's sortNo becomes the index of the room prefix it starts with. When several
        // prefixes match, the later index wins because it is written last. Beans that match none
        // keep the sortNo they already had.
        for (int i = 0; i < rooms.length; i++) {
            for (int j = 0; j < arraJiaDrawingBean.length; j++) {
                if (arraJiaDrawingBean[j].name.startsWith(rooms[i])) {
                    arraJiaDrawingBean[j].sortNo = i;
                }
            }
        }
        // Arrays.sort on objects is stable, so beans with equal sortNo keep the order in which
        // they were parsed.
        Arrays.sort(arraJiaDrawingBean, new Comparator<JiaDrawingBean>() {
            public int compare(JiaDrawingBean s, JiaDrawingBean t) {
                if (s.sortNo < t.sortNo) {
                    return -1;
                } else if (s.sortNo > t.sortNo) {
                    return 1;
                } else {
                    return 0;
                }

            }
        });

        for (JiaDrawingBean jiaDrawingBean : arraJiaDrawingBean) {
            DrawingView drawingView1 = new DrawingView(activity);
            drawingView1.setData(jiaDrawingBean);
            viewHolder.layout_drawing.addView(drawingView1);
        }
    }

    /**
     * Asks the SDK to resync the house's measurement data. On success the handler calls
     * createDrawing, which regenerates the drawings and closes the progress dialog.
     */
    private void manualSynchronizationMeasure() {
        showProgressDialog("正在同步数据，请稍候...");
        viewHolder.layout_nodata.setVisibility(View.GONE);
        // The callback result goes through mHandler so the UI work runs on the handler's thread.
        MJSdk.manualSyncHouseFileData(houseBean._id, "_id", new MJSdk.CallBackToAppListener() {
            @Override
            public void onEvent(String s) {
                LogUtil.trace("manualSyncHouseFileData onEvent= " + s);
                try {
                    JSONObject object = new JSONObject(s);
                    int errorCode = object.optInt("errorCode");
                    String errorMessage = object.optString("errorMessage");
                    Message message = mHandler.obtainMessage();
                    if (errorCode == 0) {
                        message.what = MANUAL_SYNCHRONIZATION_WHAT;
                    } else if (errorCode == -100) {

                    } else {
                        message.what = MANUAL_SYNCHRONIZATION_FAIL_WHAT;
                        Bundle data = new Bundle();
                        // Positive error codes are shown as a sync failure; other negative codes
                        // use the other prefix. Each adds the server message after a comma when
                        // there is one.
                        if (errorCode > 0) {
                            data.putString("message", "同步量尺失败" + (!TextUtils.isEmpty(errorMessage) ? "，" + errorMessage : ""));
                        } else {
                            data.putString("message", "同步量尺:" + (!TextUtils.isEmpty(errorMessage) ? "，" + errorMessage : ""));
                        }
                        message.setData(data);
                    }
                    mHandler.sendMessage(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Asks the server to regenerate this type's drawings at 1920x1080, then clears cached images
     * and reloads the list. The flag ignores repeat calls while one request is pending.
     */
    private void createDrawing() {
        if (isDrawCreateing) {
            return;
        }
        isDrawCreateing = true;
        JiaCreateDrawingRequest request = new JiaCreateDrawingRequest();
        request.setHouseId(houseBean._id);
        request.setFileId(designId);
        request.setWidth(1920);
        request.setHeight(1080);
        request.setType(cadType);
        new JiaBaseAsyncHttpTask(activity, request) {
            @Override
            public void onNormal(JiaBaseResponse response, String msg, String data) {
                super.onNormal(response, msg, data);
                // Cached images have to be dropped, or the reloaded URLs could show the old
                // pictures.
                ImageLoaderUtil.getInstance().clearMemory();
                // The disk cache is cleared on a separate thread, while the memory cache above is
                // cleared directly.
                new Thread() {
                    public void run() {
                        ImageLoaderUtil.getInstance().clearDiskCache();
                    }
                }.start();
                getDrawing();
                // The flag is cleared after getDrawing is started, so the reload request is
                // already sent by then.
                isDrawCreateing = false;
                hideProgressDialog();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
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

    /**
     * Confirms the download with a message for the type. On confirm, an existing local file goes
     * straight to choosing a share target; otherwise the file is downloaded, after fetching its
     * URL first if downloadUrl is still empty.
     */
    private void downloadDrawingDialog() {
        String msg = "";
        if (drawingType == 1) {
            msg = "您确定要下载平面图纸的CAD文件吗？";
        } else if (drawingType == 2) {
            msg = "您确定要下载原始标注图纸的CAD文件吗？";
        } else if (drawingType == 3) {
            msg = "您确定要下载户型拆改图纸的CAD文件吗？";
        } else if (drawingType == 4) {
            msg = "您确定要下载布局图纸的CAD文件吗？";
        }else if (drawingType == 5) {
            msg = "您确定要下载水电图纸的CAD文件吗？";
        }
        new JiaBaseDialog(new CallBack() {
            @Override
            public void execute() {
                UmengAppUtil.downlodeCAD(activity);
                super.execute();
                // The file's name comes from getFileName, under the app storage root, for example
                // "pmt_<houseId>.dxf" for type 1.
                File file = new File(AppUtil.getStorageRootPath(), getFileName());
                if (file.exists()) {
                    testPackageIsInstallDialog();
                    return;
                }
                if (!TextUtils.isEmpty(downloadUrl)) {
                    downloadDrawing();
                } else {
                    getDownloadDrawingUrlBySDK();
                }
            }

        }, msg, true).createAndShowDialog(activity);
    }

    /**
     * Builds the local CAD file name. Types 1–2 are keyed by house id and types 3–5 by designId,
     * with a prefix per type. Any other type gives an empty name.
     */
    private String getFileName() {
        String fileName = "";
        if (drawingType == 1) {
            fileName = "pmt_" + houseBean._id + ".dxf";
        } else if (drawingType == 2) {
            fileName = "bzt_" + houseBean._id + ".dxf";
        } else if (drawingType == 3) {
            fileName = "cgt_" + designId + ".dxf";
        } else if (drawingType == 4) {
            fileName = "bjt_" + designId + ".dxf";
        }else if (drawingType == 5) {
            fileName = "sdt_" + designId + ".dxf";
        }
        return fileName;
    }

    /**
     * Asks the SDK for the CAD download URL and stores it in downloadUrl. Success posts
     * DOWNLOAD_DRAWING_WHAT, which calls downloadDrawing again now that the URL is set.
     */
    private void getDownloadDrawingUrlBySDK() {
        MJSdk.cadDrawingsDownloadUrl(houseBean._id, "_id", TextUtils.isEmpty(designId) ? "" : designId, cadType, new MJSdk.CallBackToAppListener() {
            @Override
            public void onEvent(String s) {
                LogUtil.trace("getDownloadDrawingUrl onEvent= " + s);
                try {
                    JSONObject object = new JSONObject(s);
                    int errorCode = object.optInt("errorCode");
                    String errorMessage = object.optString("errorMessage");

                    Message message = mHandler.obtainMessage();
                    if (errorCode == 0) {
                        JSONObject jsonObject = object.optJSONObject("result");
                        // The server gives a relative path, and GPActionCode.IP is put in front of
                        // it. An empty path is reported as a failed download.
                        downloadUrl = jsonObject.optString("url");
                        downloadUrl = !TextUtils.isEmpty(downloadUrl) ? (GPActionCode.IP + downloadUrl) : "";
                        if (!TextUtils.isEmpty(downloadUrl)) {
                            message.what = DOWNLOAD_DRAWING_WHAT;
                        } else {
                            message.what = DOWNLOAD_DRAWING_FAIL_WHAT;
                            Bundle data = new Bundle();
                            data.putString("message", "图纸文件下载失败");
                            message.setData(data);
                        }
                        mHandler.sendMessage(message);
                    } else if (errorCode > 0) {
                        message.what = DOWNLOAD_DRAWING_FAIL_WHAT;
                        Bundle data = new Bundle();
                        data.putString("message", "图纸文件下载失败" + (!TextUtils.isEmpty(errorMessage) ? "，" + errorMessage : ""));
                        message.setData(data);
                        mHandler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Downloads the CAD file into the storage root. An empty URL starts the URL lookup instead,
     * and an existing file returns at once without showing a dialog.
     */
    private void downloadDrawing() {
        if (TextUtils.isEmpty(downloadUrl)) {
            getDownloadDrawingUrlBySDK();
            return;
        }
        if (fileIsExists(AppUtil.getStorageRootPath() + "/" + getFileName())) {
            return;
        }
        showProgressDialog("下载中,请稍候...");
        // downloadIdOne is kept for onDestroy and reset to 0 when the download is cancelled or
        // fails.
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
                        // Percentage from the bytes received. For example, 512 of 2048 bytes gives
                        // 25.
                        int currProgress = (int) (progress.currentBytes * 100 / progress.totalBytes);
                        if (currProgress > mCurrProgress + mProgressStep) {
                            System.out.printf("curr progress:%d.\n", currProgress);
                            // Values over 100 are dropped, so mCurrProgress never goes above 100.
                            if (currProgress > 100) {
                                return;
                            }
                            mCurrProgress = currProgress;
                            Bundle data = new Bundle();
                            data.putInt("progress", currProgress);
                            Message message = mHandler.obtainMessage();
                            message.what = UIMSG_DOWNLOAD_PROGRESS;
                            message.setData(data);
                            mHandler.sendMessage(message);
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

    /**
     * Returns true only when the path exists; any exception while checking counts as missing.
     */
    public boolean fileIsExists(String strFile) {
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


    /**
     * Offers the share targets that are installed. With only WeChat present it opens the success
     * dialog directly. When the other app is present, with or without WeChat, the picker opens.
     * With neither present nothing is shown.
     */
    private void testPackageIsInstallDialog() {
        contentList.clear();
        boolean bo = false;
        // isInstall returns the app's label, or an empty string when the package is not found.
        String isInstall = isInstall(activity, WX_PACK_NAME);
        if (!isInstall.isEmpty()) {
            contentList.add(isInstall);
            mMap.put(WX_PACK_NAME, isInstall);
            bo = true;
        }

        // 两个应用都装了时让用户选择分享方式
        String isInstall1 = isInstall(activity, SJJ_PACK_NAME);
        if (!isInstall1.isEmpty()) {
            contentList.add(isInstall1);
            mMap.put(SJJ_PACK_NAME, isInstall1);
            // Finding the second app clears bo, so the picker is used instead of sending straight
            // to WeChat.
            bo = false;
        }

        if (bo) {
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
     * Shows where the file was saved. Confirm shares it to WeChat; cancel deletes the file and
     * downloads it again.
     */
    private void downloadSucceedDialog() {
        final String filePath = AppUtil.getStorageRootPath() + "/" + getFileName();
        JiaBaseDialog dialog = new JiaBaseDialog(new CallBack() {
            @Override
            public void execute() {
                super.execute();
                shareFile(filePath);
            }

            @Override
            public void execute(int id) {
                // The file must be deleted first, because downloadDrawing returns without doing
                // anything when the file already exists.
                super.execute(id);
                //删除下载文件
                File go_file = new File(filePath);
                go_file.delete();
                //重新下载
                downloadDrawing();

            }
        }, "文件位置：" + filePath, true);
        dialog.createAndShowDialog(activity);
        dialog.setTitleText("图纸下载成功");
        dialog.setConfirmText("微信分享");
        dialog.setCancelText("重新下载");
    }

    /**
     * Sends the saved CAD file to a WeChat chat, with a title made from the village name and the
     * drawing type.
     */
    private void shareFile(String filePath) {

        WXFileObject fileObject = new WXFileObject();
        // Sets the file size limit to 10 MB (10 × 1024 × 1024 bytes).
        fileObject.setContentLengthLimit(10 * 1024 * 1024);
        fileObject.setFilePath(filePath);
        // The thumbnail is the app launcher icon.
        Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = fileObject;
        switch (drawingType) {
            case 1:
                msg.title = (!TextUtils.isEmpty(houseBean.village) ? houseBean.village : "") + "户型图纸CAD文件.dxf";
                break;
            case 2:
                msg.title = (!TextUtils.isEmpty(houseBean.village) ? houseBean.village : "") + "原始标注图纸CAD文件.dxf";
                break;
            case 3:
                msg.title = (!TextUtils.isEmpty(houseBean.village) ? houseBean.village : "") + "拆改图纸CAD文件.dxf";
                break;
            case 4:
                msg.title = (!TextUtils.isEmpty(houseBean.village) ? houseBean.village : "") + "布局图纸CAD文件.dxf";
                break;
            case 5:
                msg.title = (!TextUtils.isEmpty(houseBean.village) ? houseBean.village : "") + "水电图纸CAD文件.dxf";
                break;
        }
        msg.setThumbImage(bmp);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Uses the current time in milliseconds as the request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;

        wxapi.sendReq(req);
    }

    /**
     * Returns the label of an installed package, or an empty string for a null or empty name or an
     * unknown package.
     */
    public String isInstall(Context context, String pageName) {

        if (pageName == null || "".equals(pageName)) {
            return "";
        }
        ApplicationInfo info;
        try {
            // GET_UNINSTALLED_PACKAGES also matches packages whose data remains after uninstall.
            info = context.getPackageManager().getApplicationInfo(pageName, PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
        // The label is loaded through the activity's own PackageManager, not through the context
        // passed in.
        return info.loadLabel(getPackageManager()).toString();
    }

    /**
     * Scans all installed packages for "com.dphome", comparing each name in lower case with the
     * English locale.
     */
    public boolean isInstallApp(Context context) {
        PackageManager manager = context.getPackageManager();
        List<PackageInfo> packageInfo = manager.getInstalledPackages(0);
        String pkName = "com.dphome"; //要判断应用的包名
        boolean bo = false;
        if (packageInfo != null) {
            for (int i = 0; i < packageInfo.size(); i++) {
                String name = packageInfo.get(i).packageName;
                if (name.toLowerCase(Locale.ENGLISH).equals(pkName)) {
                    bo = true;
                }
            }
        }
        return bo;
    }

    /**
     * Cancels any active download and drops pending handler messages, so no callback updates views
     * after the activity is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (downloadIdOne != 0) {
            PRDownloader.cancel(downloadIdOne);
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Holds the layout views used by this activity, on top of the title views from
     * TitleViewHolder.
     */
    class ActivityViewHolder extends TitleViewHolder {

        TextView btn_synchronization_create_drawing;
        LinearLayout layout_drawing;
        LinearLayout layout_nodata;
        ScrollView srcoll_view;

    }

    /**
     * Runs the steps that follow SDK and downloader callbacks. A download URL restarts
     * downloadDrawing, and a finished sync starts createDrawing.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UIMSG_DOWNLOAD_PROGRESS:
                    // Progress ticks are received here, but their value is not shown anywhere.
                    msg.getData().getInt("progress");
                    break;
                case DOWNLOAD_DRAWING_WHAT:// 下载图纸
                    hideProgressDialog();
                    downloadDrawing();
                    break;
                case DOWNLOAD_DRAWING_FAIL_WHAT:// 下载图纸失败
                    hideProgressDialog();
                    ToastUtil.showMessage(msg.getData().getString("message"));
                    break;
                // Drawings are regenerated only when the house has an id. The progress dialog from
                // the sync is closed when createDrawing finishes.
                case MANUAL_SYNCHRONIZATION_WHAT:// 手动同步量尺
                    if (!TextUtils.isEmpty(houseBean._id)) {
                        createDrawing();
                    }
                    break;
                // A failed sync closes the dialog, shows the no-data layout and shows the message
                // built in manualSynchronizationMeasure.
                case MANUAL_SYNCHRONIZATION_FAIL_WHAT:// 手动同步量尺失败
                    hideProgressDialog();
                    viewHolder.layout_nodata.setVisibility(View.VISIBLE);
                    ToastUtil.showMessage(msg.getData().getString("message"));
                    break;
            }
        }
    }

}
