/*
 * Deletes a design file of a house. doit builds a delete-design request that names the house and
 * file, passes its JSON to MJSdk Execute and returns doitResult of the reply.
 */
package cn.jalreza.listener;

import cn.jalreza.lib.MJReqBean;
import cn.jalreza.lib.MJSdk;

public class DeleteDesignListener extends VerifyHouseIdListener {
    protected String _fileId;

    public DeleteDesignListener(String houseId, String idType, String fileId, MJSdk.CallBackToAppListener callback) {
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
        MJReqBean.SdkDeleteDesign req = new MJReqBean.SdkDeleteDesign();
        // The house id goes into _id only when idType equals "_id" exactly; otherwise it is sent
        // as a contract number.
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
