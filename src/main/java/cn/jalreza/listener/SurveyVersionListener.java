/*
 * Queries the survey version of a house named by _id or contract number. The identifier is the
 * only per-request data, so it uses the base constructor and init unchanged.
 */
package cn.jalreza.listener;

import cn.jalreza.lib.MJReqBean;
import cn.jalreza.lib.MJSdk;

public class SurveyVersionListener extends VerifyHouseIdListener {

    public SurveyVersionListener(String houseId, String idType, MJSdk.CallBackToAppListener callback) {
        super(houseId, idType, callback);
    }

    @Override
    protected boolean doit() {
        MJReqBean.SdkSurveyVersion reg = new MJReqBean.SdkSurveyVersion();
        if (_idType.equals("_id"))
            reg.identifer._id = _houseId;
        else
            reg.identifer.contractNo = _houseId;

        String reqStr = reg.getString();
        String resultStr = MJSdk.getInstance().Execute(reqStr);
        return doitResult(resultStr);
    }
}
