/*
 * Runs a room-photo capture screen that gathers panoramas, either from a camera reached over its
 * Wi-Fi hotspot or from one gallery image, shows each as a deletable card, and saves them as
 * RoomVRModel tasks for the selected house. Camera and background work report back through
 * MyHandler messages, which update the shared capture state (connection flags, photo index lists,
 * current room name) and the UI on the handler's thread. A gallery pick flows from
 * buildCameraDialog to ImageSelector, onActivityResult, a worker thread in addNewPhoto, a
 * CXJ_ADD_IMG message, a naming dialog and finally addImage. Submitting merges the new models into
 * the stored list for houseId, broadcasts a refresh, and can switch to the list tab to start
 * uploading.
 */
package cn.valririo.fragment;

import air.com.csj.homedraw.R;
import air.com.csj.homedraw.activity.ailf.JiaTakePictureActivity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valririo.common.CallBack;
import cn.valririo.dialog.CXJEditHouseNameDialog;
import cn.valririo.dialog.EditTextDialogView;
import cn.valririo.dialog.JiaBaseDialog;
import cn.valririo.dialog.MyDialogView;
import cn.valririo.listener.OnEditTextDialogClickListener;
import cn.valririo.listener.OnMyDialogClickListener;
import cn.valririo.model.RoomVRModel;
import cn.valririo.util.AppUtil;
import cn.valririo.util.FormatUtil;
import cn.valririo.util.GlideUtil;
import cn.valririo.util.LogUtil;
import cn.valririo.util.SPRoomVRUtil;
import cn.valririo.util.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.jaiky.imagespickers.ImageConfig;
import com.jaiky.imagespickers.ImageSelector;
import com.jalreza.utils.CommonUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Capture tab of the JiaTakePictureActivity host; the inherited activity field is used as that
 * type when submitting.
 */
public class MeasurePhotoFragment extends MeasureBaseFragment {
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
    @BindView(R.id.layout_image)
    LinearLayout layoutImage;
    @BindView(R.id.btn_take_photo)
    ImageView btnTakePhoto;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Created in initView; it is the only channel by which the worker thread in insertNewPhoto and
     * showFailed hand results back for UI work.
     */
    private MyHandler myHandler;

    /**
     * Set true only by CAMERA_CONNECTED_WHAT and cleared whenever onResume finds no camera
     * hotspot; buildCameraDialog refuses to shoot while it is false.
     */
    private boolean isCameraConnect;   // 相机是否连接
    /**
     * onResume sets 0 when the hotspot is lost, and buildCameraDialog reads 0 as a failed
     * initialisation.
     */
    private int initCameraState; //1 初始化完成，2 初始化中
    /**
     * Photo directory to room name, kept in the same order as the cards in layoutImage and the
     * entries of roomVRModelList, because the delete handler turns a key's position into an index
     * for both.
     */
    private Map<String, String> photoDirMap;
    private Map<String, String> photoMap; // 照片目录名字-房间名
    private Map<String, String> addPhotoMap; // 新照片目录名字-房间名

    /**
     * Position in the parallel lists tempPhotoNameList and tempPhotoIndexList of the photo being
     * downloaded; reset to 0 at each shot start and before the first download.
     */
    private int photoIndex;
    /**
     * Preview image bytes shown in the completion dialog through setImagePhoto.
     */
    private byte[] panoramaThumbnailBytes;
    private int thumbnailIndex;
    private String currentRoomName;   // 当前房间名

    private int imageWidth;   // 图片宽度
    private int imgDelWidth;  // 图片  删除按钮的 宽高

    private int updateIndex = 1;
    /**
     * tempPhotoIndexList and tempPhotoNameList are read with the same photoIndex, so they must be
     * filled and cleared together.
     */
    private List<Integer> tempPhotoIndexList;
    private List<String> tempPhotoNameList;

