/*
 * Sends a clean-design request for one file of a house through the synchronous MJSdk Execute call
 * and returns doitResult of the reply string. init stores the identifiers and clears the
 * completion and syncing flags before doit runs.
 */
package cn.jalreza.listener;

import cn.jalreza.lib.MJReqBean;
import cn.jalreza.lib.MJSdk;

public class CleanDesignListener extends VerifyHouseIdListener {
    protected String _fileId;

    public CleanDesignListener(String houseId, String idType, String fileId, MJSdk.CallBackToAppListener callback) {
        init(houseId, idType, fileId, callback);
    }
    public void init(String houseId, String idType, String fileId, MJSdk.CallBackToAppListener callback) {
        _callback = callback;
        _houseId = houseId;
        _idType = idType;
        _fileId = fileId;
        _complete = false;
        _isSyncing = false;
    }

    @Override
    protected boolean doit(){
        MJReqBean.SdkCleanDesign req = new MJReqBean.SdkCleanDesign();
        // Only an idType of exactly "_id" (case-sensitive) fills the identifier's _id field; any
        // other value fills contractNo instead.
        if (_idType.equals("_id"))
        {
            req.identifer._id = _houseId;
        }
        else
        {
            req.identifer.contractNo = _houseId;
        }
        req.fileId = _fileId;
        String jsonStirng = req.getString();

        String result = MJSdk.getInstance().Execute(jsonStirng);

        return doitResult(result);
    }
}
