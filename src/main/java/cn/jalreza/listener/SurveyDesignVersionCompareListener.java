/*
 * Requests a comparison of survey and design versions for one house, passing two flags with the
 * identifier. It relies on the base class to wait for and report the outcome.
 */
package cn.jalreza.listener;

import cn.jalreza.lib.MJReqBean;
import cn.jalreza.lib.MJSdk;

public class SurveyDesignVersionCompareListener extends VerifyHouseIdListener {

    public SurveyDesignVersionCompareListener(String houseId, String idType, MJSdk.CallBackToAppListener callback) {
        // This form goes through the base init, which leaves both Boolean flags null; only the
        // five-argument constructor or init sets them.
        super(houseId, idType, callback);
    }

    public SurveyDesignVersionCompareListener(String houseId, String idType, boolean sttIsForceSurvey, boolean endIsCaiGai, MJSdk.CallBackToAppListener callback) {
        init(houseId, idType, sttIsForceSurvey, endIsCaiGai, callback);
    }

    public void init(String houseId, String idType,boolean sttIsForceSurvey,boolean endIsCaiGai, MJSdk.CallBackToAppListener callback) {
        _houseId = houseId;
        _idType = idType;
        _sttIsForceSurvey = sttIsForceSurvey;
        _endIsCaiGai = endIsCaiGai;
        _callback = callback;
        _complete = false;
        _isSyncing = false;
    }

    @Override
    protected boolean doit() {
        MJReqBean.SdkSurveyVersionCompareReg reg = new MJReqBean.SdkSurveyVersionCompareReg();
        if (_idType.equals("_id"))
            reg.identifer._id = _houseId;
        else
            reg.identifer.contractNo = _houseId;

        // The flags are copied on every doit, so a repeat sent after a wait event carries the same
        // values.
        reg.sttIsForceSurvey = _sttIsForceSurvey;
        reg.endIsCaiGai = _endIsCaiGai;

        String reqStr = reg.getString();
        String resultStr = MJSdk.getInstance().Execute(reqStr);
        return doitResult(resultStr);
    }

    /**
     * These are boxed Boolean rather than boolean, so an unset flag is null instead of false.
     */
    private Boolean _sttIsForceSurvey;
    private Boolean _endIsCaiGai;

}
