/*
 * Shows a panoramic VR scene screen for one house: it reads the house, file, design id and hit
 * type from the launching intent, hosts a single MeasureRoomPanoramicVRFragment in a pager, and
 * loads the house's file list through MJSdk. Tapping the right title button opens the SDK survey
 * editor, whose JSON callback is turned into Message codes posted to mHandler; the handler then
 * redraws the fragment, shows toasts, opens a help page or uploads the edited scene. A separate
 * pair of HTTP calls first obtains a request id, stored per house in SPRoomVRUtil, and then
 * queries the resulting VR data url, broadcasting each result locally. State is shared through the
 * inherited fileBean and selectedHouseBean and through frameAdapter, so initViewDisplayHead must
 * fill them before any callback runs.
 */
package air.com.csj.homedraw.activity.mjlfv612;

import air.com.csj.homedraw.R;
import air.com.csj.homedraw.activity.JiaVRSceneWebActivity;
import air.com.csj.homedraw.activity.ailf.JiaTakePictureActivity;
import air.com.csj.homedraw.activity.mjlfv612.fragment.MeasureRoomPanoramicVRFragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.jalreza.lib.MJSdk;
import cn.valririo.adapter.MainActivityTabFragmentAdapter;
import cn.valririo.bean.JiaHouseModuleBean;
import cn.valririo.bean.MJHouseBean;
import cn.valririo.common.GPActionCode;
import cn.valririo.common.LogUtil;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.request.JiaEditAndUploadVRRequest;
import cn.valririo.response.JiaBaseResponse;
import cn.valririo.toolkit.IntentUtil;
import cn.valririo.util.SPRoomVRUtil;
import cn.valririo.util.ToastUtil;
import cn.valririo.widget.MainActivityViewPager;

import com.google.gson.JsonSyntaxException;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

// 360VR图
public class JiaPanoramicVRActivity extends JiaTakePictureActivity {

    /**
     * Returned by initViewHolder, so the base activity binds its views into this instance;
     * measure_content is the pager that initView fills.
     */
    public ActivityViewHolder viewHolder = new ActivityViewHolder();

    /**
     * Adds the content pager to the title views inherited from TitleViewHolder.
     */
    public class ActivityViewHolder extends TitleViewHolder {
        MainActivityViewPager measure_content;

    }

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    /**
     * Holds exactly one fragment, frameAdapter, created in initView.
     */
    public List<Fragment> mFragments;//碎片的集合
    /**
     * Despite its name this is the fragment itself; handler cases call its showVRData,
     * testVRParams and updataFileInfoWithHouseId and set its isUploadVrFail flag.
     */
    public MeasureRoomPanoramicVRFragment frameAdapter;//全景VR碎片

    @Override
    protected void initViewDisplayHead() {
        // selectedHouseBean must be present in the intent, because its _id is read a few lines
        // below.
        selectedHouseBean = (MJHouseBean) getIntent().getSerializableExtra("houseBean");
        fileBean = (JiaHouseModuleBean) getIntent().getSerializableExtra("fileBean");
        designId = getIntent().getStringExtra("designId");
        hitType = getIntent().getStringExtra("hitType");

        viewHolder.mjsdk_head_title.setText("场景识别");
        viewHolder.mjsdk_nav_right_txt.setVisibility(View.VISIBLE);
        viewHolder.mjsdk_nav_right_txt.setText("编辑");

        // 根据houseBean请求房屋资料
        houseModuleList = null;
        // houseModuleList is cleared first so a stale list is not kept; the query only replaces it
        // when the SDK reports errorCode 0 with a non-empty files string.
        getHouseBaseInfo(selectedHouseBean._id);

        // Creates frameAdapter, which the handler cases dereference, so it exists before the edit
        // button can trigger any of them.
        initView();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_main_upload;
    }

    @Override
    protected void initView() {

        mFragments = new ArrayList<Fragment>();
        frameAdapter = MeasureRoomPanoramicVRFragment.newInstance();
        mFragments.add(frameAdapter);
        // The adapter receives the support fragment manager and the one-element list, so the pager
        // shows a single page.
        viewHolder.measure_content.setAdapter(new MainActivityTabFragmentAdapter(getSupportFragmentManager(), mFragments));
    }

