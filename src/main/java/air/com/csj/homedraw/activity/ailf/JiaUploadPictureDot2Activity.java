/*
 * Hosts a single VR upload list fragment in a view pager and drives three remote steps for one
 * house: editing the house survey through MJSdk, uploading the VR data that the editor returns,
 * and creating and polling a VR scene task over HTTP. The survey-edit callback and the upload
 * callbacks do not change the screen themselves. Each posts a what code to mHandler, and its
 * handleMessage turns that code into a toast, the upload request, a task query or a refresh of the
 * fragment. State is shared through the inherited selectedHouseBean, fileBean and activity fields,
 * and through per-house values kept in SPRoomVRUtil. initViewDisplayHead must run first, because
 * the Edit button and every callback read selectedHouseBean, fileBean or frameAdapter.
 */
package air.com.csj.homedraw.activity.ailf;

import air.com.csj.homedraw.R;
import air.com.csj.homedraw.activity.JiaVRSceneWebActivity;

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
import cn.valririo.common.Config;
import cn.valririo.common.LogUtil;
import cn.valririo.fragment.MeasureRoomVRListUploadDot2Fragment;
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

/**
 * Reads the house and file beans from the launching Intent, queries the house's files, and lets
 * the Edit button open the survey editor. Every later step hands its result to mHandler by a what
 * code.
 */
public class JiaUploadPictureDot2Activity extends JiaTakePictureActivity{
    /**
     * These what codes are only compared inside MyHandler.handleMessage, so each value only has to
     * differ from the others in this group.
     */
    private final int MJ_EDIT_AND_UPLOAD_VR_WHAT = 250; //编辑并上传VR
    private final int MJ_EDIT_AND_UPLOAD_WAIT_VR_WHAT = 251; //还有房间未布置机位或未完成上传
    private final int MJ_VR_STREET_URL_WHAT = 230; //VR拍摄和街景
    private final int MJ_VR_SCENE_DATA_SAME_WHAT = 270; //VR拍摄点交互成功后，数据重复。
    private final int MJ_EDIT_AND_UPLOAD_VR_FAIL_WHAT = 280; //编辑并上传VR失败
    private final int MJ_EDIT_AND_UPLOAD_VR_CMP_WHAT = 260; //编辑并上传VR完成
    private final int MJ_EDIT_VR_WHAT = 220; //编辑VR
    public final int OPEN_SOS_HELP_WHAT = 131;//客服帮助
    public final int FAIL_WHAT = 21; //请求失败

    /**
     * Set in builderVR's success branch: true when the requestId returned by the server differs
     * from the one saved for this house, false when they match.
     */
    public boolean requestIdChanged;
    /**
     * Written only by the -1207 branch of the edit callback, and only when runFileId is non-empty,
     * so it keeps its earlier value otherwise.
     */
    public String selectedFileId;

