/*
 * Starts the survey activity to create a house from a template file, then reports the result
 * through SDK events. doit packs the house key, idType, creation data, template file and the two
 * flags into an Intent extra set and launches SurveyActivity. onSdkEvent lets the SDK retarget
 * _waitEvent with a wait-continue code. It reports the awaited event to the app only when testLose
 * accepts the event's identifer.
 */
package cn.jalreza.listener;

import android.content.Context;
import android.content.Intent;

import cn.jalreza.lib.MJReqBean;
import cn.jalreza.lib.MJSdk;
import cn.jalreza.lib.SurveyActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class NewHouseFromTemplateFileListener extends VerifyHouseIdListener {
    /**
     * The Context is held so doit can build and start the Intent; it must be non-null when doit
     * runs.
     */
    private Context _contex;
    private boolean _toFind;
    private String _createData;
    private String _templateFile;
    private boolean _cleanMeasurement;
    public NewHouseFromTemplateFileListener(Context contex, String houseId, String idType, boolean toFind, String createData, String templateFile, boolean cleanMeasurement, MJSdk.CallBackToAppListener callback) {
        init( contex,  houseId,  idType,  toFind,  createData,  templateFile, cleanMeasurement, callback);
    }

    public void init(Context contex, String houseId, String idType, boolean toFind, String createData, String templateFile, boolean cleanMeasurement, MJSdk.CallBackToAppListener callback) {
        _callback = callback ;
        _contex = contex;
        _houseId = houseId ;
        _idType = idType ;
        _toFind = toFind;
        _createData = createData;
        _templateFile = templateFile;
        _cleanMeasurement = cleanMeasurement;
        _complete = false ;
        _isSyncing = false;
    }

    @Override
    protected boolean doit() {
        // _complete is set before the activity starts, so onSdkEvent returns at its first check
        // from here on until init clears the flag.
        _complete = true ;
        Intent intent = new Intent(_contex, SurveyActivity.class);
        intent.putExtra("task", 5);
        intent.putExtra("houseId", _houseId);
        intent.putExtra("idType", _idType);
        intent.putExtra("createData", _createData);
        intent.putExtra("templateFile", _templateFile);
        intent.putExtra("cleanMeasurement", _cleanMeasurement);
        intent.putExtra("toFind", _toFind);
        _contex.startActivity(intent);
        return true;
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

            JSONObject sdkCallBack = obj.optJSONObject("exceptionError");
            if (sdkCallBack == null) sdkCallBack = new JSONObject();
            int errorCode = sdkCallBack.optInt("errorCode");
            // A wait-continue code with a waitEvent field only changes which event is awaited;
            // nothing is reported and the listener stays open.
            if (errorCode == MJReqBean.CALLBACK_WAIT_CONTINUE && obj.has("waitEvent")) {
                _waitEvent = obj.optString("waitEvent");
                return ;
            }

            String event = obj.optString("event");// SDK事件通知
            if (event.equals(_waitEvent)) {
                // An event whose identifer testLose rejects is dropped without a callback, and the
                // flags stay unchanged so a later matching event can still finish. A missing
                // identifer throws and is only logged.
                if (testLose(obj.getJSONObject("identifer"))) {
                    return;
                }
                String eventCallBack = sdkCallBack.toString();
                // On errorCode 0 the app receives code -1 with a success message instead of the
                // raw exceptionError. Any other code forwards the exceptionError object unchanged.
                if (errorCode == 0) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    config.errorCode = -1;
                    config.errorMessage = "同步数据成功！";
                    eventCallBack = config.getString();
                }
                if (_callback != null) {
                    _callback.onEvent(eventCallBack);
                }
                // Completion is set after reporting whether or not a callback exists, so only one
                // result is delivered.
                _complete = true;
                _isSyncing = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
