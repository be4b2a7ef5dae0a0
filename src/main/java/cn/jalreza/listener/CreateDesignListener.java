/*
 * Starts SurveyActivity with task 1 to create a design for a house, passing the house identifier,
 * id type and design name as Intent extras.
 */
package cn.jalreza.listener;

import android.content.Context;
import android.content.Intent;

import cn.jalreza.lib.MJSdk;
import cn.jalreza.lib.SurveyActivity;

public class CreateDesignListener extends EditSurveyViewListener {
    /**
     * Sent as the "name" extra; no fileId, option or viewType extra is added for this task.
     */
    private String _name;

    public CreateDesignListener(Context contex, String houseId, String idType, String name, MJSdk.CallBackToAppListener callback) {
        init(contex, houseId, idType, name, callback);
    }

    public void init(Context contex, String houseId, String idType, String name, MJSdk.CallBackToAppListener callback) {
        _callback = callback;
        _contex = contex;
        _houseId = houseId;
        _idType = idType;
        _name = name;
        _complete = false;
        _isSyncing = false;
    }

    @Override
    protected boolean doit(){
        // Marking the listener complete before the launch makes the inherited onSdkEvent return
        // early, so later sync events no longer reach the callback.
        _complete = true;
        Intent i = new Intent(_contex, SurveyActivity.class);
        i.putExtra("task", 1);
        i.putExtra("houseId", _houseId);
        i.putExtra("idType", _idType);
        i.putExtra("name", _name);
        _contex.startActivity(i);

        return true;
    }
}
