/*
 * Opens SurveyActivity with task 2 and view type 4 for a design file. The option JSON is built
 * only from the merge and layout-circuit flags and does not accept a caller option string. When
 * serialisation succeeds, the option extra therefore holds exactly these two keys.
 */
package cn.jalreza.listener;

import android.content.Context;
import android.content.Intent;

import cn.jalreza.lib.MJSdk;
import cn.jalreza.lib.SurveyActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class EditDesignViewListener extends EditSurveyViewListener {
    protected String _fileId;
    protected boolean _isMerge;
    protected boolean _isLayoutCircuit;

    public EditDesignViewListener(Context contex, String houseId, String idType, String fileId, boolean isMerge, boolean isLayoutCircuit, MJSdk.CallBackToAppListener callback) {
        init(contex, houseId, idType, fileId, isMerge, isLayoutCircuit, callback);
    }
    public void init(Context contex, String houseId, String idType, String fileId, boolean isMerge, boolean isLayoutCircuit, MJSdk.CallBackToAppListener callback) {
        _callback = callback;
        _contex = contex;
        _houseId = houseId;
        _idType = idType;
        _fileId = fileId;
        _isMerge = isMerge;
        _isLayoutCircuit = isLayoutCircuit;
        _complete = false;
        _isSyncing = false;
    }

    @Override
    protected boolean doit(){
        // Completion is set before launching, so the inherited onSdkEvent ignores any event that
        // comes later.
        _complete = true;
        String jsonStirng = "";

        try {
            // Example: isMerge false and isLayoutCircuit true serialise to an object with
            // mergeSurveyChanged false and isLayoutCircuit true. If put throws, the option extra
            // stays the empty string.
            JSONObject obj = new JSONObject();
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
        i.putExtra("viewType", 4);
        _contex.startActivity(i);

        return true;
    }
}
