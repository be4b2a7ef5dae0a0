/*
 * Requests a manual forced upload of one photo type for a house, then waits for an SDK event to
 * report the outcome to the app. doit builds the request with photoType and async_cmd and returns
 * the inherited doitResult on the synchronous reply. onSdkEvent handles only the event named in
 * the inherited _waitEvent. If that event is "event_sync_house_complete", it runs doit. For any
 * other matching event it sends the app one DirecterCallBackConfig and marks the listener
 * complete.
 */
package cn.jalreza.listener;

import cn.jalreza.lib.MJReqBean;
import cn.jalreza.lib.MJSdk;

import org.json.JSONException;
import org.json.JSONObject;

public class ManualForceUploadPhotoListener extends VerifyHouseIdListener {
    protected String _photoType;
    private String _async_cmd;

    public ManualForceUploadPhotoListener(String houseId, String idType, String photoType, String async_cmd, MJSdk.CallBackToAppListener callback) {
        init(houseId, idType, photoType, async_cmd, callback);
    }

    public void init(String houseId, String idType, String photoType, String async_cmd, MJSdk.CallBackToAppListener callback) {
        _callback = callback ;
        _houseId = houseId ;
        _idType = idType ;
        _photoType = photoType ;
        _async_cmd = async_cmd ;
        _complete = false ;
        _isSyncing = false;
    }

    @Override
    protected boolean doit() {
        MJReqBean.SdkManuaForceUploadPhotoReq req = new MJReqBean.SdkManuaForceUploadPhotoReq();
        if (_idType.equals("_id")) {
            req.identifer._id = _houseId ;
        } else {
            req.identifer.contractNo = _houseId ;
        }
        req.photoType = _photoType ;
        req.async_cmd = _async_cmd ;
        String reqJson = req.getString();

        String responseJson = MJSdk.getInstance().Execute(reqJson);
        return doitResult(responseJson);
    }

    @Override
    public void onSdkEvent(String eventJson) {
        // Once complete, later events are ignored, so the app gets at most one result per init.
        if (_complete == true) {
            return ;
        }

        try {
            JSONObject obj = new JSONObject(eventJson);
            if (obj.has("event") == false) {
                return ;
            }

            String event = obj.optString("event");// SDK事件通知
            if (event.equals(_waitEvent)) {
                // Here the house sync has finished, so the upload request is sent now instead of
                // reporting; _complete stays false and a later matching event still reaches the
                // branch below.
                if (_waitEvent.equals("event_sync_house_complete")) {
                    do {
                        doit();
                    } while(false);
                } else {
                    if (_callback != null) {
                        // A matching event without exceptionError counts as code 0.
                        JSONObject sdkCallBack = obj.optJSONObject("exceptionError");
                        if (sdkCallBack == null) sdkCallBack = new JSONObject();
                        int errorCode = sdkCallBack.optInt("errorCode");
                        // For example, an exceptionError with errorCode 0 or no exceptionError at
                        // all yields the fixed completion text naming _photoType, while errorCode
                        // 5 forwards the SDK's own errorMessage with code 5.
                        String errorMessage = errorCode == 0 ? "手动强制上传" + _photoType + "照片完成" : sdkCallBack.optString("errorMessage");

                        // 通知APP
                        MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                        config.errorCode = errorCode;
                        config.errorMessage = errorMessage;
                        String jsonStr = config.getString();
                        _callback.onEvent(jsonStr);
                    }
                    // Completion is recorded even when no callback is set, so later events are
                    // still ignored.
                    _complete = true ;
                    _isSyncing = false;
                }
            }
        } catch (JSONException e) {
            // Malformed event JSON is only logged and the flags stay unchanged, so a later valid
            // event can still finish the listener.
            e.printStackTrace();
        }
    }
}