    private List<RoomVRModel> roomVRModelList;
    private String houseId;   // 房源Id
    /**
     * Hotspot name with quotes removed, recorded in onResume and stored beside the house's tasks
     * by jumpVrList.
     */
    private String ssid;

    /**
     * Message codes handled by MyHandler.handleMessage; senders set msg.what to one of these and
     * put any payload in the message Bundle.
     */
    private final int CAMERA_CONNECTED_WHAT = 1;
    private final int INIT_START_WHAT = 2;
    private final int INIT_PROGRESS_WHAT = 3;
    private final int INIT_SUCCEED_WHAT = 4;
    private final int SYSTEM_INFO_RECEIVED_WHAT = 5;
    private final int NEED_INIT_CAMERA_WHAT = 6;
    private final int NEED_UPDATE_CAMERA_WHAT = 7;
    private final int TAKE_PHOTO_FAILED_WHAT = 8;
    private final int TAKE_PHOTO_START_WHAT = 9;
    private final int TAKE_PHOTO_SUCCEED_WHAT = 10;
    private final int DOWNLOAD_PHOTO_SUCCEED_WHAT = 11;
    private final int DOWNLOAD_PHOTO_ING_WHAT = 12;
    private final int GEN_PANORAMA_THUMBNAIL_PHOTO_SUCCEED_WHAT = 15;
    private final int CXJ_ADD_IMG = 16;
    private final int CXJ_ADD_IMG_FAIL = 17;

    public static MeasurePhotoFragment newInstance() {
        return new MeasurePhotoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_measure_photo, container, false);
        // Binds the @BindView fields to this layout's views; until it runs those fields are null,
        // so nothing that touches them can run before onCreateView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();


        // 判断 wifi状态
        final WifiManager wifiMgr = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // getConnectionInfo is read on every resume, so returning from the Wi-Fi settings screen
        // opened by btnConnectWifi refreshes the state shown here.
        final WifiInfo wifiInfo = wifiMgr.getConnectionInfo();

        if (wifiInfo != null) {
            ssid = wifiInfo.getSSID();
            // Android may report the SSID wrapped in double quotes, for example "\"XHW_01\"", so
            // they are stripped before the prefix test.
            ssid = ssid.replace("\"", "");
            LogUtil.debug("wifiInfo.getSSID() = " + ssid);

            // A name starting with XHW_ is treated as the camera hotspot; any other network resets
            // the connection flags and hides the camera status views so a stale connection is
            // never shown.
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
            // With no connection info the same reset is applied as for a foreign network.
            txtConnectWifiState.setVisibility(View.GONE);
            isCameraConnect = false;
            initCameraState = 0;
            txtConnectCameraState.setVisibility(View.GONE);
            btnConnectCamera.setText("连接相机");
            layoutCameraInfo.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        super.initView();

        // Cards span the screen width less 24dp of margin; if dip2px(24) gives 72 on a
        // 1080-pixel-wide screen, imageWidth is 1008 and addImage makes each card 1008 by 504.
        imageWidth = AppUtil.getInstance(getContext()).getDisplayWidth() - AppUtil.getInstance(getActivity()).dip2px(24);
        imgDelWidth = AppUtil.getInstance(getContext()).dip2px(30);
        myHandler = new MyHandler();
    }

    @Override
    protected void initData() {

        super.initData();
        // 获取 房源id
        if (activity.selectedHouseBean != null) {
            houseId = activity.selectedHouseBean._id;
        }

        isCameraConnect = false;
        // 保持插入顺序，删除时按下标对应图片视图
        photoDirMap = new LinkedHashMap<>();
        // The collections and the image container are reset together so cards, map and model list
        // start empty and in step.
        photoMap = new HashMap<>();
        addPhotoMap = new HashMap<>();
        tempPhotoIndexList = new ArrayList<>();
        tempPhotoNameList = new ArrayList<>();
        roomVRModelList = new ArrayList<>();
        layoutImage.removeAllViews();   // 清空所有图片
    }

