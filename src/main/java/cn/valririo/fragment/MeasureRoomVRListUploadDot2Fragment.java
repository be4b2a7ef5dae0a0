/*
 * Drives the per-room panorama pipeline for the house selected in the host activity, then
 * publishes the combined VR scene and queries its result. initData builds or restores a list of
 * RoomVRModel entries, which is saved as JSON per house through SPRoomVRUtil after each state
 * change and shown by the adapter. submit, nextPanoramaPhoto and the OSS and HTTP callbacks walk
 * that list through the shared uploadIndex: thumbnail upload, full photo upload, then an analysis
 * request whose algoData is stored on the room, with most steps posting a MyHandler message to
 * start the next. When the walk ends, saveTaskRoomVR, createHouseType and syncHouseFileData report
 * the results one after another. Publishing runs builderVR and then queryVRResult, and showVRData
 * picks the buttons from the file's requestId and vrUrl and from the stored flags.
 */
package cn.valririo.fragment;

import air.com.csj.homedraw.MyApplication;
import air.com.csj.homedraw.R;
import air.com.csj.homedraw.activity.JiaVRSceneWebActivity;
import air.com.csj.homedraw.activity.ailf.PanoramaPlayerActivity;

import android.content.Intent;
import android.graphics.Bitmap;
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
import cn.valririo.bean.JiaHouseModuleBean;
import cn.valririo.bean.MJHouseBean;
import cn.valririo.common.CallBack;
import cn.valririo.common.Config;
import cn.valririo.dialog.JiaBaseDialog;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.listener.OnRecyclerViewItemClickListener;
import cn.valririo.model.RoomVRModel;
import cn.valririo.request.JiaDiscernmentHouseTypeRequest;
import cn.valririo.request.JiaEditAndUploadVRRequest;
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
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

import org.json.JSONException;

/*
* 拼接, 查询VR链接结果
* */
public class MeasureRoomVRListUploadDot2Fragment extends MeasureBaseFragment {

    /**
     * ButterKnife fills the bound views in onCreateView, so none of them may be touched before the
     * view is created.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.txt_default)
    TextView txtDefault;
    /**
     * Hidden by showVRData; initData writes its prompt into txtDefault when there are no rooms and
     * no vrUrl.
     */
    @BindView(R.id.btn_default)
    LinearLayout btnDefault;

    @BindView(R.id.txt_submit)
    TextView txtSubmit;
    /**
     * Shown by showVRData in three of its cases; the click handler in initListener branches on the
     * same requestId and vrUrl checks, so the label and the action stay in step.
     */
    @BindView(R.id.btn_submit)
    LinearLayout btnSubmit;

    /**
     * Container for btnPublish and btnPreview, shown only when the file has a vrUrl and the stored
     * update flag for this house is set.
     */
    @BindView(R.id.box_publish)
    LinearLayout boxPublish;
    @BindView(R.id.btn_publish)
    TextView btnPublish;
    @BindView(R.id.btn_preview)
    TextView btnPreview;

    boolean isAuto = false;

    RoomVRListAdapter adapter;

    /**
     * Read per house in initData; switchToCamera falls back to a fixed value when nothing is
     * stored.
     */
    String ssid;

    /**
     * Taken from the house model when it is non-empty, else from the value SPRoomVRUtil stored for
     * the house; initScene creates a new one when the camera step finds it empty. Every analysis,
     * publish and query request sends it as scene_id.
     */
    public String sceneId;
    String houseId;
    MJHouseBean houseShowModel;


    /**
     * Processing order of the pipeline is the list order. After each change the whole list is
     * serialised with JSON.toJSONString and saved under houseId, so a restart resumes from the
     * saved states.
     */
    List<RoomVRModel> roomVRModelList;
    /**
     * Index of the room whose asynchronous step is running. Every OSS and HTTP callback writes to
     * roomVRModelList.get(uploadIndex) rather than to a captured room, so only one step may be in
     * flight at a time, and the index must not change until its callback has run.
     */
    int uploadIndex;
    /**
     * Chooses the stitching pass or the upload pass in submit and submitALiBaBa. It starts true,
     * initData sets it false when any room has a state other than 2, 3, 5 or 6, and only
     * nextPanoramaPhoto sets it back to true, once it is entered with the index past the end.
     */
    boolean isPanoramaComplete = true;

    /**
     * Holds the most recent OSS put; each upload overwrites it, so onDestroy can cancel only the
     * last one started.
     */
    OSSAsyncTask task;

    /**
     * Set by MJ_EDIT_AND_UPLOAD_VR_FAIL_WHAT and read when the house sync finishes, where it makes
     * organizationVRSceneData run with isBuilder true.
     */
    public boolean isUploadVrFail = false;

    String selectedFileId;
    String relHouseTypeId;

    /**
     * Created in initView; all OSS callbacks and SDK events hand their results to it, so the list
     * and the views are changed on the thread whose looper it was bound to.
     */
    private MyHandler myHandler;

    /**
     * Message codes handled by MyHandler.handleMessage; every value is distinct, and a new code
     * needs a value none of these uses, or two cases would collide in the switch.
     */
    private final int SWITCH_TO_CAMERA_SUCCEED_WHAT = 20;
    private final int SWITCH_TO_CAMERA_FAILED_WHAT = 21;
    private final int UPLOAD_THUMBNAIL_PHOTO_SUCCEED_WHAT = 1;
    private final int UPLOAD_THUMBNAIL_PHOTO_FAILED_WHAT = 2;
    private final int UPLOAD_PHOTO_SUCCEED_WHAT = 3;
    private final int UPLOAD_PHOTO_FAILED_WHAT = 4;
    private final int GEN_PANORAMA_PHOTO_SUCCEED_WHAT = 13;
    private final int GEN_PANORAMA_PHOTO_FAILED_WHAT = 14;
    private final int CONTINUE_PANORAMA_PHOTO = 15;
    private final int CONTINUE_PHOTO_SCENE_INIT = 16;
    private final int COMPLETE_PHOTO_UPLOAD = 17;
    public final int FAIL_WHAT = 31;
    private final int MJ_EDIT_VR_WHAT = 220;
    private final int MJ_VR_STREET_URL_WHAT = 230;
    private final int MJ_EDIT_AND_UPLOAD_VR_WHAT = 250;
    private final int MJ_EDIT_AND_UPLOAD_WAIT_VR_WHAT = 251;
    private final int MJ_EDIT_AND_UPLOAD_VR_CMP_WHAT = 260;
    private final int MJ_VR_SCENE_DATA_SAME_WHAT = 270;
    private final int MJ_EDIT_AND_UPLOAD_VR_FAIL_WHAT = 280;
    private final int SYNC_HOUSE_WHAT = 290;
    private final int SYNC_FAIL_WHAT = 300;
    private final int DOWNLOAD_IMAGE_WHAT = 301;
    private final int DOWNLOAD_FAIL_WHAT = 302;

    /**
     * No arguments are passed; the fragment reads the house, file and module data from fields of
     * the host activity when initData runs.
     */
    public static MeasureRoomVRListUploadDot2Fragment newInstance() {
        MeasureRoomVRListUploadDot2Fragment fragment = new MeasureRoomVRListUploadDot2Fragment();
        return fragment;
    }


    /**
     * Reloads the list each time the fragment becomes visible while attached, so initData may run
     * many times; it relies on initView having already created the adapter and handler.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.debug("setUserVisibleHint");
        if (isVisibleToUser && getActivity() != null) {
            initData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The views bound below must exist in this layout, or ButterKnife.bind fails.
        View view = inflater.inflate(R.layout.fragment_room_vr_list_6dot2, container, false);//布局

        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Must run before initData, because initData pushes data into the adapter and later steps post
     * to myHandler.
     */
    @Override
    protected void initView() {
        //设置全景VR列表Recycler
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RoomVRListAdapter(activity);
        recyclerView.setAdapter(adapter);

        // Handler() with no Looper argument binds to the looper of the thread running initView.
        myHandler = new MyHandler();
    }

