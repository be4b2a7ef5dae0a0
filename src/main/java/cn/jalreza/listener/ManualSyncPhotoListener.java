/*
 * Requests a manual sync of one photo type's list for a house and reports the result when the
 * awaited SDK event arrives. doit fills the house key, photoType, async_cmd and an element
 * identifier, runs the request, and returns the inherited doitResult. onSdkEvent handles only the
 * event named in _waitEvent. If that event is "event_sync_house_complete", it runs doit. Any other
 * matching event sends the app one result and marks the listener complete, after which later
 * events are ignored.
 */
package cn.jalreza.listener;

import cn.jalreza.lib.MJReqBean;
import cn.jalreza.lib.MJSdk;

import org.json.JSONException;
import org.json.JSONObject;

public class ManualSyncPhotoListener extends VerifyHouseIdListener {
    protected String _photoType;
    private String _async_cmd;

    public ManualSyncPhotoListener(String houseId, String idType, String photoType, String async_cmd, MJSdk.CallBackToAppListener callback) {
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
        MJReqBean.SdkManuaSyncPhotoReq req = new MJReqBean.SdkManuaSyncPhotoReq();
        if (_idType.equals("_id")) {
            req.identifer._id = _houseId ;
        } else {
            req.identifer.contractNo = _houseId ;
        }
        req.photoType = _photoType ;
        req.async_cmd = _async_cmd ;
        // The element identifier is "screenshot_" plus the house key for the "screenshot" type and
        // "house_" plus the key for every other type. A null _photoType throws here.
        if (_photoType.equals("screenshot")) {
            req.elementIdentifer = "screenshot_" + _houseId;
        } else {
            req.elementIdentifer = "house_" + _houseId;
        }
        String reqJson = req.getString();

        String responseJson = MJSdk.getInstance().Execute(reqJson);
        return doitResult(responseJson);
    }

    @Override
    public void onSdkEvent(String eventJson) {
        // Completion is one-way until init resets it, so only the first matching result event is
        // reported.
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
                // Once the house sync has finished, the photo-list request is sent now and the
                // listener keeps waiting; no app callback happens on this path.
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
                        // For example, an event without exceptionError gives code 0 and the fixed
                        // completion text naming _photoType, while errorCode 3 passes on the SDK's
                        // errorMessage with code 3.
                        String errorMessage = errorCode == 0 ? "手动同步" + _photoType + "列表完成" : sdkCallBack.optString("errorMessage");

                        // 通知APP
                        MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                        config.errorCode = errorCode;
                        config.errorMessage = errorMessage;
                        String jsonStr = config.getString();
                        _callback.onEvent(jsonStr);
                    }
                    // The flags are set whether or not a callback exists, so later events return
                    // at the first check.
                    _complete = true ;
                    _isSyncing = false;
                }
            }
        } catch (JSONException e) {
            // Unparsable event text is only logged and the state is left as it was, so the
            // listener can still complete on a later event.
            e.printStackTrace();
        }
    }
}
