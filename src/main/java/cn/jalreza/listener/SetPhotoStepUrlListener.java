/*
 * Sends a set-photo-step-url request carrying the option string for one house. Each doit call,
 * including repeats triggered by wait events, rebuilds the request from the fields set in init.
 */
package cn.jalreza.listener;

import cn.jalreza.lib.MJReqBean;
import cn.jalreza.lib.MJSdk;

public class SetPhotoStepUrlListener extends VerifyHouseIdListener {

    public SetPhotoStepUrlListener(String houseId, String idType, String option, MJSdk.CallBackToAppListener callback) {
        init(houseId, idType, option, callback);
    }

    /**
     * Resetting _complete and _isSyncing lets an instance be reused: after a finished request,
     * calling init again lets request() send anew.
     */
    public void init(String houseId, String idType, String option, MJSdk.CallBackToAppListener callback) {
        _callback = callback;
        _houseId = houseId;
        _idType = idType;
        _option = option;
        _complete = false;
        _isSyncing = false;
    }

    @Override
    protected boolean doit() {
        MJReqBean.SdkSetPhotoStepUrl reg = new MJReqBean.SdkSetPhotoStepUrl();
        if (_idType.equals("_id"))
            reg.identifer._id = _houseId;
        else
            reg.identifer.contractNo = _houseId;

        reg.option = _option;

        String reqStr = reg.getString();
        String resultStr = MJSdk.getInstance().Execute(reqStr);
        return doitResult(resultStr);
    }

    private String _option;
}
