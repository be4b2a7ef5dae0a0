/*
 * Asks the SDK to manually sync one named list, then reports the result when the event named in
 * _waitEvent arrives. Unlike the house-based listeners, it sends no house identifier: the request
 * carries only the list name and async_cmd. The first matching event sends the app a
 * DirecterCallBackConfig and sets _complete, so later events are ignored until init runs again.
 */
package cn.jalreza.listener;

import cn.jalreza.lib.MJReqBean;
import cn.jalreza.lib.MJSdk;

import org.json.JSONException;
import org.json.JSONObject;

public class ManualSyncHouseListListener extends VerifyHouseIdListener {
    private String _listName;
    private String _async_cmd;
    public ManualSyncHouseListListener(String listName, String async_cmd, MJSdk.CallBackToAppListener callback) {
        init(listName, async_cmd, callback);
    }

    @Override
    public void init(String listName, String async_cmd, MJSdk.CallBackToAppListener callback) {
        _callback = callback ;
        _listName = listName ;
        _async_cmd = async_cmd ;
        _complete = false ;
        _isSyncing = false;
    }

    @Override
    protected boolean doit() {
        MJReqBean.SdkManuaSyncReq req = new MJReqBean.SdkManuaSyncReq();
        req.name = _listName ;
        req.async_cmd = _async_cmd ;
        String reqJson = req.getString();

        String responseJson = MJSdk.getInstance().Execute(reqJson);
        return doitResult(responseJson);
    }

    @Override
    public void onSdkEvent(String eventJson) {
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
                // The error carried in the event's exceptionError is passed on to the app as errorCode.
                JSONObject exceptionError = obj.optJSONObject("exceptionError");
                // A missing exceptionError counts as success (0). Any errorCode, including a
                // negative one, turns the message into the failure text.
                int error = exceptionError == null ? 0 : exceptionError.optInt("errorCode");
                if (_callback != null) {
                    // 通知APP
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    config.errorCode = error;
                    // For example, error 0 yields the completion text built around _listName, and
                    // any non-zero error yields the failure text with that code.
                    config.errorMessage = "手动同步" + _listName + (error == 0 ? "列表完成" : "列表失败");
                    String jsonStr = config.getString();
                    _callback.onEvent(jsonStr);
                }
                // The flags are cleared even without a callback, so one matching event always ends
                // this sync.
                _complete = true;
                _isSyncing = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
