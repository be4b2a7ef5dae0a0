/*
 * Asks the SDK to merge survey data into a design for one house and file, sending the request once
 * through a synchronous Execute call. The house is identified by _id when idType is "_id" and by
 * contractNo otherwise. The inherited doitResult interprets the reply and supplies the return
 * value.
 */
package cn.jalreza.listener;

import cn.jalreza.lib.MJReqBean;
import cn.jalreza.lib.MJSdk;

public class MergeSurveyToDesignListener extends VerifyHouseIdListener {
    /**
     * _fileId is protected, so subclasses can read or replace it before doit builds the request.
     */
    protected String _fileId;

    public MergeSurveyToDesignListener(String houseId, String idType, String fileId, MJSdk.CallBackToAppListener callback) {
        init(houseId, idType, fileId, callback);
    }

    public void init(String houseId, String idType, String fileId, MJSdk.CallBackToAppListener callback) {
        _callback = callback ;
        _houseId = houseId ;
        _idType = idType ;
        _fileId = fileId ;
        _complete = false ;
        _isSyncing = false;
    }

    @Override
    protected boolean doit() {
        MJReqBean.SdkMergeSurveyToDesignReg req = new MJReqBean.SdkMergeSurveyToDesignReg();
        if (_idType.equals("_id")) {
            req.identifer._id = _houseId ;
        } else {
            req.identifer.contractNo = _houseId ;
        }
        req.fileId = _fileId;
        String reqJson = req.getString();

        String responseJson = MJSdk.getInstance().Execute(reqJson);
        return doitResult(responseJson);
    }
}