    /**
     * Holds exactly one entry, frameAdapter, which is the only page of measure_content.
     */
    public List<Fragment> mFragments;
    /**
     * The handler and showVRData call testVRParams, isUploadVrFail and showVRData on this
     * fragment, so it must exist before any message arrives.
     */
    public MeasureRoomVRListUploadDot2Fragment frameAdapter;
    public ActivityViewHolder viewHolder = new ActivityViewHolder();
    public class ActivityViewHolder extends TitleViewHolder{
        /**
         * The view pager that receives the fragment adapter built in initView.
         */
        MainActivityViewPager measure_content;
    }

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }


    @Override
    protected void initViewDisplayHead()
    {
        // selectedHouseBean must be present in the Intent, because its _id is read a few lines
        // below and again by every later request.
        selectedHouseBean = (MJHouseBean)getIntent().getSerializableExtra("houseBean");
        fileBean = (JiaHouseModuleBean) getIntent().getSerializableExtra("fileBean");
        designId = getIntent().getStringExtra("designId");
        hitType = getIntent().getStringExtra("hitType");
        viewHolder.mjsdk_head_title.setText("场景识别");
        viewHolder.mjsdk_nav_right_txt.setVisibility(View.VISIBLE);
        viewHolder.mjsdk_nav_right_txt.setText("编辑");
        // Cleared before the asynchronous query. It stays null if the query fails, returns a
        // non-zero errorCode or returns an empty files string.
        houseModuleList = null;
        getHouseBaseInfo(selectedHouseBean._id);
        initView();
    }
    @Override
    protected void initView(){
        mFragments = new ArrayList<>();
        frameAdapter = MeasureRoomVRListUploadDot2Fragment.newInstance();
        mFragments.add(frameAdapter);
        // The adapter is given the support fragment manager and the one-element list, so the pager
        // shows only frameAdapter.
        viewHolder.measure_content.setAdapter(new MainActivityTabFragmentAdapter(getSupportFragmentManager(), mFragments));
    }
    @Override
    protected void initListener()
    {
        viewHolder.mjsdk_nav_right_txt.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Opens the editor for the survey_vr_scene_view file type. The empty extraJson is
                // replaced inside eidtMeasure by a default that allows creation.
                eidtMeasure("survey_vr_scene_view", "", false);
            }
        });
    }

    /**
     * 获取房间的基础信息，请求应结束后，刷新房间详情页面的信息
     * @param houseId 房屋id
     */
    private void getHouseBaseInfo(String houseId) {
        // Looks the house up by its _id. On errorCode 0 the callback parses result.files into
        // houseModuleList. A missing result, or an empty files value, leaves the list unchanged.
        MJSdk.startQueryHouseFiles(houseId, "_id", new MJSdk.CallBackToAppListener() {
            @Override
            public void onEvent(String result) {
                LogUtil.trace("startQueryHouseFiles onEvent= " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optInt("errorCode") == 0) {
                        JSONObject jsonResult = jsonObject.optJSONObject("result");
                        if (jsonResult == null) return;
                        String files = jsonResult.optString("files");
                        if (!TextUtils.isEmpty(files)) {
                            houseModuleList = com.alibaba.fastjson.JSONObject.parseArray(files, JiaHouseModuleBean.class);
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
     * 使用绘图协议进入编辑模式
     */
    private void eidtMeasure(String fileType, String extraJson, boolean isAddRoom) {
        // extraJson must not be null, because isEmpty is called on it. An empty value becomes
        // {"permitCreated":true}.
        if (extraJson.isEmpty()) {
            com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
            jsonObject.put("permitCreated", true);
            extraJson = jsonObject.toJSONString();
        }
        // The editor reports back through errorCode. Code -1207 carries the edited data, -1200 a
        // help URL, and -200 repeated data. The codes -1300, -1001, -1000 and 0 post nothing, and
        // any other code is shown as a failure message.
        MJSdk.editSurveyViewWithHouseId(activity, selectedHouseBean._id, "_id", fileType, "HOUSE_SURVEY", extraJson, new MJSdk.CallBackToAppListener() {
            @Override
            public void onEvent(String result) {
                LogUtil.trace("editSurveyViewWithHouseId onEvent= " + result);
                try {
                    JSONObject resultObj = new JSONObject(result);
                    int errorCode = resultObj.optInt("errorCode");
                    String errorMsg = resultObj.optString("errorMessage");
                    Message msg = mHandler.obtainMessage();
                    // A reply without a result gets an empty object. In the -1207 branch,
                    // getString then throws JSONException, which the catch below absorbs, so no
                    // message is posted.
                    JSONObject data = resultObj.has("result") ? resultObj.getJSONObject("result") : new JSONObject();
                    switch (errorCode) {
                        // When isFull is true, the output object goes to the handler as a string
                        // and is later uploaded. When it is false, the handler only shows a toast
                        // saying some rooms are not finished.
                        case -1207: {
                            String runFileId = data.getString("runFileId");
                            if (!TextUtils.isEmpty(runFileId)){
                                selectedFileId = runFileId;
                            }
                            // getBoolean throws JSONException when isFull is absent, which ends
                            // the callback with no message.
                            boolean isFull = Boolean.valueOf(data.getBoolean("isFull"));
                            if (isFull) {
                                String jsonStr = data.getJSONObject("output").toString();
                                msg.obj = jsonStr;
                                msg.what = MJ_EDIT_AND_UPLOAD_VR_WHAT;
                                mHandler.sendMessage(msg);
                            } else {
                                mHandler.sendEmptyMessage(MJ_EDIT_AND_UPLOAD_WAIT_VR_WHAT);
                            }
                        }
                        break;
                        case -1200: {
                            msg.what = OPEN_SOS_HELP_WHAT;
                            Bundle bundle = new Bundle();
                            // The help URL travels in the message's Bundle under "url", where
                            // OPEN_SOS_HELP_WHAT reads it.
                            bundle.putString("url", resultObj.optJSONObject("result").optString("url"));
                            msg.setData(bundle);
                            mHandler.sendMessage(msg);
                        }
                        break;
                        case -1300:
                        case -1001:
                        case -1000: {

                        }
                        break;
                        case -200: {
                            mHandler.sendEmptyMessage(MJ_VR_SCENE_DATA_SAME_WHAT);
                        }
                        break;
                        case 0:
                            break;
                        default: {
                            msg.what = FAIL_WHAT;
                            Bundle bundle = new Bundle();
                            // A positive code shows the generic retry text, followed by a comma
                            // and errorMsg when errorMsg is non-empty. For example, code 3 with
                            // errorMsg "x" shows the retry text and then "，x". A negative code
                            // that is not listed shows errorMsg alone, which may be empty.
                            if(errorCode > 0) {
                                bundle.putString("message", "编辑量尺失败，请重试" + (TextUtils.isEmpty(errorMsg) ? "" : ("，" + errorMsg)));
                            } else {
                                bundle.putString("message", errorMsg);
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
     * The callbacks above post what codes to this handler, and it turns each code into a UI
     * action. Unknown codes are ignored.
     */
    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MJ_EDIT_AND_UPLOAD_WAIT_VR_WHAT:{
                    ToastUtil.longToast(activity, "还有房间未布置机位或未完成上传！");
                }
                break;
                case MJ_EDIT_AND_UPLOAD_VR_WHAT: {
                    // The house is marked as having VR data to update before the upload starts,
                    // whatever the upload's outcome.
                    SPRoomVRUtil.getInstance(activity).saveVrUpdateDataState(selectedHouseBean._id, true);
                    String vrJsonStr = (String) msg.obj;
                    // The upload is asynchronous. Its outcome arrives later as
                    // MJ_EDIT_AND_UPLOAD_VR_CMP_WHAT or MJ_EDIT_AND_UPLOAD_VR_FAIL_WHAT.
                    editAndUploadVrData(vrJsonStr);
                }
                break;
                // the repeated-data case is also handled as an upload failure
                case MJ_VR_SCENE_DATA_SAME_WHAT:{
                    // With no break, MJ_VR_SCENE_DATA_SAME_WHAT runs testVRParams, then sets
                    // isUploadVrFail and refreshes.
                    frameAdapter.testVRParams();
                }
                case MJ_EDIT_AND_UPLOAD_VR_FAIL_WHAT:{
                    // The failure flag is set before the refresh, so showVRData sees the failed
                    // state.
                    frameAdapter.isUploadVrFail = true;
                    showVRData();
                }
                break;
                case MJ_EDIT_AND_UPLOAD_VR_CMP_WHAT: {
                    showVRData();
                }
                break;
                case MJ_EDIT_VR_WHAT: {
                    showVRData();
                }
                break;
                case MJ_VR_STREET_URL_WHAT: {
                    // Posted only after builderVR gets SUCCESS and has stored the new requestId in
                    // fileBean, which queryVRResult then sends.
                    queryVRResult();
                }
                break;
                case OPEN_SOS_HELP_WHAT: {
                    String url = msg.getData().getString("url");
                    IntentUtil.getInstance().toJiaSosHelpActivitys(activity, url);
                }
                break;
                case FAIL_WHAT: {
                    // The progress dialog is hidden before the message is shown. The message can
                    // be empty when a negative code came with no errorMessage.
                    hideProgressDialog();
                    String message = msg.getData().getString("message");
                    com.jalreza.utils.ToastUtil.showMessage(message);
                }
                break;
                default:
            }
        }
    }
    /**
     * Created with Handler's no-argument constructor while the activity is built, so it uses the
     * looper of that thread.
     */
    JiaUploadPictureDot2Activity.MyHandler mHandler = new JiaUploadPictureDot2Activity.MyHandler();

    /**
     * 将VR编辑数据提交服务端。
     * @param dataJson VR编辑数据
     */
    private void editAndUploadVrData(String dataJson) {
        // The body is the output JSON string from the editor's -1207 result, passed through
        // unchanged.
        JiaEditAndUploadVRRequest request = new JiaEditAndUploadVRRequest();
        request.setBody(dataJson);
       new JiaBaseAsyncHttpTask(activity,request){
            @Override
            public void onError(String statusCode, String message) {
                ToastUtil.longToast(activity,message);
                // After an error, the server's message is shown and the failure path runs, which
                // marks frameAdapter as failed and refreshes it.
                mHandler.sendEmptyMessage(MJ_EDIT_AND_UPLOAD_VR_FAIL_WHAT);
            }

            @Override
            public void onNormal(JiaBaseResponse baseResponse, String response, String rawResponse) {
                // The base handling runs first. The completion message is then posted with no
                // check of baseResponse's content.
                super.onNormal(baseResponse, response, rawResponse);
                Message msg = mHandler.obtainMessage();
                msg.what = MJ_EDIT_AND_UPLOAD_VR_CMP_WHAT;
                mHandler.sendMessage(msg);
            }
       };
    }

    /**
     * 创建任务
     */
    private void builderVR() {

        // Builds the task body {"data":{"scene_id":<frameAdapter.sceneId>},"type":5}, which is
        // posted as JSON with a token header to ALIBABA_VR_URL_1.
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        com.alibaba.fastjson.JSONObject dataObject = new com.alibaba.fastjson.JSONObject();
        dataObject.put("scene_id", frameAdapter.sceneId);
        jsonObject.put("data", dataObject);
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
                        hideProgressDialog();
                        // A null exception or message, or text naming a failed connection, route
                        // or host lookup, shows the network error string. Any other exception
                        // shows the unknown error string.
                        if (null == e || e.getMessage() == null || e.getMessage().contains("Failed to connect to") || e.getMessage().contains("No route to host") || e.getMessage().contains("No address associated with hostname")) {
                            ToastUtil.longToast(activity, getString(R.string.network_error));
                        } else {
                            ToastUtil.longToast(activity, getString(R.string.unknown_error));
                        }
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        hideProgressDialog();
                        cn.valririo.util.LogUtil.debug("response = " + response);
                        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(response);
                        String errCode = jsonObject.getString("errCode");
                        if (TextUtils.equals(errCode, "SUCCESS")) {
                            String requestId = jsonObject.getString("requestId");
                            // The comparison must come before saveRequestId. Otherwise the stored
                            // id would already equal the new one. Example: stored "a" and returned
                            // "b" give requestIdChanged true, then "b" is stored. A missing
                            // requestId would throw on equals.
                            if (!requestId.equals(SPRoomVRUtil.getInstance(activity).getRequestId(selectedHouseBean._id))) {
                                requestIdChanged = true;
                            } else {
                                requestIdChanged = false;
                            }
                            SPRoomVRUtil.getInstance(activity).saveRequestIdState(selectedHouseBean._id, requestIdChanged);
                            SPRoomVRUtil.getInstance(activity).saveRequestId(selectedHouseBean._id, requestId);
                            fileBean.requestId = requestId;
                            // Sends the local broadcast action_look_achievement_info, then
                            // schedules the task-progress query through the handler.
                            Intent i_look_achievement_info = new Intent("action_look_achievement_info");
                            LocalBroadcastManager.getInstance(activity).sendBroadcast(i_look_achievement_info);
                            mHandler.sendEmptyMessage(MJ_VR_STREET_URL_WHAT);
                        } else {

                            ToastUtil.longToast(activity, jsonObject.getString("errMsg"));
                        }

                    }
                });
    }

    /**
     * 查看任务进度
     */
    private void queryVRResult() {

        // Builds {"data":{"scene_id":…,"requestId":…}}, using the requestId that builderVR stored
        // in fileBean.
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        com.alibaba.fastjson.JSONObject dataObject = new com.alibaba.fastjson.JSONObject();
        dataObject.put("scene_id", frameAdapter.sceneId);
        dataObject.put("requestId", fileBean.requestId);
        jsonObject.put("data", dataObject);
        String jsonString = jsonObject.toJSONString();
        cn.valririo.util.LogUtil.debug("jsonObject.toJSONString() = " + jsonString);
        OkHttpUtils.postString().mediaType(MediaType.parse("application/json; charset=utf-8"))
                .tag(activity)
                .addHeader("token", "YOUR_VR_API_TOKEN")
                .url(Config.ALIBABA_VR_URL_2)
                .content(jsonString)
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
                        activity.hideProgressDialog();
                        if (null == e || e.getMessage() == null || e.getMessage().contains("Failed to connect to") || e.getMessage()
                                .contains("No route to host") || e.getMessage().contains("No address associated with hostname")) {
                            ToastUtil.longToast(activity, getString(R.string.network_error));
                        } else {
                            ToastUtil.longToast(activity, getString(R.string.unknown_error));
                        }
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        cn.valririo.util.LogUtil.debug("response = " + response);
                        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(response);
                        String errCode = jsonObject.getString("errCode");
                        // requestId is read before errCode is checked, but it is only stored when
                        // the reply is SUCCESS.
                        String requestId = jsonObject.getString("requestId");
                        if (TextUtils.equals(errCode, "SUCCESS")) {
                            //存储
                            SPRoomVRUtil.getInstance(activity).saveRequestId(selectedHouseBean._id, requestId);
                            com.alibaba.fastjson.JSONObject dataJson = jsonObject.getJSONObject("data");
                            // A SUCCESS reply without a data object changes nothing and does not
                            // refresh the fragment.
                            if (dataJson != null) {
                                // algoData arrives as a string with HTML-escaped quotes. For
                                // example, {&quot;scene_url&quot;:…} becomes {"scene_url":…} and
                                // is then parsed. A missing "algoData" would throw here.
                                String algoDataStr = dataJson.getString("algoData").replace("&quot;", "\"");
                                com.alibaba.fastjson.JSONObject algoDataJson = com.alibaba.fastjson.JSONObject.parseObject(algoDataStr);
                                String vrUrl = algoDataJson.getString("scene_url");
                                // The scene URL is kept on fileBean, the house's changed-request
                                // flag is cleared, and the URL is broadcast under string_extra
                                // before the file info is updated.
                                fileBean.vrUrl = vrUrl;
                                SPRoomVRUtil.getInstance(activity).saveRequestIdState(selectedHouseBean._id, false);
                                Intent i_task_achievement_list = new Intent("action_task_achievement_list");
                                i_task_achievement_list.putExtra("string_extra", vrUrl);
                                LocalBroadcastManager.getInstance(activity).sendBroadcast(i_task_achievement_list);
                                setFileInfoWithHouseId(fileBean._id, requestId, vrUrl);
                            }
                        } else {
                            // On failure, the toast is skipped only when fileBean already has both
                            // a vrUrl and a requestId. In either case, the fragment is then
                            // refreshed.
                            if (!TextUtils.isEmpty(fileBean.vrUrl) && !TextUtils.isEmpty(fileBean.requestId)) {
                            } else {
                                ToastUtil.longToast(activity, jsonObject.getString("errMsg"));
                            }
                            //返回当前页面
                            showVRData();
                        }
                    }
                });

    }
    /**
     * Stores requestId on fileBean and builds {"requestId":…,"vrUrl":…}, leaving out vrUrl when it
     * is empty.
     */
    private void setFileInfoWithHouseId(String fileId, String requestId, String vrUrl) {
        cn.valririo.util.LogUtil.debug("houseId = " + selectedHouseBean._id);
        cn.valririo.util.LogUtil.debug("selectedFileId 2= " + fileId);
        fileBean.requestId = requestId;
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("requestId", requestId);
        if (!TextUtils.isEmpty(vrUrl)) {
            jsonObject.put("vrUrl", vrUrl);
        }
    }
    /**
     * Delegates the refresh to the one fragment, so frameAdapter must already be created by
     * initView.
     */
    private void showVRData() {
        frameAdapter.showVRData();
    }


    /**
     * Opens the scene viewer with fileBean.vrUrl under string_extra, the same extra key used by
     * the task broadcast.
     */
    private void lookAchievementInfo() {
        Intent intent = new Intent(activity,JiaVRSceneWebActivity.class);
        intent.putExtra("string_extra",fileBean.vrUrl);
        startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_main_upload;
    }
}
