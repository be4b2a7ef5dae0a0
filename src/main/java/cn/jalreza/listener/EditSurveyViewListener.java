/*
 * Base for the survey-editor listeners: it opens SurveyActivity with task 2 and view type 0 for a
 * house file and turns the matching SDK sync event into one app callback. The init overloads store
 * the context, identifiers, optional view, file id, option and handler. When no file id or option
 * is given, they default to "HOUSE_SURVEY" and an empty string. doit marks the listener complete
 * and starts the activity. onSdkEvent filters messages by _waitEvent and testLose, forwards the
 * event's error JSON or a fixed success message, and clears the flags. Subclasses override doit
 * and init to change the extras and inherit onSdkEvent.
 */
package cn.jalreza.listener;

import android.content.Context;
import android.content.Intent;

import cn.jalreza.lib.MJReqBean;
import cn.jalreza.lib.MJSdk;
import cn.jalreza.lib.SurveyActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class EditSurveyViewListener extends VerifyHouseIdListener {
    protected Context _contex;
    protected String _view;
    protected String _option;
    protected String _fileId;
    protected String _handler;

    /**
     * Leaves every field unset; the subclasses' constructors reach it implicitly and then call
     * their own init.
     */
    public EditSurveyViewListener() {
    }

    /**
     * Calls the six-argument init through dynamic dispatch, so a subclass that overrides it, as
     * EditDesignView2Listener does, changes what this constructor stores.
     */
    public EditSurveyViewListener(Context contex, String houseId, String idType, String view, String handler, MJSdk.CallBackToAppListener callback) {
        init(contex, houseId, idType, view, handler, callback);
    }

    public EditSurveyViewListener(Context contex, String houseId, String idType, String view, String fileId, String option, String handler, MJSdk.CallBackToAppListener callback) {
        init(contex, houseId, idType, view, fileId, option, handler, callback);
    }

    /**
     * This overload leaves _view unassigned, so doit omits the view extra when _view is still
     * null.
     */
    public void init(Context contex, String houseId, String idType, String handler, MJSdk.CallBackToAppListener callback) {
        _callback = callback;
        _contex = contex;
        _houseId = houseId;
        _idType = idType;
        _handler = handler;
        _option = "";
        _fileId = "HOUSE_SURVEY";
        _complete = false;
        _isSyncing = false;
    }

    public void init(Context contex, String houseId, String idType, String view, String handler, MJSdk.CallBackToAppListener callback) {
        _callback = callback;
        _contex = contex;
        _houseId = houseId;
        _idType = idType;
        _view = view;
        _option = "";
        _fileId = "HOUSE_SURVEY";
        _handler = handler;
        _complete = false;
        _isSyncing = false;
    }

    public void init(Context contex, String houseId, String idType, String view, String fileId, String option, String handler, MJSdk.CallBackToAppListener callback) {
        _callback = callback;
        _contex = contex;
        _houseId = houseId;
        _idType = idType;
        _view = view;
        _option = option;
        _fileId = fileId;
        _handler = handler;
        _complete = false;
        _isSyncing = false;
    }

    @Override
    protected boolean doit(){
        // _complete is set first, so onSdkEvent returns at once for every event after the launch.
        _complete = true;
        Intent i = new Intent(_contex, SurveyActivity.class);
        i.putExtra("task", 2);
        i.putExtra("houseId", _houseId);
        i.putExtra("idType", _idType);
        i.putExtra("fileId", _fileId);
        // The view extra is added only for a non-null, non-empty _view, so the activity gets no
        // "view" key rather than an empty one; option and handler are always put, even when null.
        if (_view != null && !_view.isEmpty())
        {
            i.putExtra("view", _view);
        }
        i.putExtra("option", _option);
        i.putExtra("viewType", 0);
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

            if (sdkDataTaskReady.optString("event").equals(_waitEvent)){
                // getJSONObject throws when "identifer" is absent, which ends in the catch with
                // the flags unchanged; testLose returning true also drops the event without
                // changing state.
                JSONObject identifer = sdkDataTaskReady.getJSONObject("identifer");
                if (testLose(identifer))
                {
                    return;
                }

                JSONObject exceptionError = sdkDataTaskReady.optJSONObject("exceptionError");
                // An absent exceptionError is read as an empty object, giving a zero code.
                if (exceptionError == null)
                {
                    exceptionError = new JSONObject();
                }
                message = exceptionError.toString();
                // Example: {"errorCode":5,"msg":"x"} is forwarded as that JSON; an absent object
                // or errorCode 0 is replaced by a DirecterCallBackConfig with errorCode -1 and a
                // fixed success text.
                int errorCode = exceptionError.optInt("errorCode");
                if (errorCode == 0)
                {
                    MJReqBean.DirecterCallBackConfig errorMsg = new MJReqBean.DirecterCallBackConfig();
                    errorMsg.errorCode = -1;
                    errorMsg.errorMessage = "同步数据成功！";
                    message = errorMsg.getString();
                }
                // Flags are cleared before the callback runs, so an event raised again during the
                // callback is ignored.
                _complete = true;
                _isSyncing = false;
                if (_callback != null)
                {
                    _callback.onEvent(message);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
