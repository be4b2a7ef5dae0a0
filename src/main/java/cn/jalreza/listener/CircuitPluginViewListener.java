/*
 * Opens SurveyActivity for one file with task 2 and view type 10, after adding the merge and
 * layout-circuit flags to the caller's JSON option string. The constructor delegates to init,
 * which stores the context, identifiers, option and flags and clears the inherited completion and
 * syncing flags. doit then builds the option, marks the listener complete and starts the activity.
 */
package cn.jalreza.listener;

import android.content.Context;
import android.content.Intent;

import cn.jalreza.lib.MJSdk;
import cn.jalreza.lib.SurveyActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class CircuitPluginViewListener extends EditSurveyViewListener{
    protected String _fileId;
    protected String _option;
    protected boolean _isMerge;
    protected boolean _isLayoutCircuit;

    public CircuitPluginViewListener(Context contex, String houseId, String idType, String fileId, String option, boolean isMerge, boolean isLayoutCircuit, MJSdk.CallBackToAppListener callback) {
        init(contex, houseId, idType, fileId, option, isMerge, isLayoutCircuit, callback);
    }

    public void init(Context contex, String houseId, String idType, String fileId, String option, boolean isMerge, boolean isLayoutCircuit, MJSdk.CallBackToAppListener callback) {
        _callback = callback;
        _contex = contex;
        _houseId = houseId;
        _idType = idType;
        _fileId = fileId;
        _option = option;
        _isMerge = isMerge;
        _isLayoutCircuit = isLayoutCircuit;
        _complete = false;
        _isSyncing = false;
    }

    @Override
    protected boolean doit(){
        // Setting _complete first makes the inherited onSdkEvent return early for any event that
        // arrives after the launch.
        _complete = true;
        // Stays empty if the option cannot be parsed, so the activity still starts, with an empty
        // option extra.
        String jsonStirng = "";

        try {
            JSONObject obj = null;
            // An empty option starts from a new object; otherwise the caller's JSON is parsed and
            // the two flags are added or overwrite existing keys. Example: option {"a":1}, isMerge
            // true and isLayoutCircuit false give an object holding a, mergeSurveyChanged true and
            // isLayoutCircuit false.
            if (_option.isEmpty())
            {
                obj = new JSONObject();
            }
            else {
                obj = new JSONObject(_option);
            }
            obj.put("mergeSurveyChanged", _isMerge);
            obj.put("isLayoutCircuit", _isLayoutCircuit);
            jsonStirng = obj.toString();
        } catch (JSONException e) {}


        Intent i = new Intent(_contex, SurveyActivity.class);
        i.putExtra("task", 2);
        i.putExtra("houseId", _houseId);
        i.putExtra("idType", _idType);
        i.putExtra("fileId", _fileId);
        i.putExtra("option", jsonStirng);
        i.putExtra("viewType", 10);
        _contex.startActivity(i);

        return true;
    }
}
