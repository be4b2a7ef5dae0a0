/*
 * Runs the panorama VR workflow for the house selected in the host activity. It first loads the
 * backend's room ids and the house files, then merges them with a per-house JSON cache into
 * roomVRModelList. Next it walks the rooms by uploadIndex through four stages: thumbnail upload,
 * original upload, layout request and layout-result polling. Each stage is started asynchronously,
 * and its callback, often through a MyHandler message, moves to the next stage or the next room;
 * every state change is written back to the SPRoomVRUtil cache, so a later run resumes where it
 * stopped. Publishing then posts a build request, polls for its result and asks a sync endpoint
 * for the VR address. showVRData turns the file's requestId, vrUrl and the cached per-house flags
 * into which buttons and texts are shown.
 */
package air.com.csj.homedraw.activity.mjlfv612.fragment;

import air.com.csj.homedraw.MyApplication;
import air.com.csj.homedraw.R;
import air.com.csj.homedraw.activity.JiaVRSceneWebActivity;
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

import cn.jalreza.lib.MJReqBean;
import cn.jalreza.lib.MJSdk;
import cn.valririo.adapter.RoomVRListAdapter;
import cn.valririo.bean.JiaHouseModuleBean;
import cn.valririo.bean.MJHouseBean;
import cn.valririo.common.CallBack;
import cn.valririo.common.GPActionCode;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.dialog.JiaBaseDialog;
import cn.valririo.fragment.MeasureBaseFragment;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.listener.OnRecyclerViewItemClickListener;
import cn.valririo.model.RoomVRModel;
import cn.valririo.request.FyxALInitScene;
import cn.valririo.request.FyxALServiceLayout;
import cn.valririo.request.FyxALServiceLayoutQuery;
import cn.valririo.request.JiaEditAndUploadVRRequest;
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
import com.google.gson.JsonSyntaxException;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

import org.json.JSONException;

/**
 * 房间VR列表
 */

public class MeasureRoomPanoramicVRFragment extends MeasureBaseFragment {
    /**
     * The annotated views are injected by ButterKnife.bind in onCreateView, so they stay null
     * until that has run and any code touching them must come after it.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.txt_submit)
    TextView txtSubmit;
    @BindView(R.id.btn_submit)
    LinearLayout btnSubmit;
    @BindView(R.id.box_publish)
    LinearLayout boxPublish;
    @BindView(R.id.btn_publish)
    TextView btnPublish;
    @BindView(R.id.btn_preview)
    TextView btnPreview;
    /**
     * btnDefault is made visible only by completeImageCollect as the retry control, and showVRData
     * hides it again; clicking it reruns submit from the first room, and finished stages are
     * skipped.
     */
    @BindView(R.id.btn_default)
    LinearLayout btnDefault;
    @BindView(R.id.txt_default)
    TextView txtDefault;

    /**
     * 登记的户型模型
     */
    MJHouseBean houseShowModel;
    /**
     * Created in initView; upload, SDK and HTTP callbacks hand their results to it, so the chain
     * continues on the looper it was built on rather than on whatever thread the callback ran on.
     */
    private MyHandler myHandler;
    RoomVRListAdapter adapter;
    boolean isAuto = false;
    /**
     * 是否有房间创建失败,是否已保存fileBean
     */
    public boolean isUploadVrFail = false;
    /**
     * 从补测的缓存获取
     */
    public List<JiaHouseModuleBean> houseModuleList = null;
    /**
     * These what codes are the contract between the async callbacks and MyHandler.handleMessage,
     * which switches on them, so each value must be distinct; FAIL_WHAT is public while the others
     * are private.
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
    private final int MJ_HOUSE_BASE_INFO_WHAT = 17;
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
    private final int HIDE_POP_WHAT = 303;
    private final int PUBLISH_GET_RESULT_SUCCESS_WHAT = 304;
    private final int PUBLISH_VR_RESULT_FAIL = 305;
    /**
     * initData sets houseId and relHouseTypeId from the same _id of the selected house; houseId is
     * the key for every SPRoomVRUtil read and write here.
     */
    String houseId, selectedFileId, relHouseTypeId, ssid;
    /**
     * Scene id used by the layout requests, builderVR and vrSync; when it is empty, autoSubmit
     * calls initScene to create one before any room is processed.
     */
    public String sceneId;
    String fileName = "", file_photoDir = "";
    /**
     * These fields hold elapsed milliseconds, not counts. Each poll adds gapLayoutDuration, so
     * with 10 000 and 60 000 the layout result is queried at most six times, about ten seconds
     * apart, before the timeout branch runs.
     */
    private int image_layout_distinguish_times = 0, gapLayoutDuration = 10 * 1000, maxLayoutDuration = 60 * 1000;
    /**
     * Publish-result polling uses the same scheme: ten-second steps against a 180 000 ms budget
     * allow at most 18 delayed queries.
     */
    private int image_distinguish_times = 0, gapDuration = 10 * 1000, maxDuration = 3 * 60 * 1000;
    /**
     * Rebuilt by initVRModelList and shown by the adapter. After each change it is serialised
     * whole and saved as the per-house cache, which is what lets an interrupted run resume.
     */
    List<RoomVRModel> roomVRModelList;
    boolean requestIdChanged;

    /**
     * Index of the room the chain is working on. Callbacks read it when they finish, so it must
     * not move while a request for that room is pending; submit resets it to 0.
     */
    int uploadIndex;
    /**
     * Room ids the backend accepts for this file, parsed by getRealRoomIds; initVRModelList drops
     * any room not listed here.
     */
    private String[] roomIds;

    public static MeasureRoomPanoramicVRFragment newInstance() {
        MeasureRoomPanoramicVRFragment frag = new MeasureRoomPanoramicVRFragment();
        return frag;
    }

    /**
     * Inflates the layout and binds the annotated fields; the list, adapter and handler are set up
     * later in initView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_room_vr_list_6dot2, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Reloads everything each time the fragment becomes visible. The getActivity check skips calls
     * made before the fragment is attached, when the host data initData reads is not reachable.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.debug("setUserVisibleHint");
        if (isVisibleToUser && getActivity() != null) {
            initData();
        }
    }

    /**
     * Builds the vertical list and its adapter and creates myHandler, which every later callback
     * posts to.
     */
    @Override
    protected void initView() {
        LinearLayoutManager ll = new LinearLayoutManager(activity);
        ll.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(ll);
        adapter = new RoomVRListAdapter(activity);
        recyclerView.setAdapter(adapter);
        myHandler = new MyHandler();
    }

    /**
     * Takes the house chosen in the host activity; selectedHouseBean must be set before the
     * fragment becomes visible. sceneId comes from the house bean when it has one, otherwise from
     * the scene id cached per house by initScene. houseModuleList is cleared so files from an
     * earlier load are not reused, and getRealRoomIds then starts the chain: room ids, house
     * files, MJ_HOUSE_BASE_INFO_WHAT, realInit.
     */
    @Override
    public void initData() {
        houseShowModel = activity.selectedHouseBean;
        houseId = houseShowModel._id;
        relHouseTypeId = houseShowModel._id;
        ssid = SPRoomVRUtil.getInstance(activity).getSSID(houseId);
        if (houseShowModel.sceneId != null && !houseShowModel.sceneId.isEmpty()) {
            sceneId = houseShowModel.sceneId;
        } else {
            sceneId = SPRoomVRUtil.getInstance(activity).getSceneId(houseId);
        }
        houseModuleList = null;
        getRealRoomIds(houseId);
        //获取房间信息
    }

    /**
     * 按网络连接分情况处理VR数据
     */
    private void realInit() {
        // The merged list is handed to the adapter before the network check, so the rooms are
        // still listed when that check ends the method.
        initVRModelList();
        if (roomVRModelList != null && roomVRModelList.size() > 0) {
            adapter.setData(roomVRModelList);
        }
        // When offline, only showVRData runs, and it reflects the stored requestId and vrUrl
        // without starting any upload.
        if (!AppUtil.getInstance(activity).isNetworkAvailable(true)) {
            showVRData();
            return;
        }
        //查询数据库有创建的VR模型，需要上传
        if (roomVRModelList == null || roomVRModelList.size() <= 0) {
            //如果分别给每个房间做过vr拍摄，就去同步vr
            if (!TextUtils.isEmpty(activity.fileBean.vrUrl)) {
                // No room needs uploading, but the file already has a VR address, so only the
                // publish controls are refreshed.
                showVRData();
            } else {
                // No rooms and no VR address: the hint text is set and the buttons are left as
                // they were.
                txtDefault.setText("还未做VR拍摄，请对每个房间做VR拍摄后再来。");
            }
        } else {
            // The progress shown here is dismissed later by the stages, or at once by autoSubmit
            // when its Wi-Fi or network check stops the run.
            showProgress();
            autoSubmit(false);
        }
    }

