/*
 * Starts SurveyActivity with task 14 and view type 0 to create a file for a house, forwarding the
 * caller's view, file info and option strings unchanged as Intent extras. It extends
 * VerifyHouseIdListener directly and gives onSdkEvent an empty body, so SDK events never reach the
 * callback through this listener.
 */
package cn.jalreza.listener;

import android.content.Context;
import android.content.Intent;

import cn.jalreza.lib.MJSdk;
import cn.jalreza.lib.SurveyActivity;

public class CreateNormalFileListener extends VerifyHouseIdListener {
    protected Context _contex;
    protected String _view;
    protected String _option;
    protected String _fileInfo;

    public CreateNormalFileListener(Context contex, String houseId, String idType, String view, String fileInfo, String option, MJSdk.CallBackToAppListener callback) {
        init(contex, houseId, idType, view, fileInfo, option, callback);
    }

    /**
     * Clears only _isSyncing; _complete keeps whatever value it already holds.
     */
    public void init(Context contex, String houseId, String idType, String view, String fileInfo, String option, MJSdk.CallBackToAppListener callback) {
        _callback = callback;
        _contex = contex;
        _houseId = houseId;
        _idType = idType;
        _view = view;
        _fileInfo = fileInfo;
        _option = option;
        _isSyncing = false;
    }

    /**
     * The empty body ignores every SDK message, so the callback is never notified from here.
     */
    @Override
    public void onSdkEvent(String message){

    }

    @Override
    protected boolean doit(){
        Intent i = new Intent(_contex, SurveyActivity.class);
        i.putExtra("task", 14);
        i.putExtra("houseId", _houseId);
        i.putExtra("idType", _idType);
        i.putExtra("view", _view);
        i.putExtra("fileInfo", _fileInfo);
        i.putExtra("option", _option);
        i.putExtra("viewType", 0);
        _contex.startActivity(i);

        return true;
    }
}
