/*
 * Opens SurveyActivity with task 7 for a house's overall view and reports the matching SDK sync
 * event to the app callback. doit forwards all stored strings as Intent extras and marks the
 * listener complete. onSdkEvent acts only while the listener is incomplete: it matches the event
 * name against _waitEvent and the identifier through testLose. It then makes the callback payload
 * from the event's error object or a fixed success message. The no-argument constructor leaves
 * every field unset until init is called.
 */
package cn.jalreza.listener;

import android.content.Context;
import android.content.Intent;

import cn.jalreza.lib.MJReqBean;
import cn.jalreza.lib.MJSdk;
import cn.jalreza.lib.SurveyActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class EditOverallViewListener extends VerifyHouseIdListener {
    protected Context _contex;
    protected String _layoutType;
    protected String _view;
    protected String _fileId;
    protected String _option;
    protected String _handler;

    public EditOverallViewListener() {
    }

    public EditOverallViewListener(Context contex, String houseId, String idType, String view, String fileId, String layoutType, String option, String handler, MJSdk.CallBackToAppListener callback) {
        init(contex, houseId, idType, view, fileId, layoutType, option, handler, callback);
    }

    public void init(Context contex, String houseId, String idType, String view, String fileId, String layoutType, String option, String handler, MJSdk.CallBackToAppListener callback) {
        _callback = callback;
        _contex = contex;
        _houseId = houseId;
        _view = view;
        _fileId = fileId;
        _layoutType = layoutType;
        _idType = idType;
        _option = option;
        _handler = handler;
        _complete = false;
        _isSyncing = false;
    }

    @Override
    protected boolean doit(){
        // Because _complete is set here, onSdkEvent below returns at once for every event after a
        // launch; it can deliver only an event that arrives before doit runs.
        _complete = true;
        Intent i = new Intent(_contex, SurveyActivity.class);
        i.putExtra("task", 7);
        i.putExtra("houseId", _houseId);
        i.putExtra("idType", _idType);
        i.putExtra("fileId", _fileId);
        i.putExtra("layoutType", _layoutType);
        i.putExtra("view", _view);
        i.putExtra("option", _option);
        i.putExtra("handler", _handler);
        _contex.startActivity(i);

        return true;
    }


    @Override
    public void onSdkEvent(String message){
        if (_complete)
        {
            return;
        }
        try {
            JSONObject sdkDataTaskReady = new JSONObject(message);
            if (!sdkDataTaskReady.has("event"))
            {
                return;
            }

            // A message without "event" returns early, and an event other than _waitEvent is
            // ignored without changing any state.
            if (sdkDataTaskReady.optString("event").equals(_waitEvent)){
                JSONObject identifer = sdkDataTaskReady.getJSONObject("identifer");
                // getJSONObject throws when "identifer" is missing, which ends in the catch; when
                // testLose returns true the event is dropped and the listener stays incomplete.
                if (testLose(identifer))
                {
                    return;
                }

                JSONObject exceptionError = sdkDataTaskReady.optJSONObject("exceptionError");
                // When exceptionError is absent the event is treated as carrying no error.
                if (exceptionError != null)
                {
                    message = exceptionError.toString();
                }
                // Example: exceptionError {"errorCode":3} is forwarded as that object's JSON. A
                // missing object, or errorCode 0, replaces the message with a
                // DirecterCallBackConfig holding errorCode -1 and a fixed success text.
                int errorCode = exceptionError != null ? exceptionError.optInt("errorCode") : 0;
                if (errorCode == 0)
                {
                    MJReqBean.DirecterCallBackConfig errorMsg = new MJReqBean.DirecterCallBackConfig();
                    errorMsg.errorCode = -1;
                    errorMsg.errorMessage = "同步数据成功！";
                    message = errorMsg.getString();
                }
                // Both flags are cleared before the callback, so repeated events are ignored; with
                // a null callback the result is dropped.
                _complete = true;
                _isSyncing = false;
                if (_callback != null)
                {
                    _callback.onEvent(message);
                }
            }
        } catch (JSONException e) {
            // A message that fails to parse only prints the stack trace and leaves both flags
            // unchanged.
            e.printStackTrace();
        }
    }
}
