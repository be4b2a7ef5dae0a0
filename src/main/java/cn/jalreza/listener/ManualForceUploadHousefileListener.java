/*
 * Sends one manual forced-upload request for a house's file and relies only on the synchronous
 * reply checked by the inherited doitResult. init stores the house key, idType and callback, and
 * clears the completion flags so the instance can be reused. The house is addressed by _id when
 * idType is "_id", otherwise by contractNo.
 */
package cn.jalreza.listener;

import cn.jalreza.lib.MJReqBean;
import cn.jalreza.lib.MJSdk;

public class ManualForceUploadHousefileListener extends VerifyHouseIdListener{
    public ManualForceUploadHousefileListener(String houseId, String idType, MJSdk.CallBackToAppListener callback) {
        init(houseId, idType, callback);
    }

    @Override
    public void init(String houseId, String idType, MJSdk.CallBackToAppListener callback) {
        _callback = callback ;
        _houseId = houseId ;
        _idType = idType ;
        _complete = false ;
        _isSyncing = false;
    }

    /**
     * The empty override drops every SDK event, so nothing is reported to the app after the
     * synchronous reply.
     */
    @Override
    public void onSdkEvent(String eventJson) {
    }

    @Override
    protected boolean doit() {
        MJReqBean.SdkManuaForceUploadFileReq req = new MJReqBean.SdkManuaForceUploadFileReq();
        if (_idType.equals("_id")) {
            req.identifer._id = _houseId ;
        } else {
            req.identifer.contractNo = _houseId ;
        }
        String reqJson = req.getString();

        String responseJson = MJSdk.getInstance().Execute(reqJson);
        return doitResult(responseJson);
    }
}