    /**
     * Loads house ids, ssid and sceneId, restores or rebuilds the room list, repairs room states
     * from files on disk, then either shows the cached UI when offline or starts the pipeline.
     */
    @Override
    public void initData() {
        houseShowModel = activity.selectedHouseBean;
        houseId=houseShowModel._id;
        // relHouseTypeId holds the same value as houseId.
        relHouseTypeId = houseShowModel._id;

        ssid = SPRoomVRUtil.getInstance(activity).getSSID(houseId);
        //sceneId
        if (houseShowModel.sceneId != null&&!houseShowModel.sceneId.isEmpty())
            sceneId = houseShowModel.sceneId;
        else
            sceneId = SPRoomVRUtil.getInstance(activity).getSceneId(houseId);

        // The stored JSON wins over the module list; only a missing, unparsable-to-empty or empty
        // stored list is rebuilt from activity.houseModuleList.
        String roomVRModelListStr = SPRoomVRUtil.getInstance(activity).getData(houseId);
        if (!TextUtils.isEmpty(roomVRModelListStr)) {
            roomVRModelList = JSONArray.parseArray(roomVRModelListStr, RoomVRModel.class);
            if (roomVRModelList == null || roomVRModelList.size() <= 0) {
                initVRModelList();
            }
        } else {
            initVRModelList();
        }

        //刷新或创建列表
        if (roomVRModelList != null && roomVRModelList.size() > 0) {
            adapter.setData(roomVRModelList);
        }

        // roomVRModelList is non-null here, since initVRModelList always assigns a new list. Rooms
        // in states 2, 3, 5 and 6 are left as they are; any other state marks the stitching pass
        // as pending.
        for (int i = 0; i < roomVRModelList.size(); i++) {
            RoomVRModel model = roomVRModelList.get(i);
            if (model.state == 6 || model.state == 3 || model.state == 5 || model.state == 2) continue;
            //未记录拼接状态但拼接图已存在时，直接判定拼接成功
            isPanoramaComplete = false;
            String mosaic_8k = AppUtil.getInstance(activity).getVRPath() + model.photoDir + "/mosaic_8k.jpg";
            // A stitched file left on disk from an earlier run moves the room straight to state 6
            // with that path, so the stitching pass does not stitch it again. Example: a room in
            // state 1 whose photoDir already holds mosaic_8k.jpg is saved as state 6.
            if (new File(mosaic_8k).exists()) {
                model.panoramaPhoto = AppUtil.getInstance(activity).getVRPath() + model.photoDir + "/mosaic_8k.jpg";

                roomVRModelList.get(i).state = 6;
                roomVRModelList.get(i).panoramaPhoto = AppUtil.getInstance(activity).getVRPath() + model.photoDir + "/mosaic_8k.jpg";
                String str = JSON.toJSONString(roomVRModelList);
                SPRoomVRUtil.getInstance(activity).saveData(houseId, str);
            }
        }

        // Offline, the buttons are set from the cached requestId and vrUrl and no request is made.
        if (!AppUtil.getInstance(activity).isNetworkAvailable(true)){
            showVRData();
            return;
        }

        if(roomVRModelList!=null&&roomVRModelList.size()>0){
            showProgress();
            autoSubmit(false);
        }else{
            // An empty room list with no vrUrl means nothing was captured, so the fallback text
            // replaces the buttons; with a vrUrl the existing scene can still be previewed or
            // published.
            if(TextUtils.isEmpty(activity.fileBean.vrUrl)){
                txtDefault.setText("还未做VR拍摄，请对每个房间做VR拍摄后再来。");
            }else{
                showVRData();
            }
        }

    }

    /**
     * Counts HOUSE_ROOM modules that have a photoDir, using the same filter as initVRModelList,
     * and returns 0 when the module list is null. submit and nextPanoramaPhoto compare it with the
     * list size to choose between organizationVRSceneData and saveTaskRoomVR.
     */
    private int countVrRooms(){
        int count = 0;
        if (activity.houseModuleList == null) return count;
        for (JiaHouseModuleBean model : activity.houseModuleList){
            if (TextUtils.equals(model.tag,"HOUSE_ROOM")
                    &&model.photoDir!=null) count++;
        }
        return count;
    }

    //houseModuleList 换 VRModelList
    private void initVRModelList() {
        // Always assigns a fresh list, even when houseModuleList is null, so callers never see
        // roomVRModelList as null afterwards.
        roomVRModelList = new ArrayList<>();
        if (activity.houseModuleList != null) {
            for (JiaHouseModuleBean model : activity.houseModuleList) {
                if (TextUtils.equals(model.tag, "HOUSE_ROOM")) {
                    RoomVRModel vrModel = new RoomVRModel();
                    // Rooms without a photoDir have no captured photos and are left out of the VR
                    // list. This keeps the list size comparable with countVrRooms.
                    if (model.photoDir == null) continue;
                    vrModel.photoDir = model.photoDir;
                    vrModel.roomId = model.roomId;
                    vrModel.roomName = model.roomName;
                    vrModel.panoramaPhoto = model.panoramaPhoto;
                    vrModel.panoramaPhotoUrl = model.panoramaVrUrl;
                    vrModel.panoramaPhotoThumbnailUrl = model.thumbPanoramaVrUrl;
                    vrModel.state = model.vrState;
                    vrModel.progress = model.progress;
                    // The placeholder is non-empty, so the pipeline's isEmpty checks treat the
                    // room as already analysed, and createHouseType skips rooms whose algoDataStr
                    // equals it.
                    vrModel.algoDataStr = "algoData";//缺省占位值
                    roomVRModelList.add(vrModel);
                }
            }
            // An empty result is not written, so nothing replaces the stored data when no room
            // qualifies.
            if (roomVRModelList.size() > 0) {
                String str = JSON.toJSONString(roomVRModelList);
                SPRoomVRUtil.getInstance(activity).saveData(houseId, str);
            }
        }
    }