    @Override
    protected void initListener() {
        viewHolder.mjsdk_nav_right_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing an empty editHouseJson makes eidtMeasure substitute a default payload
                // with permitCreated set to true.
                eidtMeasure("survey_vr_scene_view", "", false);
            }
        });
    }


    /**
     * 查询房屋所有服务信息
     */
    private void getHouseBaseInfo(String houseId) {
        // The house is looked up by id under the key "_id"; the listener receives the SDK reply as
        // a JSON string.
        MJSdk.startQueryHouseFiles(houseId, "_id", new MJSdk.CallBackToAppListener() {
            @Override
            public void onEvent(String s) {
                LogUtil.trace("startQueryHouseFiles onEvent= " + s);
                try {
                    JSONObject json = new JSONObject(s);
                    // optInt returns 0 when errorCode is missing, so a reply without it is treated
                    // as success.
                    int errorCode = json.optInt("errorCode");
                    if (errorCode == 0) {
                        JSONObject jsonResult = json.optJSONObject("result");
                        if (jsonResult == null) {
                            return;
                        }
                        String jsonFiles = jsonResult.optString("files");

                        if (!TextUtils.isEmpty(jsonFiles)) {
                            houseModuleList = com.alibaba.fastjson.JSONObject.parseArray(jsonFiles, JiaHouseModuleBean.class);
                        }
                    }
                } catch (JsonSyntaxException e) {
                    // Parse failures are only printed, leaving houseModuleList null.
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    // 接口请求标记
    private final int MJ_EDIT_AND_UPLOAD_VR_WHAT = 250;
    /**
     * Each constant is a distinct msg.what value that MyHandler switches on; they only need to
     * differ from one another.
     */
    private final int MJ_EDIT_AND_UPLOAD_WAIT_VR_WHAT = 251;
    public final int OPEN_SOS_HELP_WHAT = 131;
    public final int FAIL_WHAT = 21;
    private final int MJ_EDIT_AND_UPLOAD_VR_CMP_WHAT = 260;
    private final int MJ_EDIT_VR_WHAT = 220;
    private final int MJ_VR_STREET_URL_WHAT = 230;
    private final int MJ_VR_SCENE_DATA_SAME_WHAT = 270;
    private final int MJ_EDIT_AND_UPLOAD_VR_FAIL_WHAT = 280;

    /**
     * The no-argument Handler binds to the looper of the thread creating the activity, so SDK and
     * HTTP callbacks post here to touch the UI.
     */
    JiaPanoramicVRActivity.MyHandler mHandler = new MyHandler();

    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MJ_EDIT_VR_WHAT:
                    showVRData();
                    break;
                case MJ_EDIT_AND_UPLOAD_VR_CMP_WHAT:
                    showVRData();
                    break;
                case MJ_VR_STREET_URL_WHAT:
                    queryVRResult();
                    break;
                case MJ_EDIT_AND_UPLOAD_WAIT_VR_WHAT:
                    ToastUtil.longToast(activity, "还有房间未布置机位或未完成上传！");
                    break;
                case MJ_EDIT_AND_UPLOAD_VR_WHAT:
                    // Order matters: the fragment's file info for fileBean._id is reset, the
                    // per-house flag marking VR data as updated is saved, then the editor output
                    // from msg.obj is uploaded.
                    frameAdapter.updataFileInfoWithHouseId(fileBean._id, false, "");
                    SPRoomVRUtil.getInstance(activity).saveVrUpdateDataState(selectedHouseBean._id, true);
                    String jsonData = (String) msg.obj;
                    editAndUploadVrData(jsonData);
                    break;

                case OPEN_SOS_HELP_WHAT:
                    // The url was put in the bundle by the -1200 branch of the editor callback.
                    String sosHelpUrl = msg.getData().getString("url");
                    IntentUtil.getInstance().toJiaSosHelpActivitys(activity, sosHelpUrl);
                    break;
                case FAIL_WHAT:
                    // Any progress dialog is hidden before the message set by the default branch
                    // of the editor callback is shown.
                    hideProgressDialog();
                    String errorMessage = msg.getData().getString("message");
                    com.jalreza.utils.ToastUtil.showMessage(errorMessage);

                    break;
                case MJ_VR_SCENE_DATA_SAME_WHAT:
                    // 1.保存测试参数
                    frameAdapter.testVRParams();
                case MJ_EDIT_AND_UPLOAD_VR_FAIL_WHAT:
                    // 2.显示编辑页面结果
                    frameAdapter.isUploadVrFail = true;
                    showVRData();
                    break;
            }
        }
    }

    /**
     * @param surveyViewName 测量名称
     */
    private void eidtMeasure(String surveyViewName, String editHouseJson, boolean isMeasure) {
        // Callers pass an empty string when they have no edit data; the default then only permits
        // creating a survey.
        if (editHouseJson.isEmpty()) {
            //本地测量参数
            com.alibaba.fastjson.JSONObject surveyData = new com.alibaba.fastjson.JSONObject();
            surveyData.put("permitCreated", true);
            editHouseJson = surveyData.toJSONString();
        }

        // Opens the SDK editor for this house, keyed on "_id", with the given view name, the
        // "HOUSE_SURVEY" type and the edit JSON.
        MJSdk.editSurveyViewWithHouseId(
                activity,
                this.selectedHouseBean._id,
                "_id",
                surveyViewName,
                "HOUSE_SURVEY",
                editHouseJson,
                new MJSdk.CallBackToAppListener() {
                    @Override
                    public void onEvent(String event) {
                        LogUtil.trace("editSurveyViewWithHouseId onEvent= " + event);

                        try {
                            JSONObject json = new JSONObject(event);
                            int errorCode = json.optInt("errorCode");
                            // optString yields an empty string when errorMessage is absent, which
                            // the default branch relies on.
                            String errorMessage = json.optString("errorMessage");

                            // The message is obtained up front but only filled and sent by the
                            // -1200, -1207 full and default branches; the others send empty
                            // messages or nothing.
                            Message message = mHandler.obtainMessage();
                            JSONObject jsonResult;
                            if (json.has("result")) {
                                jsonResult = json.getJSONObject("result");
                            } else {
                                // A missing result becomes an empty object, so branches that read
                                // fields from it fail with JSONException, caught below, instead of
                                // a null dereference.
                                jsonResult = new JSONObject();
                            }
                            // Codes 0, -1000, -1001 and -1300 post nothing; -1200 opens help,
                            // -1207 uploads or warns, -200 reports unchanged scene data, and every
                            // other code posts FAIL_WHAT.
                            switch (errorCode) {
                                case 0:
                                    break;
                                case -1200:
                                    message.what = OPEN_SOS_HELP_WHAT;
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", json.optJSONObject("result").optString("url"));
                                    message.setData(bundle);
                                    mHandler.sendMessage(message);
                                    break;
                                case -1000:
                                case -1001:
                                case -1300:
                                    break;
                                case -1207:

                                    // getString throws when runFileId is missing, which abandons
                                    // this branch without posting anything.
                                    String requestId = jsonResult.getString("runFileId");

                                    // An empty id leaves the previous selectedFileId in place.
                                    if (!TextUtils.isEmpty(requestId)) {
                                        selectedFileId = requestId;
                                    }

                                    // isFull true means every room is ready, so the output object
                                    // is uploaded; otherwise the user is told some rooms still
                                    // lack a camera position or upload.
                                    if (Boolean.valueOf(jsonResult.getBoolean("isFull"))) {
                                        message.obj = jsonResult.getJSONObject("output").toString();
                                        message.what = MJ_EDIT_AND_UPLOAD_VR_WHAT;
                                        mHandler.sendMessage(message);
                                    } else {
                                        mHandler.sendEmptyMessage(MJ_EDIT_AND_UPLOAD_WAIT_VR_WHAT);
                                    }
                                    break;
                                case -200:
                                    mHandler.sendEmptyMessage(MJ_VR_SCENE_DATA_SAME_WHAT);
                                    break;
                                default:
                                    message.what = FAIL_WHAT;
                                    Bundle bundle2 = new Bundle();
                                    String errorMsg;
                                    // For example errorCode 5 with errorMessage "x" gives
                                    // "编辑量尺失败，请重试，x"; a negative code shows errorMessage alone,
                                    // which may be empty.
                                    if (errorCode > 0) {
                                        errorMsg = "编辑量尺失败，请重试" + (TextUtils.isEmpty(errorMessage) ? "" : ("，" + errorMessage));
                                        bundle2.putString("message", errorMsg);
                                    } else {
                                        bundle2.putString("message", errorMessage);
                                    }
                                    message.setData(bundle2);
                                    mHandler.sendMessage(message);
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    /**
     * 开始上传VR数据
     *
     * @param data
     */
    private void editAndUploadVrData(String data) {
        JiaEditAndUploadVRRequest request = new JiaEditAndUploadVRRequest();
        // The body is the raw output JSON string taken from the -1207 callback.
        request.setBody(data);
        // The task is started just by constructing it. onError shows the error message as a toast and
        // marks the upload as failed; onNormal redraws the data.
        new JiaBaseAsyncHttpTask<JiaBaseResponse>(activity, request) {

            @Override
            public void onError(String code, String message) {

                ToastUtil.longToast(activity, message);
                mHandler.sendEmptyMessage(MJ_EDIT_AND_UPLOAD_VR_FAIL_WHAT);

            }

            @Override
            public void onNormal(JiaBaseResponse data, String msg, String json) {
                super.onNormal(data, msg, json);
                /**
                 * 上传场景编辑数据成功!
                 */
                Message message = mHandler.obtainMessage();
                message.what = MJ_EDIT_AND_UPLOAD_VR_CMP_WHAT;
                mHandler.sendMessage(message);
            }
        };
    }


    /**
     * 请求VR数据
     */

    private void builderVR() {
        com.alibaba.fastjson.JSONObject bodyJson = new com.alibaba.fastjson.JSONObject();
        // The body pairs the fragment's scene id with the file id; the reply should carry
        // room_all_request_id.
        bodyJson.put("scene_id", frameAdapter.sceneId);
        bodyJson.put("fileId", fileBean._id);
        final MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("application/json; charset=utf-8");
        OkHttpUtils
                .postString()
                .mediaType(MEDIA_TYPE_MARKDOWN)
                .tag(activity)
                .addHeader("Authorization", "Bearer " + AccountManager.getInstance().getToken())
                .url(GPActionCode.IP + "")
                .content(bodyJson.toJSONString())
                .build()
                .execute(new Callback<String>() {
                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideProgressDialog();
                        // A null exception or message, or one containing any of the three
                        // connectivity phrases, shows network_error; for example "Failed to
                        // connect to host" gives network_error, while "timeout" gives
                        // unknown_error.
                        if (e != null && e.getMessage() != null && !e.getMessage().contains("Failed to connect to") && !e.getMessage().contains("No route to host") && !e.getMessage().contains("No address associated with hostname")) {
                            ToastUtil.longToast(activity, getString(R.string.unknown_error));
                        } else {
                            ToastUtil.longToast(activity, getString(R.string.network_error));
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideProgressDialog();
                        com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSONObject.parseObject(response);
                        if (json.getInteger("errorCode") == 0) {
                            String room_all_request_id = json.getJSONObject("result").getString("room_all_request_id");
                            // 判断RequestId是否与已存储过的ID相同
                            if (!room_all_request_id.equals(SPRoomVRUtil.getInstance(activity).getRequestId(selectedHouseBean._id))) {
                                requestIdChanged = true;
                            } else {
                                requestIdChanged = false;
                            }
                            SPRoomVRUtil.getInstance(activity).saveRequestIdState(selectedHouseBean._id, requestIdChanged);
                            SPRoomVRUtil.getInstance(activity).saveRequestId(selectedHouseBean._id, room_all_request_id);
                            fileBean.requestId = room_all_request_id;
                            // The broadcast goes out first, then MJ_VR_STREET_URL_WHAT runs
                            // queryVRResult on the handler with the fileBean.requestId just set.
                            Intent intent = new Intent("action_look_achievement_info");
                            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                            mHandler.sendEmptyMessage(MJ_VR_STREET_URL_WHAT);
                        } else {
                            ToastUtil.longToast(activity, json.getString("errMsg"));
                        }
                    }
                });
    }

    /**
     * Records whether the last request-id reply differed from the id stored for this house.
     */
    public boolean requestIdChanged;

    private void queryVRResult() {
        com.alibaba.fastjson.JSONObject bodyJson = new com.alibaba.fastjson.JSONObject();
        // Uses the request id set by builderVR, or whatever the launching fileBean already
        // carried.
        bodyJson.put("request_id", fileBean.requestId);
        bodyJson.put("fileId", fileBean._id);
        String jsonString = bodyJson.toJSONString();
        cn.valririo.util.LogUtil.debug("jsonObject.toJSONString() = " + jsonString);
        final MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("application/json; charset=utf-8");
        OkHttpUtils
                .postString()
                .mediaType(MEDIA_TYPE_MARKDOWN)
                .tag(activity)
                .addHeader("Authorization", "Bearer " + AccountManager.getInstance().getToken())
                .url(GPActionCode.IP + "")
                .content(jsonString)
                .build()
                .writeTimeOut(60 * 1000)
                .connTimeOut(60 * 1000)
                .readTimeOut(60 * 1000)
                .execute(new Callback<String>() {
                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        activity.hideProgressDialog();
                        if (e != null && e.getMessage() != null && !e.getMessage().contains("Failed to connect to") && !e.getMessage().contains("No route to host") && !e.getMessage().contains("No address associated with hostname")) {
                            ToastUtil.longToast(activity, getString(R.string.unknown_error));
                        } else {
                            ToastUtil.longToast(activity, getString(R.string.network_error));
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        cn.valririo.util.LogUtil.debug("response = " + response);
                        com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSONObject.parseObject(response);

                        if (json.getInteger("errorCode") == 0) {
                            com.alibaba.fastjson.JSONObject resultObj = json.getJSONObject("result");
                            // A success reply without a result object changes nothing and shows
                            // nothing.
                            if (resultObj != null) {
                                String room_all_data = resultObj.getString("room_all_data");
                                fileBean.vrUrl = room_all_data;
                                // The changed-id flag is cleared because data for this request id
                                // has now been fetched.
                                SPRoomVRUtil.getInstance(activity).saveRequestIdState(selectedHouseBean._id, false);
                                Intent intent1 = new Intent("action_task_achievement_list");
                                intent1.putExtra("string_extra", room_all_data);
                                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent1);
                                setFileInfoWithHouseId(fileBean._id, fileBean.requestId, room_all_data);
                            }
                        } else {
                            // The error toast appears only when the bean lacks a url or a request
                            // id; if both are set, the existing data is redrawn silently.
                            if (TextUtils.isEmpty(fileBean.vrUrl) || TextUtils.isEmpty(fileBean.requestId)) {
                                ToastUtil.longToast(activity, json.getString("errMsg"));
                            }
                            showVRData();
                        }
                    }
                });
    }

    public String selectedFileId;

    /**
     * Sets fileBean.requestId and builds a JSON object with requestId and, when room_all_data is
     * non-empty, vrUrl.
     */
    private void setFileInfoWithHouseId(String fileId, String requestId, String room_all_data) {
        cn.valririo.util.LogUtil.debug("houseId = " + selectedHouseBean._id);
        cn.valririo.util.LogUtil.debug("selectedFileId 2= " + fileId);
        fileBean.requestId = requestId;
        com.alibaba.fastjson.JSONObject fileInfo = new com.alibaba.fastjson.JSONObject();
        fileInfo.put("requestId", requestId);
        if (!TextUtils.isEmpty(room_all_data)) {
            fileInfo.put("vrUrl", room_all_data);
        }
    }

    /**
     * Every redraw path in this activity goes through this delegate to the fragment.
     */
    private void showVRData() {
        frameAdapter.showVRData();
    }

    private void lookAchievementInfo() {
        // Opens the web viewer with the current fileBean.vrUrl passed as string_extra, which may
        // be empty if no query has succeeded.
        Intent intent1 = new Intent(activity, JiaVRSceneWebActivity.class);
        intent1.putExtra("string_extra", fileBean.vrUrl);
        startActivity(intent1);
    }

}
