/*
 * Collects panoramic room photos for one house and returns the newest one to the screen that
 * started it. Photos come from a camera reached over a Wi-Fi hotspot or from a single gallery
 * image. Camera and worker threads report progress as numbered messages to MyHandler, which
 * updates the UI on the main thread. Each photo becomes a RoomVRModel and an image card, added
 * together in addImage and removed together by the card's delete button. jumpVrList merges any
 * saved rooms once, numbers the last room, stores the list per house, broadcasts an update and
 * hands off to backSdkVrPhotoView, which sets the activity result.
 */
package air.com.csj.homedraw.activity.ailf;

import air.com.csj.homedraw.R;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valririo.bean.MJHouseBean;
import cn.valririo.common.CallBack;
import cn.valririo.customview.HorizontalProgressBarWithNumber;
import cn.valririo.dialog.CXJEditHouseNameDialog;
import cn.valririo.dialog.EditTextDialogView;
import cn.valririo.dialog.JiaBaseDialog;
import cn.valririo.dialog.MyDialogView;
import cn.valririo.fragment.TackPhotoDialogFragment;
import cn.valririo.listener.OnEditTextDialogClickListener;
import cn.valririo.listener.OnMyDialogClickListener;
import cn.valririo.model.RoomVRModel;
import cn.valririo.toolkit.BaseActivity;
import cn.valririo.toolkit.SwipeBackActivity;
import cn.valririo.util.AppUtil;
import cn.valririo.util.FormatUtil;
import cn.valririo.util.GlideUtil;
import cn.valririo.util.LogUtil;
import cn.valririo.util.SPRoomVRUtil;
import cn.valririo.util.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jaiky.imagespickers.ImageConfig;
import com.jaiky.imagespickers.ImageSelector;
import com.jalreza.utils.CommonUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上传VR的照片
 */
public class VrPhotoActivity extends SwipeBackActivity {

