/*
 * Drives one house's per-room panorama pipeline: the room list is read from per-house JSON in
 * SPRoomVRUtil, shown in the RecyclerView, and on submit it is walked in order by the shared
 * cursor uploadIndex. For each room the state code picks the next step: mark it for stitching,
 * upload a thumbnail and then the full mosaic to OSS, then post it for room analysis. Every
 * asynchronous result comes back through MyHandler or a request callback, which updates that room,
 * re-saves the whole list and starts the following step. A scene id is fetched first when none is
 * known, and once every room has analysis data the list is saved to the house task, the house type
 * is requested and the activity moves to its third tab.
 */
package cn.valririo.fragment;

import air.com.csj.homedraw.MyApplication;
import air.com.csj.homedraw.R;
import air.com.csj.homedraw.activity.ailf.JiaTakePictureActivity;
import air.com.csj.homedraw.activity.ailf.PanoramaPlayerActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jalreza.lib.MJSdk;
import cn.valririo.adapter.RoomVRListAdapter;
import cn.valririo.bean.MJHouseBean;
import cn.valririo.common.Config;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.listener.OnRecyclerViewItemClickListener;
import cn.valririo.model.RoomVRModel;
import cn.valririo.request.JiaDiscernmentHouseTypeRequest;
import cn.valririo.request.JiaSaveTaskRoomVRRequest;
import cn.valririo.response.JiaBaseResponse;
import cn.valririo.util.AppUtil;
import cn.valririo.util.FormatUtil;
import cn.valririo.util.LogUtil;
import cn.valririo.util.SPRoomVRUtil;
import cn.valririo.util.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

import org.json.JSONException;

/**
 * 户型VR
 */
public class MeasureRoomVRListFragment extends MeasureBaseFragment {

    /**
     * The three views are injected by ButterKnife.bind in onCreateView, so they are null until
     * that call has run.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.btn_submit)
    LinearLayout btnSubmit;
    @BindView(R.id.txt_submit)
    TextView txtSubmit;

    /**
     * Key under which SPRoomVRUtil stores the room list, SSID and scene id; initData sets both
     * this and relHouseTypeId to the selected house's _id.
     */
    String houseId;
    String relHouseTypeId;
    MJHouseBean houseShowModel;
    /**
     * Rooms in display and processing order, parsed from stored JSON; each step that changes a
     * room serializes the whole list back with saveData, so the stored copy tracks the in-memory
     * one.
     */
    List<RoomVRModel> roomVRModelList;
    /**
     * Cursor shared by submit, nextPanoramaPhoto, submitALiBaBa, the upload helpers, MyRunnable
     * and every MyHandler case; each async result is written to the room at this index, so it must
     * not move while an upload or request for that room is in flight.
     */
    int uploadIndex;
    RoomVRListAdapter adapter;
    /**
     * Most recent OSS upload; each upload call overwrites it.
     */
    OSSAsyncTask task;

    /**
     * Stored per house; switchToCamera puts a fixed default here when none was saved.
     */
    String ssid;
    /**
     * Scene id sent with every analysis request; when empty, autoSubmit and the camera-success
     * case fetch a new one through initScene first.
     */
    String sceneId;
    boolean isAuto = false;
    /**
     * Chooses which of submit's two walks runs and what submitALiBaBa does after a success;
     * initData clears it when any room is in a state other than 2, 3, 5 or 6, and
     * nextPanoramaPhoto sets it once the cursor passes the last room.
     */
    boolean isPanoramaComplete = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_room_vr_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    public static MeasureRoomVRListFragment newInstance(){
        MeasureRoomVRListFragment fragment = new MeasureRoomVRListFragment();
        return fragment;
    }

    /**
     * Reloads from storage each time the fragment becomes visible; the activity check skips calls
     * made before attachment, and initData also needs the bound views and the adapter from
     * initView.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.debug("setUserVisibleHint");
        if (isVisibleToUser && getActivity() != null){
            initData();
        }
    }

    /**
     * Builds a vertical list and creates MyHandler here, so the handler is bound to the Looper of
     * the thread running initView, and results posted to it from upload callbacks are handled on
     * that thread.
     */
    @Override
    protected void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new RoomVRListAdapter(activity);
        recyclerView.setAdapter(adapter);

