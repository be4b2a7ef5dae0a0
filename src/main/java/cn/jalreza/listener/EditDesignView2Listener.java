/*
 * Opens SurveyActivity with task 2 and view type 8 for a given file, forwarding the caller's
 * option string as it is instead of building one. The constructor calls this class's init, which
 * stores the identifiers and clears the completion and syncing flags.
 */
package cn.jalreza.listener;

import android.content.Context;
import android.content.Intent;

import cn.jalreza.lib.MJSdk;
import cn.jalreza.lib.SurveyActivity;

public class EditDesignView2Listener extends EditSurveyViewListener {
    protected String _fileId;
    protected String _option;

    public EditDesignView2Listener(Context contex, String houseId, String idType, String fileId, String option, MJSdk.CallBackToAppListener callback) {
        init(contex, houseId, idType, fileId, option, callback);
    }
    /**
     * Overrides EditSurveyViewListener's six-argument init, whose fourth and fifth arguments are
     * view and handler there, and reads them as fileId and option; _view and _handler are not
     * assigned.
     */
    @Override
    public void init(Context contex, String houseId, String idType, String fileId, String option, MJSdk.CallBackToAppListener callback) {
        _callback = callback;
        _contex = contex;
        _houseId = houseId;
        _idType = idType;
        _fileId = fileId;
        _option = option;
        _complete = false;
        _isSyncing = false;
    }

    @Override
    protected boolean doit(){
        // Setting _complete before launching makes the inherited onSdkEvent drop later events.
        _complete = true;

        Intent i = new Intent(_contex, SurveyActivity.class);
        i.putExtra("task", 2);
        i.putExtra("houseId", _houseId);
        i.putExtra("idType", _idType);
        i.putExtra("fileId", _fileId);
        i.putExtra("option", _option);
        i.putExtra("viewType", 8);
        _contex.startActivity(i);

        return true;
    }
}