    /**
     * Counts HOUSE_ROOM entries that have a photoDir in the host activity's houseModuleList, which
     * must not be null. completeImageCollect compares this count with roomVRModelList's size:
     * three such rooms and three models give 3 == 3, so no file sync is needed.
     */
    private int countVrRooms() {
        int sum = 0;
        for (JiaHouseModuleBean houseModuleBean : activity.houseModuleList) {
            if (TextUtils.equals(houseModuleBean.tag, "HOUSE_ROOM") && houseModuleBean.photoDir != null) {
                sum++;
            }
        }
        return sum;
    }

    /**
     * 取62缓存数据和服务端数据对比，以服务端的为准修改本地json数据
     */
    private void initVRModelList() {
        // Each call builds a fresh list object; the previous one is replaced, not edited.
        roomVRModelList = new ArrayList<>();
        List<RoomVRModel> tmpList = new ArrayList<>();
        // The cache is a JSON array of RoomVRModel stored per house; an empty value leaves tmpList
        // empty and the first pass adds nothing.
        String json = SPRoomVRUtil.getInstance(activity).getData(houseId);
        if (!TextUtils.isEmpty(json)) {
            tmpList = JSONArray.parseArray(json, RoomVRModel.class);
        }
        // First pass keeps cached rooms whose roomId appears in roomIds and drops later
        // duplicates, so the first cached entry for a roomId wins. If roomIds is null or empty,
        // every cached room is dropped.
        for (RoomVRModel model : tmpList) {
            //只取后端存在的房间
            boolean inRoomIds = false;
            if (roomIds != null && roomIds.length > 0) {
                for (String roomId : roomIds) {
                    if (roomId.equals(model.roomId)) {
                        inRoomIds = true;
                        break;
                    }
                }
            }
            if (!inRoomIds) {
                continue;
            }
            boolean roomVRModelRepeat = false;
            for (RoomVRModel roomVRModel : roomVRModelList) {
                if (roomVRModel.roomId.equals(model.roomId)) {
                    roomVRModelRepeat = true;
                    break;
                }
            }
            if (!roomVRModelRepeat) {
                roomVRModelList.add(model);
            }
        }
        // Second pass treats the house files as the server's view. For each HOUSE_ROOM with a
        // photoDir, a cached model gets its URLs, state, progress, sync state, layout id and
        // layout data overwritten, and a room the cache lacks is appended if roomIds lists it.
        // Example: the cache holds room A with an old URL, the files hold A and B, and roomIds is
        // {A, B}; A is refreshed and B is appended.
        if (houseModuleList != null) {
            for (JiaHouseModuleBean bean : houseModuleList) {
                if (TextUtils.equals(bean.tag, "HOUSE_ROOM") && bean.photoDir != null) {
                    boolean isExist = false;
                    for (int i = 0; i < roomVRModelList.size(); i++) {
                        RoomVRModel roomVRModel = roomVRModelList.get(i);
                        if (roomVRModel.roomId.equals(bean.roomId)) {
                            isExist = true;
                            roomVRModel.panoramaPhotoUrl = bean.panoramaVrUrl;
                            roomVRModel.panoramaPhotoThumbnailUrl = bean.thumbPanoramaVrUrl;
                            roomVRModel.state = bean.vrState;
                            roomVRModel.progress = bean.progress;
                            roomVRModel.vrSyncState = bean.vrSyncState;
                            // An empty algoDataStr becomes the literal "algoData".
                            // nextPanoramaPhoto sees that as present, so the layout-result query
                            // is not run again for these rooms.
                            roomVRModel.algoDataStr = bean.algoDataStr == null || bean.algoDataStr.isEmpty() ? "algoData" : bean.algoDataStr;
                            roomVRModel.serviceLayoutRequestId = bean.serviceLayoutRequestId;
                            roomVRModelList.set(i, roomVRModel);
                            break;
                        }
                    }
                    if (!isExist) {
                        //只取后端存在的房间
                        boolean inRoomIds = false;
                        if (roomIds != null && roomIds.length > 0) {
                            for (String roomId : roomIds) {
                                if (roomId.equals(bean.roomId)) {
                                    inRoomIds = true;
                                    break;
                                }
                            }
                        }
                        if (inRoomIds) {
                            boolean roomExist = false;
                            for (RoomVRModel roomVRModel : roomVRModelList) {
                                if (roomVRModel.roomId.equals(bean.roomId)) {
                                    roomExist = true;
                                    break;
                                }
                            }
                            if (!roomExist) {
                                // A new model also copies the local photo path, directory and room
                                // name, so it can restart from whatever stage the file has
                                // reached.
                                RoomVRModel model = new RoomVRModel();
                                model.photoDir = bean.photoDir;
                                model.roomId = bean.roomId;
                                model.roomName = bean.roomName;
                                model.panoramaPhoto = bean.panoramaPhoto;
                                model.panoramaPhotoUrl = bean.panoramaVrUrl;
                                model.panoramaPhotoThumbnailUrl = bean.thumbPanoramaVrUrl;
                                model.state = bean.vrState;
                                model.progress = bean.progress;
                                model.vrSyncState = bean.vrSyncState;
                                model.algoDataStr = bean.algoDataStr == null || bean.algoDataStr.isEmpty() ? "algoData" : bean.algoDataStr;
                                model.serviceLayoutRequestId = bean.serviceLayoutRequestId;
                                roomVRModelList.add(model);
                            }
                        }
                    }
                }
            }
        }
        // The list is saved only when it is non-empty, so a merge that yields no rooms leaves the
        // earlier cache in storage.
        if (roomVRModelList.size() > 0) {
            String jsonStr = JSON.toJSONString(roomVRModelList);
            SPRoomVRUtil.getInstance(activity).saveData(houseId, jsonStr);
        }
    }