    @Override
    protected void initListener() {
        super.initListener();

        btnConnectWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system Wi-Fi settings; the new SSID is picked up by onResume when the
                // user returns.
                startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
            }
        });

        btnTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Offers a camera shot or a gallery pick; see buildCameraDialog.
                buildCameraDialog(getActivity());

            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpVrList();
            }
        });
    }

    // 跳转 vr
    private void jumpVrList() {

        // 将新拍摄的照片和旧照片合并一起
        if (roomVRModelList == null || roomVRModelList.size() == 0) {
            ToastUtil.longToast(activity, "请先拍摄照片");
            return;
        }

        // 先获取原来的任务
        String sourceString = SPRoomVRUtil.getInstance(getActivity()).getData(houseId);
        // Example: stored rooms A and B with new rooms B and C give A, B, C, since B's photoDir
        // already appears in the stored part.
        List<RoomVRModel> mergedList = new ArrayList<>();
        if (!TextUtils.isEmpty(sourceString)) {
            List<RoomVRModel> listModel = JSONArray.parseArray(sourceString, RoomVRModel.class);
            // Saved tasks go in front of the new ones, so the stored list keeps older rooms first.
            // Rooms already saved by an earlier submit from this screen are not added again.
            mergedList.addAll(listModel);
        }
        for (RoomVRModel roomVRModel : roomVRModelList) {
            boolean isSaved = false;
            for (RoomVRModel savedModel : mergedList) {
                // photoDir is the identity of a room here; two models with the same directory
                // count as the same task.
                if (TextUtils.equals(savedModel.photoDir, roomVRModel.photoDir)) {
                    isSaved = true;
                }
            }
            if (!isSaved) {
                mergedList.add(roomVRModel);
            }
        }

        String json = JSON.toJSONString(mergedList);
        // The merged list replaces the whole stored value for houseId, so tasks saved earlier
        // survive only because they were read back first.
        SPRoomVRUtil.getInstance(getActivity()).saveData(houseId, json);

        SPRoomVRUtil.getInstance(getActivity()).saveSSID(houseId, ssid);
        // 发送广播，进行待传数刷新
        Intent intent = new Intent("action_update_house_show");
        // Local broadcast to any receiver of action_update_house_show inside the app, so
        // pending-upload counts elsewhere refresh after the save.
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

        // The dialog runs after the save, so both of its buttons act on data already stored.
        showSubmitDialog();
    }

    // 显示 是否提交 拍摄的照片
    private void showSubmitDialog() {
        MyDialogView dialog = new MyDialogView(getContext(), false);
        dialog.setTitleText("提示");
        dialog.setContentText("采集完成，照片文件已保存在手机中，是否需要立即上传？上传需要耗费较大流量，请谨慎操作。");
        dialog.setConfirmText("立即上传");
        dialog.setCancelText("下次再说");
        dialog.setOnConfirmClickListener(new OnMyDialogClickListener() {
            @Override
            public void onClick() {
                boolean isHasNewWork = false;
                // Reads the list jumpVrList has just stored, so it holds at least the rooms of
                // this screen.
                List<RoomVRModel> savedList = JSONArray.parseArray(SPRoomVRUtil.getInstance(getActivity()).getData(houseId), RoomVRModel.class);
                for (RoomVRModel roomVRModel : savedList) {

                    // A room with no uploaded thumbnail URL counts as new work unless its state is
                    // 6, the state addImage gets for gallery images, so imported photos alone
                    // never require the camera hotspot.
                    if (TextUtils.isEmpty(roomVRModel.panoramaPhotoThumbnailUrl) && roomVRModel.state != 6) {
                        isHasNewWork = true;
                    }
                }

                // 判断wifi状态
                if (isHasNewWork) {
                    final WifiManager wifiMgr = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    final WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
                    // With no connection info the hotspot check is skipped and the upload goes
                    // ahead.
                    if (wifiInfo != null) {
                        String currentSsid = wifiInfo.getSSID().replace("\"", "");
                        LogUtil.debug("wifiInfo.getSSID() = " + currentSsid);

                        // Uploading camera work stops here unless the phone is still on a hotspot
                        // whose name starts with XHW_.
                        if (!currentSsid.startsWith("XHW_")) {
                            ToastUtil.longToast(activity, "请先保证相机WIFI热点连接。");
                            return;
                        }
                    }
                }


                JiaTakePictureActivity takePictureActivity = activity;
                // 选中第二个 标签
                takePictureActivity.viewHolder.measure_tab.getTabAt(1).select();

                // 开始自动上传
                MeasureRoomVRListFragment measureRoomVRListFragment = (MeasureRoomVRListFragment) takePictureActivity.mFragments.get(1);
                measureRoomVRListFragment.autoSubmit(true);
            }

        });
        dialog.setOnCancelClickListener(new OnMyDialogClickListener() {
            @Override
            public void onClick() {
                // Declining the upload closes the whole host activity; the tasks are already saved
                // for a later upload.
                activity.finish();
            }
        });
        dialog.show();
    }

    /**
     * 初始化全景采集相机
     */

    private void initCamera() {

    }

    /**
     * 切换为单拍/全景模式
     */

    private void switchToCamera() {

    }

    /**
     * 获取相机信息
     */

    private void getCameraInfo() {

    }

    /**
     * 拍照
     */

    private void takePhoto() {

    }

    /**
     * 拍照失败处理逻辑
     */

    private void showFailed(int errorCode) {
        // Every branch fills the same message with a message text and sends it once; MyHandler
        // shows that text in a toast under TAKE_PHOTO_FAILED_WHAT.
        Message msg = myHandler.obtainMessage();
        msg.what = TAKE_PHOTO_FAILED_WHAT;
        Bundle data = new Bundle();
        switch (errorCode) {
            // Known camera error codes get a readable reason taken from the text of each case.
            case 1039: {
                data.putString("message", "拍照失败，错误原因：电量过低，请充电。");
                msg.setData(data);
                myHandler.sendMessage(msg);
            }
            break;

            case 1022: {
                data.putString("message", "拍照失败，错误原因：相机繁忙中（正在传输图⽚）。");
                msg.setData(data);
                myHandler.sendMessage(msg);
            }
            break;
            case 1020: {
                data.putString("message", "拍照失败，错误原因：相机存储空间不⾜。");
                msg.setData(data);
                myHandler.sendMessage(msg);
            }
            break;

            case 2002: {
                data.putString("message", "拍照失败，错误原因：相机连接已断开。");
                msg.setData(data);
                myHandler.sendMessage(msg);
            }
            break;

            case 2003: {
                data.putString("message", "拍照失败，错误原因：存储空间不⾜。");
                msg.setData(data);
                myHandler.sendMessage(msg);
            }
            break;

            case 2004: {
                data.putString("message", "拍照失败，错误原因：请求超时，请重试。");
                msg.setData(data);
                myHandler.sendMessage(msg);
            }
            break;

            default:
                // Any other code is shown raw, for example 1234 gives a text ending in 1234.
                data.putString("message", "拍照失败，错误码：" + errorCode);
                msg.setData(data);
                myHandler.sendMessage(msg);
                break;
        }
    }

    /**
     * 下载照片
     */

    private void downloadPhoto(String photoName, int index) {

    }

    /**
     * 生成缩略图
     */

    private void genThumbnail(final byte[] panoramaThumbnailBytes, final int index) {

    }

    /**
     * 获取相机预览数据
     */

    private void getCameraPreviewerData() {

    }

    /**
     * 添加图片
     */

    private void addImage(final String photoDir, String roomName, Bitmap thumbnail, final int state) {
        // 创建 房间 VR Model

        RoomVRModel roomVRModel = new RoomVRModel();
        // photoDir is appended straight to getVRPath() with mosaic_8k.jpg, so it must end with a
        // path separator for the panorama path to point inside the folder.
        roomVRModel.photoDir = photoDir;
        roomVRModel.roomName = roomName;
        roomVRModel.state = state;
        roomVRModel.panoramaPhoto = AppUtil.getInstance(activity).getVRPath() + roomVRModel.photoDir + "mosaic_8k.jpg";
        // Model, map entry and card are added in the same order on each call, which keeps the
        // three collections aligned for delete.
        roomVRModelList.add(roomVRModel);

        photoDirMap.put(photoDir, roomName);

        RelativeLayout layout = new RelativeLayout(getActivity());
        // Height is half the width, giving the 2:1 frame of a panorama thumbnail.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageWidth, imageWidth / 2);
        layoutParams.topMargin = AppUtil.getInstance(getActivity()).dip2px(15);
        layout.setLayoutParams(layoutParams);

        // 添加 图片
        ImageView picImg = new ImageView(getActivity());
        picImg.setLayoutParams(new RelativeLayout.LayoutParams(imageWidth, imageWidth / 2));
        picImg.setImageBitmap(thumbnail);
        layout.addView(picImg);

        // 添加 删除按钮
        ImageView delImg = new ImageView(getActivity());
        // The card's photo directory rides on the delete button so the listener can find its
        // position without holding the card.
        delImg.setTag(R.id.tag_key_data, photoDir);
        RelativeLayout.LayoutParams delParams = new RelativeLayout.LayoutParams(imgDelWidth, imgDelWidth);
        delParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        delParams.rightMargin = AppUtil.getInstance(getActivity()).dip2px(10);
        delParams.topMargin = AppUtil.getInstance(getActivity()).dip2px(10);
        delImg.setLayoutParams(delParams);
        delImg.setImageResource(R.mipmap.ic_del_vr_take_photo);
        layout.addView(delImg);

        // 添加 描述
        TextView txtName = new TextView(getActivity());
        RelativeLayout.LayoutParams nameTextParams = new RelativeLayout.LayoutParams(imageWidth, AppUtil.getInstance(getActivity()).dip2px(28));
        nameTextParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        txtName.setLayoutParams(nameTextParams);
        txtName.setBackgroundColor(getResources().getColor(R.color.color_transparent));
        txtName.setTextColor(getResources().getColor(R.color.white));
        txtName.setPadding(AppUtil.getInstance(getActivity()).dip2px(10), 0, 0, 0);
        txtName.setGravity(Gravity.CENTER_VERTICAL);
        txtName.setText(roomName);
        txtName.setTextSize(12);
        layout.addView(txtName);

        delImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is counted by walking photoDirMap keys in insertion order; with keys a,
                // b, c, tapping b's delete gives index 1 and removes the second card and the
                // second model.
                String tag = (String) v.getTag(R.id.tag_key_data);

                int index = -1;
                String key = "";
                for (String s : photoDirMap.keySet()) {
                    index++;
                    if (TextUtils.equals(s, tag)) {
                        key = s;
                        break;
                    }
                }

                // If the tag is no longer in the map, key stays empty and nothing is removed, so a
                // repeated tap cannot remove another card.
                if (!TextUtils.isEmpty(key)) {
                    photoDirMap.remove(key);
                    layoutImage.removeViewAt(index);
                    roomVRModelList.remove(index);
                }

            }
        });

        layoutImage.addView(layout);

    }

    /**
     * Handler built with no Looper argument, so messages run on the thread that created it in
     * initView, where views can be touched.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case CAMERA_CONNECTED_WHAT: {    // 连接相机 成功
                    isCameraConnect = true;
                    // These two flags are the ones buildCameraDialog checks before letting a shot
                    // start.
                    initCameraState = 1;
                    txtConnectCameraState.setVisibility(View.VISIBLE);
                    btnConnectCamera.setText("重新连接");
                    getCameraInfo();  // 获取相机信息  如电量 容量
                    switchToCamera();
                }
                break;
                case INIT_START_WHAT: {
                    showProgress("正在初始化相机，大约需要1分钟左右，请不要关闭。");
                }
                break;
                case INIT_PROGRESS_WHAT: {
                    // arg1 carries the initialisation percentage sent with the progress message.
                    showProgress("正在初始化相机，大约需要1分钟左右，请不要关闭。初始化进度：" + msg.arg1 + "%");
                }
                break;
                case INIT_SUCCEED_WHAT: {
                    dismissProgress();
                }
                break;
                case SYSTEM_INFO_RECEIVED_WHAT: {
                    Bundle data = msg.getData();
                    // Battery percent and total space are read as ints and free space as a float,
                    // so the sender must put them under these keys with these types.
                    int batteryPercent = data.getInt("BatteryPercent");
                    float freeMemorySpace = data.getFloat("FreeMemorySpaceWithUnitG");
                    int totalMemorySpace = data.getInt("TotalMemorySpaceWithUnitG");
                    layoutCameraInfo.setVisibility(View.VISIBLE);
                    txtCameraBatteryPercent.setText("相机剩余电量：" + batteryPercent + "%");
                    txtCameraMemorySpace.setText("相机剩余容量：" + AppUtil.getInstance(getActivity()).getNumberFormatByPrice(freeMemorySpace, 2) + "G/" + totalMemorySpace + "G");
                }
                break;
                case NEED_INIT_CAMERA_WHAT: {
                    initCamera();
                }
                break;

                case NEED_UPDATE_CAMERA_WHAT: {
                    initCamera();
                }
                break;
                case TAKE_PHOTO_FAILED_WHAT: {
                    dismissProgress();
                    String message = msg.getData().getString("message");
                    ToastUtil.longToast(getActivity(), message);
                }
                break;

                case TAKE_PHOTO_START_WHAT: {
                    currentRoomName = "";
                    // A new shot clears the room name and both index lists, so photos of an
                    // earlier shot cannot be downloaded under the new room.
                    photoIndex = 0;
                    thumbnailIndex = 0;
                    tempPhotoNameList.clear();
                    tempPhotoIndexList.clear();
                    showProgress("正在拍照，请勿关闭。");
                }
                break;

                case DOWNLOAD_PHOTO_SUCCEED_WHAT: {
                    dismissProgress();
                }
                break;

                case DOWNLOAD_PHOTO_ING_WHAT: {
                    // The index is raised before reading, because index 0 is fetched by
                    // taskPhotoCompleteDialog's confirm; each message fetches the next entry of
                    // the parallel lists.
                    photoIndex++;
                    downloadPhoto(tempPhotoNameList.get(photoIndex), tempPhotoIndexList.get(photoIndex));
                }
                break;

                case GEN_PANORAMA_THUMBNAIL_PHOTO_SUCCEED_WHAT: {
                    dismissProgress();
                    // Once the panorama thumbnail exists the user is asked to name the room before
                    // any download begins.
                    taskPhotoCompleteDialog();
                }
                break;

                case CXJ_ADD_IMG: {
                    dismissProgress();
                    final String path = msg.getData().getString("path");
                    String filePath = msg.getData().getString("filePath");
                    CXJEditHouseNameDialog cxjEditHouseNameDialog = new CXJEditHouseNameDialog(new CallBack<String>() {
                        @Override
                        public void execute(String result) {
                            super.execute(result);
                            // The dialog result is split on commas: part 0 is the image path
                            // compressed to 600 by 300, part 1 the photo directory and part 2 the
                            // room name; fewer than three parts throws.
                            String[] split = result.split(",");
                            Bitmap thumbnail = FormatUtil.getInstance(getActivity()).sizeCompres(split[0], 600, 300);
                            // State 6 marks a gallery photo, which showSubmitDialog does not count
                            // as camera work.
                            addImage(split[1], split[2], thumbnail, 6);
                        }
                    }, path, filePath);
                    cxjEditHouseNameDialog.createAndShowDialog(getActivity());
                }
                break;

                case CXJ_ADD_IMG_FAIL: {
                    dismissProgress();

                    String errorMsg = msg.getData().getString("message");

                    // The exception text from addNewPhoto follows the compression-failed prefix.
                    ToastUtil.longToast(activity, "图片压缩失败，" + errorMsg);
                }
                break;

            }
        }
    }

    private void taskPhotoCompleteDialog() {
        EditTextDialogView taskPhotoCompleteDialog = new EditTextDialogView(getActivity());
        taskPhotoCompleteDialog.setTitleText("提示");
        taskPhotoCompleteDialog.setContentText("房间照片已采集完毕，请设置房间名称，并保存。");
        taskPhotoCompleteDialog.setEditContentHint("请输入房间名称");
        taskPhotoCompleteDialog.setConfirmText("保存");
        taskPhotoCompleteDialog.setCancelText("重拍");
        taskPhotoCompleteDialog.setOnDialogClickListener(new OnEditTextDialogClickListener<Bitmap>() {
            @Override
            public void onConfirmClick(String roomName, Bitmap thumbnail) {
                currentRoomName = roomName;
                showProgress("正在下载相机照片，请勿关闭。");
                photoIndex = 0;
                // The first photo is downloaded directly; later ones follow through
                // DOWNLOAD_PHOTO_ING_WHAT, which moves photoIndex on.
                downloadPhoto(tempPhotoNameList.get(photoIndex), tempPhotoIndexList.get(photoIndex));
                // The card is added at once under the first photo's name as its directory, with
                // state 0, before the download finishes.
                addImage(tempPhotoNameList.get(photoIndex), currentRoomName, thumbnail, 0);
            }

            @Override
            public void onCancelClick(String edittext) {

            }
        });
        taskPhotoCompleteDialog.setImagePhoto(panoramaThumbnailBytes);
        taskPhotoCompleteDialog.show();
    }

    // 选择一张图片的 基本配置
    private ImageConfig initImageConfig() {
        ImageConfig config = new ImageConfig
                .Builder(GlideUtil.getInstance(activity)) // 设置图片加载器
                .steepToolBarColor(getResources().getColor(R.color.mjsdk_common_mainColor))     // 设置状态栏颜色
                .titleBgColor(getResources().getColor(R.color.mjsdk_common_mainColor))      // 设置标题栏颜色
                .titleSubmitTextColor(getResources().getColor(R.color.white)) // 设置标题栏确定按钮文字颜色
                .titleTextColor(getResources().getColor(R.color.white))       // 设置标题栏文字颜色
                .singleSelect()       // 开启单选模式
                .filePath("/hfyg/temp") // 拍照保存的地址
                .requestCode(2)       // 请求code
                .build();
        return config;
    }


    /**
     * Activity 返回方法
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks return here, so data is only read for RESULT_OK.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case 2:
                List<String> filesRaw = data.getStringArrayListExtra("select_result");
                // Single-select mode means only the first path matters; an empty or missing result
                // becomes an empty string.
                String firstPicture = filesRaw != null && filesRaw.size() > 0 ? filesRaw.get(0) : "";
                insertNewPhoto(firstPicture);
                break;
        }

    }

    private void insertNewPhoto(String imgPath) {
        // The progress shown here is dismissed by MyHandler on either CXJ_ADD_IMG or
        // CXJ_ADD_IMG_FAIL.
        showProgress();
        LogUtil.debug("image size 000000= " + layoutImage.getChildCount());
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                LogUtil.debug("image size 111111= " + layoutImage.getChildCount());
                addNewPhoto(imgPath);
                LogUtil.debug("image size 222222= " + layoutImage.getChildCount());

            }
        };
        // Decoding, scaling and saving the image run on a new thread so the UI thread is not
        // blocked; the result comes back as a handler message.
        new Thread(runnable).start();

    }

    private void addNewPhoto(String imagePath) {
        // The rotation recorded in the picture is read first so the saved copy can be turned
        // upright.
        int rotaDegree = CommonUtil.readPictureDegree(imagePath);

        LogUtil.debug("image size aaaaaa= " + layoutImage.getChildCount());

        System.out.printf("%s rota degree %d\n", imagePath, rotaDegree);

        // The current millisecond time makes the folder name unique per import, for example
        // CXJ_123 under the VR path.
        String folderName = "CXJ_" + String.valueOf(System.currentTimeMillis());
        String filePath = AppUtil.getInstance(getActivity()).getVRPath() + folderName;
        String saveFileName = filePath + "/" + "mosaic_8k.jpg";
        Bitmap zoomBitmap = CommonUtil.zoomBitmap(imagePath, 1024.0F);

        LogUtil.debug("image size bbbbbb= " + layoutImage.getChildCount());

        try {
            // Rotation is applied only for a positive angle; otherwise the scaled bitmap is saved
            // as it is.
            if (rotaDegree > 0) {
                CommonUtil.saveFile(filePath, CommonUtil.rotaingImageView(rotaDegree, zoomBitmap), saveFileName);
            } else {
                CommonUtil.saveFile(filePath, zoomBitmap, saveFileName);
            }
        } catch (IOException e) {
            e.printStackTrace();

            Message msg = myHandler.obtainMessage();
            msg.what = CXJ_ADD_IMG_FAIL;
            Bundle data = new Bundle();
            data.putString("message", e.getMessage());
            msg.setData(data);
            myHandler.sendMessage(msg);

            // Returning here ensures a failed save never sends CXJ_ADD_IMG as well.
            return;
        }

        Bundle data = new Bundle();
        data.putString("path", saveFileName);
        // The trailing slash lets addImage append mosaic_8k.jpg to the directory, matching
        // saveFileName, when the naming dialog passes it back as the photo directory.
        data.putString("filePath", folderName + "/");
        data.putString("roomName", "房间" + 1);
        Message msg = myHandler.obtainMessage();
        msg.what = CXJ_ADD_IMG;
        msg.setData(data);
        myHandler.sendMessage(msg);

    }

    public void buildCameraDialog(final Activity activity) {
        final TackPhotoDialogFragment itemsDialogFragment = new TackPhotoDialogFragment();
        itemsDialogFragment.show(activity.getFragmentManager(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Item 0 is a camera shot and item 1 a gallery pick; the dialog is dismissed after
                // any choice.
                switch (which) {
                    case 0:
                        // A shot is allowed only when the camera is connected and initialised, and
                        // only after the user confirms the camera height in a second dialog.
                        if (isCameraConnect && initCameraState == 1) {
                            new JiaBaseDialog(new CallBack() {
                                @Override
                                public void execute() {
                                    super.execute();
                                    takePhoto();
                                }
                            }, "请务必确认相机高度为1.3米左右，再开始拍摄！", false).createAndShowDialog(activity);
                        } else if (!isCameraConnect) {
                            ToastUtil.longToast(activity, "相机还未连接");
                        } else if (initCameraState == 2) {
                            ToastUtil.longToast(activity, "相机正在初始化...");
                        } else if (initCameraState == 0) {
                            ToastUtil.longToast(activity, "相机初始化失败，请重新连接");
                        }
                        break;
                    case 1:
                        // Opens the picker with this fragment as result target, so the pick
                        // returns to onActivityResult with request code 2.
                        ImageSelector.open(MeasurePhotoFragment.this, initImageConfig());
                        break;
                    default:
                        break;
                }
                itemsDialogFragment.dismiss();
            }
        });
    }

}