    @Override
    protected void initListener() {

        // With no requestId the user confirms and builderVR publishes; with a requestId but no
        // vrUrl the result is queried again; with both the scene opens in the web viewer.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(activity.fileBean.requestId)){
                    publishPop("发布前请确保相机点位的位置和角度的正确！");
                }else{
                    if (TextUtils.isEmpty(activity.fileBean.vrUrl)){
                        queryVRResult();
                    } else {
                        lookAchievementInfo();
                    }
                }
            }
        });

        // The stored request-id flag is true after a publish returned a new requestId and false
        // once queryVRResult has fetched its scene URL, so the button either fetches the pending
        // result or asks before publishing again.
        btnPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SPRoomVRUtil.getInstance(activity).getRequestIdState(houseId))
                    queryVRResult();
                else
                    publishPop("请注意，这次发布需要距离上次发布时间24小时后生效");
            }
        });

        btnPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                lookAchievementInfo();

            }
        });


        // panoramaPhotoUrl is the OSS object key of the full photo and panoramaPhoto the local
        // path; the download is skipped when that local file exists.
        adapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener<RoomVRModel>() {
            @Override
            public void onItemClick(View view, RoomVRModel model) {
                switch (view.getId()) {
                    case R.id.txt_play_vr: {
                        if (model == null) break;

                        downloadOSSImage(model.panoramaPhotoUrl, model.panoramaPhoto, model.photoDir);
                        break;
                    }
                }
            }
        });

    }

    /**
     * The callback runs only when the user confirms the dialog, so builderVR is never sent without
     * that confirmation.
     */
    private void publishPop(String str) {
        JiaBaseDialog dialog = new JiaBaseDialog(new CallBack() {
            @Override
            public void execute() {
                super.execute();
                builderVR();
            }
        }, str, true);
        dialog.createAndShowDialog(activity);
    }

    /**
     * Opens a room's panorama in the player. A local copy is used when present; otherwise the
     * object is fetched from OSS, decoded into a Bitmap and saved as mosaic_8k.jpg in the room's
     * folder before the player opens. The result always goes through DOWNLOAD_IMAGE_WHAT, so the
     * activity start happens on the handler's thread.
     */
    private void downloadOSSImage(String objectKey, String localFilePath, String photoDir) {
        if (!TextUtils.isEmpty(localFilePath)) {
            File file = new File(localFilePath);
            if (file.exists()) {
                // Posting a message, instead of starting the activity here, keeps the cached path
                // and the download path on the same code in MyHandler.
                Message msg = myHandler.obtainMessage();
                msg.what = DOWNLOAD_IMAGE_WHAT;
                Bundle bundle = new Bundle();
                bundle.putString("filePath", file.getAbsolutePath());
                bundle.putString("openType", "director");
                msg.setData(bundle);
                myHandler.sendMessage(msg);
                return;
            }
        }

        // 下载文件
        GetObjectRequest get = new GetObjectRequest("pano1", objectKey);

        // fileName is a field, read again in the success callback; a later call that changes it
        // before this download completes changes the name the result is saved under.
        fileName = "mosaic_8k.jpg";
        String vrPath = AppUtil.getInstance(activity).getVRPath() + photoDir;
        File file = new File(vrPath);
        // The room folder is created before the network check, so it can exist even when no
        // download follows.
        if (!file.exists()) file.mkdirs();

        if (!AppUtil.getInstance(activity).isNetworkAvailable(true)){
            ToastUtil.longToast(activity,"网络不可用，保证网络畅通再试试。");
            return;
        }

        get.setProgressListener(new OSSProgressCallback<GetObjectRequest>() {//下载进度
            @Override
            public void onProgress(GetObjectRequest request, long currentSize, long totalSize) {
                OSSLog.logDebug("getobj_progress: " + currentSize + "  total_size: " + totalSize, false);
            }
        });

        MyApplication.getInstance().oss.asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            /*成功的回调*/
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                // 请求成功
                InputStream inputStream = result.getObjectContent();
                // The stream is decoded and saved with FormatUtil rather than written as raw
                // bytes, so the saved file is whatever saveImage produces from the Bitmap.
                Bitmap bitmap = FormatUtil.getInstance(activity).InputStream2Bitmap(inputStream);
                File f = FormatUtil.getInstance(activity).saveImage(bitmap, AppUtil.getInstance(activity).getVRPath() + photoDir, fileName, false);
                Message msg = myHandler.obtainMessage();
                msg.what = DOWNLOAD_IMAGE_WHAT;
                Bundle bundle = new Bundle();
                bundle.putString("filePath", f.getAbsolutePath());
                bundle.putString("openType", "director");
                msg.setData(bundle);
                myHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常
                myHandler.sendEmptyMessage(DOWNLOAD_FAIL_WHAT);
            }
        });

    }

    /**
     * Falls back to a fixed ssid when none is stored for this house.
     */
    private void switchToCamera() {
        if (TextUtils.isEmpty(ssid))
            ssid = "XHW_DBA0DA";
    }

    public void autoSubmit(boolean isStart) {
    }

    /**
     * Starts the pipeline at the first room that needs work. Each pass scans from index 0 and
     * stops at the first room that matches a working state, whether or not a step was started for
     * it. Example: rooms [state 3 with algoData, state 6 with thumbnail key and algoData] skip
     * index 0, stop at index 1 and start nothing.
     */
    private void submit() {
        //判断房间列表，执行上传流程
        if (roomVRModelList == null || roomVRModelList.size() <= 0) {
            // With no rooms the reporting steps are skipped and the house sync runs directly.
            myHandler.sendEmptyMessage(COMPLETE_PHOTO_UPLOAD);
            return;
        }

        //先拼接，再逐个上传
        if (!isPanoramaComplete) {
            // Stitching pass: states 0, 1 and 4 are rooms not yet stitched or whose stitching
            // failed; 6, 2 and 5 are stitched rooms whose uploads are pending or failed; 3 with
            // algoData is done and skipped.
            uploadIndex = 0;
            boolean started = false;
            do {
                RoomVRModel model = roomVRModelList.get(uploadIndex);
                switch (model.state) {
                    case 0:
                    case 1:
                    case 4: {
                        String mosaic_8k = AppUtil.getInstance(activity).getVRPath() + model.photoDir + "/mosaic_8k.jpg";
                        // Without the stitched file, panoramaPhoto only checks the folder and
                        // marks the room as state 1 at uploadIndex.
                        if (!new File(mosaic_8k).exists()) {
                            panoramaPhoto(model.photoDir);
                            break;
                        }

                        // The stitched file exists but no thumbnail key is recorded, so the room
                        // moves to state 6 and its upload starts; uploadThumbnailFile then sets
                        // state 2 and saves the list.
                        if (TextUtils.isEmpty(model.panoramaPhotoThumbnailUrl)) {
                            roomVRModelList.get(uploadIndex).state = 6;
                            uploadThumbnailFile(model.panoramaPhoto);
                            break;
                        }

                        if (TextUtils.isEmpty(model.algoDataStr)) {
                            submitALiBaBa();
                            break;
                        }

                        break;
                    }
                    case 6:
                    case 2:
                    case 5: {
                        if (TextUtils.isEmpty(model.panoramaPhotoThumbnailUrl)) {
                            uploadThumbnailFile(model.panoramaPhoto);
                            break;
                        }

                        if (TextUtils.isEmpty(model.algoDataStr)) {
                            submitALiBaBa();
                            break;
                        }
                        break;
                    }
                    case 3: {
                        if (TextUtils.isEmpty(model.algoDataStr)) {
                            submitALiBaBa();
                            break;
                        }
                        uploadIndex++;
                        continue;
                    }
                    default: {
                        uploadIndex++;
                        continue;
                    }
                }

                // Reached by every case that ends with break, including those that start nothing,
                // so the loop ends at the first such room.
                started = true;
            } while (roomVRModelList.size() > uploadIndex && !started);

            return;
        }

        // Upload pass, used once stitching is complete. Rooms in 3 with algoData and in any state
        // other than 2, 5 and 6 are skipped; the first 2, 5 or 6 room gets a thumbnail upload or
        // an analysis request.
        uploadIndex = 0;
        boolean started = false;
        do {
            RoomVRModel model = roomVRModelList.get(uploadIndex);
            switch (model.state) {
                case 3: {
                    if (TextUtils.isEmpty(model.algoDataStr)) {
                        submitALiBaBa();
                        break;
                    }
                    uploadIndex++;
                    continue;
                }
                case 5:
                case 6:
                case 2:{
                    if (TextUtils.isEmpty(model.panoramaPhotoThumbnailUrl)) {
                        uploadThumbnailFile(model.panoramaPhoto);
                    } else if (TextUtils.isEmpty(model.algoDataStr)) {
                        submitALiBaBa();
                    }
                    break;
                }
                default: {
                    uploadIndex++;
                    continue;
                }
            }

            started = true;
        } while (roomVRModelList.size() > uploadIndex && !started);

        // Only when every room was skipped does the index reach the size. Example: three rooms all
        // in state 3 with algoData leave uploadIndex at 3, so the results are reported.
        if (roomVRModelList != null && roomVRModelList.size() <= uploadIndex) {
            if (countVrRooms() == roomVRModelList.size()){
                organizationVRSceneData(false);
            }else{
                saveTaskRoomVR();
            }
        }
    }

    /**
     * Reads uploadIndex when it runs, not when it is created, so if the index has moved on
     * meanwhile the progress lands on the later room.
     */
    class MyRunnable implements Runnable {
        int progress;

        public MyRunnable(int progress) {
            this.progress = progress;
        }

        public void run() {
            if (roomVRModelList != null && roomVRModelList.size() > uploadIndex) {
                roomVRModelList.get(uploadIndex).progress = progress;
                adapter.updateData(roomVRModelList.get(uploadIndex));
            }
        }
    }

    /**
     * Continues the stitching pass from the current uploadIndex, set by CONTINUE_PANORAMA_PHOTO
     * after a step finished. The branches match submit's stitching pass. The finishing branch runs
     * only when the method is entered with uploadIndex already at or past the end; a scan that
     * skips past the last room inside the loop returns without it.
     */
    private void nextPanoramaPhoto() {
        if (uploadIndex < roomVRModelList.size()) {
            boolean started = false;
            do {
                RoomVRModel model = roomVRModelList.get(uploadIndex);

                switch (model.state) {
                    case 0:
                    case 1:
                    case 4: {
                        String mosaic_8k = AppUtil.getInstance(activity).getVRPath() + model.photoDir + "/mosaic_8k.jpg";
                        if (!new File(mosaic_8k).exists()) {
                            panoramaPhoto(model.photoDir);
                            break;
                        }

                        if (TextUtils.isEmpty(model.panoramaPhotoThumbnailUrl)) {
                            roomVRModelList.get(uploadIndex).state = 6;
                            uploadThumbnailFile(model.panoramaPhoto);
                            break;
                        }

                        if (TextUtils.isEmpty(model.algoDataStr)) {
                            submitALiBaBa();
                            break;
                        }

                        break;
                    }
                    case 6:
                    case 5:
                    case 2: {
                        if (TextUtils.isEmpty(model.panoramaPhotoThumbnailUrl)) {
                            uploadThumbnailFile(model.panoramaPhoto);
                        } else if (TextUtils.isEmpty(model.algoDataStr)) {
                            submitALiBaBa();
                        }
                        break;
                    }
                    case 3: {
                        if (!TextUtils.isEmpty(model.algoDataStr)) {
                            uploadIndex++;
                            continue;
                        }
                        submitALiBaBa();
                        break;
                    }
                    default: {
                        uploadIndex++;
                        continue;
                    }
                }

                started = true;
            } while (roomVRModelList.size() > uploadIndex && !started);

            return;
        } else {
            // Marks stitching as complete, so later calls of submit and submitALiBaBa take the
            // upload-pass branches.
            isPanoramaComplete = true;

            String str = JSON.toJSONString(roomVRModelList);
            SPRoomVRUtil.getInstance(activity).saveData(houseId, str);
            // countVrRooms counts HOUSE_ROOM modules with a photoDir. When every such room is
            // already in the list, the scene data is organised directly instead of going through
            // saveTaskRoomVR.
            if (countVrRooms() == roomVRModelList.size()){
                organizationVRSceneData(false);
            }else{
                saveTaskRoomVR();
            }
        }
    }

    /**
     * Checks only that the room's photo folder exists, then records state 1 on the room at
     * uploadIndex, not on a room looked up by photoDir, so the caller must have set uploadIndex to
     * the room whose folder it passes.
     */
    private void panoramaPhoto(String photoDir) {
        File file = new File(AppUtil.getInstance(activity).getVRPath() + photoDir);
        if (!file.exists()) {
            ToastUtil.longToast(activity, "文件不存在，无法拼接");
            return;
        }

        if (roomVRModelList != null && roomVRModelList.size() > uploadIndex) {
            roomVRModelList.get(uploadIndex).state = 1;
            String str = JSON.toJSONString(roomVRModelList);
            SPRoomVRUtil.getInstance(activity).saveData(houseId, str);

            adapter.updateData(roomVRModelList.get(uploadIndex));
        }
    }


    /**
     * Makes and uploads a small copy of the panorama, then stores its key and starts the full
     * upload through the handler. filePath needs a parent folder and a file name containing a dot,
     * or getParentFile or substring fails before any upload.
     */
    private void uploadThumbnailFile(String filePath) {
        File file = new File(filePath);
        final String dirName = file.getParentFile().getName();

        if (roomVRModelList != null && roomVRModelList.size() > uploadIndex) {
            // State 2 is saved and shown before the upload starts, so an interrupted upload is
            // resumed from the upload branches on the next pass.
            roomVRModelList.get(uploadIndex).state = 2;
            String s = JSON.toJSONString(roomVRModelList);
            SPRoomVRUtil.getInstance(activity).saveData(houseId, s);

            adapter.updateData(roomVRModelList.get(uploadIndex));
        }

        Bitmap bitmap = FormatUtil.getInstance(activity).sizeCompres(filePath, 600, 300);

        // Example: for a panorama at the path room1/mosaic_8k.jpg this gives
        // room1_mosaic_8k_thumbnail.jpg, saved next to the original and uploaded as
        // pano_upload/room1_mosaic_8k_thumbnail.jpg.
        String fileName = dirName + "_" + file.getName().substring(0, file.getName().lastIndexOf(".")) + "_thumbnail.jpg";
        file = FormatUtil.getInstance(activity).saveImage(bitmap, file.getParent(), fileName, false);

        PutObjectRequest put = new PutObjectRequest("pano1", "pano_upload/" + file.getName(), file.getAbsolutePath());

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
                msg.what = UPLOAD_THUMBNAIL_PHOTO_SUCCEED_WHAT;
                Bundle data = new Bundle();
                data.putString("thumbnailObjectKey", request.getObjectKey());
                // The original path travels in the message because the handler needs it to start
                // the full upload after the thumbnail key is stored.
                data.putString("originalFilePath", filePath);
                msg.setData(data);
                myHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException
                    clientException, ServiceException serviceException) {

                Message msg = myHandler.obtainMessage();
                msg.what = UPLOAD_THUMBNAIL_PHOTO_FAILED_WHAT;
                // The client error message is preferred; the service's raw message is used only
                // when there is no client error, and obj stays null when both are null, which the
                // handler shows as a bare failure text.
                if (clientException != null)
                    msg.obj = clientException.getMessage();
                else if (serviceException != null) {
                    msg.obj = serviceException.getRawMessage();
                }
                myHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Uploads the full panorama under pano_upload/ with the folder name as prefix. Example:
     * room1/mosaic_8k.jpg becomes pano_upload/room1_mosaic_8k.jpg. The key, not a full URL, is
     * handed on and later stored as panoramaPhotoUrl.
     */
    private void uploadForAliyun(String filePath) {
        File file = new File(filePath);
        String dirName = file.getParentFile().getName();
        PutObjectRequest put = new PutObjectRequest("pano1", "pano_upload/" + dirName + "_" + file.getName(), filePath);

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
            public void onFailure(PutObjectRequest request, ClientException
                    clientException, ServiceException serviceException) {

                Message msg = myHandler.obtainMessage();
                msg.what = UPLOAD_PHOTO_FAILED_WHAT;
                if (clientException != null)
                    msg.obj = clientException.getMessage();
                else if (serviceException != null) {
                    msg.obj = serviceException.getRawMessage();
                }
                myHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Requests a new scene (type 1) with an empty scene_id, saves the returned id for the house,
     * writes it into the house record through the handler, and then reruns submit.
     */
    private void initScene() {
        showProgress();
        JSONObject jsonObject = new JSONObject();
        JSONObject data = new JSONObject();
        data.put("scene_id", "");
        jsonObject.put("data", data);
        jsonObject.put("type", 1);
        OkHttpUtils.postString().mediaType(MediaType.parse("application/json; charset=utf-8"))
                .tag(activity)
                .addHeader("token", "YOUR_VR_TOKEN")
                .url(Config.ALIBABA_VR_URL_1)
                .content(jsonObject.toJSONString())
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback<String>() {

                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgress();
                        // Connection failures are recognised by substrings of the exception
                        // message; any other error, or a null message, gets the generic error
                        // text.
                        if (e != null && e.getMessage() != null && (e.getMessage().contains("Failed to connect to") || e.getMessage().contains("No route to host") || e.getMessage().contains("No address associated with hostname"))) {
                            ToastUtil.longToast(activity, getString(R.string.network_error));
                        } else {
                            ToastUtil.longToast(activity, getString(R.string.unknown_error));
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject responseObj = JSONObject.parseObject(response);
                        String errCode = responseObj.getString("errCode");
                        if (TextUtils.equals(errCode, "SUCCESS")) {
                            responseObj = responseObj.getJSONObject("data");
                            String algoData = responseObj.getString("algoData");
                            // algoData arrives with its quotes escaped as &quot; and must be
                            // unescaped before it can be parsed as JSON.
                            algoData = algoData.replace("&quot;", "\"");
                            responseObj = JSONObject.parseObject(algoData);
                            // sceneId is set before submit runs, because submitALiBaBa sends it as
                            // scene_id for every room.
                            sceneId = responseObj.getString("scene_id");

                            SPRoomVRUtil.getInstance(activity).saveSceneId(houseId, sceneId);
                            // Only posted here; the house-record write it triggers runs later on
                            // the handler's thread, separately from the submit below.
                            myHandler.sendEmptyMessage(CONTINUE_PHOTO_SCENE_INIT);

                            dismissProgress();
                            submit();
                        } else {
                            dismissProgress();
                            String errMsg = responseObj.getString("errMsg");
                            ToastUtil.longToast(activity, errMsg);
                        }
                    }

                });
    }

    /**
     * Sends the room at uploadIndex for analysis (type 2): one image entry with its id, name and
     * the remote path built from panoramaPhotoUrl, plus the scene id and a camera height of 1.3.
     * Requires panoramaPhotoUrl to hold the key stored by the full upload; the 60-second timeouts
     * cover the slow analysis.
     */
    private void submitALiBaBa() {
        LogUtil.debug("服务二开始时间：" + System.currentTimeMillis());
        showProgress("正在解析全景图");

        JSONObject jsonObject = new JSONObject();
        JSONObject data = new JSONObject();

        JSONArray imagesObj = new JSONArray();
        JSONObject jsonObject1 = new JSONObject();
        jsonObject1.put("id", roomVRModelList.get(uploadIndex).roomId);
        jsonObject1.put("name", roomVRModelList.get(uploadIndex).roomName);
        jsonObject1.put("remotePath", "http://pano1.oss-cn-zhangjiakou-internal.aliyuncs.com/" + roomVRModelList.get(uploadIndex).panoramaPhotoUrl);
        imagesObj.add(jsonObject1);

        data.put("scene_id", sceneId);
        data.put("images", imagesObj);
        data.put("camera_height", 1.3d);

        jsonObject.put("data", data);
        jsonObject.put("type", 2);
        String content = jsonObject.toJSONString();
        LogUtil.debug("jsonObject.toJSONString() = " + content);

        OkHttpUtils.postString().mediaType(MediaType.parse("application/json; charset=utf-8"))
                .tag(activity)
                .addHeader("token", "YOUR_VR_TOKEN")
                .url(Config.ALIBABA_VR_URL_1)
                .content(content)
                .build()
                .writeTimeOut(60000)
                .connTimeOut(60000)
                .readTimeOut(60000)
                .execute(new com.zhy.http.okhttp.callback.Callback<String>() {
                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgress();

                        if (e != null && e.getMessage() != null && (e.getMessage().contains("Failed to connect to") || e.getMessage().contains("No route to host") || e.getMessage().contains("No address associated with hostname"))) {
                            ToastUtil.longToast(activity, getString(R.string.network_error));
                        } else {
                            ToastUtil.longToast(activity, getString(R.string.unknown_error));
                        }

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.debug("服务二结束时间：" + System.currentTimeMillis());
                        LogUtil.debug("response = " + response);
                        JSONObject responseObj = JSONObject.parseObject(response);
                        String errCode = responseObj.getString("errCode");

                        // As in initScene and builderVR, a non-success errCode is reported and
                        // ends this step. Otherwise "data.algoData" is read, and the parsed result
                        // is stored as this room's algoDataStr.
                        if (!TextUtils.equals(errCode, "SUCCESS")) {
                            dismissProgress();
                            ToastUtil.longToast(activity, responseObj.getString("errMsg"));
                            return;
                        }
                        responseObj = responseObj.getJSONObject("data");
                        String algoData = responseObj.getString("algoData");
                        //还原转义的引号
                        algoData = algoData.replace("&quot;", "\"");

                        roomVRModelList.get(uploadIndex).algoDataStr = algoData;
                        String str = JSON.toJSONString(roomVRModelList);
                        SPRoomVRUtil.getInstance(activity).saveData(houseId, str);

                        // In the stitching pass the handler increments uploadIndex and resumes the
                        // scan from the next room.
                        if (!isPanoramaComplete) {
                            dismissProgress();
                            myHandler.sendEmptyMessage(CONTINUE_PANORAMA_PHOTO);
                        } else {
                            // In the upload pass the next room is handled here. It is stitched,
                            // given a thumbnail or given its full upload when the corresponding
                            // field is empty; otherwise it is marked state 3 and analysed or, when
                            // it already has algoData, passed to the handler, which moves one room
                            // further.
                            uploadIndex++;
                            if (roomVRModelList != null && roomVRModelList.size() > uploadIndex) {
                                RoomVRModel model = roomVRModelList.get(uploadIndex);
                                if (TextUtils.isEmpty(model.panoramaPhoto)) {
                                    panoramaPhoto(model.photoDir);
                                    return;
                                }

                                if (TextUtils.isEmpty(model.panoramaPhotoThumbnailUrl)) {
                                    uploadThumbnailFile(model.panoramaPhoto);
                                    return;
                                }

                                if (TextUtils.isEmpty(model.panoramaPhotoUrl)) {
                                    uploadForAliyun(model.panoramaPhoto);
                                    return;
                                }

                                // A room with all three fields set is treated as uploaded, so it
                                // gets state 3 even if an earlier run left another state.
                                roomVRModelList.get(uploadIndex).state = 3;
                                String s = JSON.toJSONString(roomVRModelList);
                                SPRoomVRUtil.getInstance(activity).saveData(houseId, s);

                                adapter.updateData(roomVRModelList.get(uploadIndex));

                                if (TextUtils.isEmpty(model.algoDataStr)) {
                                    submitALiBaBa();
                                } else {
                                    dismissProgress();
                                    myHandler.sendEmptyMessage(CONTINUE_PANORAMA_PHOTO);
                                }

                            } else {
                                //全部房间处理完毕
                                dismissProgress();
                                // Reaching the end of the list in the upload pass reports every
                                // room to the server, whatever countVrRooms would say.
                                saveTaskRoomVR();
                            }
                        }

                    }

                });
    }


    /**
     * Reports every room model for the house; on success the house-type step follows, and on
     * failure only the buttons are refreshed, so the sync step is skipped.
     */
    private void saveTaskRoomVR() {
        //回调给JIA
        JiaSaveTaskRoomVRRequest request = new JiaSaveTaskRoomVRRequest();
        request.setHouseId(activity.selectedHouseBean._id);
        request.setVrDatas(roomVRModelList);
        new JiaBaseAsyncHttpTask(activity, request) {

            @Override
            public void onError(String errCode, String msg) {
                showVRData();
            }

            @Override
            public void onNormal(JiaBaseResponse response, String message, String data) {
                super.onNormal(response, message, data);
                createHouseType();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        };
    }

    /**
     * Builds one entry per analysed room from its algoData: id, name, floor_texture as image, and
     * the layout and openings arrays. Rooms with an empty algoDataStr or the placeholder are left
     * out, and algoDataStr must be non-null for every room or isEmpty throws.
     */
    private void createHouseType() {
        JiaDiscernmentHouseTypeRequest request = new JiaDiscernmentHouseTypeRequest();
        request.setHouseId(activity.selectedHouseBean._id);
        request.setSceneId(sceneId);

        if (roomVRModelList != null) {
            JSONArray jsonArray = new JSONArray();
            for (RoomVRModel model : roomVRModelList) {
                if(model.algoDataStr.isEmpty()||model.algoDataStr.equals("algoData")) continue;
                JSONObject obj = new JSONObject();
                obj.put("id", model.roomId);
                obj.put("name", model.roomName);
                JSONObject algoDataObj = JSONObject.parseObject(model.algoDataStr);
                obj.put("image", algoDataObj.getString("floor_texture"));
                obj.put("layout", algoDataObj.getJSONArray("layout"));
                obj.put("openings", algoDataObj.getJSONArray("openings"));
                jsonArray.add(obj);
            }

            // No analysed room means there is nothing to send, so the request is skipped and the
            // sync runs directly.
            if (jsonArray.size() <= 0) {
                myHandler.sendEmptyMessage(COMPLETE_PHOTO_UPLOAD);
                return;
            }

            request.setFileData(jsonArray);
        }
        new JiaBaseAsyncHttpTask(activity, request) {

            @Override
            public void onError(String errCode, String msg) {
                showVRData();
            }

            @Override
            public void onNormal(JiaBaseResponse response, String message, String data) {
                super.onNormal(response, message, data);
                myHandler.sendEmptyMessage(COMPLETE_PHOTO_UPLOAD);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        };
    }


    /**
     * Syncs the house file data through MJSdk and turns the event into a handler message. Events
     * without errorCode and the codes -1001 and -100 are ignored; 0 continues to SYNC_HOUSE_WHAT,
     * a positive code goes to SYNC_FAIL_WHAT, and any other negative code to FAIL_WHAT with the
     * SDK's message.
     */
    private void syncHouseFileData() {
        showProgress();
        MJSdk.singleSyncHouseFileData(houseId, "_id", new MJSdk.CallBackToAppListener() {
            @Override
            public void onEvent(String eventJson) {
                LogUtil.debug("singleSyncHouseFileData onEvent= " + eventJson);
                org.json.JSONObject jsonObject = null;
                try {
                    jsonObject = new org.json.JSONObject(eventJson);
                    if (!jsonObject.has("errorCode")) return;
                    int errorCode = jsonObject.optInt("errorCode");
                    String errorMessage = jsonObject.optString("errorMessage");
                    Message message = myHandler.obtainMessage();

                    if (errorCode == 0) {
                        message.what = SYNC_HOUSE_WHAT;
                        myHandler.sendMessage(message);
                        return;
                    }

                    if (errorCode == -1001 || errorCode == -100)
                        return;

                    // FAIL_WHAT only shows the message, while SYNC_FAIL_WHAT also refreshes the
                    // buttons. Example: errorCode 3 posts SYNC_FAIL_WHAT, errorCode -5 posts
                    // FAIL_WHAT.
                    message.what = FAIL_WHAT;
                    Bundle data = new Bundle();
                    if (errorCode > 0) {
                        message.what = SYNC_FAIL_WHAT;
                        data.putString("message", "同步失败，" + (TextUtils.isEmpty(errorMessage) ? "" : "，" + errorMessage));
                    } else {
                        data.putString("message", errorMessage);
                    }

                    message.setData(data);
                    myHandler.sendMessage(message);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Both outcomes end in showVRData through the handler; a failure also sets isUploadVrFail,
     * which changes the next SYNC_HOUSE_WHAT to organizationVRSceneData(true).
     */
    private void editAndUploadVrData(String json) {
        JiaEditAndUploadVRRequest request = new JiaEditAndUploadVRRequest();
        request.setBody(json);
        new JiaBaseAsyncHttpTask(activity, request) {

            @Override
            public void onError(String errCode, String msg) {
                ToastUtil.longToast(activity, msg);
                myHandler.sendEmptyMessage(MJ_EDIT_AND_UPLOAD_VR_FAIL_WHAT);
            }

            @Override
            public void onNormal(JiaBaseResponse response, String message, String data) {
                super.onNormal(response, message, data);

                Message msg = myHandler.obtainMessage();
                msg.what = MJ_EDIT_AND_UPLOAD_VR_CMP_WHAT;
                myHandler.sendMessage(msg);
            }
        };
    }


    /**
     * True when the last publish returned a requestId different from the one stored for the house.
     */
    boolean requestIdChanged;

    /**
     * Publishes the scene (type 5). On success the new requestId is saved with a flag telling
     * whether it changed, copied into fileBean, announced by broadcast, and then queryVRResult
     * runs through MJ_VR_STREET_URL_WHAT to fetch the scene URL.
     */
    private void builderVR() {
        JSONObject jsonObject = new JSONObject();
        JSONObject data = new JSONObject();

        data.put("scene_id", sceneId);

        jsonObject.put("data", data);
        jsonObject.put("type", 5);

        OkHttpUtils.postString().mediaType(MediaType.parse("application/json; charset=utf-8"))
                .tag(activity)
                .addHeader("token", "YOUR_VR_TOKEN")
                .url(Config.ALIBABA_VR_URL_1)
                .content(jsonObject.toJSONString())
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback<String>() {

                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if ((e != null) && (e.getMessage() != null) && (e.getMessage().contains("Failed to connect to")
                                || e.getMessage().contains("No route to host")
                                || e.getMessage().contains("No address associated with hostname"))) {
                            ToastUtil.longToast(activity, getString(R.string.network_error));
                        } else {
                            ToastUtil.longToast(activity, getString(R.string.unknown_error));
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.debug("response = " + response);

                        JSONObject responseObj = JSONObject.parseObject(response);
                        String errCode = responseObj.getString("errCode");
                        if (TextUtils.equals(errCode, "SUCCESS")) {
                            String requestId = responseObj.getString("requestId");

                            String oldRequestId = SPRoomVRUtil.getInstance(activity).getRequestId(houseId);
                            // requestId is read from the top level of the response and must be
                            // present, since equals is called on it.
                            if (!requestId.equals(oldRequestId)) requestIdChanged = true;
                            else requestIdChanged = false;
                            //缓存最新的requestId
                            SPRoomVRUtil.getInstance(activity).saveRequestIdState(houseId, requestIdChanged);//是否发布了新实景
                            SPRoomVRUtil.getInstance(activity).saveRequestId(houseId, requestId);
                            activity.fileBean.requestId = requestId;
                            setFileInfoWithHouseId(activity.fileBean._id, requestId, "");


                            Intent intent = new Intent("action_look_achievement_info");
                            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);

                            myHandler.sendEmptyMessage(MJ_VR_STREET_URL_WHAT);
                        } else {
                            String errMsg = responseObj.getString("errMsg");
                            ToastUtil.longToast(activity, errMsg);


                            showVRData();
                        }
                    }

                });
    }

    /**
     * Asks for the result of the publish identified by fileBean.requestId. On success the
     * scene_url from the unescaped algoData becomes fileBean.vrUrl, both stored flags are cleared,
     * the URL is broadcast, and the buttons are refreshed.
     */
    private void queryVRResult() {

        showProgress();
        JSONObject jsonObject = new JSONObject();
        JSONObject data = new JSONObject();
        data.put("scene_id", sceneId);
        data.put("requestId", activity.fileBean.requestId);
        jsonObject.put("data", data);

        String content = jsonObject.toJSONString();
        LogUtil.debug("jsonObject.toJSONString() = " + content);
        OkHttpUtils.postString().mediaType(MediaType.parse("application/json; charset=utf-8"))
                .tag(activity)
                .addHeader("token", "YOUR_VR_TOKEN")
                .url(Config.ALIBABA_VR_URL_2)
                .content(content)
                .build()
                .writeTimeOut(60000)
                .connTimeOut(60000)
                .readTimeOut(60000)
                .execute(new com.zhy.http.okhttp.callback.Callback<String>() {

                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        activity.hideProgressDialog();
                        if ((e != null) && (e.getMessage() != null) && (e.getMessage().contains("Failed to connect to")
                                || e.getMessage().contains("No route to host")
                                || e.getMessage().contains("No address associated with hostname"))) {
                            ToastUtil.longToast(activity, getString(R.string.network_error));
                        } else {
                            ToastUtil.longToast(activity, getString(R.string.unknown_error));
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.debug("response = " + response);

                        JSONObject responseObj = JSONObject.parseObject(response);
                        String errCode = responseObj.getString("errCode");
                        // Read before errCode is checked, but saved only on success.
                        String requestId = responseObj.getString("requestId");
                        if (TextUtils.equals(errCode, "SUCCESS")) {
                            SPRoomVRUtil.getInstance(activity).saveRequestId(houseId, requestId);

                            JSONObject responseObjData = responseObj.getJSONObject("data");
                            // A success without data ends here; vrUrl and the stored flags stay
                            // unchanged.
                            if (responseObjData == null)
                                return;

                            String algoData = responseObjData.getString("algoData");
                            algoData = algoData.replace("&quot;", "\"");
                            responseObj = JSONObject.parseObject(algoData);
                            String url = responseObj.getString("scene_url");

                            activity.fileBean.vrUrl = url;

                            // Clearing both flags makes showVRData show the single preview button
                            // and makes btnPublish, when shown, ask before publishing again.
                            SPRoomVRUtil.getInstance(activity).saveRequestIdState(houseId,false);
                            SPRoomVRUtil.getInstance(activity).saveVrUpdateDataState(houseId, false);

                            //通知更新Measure
                            Intent intent = new Intent("action_task_achievement_list");
                            intent.putExtra("string_extra", url);
                            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);

                            setFileInfoWithHouseId(activity.fileBean._id, requestId, url);
                            showVRData();
                        } else {
                            // Errors other than BIZ_ERROR are shown only while the file lacks a
                            // vrUrl or requestId; a file that already has both is refreshed
                            // without a message.
                            if (TextUtils.equals(errCode, "BIZ_ERROR")
                                    || TextUtils.isEmpty(activity.fileBean.vrUrl)
                                    || TextUtils.isEmpty(activity.fileBean.requestId)) {
                                String errMsg = responseObj.getString("errMsg");
                                ToastUtil.longToast(activity, errMsg);
                            }
                            showVRData();
                        }
                    }

                });
    }

    /**
     * Updates fileBean.requestId and builds a JSON object with requestId and, only when non-empty,
     * vrUrl.
     */
    private void setFileInfoWithHouseId(String fileId, String requestId, String vrUrl) {
        LogUtil.debug("houseId = " + houseId);
        LogUtil.debug("selectedFileId 2= " + fileId);
        activity.fileBean.requestId = requestId;

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("requestId", requestId);

        if (!TextUtils.isEmpty(vrUrl))
            jsonObject.put("vrUrl", vrUrl);
    }

    /**
     * Cancels only the OSS put held in task, which is the most recent one; a download in progress
     * is not cancelled.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (task != null)
        task.cancel(); // 取消上传任务
    }

    /**
     * Name given to the panorama saved by downloadOSSImage; set just before each download starts.
     */
    String fileName = "";

    /**
     * Continues the pipeline step by step on the handler's looper. Each success case either stores
     * the result on the room at uploadIndex and starts the next step, or advances uploadIndex;
     * failure cases record an error state and stop the chain until submit or nextPanoramaPhoto
     * runs again.
     */
    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case UPLOAD_THUMBNAIL_PHOTO_SUCCEED_WHAT: {
                    Bundle data = msg.getData();
                    String thumbnailKey = data.getString("thumbnailObjectKey");
                    if (roomVRModelList != null && roomVRModelList.size() > uploadIndex) {
                        // The thumbnail key is saved before the full upload starts, so a failure
                        // of that upload does not repeat the thumbnail on the next pass.
                        roomVRModelList.get(uploadIndex).panoramaPhotoThumbnailUrl = thumbnailKey;
                        String s = JSON.toJSONString(roomVRModelList);
                        SPRoomVRUtil.getInstance(activity).saveData(houseId, s);
                    }

                    String originalFilePath = data.getString("originalFilePath");
                    uploadForAliyun(originalFilePath);
                    break;
                }
                case UPLOAD_THUMBNAIL_PHOTO_FAILED_WHAT: {
                    if (roomVRModelList != null && roomVRModelList.size() > uploadIndex) {
                        // State 5 puts the room into the upload branches on the next pass;
                        // uploadIndex is not moved, so the chain stops at this room.
                        roomVRModelList.get(uploadIndex).state = 5;
                        String s = JSON.toJSONString(roomVRModelList);
                        SPRoomVRUtil.getInstance(activity).saveData(houseId, s);

                        adapter.updateData(roomVRModelList.get(uploadIndex));
                    }
                    String message = (String) msg.obj;
                    ToastUtil.longToast(activity, "上传失败" + (TextUtils.isEmpty(message) ? "。" : "，" + message));

                    break;
                }
                case UPLOAD_PHOTO_SUCCEED_WHAT: {
                    String objectKey = (String) msg.obj;
                    LogUtil.debug("图片上传完成 _" + uploadIndex + " = " + objectKey);

                    if (roomVRModelList != null && roomVRModelList.size() > uploadIndex) {
                        roomVRModelList.get(uploadIndex).panoramaPhotoUrl = objectKey;
                        // The room gets state 3 once the full photo key is stored; submitALiBaBa
                        // then analyses it. Earlier algoData (or the placeholder) does not apply to
                        // the new photo and is cleared, so a failed analysis is retried next pass.
                        roomVRModelList.get(uploadIndex).algoDataStr = "";
                        roomVRModelList.get(uploadIndex).state = 3;
                        String s = JSON.toJSONString(roomVRModelList);
                        SPRoomVRUtil.getInstance(activity).saveData(houseId, s);

                        adapter.updateData(roomVRModelList.get(uploadIndex));
                    }
                    submitALiBaBa();

                    break;
                }
                case UPLOAD_PHOTO_FAILED_WHAT: {
                    if (roomVRModelList != null && roomVRModelList.size() > uploadIndex) {
                        // Like the thumbnail failure, the room is left at state 5 and the chain
                        // stops at it.
                        roomVRModelList.get(uploadIndex).state = 5;
                        String s = JSON.toJSONString(roomVRModelList);
                        SPRoomVRUtil.getInstance(activity).saveData(houseId, s);

                        adapter.updateData(roomVRModelList.get(uploadIndex));
                    }
                    String message = (String) msg.obj;
                    ToastUtil.longToast(activity, "上传失败" + (TextUtils.isEmpty(message) ? "。" : "，" + message));

                    break;
                }

                case CONTINUE_PANORAMA_PHOTO:
                    // The increment happens here, so senders post this message once their room is
                    // finished, not after moving the index themselves.
                    uploadIndex++;
                    nextPanoramaPhoto();
                    break;
                case CONTINUE_PHOTO_SCENE_INIT: {
                    //保存到房屋的房屋属性
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("sceneId", sceneId);
                    // Saves the new sceneId into the house record. org.json optInt returns 0 when
                    // errorCode is missing, so such an event is also treated as success and
                    // triggers the broadcast.
                    MJSdk.modifyHouseInfoWithHouseId(houseId, "_id", jsonObject1.toJSONString(), new MJSdk.CallBackToAppListener() {
                        @Override
                        public void onEvent(String event) {
                            cn.valririo.common.LogUtil.trace("modifyHouseInfoWithHouseId onEvent= " + event);
                            try {
                                org.json.JSONObject jsonObject = new org.json.JSONObject(event);
                                int errorCode = jsonObject.optInt("errorCode");
                                if (errorCode == 0) {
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
                case COMPLETE_PHOTO_UPLOAD: {
                    syncHouseFileData();
                    break;
                }
                case SYNC_HOUSE_WHAT: {
                    // isBuilder is false only when no edit upload failed and the file already has
                    // a vrUrl or a requestId. Example: a file with neither gets
                    // organizationVRSceneData(true).
                    if (!isUploadVrFail
                            && (!TextUtils.isEmpty(activity.fileBean.vrUrl)
                            || !TextUtils.isEmpty(activity.fileBean.requestId)))
                        organizationVRSceneData(false);
                    else
                        organizationVRSceneData(true);
                    break;
                }
                case MJ_VR_SCENE_DATA_SAME_WHAT: {
                    testVRParams();
                    break;
                }

                case MJ_EDIT_VR_WHAT: {
                    showVRData();
                    break;
                }

                case MJ_EDIT_AND_UPLOAD_VR_WHAT: {
                    // The update flag is set before the request is sent, so showVRData shows the
                    // update buttons afterwards even if the request fails.
                    SPRoomVRUtil.getInstance(activity).saveVrUpdateDataState(houseId, true);
                    String json = (String) msg.obj;
                    editAndUploadVrData(json);
                    break;
                }
                case MJ_EDIT_AND_UPLOAD_WAIT_VR_WHAT: {
                    dismissProgress();
                    ToastUtil.longToast(activity, "还有房间未布置机位或未完成上传！");
                    break;
                }
                case MJ_EDIT_AND_UPLOAD_VR_CMP_WHAT: {
                    showVRData();
                    break;
                }
                case MJ_EDIT_AND_UPLOAD_VR_FAIL_WHAT: {
                    isUploadVrFail = true;
                    showVRData();
                    break;
                }
                case MJ_VR_STREET_URL_WHAT: {
                    queryVRResult();
                    break;
                }

                case SYNC_FAIL_WHAT:
                case FAIL_WHAT: {
                    // Both codes dismiss the progress and show the message; only SYNC_FAIL_WHAT
                    // also refreshes the buttons.
                    dismissProgress();
                    Bundle data = msg.getData();
                    String message = data.getString("message");
                    com.jalreza.utils.ToastUtil.showMessage(message);

                    if(msg.what==SYNC_FAIL_WHAT)
                        showVRData();
                    break;
                }

                case GEN_PANORAMA_PHOTO_SUCCEED_WHAT: {
                    Bundle data = msg.getData();
                    String filePath = data.getString("filePath");

                    if (roomVRModelList != null && roomVRModelList.size() > uploadIndex) {
                        //记录全景图片，防止重复拼接
                        roomVRModelList.get(uploadIndex).panoramaPhoto = filePath;

                        String mosaic_8k = AppUtil.getInstance(activity).getVRPath() + roomVRModelList.get(uploadIndex).photoDir + "/mosaic_8k.jpg";
                        // State 6 is set only when the produced file is the standard mosaic_8k.jpg
                        // of the room's folder; uploadThumbnailFile then replaces it with 2 and
                        // saves the list.
                        if (new File(mosaic_8k).exists() && mosaic_8k.equals(filePath)) {
                            roomVRModelList.get(uploadIndex).state = 6;
                        }
                    }

                    uploadThumbnailFile(filePath);
                    break;
                }
                case GEN_PANORAMA_PHOTO_FAILED_WHAT: {
                    ToastUtil.longToast(activity, "生成高清8K照片失败。");

                    if (roomVRModelList != null && roomVRModelList.size() > uploadIndex) {
                        // State 4 puts the room back into the stitching branch on the next pass;
                        // the chain stops here.
                        roomVRModelList.get(uploadIndex).state = 4;
                        String s = JSON.toJSONString(roomVRModelList);
                        SPRoomVRUtil.getInstance(activity).saveData(houseId, s);

                        adapter.updateData(roomVRModelList.get(uploadIndex));
                    }
                    break;
                }

                case SWITCH_TO_CAMERA_SUCCEED_WHAT: {
                    // A scene must exist before rooms are analysed, so an empty sceneId first runs
                    // initScene, which calls submit itself once the scene is created.
                    if (TextUtils.isEmpty(sceneId)) {
                        initScene();
                        break;
                    }
                    submit();
                    break;
                }

                case SWITCH_TO_CAMERA_FAILED_WHAT: {
                    String message = (String) msg.obj;
                    ToastUtil.longToast(activity, "获取相机参数失败" + (TextUtils.isEmpty(message) ? "。" : "，" + message));
                    break;
                }

                case DOWNLOAD_IMAGE_WHAT:{
                    Bundle data = msg.getData();
                    String filePath = data.getString("filePath");
                    Intent intent = new Intent(activity, PanoramaPlayerActivity.class);
                    // The path is a local file, either the existing copy or the one just
                    // downloaded.
                    intent.putExtra("intent_string", filePath);
                    startActivity(intent);
                    break;
                }
                case DOWNLOAD_FAIL_WHAT: {
                    ToastUtil.longToast(activity, "全景照片加载失败。");
                    break;
                }
            }
        }
    }


    /**
     * Refreshes the buttons, then continues a pending publish. When the stored request-id flag is
     * set, it builds again if the file has no requestId and queries otherwise. Without the flag,
     * it queries only when a requestId exists but no vrUrl has been fetched yet.
     */
    public void testVRParams() {
        showVRData();
        if (SPRoomVRUtil.getInstance(activity).getRequestIdState(houseId)){
            if (TextUtils.isEmpty(activity.fileBean.requestId)){
                organizationVRSceneData(true);
            }else{
                queryVRResult();
            }
        }else if(!TextUtils.isEmpty(activity.fileBean.requestId)&&TextUtils.isEmpty(activity.fileBean.vrUrl)){
            queryVRResult();
        }
    }

    private void organizationVRSceneData(boolean isBuilder) {

    }


    /**
     * Sets the buttons from the file and stored flags. No requestId shows the publish action; a
     * requestId without vrUrl shows that the scene is still being computed; with both, the update
     * flag picks a single preview button or the box with preview and publish. The publish label
     * depends on whether a changed requestId is still waiting for its result.
     */
    public void showVRData() {
        dismissProgress();
        btnDefault.setVisibility(View.GONE);

        if (TextUtils.isEmpty(activity.fileBean.requestId)){
            btnSubmit.setVisibility(View.VISIBLE);
            boxPublish.setVisibility(View.GONE);
            txtSubmit.setText("发布实景");
        }else if (TextUtils.isEmpty(activity.fileBean.vrUrl)){
            btnSubmit.setVisibility(View.VISIBLE);
            boxPublish.setVisibility(View.GONE);
            txtSubmit.setText("实景数据正在运算，稍后再来一次");
        }else{
            if (!SPRoomVRUtil.getInstance(activity).getVrUpdateDataState(houseId)) {
                btnSubmit.setVisibility(View.VISIBLE);
                boxPublish.setVisibility(View.GONE);
                txtSubmit.setText("预览实景");
            } else {
                btnSubmit.setVisibility(View.GONE);
                boxPublish.setVisibility(View.VISIBLE);
                btnPreview.setText("预览已有实景");

                if (SPRoomVRUtil.getInstance(activity).getRequestIdState(houseId))
                    btnPublish.setText("点击更新继续");
                else
                    btnPublish.setText("更新实景变化");

            }
        }
    }

    /**
     * Opens the published scene by passing fileBean.vrUrl to the web activity; it is reached only
     * after showVRData's checks, when a vrUrl is set.
     */
    private void lookAchievementInfo(){
        Intent intent = new Intent(activity, JiaVRSceneWebActivity.class);
        intent.putExtra("string_extra", activity.fileBean.vrUrl);
        startActivity(intent);
    }
}
