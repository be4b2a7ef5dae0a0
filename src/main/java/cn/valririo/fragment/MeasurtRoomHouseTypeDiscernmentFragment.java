/*
 * Lets the user pick house-type files for the activity's selected house, then hands the chosen
 * rooms to the MJSdk survey views and follows up with requests to the VR service. getData loads
 * the sceneId and file list into the adapter. The submit button runs syncHouseFileData, and a sync
 * result of 0 makes MyHandler open a survey view through editHouse. editHouse's SDK callback turns
 * each errorCode into a handler message, and those messages start the type 3, 4 and 5 VR posts,
 * the edit-and-upload request, or navigation back. The fields sceneId, selectedFileId and
 * backHome, plus the activity's hitType and hitSeqNo, carry state between these asynchronous
 * steps.
 */
package cn.valririo.fragment;

import air.com.csj.homedraw.R;
import air.com.csj.homedraw.activity.ailf.JiaTakePictureActivity;

import android.content.Intent;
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
import cn.valririo.adapter.MeasurtRoomHouseTypeDiscernmentAdapter;
import cn.valririo.bean.JiaHouseTypeBean;
import cn.valririo.common.Config;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.request.JiaEditAndUploadVRRequest;
import cn.valririo.request.JiaHouseTypeRequest;
import cn.valririo.response.JiaBaseResponse;
import cn.valririo.util.LogUtil;
import cn.valririo.util.SPRoomVRUtil;
import cn.valririo.util.ToastUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

import org.json.JSONException;

public class MeasurtRoomHouseTypeDiscernmentFragment extends MeasureBaseFragment {

