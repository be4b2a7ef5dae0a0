/*
 * Runs a two-stage manual sync for a house driven by SDK events. doit sends the house-file sync
 * request and records its async_cmd. onSdkEvent then handles the waited event and
 * "event_begin_sync_house". Positive error codes end the sync and are forwarded. When the file
 * stage finishes, it either ends, if only a single file was requested, or sends a photo-list sync
 * request and switches _waitEvent to that request's completion event. The second completion sends
 * the final success callback. _complete and _isSyncing together decide whether further events are
 * processed.
 */
package cn.jalreza.listener;

import cn.jalreza.lib.MJReqBean;
import cn.jalreza.lib.MJSdk;

import org.json.JSONException;
import org.json.JSONObject;

public class ManualSyncHousefileListener extends VerifyHouseIdListener {
    private String async_cmd;
    private boolean _singleFileSync;

    public ManualSyncHousefileListener(String houseId, String idType, boolean singleFileSync, MJSdk.CallBackToAppListener callback) {
        init(houseId, idType, singleFileSync, callback);
    }

    public void init(String houseId, String idType, boolean singleFileSync, MJSdk.CallBackToAppListener callback) {
        _callback = callback ;
        _houseId = houseId ;
        _idType = idType ;
        _singleFileSync = singleFileSync ;
        _complete = false ;
        _isSyncing = false;
    }

    @Override
    protected boolean doit() {
        MJReqBean.SdkManuaSyncFileReq req = new MJReqBean.SdkManuaSyncFileReq();
        if (_idType.equals("_id")) {
            req.identifer._id = _houseId ;
        } else {
            req.identifer.contractNo = _houseId ;
        }
        // async_cmd takes the value the new request bean already carries. onSdkEvent compares
        // against it to tell the file stage's completion from the photo-list stage.
        async_cmd = req.async_cmd ;
        String reqJson = req.getString();

        String responseJson = MJSdk.getInstance().Execute(reqJson);
        return doitResult(responseJson);
    }

    @Override
    public boolean doitResult(String responseJson) {
        return super.doitResult(responseJson);
    }


    @Override
    public void onSdkEvent(String eventJson) {
        // Both flags are checked here, unlike in sibling listeners, so events are still processed
        // while _isSyncing is true even if _complete is set.
        if (_complete == true && _isSyncing == false) {
            return ;
        }

        try {
            JSONObject obj = new JSONObject(eventJson);
            if (obj.has("event") == false) {
                return ;
            }

            JSONObject sdkCallBack ;
            String event = obj.optString("event");// SDK事件通知
            // Only the awaited event and the sync-begin notice get past here; every other event is
            // silently ignored.
            if (event.equals(_waitEvent) || event.equals("event_begin_sync_house")) {
                // If the file-stage event carries an identifer that testLose rejects, the app gets
                // code 2006 and the flags are left as they were. A missing identifer makes
                // getJSONObject throw, and the exception handler below only logs it.
                if (event.equals(async_cmd) && testLose(obj.getJSONObject("identifer"))) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    config.errorCode = 2006;
                    config.errorMessage = "手动同步失败，身份信息不对！";
                    _callback.onEvent(config.getString());
                    return ;
                }

                sdkCallBack = obj.optJSONObject("exceptionError");
                if (sdkCallBack == null) sdkCallBack = new JSONObject();
                int errorCode = sdkCallBack.optInt("errorCode");

                // Only positive codes count as failures. Zero or negative codes fall through to
                // the event-specific branches.
                if (errorCode > 0) {
                    _complete = true;
                    _isSyncing = false;
                    if (_callback != null) {
                        _callback.onEvent(sdkCallBack.toString());
                    }
                    return ;
                }
                else if (event.equals("event_begin_sync_house")) {
                    // The begin notice with no error needs no action; the sync goes on waiting for
                    // _waitEvent.
                    return ;
                }
                else if (event.equals(_waitEvent)) {
                    // In single-file mode the file stage is the whole job, so the raw
                    // exceptionError object (possibly empty) is forwarded as the result.
                    if (_singleFileSync == true) {
                        _complete = true;
                        _isSyncing = false;
                        if (_callback != null) {
                            _callback.onEvent(sdkCallBack.toString());
                        }
                        return ;
                    }

                    if (_waitEvent.equals(async_cmd)) {
                        // 户型文件同步完成，继续请求同步照片列表
                        MJReqBean.SdkManuaSyncPhotoReq bean = new MJReqBean.SdkManuaSyncPhotoReq();
                        if (_idType.equals("_id")) {
                            bean.identifer._id = _houseId ;
                        } else {
                            bean.identifer.contractNo = _houseId ;
                        }
                        // The photo-list request names its element as "house_" plus the house key,
                        // whichever idType is in use.
                        bean.elementIdentifer = "house_" + _houseId;
                        bean.async_cmd = "event_sync_photo_list_complete";//照片列表事件通知
                        String reqJson = bean.getString();

                        String responseJson = MJSdk.getInstance().Execute(reqJson);
                        JSONObject responseObj = new JSONObject(responseJson);
                        errorCode = responseObj.optInt("errorCode");
                        // Here the failure comes from the synchronous reply of the photo-list
                        // request, not from an event, and that raw reply is forwarded to the app.
                        if (errorCode > 0) {
                            _complete = true ;
                            _isSyncing = false;
                            if (_callback != null) {
                                _callback.onEvent(responseJson);
                            }
                        } else {
                            //修改等待事件，照片列表同步完成后再回调这里
                            _waitEvent = bean.async_cmd ;
                        }
                    } else {
                        // This is the photo-list completion, because _waitEvent was switched away
                        // from async_cmd earlier, so the whole two-stage sync ends with code 0.
                        _complete = true ;
                        _isSyncing = false;
                        if (_callback != null) {
                            MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                            config.errorCode = 0;
                            config.errorMessage = "手动同步完成.";
                            String jsonStr = config.getString();

                            _callback.onEvent(jsonStr);
                        }
                    }
                }
                else if (_callback != null) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    config.errorCode = -300;
                    config.errorMessage = "异步返回异常！";
                    _callback.onEvent(config.getString());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