    @BindView(R.id.mjsdk_head_title)
    TextView mjsdkHeadTitle;
    @BindView(R.id.btn_connect_wifi)
    Button btnConnectWifi;
    @BindView(R.id.txt_connect_wifi_state)
    TextView txtConnectWifiState;
    @BindView(R.id.btn_connect_camera)
    Button btnConnectCamera;
    @BindView(R.id.txt_connect_camera_state)
    TextView txtConnectCameraState;
    @BindView(R.id.layout_camera_info)
    LinearLayout layoutCameraInfo;
    @BindView(R.id.txt_camera_battery_percent)
    TextView txtCameraBatteryPercent;
    @BindView(R.id.txt_camera_memory_space)
    TextView txtCameraMemorySpace;
    @BindView(R.id.btn_take_photo)
    ImageView btnTakePhoto;
    @BindView(R.id.progress_bar)
    HorizontalProgressBarWithNumber progressBar;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.layout_image)
    LinearLayout layoutImage;


    /**
     * Position in tempPhotoNameList and tempPhotoIndexList of the camera photo being downloaded.
     * It is reset to 0 when a capture starts and when the room name is confirmed, and advanced by
     * DOWNLOAD_PHOTO_ING_WHAT.
     */
    private int photoIndex;
    private Map<String, String> photoMap;
    private String houseId;
    public MJHouseBean selectedHouseBean;
    /**
     * Maps a photo directory name to its room name. The card delete handler walks these keys and
     * uses the count of keys visited as the position to remove from layoutImage and
     * roomVRModelList.
     */
    private Map<String, String> photoDirMap;
    private int updateIndex = 1;
    /**
     * Filled in step with tempPhotoNameList, so equal positions in both lists describe the same
     * camera photo; both are cleared on TAKE_PHOTO_START_WHAT.
     */
    private List<Integer> tempPhotoIndexList;
    private List<String> tempPhotoNameList;
    /**
     * Built in initView on the main thread, so handleMessage runs there even when addNewPhoto or
     * showFailed post from a worker thread.
     */
    private VrPhotoActivity.MyHandler myHandler;
    private boolean isCameraConnect;  //相机的状态
    private Map<String, String> addPhotoMap;
    private int thumbnailIndex;
    private String currentRoomName;
    /**
     * Preview bytes shown in the room-name dialog of taskPhotoCompleteDialog.
     */
    private byte[] panoramaThumbnailBytes;
    /**
     * Rooms in the order their cards were added. Stitching state, progress and the 8K path are
     * tracked on element 0, while the roomId and the returned result come from the last element.
     */
    private List<RoomVRModel> roomVRModelList;
    /**
     * 1 means ready, 2 means initializing and 0 means not ready or failed, as buildCameraDialog
     * reads it. CAMERA_CONNECTED_WHAT sets it to 1, and onResume sets it to 0 when the network is
     * not a camera hotspot.
     */
    private int initCameraState;
    /**
     * Current Wi-Fi SSID with quotes removed. It is saved per house on submit, and switchToCamera
     * fills in a fixed default when it is empty.
     */
    private String ssid;
    /**
     * Cards are imageWidth wide and imageWidth / 2 tall.
     */
    private int imageWidth;  //图片宽度
    private int imgDelWidth;  //删除按钮宽度
    /**
     * Message codes that MyHandler switches on; each value must stay unique, or two cases would
     * collide.
     */
    private final int CAMERA_CONNECTED_WHAT = 0x01;
    private final int INIT_START_WHAT = 0x02;
    private final int INIT_PROGRESS_WHAT = 0x03;
    private final int INIT_SUCCEED_WHAT = 0x04;
    private final int SYSTEM_INFO_RECEIVED_WHAT = 0x05;
    private final int NEED_INIT_CAMERA_WHAT = 0x06;
    private final int NEED_UPDATE_CAMERA_WHAT = 0x07;
    private final int TAKE_PHOTO_FAILED_WHAT = 0x08;
    private final int TAKE_PHOTO_START_WHAT = 0x09;
    private final int TAKE_PHOTO_SUCCEED_WHAT = 0x0a;
    private final int DOWNLOAD_PHOTO_SUCCEED_WHAT = 0x0b;
    private final int DOWNLOAD_PHOTO_ING_WHAT = 0x0c;
    private final int GEN_PANORAMA_PHOTO_SUCCEED_WHAT = 0x0d;
    private final int GEN_PANORAMA_PHOTO_FAILED_WHAT = 0x0e;
    private final int GEN_PANORAMA_THUMBNAIL_PHOTO_SUCCEED_WHAT = 0x0f;
    private final int CXJ_ADD_IMG = 0x10;
    private final int CXJ_ADD_IMG_FAIL = 0x11;
    private final int SWITCH_TO_CAMERA_SUCCEED_WHAT = 0x14;
    private final int SWITCH_TO_CAMERA_FAILED_WHAT = 0x15;
    /**
     * Sequence number of the drawing element that was hit, read from the intent with -1 as the
     * default. A negative value makes backSdkVrPhotoView reject the submit.
     */
    public int hitSeqNo;
    /**
     * Must be non-null by the time of submit, since backSdkVrPhotoView calls equals on it; only
     * "door", "room" and "step" are accepted.
     */
    public String hitType;
    /**
     * Ensures the saved room list is prepended only once. Without it, every repeated submit would
     * insert the stored rooms again.
     */
    private boolean savedRoomsMerged;


    /**
     * Connects the header's back view to onBackClick. If the layout has no such view, nothing is
     * attached.
     */
    public void initNavListenerLeft() {
        View view = findViewById(R.id.mjsdk_nav_left);
        if (view == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick(v);
            }
        });
    }

    public void onBackClick(View view) {
        finish();
    }

    /**
     * ButterKnife must bind before initView and initData, because both touch bound views such as
     * mjsdkHeadTitle and layoutImage.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_measure_photo);
        ButterKnife.bind(activity);
        initView();     //初始化基本参数
        initData();     //初始化数据
        initListener();  //初始化监听器
    }

    /**
     * Runs again whenever the user returns, for example from the Wi-Fi settings screen opened by
     * btnConnectWifi, so the hotspot check stays current. A non-hotspot network, or no connection
     * info, clears the camera connection and hides the camera panels. A hotspot only shows the
     * Wi-Fi label and leaves the camera state unchanged.
     */
    @Override
    public void onResume() {
        super.onResume();
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        if (wifiInfo != null) {
            // getSSID can return the name wrapped in double quotes, so the quotes are stripped
            // before the prefix test; "\"XHW_AB\"" becomes "XHW_AB".
            ssid = wifiInfo.getSSID().replace("\"", "");
            LogUtil.debug("wifiInfo.getSSID() = " + ssid);
            if (ssid.startsWith("XHW_")) {
                txtConnectWifiState.setVisibility(View.VISIBLE);
            } else {
                txtConnectWifiState.setVisibility(View.GONE);
                isCameraConnect = false;
                initCameraState = 0;
                txtConnectCameraState.setVisibility(View.GONE);
                btnConnectCamera.setText("连接相机");
                layoutCameraInfo.setVisibility(View.GONE);
            }
        } else {
            txtConnectWifiState.setVisibility(View.GONE);
            isCameraConnect = false;
            initCameraState = 0;
            txtConnectCameraState.setVisibility(View.GONE);
            btnConnectCamera.setText("连接相机");
            layoutCameraInfo.setVisibility(View.GONE);
        }

    }

    /**
     * imageWidth is the display width minus 24dp of margins. On a 1080-pixel-wide screen where
     * 24dp is 72 pixels, that gives 1008, so each card is 1008 by 504.
     */
    protected void initView() {
        initNavListenerLeft();
        //获取屏幕宽度
        AppUtil appUtil = AppUtil.getInstance(activity);
        int margin = appUtil.dip2px(24);
        imageWidth = appUtil.getDisplayWidth() - margin;
        imgDelWidth = appUtil.dip2px(30);
        mjsdkHeadTitle.setText("场景拍照");
        myHandler = new MyHandler();

    }

    /**
     * Reads the house, hit number and hit type from the intent. houseId stays null when no house
     * bean was passed, and it is later used as the storage key. All working collections start
     * empty and any old cards are cleared.
     */
    protected void initData() {
        selectedHouseBean = (MJHouseBean) getIntent().getSerializableExtra("houseBean");
        hitSeqNo = getIntent().getIntExtra("hitSeqNo", -1);
        hitType = getIntent().getStringExtra("hitType");
        if (selectedHouseBean != null) {
            houseId = selectedHouseBean._id;
        }
        isCameraConnect = false;
        photoDirMap = new HashMap<>();
        photoMap = new HashMap<>();
        addPhotoMap = new HashMap<>();
        tempPhotoIndexList = new ArrayList<>();
        tempPhotoNameList = new ArrayList<>();
        roomVRModelList = new ArrayList<>();
        layoutImage.removeAllViews();
    }


    /**
     * Wi-Fi opens the system settings, the photo button offers the camera or gallery choice, and
     * submit runs jumpVrList.
     */
    protected void initListener() {
        btnConnectWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
            }
        });
        btnTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buildCameraDialog(activity);
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpVrList();
            }
        });
    }

    /**
     * Refuses to submit with no rooms. Otherwise the stored rooms for this house are put in front
     * of the new ones on the first call only. For example, 2 stored rooms plus 1 new room give a
     * size of 3, so the new last room gets the roomId "r_3". The whole list and the SSID are then
     * saved, and a local broadcast announces the change.
     */
    private void jumpVrList() {
        if (roomVRModelList == null || roomVRModelList.size() == 0) {
            ToastUtil.longToast(activity, "请先拍摄照片");
        } else {

            String roomVRList = SPRoomVRUtil.getInstance(activity).getData(houseId);
            if (!savedRoomsMerged && !TextUtils.isEmpty(roomVRList)) {
                List<RoomVRModel> roomVRModels = JSONArray.parseArray(roomVRList, RoomVRModel.class);
                roomVRModelList.addAll(0, roomVRModels);
            }
            savedRoomsMerged = true;

            int size = roomVRModelList.size();
            String roomId = "r_" + size;
            roomVRModelList.get(size - 1).roomId = roomId;
            String jsonRoomVRModels = JSON.toJSONString(roomVRModelList);
            SPRoomVRUtil.getInstance(activity).saveData(houseId, jsonRoomVRModels);
            SPRoomVRUtil.getInstance(activity).saveSSID(houseId, ssid);
            Intent intent = new Intent("action_update_house_show");
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
            // 通知线图上面添加照片入参
            backSdkVrPhotoView();
        }
    }

    /**
     * Turns hitType into one key: door becomes hitDoorSeqNo, room becomes hitRoomSeqNo and step
     * becomes hitPhotoIconSeqNo. An unknown type or a negative hitSeqNo only shows a toast, and
     * the activity stays open. Otherwise, for type "room" with number 5, the result extra
     * "photoParameter" holds hitRoomSeqNo 5 plus the last room's panoramaPhoto, its roomId and
     * isGuide false, and the activity finishes with RESULT_OK.
     */
    private void backSdkVrPhotoView() {
        boolean isPass = false;
        JSONObject photoParamObj = new JSONObject();
        if (hitType.equals("door")) {
            photoParamObj.put("hitDoorSeqNo", hitSeqNo);
            isPass = true;
        } else if (hitType.equals("room")) {
            photoParamObj.put("hitRoomSeqNo", hitSeqNo);
            isPass = true;
        } else if (hitType.equals("step")) {
            photoParamObj.put("hitPhotoIconSeqNo", hitSeqNo);
            isPass = true;
        }
        if (!isPass || hitSeqNo < 0) {
            ToastUtil.longToast(activity, "无效操作");
        } else {
            int size = roomVRModelList.size() - 1;
            photoParamObj.put("panoramaPhoto", roomVRModelList.get(size).panoramaPhoto);
            photoParamObj.put("roomId", roomVRModelList.get(size).roomId);
            photoParamObj.put("isGuide", false);
            String photoParam = photoParamObj.toJSONString();
            Intent intent = new Intent();
            intent.putExtra("photoParameter", photoParam);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }

    }

    private void showSubmitDialog() {
        MyDialogView descDialogView = new MyDialogView(activity, false);
        descDialogView.setTitleText("提示");
        descDialogView.setContentText("采集完成，照片文件已保存在手机中，是否需要立即上传？上传需要耗费较大流量，请谨慎操作。");
        descDialogView.setConfirmText("立即上传");
        descDialogView.setCancelText("下次再说");
        // 立即上传
        descDialogView.setOnConfirmClickListener(new OnMyDialogClickListener() {
            @Override
            public void onClick() {
                // Looks for any room that has no thumbnail URL yet and is not in state 6. Only
                // then is the camera hotspot required, and a toast warns if the hotspot is
                // missing.
                boolean flag = false;
                for (RoomVRModel roomVRModel : roomVRModelList) {
                    if (TextUtils.isEmpty(roomVRModel.panoramaPhotoThumbnailUrl) && roomVRModel.state != 6) {
                        flag = true;
                        break;
                    }
                }

                if (flag) {
                    Context context = activity.getApplicationContext();
                    BaseActivity activity = VrPhotoActivity.this.activity;
                    WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    if (wifiInfo != null) {
                        String ssid = wifiInfo.getSSID().replace("\"", "");
                        LogUtil.debug("wifiInfo.getSSID() = " + ssid);
                        if (!ssid.startsWith("XHW_")) {
                            ToastUtil.longToast(activity, "请先保证相机WIFI热点连接。");
                        }
                    }

                }
            }
        });
        // 下次再说
        descDialogView.setOnCancelClickListener(new OnMyDialogClickListener() {
            @Override
            public void onClick() {
                activity.finish();
            }
        });
        descDialogView.show();
    }

    /**
     * Turns status messages from the camera flow and the gallery worker into UI changes. Several
     * cases fall through to one another on purpose, so the order of the cases matters.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Starts stitching only when mosaic_8k.jpg is missing from the current photo's
                // directory, so an existing panorama is not rebuilt.
                case SWITCH_TO_CAMERA_SUCCEED_WHAT: {
                    String path = AppUtil.getInstance(activity).getVRPath() + tempPhotoNameList.get(photoIndex) + "/mosaic_8k.jpg";
                    File mosaicFile = new File(path);
                    if (!mosaicFile.exists()) {
                        String panoramaPhotoDirName = tempPhotoNameList.get(photoIndex);
                        panoramaPhoto(panoramaPhotoDirName);
                    }
                    break;
                }
                case SWITCH_TO_CAMERA_FAILED_WHAT:
                    String error = (String) msg.obj;
                    // With an empty error the message ends in a full stop; otherwise a comma and
                    // the error text are appended.
                    ToastUtil.longToast(activity, "获取相机参数失败" + (TextUtils.isEmpty(error) ? "。" : "，" + error));
                    break;
                // Marks the camera as connected and ready. This must happen before
                // buildCameraDialog will allow a capture.
                case CAMERA_CONNECTED_WHAT:
                    isCameraConnect = true;
                    initCameraState = 1;
                    txtConnectCameraState.setVisibility(View.VISIBLE);
                    btnConnectCamera.setText("重新连接");
                    getCameraInfo();
                    switchToCamera();  //初始化软件库
                    break;
                case INIT_PROGRESS_WHAT:
                    // msg.arg1 carries the percentage shown in the progress text.
                    showProgressDialog("正在初始化相机，大约需要1分钟左右，请不要关闭。" + "初始化进度：" + msg.arg1 + "%");
                    break;
                case INIT_START_WHAT:
                    showProgressDialog("正在初始化相机，大约需要1分钟左右，请不要关闭。");
                    break;
                case INIT_SUCCEED_WHAT:
                    hideProgressDialog();
                    break;
                case SYSTEM_INFO_RECEIVED_WHAT:
                    Bundle bundle = msg.getData();
                    int batteryPercent = bundle.getInt("BatteryPercent");
                    float freeMemorySpaceWithUnitG = bundle.getFloat("FreeMemorySpaceWithUnitG");
                    int totalMemorySpaceWithUnitG = bundle.getInt("TotalMemorySpaceWithUnitG");
                    layoutCameraInfo.setVisibility(View.VISIBLE);
                    txtCameraBatteryPercent.setText("相机剩余电量：" + batteryPercent + "%");
                    // The free space is shown with 2 decimals next to the whole-gigabyte total,
                    // for example 12.35G/64G.
                    txtCameraMemorySpace.setText("相机剩余容量：" + AppUtil.getInstance(activity).getNumberFormatByPrice(freeMemorySpaceWithUnitG, 2) + "G/" + totalMemorySpaceWithUnitG + "G");
                    break;
                // Both codes lead to initCamera through the shared case.
                case NEED_UPDATE_CAMERA_WHAT:
                case NEED_INIT_CAMERA_WHAT:
                    initCamera();
                    break;
                case TAKE_PHOTO_FAILED_WHAT:
                    hideProgressDialog();
                    Bundle hotoFailBundle = msg.getData();
                    String hits = hotoFailBundle.getString("message");
                    ToastUtil.longToast(activity, hits);
                    break;
                case TAKE_PHOTO_START_WHAT:
                    // Clears the state of the previous capture so that the indices for the new
                    // photo set start at 0.
                    currentRoomName = "";
                    photoIndex = 0;
                    thumbnailIndex = 0;
                    tempPhotoNameList.clear();
                    tempPhotoIndexList.clear();
                    showProgressDialog("正在拍照，请勿关闭。");
                    break;
                case GEN_PANORAMA_THUMBNAIL_PHOTO_SUCCEED_WHAT:

                    hideProgressDialog();
                    // Once the thumbnail exists, the user is asked to name the room.
                    taskPhotoCompleteDialog();
                    break;
                case DOWNLOAD_PHOTO_SUCCEED_WHAT:
                    hideProgressDialog();
                    // Performs the same existence check as the camera-switch case before starting
                    // to stitch.
                    String path = AppUtil.getInstance(activity).getVRPath() + tempPhotoNameList.get(photoIndex) + "/mosaic_8k.jpg";
                    File mosaicFile = new File(path);
                    if (!mosaicFile.exists()) {
                        String panoramaPhotoDirName = tempPhotoNameList.get(photoIndex);
                        panoramaPhoto(panoramaPhotoDirName);
                    }
                    break;
                case DOWNLOAD_PHOTO_ING_WHAT:
                    // Advances before fetching, so the sender must only post this while another
                    // entry exists in both temp lists. Otherwise get throws
                    // IndexOutOfBoundsException.
                    photoIndex = photoIndex + 1;
                    downloadPhoto(tempPhotoNameList.get(photoIndex), tempPhotoIndexList.get(photoIndex));
                    break;
                case GEN_PANORAMA_PHOTO_SUCCEED_WHAT:
                    hideProgressDialog();
                    Bundle thuBundle = msg.getData();
                    String thumbnails = thuBundle.getString("filePath");
                    if (roomVRModelList != null && roomVRModelList.size() > 0) {
                        // The reported file path becomes room 0's panorama. The room is marked
                        // finished (state 6) and submitted only when the expected mosaic_8k.jpg
                        // exists and equals that path. There is no break, so control falls into
                        // the failure case to check the file again.
                        roomVRModelList.get(0).panoramaPhoto = thumbnails;
                        // 判断文件是否存在 ，是否替换成功
                        String panoramaPhotoPath = AppUtil.getInstance(activity).getVRPath() + roomVRModelList.get(0).photoDir + "/mosaic_8k.jpg";
                        File panoramaPhotoFile = new File(panoramaPhotoPath);
                        if (panoramaPhotoFile.exists() && panoramaPhotoPath.equals(thumbnails)) {
                            roomVRModelList.get(0).state = 6;
                            jumpVrList();
                        }
                    }
                    // 继续检查8K照片是否已生成
                case GEN_PANORAMA_PHOTO_FAILED_WHAT:
                    // Assumes roomVRModelList is non-empty, because get(0) is called before the
                    // null check below. If the 8K file is still missing, room 0 is set to state 4,
                    // submit is disabled and stitching is started again.
                    String path1 = AppUtil.getInstance(activity).getVRPath() + roomVRModelList.get(0).photoDir + "/mosaic_8k.jpg";
                    File mosFile = new File(path1);
                    if (!mosFile.exists()) {
                        ToastUtil.longToast(activity, "生成高清8K照片失败。");
                        if (roomVRModelList != null && roomVRModelList.size() > 0) {
                            roomVRModelList.get(0).state = 4;
                        }
                        btnSubmit.setEnabled(false);
                        panoramaPhoto(roomVRModelList.get(0).photoDir);
                    }
                    break;

                // 新建房间拍摄
                case CXJ_ADD_IMG:
                    // The dialog callback returns one comma-separated string: the image path
                    // compressed to 600 by 300, the photo directory, and the room name. The new
                    // card is added and the list is submitted at once, for example
                    // "…/CXJ_1/mosaic_8k.jpg,CXJ_1/,Kitchen".
                    hideProgressDialog();
                    Bundle bundle1 = msg.getData();
                    String path2 = bundle1.getString("path");
                    String pathName = bundle1.getString("filePath");

                    CXJEditHouseNameDialog cxjEditHouseNameDialog = new CXJEditHouseNameDialog(new CallBack<String>() {
                        @Override
                        public void execute(String result) {
                            super.execute(result);
                            String[] split = result.split(",");
                            FormatUtil formatUtil = FormatUtil.getInstance(activity);

                            Bitmap bitmap = formatUtil.sizeCompres(split[0], 600, 300);
                            addImage(split[1], split[2], bitmap, 6);
                            jumpVrList();
                        }
                    }, path2, pathName);
                    cxjEditHouseNameDialog.createAndShowDialog(activity);
                    break;

                case CXJ_ADD_IMG_FAIL:
                    // Reports the message of the IOException that addNewPhoto caught.
                    hideProgressDialog();
                    Bundle bundle2 = msg.getData();
                    String str = bundle2.getString("message");
                    ToastUtil.longToast(activity, "图片压缩失败，" + str);
                    break;
            }
        }
    }

    private void switchToCamera() {
        if (TextUtils.isEmpty(ssid)) {
            ssid = "XHW_DBA0DA";
        }
    }

    private void switchToCameraForPanoramaPhoto() {
        if (TextUtils.isEmpty(ssid)) {
            ssid = "XHW_DBA0DA";
        }
    }

    // 更新拼接进度
    class MyRunnable implements Runnable {

        int progress = 0;

        public MyRunnable(int p) {
            this.progress = p;
        }

        @Override
        public void run() {
            if (roomVRModelList != null && roomVRModelList.size() > 0) {
                roomVRModelList.get(0).progress = progress;
                progressBar.setProgress(progress);
            }

        }
    }


    private void getCameraInfo() {

    }

    private void initCamera() {

    }

    private void getCameraPreviewerData() {

    }


    /**
     * Turns a capture error code into a user message; unknown codes show the raw number, such as
     * "错误码：42". It goes through myHandler, so it may be called from any thread; the handler then
     * hides the progress dialog and shows the toast.
     */
    private void showFailed(int error) {
        Message msg = myHandler.obtainMessage();
        msg.what = TAKE_PHOTO_FAILED_WHAT;
        Bundle bundle = new Bundle();
        switch (error) {
            case 2002:
                bundle.putString("message", "拍照失败，错误原因：相机连接已断开。");
                break;
            case 2003:
                bundle.putString("message", "拍照失败，错误原因：存储空间不⾜。");
                break;
            case 1022:
                bundle.putString("message", "拍照失败，错误原因：相机繁忙中（正在传输图⽚）。");
                break;
            case 1039:
                bundle.putString("message", "拍照失败，错误原因：电量过低，请充电。");
                break;
            case 1020:
                bundle.putString("message", "拍照失败，错误原因：相机存储空间不⾜。");
                break;
            case 2004:
                bundle.putString("message", "拍照失败，错误原因：请求超时，请重试。");
                break;
            default:
                bundle.putString("message", "拍照失败，错误码：" + error);
                break;
        }
        msg.setData(bundle);
        myHandler.sendMessage(msg);
    }

    /**
     * On save, the entered name is kept, photos download from index 0, and a card is added for the
     * first photo using the bitmap passed back by the dialog. Choosing retake does nothing.
     */
    private void taskPhotoCompleteDialog() {
        EditTextDialogView editTextDialogView = new EditTextDialogView(activity);
        editTextDialogView.setTitleText("提示");
        editTextDialogView.setContentText("房间照片已采集完毕，请设置房间名称，并保存。");
        //设置内容的hint提示
        editTextDialogView.setEditContentHint("请输入房间名称");
        editTextDialogView.setConfirmText("保存");
        editTextDialogView.setCancelText("重拍");
        editTextDialogView.setOnDialogClickListener(new OnEditTextDialogClickListener<Bitmap>() {
            @Override
            public void onConfirmClick(String stringContainer, Bitmap t) {
                currentRoomName = stringContainer;
                showProgressDialog("正在下载相机照片，请勿关闭。");
                photoIndex = 0;
                downloadPhoto(tempPhotoNameList.get(photoIndex), tempPhotoIndexList.get(photoIndex));

                //添加到界面上
                addImage(tempPhotoNameList.get(photoIndex), currentRoomName, t, 6);
            }

            @Override
            public void onCancelClick(String stringContainer) {
            }

        });
        editTextDialogView.setImagePhoto(panoramaThumbnailBytes);
        editTextDialogView.show();
    }

    /**
     * Appends the model, the map entry and the card together, so their positions line up. No
     * separator is added before mosaic_8k.jpg, so photoDirName must end in "/"; "CXJ_123/" gives
     * ".../CXJ_123/mosaic_8k.jpg". Adding a card hides the take-photo button until a card is
     * deleted.
     */
    private void addImage(String photoDirName, String currentRoomName, Bitmap photoMapBitmap, int state) {
        RoomVRModel roomVRModel = new RoomVRModel();
        roomVRModel.photoDir = photoDirName;
        roomVRModel.roomName = currentRoomName;
        roomVRModel.state = state;
        roomVRModel.panoramaPhoto = AppUtil.getInstance(activity).getVRPath() + roomVRModel.photoDir + "mosaic_8k.jpg";
        roomVRModelList.add(roomVRModel);
        photoDirMap.put(photoDirName, currentRoomName);

        //主布局
        RelativeLayout relativeLayout = new RelativeLayout(activity);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imageWidth, imageWidth / 2);
        int marginTop = AppUtil.getInstance(activity).dip2px(15);
        lp.topMargin = marginTop;
        relativeLayout.setLayoutParams(lp);
        //图片
        ImageView img = new ImageView(activity);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(imageWidth, imageWidth / 2);
        img.setLayoutParams(lp2);
        img.setImageBitmap(photoMapBitmap);
        relativeLayout.addView(img);

        //删除按钮
        ImageView imgDelView = new ImageView(activity);
        // The directory name is stored on the delete button so its click can find the matching map
        // entry.
        imgDelView.setTag(R.id.tag_key_data, photoDirName);
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(imgDelWidth, imgDelWidth);
        lp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        int rightMargin = AppUtil.getInstance(activity).dip2px(10);
        lp3.rightMargin = rightMargin;
        int topMargin = AppUtil.getInstance(activity).dip2px(10);
        lp3.topMargin = topMargin;
        imgDelView.setLayoutParams(lp3);
        imgDelView.setImageResource(R.mipmap.ic_del_vr_take_photo);
        relativeLayout.addView(imgDelView);

        TextView txtName = new TextView(activity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageWidth, AppUtil.getInstance(activity).dip2px(28));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        txtName.setLayoutParams(params);
        txtName.setBackgroundColor(getResources().getColor(R.color.color_transparent));
        txtName.setTextColor(getResources().getColor(R.color.white));
        txtName.setPadding(AppUtil.getInstance(activity).dip2px(10), 0, 0, 0);
        txtName.setGravity(Gravity.CENTER_VERTICAL);
        txtName.setText(currentRoomName);
        txtName.setTextSize(12);
        relativeLayout.addView(txtName);
        imgDelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Counts keys up to the tagged one and removes the view and model at that count.
                // If no key matches, nothing is removed.
                String tag = (String) view.getTag(R.id.tag_key_data);
                String path = "";
                int index = -1;
                for (String key : photoDirMap.keySet()) {  // 通过一系列key 取到集合中的每一个值
                    index++;
                    if (TextUtils.equals(key, tag)) {
                        path = key;
                        break;
                    }
                }
                if (!TextUtils.isEmpty(path)) {
                    photoDirMap.remove(path);
                    layoutImage.removeViewAt(index);
                    roomVRModelList.remove(index);
                    btnTakePhoto.setVisibility(View.VISIBLE);
                }

            }
        });

        layoutImage.addView(relativeLayout);
        btnTakePhoto.setVisibility(View.GONE);
    }


    private void downloadPhoto(String photoName, int index) {
    }

    private void takePhoto() {

    }

    /**
     * A missing photo directory disables submit. Otherwise a progress dialog is shown and room 0
     * is marked as stitching (state 1).
     */
    private void panoramaPhoto(String photoDir) {
        String path = AppUtil.getInstance(activity).getVRPath() + photoDir;
        File file = new File(path);
        if (!file.exists()) {
            ToastUtil.longToast(activity, "文件不存在，无法拼接");
            btnSubmit.setEnabled(false);
        } else {
            showProgressDialog("正在走拼接");
            // 通知界面显示
            roomVRModelList.get(0).state = 1;
        }
    }

    /**
     * Choice 0 captures with the camera and choice 1 opens the gallery picker; the dialog is
     * dismissed after either choice.
     */
    public void buildCameraDialog(Activity activity) {
        TackPhotoDialogFragment mDialog = new TackPhotoDialogFragment();
// 拍照 从相册中选择
        mDialog.show(activity.getFragmentManager(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        // A capture needs both a connection and state 1, and the user must first
                        // confirm the camera height. Every other combination only shows a toast
                        // explaining why.
                        if (isCameraConnect && initCameraState == 1) {
                            JiaBaseDialog jiaBaseDialog = new JiaBaseDialog(new CallBack() {
                                @Override
                                public void execute() {
                                    super.execute();
                                    takePhoto();
                                }
                            }, "请务必确认相机高度为1.3米左右，再开始拍摄！", false);
                            jiaBaseDialog.createAndShowDialog(activity);
                        } else if (!isCameraConnect) {
                            ToastUtil.longToast(activity, "相机还未连接");
                        } else if (initCameraState == 2) {
                            ToastUtil.longToast(activity, "相机正在初始化...");
                        } else if (initCameraState == 0) {
                            ToastUtil.longToast(activity, "相机初始化失败，请重新连接");
                        }

                        break;
                    case 1:
                        ImageSelector.open((Activity) activity, initImageConfig());//全能选取
                        break;

                }

                dialog.dismiss();
            }
        });
    }

    /**
     * Single selection with request code 2, which onActivityResult handles.
     */
    private ImageConfig initImageConfig() {
        // 1、创建ImageConfig
        GlideUtil glideUtil = GlideUtil.getInstance(activity);
        ImageConfig imageConfig = new ImageConfig.Builder(
                glideUtil)
                .steepToolBarColor(getResources().getColor(R.color.mjsdk_common_mainColor))
                .titleBgColor(getResources().getColor(R.color.mjsdk_common_mainColor))
                .titleSubmitTextColor(getResources().getColor(R.color.white))
                .titleTextColor(getResources().getColor(R.color.white))
                // 开启单选
                .singleSelect()
                // 【保存图片存放路径】
                .filePath("/jmm/temp")
                .requestCode(2)
                .build();
        return imageConfig;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled or failed results are ignored. An OK result with an empty selection still
        // passes an empty path on.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 2:
                List<String> strings = intent.getStringArrayListExtra("select_result");
                String imgPath = "";
                if (strings != null && strings.size() > 0) {
                    imgPath = strings.get(0);
                }
                insertNewPhoto(imgPath);
                break;
        }
    }

    /**
     * Decoding and writing the image run on a new thread, and the outcome returns through
     * myHandler as CXJ_ADD_IMG or CXJ_ADD_IMG_FAIL.
     */
    private void insertNewPhoto(String imgPath) {
        showProgressDialog();
        LogUtil.debug("image size 000000= "+layoutImage.getChildCount());
        Runnable myThread = new Runnable() {
            @Override
            public void run() {
                LogUtil.debug("image size 111111= "+layoutImage.getChildCount());
                addNewPhoto(imgPath);
                LogUtil.debug("image size 222222= "+layoutImage.getChildCount());
            }
        };

        Thread thread = new Thread(myThread);
        thread.start();
    }

    /**
     * Copies the picked image into a new directory named "CXJ_" plus the current milliseconds, as
     * mosaic_8k.jpg. It is rotated first when readPictureDegree reports a positive angle. A decode
     * exception is only printed, and the method carries on with whatever bitmap was obtained.
     */
    private void addNewPhoto(String imgPath) {
        int degree = CommonUtil.readPictureDegree(imgPath);
        LogUtil.debug("image size aaaaaa= "+layoutImage.getChildCount());
        System.out.printf("%s rota degree %d\n", imgPath, degree);
        String photoDirName = "CXJ_" + String.valueOf(System.currentTimeMillis());
        String path = AppUtil.getInstance(activity).getVRPath() + photoDirName;
        String mosPath = path + "/" + "mosaic_8k.jpg";
        FileInputStream fis = null;
        Bitmap bitmap = null;
        try {
            fis = new FileInputStream(imgPath);
            bitmap = BitmapFactory.decodeStream(fis);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.debug("image size bbbbbb= "+layoutImage.getChildCount());
        AppUtil.getInstance(activity).createPath();
        try {
            if (degree > 0) {
                Bitmap adjustedBitmap = CommonUtil.rotaingImageView(degree, bitmap);
                CommonUtil.saveFile(path, adjustedBitmap, mosPath);
            } else {
                CommonUtil.saveFile(path, bitmap, mosPath);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A write failure posts the exception message and stops before any success message is
            // sent.
            Message msg = myHandler.obtainMessage();
            msg.what = CXJ_ADD_IMG_FAIL;
            Bundle bundle = new Bundle();
            bundle.putString("message", e.getMessage());
            msg.setData(bundle);
            myHandler.sendMessage(msg);
            return;
        }
        // "path" is the full file path, and "filePath" is the directory name with a trailing
        // slash, which addImage relies on.
        Bundle bundle = new Bundle();
        bundle.putString("path", mosPath);
        bundle.putString("filePath", photoDirName + "/");
        bundle.putString("roomName", "房间1");
        Message msg = myHandler.obtainMessage();
        msg.what = CXJ_ADD_IMG;
        msg.setData(bundle);
        myHandler.sendMessage(msg);
    }

    private void genThumbnail(byte[] res, int progress) {

    }


}