        myHandler = new MyHandler();
    }

    /**
     * Re-reads all state: a scene id on the house record wins over the stored one, the room list
     * is parsed, and any room not past stitching whose mosaic_8k.jpg already exists is promoted to
     * state 6 and the list re-saved. Such a room still clears isPanoramaComplete even when it is
     * promoted, so the button then offers stitching.
     */
    @Override
    public void initData() {
        houseShowModel = activity.selectedHouseBean;
        houseId = houseShowModel._id;
        relHouseTypeId = houseShowModel._id;
        isPanoramaComplete = true;
        ssid = SPRoomVRUtil.getInstance(activity).getSSID(houseId);

        if (houseShowModel.sceneId != null && !houseShowModel.sceneId.isEmpty()) {
            sceneId = houseShowModel.sceneId;
        } else {
            sceneId = SPRoomVRUtil.getInstance(activity).getSceneId(houseId);
        }

        //房间列表，包括房间名称，已完成拍照，已完成拼图，已上传图片文件到阿里云，已上传阿里云，已上传给了阿里小二
        String data = SPRoomVRUtil.getInstance(activity).getData(houseId);
        // Missing data and an empty parsed list both leave the button disabled, so a click cannot
        // reach submit with no rooms.
        if (!TextUtils.isEmpty(data)) {
            roomVRModelList = JSONArray.parseArray(data, RoomVRModel.class);
            if (roomVRModelList != null && roomVRModelList.size() > 0) {
                btnSubmit.setEnabled(true);
                adapter.setData(roomVRModelList);

                //判断是否已经拼接了全景照片
                for (int i = 0; i < roomVRModelList.size(); i++) {
                    RoomVRModel model = roomVRModelList.get(i);
                    // States 2, 3, 5 and 6 are set only after a mosaic exists (thumbnail upload
                    // started, full image uploaded, upload failed, mosaic found), so only rooms in
                    // any other state are checked here.
                    if (model.state != 6 && model.state != 3 && model.state != 5 && model.state != 2){
                        isPanoramaComplete = false;
                        // Path is the VR root, then photoDir, then /mosaic_8k.jpg with no
                        // separator added between the first two, e.g. /vr/ and room1 give
                        // /vr/room1/mosaic_8k.jpg; every mosaic check below uses the same pattern.
                        String panoramaPhoto = AppUtil.getInstance(activity).getVRPath() + model.photoDir + "/mosaic_8k.jpg";
                        if (new File(panoramaPhoto).exists()){
                            model.panoramaPhoto = AppUtil.getInstance(activity).getVRPath() + model.photoDir + "/mosaic_8k.jpg";
                            model.state = 6;
                            roomVRModelList.get(i).state = 6;
                            roomVRModelList.get(i).panoramaPhoto = AppUtil.getInstance(activity).getVRPath() + model.photoDir + "/mosaic_8k.jpg";
                            // The whole list is saved after each promotion rather than once after
                            // the loop.
                            String jsonString = JSON.toJSONString(roomVRModelList);
                            SPRoomVRUtil.getInstance(activity).saveData(houseId, jsonString);
                        }
                    }
                }

            } else
                btnSubmit.setEnabled(false);
        } else
            btnSubmit.setEnabled(false);

        // The label follows the flag computed above, naming stitching as the next step while any
        // room still needs it.
        if (isPanoramaComplete)
            txtSubmit.setText("房间全景已生成，识别各房间户型");
        else
            txtSubmit.setText("生成房间全景照片");
    }

    @Override
    protected void initListener() {
        // A click runs the full autoSubmit checks with isAuto false.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                autoSubmit(false);
            }
        });

        // Only a tap on the txt_play_vr view acts, opening PanoramaPlayerActivity with the room's
        // local panoramaPhoto path under intent_string.
        adapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener<RoomVRModel>() {
            @Override
            public void onItemClick(View view, RoomVRModel data) {
                switch (view.getId()) {
                    case R.id.txt_play_vr: {
                        if (data != null){
                            Intent intent = new Intent(activity, PanoramaPlayerActivity.class);
                            intent.putExtra("intent_string", data.panoramaPhoto);
                            startActivity(intent);
                        }
                    }
                    break;
                }
            }
        });
    }

    /**
     * 被点击按钮或左右滑动跳出该页面时，自动提交已编辑数据
     */
    public void autoSubmit(boolean is_auto){
        isAuto = is_auto;

        // Connected network names come back quoted, so quotes are stripped before the prefix test;
        // a name starting with XHW_ stops here with a toast asking to leave the camera hotspot.
        WifiManager wm = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wm.getConnectionInfo();
        if (wifiInfo != null){
            String wifiName = wifiInfo.getSSID().replace("\"", "");
            LogUtil.debug("wifiInfo.getSSID() = " + wifiName);
            if (wifiName.startsWith("XHW_")){
                ToastUtil.longToast(activity, "请先断开相机WIFI热点，保证网络畅通。");
                return;
            }
        }

        // Without a usable network nothing is started and the button state is left as it was.
        if (!AppUtil.getInstance(activity).isNetworkAvailable(true)) {
            ToastUtil.longToast(activity, "网络不可用，保证网络畅通再试试。");
            return;
        }

        // Rooms still needing stitching go to switchToCamera; otherwise a missing scene id is
        // fetched by initScene, which calls submit itself on success; with both in place submit
        // runs directly.
        if (!isPanoramaComplete)
            switchToCamera();
        else if (TextUtils.isEmpty(sceneId))
            initScene();
        else
            submit();
    }

    /**
     * Only fills ssid with a fixed default when none was stored for the house; it neither posts a
     * message nor calls submit.
     */
    private void switchToCamera() {
        if (TextUtils.isEmpty(ssid))
            ssid = "XHW_DBA0DA";

    }

    /**
     * Disables the button and walks the rooms from index 0, starting the first step any room needs
     * and stopping there; later rooms are reached through handler messages and submitALiBaBa,
     * which continue from uploadIndex. The do-while reads index 0 before any size check, so the
     * list must hold at least one room.
     */
    private void submit() {
        btnSubmit.setEnabled(false);
        boolean isUp = false;
        if (roomVRModelList != null) {
            if (!isPanoramaComplete){   //房间全景照片没拼接
                uploadIndex = 0;
                do {
                    RoomVRModel model = roomVRModelList.get(uploadIndex);
                    // For a room in state 0, 1 or 4: an existing mosaic with no thumbnail key is
                    // marked 6 and its thumbnail upload starts; an existing mosaic with a
                    // thumbnail key but no analysis data goes straight to analysis; no mosaic
                    // sends the room to panoramaPhoto. In every case the walk stops at this room.
                    switch (model.state) {
                        case 0:
                        case 1:
                        case 4:
                            String path = AppUtil.getInstance(activity).getVRPath() + model.photoDir + "/mosaic_8k.jpg";
                            if ((new File(path)).exists()){
                                if (TextUtils.isEmpty(model.panoramaPhotoThumbnailUrl)){
                                    roomVRModelList.get(uploadIndex).state = 6;
                                    uploadThumbnailFile(model.panoramaPhoto);
                                } else if (TextUtils.isEmpty(model.algoDataStr)) {
                                    submitALiBaBa();
                                }
                            } else {
                                panoramaPhoto(model.photoDir);
                            }
                            isUp = true;
                            break;
                        // For rooms past stitching the first missing item decides the step,
                        // checked in order thumbnail key, full-image key, analysis data; a room
                        // with all three still stops the walk without starting anything.
                        case 2:
                        case 5:
                        case 6:
                            if (TextUtils.isEmpty(model.panoramaPhotoThumbnailUrl)){
                                uploadThumbnailFile(model.panoramaPhoto);
                            } else if (TextUtils.isEmpty(model.panoramaPhotoUrl)) {
                                uploadForAliyun(model.panoramaPhoto);
                            } else if (TextUtils.isEmpty(model.algoDataStr)) {
                                submitALiBaBa();
                            }
                            isUp = true;
                            break;
                        // State 3 follows a finished full-image upload; the room is skipped only
                        // when its analysis data is already stored.
                        case 3:
                            if (TextUtils.isEmpty(model.algoDataStr)) {
                                submitALiBaBa();
                                isUp = true;
                            } else
                                uploadIndex++;
                            break;
                        // Any other state is skipped.
                        default:
                            uploadIndex++;
                    }
                } while (roomVRModelList.size() > uploadIndex && isUp == false);
                return;
            } else {
                // With all panoramas present, only states 2, 3, 5 and 6 are acted on; a room in
                // any other state is passed over.
                uploadIndex = 0;
                do {
                    RoomVRModel model = roomVRModelList.get(uploadIndex);
                    switch (model.state) {
                        case 2:
                        case 5:
                        case 6:
                            if (TextUtils.isEmpty(model.panoramaPhotoThumbnailUrl)){
                                uploadThumbnailFile(model.panoramaPhoto);
                            } else if (TextUtils.isEmpty(model.panoramaPhotoUrl)) {
                                uploadForAliyun(model.panoramaPhoto);
                            } else if (TextUtils.isEmpty(model.algoDataStr)) {
                                submitALiBaBa();
                            }
                            isUp = true;
                            break;
                        case 3:
                            if (TextUtils.isEmpty(model.algoDataStr)) {
                                submitALiBaBa();
                                isUp = true;
                            } else
                                uploadIndex++;
                            break;
                        default:
                            uploadIndex++;
                    }
                } while (roomVRModelList.size() > uploadIndex && isUp == false);
                // The loop reaches the end only when no room needed a step, because isUp is never
                // set together with an increment, so every room is done and the house task is
                // saved.
                if (roomVRModelList != null && roomVRModelList.size() <= uploadIndex) {
                    saveTaskRoomVR();
                    return;
                }
            }
            if (!isUp)
                btnSubmit.setEnabled(true);
        }
    }

    /**
     * Resumes the walk at the current uploadIndex, which the CONTINUE_PANORAMA_PHOTO case has
     * already advanced, with the same per-state steps as the first branch of submit. When the
     * cursor reaches the end, the flag is set, the label moves to the next stage, the list is
     * saved and saveTaskRoomVR runs.
     */
    private void nextPanoramaPhoto() {
        boolean isUp = false;
        // An index already at the end skips the walk and falls through to the completion block
        // below.
        if (uploadIndex < roomVRModelList.size()) {
            do {
                RoomVRModel model = roomVRModelList.get(uploadIndex);
                switch (model.state) {
                    case 0:
                    case 1:
                    case 4:
                        String path = AppUtil.getInstance(activity).getVRPath() + model.photoDir + "/mosaic_8k.jpg";
                        if ((new File(path)).exists()){
                            if (TextUtils.isEmpty(model.panoramaPhotoThumbnailUrl)){
                                roomVRModelList.get(uploadIndex).state = 6;
                                uploadThumbnailFile(model.panoramaPhoto);
                            } else if (TextUtils.isEmpty(model.algoDataStr)) {
                                submitALiBaBa();
                            }
                        } else {
                            panoramaPhoto(model.photoDir);
                        }
                        isUp = true;
                        break;
                    case 2:
                    case 5:
                    case 6:
                        if (TextUtils.isEmpty(model.panoramaPhotoThumbnailUrl)){
                            uploadThumbnailFile(model.panoramaPhoto);
                        } else if (TextUtils.isEmpty(model.panoramaPhotoUrl)) {
                            uploadForAliyun(model.panoramaPhoto);
                        } else if (TextUtils.isEmpty(model.algoDataStr)) {
                            submitALiBaBa();
                        }
                        isUp = true;
                        break;
                    case 3:
                        if (TextUtils.isEmpty(model.algoDataStr)) {
                            submitALiBaBa();
                            isUp = true;
                        } else
                            uploadIndex++;
                        break;
                    default:
                        uploadIndex++;
                }
            } while (roomVRModelList.size() > uploadIndex && isUp == false);
        }
        if (uploadIndex >= roomVRModelList.size()) {
            isPanoramaComplete = true;
            btnSubmit.setEnabled(true);
            txtSubmit.setText("房间全景已生成，合成全屋漫游VR");
            String jsonString = JSON.toJSONString(roomVRModelList);
            SPRoomVRUtil.getInstance(activity).saveData(houseId, jsonString);
            saveTaskRoomVR();
        }
    }

    /**
     * Needs the room's photo folder under the VR path; when it is absent, a toast is shown and the
     * button re-enabled so the user can retry. Otherwise it only marks the current room state 1,
     * saves the list and refreshes that row.
     */
    private void panoramaPhoto(String photoDir) {
        File scanFile = new File(AppUtil.getInstance(activity).getVRPath() + photoDir);
        if (!scanFile.exists()) {
            ToastUtil.longToast(activity, "文件不存在，无法拼接");
            btnSubmit.setEnabled(true);
            return;
        }

        if (roomVRModelList != null && roomVRModelList.size() > uploadIndex) {
            roomVRModelList.get(uploadIndex).state = 1;
            String jsonString = JSON.toJSONString(roomVRModelList);
            SPRoomVRUtil.getInstance(activity).saveData(houseId, jsonString);
            adapter.updateData(roomVRModelList.get(uploadIndex));
        }
    }

    /**
     * Message codes for MyHandler; each pair separates the success and failure result of one
     * asynchronous step.
     */
    private final int SWITCH_TO_CAMERA_SUCCEED_WHAT = 20;
    private final int SWITCH_TO_CAMERA_FAILED_WHAT = 21;

    private final int UPLOAD_THUMBNAIL_PHOTO_SUCCEED_WHAT = 1;
    private final int UPLOAD_THUMBNAIL_PHOTO_FAILED_WHAT = 2;

    private final int UPLOAD_PHOTO_SUCCEED_WHAT = 3;
    private final int UPLOAD_PHOTO_FAILED_WHAT = 4;

    private final int GEN_PANORAMA_PHOTO_SUCCEED_WHAT = 13;
    private final int GEN_PANORAMA_PHOTO_FAILED_WHAT = 14;

    /**
     * Continuation codes: 15 advances to the next room and resumes, 16 writes a newly created
     * scene id back to the house record.
     */
    private final int CONTINUE_PANORAMA_PHOTO = 15;
    private final int CONTINUE_PHOTO_SCENE_INIT = 16;

    private MyHandler myHandler;
    /**
     * Handles each asynchronous result on the handler's thread; every case updates the room at
     * uploadIndex, re-saves the list or refreshes its row where shown, then starts the next step,
     * so each case relies on the cursor still pointing at the room that started the step.
     */
    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Bundle bundle;
            String thumbnailObjectKey, originalFilePath, objectKey, filePath;
            switch (msg.what) {
                // Continues as autoSubmit would: fetch a scene id first when missing, otherwise
                // submit.
                case SWITCH_TO_CAMERA_SUCCEED_WHAT:
                    if (TextUtils.isEmpty(sceneId))
                        initScene();
                    else
                        submit();
                    break;
                case SWITCH_TO_CAMERA_FAILED_WHAT:
                    String message = (String) msg.obj;
                    // A failure text is appended after a comma when present; otherwise the toast
                    // ends with a full stop.
                    ToastUtil.longToast(activity, "获取相机参数失败" + (!TextUtils.isEmpty(message) ? "，" + message : "。"));
                    break;
                case UPLOAD_THUMBNAIL_PHOTO_SUCCEED_WHAT: //上传缩略图后上传原始文件
                    bundle = msg.getData();
                    thumbnailObjectKey = bundle.getString("thumbnailObjectKey");

                    // The thumbnail key is saved before the full upload starts, so a later submit
                    // on this room (state 2 with a thumbnail key) goes straight to the full-image
                    // upload.
                    if (roomVRModelList != null && roomVRModelList.size() > uploadIndex) {
                        roomVRModelList.get(uploadIndex).panoramaPhotoThumbnailUrl = thumbnailObjectKey;
                        String json = JSON.toJSONString(roomVRModelList);
                        SPRoomVRUtil.getInstance(activity).saveData(houseId, json);
                    }

                    originalFilePath = bundle.getString("originalFilePath");
                    // This is the path given to uploadThumbnailFile, carried in the bundle so the
                    // full image uploaded is the one the thumbnail was made from.
                    uploadForAliyun(originalFilePath);
                    break;
                case UPLOAD_THUMBNAIL_PHOTO_FAILED_WHAT:
                    String mes = (String) msg.obj;
                    // State 5 keeps the room in the 2/5/6 group, so the next submit retries from
                    // whichever key is still missing.
                    if (roomVRModelList != null && roomVRModelList.size() > uploadIndex) {
                        roomVRModelList.get(uploadIndex).state = 5;
                        String json = JSON.toJSONString(roomVRModelList);
                        SPRoomVRUtil.getInstance(activity).saveData(houseId, json);
                        adapter.updateData(roomVRModelList.get(uploadIndex));
                    }

                    ToastUtil.longToast(activity, "上传失败" + (!TextUtils.isEmpty(mes) ? "，" + mes : "。"));
                    break;
                // The stored key and state 3 make the room ready for analysis, which starts at
                // once.
                case UPLOAD_PHOTO_SUCCEED_WHAT:
                    objectKey = (String) msg.obj;
                    LogUtil.debug("图片上传完成 _" + uploadIndex + " = " + objectKey);

                    if (roomVRModelList != null && roomVRModelList.size() > uploadIndex) {
                        roomVRModelList.get(uploadIndex).panoramaPhotoUrl = objectKey;
                        roomVRModelList.get(uploadIndex).state = 3;
                        String json = JSON.toJSONString(roomVRModelList);
                        SPRoomVRUtil.getInstance(activity).saveData(houseId, json);
                        adapter.updateData(roomVRModelList.get(uploadIndex));
                    }

                    submitALiBaBa();
                    break;
                case UPLOAD_PHOTO_FAILED_WHAT:
                    // State 5 here lets a later submit resume at the full-image upload, because
                    // the thumbnail key was already stored.
                    if (roomVRModelList != null && roomVRModelList.size() > uploadIndex) {
                        roomVRModelList.get(uploadIndex).state = 5;
                        String json = JSON.toJSONString(roomVRModelList);
                        SPRoomVRUtil.getInstance(activity).saveData(houseId, json);
                        adapter.updateData(roomVRModelList.get(uploadIndex));
                    }
                    String messgae = (String) msg.obj;
                    ToastUtil.longToast(activity, "上传失败" + (!TextUtils.isEmpty(messgae) ? "，" + messgae : "。"));
                    break;
                case GEN_PANORAMA_PHOTO_SUCCEED_WHAT:
                    bundle = msg.getData();
                    filePath = bundle.getString("filePath");
                    // Records the reported file as the room's panorama; state 6 is set only when
                    // that path equals the expected mosaic_8k.jpg path and the file exists, though
                    // uploadThumbnailFile then sets state 2 and does the saving.
                    if (roomVRModelList != null && roomVRModelList.size() > uploadIndex) {
                        roomVRModelList.get(uploadIndex).panoramaPhoto = filePath;
                        String originalFilePath1 = AppUtil.getInstance(activity).getVRPath() + roomVRModelList.get(uploadIndex).photoDir + "/mosaic_8k.jpg";
                        final File file = new File(originalFilePath1);
                        if (file.exists() && originalFilePath1.equals(filePath)){
                            roomVRModelList.get(uploadIndex).state = 6;
                        }
                    }
                    uploadThumbnailFile(filePath);
                    break;
                case GEN_PANORAMA_PHOTO_FAILED_WHAT:
                    ToastUtil.longToast(activity, "生成高清8K照片失败。");

                    // State 4 keeps the room in the not-stitched group, so the next submit, made
                    // possible by re-enabling the button, tries it again.
                    if (roomVRModelList != null && roomVRModelList.size() > uploadIndex) {
                        roomVRModelList.get(uploadIndex).state = 4;
                        String json = JSON.toJSONString(roomVRModelList);
                        SPRoomVRUtil.getInstance(activity).saveData(houseId, json);
                        adapter.updateData(roomVRModelList.get(uploadIndex));
                    }
                    btnSubmit.setEnabled(true);
                    break;
                case CONTINUE_PANORAMA_PHOTO:
                    // Step past the room just analysed before resuming the walk.
                    uploadIndex++;
                    nextPanoramaPhoto();
                    break;
                case CONTINUE_PHOTO_SCENE_INIT:
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("sceneId", sceneId);
                    // Writes sceneId into the house record through MJSdk, keyed by houseId on the
                    // _id field; errorCode 0 triggers a local action_update_house_info broadcast
                    // carrying the scene id. optInt gives 0 when errorCode is absent, so a reply
                    // without it also broadcasts, and an unparsable reply is only printed.
                    MJSdk.modifyHouseInfoWithHouseId(houseId, "_id", jsonObject.toJSONString(), new MJSdk.CallBackToAppListener() {
                        @Override
                        public void onEvent(String eventParams) {
                            cn.valririo.common.LogUtil.trace("modifyHouseInfoWithHouseId onEvent= "+eventParams);
                            try {
                                org.json.JSONObject object = new org.json.JSONObject(eventParams);
                                if (object.optInt("errorCode") == 0){
                                    Intent intent = new Intent("action_update_house_info");
                                    intent.putExtra("sceneId", sceneId);
                                    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Carries a progress value to the current room's row; it reads uploadIndex when it runs, not
     * when it is created.
     */
    class MyRunnable implements Runnable {

        int progress;
        public MyRunnable(int _progress) {
            progress = _progress;
        }

        @Override
        public void run() {
            if (roomVRModelList != null && roomVRModelList.size() > uploadIndex) {
                roomVRModelList.get(uploadIndex).progress = progress;
                adapter.updateData(roomVRModelList.get(uploadIndex));
            }
        }
    }

    /**
     * Marks the current room state 2 and saves, then writes a reduced copy (sizeCompres with 600
     * and 300) beside the source and uploads it to bucket pano1 under pano_upload/. The name joins
     * parent folder, base name and _thumbnail.jpg: /vr/room1/mosaic_8k.jpg becomes
     * room1_mosaic_8k_thumbnail.jpg. The file name must contain a dot, since lastIndexOf returning
     * -1 would make substring throw.
     */
    private void uploadThumbnailFile(final String filePath){
        File file = new File(filePath);
        String parentName = file.getParentFile().getName();

        if (roomVRModelList != null && roomVRModelList.size() > uploadIndex) {
            roomVRModelList.get(uploadIndex).state = 2;
            String json = JSON.toJSONString(roomVRModelList);
            SPRoomVRUtil.getInstance(activity).saveData(houseId, json);
            adapter.updateData(roomVRModelList.get(uploadIndex));
        }


        Bitmap bitmap = FormatUtil.getInstance(activity).sizeCompres(filePath, 600, 300);
        String fileName = parentName + "_" + file.getName().substring(0, file.getName().lastIndexOf(".")) + "_thumbnail.jpg";
        final File thumbnailFile = FormatUtil.getInstance(activity).saveImage(bitmap, file.getParent(), fileName, false);

        PutObjectRequest put = new PutObjectRequest("pano1", "pano_upload/" + thumbnailFile.getName(), thumbnailFile.getAbsolutePath());
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                OSSLog.logDebug("getobj_progress: " + currentSize + "  total_size: " + totalSize, false);
            }
        });
        // Upload callbacks only build messages; all list and view changes happen in MyHandler.
        task = MyApplication.getInstance().oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                LogUtil.debug("getObjectKey = " + request.getObjectKey());
                Message msg = myHandler.obtainMessage();
                msg.what = UPLOAD_THUMBNAIL_PHOTO_SUCCEED_WHAT;
                Bundle bundle = new Bundle();
                bundle.putString("thumbnailObjectKey", request.getObjectKey());
                bundle.putString("originalFilePath", filePath);
                msg.setData(bundle);
                myHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // The client error's message is preferred over the service's raw message; when
                // both exceptions are null, obj stays null.
                Message msg = myHandler.obtainMessage();
                msg.what = UPLOAD_THUMBNAIL_PHOTO_FAILED_WHAT;
                // 请求异常
                if (clientException != null) {
                    // 本地异常如网络异常等
                    msg.obj = clientException.getMessage();
                } else if (serviceException != null) {
                    // 服务异常
                    msg.obj = serviceException.getRawMessage();
                }
                myHandler.sendMessage(msg);
            }
        });

    }

    /**
     * Uploads the full image to the same bucket under pano_upload/ plus parent folder and file
     * name, e.g. /vr/room1/mosaic_8k.jpg becomes pano_upload/room1_mosaic_8k.jpg, the key
     * submitALiBaBa later appends to its remote address. Success sends that key as the message
     * object; failure sends the error text as the thumbnail upload does.
     */
    private void uploadForAliyun(final String filePath) {
        File file = new File(filePath);
        String parentName = file.getParentFile().getName();

        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest("pano1", "pano_upload/" + parentName + "_" + file.getName(), filePath);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                OSSLog.logDebug("getobj_progress: " + currentSize + "  total_size: " + totalSize, false);
            }
        });
        task = MyApplication.getInstance().oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                LogUtil.debug("getObjectKey = " + request.getObjectKey());
                Message msg = myHandler.obtainMessage();
                msg.what = UPLOAD_PHOTO_SUCCEED_WHAT;
                msg.obj = request.getObjectKey();
                myHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                Message msg = myHandler.obtainMessage();
                msg.what = UPLOAD_PHOTO_FAILED_WHAT;
                // 请求异常
                if (clientException != null) {
                    // 本地异常如网络异常等
                    msg.obj = clientException.getMessage();
                } else if (serviceException != null) {
                    // 服务异常
                    msg.obj = serviceException.getRawMessage();
                }
                myHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Posts a type 1 request with an empty scene_id to obtain a new scene; the progress dialog is
     * dismissed on every outcome.
     */
    private void initScene() {
        showProgress();

        JSONObject jsonObject = new JSONObject();
        JSONObject data = new JSONObject();
        data.put("scene_id", "");
        jsonObject.put("data", data);
        jsonObject.put("type", 1);
        OkHttpUtils
                .postString()
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .tag(activity)
                .addHeader("token", "YOUR_API_TOKEN")
                .url(Config.ALIBABA_VR_URL_1)
                .content(jsonObject.toJSONString())
                .build()
                .execute(new Callback<String>() {
                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgress();
                        // Connection failures recognised by their message text get the network
                        // error string; anything else gets the generic one, and the button is
                        // re-enabled either way.
                        if (e != null && e.getMessage() != null && (e.getMessage().contains("Failed to connect to") || e.getMessage().contains("No route to host") || e.getMessage().contains("No address associated with hostname"))) {
                            ToastUtil.longToast(activity, getString(R.string.network_error));
                        } else {
                            ToastUtil.longToast(activity, getString(R.string.unknown_error));
                        }
                        btnSubmit.setEnabled(true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject responseObject = JSONObject.parseObject(response);
                        String errCode = responseObject.getString("errCode");

                        if (TextUtils.equals(errCode, "SUCCESS")) {
                            JSONObject dataObject = responseObject.getJSONObject("data");
                            // The scene id sits inside data.algoData, a string carrying &quot;
                            // entities, so they are turned back into quotes before it is parsed.
                            String algoData = dataObject.getString("algoData").replace("&quot;", "\"");
                            JSONObject object = JSONObject.parseObject(algoData);
                            sceneId = object.getString("scene_id");
                            SPRoomVRUtil.getInstance(activity).saveSceneId(houseId, sceneId);
                            // The house-record update is only queued, while submit runs directly,
                            // so that update is handled after submit's first step has started.
                            myHandler.sendEmptyMessage(CONTINUE_PHOTO_SCENE_INIT);
                            dismissProgress();
                            submit();
                        } else {
                            dismissProgress();
                            ToastUtil.longToast(activity, responseObject.getString("errMsg"));
                            btnSubmit.setEnabled(true);
                        }
                    }
                });
    }

    /**
     * Sends the current room's uploaded panorama for analysis as a type 2 request with the scene
     * id, one image entry and a camera height of 1.3, using 60-second connect, read and write
     * timeouts. It needs sceneId and the room's panoramaPhotoUrl to be set.
     */
    private void submitALiBaBa() {
        LogUtil.debug("服务二开始时间：" + System.currentTimeMillis());
        showProgress("正在解析全景图");
        JSONObject jsonObject = new JSONObject();
        JSONObject data = new JSONObject();
        JSONArray images = new JSONArray();
        JSONObject image = new JSONObject();
        // Room ids come from list position, e.g. index 0 gives r_1, so reordering the list changes
        // the ids later sent by createHouseType.
        roomVRModelList.get(uploadIndex).roomId = "r_" + (uploadIndex + 1);
        image.put("id", roomVRModelList.get(uploadIndex).roomId);
        image.put("name", roomVRModelList.get(uploadIndex).roomName);
        // The remote path is the bucket's internal address plus the key stored from
        // uploadForAliyun.
        image.put("remotePath", "http://pano1.oss-cn-zhangjiakou-internal.aliyuncs.com/" + roomVRModelList.get(uploadIndex).panoramaPhotoUrl);
        images.add(image);
        data.put("scene_id", sceneId);
        data.put("images", images);
        data.put("camera_height", 1.3);
        jsonObject.put("data", data);
        jsonObject.put("type", 2);
        String json = jsonObject.toJSONString();
        LogUtil.debug("jsonObject.toJSONString() = " + json);
        OkHttpUtils
                .postString()
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .tag(activity)
                .addHeader("token", "YOUR_API_TOKEN")
                .url(Config.ALIBABA_VR_URL_1)
                .content(json)
                .build()
                .writeTimeOut(60000)
                .connTimeOut(60000)
                .readTimeOut(60000)
                .execute(new Callback<String>() {
                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgress();
                        String message = e.getMessage();
                        if (e != null && e.getMessage() != null && (e.getMessage().contains("Failed to connect to") || e.getMessage().contains("No route to host") || e.getMessage().contains("No address associated with hostname"))) {
                            ToastUtil.longToast(activity, getString(R.string.network_error));
                        } else {
                            ToastUtil.longToast(activity, getString(R.string.unknown_error));
                        }
                        btnSubmit.setEnabled(true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.debug("服务二结束时间：" + System.currentTimeMillis());
                        LogUtil.debug("response = " + response);
                        JSONObject responseObject = JSONObject.parseObject(response);
                        String errCode = responseObject.getString("errCode");
                        // A non-SUCCESS reply stops the chain, shows errMsg and re-enables the
                        // button; the room keeps no analysis data, so a later submit retries it.
                        if (!TextUtils.equals(errCode, "SUCCESS")) {
                            dismissProgress();
                            ToastUtil.longToast(activity, responseObject.getString("errMsg"));
                            btnSubmit.setEnabled(true);
                            return;
                        }
                        JSONObject dataObject = responseObject.getJSONObject("data");

                        // algoData arrives with &quot; entities; the unescaped JSON becomes the
                        // room's algoDataStr, which createHouseType parses later.
                        String algoData = dataObject.getString("algoData");
                        algoData = algoData.replace("&quot;", "\"");
                        roomVRModelList.get(uploadIndex).algoDataStr = algoData;
                        String json = JSON.toJSONString(roomVRModelList);
                        SPRoomVRUtil.getInstance(activity).saveData(houseId, json);

                        // While panoramas are still being made, the next room is reached through
                        // the handler and nextPanoramaPhoto, which applies the per-state steps.
                        if (!isPanoramaComplete) {  //房间全景照片没拼接
                            dismissProgress();
                            myHandler.sendEmptyMessage(CONTINUE_PANORAMA_PHOTO);
                        } else {
                            // Once they are all made, the next room is handled inline: no panorama
                            // goes to panoramaPhoto, no full-image key to uploadForAliyun,
                            // otherwise it is set to 3 and analysed at once; past the last room
                            // the house task is saved.
                            uploadIndex++;
                            if (roomVRModelList != null && roomVRModelList.size() > uploadIndex) {
                                RoomVRModel model = roomVRModelList.get(uploadIndex);
                                if (TextUtils.isEmpty(model.panoramaPhoto)) {
                                    panoramaPhoto(model.photoDir);
                                } else if (TextUtils.isEmpty(model.panoramaPhotoUrl)) {
                                    uploadForAliyun(model.panoramaPhoto);
                                } else {
                                    roomVRModelList.get(uploadIndex).state = 3;
                                    json = JSON.toJSONString(roomVRModelList);
                                    SPRoomVRUtil.getInstance(activity).saveData(houseId, json);
                                    adapter.updateData(roomVRModelList.get(uploadIndex));
                                    submitALiBaBa();
                                }
                            } else {
                                dismissProgress();
                                saveTaskRoomVR();
                            }
                        }
                    }
                });
    }

    /**
     * Sends the whole room list for the house; onNormal chains to createHouseType and onFinish
     * re-enables the button.
     */
    private void saveTaskRoomVR() {
        JiaSaveTaskRoomVRRequest saveTaskRoomVRRequest = new JiaSaveTaskRoomVRRequest();
        saveTaskRoomVRRequest.setHouseId(activity.selectedHouseBean._id);
        saveTaskRoomVRRequest.setVrDatas(roomVRModelList);
        new JiaBaseAsyncHttpTask(activity, saveTaskRoomVRRequest) {

            @Override
            public void onNormal(JiaBaseResponse response, String message, String data) {
                super.onNormal(response, message, data);
                createHouseType();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                btnSubmit.setEnabled(true);
            }
        };
    }

    /**
     * Builds one entry per room from its id, name and stored analysis: floor_texture as the image,
     * plus the layout and openings arrays. Every room is expected to hold algoDataStr from
     * submitALiBaBa before this runs. On success the activity, which must be a
     * JiaTakePictureActivity for the cast, selects its tab at index 2.
     */
    private void createHouseType() {
        JiaDiscernmentHouseTypeRequest request = new JiaDiscernmentHouseTypeRequest();
        request.setHouseId(activity.selectedHouseBean._id);
        request.setSceneId(sceneId);
        if (roomVRModelList != null) {
            JSONArray vr_datas = new JSONArray();
            for (RoomVRModel vrModel: roomVRModelList) {
                JSONObject object = new JSONObject();
                object.put("id", vrModel.roomId);
                object.put("name", vrModel.roomName);
                JSONObject algoData = JSONObject.parseObject(vrModel.algoDataStr);
                object.put("image", algoData.getString("floor_texture"));
                object.put("layout", algoData.getJSONArray("layout"));
                object.put("openings", algoData.getJSONArray("openings"));
                vr_datas.add(object);
            }
            request.setFileData(vr_datas);
        }
        new JiaBaseAsyncHttpTask(activity, request) {
            @Override
            public void onNormal(JiaBaseResponse response, String message, String data) {
                super.onNormal(response, message, data);
                ((JiaTakePictureActivity)activity).viewHolder.measure_tab.getTabAt(2).select();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                btnSubmit.setEnabled(true);
            }
        };
    }

    /**
     * Cancels the most recent OSS upload, the only one held in task.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (task != null)
            task.cancel();
    }
}
