/*
 * Deletes one material calculation record from a house file. doit builds an MJReqBean request,
 * runs its JSON through the synchronous MJSdk Execute call and returns doitResult of the reply.
 */
package cn.jalreza.listener;

import cn.jalreza.lib.MJReqBean;
import cn.jalreza.lib.MJSdk;

public class DelMaterialCalculateListener extends VerifyHouseIdListener {
    protected String _fileId;
    protected String _materialId;

    /**
     * The recId argument is stored as _materialId and sent as the request's materialId field.
     */
    public DelMaterialCalculateListener(String houseId, String idType, String fileId, String recId, MJSdk.CallBackToAppListener callback) {
        init(houseId, idType, fileId, recId, callback);
    }
    public void init(String houseId, String idType, String fileId, String recId, MJSdk.CallBackToAppListener callback) {
        _callback = callback;
        _houseId = houseId;
        _idType = idType;
        _fileId = fileId;
        _materialId = recId;
        _complete = false;
        _isSyncing = false;
    }

    @Override
    protected boolean doit(){
        MJReqBean.SdkDelMaterialCalculateReg req = new MJReqBean.SdkDelMaterialCalculateReg();
        // Exactly "_id" selects the identifier's _id field; every other idType value sends the
        // house id as contractNo.
        if (_idType.equals("_id"))
        {
            req.identifer._id = _houseId;
        }
        else
        {
            req.identifer.contractNo = _houseId;
        }
        req.fileId = _fileId;
        req.materialId = _materialId;
        String jsonStirng = req.getString();

        String result = MJSdk.getInstance().Execute(jsonStirng);

        return doitResult(result);
    }
}
