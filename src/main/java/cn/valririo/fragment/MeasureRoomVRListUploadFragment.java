/*
 * Drives a room-by-room pipeline that turns each room's stitched panorama into room-layout data
 * and then finishes the host activity. The pipeline uploads a thumbnail and the full image to OSS,
 * asks a VR service to analyse the image, and saves the task. Room entries are loaded as JSON from
 * SPRoomVRUtil under the house id, and every step writes the whole list back so a later visit
 * resumes where it stopped. Async results from OSS are posted to MyHandler, which chains the next
 * step. All steps act on the single room at roomVRModelList[uploadIndex], so only one room is in
 * flight at a time. When every room has layout data, saveTaskRoomVR and createHouseType send the
 * results and the activity closes with RESULT_OK.
 */
package cn.valririo.fragment;

import air.com.csj.homedraw.MyApplication;
import air.com.csj.homedraw.R;
import air.com.csj.homedraw.activity.ailf.PanoramaPlayerActivity;

import android.app.Activity;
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

public class MeasureRoomVRListUploadFragment extends MeasureBaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Created in initView. initData and the handler push room changes into it through setData and
     * updateData.
     */
    RoomVRListAdapter adapter;
    @BindView(R.id.btn_submit)
    LinearLayout btnSubmit;
    @BindView(R.id.txt_submit)
    TextView txtSubmit;
    /**
     * Key under which SPRoomVRUtil stores this house's room list, SSID and scene id.
     */
    String houseId;
    MJHouseBean houseShowModel;
    /**
     * Camera hotspot SSID remembered for the house; switchToCamera falls back to a fixed default
     * when it is empty.
     */
    String ssid;
    /**
     * Scene id from the VR service. When it is empty, autoSubmit and the switch-camera handler
     * case run initScene first to obtain one. It is then passed to every type 2 analysis request
     * and to createHouseType.
     */
    String sceneId;
    /**
     * Records the flag passed to autoSubmit; nothing else in this class reads it.
     */
    boolean isAuto = false;

    String relHouseTypeId;

    /**
     * Stays null until initData finds saved data. setUserVisibleHint uses that null to run
     * initData only once.
     */
    List<RoomVRModel> roomVRModelList;
    /**
     * Starts true and is cleared in initData when any room's state is outside 2, 3, 5 and 6. It
     * chooses between the two scan branches in submit and between the two follow-ups after an
     * analysis succeeds.
     */
    boolean isPanoramaComplete = true;//全景合成完成
    /**
     * Shared cursor for every async step: all handler cases and callbacks read and write
     * roomVRModelList[uploadIndex]. Moving it while an upload or request is pending would store
     * that result on a different room.
     */
    int uploadIndex;//上传序号
    /**
     * Created in initView, so initData must not run before initView or its sendEmptyMessage call
     * has no handler.
     */
    private MyHandler myHandler;
    /**
     * Holds only the most recent OSS upload, which onDestroy cancels; an earlier upload replaced
     * by a newer one is not tracked.
     */
    OSSAsyncTask task;

    /**
     * Message codes for MyHandler. Upload callbacks post them from the OSS callback thread, and
     * handleMessage runs the follow-up step on the handler's thread.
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
     * 继续处理全景图
     */
    private final int CONTINUE_PANORAMA_PHOTO = 15;
    /**
     * Posted once initScene has saved a new scene id, so the handler can write it into the house
     * record.
     */
    private final int CONTINUE_PHOTO_SCENE_INIT = 16;
    /**
     * Handled by returning RESULT_OK to the host activity and finishing it. Both the skip path in
     * initData and a successful createHouseType send it.
     */
    private final int COMPLETE_PHOTO_UPLOAD = 17;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_room_vr_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    public MeasureRoomVRListUploadFragment() {
    }

    /**
     * Takes no arguments; the house to work on is read later from the host activity's
     * selectedHouseBean.
     */
    public static MeasureRoomVRListUploadFragment newInstance() {
        MeasureRoomVRListUploadFragment fragment = new MeasureRoomVRListUploadFragment();
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.debug("setUserVisibleHint");
        // initData, and with it an automatic submit, runs only when this page becomes visible
        // before a room list has been loaded, not again on later shows.
        if (isVisibleToUser && getActivity() != null && roomVRModelList == null) {
            initData();
        }
    }

    /**
     * Builds the vertical list and the handler. The handler's no-argument constructor ties it to
     * the looper of the thread running this method, which is where all upload results are later
     * handled.
     */
    @Override
    protected void initView() {
        //recycler_view
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new RoomVRListAdapter(activity);
        recyclerView.setAdapter(adapter);

        myHandler = new MyHandler();
    }

    /**
     * Restores the saved room list and prepares the button, then either starts an automatic submit
     * or skips straight to finishing the activity. The activity's selectedHouseBean must be
     * non-null, since its _id is read unconditionally.
     */
    @Override
    public void initData() {

        houseShowModel = activity.selectedHouseBean;
        houseId = houseShowModel._id;
        relHouseTypeId = houseShowModel._id;
        ssid = SPRoomVRUtil.getInstance(activity).getSSID(houseId);
        // A sceneId on the house bean takes priority. The locally saved one, written by initScene,
        // is used only when the bean has none.
        if (houseShowModel.sceneId == null || houseShowModel.sceneId.isEmpty()) {
            sceneId = SPRoomVRUtil.getInstance(activity).getSceneId(activity.selectedHouseBean._id);
        } else {
            sceneId = houseShowModel.sceneId;
        }

        // An empty or missing saved string, or a list that parses to nothing, leaves the submit
        // button disabled. The flow then falls to the skip branch below.
        String roomVRStr = SPRoomVRUtil.getInstance(activity).getData(houseId);
        if (!TextUtils.isEmpty(roomVRStr)) {
            roomVRModelList = JSONArray.parseArray(roomVRStr, RoomVRModel.class);
            if (roomVRModelList != null && roomVRModelList.size() > 0) {
                btnSubmit.setEnabled(true);
                adapter.setData(roomVRModelList);

                // Any room whose state is not 2, 3, 5 or 6 marks the panoramas as incomplete. If
                // its stitched mosaic_8k.jpg already sits in the room's photo directory, the room
                // is moved to state 6 and the list is saved. Even then isPanoramaComplete stays
                // false, so submit takes its incomplete-panorama branch.
                for (int i = 0; i < roomVRModelList.size(); i++) {
                    RoomVRModel roomVRModel = roomVRModelList.get(i);
                    if (!(roomVRModel.state == 6
                            || roomVRModel.state == 3
                            || roomVRModel.state == 5
                            || roomVRModel.state == 2
                    )) {
                        isPanoramaComplete = false;
                        File file = new File(AppUtil.getInstance(activity).getVRPath() + roomVRModel.photoDir + "/mosaic_8k.jpg");
                        if (file.exists()) {
                            roomVRModel.panoramaPhoto = AppUtil.getInstance(activity).getVRPath() + roomVRModel.photoDir + "/mosaic_8k.jpg";
                            roomVRModel.state = 6;
                            roomVRModelList.get(i).state = roomVRModel.state;
                            roomVRModelList.get(i).panoramaPhoto = AppUtil.getInstance(activity).getVRPath() + roomVRModel.photoDir + "/mosaic_8k.jpg";
                            String roomVRStr2 = JSON.toJSONString(roomVRModelList);
                            SPRoomVRUtil.getInstance(activity).saveData(houseId, roomVRStr2);
                        }
                    }
                }
            } else {
                btnSubmit.setEnabled(false);
            }
        } else {
            btnSubmit.setEnabled(false);
        }
        // The label reflects only the isPanoramaComplete flag computed above, not each room's
        // remaining work.
        if (isPanoramaComplete) {
            txtSubmit.setText("房间全景已生成，识别各房间户型");
        } else {
            txtSubmit.setText("生成房间全景照片");
        }

        // With a network and at least one room, processing starts at once. Otherwise the activity
        // finishes through COMPLETE_PHOTO_UPLOAD without uploading anything, including when the
        // device is offline.
        if (AppUtil.getInstance(activity).isNetworkAvailable(true) && roomVRModelList != null && roomVRModelList.size() > 0) {
            showProgress();
            autoSubmit(false);
        } else {
            //跳过
            myHandler.sendEmptyMessage(COMPLETE_PHOTO_UPLOAD);
        }
    }

    /**
     * The submit button and the list's play action are wired here; both need the views and adapter
     * created by onCreateView and initView.
     */
    @Override
    protected void initListener() {
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgress();
                // A manual press runs the same path as the automatic start, including the hotspot
                // and network checks.
                autoSubmit(false);
            }
        });
        adapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener<RoomVRModel>() {
            @Override
            public void onItemClick(View view, RoomVRModel data) {
                switch (view.getId()) {
                    // Opens the panorama player with the room's local panorama file path; rooms
                    // without a panoramaPhoto pass a null extra.
                    case R.id.txt_play_vr:
                        if (data != null) {
                            Intent intent = new Intent(activity, PanoramaPlayerActivity.class);
                            intent.putExtra("intent_string", data.panoramaPhoto);
                            startActivity(intent);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Entry point for processing. It refuses to start while the phone is joined to a camera
     * hotspot or has no network, dismissing the progress dialog in both cases. Otherwise it
     * branches on whether panoramas are complete and whether a scene id exists.
     */
    public void autoSubmit(boolean isAuto) {
        this.isAuto = isAuto;
        WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            // WifiInfo.getSSID wraps UTF-8 names in double quotes, so they are stripped before the
            // prefix test.
            String ssidStr = wifiInfo.getSSID().replace("\"", "");
            LogUtil.debug("wifiInfo.getSSID() = " + ssidStr);
            // An SSID starting with XHW_ is treated as a camera hotspot with no route to the
            // internet. The user must leave it before any upload can work.
            if (ssidStr.startsWith("XHW_")) {
                ToastUtil.longToast(activity, "请先断开相机WIFI热点，保证网络畅通。");
                dismissProgress();
                return;
            }
        }

        if (!AppUtil.getInstance(activity).isNetworkAvailable(true)) {
            ToastUtil.longToast(activity, "网络不可用，保证网络畅通再试试。");
            dismissProgress();
            return;
        }

        // Incomplete panoramas go to switchToCamera. Complete ones need a scene id first:
        // initScene fetches one and then calls submit itself.
        if (!isPanoramaComplete) {
            switchToCamera();
        } else {
            if (TextUtils.isEmpty(sceneId)) {
                initScene();
            } else {
                submit();
            }
        }
    }

    /**
     * 未保存相机热点时使用默认SSID
     */
    private void switchToCamera() {
        // Only fills ssid with a fixed default when none was saved for the house; the method makes
        // no other change.
        if (TextUtils.isEmpty(ssid)) {
            ssid = "XHW_DBA0DA";
        }
    }

    /**
     * 上传、等待全景图、合成下一张全景图
     */
    private void submit() {
        // The button stays disabled while work is in progress. Failure paths and the end of the
        // save requests turn it back on.
        btnSubmit.setEnabled(false);

        if (roomVRModelList != null) {
            // Both branches scan from room 0 for the first room that still needs work and start
            // exactly one async step for it. For example, states [3 with algoDataStr, 6 without
            // thumbnail] skip index 0 and stop at index 1 with uploadThumbnailFile.
            if (!isPanoramaComplete) {
                //全景图未完成的
                boolean isDone = false;
                // The scan restarts from 0 each time, so rooms finished earlier are skipped by
                // state and field checks rather than by a remembered position.
                uploadIndex = 0;
                do {
                    RoomVRModel roomVRModel = roomVRModelList.get(uploadIndex);
                    switch (roomVRModel.state) {
                        // States 0, 1 and 4 mark a room with no finished panorama. Without a
                        // mosaic file, panoramaPhoto is called and submit returns at once, leaving
                        // that room current.
                        case 0:
                        case 1:
                        case 4:
                            String filePath = AppUtil.getInstance(activity).getVRPath() + roomVRModel.photoDir + "/mosaic_8k.jpg";
                            File file = new File(filePath);
                            if (!file.exists()) {
                                //先做全景图
                                panoramaPhoto(roomVRModel.photoDir);
                                return;
                            } else {
                                isDone = true;
                                // The state is set to 6 before uploadThumbnailFile, which then
                                // overwrites it with 2 and saves the list.
                                if (TextUtils.isEmpty(roomVRModel.panoramaPhotoThumbnailUrl)) {
                                    //还没上传缩略图
                                    roomVRModelList.get(uploadIndex).state = 6;
                                    uploadThumbnailFile(roomVRModel.panoramaPhoto);
                                } else if (TextUtils.isEmpty(roomVRModel.algoDataStr)) {
                                    //还没出户型结构数据
                                    submitALiBaBa();
                                }
                            }
                            break;
                        // For these states the steps run in a fixed order: the thumbnail, then the
                        // original image, then the layout analysis. Only the first missing step is
                        // started; its success handler triggers the next one.
                        case 2:
                        case 5:
                        case 6:
                            isDone = true;
                            if (TextUtils.isEmpty(roomVRModel.panoramaPhotoThumbnailUrl)) {
                                //还没上传缩略图
                                uploadThumbnailFile(roomVRModel.panoramaPhoto);
                            } else if (TextUtils.isEmpty(roomVRModel.panoramaPhotoUrl)) {
                                //还没上传原图
                                uploadForAliyun(roomVRModel.panoramaPhoto);
                            } else if (TextUtils.isEmpty(roomVRModel.algoDataStr)) {
                                //还没出户型结构数据
                                submitALiBaBa();
                            }
                            break;
                        // State 3 means the original image is on OSS. Only the layout analysis can
                        // remain, so a room that already has algoDataStr is skipped.
                        case 3:
                            if (TextUtils.isEmpty(roomVRModel.algoDataStr)) {
                                isDone = true;
                                //还没出户型结构数据
                                submitALiBaBa();
                            } else {
                                //下一张
                                uploadIndex++;
                                isDone = false;
                            }
                            break;
                        // Any other state value is skipped.
                        default:
                            //下一张
                            uploadIndex++;
                            isDone = false;
                            break;
                    }
                } while (roomVRModelList.size() > uploadIndex && !isDone);
            } else {
                //全景图已完成的
                boolean isDone = false;
                // Same scan as above, except that states 0, 1 and 4 are skipped, because every
                // panorama is treated as already finished here.
                uploadIndex = 0;
                do {
                    RoomVRModel roomVRModel = roomVRModelList.get(uploadIndex);
                    switch (roomVRModel.state) {
                        case 2:
                        case 5:
                        case 6:
                            isDone = true;
                            if (TextUtils.isEmpty(roomVRModel.panoramaPhotoThumbnailUrl)) {
                                //还没上传缩略图
                                uploadThumbnailFile(roomVRModel.panoramaPhoto);
                            } else if (TextUtils.isEmpty(roomVRModel.panoramaPhotoUrl)) {
                                //还没上传原图
                                uploadForAliyun(roomVRModel.panoramaPhoto);
                            } else if (TextUtils.isEmpty(roomVRModel.algoDataStr)) {
                                //还没出户型结构数据
                                submitALiBaBa();
                            }
                            break;
                        case 3:
                            if (TextUtils.isEmpty(roomVRModel.algoDataStr)) {
                                isDone = true;
                                //提交阿里
                                submitALiBaBa();
                            } else {
                                //下一张
                                uploadIndex++;
                                isDone = false;
                            }
                            break;
                        default:
                            uploadIndex++;
                            isDone = false;
                            break;
                    }
                } while (roomVRModelList.size() > uploadIndex && !isDone);

                // Running past the last room means every room was skipped as done, so the task is
                // saved. Otherwise the loop stopped on a room, and only the button is re-enabled
                // here.
                if (roomVRModelList == null || roomVRModelList.size() <= uploadIndex) {
                    //全部处理完成
                    saveTaskRoomVR();
                } else {
                    btnSubmit.setEnabled(true);
                }
            }
        }
    }

    /**
     * Continues the incomplete-panorama pass from the current uploadIndex without resetting it.
     * The CONTINUE_PANORAMA_PHOTO handler advances the index by one before calling this method.
     * Once the index passes the end, the pass is treated as finished: the flag and label are
     * updated, the list is saved and saveTaskRoomVR runs.
     */
    private void nextPanoramaPhoto() {
        // The room checks match the incomplete branch of submit, so a room resumes at the first
        // missing step whichever path reached it.
        if (uploadIndex < roomVRModelList.size()) {
            boolean isDone = false;
            do {
                RoomVRModel roomVRModel = roomVRModelList.get(uploadIndex);
                switch (roomVRModel.state) {
                    case 0:
                    case 1:
                    case 4:
                        String filePath = AppUtil.getInstance(activity).getVRPath() + roomVRModel.photoDir + "/mosaic_8k.jpg";
                        File file = new File(filePath);
                        if (!file.exists()) {
                            isDone = true;
                            //先做全景图
                            panoramaPhoto(roomVRModel.photoDir);
                            return;
                        } else {
                            isDone = true;
                            if (TextUtils.isEmpty(roomVRModel.panoramaPhotoThumbnailUrl)) {
                                //还没上传缩略图
                                roomVRModelList.get(uploadIndex).state = 6;
                                uploadThumbnailFile(roomVRModel.panoramaPhoto);
                            } else if (TextUtils.isEmpty(roomVRModel.algoDataStr)) {
                                //还没出户型结构数据
                                submitALiBaBa();
                            }
                        }
                        break;
                    case 2:
                    case 5:
                    case 6:
                        isDone = true;
                        if (TextUtils.isEmpty(roomVRModel.panoramaPhotoThumbnailUrl)) {
                            //还没上传缩略图
                            uploadThumbnailFile(roomVRModel.panoramaPhoto);
                        } else if (TextUtils.isEmpty(roomVRModel.panoramaPhotoUrl)) {
                            //还没上传原图
                            uploadForAliyun(roomVRModel.panoramaPhoto);
                        } else if (TextUtils.isEmpty(roomVRModel.algoDataStr)) {
                            //还没出户型结构数据
                            submitALiBaBa();
                        }
                        break;
                    case 3:
                        if (TextUtils.isEmpty(roomVRModel.algoDataStr)) {
                            isDone = true;
                            //还没出户型结构数据
                            submitALiBaBa();
                        } else {
                            //下一张
                            uploadIndex++;
                            isDone = false;
                        }
                        break;
                    default:
                        //下一张
                        uploadIndex++;
                        isDone = false;
                        break;
                }
            } while (roomVRModelList.size() > uploadIndex && !isDone);
            // When the scan skipped every remaining room, the method calls itself once. The index
            // is now out of range, so the call takes the completion branch below.
            if (uploadIndex >= roomVRModelList.size()) {
                nextPanoramaPhoto();
            }

        } else {
            // Only here does isPanoramaComplete become true during a session, which sends later
            // analysis results into the auto-advancing branch of submitALiBaBa.
            isPanoramaComplete = true;
            btnSubmit.setEnabled(true);
            txtSubmit.setText("房间全景已生成，合成全屋漫游VR");
            String roomVRStr = JSON.toJSONString(roomVRModelList);
            SPRoomVRUtil.getInstance(activity).saveData(houseId, roomVRStr);
            saveTaskRoomVR();
        }
    }

    /**
     * 检查照片目录，并将当前房间标记为拼接中
     *
     * @param subDir 照片子目录
     */
    private void panoramaPhoto(String subDir) {
        // Checks that the room's photo directory exists under the VR path. If it does not, the
        // user is told stitching cannot run and the button is re-enabled.
        String path = AppUtil.getInstance(activity).getVRPath() + subDir;
        File file = new File(path);
        if (!file.exists()) {
            ToastUtil.longToast(activity, "文件不存在，无法拼接");
            btnSubmit.setEnabled(true);
            return;
        }

        // Marks the current room as state 1, saves the list and refreshes its row.
        if (roomVRModelList != null && roomVRModelList.size() > uploadIndex) {
            roomVRModelList.get(uploadIndex).state = 1;
            String roomVRStr = JSON.toJSONString(roomVRModelList);
            SPRoomVRUtil.getInstance(activity).saveData(houseId, roomVRStr);

            adapter.updateData(roomVRModelList.get(uploadIndex));
        }
    }

    /**
     * 缩略图上传OSS云
     *
     * @param filePath 照片
     */
    private void uploadThumbnailFile(final String filePath) {
        // Takes the full panorama path, shrinks it into a thumbnail saved beside it, and uploads
        // that to the pano1 bucket. The room is marked state 2 before the upload starts. Success
        // continues through the handler to the original-image upload; failure marks the room state
        // 5.
        File file = new File(filePath);
        File thumbPrevFile = file.getParentFile();
        // The name of the panorama's parent directory prefixes the object name, so rooms whose
        // panoramas share a file name get distinct keys.
        String thumbPrev = thumbPrevFile.getName();

        if (roomVRModelList != null && roomVRModelList.size() > uploadIndex) {
            roomVRModelList.get(uploadIndex).state = 2;
            String roomVRStr = JSON.toJSONString(roomVRModelList);
            SPRoomVRUtil.getInstance(activity).saveData(houseId, roomVRStr);

            adapter.updateData(roomVRModelList.get(uploadIndex));
        }

        // The two numbers are handed to FormatUtil.sizeCompres as the target size. The result is
        // written next to the original, for example /…/room1/mosaic_8k.jpg becomes
        // room1_mosaic_8k_thumbnail.jpg, uploaded as pano_upload/room1_mosaic_8k_thumbnail.jpg.
        Bitmap thumbnailBitmap = FormatUtil.getInstance(activity).sizeCompres(filePath, 600, 300);
        // The substring needs a dot in the file name; lastIndexOf returning -1 would make
        // substring throw.
        String thumbnailName = thumbPrev + "_" + file.getName().substring(0, file.getName().lastIndexOf(".")) + "_thumbnail.jpg";
        File saveImageFile = FormatUtil.getInstance(activity).saveImage(thumbnailBitmap, file.getParent(), thumbnailName, false);

        //构造上传请求
        PutObjectRequest put = new PutObjectRequest("pano1", "pano_upload/" + saveImageFile.getName(), saveImageFile.getAbsolutePath());

        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                OSSLog.logDebug("getobj_progress: " + currentSize + "  total_size: " + totalSize, false);
            }
        });


        // The callbacks run outside the handler's thread, so they pass results as messages. The
        // original path travels in the bundle so the success handler can upload it next.
        task = MyApplication.getInstance().oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                LogUtil.debug("getObjectKey = " + request.getObjectKey());
                Message message = myHandler.obtainMessage();
                message.what = UPLOAD_THUMBNAIL_PHOTO_SUCCEED_WHAT;
                Bundle bundle = new Bundle();
                bundle.putString("thumbnailObjectKey", request.getObjectKey());
                bundle.putString("originalFilePath", filePath);
                message.setData(bundle);
                myHandler.sendMessage(message);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                Message message = myHandler.obtainMessage();
                message.what = UPLOAD_THUMBNAIL_PHOTO_FAILED_WHAT;
                // The client error message takes priority. When neither exception is set, obj
                // stays null and the toast ends with a full stop instead.
                if (clientExcepion != null) {
                    message.obj = clientExcepion.getMessage();
                } else if (serviceException != null) {
                    message.obj = serviceException.getRawMessage();
                }
                myHandler.sendMessage(message);
            }
        });

    }

    /**
     * 用阿里云上传照片
     *
     * @param filePath
     */
    private void uploadForAliyun(final String filePath) {
        File file = new File(filePath);
        File thumbPrevFile = file.getParentFile();
        String thumbPrev = thumbPrevFile.getName();

        //构造上传请求
        PutObjectRequest put = new PutObjectRequest("pano1", "pano_upload/" + thumbPrev + "_" + file.getName(), filePath);

        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                OSSLog.logDebug("getobj_progress: " + currentSize + "  total_size: " + totalSize, false);
            }
        });


        // Overwrites task, so onDestroy cancels this upload, not the thumbnail upload that
        // preceded it.
        task = MyApplication.getInstance().oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                LogUtil.debug("getObjectKey = " + request.getObjectKey());
                Message message = myHandler.obtainMessage();
                message.what = UPLOAD_PHOTO_SUCCEED_WHAT;
                message.obj = request.getObjectKey();
                myHandler.sendMessage(message);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                Message message = myHandler.obtainMessage();
                message.what = UPLOAD_PHOTO_FAILED_WHAT;
                if (clientExcepion != null) {
                    message.obj = clientExcepion.getMessage();
                } else if (serviceException != null) {
                    message.obj = serviceException.getRawMessage();
                }
                myHandler.sendMessage(message);
            }
        });
    }

    /**
     * 初始化场景，获取sceneId
     */
    private void initScene() {
        // Asks the VR service for a new scene with a type 1 request and an empty scene_id. On
        // success the returned scene_id is stored in the field and saved for the house. The house
        // record update is queued, and processing continues with submit.
        showProgress();
        JSONObject jsonObject = new JSONObject();
        JSONObject data = new JSONObject();
        data.put("scene_id", "");
        jsonObject.put("data", data);
        jsonObject.put("type", 1);

        OkHttpUtils.postString()
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .tag(activity)
                .addHeader("token", "YOUR_VR_SERVICE_TOKEN")
                .url(Config.ALIBABA_VR_URL_1)
                .content(jsonObject.toJSONString())
                .build()
                .execute(new Callback<String>() {
                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
                        String jsonStr = response.body().string();

                        return jsonStr;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgress();

                        // Connection and DNS failures, recognised by substrings in the exception
                        // message, get the network-error text; anything else shows the generic
                        // error.
                        if (e != null && e.getMessage() != null && (e.getMessage().contains("Failed to connect to") || e.getMessage().contains("No route to host") || e.getMessage().contains("No address associated with hostname"))) {
                            ToastUtil.longToast(activity, getString(R.string.network_error));
                        } else {

                            ToastUtil.longToast(activity, getString(R.string.unknown_error));
                        }

                        btnSubmit.setEnabled(true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The request reports success only when errCode is the exact string
                        // SUCCESS. The scene id sits inside data.algoData, which arrives as a JSON
                        // string with quotes escaped as &quot;.
                        com.alibaba.fastjson.JSONObject jsonObject1 = com.alibaba.fastjson.JSONObject.parseObject(response);
                        String errCodeStr = jsonObject1.getString("errCode");
                        if (TextUtils.equals(errCodeStr, "SUCCESS")) {
                            String algoDataStr = jsonObject1.getJSONObject("data").getString("algoData").replace("&quot;", "\"");
                            com.alibaba.fastjson.JSONObject jsonObject2 = com.alibaba.fastjson.JSONObject.parseObject(algoDataStr);

                            sceneId = jsonObject2.getString("scene_id");
                            SPRoomVRUtil.getInstance(activity).saveSceneId(houseId, sceneId);
                            // The house-info update is posted to the handler while submit is
                            // called directly, so the two do not wait on each other.
                            myHandler.sendEmptyMessage(CONTINUE_PHOTO_SCENE_INIT);

                            dismissProgress();
                            submit();
                        } else {
                            dismissProgress();
                            String errMsg = jsonObject1.getString("errMsg");
                            ToastUtil.longToast(activity, errMsg);
                            btnSubmit.setEnabled(true);
                        }
                    }
                });
    }

    /**
     * 提交阿里生成户型结构
     */
    private void submitALiBaBa() {
        // Sends the current room's uploaded panorama to the VR service as a type 2 request. The
        // request carries the scene id, the room's id and name, the image's OSS location and a
        // camera_height of 1.3. A 60 s connect, read and write timeout applies. On success the
        // returned layout text is saved on the room and the next room is chosen.
        LogUtil.debug("服务二开始时间：" + System.currentTimeMillis());
        showProgress("正在解析全景图");

        JSONObject jsonObject = new JSONObject();
        JSONObject data = new JSONObject();
        JSONArray images = new JSONArray();
        JSONObject image = new JSONObject();
        // Room ids are 1-based positions in the list, so uploadIndex 0 gives r_1. The id is stored
        // on the model because createHouseType sends it again alongside the layout.
        String roomId = "r_" + (uploadIndex + 1);
        roomVRModelList.get(uploadIndex).roomId = roomId;//createHouseType 中用作房间id
        image.put("id", roomId);
        image.put("name", roomVRModelList.get(uploadIndex).roomName);
        // The image is referenced by the bucket's internal endpoint plus the object key saved by
        // the original-image upload, so panoramaPhotoUrl must already be set.
        image.put("remotePath", "http://pano1.oss-cn-zhangjiakou-internal.aliyuncs.com/" + roomVRModelList.get(uploadIndex).panoramaPhotoUrl);
        images.add(image);
        data.put("scene_id", sceneId);
        data.put("images", images);
        data.put("camera_height", 1.3);
        jsonObject.put("data", data);
        jsonObject.put("type", 2);

        String str = jsonObject.toJSONString();
        LogUtil.debug("jsonObject.toJSONString() = " + str);

        // Only this request sets longer timeouts; initScene keeps the library defaults.
        OkHttpUtils.postString()
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .tag(activity)
                .addHeader("token", "YOUR_VR_SERVICE_TOKEN")
                .url(Config.ALIBABA_VR_URL_1)
                .content(str)
                .build().
                writeTimeOut(60000).connTimeOut(60000).readTimeOut(60000)
                .execute(new Callback<String>() {
                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
                        String jsonStr = response.body().string();

                        return jsonStr;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgress();
                        String errorStr = e.getMessage();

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
                        com.alibaba.fastjson.JSONObject jsonObject1 = com.alibaba.fastjson.JSONObject.parseObject(response);
                        String errCodeStr = jsonObject1.getString("errCode");
                        // Any errCode other than SUCCESS stops the chain here. The service's
                        // errMsg is shown and the user can retry with the button.
                        if (!TextUtils.equals(errCodeStr, "SUCCESS")) {
                            dismissProgress();
                            ToastUtil.longToast(activity, jsonObject1.getString("errMsg"));
                            btnSubmit.setEnabled(true);
                            return;
                        }
                        // The algoData field comes back with quotes escaped as &quot;. They are
                        // turned back into '"' so the text can be stored and later parsed as JSON
                        // in createHouseType.
                        String algoDataStr = jsonObject1.getJSONObject("data").getString("algoData").replace("&quot;", "\"");
                        roomVRModelList.get(uploadIndex).algoDataStr = algoDataStr;

                        String roomVRStr2 = JSON.toJSONString(roomVRModelList);
                        SPRoomVRUtil.getInstance(activity).saveData(houseId, roomVRStr2);

                        // In the incomplete-panorama pass, the handler advances the index and
                        // scans on. In the complete pass, this callback moves to the next room
                        // directly.
                        if (!isPanoramaComplete) {

                            dismissProgress();
                            myHandler.sendEmptyMessage(CONTINUE_PANORAMA_PHOTO);
                        } else if (isPanoramaComplete) {
                            //服务二完成，循环继续提交
                            uploadIndex++;
                            // Unlike the scans in submit, the next room is chosen by its fields
                            // rather than its state. With no local panorama it goes to stitching;
                            // with no uploaded original it goes to uploadForAliyun. Otherwise it
                            // is marked state 3 and analysed again, even if it already has
                            // algoDataStr.
                            if (roomVRModelList != null && roomVRModelList.size() > uploadIndex) {
                                //继续处理下一张
                                RoomVRModel roomVRModel = roomVRModelList.get(uploadIndex);
                                String filePath = roomVRModel.panoramaPhoto;
                                if (TextUtils.isEmpty(filePath)) {
                                    //全景图未完成，去拼接
                                    panoramaPhoto(roomVRModel.photoDir);
                                } else {
                                    String photoUrl = roomVRModel.panoramaPhotoUrl;
                                    if (TextUtils.isEmpty(photoUrl)) {
                                        //未上传到阿里云
                                        uploadForAliyun(filePath);
                                    } else {
                                        //开始全景合成户型结构
                                        roomVRModelList.get(uploadIndex).state = 3;
                                        String data = JSON.toJSONString(roomVRModelList);
                                        SPRoomVRUtil.getInstance(activity).saveData(houseId, data);

                                        adapter.updateData(roomVRModelList.get(uploadIndex));

                                        submitALiBaBa();
                                    }
                                }
                            } else {
                                // Past the last room the whole list is sent with saveTaskRoomVR.
                                dismissProgress();
                                saveTaskRoomVR();
                            }
                        }
                    }
                });
    }

    /**
     * Saves the house's full room list, with states, URLs and layout text, to the task. Only a
     * normal response moves on to createHouseType. onFinish re-enables the button whatever the
     * outcome.
     */
    private void saveTaskRoomVR() {
        JiaSaveTaskRoomVRRequest request = new JiaSaveTaskRoomVRRequest();
        request.setHouseId(activity.selectedHouseBean._id);
        request.setVrDatas(roomVRModelList);
        new JiaBaseAsyncHttpTask<JiaBaseResponse>(activity, request) {
            @Override
            public void onNormal(JiaBaseResponse jiaBaseResponse, String msg, String rawData) {
                super.onNormal(jiaBaseResponse, msg, rawData);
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
     * Builds one entry per room from its stored analysis: id, name, the floor_texture image, and
     * the layout and openings arrays. These are sent with the scene id. Every room must hold a
     * parseable algoDataStr by now; a null parse result would fail on getString.
     */
    private void createHouseType() {
        JiaDiscernmentHouseTypeRequest request = new JiaDiscernmentHouseTypeRequest();
        request.setHouseId(activity.selectedHouseBean._id);
        request.setSceneId(sceneId);

        if (roomVRModelList != null) {
            JSONArray jsonArray = new JSONArray();
            for (RoomVRModel r : roomVRModelList) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("id", r.roomId);
                jsonObject.put("name", r.roomName);
                com.alibaba.fastjson.JSONObject algoDataObj = com.alibaba.fastjson.JSONObject.parseObject(r.algoDataStr);
                jsonObject.put("image", algoDataObj.getString("floor_texture"));
                jsonObject.put("layout", algoDataObj.getJSONArray("layout"));
                jsonObject.put("openings", algoDataObj.getJSONArray("openings"));
                jsonArray.add(jsonObject);
            }
            request.setFileData(jsonArray);
        }

        new JiaBaseAsyncHttpTask<JiaBaseResponse>(activity, request) {
            @Override
            public void onNormal(JiaBaseResponse jiaBaseResponse, String msg, String rawData) {
                super.onNormal(jiaBaseResponse, msg, rawData);
                // Success closes the activity with RESULT_OK through the handler.
                myHandler.sendEmptyMessage(COMPLETE_PHOTO_UPLOAD);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                btnSubmit.setEnabled(true);
            }
        };
    }

    /**
     * Writes a progress value onto the current room and refreshes its row; it reads uploadIndex
     * when run, not when created.
     */
    class MyRunnable implements Runnable {

        int progress;

        public MyRunnable(int progress) {
            this.progress = progress;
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
     * Runs each pipeline step's follow-up on the handler's thread. Success cases start the next
     * step for roomVRModelList[uploadIndex], and failure cases record the state, save the list and
     * show a toast. Each list write is guarded by a size check against uploadIndex.
     */
    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                // The thumbnail key is saved before the original upload starts. If that upload
                // then fails, a later scan skips the thumbnail and retries only the original.
                case UPLOAD_THUMBNAIL_PHOTO_SUCCEED_WHAT:
                    Bundle bundle = msg.getData();
                    String thumbnailObjectKey = bundle.getString("thumbnailObjectKey");
                    if (roomVRModelList != null && roomVRModelList.size() > uploadIndex) {
                        roomVRModelList.get(uploadIndex).panoramaPhotoThumbnailUrl = thumbnailObjectKey;
                        String roomVRStr = JSON.toJSONString(roomVRModelList);
                        SPRoomVRUtil.getInstance(activity).saveData(houseId, roomVRStr);
                    }
                    String originalFilePath = bundle.getString("originalFilePath");
                    //上传缩略图成功后，在上传原图
                    uploadForAliyun(originalFilePath);
                    break;
                // State 5 marks an upload failure. The scans treat it like 2 and 6, resuming at
                // the first missing upload.
                case UPLOAD_THUMBNAIL_PHOTO_FAILED_WHAT:
                    if (roomVRModelList != null && roomVRModelList.size() > uploadIndex) {
                        roomVRModelList.get(uploadIndex).state = 5;
                        String roomVRStr = JSON.toJSONString(roomVRModelList);
                        SPRoomVRUtil.getInstance(activity).saveData(houseId, roomVRStr);
                        adapter.updateData(roomVRModelList.get(uploadIndex));
                    }
                    String msgStr2 = (String) msg.obj;
                    ToastUtil.longToast(activity, "上传失败" + (!TextUtils.isEmpty(msgStr2) ? "，" + msgStr2 : "。"));
                    break;
                // Storing the object key and state 3 together makes later scans go straight to the
                // layout analysis for this room.
                case UPLOAD_PHOTO_SUCCEED_WHAT:
                    String objectKey = (String) msg.obj;
                    LogUtil.debug("图片上传完成 _" + uploadIndex + " = " + objectKey);
                    if (roomVRModelList != null && roomVRModelList.size() > uploadIndex) {
                        roomVRModelList.get(uploadIndex).panoramaPhotoUrl = objectKey;
                        roomVRModelList.get(uploadIndex).state = 3;
                        String roomVRStr = JSON.toJSONString(roomVRModelList);
                        SPRoomVRUtil.getInstance(activity).saveData(houseId, roomVRStr);
                        adapter.updateData(roomVRModelList.get(uploadIndex));
                    }
                    // Runs even if the size guard failed, so it assumes uploadIndex is still in
                    // range.
                    submitALiBaBa();
                    break;
                case UPLOAD_PHOTO_FAILED_WHAT:
                    if (roomVRModelList != null && roomVRModelList.size() > uploadIndex) {
                        roomVRModelList.get(uploadIndex).state = 5;
                        String roomVRStr = JSON.toJSONString(roomVRModelList);
                        SPRoomVRUtil.getInstance(activity).saveData(houseId, roomVRStr);
                        adapter.updateData(roomVRModelList.get(uploadIndex));
                    }
                    String msgStr = (String) msg.obj;
                    ToastUtil.longToast(activity, "上传失败" + (!TextUtils.isEmpty(msgStr) ? "，" + msgStr : "。"));
                    break;
                // Continues just as autoSubmit does for complete panoramas: it obtains a scene id
                // if needed, then scans.
                case SWITCH_TO_CAMERA_SUCCEED_WHAT:
                    if (TextUtils.isEmpty(sceneId)) {
                        initScene();
                    } else {
                        submit();
                    }
                    break;
                case SWITCH_TO_CAMERA_FAILED_WHAT:
                    String msgStr3 = (String) msg.obj;
                    ToastUtil.longToast(activity, "获取相机参数失败" + (!TextUtils.isEmpty(msgStr3) ? "，" + msgStr3 : "。"));
                    break;

                // The file is marked state 6 only when it is the room's expected mosaic_8k.jpg and
                // exists. The thumbnail upload that follows moves the room to state 2 either way.
                case GEN_PANORAMA_PHOTO_SUCCEED_WHAT:
                    String filePath = msg.getData().getString("filePath");

                    if (roomVRModelList != null && roomVRModelList.size() > uploadIndex) {
                        roomVRModelList.get(uploadIndex).panoramaPhoto = filePath;
                        File file = new File(AppUtil.getInstance(activity).getVRPath() + roomVRModelList.get(uploadIndex).photoDir + "/mosaic_8k.jpg");
                        if (file.exists() && (AppUtil.getInstance(activity).getVRPath() + roomVRModelList.get(uploadIndex).photoDir + "/mosaic_8k.jpg").equals(filePath)) {
                            roomVRModelList.get(uploadIndex).state = 6;
                        }
                    }

                    uploadThumbnailFile(filePath);
                    break;
                // State 4 keeps the room in the group that submit and nextPanoramaPhoto send back
                // to stitching on the next attempt.
                case GEN_PANORAMA_PHOTO_FAILED_WHAT:
                    ToastUtil.longToast(activity, "生成高清8K照片失败。");

                    if (roomVRModelList != null && roomVRModelList.size() > uploadIndex) {
                        roomVRModelList.get(uploadIndex).state = 4;
                        String roomVRStr = JSON.toJSONString(roomVRModelList);
                        SPRoomVRUtil.getInstance(activity).saveData(houseId, roomVRStr);

                        adapter.updateData(roomVRModelList.get(uploadIndex));
                    }
                    btnSubmit.setEnabled(true);
                    break;
                // The index moves past the room just analysed before the scan resumes, so that
                // room is not revisited in this pass.
                case CONTINUE_PANORAMA_PHOTO:
                    uploadIndex++;
                    nextPanoramaPhoto();
                    break;
                case CONTINUE_PHOTO_SCENE_INIT:
                    JSONObject sceneJson = new JSONObject();
                    sceneJson.put("sceneId", sceneId);
                    // Writes the new sceneId into the house record through MJSdk. Only when the
                    // reply's errorCode is 0, or missing, which optInt reads as 0, is
                    // action_update_house_info broadcast locally with the scene id.
                    MJSdk.modifyHouseInfoWithHouseId(houseId, "_id", sceneJson.toJSONString(), new MJSdk.CallBackToAppListener() {
                        @Override
                        public void onEvent(String jsonStr) {
                            cn.valririo.common.LogUtil.trace("modifyHouseInfoWithHouseId onEvent= " + jsonStr);
                            try {
                                org.json.JSONObject jsonObject = new org.json.JSONObject(jsonStr);
                                int errorCode = jsonObject.optInt("errorCode");
                                if (errorCode == 0) {
                                    Intent intent = new Intent("action_update_house_info");
                                    intent.putExtra("sceneId", sceneId);
                                    LocalBroadcastManager.getInstance(activity).sendBroadcast(
                                            intent);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    break;
                // The empty result intent carries no data; the caller only receives RESULT_OK.
                case COMPLETE_PHOTO_UPLOAD:
                    Intent intent = new Intent();
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels only the upload stored last in task. HTTP requests started with OkHttpUtils are
        // not cancelled here.
        if (task != null) {
            task.cancel();
        }
    }
}