    /**
     * Wires the controls to the publishing steps. Each button's choice depends on
     * fileBean.requestId, fileBean.vrUrl and the stored request-id flag, which are the same inputs
     * showVRData uses to label them.
     */
    @Override
    protected void initListener() {
        //手动提交VR模型
        btnSubmit.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View v) {
                                             // With no requestId, publishing has never been
                                             // requested, so the user confirms through the dialog
                                             // and its callback runs builderVR. With a requestId
                                             // but no vrUrl, the result is queried; with both, the
                                             // VR page opens.
                                             if (TextUtils.isEmpty(activity.fileBean.requestId)) {
                                                 //手动提交时必须要求用户检查每个点位是否正确
                                                 publishPop("发布前请确保相机点位的位置和角度的正确！");
                                             } else {
                                                 if (TextUtils.isEmpty(activity.fileBean.vrUrl)) {
                                                     queryVRResult();
                                                 } else {
                                                     lookAchievementInfo();
                                                 }
                                             }
                                         }
                                     }
        );
        btnPublish.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                              // The stored flag is true when the last builderVR
                                              // returned a new request id (vrSync clears it). In
                                              // that case the pending result is queried; otherwise
                                              // the user confirms a new build after the 24-hour
                                              // warning.
                                              if (SPRoomVRUtil.getInstance(activity).getRequestIdState(houseId)) {
                                                  //正常发布
                                                  queryVRResult();
                                              } else {
                                                  publishPop("请注意，这次发布需要距离上次发布时间24小时后生效");
                                              }
                                          }
                                      }
        );
        btnPreview.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                              lookAchievementInfo();
                                          }
                                      }
        );
        btnDefault.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                              submit();
                                          }
                                      }
        );
        // The play action opens the room's panorama, from local disk when the file is there and
        // after a download from the bucket otherwise.
        adapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener<RoomVRModel>() {
            @Override
            public void onItemClick(View view, RoomVRModel data) {
                switch (view.getId()) {
                    case R.id.txt_play_vr:
                        if (data != null) {
                            downloadOSSImage(data.panoramaPhotoUrl, data.panoramaPhoto, data.photoDir);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Shows a confirmation dialog with the given title; its no-argument execute callback starts
     * builderVR.
     */
    private void publishPop(String title) {
        JiaBaseDialog baseDialog = new JiaBaseDialog(new CallBack() {
            @Override
            public void execute() {
                super.execute();
                builderVR();

            }
        }, title, true);
        baseDialog.createAndShowDialog(activity);
    }

    /**
     * Resolves the object key and local file for a room's panorama, then opens the player through
     * DOWNLOAD_IMAGE_WHAT, either at once from disk or after a download. fileName and
     * file_photoDir are fields that onSuccess reads again, so a second call before the first
     * download finishes changes where the first image is saved.
     */
    private void downloadOSSImage(String panoramaPhotoUrl, String panoramaPhoto, String photoDir) {
        fileName = "mosaic_8k.jpg";
        file_photoDir = TextUtils.isEmpty(photoDir) ? "VRIdentify" : photoDir;
        String OSSObjectKey;
        // A full URL is cut to the key starting at "pano_upload", and its last segment becomes the
        // file name: "<host>/pano_upload/room1_mosaic_8k.jpg" gives key
        // pano_upload/room1_mosaic_8k.jpg and file room1_mosaic_8k.jpg. Such a URL must contain
        // that segment, and panoramaPhotoUrl must not be null. A value without "http" is used as
        // the key itself, as stored by uploadForAliyun.
        if (panoramaPhotoUrl.indexOf("http") >= 0) {
            OSSObjectKey = panoramaPhotoUrl.substring(panoramaPhotoUrl.indexOf("pano_upload"));
            fileName = OSSObjectKey.substring(OSSObjectKey.lastIndexOf("/") + 1);
        } else {
            OSSObjectKey = panoramaPhotoUrl;
        }
        // Without a local path, the expected download location (VR path, directory, slash,
        // fileName) is checked instead, so an image downloaded earlier is reused.
        if (TextUtils.isEmpty(panoramaPhoto)) {
            panoramaPhoto = AppUtil.getInstance(activity).getVRPath() + file_photoDir + "/" + fileName;
        }
        if (!panoramaPhoto.isEmpty()) {
            File file = new File(panoramaPhoto);
            if (file.exists()) {
                Message msg = myHandler.obtainMessage();
                msg.what = DOWNLOAD_IMAGE_WHAT;
                Bundle data = new Bundle();
                data.putString("filePath", file.getAbsolutePath());
                data.putString("openType", "director");
                msg.setData(data);
                myHandler.sendMessage(msg);
                return;
            }
        }
        // A local path that was given but does not exist still leads to a download, but the image
        // is saved under the VR path's file_photoDir with fileName, not at that path.
        GetObjectRequest get = new GetObjectRequest("pano1", OSSObjectKey);
        File file = new File(AppUtil.getInstance(activity).getVRPath() + file_photoDir);
        if (!file.exists()) {
            //如果文件夹不存在
            file.mkdirs();
        }
        // The network check comes after the folder is created, so an offline tap still leaves the
        // directory in place and only shows the toast.
        if (!AppUtil.getInstance(activity).isNetworkAvailable(true)) {
            ToastUtil.longToast(activity, "网络不可用，保证网络畅通再试试。");
            return;
        }
        get.setProgressListener(new OSSProgressCallback<GetObjectRequest>() {
            @Override
            public void onProgress(GetObjectRequest request, long currentSize, long totalSize) {
                // request: 被识别的请求。currentSize: 当前已经收到的数据大小。totalSize: 总大小。
                OSSLog.logDebug("getobj_progress: " + currentSize + "  total_size: " + totalSize, false);
            }
        });
        //获取阿里云服务
        MyApplication.getInstance().oss.asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                // 请求成功
                InputStream inputStream;
                // The object's stream is decoded into a Bitmap and written out through
                // FormatUtil.saveImage, and the saved file's path is passed to the handler to open
                // the player.
                inputStream = result.getObjectContent();
                Bitmap bitmap = FormatUtil.getInstance(activity).InputStream2Bitmap(inputStream);
                File file = FormatUtil.getInstance(activity).saveImage(bitmap, AppUtil.getInstance(activity).getVRPath() + file_photoDir,
                        fileName, false);
                Message msg = myHandler.obtainMessage();
                msg.what = DOWNLOAD_IMAGE_WHAT;
                Bundle data = new Bundle();
                data.putString("filePath", file.getAbsolutePath());
                data.putString("openType", "director");
                msg.setData(data);
                myHandler.sendMessage(msg);

            }

            @Override
            public void onFailure(GetObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                myHandler.sendEmptyMessage(DOWNLOAD_FAIL_WHAT);
            }
        });
    }

    /**
     * 上传vr模型流程，先初始化
     */
    public void autoSubmit(boolean isAuto) {
        // Two guards run before any work, and each hides the progress that realInit showed. One
        // stops the run while the phone is still on a Wi-Fi network whose SSID starts with the
        // camera-hotspot prefix; the other stops it when there is no network.
        this.isAuto = isAuto;
        WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            // getSSID returns the name wrapped in double quotes, so they are removed before the
            // prefix test.
            String currentSSID = wifiInfo.getSSID().replace("\"", "");
            LogUtil.debug("wifiInfo.getSSID() = " + currentSSID);
            if (currentSSID.startsWith("XHW_")) {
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
        //初始化场景
        if (TextUtils.isEmpty(sceneId)) {
            //生成
            initScene();
        } else {
            // With a known scene the rooms are processed at once; otherwise initScene creates the
            // scene and then calls submit itself.
            submit();
        }
    }

    /**
     * 通过轮询创建VR初始化参数
     */
    private void submit() {
        // Starts again from the first room; a null or empty list starts nothing.
        if (roomVRModelList != null && roomVRModelList.size() > 0) {
            uploadIndex = 0;
            nextPanoramaPhoto();
        }

    }

    /**
     * Scans from uploadIndex for the first room with an unfinished stage and starts only that
     * stage. Rooms that are complete, or that have no local panoramaPhoto for a pending upload,
     * are stepped over. Stages run in the order thumbnail, original, layout request, layout
     * result, each one guarded by the field the previous stage fills. Example: with rooms
     * [finished, no thumbnail] and uploadIndex 0, room 0 is skipped, room 1's thumbnail upload
     * starts, and the loop ends with uploadIndex 1, so the callbacks update room 1.
     */
    private void nextPanoramaPhoto() {
        if (uploadIndex < roomVRModelList.size()) {
            boolean isUpload = false;//如果上传过统一跳过
            do {
                RoomVRModel roomVRModel = roomVRModelList.get(uploadIndex);
                //将缩略图地址的生成放在全景图地址生成后
                if (roomVRModel.panoramaPhotoThumbnailUrl == null || TextUtils.isEmpty(roomVRModel.panoramaPhotoThumbnailUrl)) {
                    // panoramaPhoto must not be null here; an empty path means there is nothing to
                    // upload, so the room is skipped rather than failed.
                    if (!(roomVRModel).panoramaPhoto.isEmpty()) {
                        isUpload = true;
                        uploadThumbnailFile((roomVRModel).panoramaPhoto);
                    } else {
                        uploadIndex++;
                    }
                } else if (roomVRModel.panoramaPhotoUrl == null || TextUtils.isEmpty(roomVRModel.panoramaPhotoUrl)) {
                    if (!(roomVRModel.panoramaPhoto).isEmpty()) {
                        isUpload = true;
                        uploadForAliyun(roomVRModel.panoramaPhoto);
                    } else {
                        uploadIndex++;
                    }
                } else if (roomVRModel.serviceLayoutRequestId == null || TextUtils.isEmpty(roomVRModel.serviceLayoutRequestId)) {
                    // The original is already uploaded but has no layout request id, so the layout
                    // analysis is requested for the uploaded key.
                    isUpload = true;
                    aliServieLayout();
                } else if (roomVRModel.algoDataStr == null || TextUtils.isEmpty(roomVRModel.algoDataStr)) {
                    isUpload = true;
                    submitALiBaBa();
                } else {
                    uploadIndex++;
                }
            } while (roomVRModelList.size() > uploadIndex && !isUpload);
        }
        // Reached both after a scan that started nothing and after the last room was passed. If
        // nothing has been published yet (vrUrl and requestId both empty, and both must be
        // non-null), the collected results are checked; otherwise only the controls are refreshed.
        // When a stage was started, uploadIndex is still inside the list and nothing happens here.
        if (uploadIndex >= roomVRModelList.size()) {
            if (activity.fileBean.vrUrl.isEmpty() && activity.fileBean.requestId.isEmpty()) {
                completeImageCollect();
            } else {
                dismissProgress();
                showVRData();
            }
        }
    }

    /**
     * Saves the list, then checks that every room has an uploaded panorama, a layout request id
     * and layout data; the thumbnail key is not part of this check. When all rooms pass, a
     * matching count of photographed rooms goes straight to organizationVRSceneData(false). A
     * different count first syncs the house files, and the sync's success message later calls
     * organizationVRSceneData. An empty list counts as complete.
     */
    private void completeImageCollect() {
        String jsonStr = JSON.toJSONString(roomVRModelList);
        SPRoomVRUtil.getInstance(activity).saveData(houseId, jsonStr);
        //判断已创建vr的房间数量
        boolean isCreateAll = true;
        if (roomVRModelList != null && roomVRModelList.size() > 0) {
            for (RoomVRModel model : roomVRModelList) {
                if (model.panoramaPhotoUrl == null || TextUtils.isEmpty(model.panoramaPhotoUrl) ||
                        model.serviceLayoutRequestId == null || TextUtils.isEmpty(model.serviceLayoutRequestId)
                        || model.algoDataStr == null || TextUtils.isEmpty(model.algoDataStr)) {
                    isCreateAll = false;
                    break;
                }
            }
        }
        if (isCreateAll) {
            //如果已经是目前的最新数据
            if (countVrRooms() == roomVRModelList.size()) {
                organizationVRSceneData(false);
            } else {
                //如果和后端未做同步操作
                syncHouseFileData();
            }
        } else {
            // At least one room is incomplete, so the progress closes and the retry control
            // replaces the submit button; tapping it reruns submit.
            dismissProgress();
            txtDefault.setText("点击重试");
            btnDefault.setVisibility(View.VISIBLE);
            btnSubmit.setVisibility(View.GONE);
        }
    }

    /**
     * 先生成壁纸缩略图后在上传原图
     *
     * @param originalFilePath
     */
    private void uploadThumbnailFile(final String originalFilePath) {
        // Makes a thumbnail of the current room's panorama and uploads it; on success MyHandler
        // uploads the original next. Before the work starts, the room is marked state 2, saved and
        // redrawn in the list.
        File file = new File(originalFilePath);
        File parentFile = file.getParentFile();
        String originalParent = parentFile.getName();
        if(roomVRModelList != null && roomVRModelList.size() > uploadIndex) {
            roomVRModelList.get(uploadIndex).state = 2;
            String jsonStr = JSON.toJSONString(roomVRModelList);
            SPRoomVRUtil.getInstance(activity).saveData(houseId, jsonStr);
            adapter.updateData(roomVRModelList.get(uploadIndex));
        }
        // The image is shrunk with sizeCompres(600, 300) and saved in the same folder as the
        // original.
        Bitmap bitmap = FormatUtil.getInstance(activity).sizeCompres(originalFilePath, 600, 300);
        String originalName = file.getName();
        // The thumbnail is named parent dir, underscore, name without extension, then
        // "_thumbnail.jpg": /x/room1/mosaic_8k.jpg gives room1_mosaic_8k_thumbnail.jpg, uploaded
        // as pano_upload/room1_mosaic_8k_thumbnail.jpg in bucket pano1. The name must contain a
        // dot, or substring is called with an end of -1 and throws.
        String originalNameLast = originalName.substring(0, originalName.lastIndexOf("."));
        String relativePath = originalParent + "_" + originalNameLast + "_thumbnail.jpg";
        File saveFile = FormatUtil.getInstance(activity).saveImage(bitmap, file.getParent(), relativePath, false);
        // 构造上传请求
        String objName = "pano_upload/" + saveFile.getName();
        PutObjectRequest put = new PutObjectRequest("pano1", objName, saveFile.getAbsolutePath());
        // 可选，设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // request: 被识别的请求。currentSize: 当前已经上传的数据大小。totalSize: 总大小。
                OSSLog.logDebug("getobj_progress: " + currentSize + "  total_size: " + totalSize, false);
            }
        });
        //获取阿里云服务
        task = MyApplication.getInstance().oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                LogUtil.debug("getObjectKey = " + request.getObjectKey());
                // Results go to myHandler, which continues the chain on its own looper. The
                // original path travels in the message, so the next upload does not have to read
                // it back from the model.
                Message msg = myHandler.obtainMessage();
                msg.what = UPLOAD_THUMBNAIL_PHOTO_SUCCEED_WHAT;
                Bundle data = new Bundle();
                data.putString("thumbnailObjectKey", request.getObjectKey());
                data.putString("originalFilePath", originalFilePath);
                msg.setData(data);
                myHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                Message msg = myHandler.obtainMessage();
                msg.what = UPLOAD_THUMBNAIL_PHOTO_FAILED_WHAT;
                // A client exception supplies its message and a service exception its raw server
                // reply; with neither, obj stays null and the handler shows the plain failure
                // text.
                if (clientExcepion != null) {
                    msg.obj = clientExcepion.getMessage();
                } else if (serviceException != null) {
                    msg.obj = serviceException.getRawMessage();
                }
                myHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Holds the latest upload task only; the panorama download in downloadOSSImage is not kept
     * here.
     */
    OSSAsyncTask task;

    /**
     * 上传图片到阿里云盘
     */
    private void uploadForAliyun(final String filePath) {
        // Uploads the original panorama as pano_upload/ plus parent dir, underscore and file name:
        // /x/room1/mosaic_8k.jpg becomes pano_upload/room1_mosaic_8k.jpg, so rooms whose files
        // share a name get distinct keys.
        File file = new File(filePath);
        File parentFile = file.getParentFile();
        String originalParent = parentFile.getName();
        // 构造上传请求
        String objName = "pano_upload/" + originalParent + "_" + file.getName();
        PutObjectRequest put = new PutObjectRequest("pano1", objName, filePath);
        // 可选，设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // request: 被识别的请求。currentSize: 当前已经上传的数据大小。totalSize: 总大小。
                OSSLog.logDebug("getobj_progress: " + currentSize + "  total_size: " + totalSize, false);
            }
        });
        //获取阿里云服务
        task = MyApplication.getInstance().oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                LogUtil.debug("getObjectKey = " + request.getObjectKey());
                String uploadedFileName = request.getObjectKey();
                // A returned key equal to the text "null" is handled as a failed upload and opens
                // the retry or continue dialog.
                if (uploadedFileName.equals("null")) {
                    String errMsg = "上传原图失败:返回地址为 '" + uploadedFileName + "'";
                    progressContinue(errMsg);
                    return;
                }
                // On success, MyHandler stores the key as panoramaPhotoUrl, marks state 3 and
                // starts aliServieLayout for the same uploadIndex.
                Message msg = myHandler.obtainMessage();
                msg.what = UPLOAD_PHOTO_SUCCEED_WHAT;
                msg.obj = uploadedFileName;
                myHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                Message msg = myHandler.obtainMessage();
                msg.what = UPLOAD_PHOTO_FAILED_WHAT;
                if (clientExcepion != null) {
                    msg.obj = clientExcepion.getMessage();
                } else if (serviceException != null) {
                    msg.obj = serviceException.getRawMessage();
                }
                myHandler.sendMessage(msg);
            }
        });
    }

    /**
     * 初始化场景
     */
    private void initScene() {
        // Creates a scene for the house on the server. The returned scene_id is kept in the field
        // and cached per house, so initData can reuse it later.
        showProgress();
        FyxALInitScene request = new FyxALInitScene();
        request.body.houseId = activity.selectedHouseBean._id;
        new JiaBaseAsyncHttpTask(null, request) {

            @Override
            public void onNormal(JiaBaseResponse response, String message, String data) {
                super.onNormal(response, message, data);
                JSONObject jsonObject = JSONObject.parseObject(data);
                sceneId = jsonObject.getString("scene_id");
                SPRoomVRUtil.getInstance(activity).saveSceneId(houseId, sceneId);
                // The new scene id is also written into the house info through
                // CONTINUE_PHOTO_SCENE_INIT, separately from the room processing that submit
                // starts.
                myHandler.sendEmptyMessage(CONTINUE_PHOTO_SCENE_INIT);
                dismissProgress();
                submit();
            }

            // On error or no network, the run stops with the progress hidden; sceneId stays empty,
            // so the next autoSubmit tries to create the scene again.
            @Override
            public void onError(String errCode, String errMsg) {
                super.onError(errCode, errMsg);
                dismissProgress();
            }

            @Override
            public void onNoNet() {
                super.onNoNet();
                dismissProgress();
            }
        };
    }

    /**
     * 调用阿里服务解析全景图
     */
    private void aliServieLayout() {
        // Asks the server to analyse the current room's uploaded panorama. The image block carries
        // the room id as image id, the room name, a fixed camera_height of 1.3 and the scene id;
        // fileInfo repeats the room's local and upload fields.
        showProgress("正在解析全景图");
        FyxALServiceLayout request = new FyxALServiceLayout();
        request.body.houseId = activity.selectedHouseBean._id;
        request.body.image.image_id = roomVRModelList.get(uploadIndex).roomId;
        request.body.image.image_name = roomVRModelList.get(uploadIndex).roomName;
        request.body.image.camera_height = 1.3;
        request.body.image.scene_id = sceneId;
        // The stored panoramaPhotoUrl is appended as is to a fixed endpoint prefix, so it must be
        // the bare object key that uploadForAliyun stores.
        request.body.image.remote_path = "http://pano1.oss-cn-zhangjiakou-internal.aliyuncs.com/" + roomVRModelList.get(uploadIndex).panoramaPhotoUrl;

        request.body.fileInfo.roomId = roomVRModelList.get(uploadIndex).roomId;
        request.body.fileInfo.roomName = roomVRModelList.get(uploadIndex).roomName;
        request.body.fileInfo.photoDir = roomVRModelList.get(uploadIndex).photoDir;
        request.body.fileInfo.panoramaPhoto = roomVRModelList.get(uploadIndex).panoramaPhoto;
        request.body.fileInfo.panoramaPhotoThumbnailUrl = roomVRModelList.get(uploadIndex).panoramaPhotoThumbnailUrl;
        request.body.fileInfo.panoramaPhotoUrl = roomVRModelList.get(uploadIndex).panoramaPhotoUrl;
        request.body.fileInfo.progress = roomVRModelList.get(uploadIndex).progress;
        request.body.fileInfo.state = roomVRModelList.get(uploadIndex).state;
        new JiaBaseAsyncHttpTask(null, request) {
            @Override
            public void onNormal(JiaBaseResponse response, String message, String data) {
                super.onNormal(response, message, data);
                LogUtil.debug("服务二结束时间：" + System.currentTimeMillis());
                LogUtil.debug("response = " + data);
                JSONObject jsonObject = JSONObject.parseObject(data);
                // On success, state 3 and the request id are saved before polling, so an
                // interrupted run resumes at the result query instead of submitting the layout
                // request again.
                roomVRModelList.get(uploadIndex).state = 3;
                String serviceLayoutRequestId = jsonObject.getString("service_layout_request_id");
                roomVRModelList.get(uploadIndex).serviceLayoutRequestId = serviceLayoutRequestId;
                String jsonStr = JSON.toJSONString(roomVRModelList);
                SPRoomVRUtil.getInstance(activity).saveData(houseId, jsonStr);
                //轮询获取解析结果
                identifyDataByPolling();
            }

            @Override
            public void onError(String errCode, String errMsg) {
                super.onError(errCode, errMsg);
                dismissProgress();
                // Errors add a prefix to the message and open the retry or continue dialog; no
                // network only hides the progress and leaves the room at this stage.
                errMsg = "图像识别失败:" + errMsg;
                progressContinue(errMsg);
            }

            @Override
            public void onNoNet() {
                super.onNoNet();
                dismissProgress();
            }
        };
    }

    /**
     * 轮询获取解析的数据
     */
    private void identifyDataByPolling() {
        // Waits gapLayoutDuration and then runs submitALiBaBa, which calls back here on errorCode
        // 101, so the two methods form the poll loop. The counter goes 10 000, 20 000 … 60 000
        // over six queries, and the seventh entry sees 60 000 and takes the timeout branch.
        showProgress("正在解析全景图");
        // On timeout the failure is reported and the chain stops at this room. The room keeps its
        // request id, so a later submit resumes with the result query.
        if (image_layout_distinguish_times >= maxLayoutDuration) {
            Message msg = myHandler.obtainMessage();
            Bundle data = new Bundle();
            String errorMsg = "图像识别失败:轮询时间超过1分钟";
            ToastUtil.longToast(activity, errorMsg);
            data.putString("errorMessage", errorMsg);
            msg.what = PUBLISH_VR_RESULT_FAIL;
            msg.setData(data);
            myHandler.sendMessage(msg);
            // The counter is reset on timeout here, and after a successful result in submitALiBaBa.
            image_layout_distinguish_times = 0;
            dismissProgress();
        } else {
            // 递增
            image_layout_distinguish_times += gapLayoutDuration;
            // 延时
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 执行获取图像识别数据
                    submitALiBaBa();
                }
            }, gapLayoutDuration);
        }
    }

    /**
     * Queries the layout result for the current room by its serviceLayoutRequestId and sceneId.
     */
    private void submitALiBaBa() {
        LogUtil.debug("服务二开始时间：" + System.currentTimeMillis());
        showProgress("正在解析全景图");
        FyxALServiceLayoutQuery request = new FyxALServiceLayoutQuery();
        request.body.houseId = activity.selectedHouseBean._id;
        request.body.sceneId = sceneId;
        request.body.request_id = roomVRModelList.get(uploadIndex).serviceLayoutRequestId;
        request.body.roomId = roomVRModelList.get(uploadIndex).roomId;
        request.body.roomName = roomVRModelList.get(uploadIndex).roomName;
        new JiaBaseAsyncHttpTask(null, request) {
            @Override
            public void onNormal(JiaBaseResponse response, String message, String data) {
                super.onNormal(response, message, data);
                JSONObject jsonObject = JSONObject.parseObject(data);
                // This resets the publish polling counter and the layout one, so each room gets
                // its full layout polling time.
                image_distinguish_times = 0;
                image_layout_distinguish_times = 0;
                // service_layout_data is stored as JSON text with &quot; entities turned back into
                // quotes. The key must be present, or getJSONObject returns null and the call on
                // it fails.
                String algoDataStr = jsonObject.getJSONObject("service_layout_data").toJSONString();
                algoDataStr = algoDataStr.replace("&quot;", "\"");
                roomVRModelList.get(uploadIndex).algoDataStr = algoDataStr;
                String jsonStr = JSON.toJSONString(roomVRModelList);
                SPRoomVRUtil.getInstance(activity).saveData(houseId, jsonStr);
                // The room is finished, so the next room is dispatched here directly, in the same
                // stage order as nextPanoramaPhoto. When its uploads are already done, it is first
                // marked state 3, saved and redrawn.
                uploadIndex++;
                if (roomVRModelList != null && roomVRModelList.size() > uploadIndex) {
                    final RoomVRModel roomVRModel = roomVRModelList.get(uploadIndex);
                    //将缩略图地址的生成放在全景图地址生成后
                    if (roomVRModel.panoramaPhotoThumbnailUrl == null || TextUtils.isEmpty(roomVRModel.panoramaPhotoThumbnailUrl)) {
                        if (!(roomVRModel).panoramaPhoto.isEmpty()) {
                            uploadThumbnailFile((roomVRModel).panoramaPhoto);
                        } else {
                            // The room has no local path; nextPanoramaPhoto steps past it on its
                            // own.
                            nextPanoramaPhoto();
                        }
                    } else if (roomVRModel.panoramaPhotoUrl == null || TextUtils.isEmpty(roomVRModel.panoramaPhotoUrl)) {
                        if (!(roomVRModel.panoramaPhoto).isEmpty()) {
                            uploadForAliyun(roomVRModel.panoramaPhoto);
                        } else {
                            nextPanoramaPhoto();
                        }
                    } else {
                        roomVRModelList.get(uploadIndex).state = 3;
                        String updatedJsonStr = JSON.toJSONString(roomVRModelList);
                        SPRoomVRUtil.getInstance(activity).saveData(houseId, updatedJsonStr);
                        adapter.updateData(roomVRModelList.get(uploadIndex));
                        if (roomVRModel.serviceLayoutRequestId == null || TextUtils.isEmpty(roomVRModel.serviceLayoutRequestId)) {
                            aliServieLayout();
                        } else if (roomVRModel.algoDataStr == null || TextUtils.isEmpty(roomVRModel.algoDataStr)) {
                            submitALiBaBa();
                        } else {
                            dismissProgress();
                            myHandler.sendEmptyMessage(CONTINUE_PANORAMA_PHOTO);
                        }
                    }
                } else {
                    // That was the last room, so the collected results are checked.
                    dismissProgress();
                    completeImageCollect();
                }
            }

            @Override
            public void onError(String errCode, String errMsg) {
                super.onError(errCode, errMsg);
                // Error code "101" means the result is not ready yet, so another poll is
                // scheduled; any other error opens the retry or continue dialog.
                if (errCode.equals("101")) {
                    identifyDataByPolling();
                } else {
                    dismissProgress();
                    progressContinue(errMsg);
                }
            }

            @Override
            public void onNoNet() {
                super.onNoNet();
                dismissProgress();
            }
        };
    }

    /**
     * 扫描并同步下家里的文件夹，确保本地和后台数据一致
     */
    private void syncHouseFileData() {
        showProgress();
        // MJSdk reports the sync as JSON. errorCode 0 sends SYNC_HOUSE_WHAT. -1001 and -100 send
        // nothing and leave the progress showing. Other positive codes send SYNC_FAIL_WHAT, which
        // also refreshes the buttons, and other negative codes send FAIL_WHAT, both with the
        // message. An event without errorCode is ignored.
        MJSdk.singleSyncHouseFileData(houseId, "_id", new MJSdk.CallBackToAppListener() {
            @Override
            public void onEvent(String eventJson) {
                LogUtil.debug("singleSyncHouseFileData onEvent= " + eventJson);
                try {
                    org.json.JSONObject object = new org.json.JSONObject(eventJson);
                    if (object.has("errorCode")) {
                        int errorCode = object.optInt("errorCode");
                        String errorMessage = object.optString("errorMessage");
                        Message message = myHandler.obtainMessage();
                        if (errorCode == 0) {
                            message.what = SYNC_HOUSE_WHAT;
                            myHandler.sendMessage(message);
                        } else if (errorCode != -1001 && errorCode != -100) {
                            message.what = FAIL_WHAT;
                            Bundle bundle = new Bundle();
                            if (errorCode > 0) {
                                message.what = SYNC_FAIL_WHAT;
                                bundle.putString("message", "同步失败，" + (TextUtils.isEmpty(errorMessage) ? "" : "，" + errorMessage));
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
     * VR 数据编辑后上传
     */
    private void editAndUploadVrData(String value) {
        // Sends the given edited VR data as the request body. A failure shows the message and sets
        // isUploadVrFail through MJ_EDIT_AND_UPLOAD_VR_FAIL_WHAT; success only refreshes the
        // controls.
        JiaEditAndUploadVRRequest request = new JiaEditAndUploadVRRequest();
        request.setBody(value);
        new JiaBaseAsyncHttpTask(this.activity, request) {
            @Override
            public void onError(String errCode, String errMsg) {
                ToastUtil.longToast(activity, errMsg);
                myHandler.sendEmptyMessage(MJ_EDIT_AND_UPLOAD_VR_FAIL_WHAT);

            }

            @Override
            public void onNormal(JiaBaseResponse response, String msg, String data) {
                super.onNormal(response, msg, data);
                Message message = myHandler.obtainMessage();
                message.what = MJ_EDIT_AND_UPLOAD_VR_CMP_WHAT;
                myHandler.sendMessage(message);
            }
        };
    }

    //==============vr上传流程==============

    /**
     * 开始合成VR请求
     */
    private void builderVR() {
        // Asks the server to build the whole-house VR for sceneId and the file, with the account
        // token as a bearer Authorization header.
        showProgress();
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("scene_id", sceneId);
        jsonObject.put("fileId", activity.fileBean._id);
        OkHttpUtils
                .postString()
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .tag(activity)
                .addHeader("Authorization", "Bearer " + AccountManager.getInstance().getToken())
                .url(GPActionCode.IP + "")
                .content(jsonObject.toJSONString())
                .build()
                .execute(new Callback<String>() {
                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Connection failures, recognised by their message text, get the network
                        // string and everything else the generic one. HIDE_POP_WHAT then closes
                        // both this fragment's progress and the host activity's dialog.
                        if (e != null && e.getMessage() != null && (e.getMessage().contains("Failed to connect to") || e.getMessage().contains("No route to host") || e.getMessage().contains("No address associated with hostname"))) {
                            ToastUtil.longToast(activity, getString(R.string.network_error));
                        } else {
                            ToastUtil.longToast(activity, getString(R.string.unknown_error));
                        }
                        myHandler.sendEmptyMessage(HIDE_POP_WHAT);
                    }

                    @Override
                    public void onResponse(String resultStr, int id) {
                        LogUtil.debug("response = " + resultStr);
                        JSONObject jsonObject = JSONObject.parseObject(resultStr);
                        // errorCode is unboxed from getInteger, so the response body must contain
                        // it.
                        int errorCode = jsonObject.getInteger("errorCode");
                        if (errorCode == 0) {
                            dismissProgress();
                            JSONObject resultJson = jsonObject.getJSONObject("result");
                            String requestId = resultJson.getString("room_all_request_id");
                            // The flag records whether the server issued a new
                            // room_all_request_id: a stored "r1" and a returned "r2" give true. It
                            // is saved per house and later picks the publish button's label and
                            // action.
                            if (!requestId.equals(SPRoomVRUtil.getInstance(activity).getRequestId(houseId))) {
                                requestIdChanged = true;
                            } else {
                                requestIdChanged = false;
                            }
                            SPRoomVRUtil.getInstance(activity).saveRequestIdState(houseId, requestIdChanged);
                            SPRoomVRUtil.getInstance(activity).saveRequestId(houseId, requestId);
                            // The request id is stored on fileBean before MJ_VR_STREET_URL_WHAT is
                            // sent, because queryVRResult reads it from there.
                            activity.fileBean.requestId = requestId;
                            setFileInfoWithHouseId(activity.fileBean._id, requestId, "");
                            Intent intent = new Intent("action_look_achievement_info");
                            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                            myHandler.sendEmptyMessage(MJ_VR_STREET_URL_WHAT);
                        } else {
                            ToastUtil.longToast(activity, jsonObject.getString("errMsg"));
                            showVRData();
                        }
                    }
                });
    }

    /**
     * 发布轮询获取渲染结果
     */
    private void publishDataByPolling() {
        // Called by queryVRResult on errorCode 101 to run it again after gapDuration. On timeout
        // the counter is reset, so a later publish poll gets the full three minutes again.
        if (image_distinguish_times >= maxDuration) {
            Message msg = myHandler.obtainMessage();
            Bundle data = new Bundle();
            String errorMsg = "获取发布结果失败:轮询次数超过3分钟";
            ToastUtil.longToast(activity, errorMsg);
            data.putString("errorMessage", errorMsg);
            msg.what = PUBLISH_VR_RESULT_FAIL;
            msg.setData(data);
            myHandler.sendMessage(msg);
            image_distinguish_times = 0;
        } else {
            // 递增
            image_distinguish_times += gapDuration;
            // 延时
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    queryVRResult();
                }
            }, gapDuration);
        }
    }

    /**
     * Asks for the build result of fileBean.requestId, with 20-second connect, read and write
     * timeouts.
     */
    private void queryVRResult() {
        showProgress();
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("request_id", activity.fileBean.requestId);
        jsonObject.put("fileId", activity.fileBean._id);
        String jsonStr = jsonObject.toJSONString();
        LogUtil.debug("jsonObject.toJSONString() = " + jsonStr);
        OkHttpUtils
                .postString()
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .tag(activity)
                .addHeader("Authorization", "Bearer " + AccountManager.getInstance().getToken())
                .url(GPActionCode.IP + "")
                .content(jsonStr)
                .build()
                .writeTimeOut(20 * 1000)
                .connTimeOut(20 * 1000)
                .readTimeOut(20 * 1000)
                .execute(new Callback<String>() {
                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (e != null && e.getMessage() != null && (e.getMessage().contains("Failed to connect to") || e.getMessage().contains("No route to host") || e.getMessage().contains("No address associated with hostname"))) {
                            ToastUtil.longToast(activity, getString(R.string.network_error));
                        } else {
                            ToastUtil.longToast(activity, getString(R.string.unknown_error));
                        }
                        myHandler.sendEmptyMessage(HIDE_POP_WHAT);
                    }

                    @Override
                    public void onResponse(String resultStr, int id) {
                        LogUtil.debug("response = " + resultStr);
                        JSONObject jsonObject = JSONObject.parseObject(resultStr);
                        int errorCode = jsonObject.getInteger("errorCode");
                        // errorCode 0 with a result moves on to vrSync through
                        // PUBLISH_GET_RESULT_SUCCESS_WHAT; with a null result only the progress is
                        // closed.
                        if (errorCode == 0) {
                            dismissProgress();
                            JSONObject result = jsonObject.getJSONObject("result");
                            if (result != null) {
                                result.getString("room_all_data");
                                myHandler.sendEmptyMessage(PUBLISH_GET_RESULT_SUCCESS_WHAT);
                            }
                        } else if (errorCode == 101) {
                            ToastUtil.longToast(activity, "稍后再试");
                            myHandler.sendEmptyMessage(HIDE_POP_WHAT);
                            showVRData();
                            publishDataByPolling();
                        } else {
                            //不是重新发布被覆盖时需要显示数据，通过房源状态显示
                            if (TextUtils.isEmpty(activity.fileBean.vrUrl) || TextUtils.isEmpty(activity.fileBean.requestId)) {
                                ToastUtil.longToast(activity, jsonObject.getString("errorMessage"));
                            }
                            showVRData();
                        }
                    }
                });
    }

    /**
     * 同步VR数据
     */
    private void vrSync() {
        // Asks the sync endpoint about sceneId; the returned status decides whether a VR address
        // is set.
        String url = "https://sync.panorama.example/sync/" + sceneId;
        OkHttpUtils
                .get()
                .url(url)
                .build().execute(new Callback<String>() {
            @Override
            public String parseNetworkResponse(Response response, int id) throws Exception {
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                com.jalreza.utils.ToastUtil.showMessage("vr同步失败" + (TextUtils.isEmpty(e.getMessage()) ? "" : "，" + e.getMessage()));
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    org.json.JSONObject object = new org.json.JSONObject(response);
                    boolean isEnable = object.optBoolean("status");
                    String vrUrl = "";
                    if (isEnable) {
                        // The address is formatted with houseId only when status is true;
                        // otherwise vrUrl stays empty.
                        vrUrl = String.format("", houseId);
                    }
                    // fileBean.vrUrl is overwritten with the outcome and both per-house flags are
                    // cleared, so with a non-empty vrUrl showVRData afterwards shows the single
                    // preview button instead of the update box.
                    activity.fileBean.vrUrl = vrUrl;
                    SPRoomVRUtil.getInstance(activity).saveRequestIdState(houseId, false);
                    SPRoomVRUtil.getInstance(activity).saveVrUpdateDataState(houseId, false);
                    // Local listeners of action_task_achievement_list receive the new address in
                    // string_extra.
                    Intent intent = new Intent("action_task_achievement_list");
                    intent.putExtra("string_extra", vrUrl);
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                    updataFileInfoWithHouseId(activity.fileBean._id, isEnable, vrUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 发布新VR数据
     *
     * @param fileId
     * @param requestId
     * @param vrUrl     vr模型地址
     */
    private void setFileInfoWithHouseId(String fileId, String requestId, String vrUrl) {
        // Stores requestId on fileBean and builds params holding requestId, adding vrUrl only when
        // it is non-empty.
        LogUtil.debug("houseId = " + houseId);
        LogUtil.debug("selectedFileId 2= " + fileId);
        activity.fileBean.requestId = requestId;
        JSONObject params = new JSONObject();
        params.put("requestId", requestId);
        if (!TextUtils.isEmpty(vrUrl)) {
            params.put("vrUrl", vrUrl);
        }

    }

    public void updataFileInfoWithHouseId(String fileId, Boolean vrSyncState, String vrUrl) {
        // vrSyncState is copied to fileBean on every call, but vrUrl only when it is non-empty, so
        // an empty vrUrl never clears an existing address here.
        LogUtil.debug("houseId = " + houseId);
        LogUtil.debug("selectedFileId 2= " + fileId);
        activity.fileBean.vrSyncState = vrSyncState;
        JSONObject params = new JSONObject();
        params.put("vrSyncState", vrSyncState);
        if (!TextUtils.isEmpty(vrUrl)) {
            params.put("vrUrl", vrUrl);
            activity.fileBean.vrUrl = vrUrl;
        }
    }

    public void testVRParams() {
        // Refreshes the controls first, then decides from the stored request-id flag. If the flag
        // is set and there is no requestId, the scene data is rebuilt; if the flag is set and a
        // requestId exists, the result is queried. If the flag is unset, the result is queried
        // only when a requestId exists without a VR address.
        showVRData();
        if (SPRoomVRUtil.getInstance(activity).getRequestIdState(houseId)) {
            //不需要同步
            if (TextUtils.isEmpty(activity.fileBean.requestId)) {
                //没有requestId就需要重新上传
                //自动提交
                organizationVRSceneData(true);
            } else {
                queryVRResult();
            }
        } else {
            if (!TextUtils.isEmpty(activity.fileBean.requestId)) {
                if (TextUtils.isEmpty(activity.fileBean.vrUrl)) {
                    queryVRResult();
                }
            }
        }
    }

    public void showVRData() {
        // Maps the publish state to the controls. No requestId shows publish; a requestId without
        // vrUrl shows the computing text. With both, a pending update shows the preview and
        // publish pair, and otherwise the single preview button is shown. Each branch sets
        // btnSubmit and boxPublish together so that one of them is visible.
        dismissProgress();
        btnDefault.setVisibility(View.GONE);
        if (TextUtils.isEmpty(activity.fileBean.requestId)) {
            btnSubmit.setVisibility(View.VISIBLE);
            boxPublish.setVisibility(View.GONE);
            txtSubmit.setText("发布实景");
        } else {
            if (TextUtils.isEmpty(activity.fileBean.vrUrl)) {
                btnSubmit.setVisibility(View.VISIBLE);
                boxPublish.setVisibility(View.GONE);
                //数据服务员运算中
                txtSubmit.setText("实景数据正在运算，稍后再来一次");
            } else {
                //已有vr模型
                if (SPRoomVRUtil.getInstance(activity).getVrUpdateDataState(houseId)) {
                    btnSubmit.setVisibility(View.GONE);
                    boxPublish.setVisibility(View.VISIBLE);
                    btnPreview.setText("预览已有实景");
                    // The same box shows "continue update" when the last build returned a new
                    // request id, and "update" otherwise.
                    if (SPRoomVRUtil.getInstance(activity).getRequestIdState(houseId)) {
                        btnPublish.setText("点击更新继续");
                    } else {
                        btnPublish.setText("更新实景变化");
                    }
                } else {
                    btnSubmit.setVisibility(View.VISIBLE);
                    boxPublish.setVisibility(View.GONE);
                    // When the file is not yet synced, vrSync starts from here; vrSync does not
                    // call showVRData, so this does not recurse.
                    if (!activity.fileBean.vrSyncState) {
                        //执行同步流程
                        vrSync();
                    }
                    //提示VR预览
                    txtSubmit.setText("预览实景");
                }
            }
        }
    }

    /**
     * 查看VR信息
     */
    private void lookAchievementInfo() {
        // Opens the web VR page with the stored vrUrl as string_extra.
        Intent intent = new Intent(activity, JiaVRSceneWebActivity.class);
        intent.putExtra("string_extra", activity.fileBean.vrUrl);
        startActivity(intent);
    }

    //==============vr上传流程 end==============
    class MyHandler extends Handler {
        /**
         * Each case either continues the room loop at uploadIndex or updates the controls. Results
         * from upload, SDK and HTTP callbacks all arrive here, on the looper of the thread that
         * created the handler in initView.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // A camera switch result continues the same way as autoSubmit: create the scene if
                // none is known, otherwise process the rooms.
                case SWITCH_TO_CAMERA_SUCCEED_WHAT:
                    if (TextUtils.isEmpty(sceneId)) {
                        initScene();
                    } else {
                        submit();
                    }
                    break;
                // Both failure kinds close the progress and toast the bundled message; only a sync
                // failure also refreshes the controls.
                case FAIL_WHAT:
                case SYNC_FAIL_WHAT:
                    dismissProgress();
                    com.jalreza.utils.ToastUtil.showMessage(msg.getData().getString("message"));
                    if(msg.what == SYNC_FAIL_WHAT) {
                        showVRData();
                    }
                    break;
                case SWITCH_TO_CAMERA_FAILED_WHAT:
                    String errMsg = (String) msg.obj;
                    ToastUtil.longToast(activity, "获取相机参数失败" + (!TextUtils.isEmpty(errMsg) ? "，" + errMsg : "。"));
                    break;
                // The thumbnail key is saved for the current room, then the original is uploaded
                // from the path carried in the message.
                case UPLOAD_THUMBNAIL_PHOTO_SUCCEED_WHAT:
                    Bundle bundle = msg.getData();
                    String thumbnailObjectKey = bundle.getString("thumbnailObjectKey");
                    if(roomVRModelList != null && roomVRModelList.size() > uploadIndex) {
                        roomVRModelList.get(uploadIndex).panoramaPhotoThumbnailUrl = thumbnailObjectKey;
                        String jsonStr = JSON.toJSONString(roomVRModelList);
                        SPRoomVRUtil.getInstance(activity).saveData(houseId, jsonStr);
                    }
                    String originalFilePath = bundle.getString("originalFilePath");
                    uploadForAliyun(originalFilePath);
                    break;
                // State 5 marks a failed upload in the list; the dialog then lets the user retry
                // the room or skip it.
                case UPLOAD_THUMBNAIL_PHOTO_FAILED_WHAT:
                    if(roomVRModelList != null && roomVRModelList.size() > uploadIndex) {
                        roomVRModelList.get(uploadIndex).state = 5;
                        String jsonStr = JSON.toJSONString(roomVRModelList);
                        SPRoomVRUtil.getInstance(activity).saveData(houseId, jsonStr);
                        adapter.updateData(roomVRModelList.get(uploadIndex));
                    }
                    String errorMsg = (String) msg.obj;
                    errorMsg = "上传失败:" + (!TextUtils.isEmpty(errorMsg) ? "，" + errorMsg : "。");
                    progressContinue(errorMsg);
                    break;
                // The object key becomes panoramaPhotoUrl and the room is marked state 3;
                // aliServieLayout then reads that key for the same uploadIndex.
                case UPLOAD_PHOTO_SUCCEED_WHAT:
                    String objectKey = (String) msg.obj;
                    LogUtil.debug("图片上传完成 _" + uploadIndex + " = " + objectKey);
                    if(roomVRModelList != null && roomVRModelList.size() > uploadIndex) {
                        roomVRModelList.get(uploadIndex).panoramaPhotoUrl = objectKey;
                        roomVRModelList.get(uploadIndex).state = 3;
                        String jsonStr = JSON.toJSONString(roomVRModelList);
                        SPRoomVRUtil.getInstance(activity).saveData(houseId, jsonStr);
                        adapter.updateData(roomVRModelList.get(uploadIndex));
                    }
                    aliServieLayout();
                    break;
                case UPLOAD_PHOTO_FAILED_WHAT:
                    if(roomVRModelList != null && roomVRModelList.size() > uploadIndex) {
                        roomVRModelList.get(uploadIndex).state = 5;
                        String jsonStr = JSON.toJSONString(roomVRModelList);
                        SPRoomVRUtil.getInstance(activity).saveData(houseId, jsonStr);
                        adapter.updateData(roomVRModelList.get(uploadIndex));
                    }
                    String errMsg1 = (String) msg.obj;
                    errMsg1 = "上传失败:" + (!TextUtils.isEmpty(errMsg1) ? "，" + errMsg1 : "。");
                    progressContinue(errMsg1);
                    break;
                // A generated panorama replaces the room's local path. State 6 is set only when
                // that path is the room's photoDir/mosaic_8k.jpg and the file exists;
                // uploadThumbnailFile then sets state 2 and saves.
                case GEN_PANORAMA_PHOTO_SUCCEED_WHAT:
                    Bundle data = msg.getData();
                    String downImagePath = data.getString("filePath");
                    if(roomVRModelList != null && roomVRModelList.size() > uploadIndex) {
                        roomVRModelList.get(uploadIndex).panoramaPhoto = downImagePath;
                        String filePath = AppUtil.getInstance(activity).getVRPath() + roomVRModelList.get(uploadIndex).photoDir + "/mosaic_8k.jpg";
                        File file = new File(filePath);
                        if (file.exists() && filePath.equals(downImagePath)) {
                            roomVRModelList.get(uploadIndex).state = 6;
                        }
                    }
                    uploadThumbnailFile(downImagePath);
                    break;
                // State 4 records that the 8K image failed to generate; the chain is not continued
                // from here.
                case GEN_PANORAMA_PHOTO_FAILED_WHAT:
                    ToastUtil.longToast(activity, "生成高清8K照片失败。");
                    if(roomVRModelList != null && roomVRModelList.size() > uploadIndex) {
                        roomVRModelList.get(uploadIndex).state = 4;
                        String jsonStr = JSON.toJSONString(roomVRModelList);
                        SPRoomVRUtil.getInstance(activity).saveData(houseId, jsonStr);
                        adapter.updateData(roomVRModelList.get(uploadIndex));
                    }
                    break;
                // Steps past a room that is already finished and resumes the scan.
                case CONTINUE_PANORAMA_PHOTO:
                    uploadIndex++;
                    nextPanoramaPhoto();
                    break;
                // Writes sceneId into the house info through MJSdk; on errorCode 0 it broadcasts
                // action_update_house_info with the sceneId extra.
                case CONTINUE_PHOTO_SCENE_INIT:
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("sceneId", sceneId);
                    MJSdk.modifyHouseInfoWithHouseId(houseId, "_id", jsonObject.toJSONString(), new MJSdk.CallBackToAppListener() {
                        @Override
                        public void onEvent(String value) {
                            cn.valririo.common.LogUtil.trace("modifyHouseInfoWithHouseId onEvent= " + value);
                            try {
                                org.json.JSONObject object = new org.json.JSONObject(value);
                                int errorCode = object.optInt("errorCode");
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
                // The house files have loaded, so the list can be merged and processed.
                case MJ_HOUSE_BASE_INFO_WHAT:
                    realInit();
                    break;
                case MJ_EDIT_VR_WHAT:
                    showVRData();
                    break;
                // Before the edited data is sent, fileBean's sync state is set to false and the
                // update flag to true, so when a vrUrl exists showVRData offers the update box.
                case MJ_EDIT_AND_UPLOAD_VR_WHAT:
                    updataFileInfoWithHouseId(activity.fileBean._id, false, "");
                    SPRoomVRUtil.getInstance(activity).saveVrUpdateDataState(houseId, true);
                    String requestParams = (String) msg.obj;
                    editAndUploadVrData(requestParams);
                    break;
                case MJ_EDIT_AND_UPLOAD_WAIT_VR_WHAT:
                    dismissProgress();
                    ToastUtil.longToast(activity, "还有房间未布置机位或未完成上传！");
                    break;
                case MJ_VR_STREET_URL_WHAT:
                    queryVRResult();
                    break;
                case MJ_EDIT_AND_UPLOAD_VR_CMP_WHAT:
                    showVRData();
                    break;
                case MJ_EDIT_AND_UPLOAD_VR_FAIL_WHAT:
                    isUploadVrFail = true;
                    showVRData();
                    break;
                // Closes this fragment's progress and the host activity's progress dialog.
                case HIDE_POP_WHAT:
                    dismissProgress();
                    activity.hideProgressDialog();
                    break;
                // The build result is ready, so the VR address is fetched by vrSync.
                case PUBLISH_GET_RESULT_SUCCESS_WHAT:
                    vrSync();
                    break;
                case PUBLISH_VR_RESULT_FAIL:
                    String errorMessage = msg.getData().getString("errorMessage");
                    ToastUtil.longToast(activity, errorMessage);
                    break;
                case MJ_VR_SCENE_DATA_SAME_WHAT:
                    testVRParams();
                    break;
                case SYNC_HOUSE_WHAT:
                    if (!isUploadVrFail && (!TextUtils.isEmpty(activity.fileBean.vrUrl) || !TextUtils.isEmpty(activity.fileBean.requestId))) {
                        //表示已同步
                        //如果在线使用fileBean里的vr地址上传不为空，上传失败只设置为本地状态，后续会同步登记
                        organizationVRSceneData(false);
                    } else {
                        //表示未同步
                        organizationVRSceneData(true);
                    }
                    break;
                // Opens the panorama player on the local file, passed as intent_string.
                case DOWNLOAD_IMAGE_WHAT:
                    String filePath = msg.getData().getString("filePath");
                    Intent intent = new Intent(activity, PanoramaPlayerActivity.class);
                    intent.putExtra("intent_string", filePath);
                    startActivity(intent);
                    break;
                case DOWNLOAD_FAIL_WHAT:
                    ToastUtil.longToast(activity, "全景照片加载失败。");
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Only the latest upload task is cancelled here.
        super.onDestroy();
        if (task != null) {
            task.cancel();
        }
    }

    private void progressContinue(String errMsg) {

        // Shows the error with two choices. The no-argument execute moves uploadIndex past the
        // current room; execute(int) rescans from the same room. Both re-enter nextPanoramaPhoto,
        // so stages a room has already finished are not repeated.
        JiaBaseDialog baseDialog = new JiaBaseDialog(new CallBack() {
            @Override
            public void execute() {
                super.execute();
                uploadIndex++;
                nextPanoramaPhoto();
            }

            @Override
            public void execute(int mediaType) {
                super.execute(mediaType);
                nextPanoramaPhoto();
            }
        }, errMsg, "再试一次", "继续", true);
        baseDialog.createAndShowDialog(activity);
    }




    /**
     * Loads the room ids the backend accepts for this file. getHouseBaseInfo is started only once
     * the final answer has arrived (not on the SDK's wait reply), so initVRModelList sees the
     * loaded roomIds.
     */
    private void getRealRoomIds(String houseId) {
        MJSdk.getVrRoomIds(houseId, "_id", activity.fileBean._id, new MJSdk.CallBackToAppListener() {

            @Override
            public void onEvent(String eventJson) {
                // waiting is true only for MJReqBean.CALLBACK_WAIT_CONTINUE. Any other reply still
                // reaches getHouseBaseInfo through finally, including errors, parse failures and a
                // missing result, because the early return still runs the finally block.
                boolean waiting = false;
                try {
                    org.json.JSONObject object = new org.json.JSONObject(eventJson);
                    waiting = object.optInt("errorCode") == MJReqBean.CALLBACK_WAIT_CONTINUE;
                    if (object.optInt("errorCode") == 0) {
                        org.json.JSONObject jo = object.optJSONObject("result");
                        if (jo == null) {
                            return;
                        }
                        String vrRoomIds = jo.optString("vrRoomIds");
                        // vrRoomIds is a comma-separated list: "r1,r2" gives {"r1", "r2"}. On
                        // other codes roomIds keeps its earlier value, which may be null, in which
                        // case initVRModelList keeps no room.
                        roomIds = vrRoomIds.split(",");
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (!waiting) {
                        getHouseBaseInfo(houseId);
                    }
                }
            }
        });
    }

    private void getHouseBaseInfo(String houseId) {
        //请求户型图
        MJSdk.startQueryHouseFiles(houseId, "_id", new MJSdk.CallBackToAppListener() {
            @Override
            public void onEvent(String value) {
                cn.valririo.common.LogUtil.trace("startQueryHouseFiles onEvent= " + value);
                try {
                    org.json.JSONObject object = new org.json.JSONObject(value);
                    // Only errorCode 0 with a non-empty files value continues to realInit; any
                    // other outcome leaves the screen and progress as they were.
                    if (object.optInt("errorCode") == 0) {
                        org.json.JSONObject result = object.optJSONObject("result");
                        if (result == null) {
                            return;
                        }
                        String files = result.optString("files");
                        if (!TextUtils.isEmpty(files)) {
                            // The parsed files replace this fragment's houseModuleList before
                            // MJ_HOUSE_BASE_INFO_WHAT makes realInit merge them.
                            houseModuleList = JSONObject.parseArray(files, JiaHouseModuleBean.class);
                            myHandler.sendEmptyMessage(MJ_HOUSE_BASE_INFO_WHAT);

                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 重新整理一遍空间信息
     *
     * @param isAuto
     */
    private void organizationVRSceneData(boolean isAuto) {

    }

}