    /**
     * Picks what BACK_HOME_WHAT does: true finishes the host activity, false switches to the first
     * measure tab. MJ_OPEN_VR_PHOTO_WHAT and MJ_CAPTURE_VR_PHOTO_STEP_WHAT clear it, and the
     * single-door photo view sets it again.
     */
    private boolean backHome = true;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.btn_submit)
    LinearLayout btnSubmit;
    @BindView(R.id.txt_submit)
    TextView txtSubmit;

    MeasurtRoomHouseTypeDiscernmentAdapter adapter;

    /**
     * Created in initView, so SDK and HTTP callbacks post their results here and the UI work runs
     * on the thread that called initView.
     */
    private MyHandler mHandler;

    /**
     * Set only by a non-empty getData response. Until then it is null in the union-room create
     * data and in builderVR's scene_id.
     */
    private String sceneId;

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_room_house_type_discernment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    public static MeasurtRoomHouseTypeDiscernmentFragment newInstance() {
        MeasurtRoomHouseTypeDiscernmentFragment fragment = new MeasurtRoomHouseTypeDiscernmentFragment();
        return fragment;
    }

    /**
     * Reloads the file list each time the fragment becomes visible. The getActivity check skips
     * the request while the fragment is not attached.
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
    protected void initView() {
        // The handler has to exist before any SDK callback arrives, because editHouse and
        // syncHouseFileData post to it without a null check.
        mHandler = new MyHandler();
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter must be set here before getData's response calls adapter.setData on it.
        adapter = new MeasurtRoomHouseTypeDiscernmentAdapter(activity);
        recyclerView.setAdapter(adapter);
        btnSubmit.setEnabled(true);
    }

    @Override
    protected void initData() {
        getData();
    }

    /**
     * Enables submit only when hitType is door, room or step and hitSeqNo is zero or more. For
     * example, hitType "room" with hitSeqNo -1 leaves the button disabled with the no-action text.
     */
    private void setSubmitEnable() {
        boolean enabled = activity.hitType.equals("door")
                || activity.hitType.equals("room") || activity.hitType.equals("step");

        if (enabled && activity.hitSeqNo >= 0) {
            btnSubmit.setEnabled(true);
            txtSubmit.setText("选择识别户型，进入量房");
        } else {
            btnSubmit.setEnabled(false);
            txtSubmit.setText("当前没有可进行的操作");
        }
    }

    @Override
    protected void initListener() {
        // An empty or null selection only shows a toast. Otherwise the house files are synced
        // first, and the survey view opens only after the sync reports success.
        btnSubmit.setOnClickListener(v -> {
            List<String> selectedRoom = adapter.getSelectedRoom();
            if (selectedRoom == null || selectedRoom.size() == 0) {
                ToastUtil.longToast(activity, "请先选择需要拼接或量尺的房间");
                return;
            }
            syncHouseFileData();
        });
    }

    /**
     * Asks the backend for the selected house's type data with cmd "get". Data that is null, empty
     * or the text "null" is ignored, which leaves the adapter and sceneId unchanged.
     */
    private void getData() {

        JiaHouseTypeRequest request = new JiaHouseTypeRequest();
        request.setCmd("get");
        request.setHouseId(activity.selectedHouseBean._id);

        new JiaBaseAsyncHttpTask(activity, request) {
            @Override
            public void onNormal(JiaBaseResponse response, String message, String data) {
                super.onNormal(response, message, data);
                if (data == null || data.isEmpty() || data.equals("null")) {
                    return;
                }
                JSONObject object = JSONObject.parseObject(data);

                sceneId = object.getString("sceneId");
                // The "files" value is a JSON array string parsed into beans. The adapter takes
                // the list as a whole, and its selection later supplies the file ids.
                List<JiaHouseTypeBean> beanList = JSONArray.parseArray(object.getString("files"), JiaHouseTypeBean.class);
                adapter.setData(beanList);
            }
        };
    }

    /**
     * Message codes for MyHandler. The 100 range covers sync, failure and back-navigation results;
     * the 200 range covers events raised from editHouse's SDK callback and from the upload
     * request.
     */
    private static final int SYNC_HOUSE_WHAT = 100;
    private static final int FAIL_WHAT = 101;

    private static final int BACK_HOME_WHAT = 102;

    private static final int MJ_PANORAMA_HOUSE_TYPE_WHAT = 200;
    private static final int MJ_EDIT_HOUSE_TYPE_WHAT = 210;
    private static final int MJ_EDIT_VR_WHAT = 220;
    private static final int MJ_OPEN_VR_PHOTO_WHAT = 230;
    private static final int MJ_CAPTURE_VR_PHOTO_STEP_WHAT = 240;
    private static final int MJ_EDIT_AND_UPLOAD_VR_WHAT = 250;
    private static final int MJ_EDIT_AND_UPLOAD_VR_CMP_WHAT = 260;

    /**
     * Funnels every asynchronous result into one switch, so adapter reads, toasts, progress
     * changes and activity navigation all run on this handler's thread.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SYNC_HOUSE_WHAT:
                    // Sync succeeded: the spinner from syncHouseFileData is closed before the next
                    // SDK view opens. The selection is read again here, so a change made during
                    // the sync is used.
                    dismissProgress();
                    List<String> selectedRoom = adapter.getSelectedRoom();

                    // Two or more rooms open the union view with every selected id, tagged with
                    // sceneId and permitCreated true. The house id goes in, and the selected-file
                    // argument is empty.
                    if (selectedRoom.size() > 1) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("fileIdList", selectedRoom);
                        JSONObject fileCreatData = new JSONObject();
                        fileCreatData.put("sceneId", sceneId);
                        fileCreatData.put("tag", "HOUSE_ROOM_FUCHI");
                        jsonObject.put("fileCreatData", fileCreatData);
                        jsonObject.put("permitCreated", true);
                        editHouse(activity.selectedHouseBean._id, "survey_unionRoomView", "", jsonObject.toJSONString());
                    } else if (selectedRoom.size() == 1) {
                        JSONObject jsonObject = new JSONObject();
                        boolean hit = false;
                        if (activity.hitType.equals("door")) {
                            jsonObject.put("hitDoorSeqNo", activity.hitSeqNo);
                            hit = true;
                        } else if (activity.hitType.equals("room")) {
                            jsonObject.put("hitRoomSeqNo", activity.hitSeqNo);
                        } else if (activity.hitType.equals("step")) {
                            jsonObject.put("hitPhotoIconSeqNo", activity.hitSeqNo);
                        }
                        if (hit && activity.hitSeqNo >= 0) {
                            jsonObject.put("fileIdList", selectedRoom.get(0));
                            jsonObject.put("panoramaPhoto", "");
                            String param = jsonObject.toJSONString();
                            backHome = true;
                            editHouse(activity.selectedHouseBean._id, "survey_photoView", "HOUSE_SURVEY", param);
                        } else {
                            editHouse(activity.selectedHouseBean._id, "survey_edit_single_vr_view", selectedRoom.get(0), "");
                        }
                    }

                    break;
                // The bundle text is prepared by the sender: editHouse and syncHouseFileData build
                // it from errorCode and errorMessage.
                case FAIL_WHAT:
                    dismissProgress();
                    Bundle data = msg.getData();
                    ToastUtil.longToast(getActivity(), data.getString("message"));
                    break;
                case MJ_PANORAMA_HOUSE_TYPE_WHAT:
                    // msg.obj holds the SDK result's output object as a JSON string. It becomes
                    // the data of the type-4 VR post.
                    String data2 = (String) msg.obj;
                    panoramaHouseTypeForVR(data2);
                    break;
                case MJ_EDIT_HOUSE_TYPE_WHAT:
                    String data3 = (String) msg.obj;
                    editHouseTypeForVR(data3);
                    break;
                // Nothing in the SDK callback posts this code. Handling it only sends a local
                // broadcast with the action string shown.
                case MJ_EDIT_VR_WHAT:
                    Intent intent = new Intent("action_look_achievement_info");
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                    break;
                // Records which door or room was hit so setSubmitEnable and the single-room branch
                // can use it later. backHome is cleared so a later back event returns to the first
                // tab instead of finishing the activity.
                case MJ_OPEN_VR_PHOTO_WHAT:
                    backHome = false;
                    activity.hitSeqNo = msg.getData().getInt("seqNo");
                    activity.hitType = msg.getData().getString("hitType");
                    break;
                // Same as the open-VR case, but the hit is a step photo position, so its x and y
                // are kept on the activity as well.
                case MJ_CAPTURE_VR_PHOTO_STEP_WHAT:
                    backHome = false;
                    activity.hitSeqNo = msg.getData().getInt("seqNo");
                    activity.stepPhotoX = msg.getData().getInt("x");
                    activity.stepPhotoY = msg.getData().getInt("y");
                    activity.hitType = msg.getData().getString("hitType");
                    break;
                case MJ_EDIT_AND_UPLOAD_VR_WHAT:
                    String data4 = (String) msg.obj;
                    editAndUploadVrData(data4);
                    break;
                // The edit-and-upload request succeeded. builderVR runs next, with no spinner
                // shown in this path.
                case MJ_EDIT_AND_UPLOAD_VR_CMP_WHAT:
                    builderVR();
                    break;
                case BACK_HOME_WHAT:
                    if (backHome) {
                        activity.finish();
                    } else {
                        activity.viewHolder.measure_tab.getTabAt(0).select();
                    }
                    break;
            }
        }

    }

    /**
     * Opens an MJSdk survey view for the house, with the house id matched on the "_id" key. Every
     * result comes back through onEvent as JSON with errorCode, errorMessage and result. Each
     * handled code becomes a handler message, so no UI work is done inside the callback.
     */
    private void editHouse(String houseId, String viewName, String selectedFileId, String param) {

        MJSdk.editSurveyViewWithHouseId(activity, houseId, "_id", viewName,
                selectedFileId, param, new MJSdk.CallBackToAppListener() {
                    @Override
                    public void onEvent(String result) {
                        LogUtil.debug("editSurveyViewWithHouseId onEvent= " + result);
                        JSONObject jsonObject = JSONObject.parseObject(result);

                        int errorCode = jsonObject.getInteger("errorCode");
                        String errorMessage = jsonObject.getString("errorMessage");
                        Message msg = mHandler.obtainMessage();
                        JSONObject object = jsonObject.getJSONObject("result");
                        // Keeps runFileId as selectedFileId when it is non-empty, so builderVR's
                        // final step refers to the file that produced this output. The output
                        // object is forwarded for the type-4 post.
                        if (errorCode == -1202) {//打开呈现图
                            String selectedFileId = object.getString("runFileId");
                            if (!TextUtils.isEmpty(selectedFileId)) {
                                MeasurtRoomHouseTypeDiscernmentFragment.this.selectedFileId = selectedFileId;
                            }

                            msg.obj = object.getJSONObject("output").toString();
                            msg.what = MJ_PANORAMA_HOUSE_TYPE_WHAT;
                            mHandler.sendMessage(msg);
                        } else if (errorCode == -1203) {//编辑户型图，
                            msg.obj = object.toString();
                            msg.what = MJ_EDIT_HOUSE_TYPE_WHAT;
                            mHandler.sendMessage(msg);
                        } else if (errorCode == -1207) {//编辑并上传VR图，
                            String selectedFileId = jsonObject.getString("runFileId");
                            if (!TextUtils.isEmpty(selectedFileId)) {
                                MeasurtRoomHouseTypeDiscernmentFragment.this.selectedFileId = selectedFileId;
                            }
                            msg.obj = object.toString();
                            msg.what = MJ_EDIT_AND_UPLOAD_VR_WHAT;
                            mHandler.sendMessage(msg);
                            MJSdk.getInstance().pSdkBaseActivity.finish();
                        } else if (errorCode == -1206) {//选中拍摄位置，
                            int seqNo = object.getIntValue("seqNo");
                            if (seqNo >= 0) {
                                int x = object.getIntValue("x");
                                int y = object.getIntValue("y");
                                msg.what = MJ_CAPTURE_VR_PHOTO_STEP_WHAT;
                                Bundle bundle = new Bundle();
                                bundle.putInt("seqNo", seqNo);
                                bundle.putInt("x", x);
                                bundle.putInt("y", y);
                                bundle.putString("hitType", "step");
                                msg.setData(bundle);
                                mHandler.sendMessage(msg);
                                MJSdk.getInstance().pSdkBaseActivity.finish();
                            }
                        } else if (errorCode == -1208) {//打开VR图，
                            // params is a JSON string. doorSeqNo wins over roomSeqNo when both
                            // keys are present. If neither key is present, or the seqNo is
                            // negative, nothing is posted and the SDK screen stays open.
                            String params = jsonObject.getString("params");
                            if (params.isEmpty()) {
                                return;
                            }

                            JSONObject object1 = JSONObject.parseObject(params);

                            int seqNo = -1;
                            String hitType = "";
                            if (object1.containsKey("doorSeqNo") || object1.containsKey("roomSeqNo")) {
                                if (object1.containsKey("doorSeqNo")) {
                                    seqNo = object1.getIntValue("doorSeqNo");
                                    hitType = "door";
                                } else if (object1.containsKey("roomSeqNo")) {
                                    seqNo = object1.getIntValue("roomSeqNo");
                                    hitType = "room";
                                }

                                if (seqNo >= 0) {
                                    msg.what = MJ_OPEN_VR_PHOTO_WHAT;
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("seqNo", seqNo);
                                    bundle.putString("hitType", hitType);
                                    msg.setData(bundle);
                                    mHandler.sendMessage(msg);
                                    MJSdk.getInstance().pSdkBaseActivity.finish();
                                }
                            }
                        } else if (errorCode == -1000) {
                            mHandler.sendEmptyMessage(BACK_HOME_WHAT);
                        } else if (errorCode == 0) {//编辑成功，
                            String createdFileId = object.getString("createdFileId");
                            if (!TextUtils.isEmpty(createdFileId)) {
                                MeasurtRoomHouseTypeDiscernmentFragment.this.selectedFileId = createdFileId;
                            }
                            LogUtil.debug("selectedFileId 1= " + MeasurtRoomHouseTypeDiscernmentFragment.this.selectedFileId);
                        } else if (errorCode == -1201 || errorCode == -1 || errorCode == -1001) {

                        } else {
                            // Any other code shows a toast. A positive code gets the fixed retry
                            // prefix plus ", message" when errorMessage is non-empty. For example,
                            // code 3 with "timeout" gives the prefix followed by a comma and
                            // "timeout". A zero or negative code shows errorMessage as it is.
                            msg.what = FAIL_WHAT;
                            Bundle bundle = new Bundle();
                            if (errorCode > 0) {
                                bundle.putString("message", "量尺失败，请重试" +
                                        (TextUtils.isEmpty(errorMessage) ? "" : ("，" + errorMessage)));
                            } else {
                                bundle.putString("message", errorMessage);
                            }
                            msg.setData(bundle);
                            mHandler.sendMessage(msg);
                        }
                    }
                });
    }

    /**
     * Wraps the SDK's edited house type as a type-3 request, adding camera_height 1.3 to its data.
     * It shows no progress, and only a non-SUCCESS errCode produces a toast, using errMsg.
     */
    private void editHouseTypeForVR(String dataString) {
        JSONObject jsonObject = new JSONObject();
        JSONObject data1 = JSONObject.parseObject(dataString);
        data1.put("camera_height", 1.3);
        jsonObject.put("data", data1);
        jsonObject.put("type", 3);
        OkHttpUtils.postString().mediaType(MediaType.parse("application/json; charset=utf-8"))
                .tag(activity)
                .addHeader("token", "YOUR_VR_API_TOKEN")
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
                        // A null exception, a null message, or a message with one of the three
                        // connection-failure phrases counts as a network error. Any other failure
                        // shows the unknown-error text.
                        if (e == null || e.getMessage() == null || e.getMessage().contains("Failed to connect to") ||
                                e.getMessage().contains("No route to host") ||
                                e.getMessage().contains("No address associated with hostname")) {
                            ToastUtil.longToast(activity, getString(R.string.network_error));
                        } else {
                            ToastUtil.longToast(activity, getString(R.string.unknown_error));
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.debug("response = " + response);
                        JSONObject jsonObject = JSONObject.parseObject(response);
                        if (!TextUtils.equals(jsonObject.getString("errCode"), "SUCCESS")) {
                            ToastUtil.longToast(activity, jsonObject.getString("errMsg"));
                        }
                    }
                });
    }

    /**
     * Sends the panorama output as a type-4 request. The progress shown here is dismissed on error,
     * on a non-SUCCESS response, or inside builderVR.
     */
    private void panoramaHouseTypeForVR(String dataString) {
        // The progress stays up through builderVR when the response is SUCCESS, so the user sees
        // one spinner across both requests.
        showProgress();
        JSONObject jsonObject = new JSONObject();
        JSONObject data1 = JSONObject.parseObject(dataString);
        jsonObject.put("data", data1);
        jsonObject.put("type", 4);
        LogUtil.debug("jsonObject.toJSONString() = " + jsonObject.toJSONString());
        OkHttpUtils.postString().mediaType(MediaType.parse("application/json; charset=utf-8"))
                .tag(activity)
                .addHeader("token", "YOUR_VR_API_TOKEN")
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
                        if (e == null || e.getMessage() == null || e.getMessage().contains("Failed to connect to") ||
                                e.getMessage().contains("No route to host") ||
                                e.getMessage().contains("No address associated with hostname")) {
                            ToastUtil.longToast(activity, getString(R.string.network_error));
                        } else {
                            ToastUtil.longToast(activity, getString(R.string.unknown_error));
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.debug("response = " + response);
                        JSONObject jsonObject = JSONObject.parseObject(response);

                        if (TextUtils.equals(jsonObject.getString("errCode"), "SUCCESS")) {
                            builderVR();
                        } else {
                            dismissProgress();
                            ToastUtil.longToast(activity, jsonObject.getString("errMsg"));
                        }
                    }
                });
    }

    private String selectedFileId;

    /**
     * Type-5 request carrying only sceneId. It can be reached from panoramaHouseTypeForVR or from
     * the upload-complete message, and both paths depend on this callback to dismiss the progress.
     */
    private void builderVR() {
        JSONObject jsonObject = new JSONObject();
        JSONObject data1 = new JSONObject();
        data1.put("scene_id", sceneId);
        jsonObject.put("data", data1);
        jsonObject.put("type", 5);
        OkHttpUtils.postString().mediaType(MediaType.parse("application/json; charset=utf-8"))
                .tag(activity)
                .addHeader("token", "YOUR_VR_API_TOKEN")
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
                        if (e == null || e.getMessage() == null || e.getMessage().contains("Failed to connect to") ||
                                e.getMessage().contains("No route to host") ||
                                e.getMessage().contains("No address associated with hostname")) {
                            ToastUtil.longToast(activity, getString(R.string.network_error));
                        } else {
                            ToastUtil.longToast(activity, getString(R.string.unknown_error));
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissProgress();
                        LogUtil.debug("response = " + response);
                        JSONObject jsonObject = JSONObject.parseObject(response);

                        if (TextUtils.equals(jsonObject.getString("errCode"), "SUCCESS")) {
                            // The returned requestId is stored per house id, so a later lookup for
                            // the same house finds it. Then it is passed on together with the
                            // current selectedFileId.
                            String requestId = jsonObject.getString("requestId");
                            SPRoomVRUtil.getInstance(activity).saveRequestId(activity.selectedHouseBean._id, requestId);
                            setFileInfoWithHouseId(selectedFileId, requestId);
                        } else {
                            ToastUtil.longToast(activity, jsonObject.getString("errMsg"));
                        }
                    }
                });
    }

    private void setFileInfoWithHouseId(String selectedId, String requestId) {
        String houseId = activity.selectedHouseBean._id;
        LogUtil.debug("houseId = " + houseId);
        LogUtil.debug("selectedFileId 2= " + selectedId);
        JSONObject param = new JSONObject();
        param.put("requestId", requestId);
    }

    /**
     * Asks MJSdk to sync the selected house's files and shows progress until the handler reacts.
     * Only errorCode 0 continues to SYNC_HOUSE_WHAT. The codes -1001 and -100 post nothing, so the
     * progress stays up. Anything else posts FAIL_WHAT, which dismisses it.
     */
    private void syncHouseFileData() {
        showProgress();
        MJSdk.singleSyncHouseFileData(activity.selectedHouseBean._id, "_id", new MJSdk.CallBackToAppListener() {
            @Override
            public void onEvent(String result) {
                LogUtil.debug("singleSyncHouseFileData onEvent= " + result);

                try {
                    // This uses org.json instead of fastjson, so a malformed result ends in the
                    // catch block with no message posted and the progress still shown. A result
                    // without errorCode is ignored in the same way.
                    org.json.JSONObject jsonObject = new org.json.JSONObject(result);
                    if (jsonObject.has("errorCode")) {
                        int errorCode = jsonObject.optInt("errorCode");
                        String errorMessage = jsonObject.optString("errorMessage");

                        Message msg = mHandler.obtainMessage();
                        if (errorCode == 0) {//同步任务完成，
                            msg.what = SYNC_HOUSE_WHAT;
                            mHandler.sendMessage(msg);
                        } else if (errorCode == -1001 || errorCode == -100) {

                        } else {
                            msg.what = FAIL_WHAT;
                            Bundle bundle = new Bundle();
                            if (errorCode > 0) {
                                // A positive code builds the sync-failure prefix and then, when
                                // errorMessage is non-empty, another comma and the message. A zero
                                // or negative code shows errorMessage alone.
                                bundle.putString("message", "同步失败，" + (TextUtils.isEmpty(errorMessage) ? "" : ("，" + errorMessage)));
                            } else {
                                bundle.putString("message", errorMessage);
                            }
                            msg.setData(bundle);
                            mHandler.sendMessage(msg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the SDK's upload data unchanged as the request body. On a normal response, the
     * completion message leads the handler to call builderVR.
     */
    private void editAndUploadVrData(String dataString) {
        JiaEditAndUploadVRRequest request = new JiaEditAndUploadVRRequest();
        request.setBody(dataString);

        new JiaBaseAsyncHttpTask(activity, request) {
            @Override
            public void onNormal(JiaBaseResponse response, String message, String data) {
                super.onNormal(response, message, data);
                // 开启任务成功
                Message msg = mHandler.obtainMessage();
                msg.what = MJ_EDIT_AND_UPLOAD_VR_CMP_WHAT;
                mHandler.sendMessage(msg);
            }
        };
    }
}
