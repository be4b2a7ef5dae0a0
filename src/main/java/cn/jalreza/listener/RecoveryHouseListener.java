/*
 * Asks the SDK to recover a house, identified by _id or contract number, optionally with a file
 * id. doit builds and executes the request, and the base class interprets the reply and any later
 * events.
 */
package cn.jalreza.listener;

import cn.jalreza.lib.MJReqBean;
import cn.jalreza.lib.MJSdk;

public class RecoveryHouseListener extends VerifyHouseIdListener {
    public RecoveryHouseListener(String houseId, String idType, MJSdk.CallBackToAppListener callback) {
        super(houseId, idType, callback);
        // The three-argument form sends an empty file id rather than null.
        _fileId = "";
    }

    public RecoveryHouseListener(String houseId, String idType, String fileId, MJSdk.CallBackToAppListener callback) {
        init(houseId, idType, fileId, callback);
    }

    public void init(String houseId, String idType, String fileId, MJSdk.CallBackToAppListener callback) {
        _callback = callback;
        _houseId = houseId;
        _fileId = fileId;
        _idType = idType;
        _complete = false;
        _isSyncing = false;
    }

    @Override
    protected boolean doit() {
        MJReqBean.SdkRecoveryHouseInfo reg = new MJReqBean.SdkRecoveryHouseInfo();
        // "_id" stores the house id as _id; any other id type treats it as a contract number, and
        // a null id type throws here.
        if (_idType.equals("_id"))
            reg.identifer._id = _houseId;
        else
            reg.identifer.contractNo = _houseId;

        reg.fileId = _fileId;

        String reqStr = reg.getString();
        String resultStr = MJSdk.getInstance().Execute(reqStr);
        return doitResult(resultStr);
    }

    private String _fileId = "";
}
