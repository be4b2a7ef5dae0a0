/*
 * Opens SurveyActivity with task 8 and the given option instead of calling MJSdk. request is
 * overridden to call doit directly, doitResult forwards any message to the callback and reports
 * true, and onSdkEvent ignores events.
 */
package cn.jalreza.listener;

import android.content.Context;
import android.content.Intent;

import cn.jalreza.lib.MJSdk;
import cn.jalreza.lib.SurveyActivity;

public class BrushTheMachineListener extends VerifyHouseIdListener {

    protected String _option;
    protected Context _contex;

    /**
     * Leaves every field null, so init must run before request, since doit builds its Intent from
     * _contex.
     */
    public BrushTheMachineListener() {
    }

    public BrushTheMachineListener(Context contex, String option, MJSdk.CallBackToAppListener callback) {
        init(contex, option, callback);
    }

    public void init(Context contex, String option, MJSdk.CallBackToAppListener callback) {
        _callback = callback;
        _contex = contex;
        _option = option;
    }
    @Override
    public boolean doitResult(String retMsg) {
        if (_callback != null) {
            _callback.onEvent(retMsg);
        }
        return true;
    }

    @Override
    public void onSdkEvent(String event) {

    }

    protected boolean doit() {
        Intent intent = new Intent(_contex, SurveyActivity.class);
        intent.putExtra("task", 8);
        intent.putExtra("option", _option);
        _contex.startActivity(intent);
        return true;
    }

    @Override
    public void request() {
        // Skips any inherited request flow and launches the activity at once.
        doit();
    }
}
