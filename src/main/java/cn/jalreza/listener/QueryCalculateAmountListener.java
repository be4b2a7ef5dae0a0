/*
 * Queries a calculated amount for one material within one file of a house. doit fills a request
 * with the material id, the file id and the house identifier, runs it synchronously through
 * MJSdk.Execute and returns the inherited doitResult's verdict on the reply.
 */
package cn.jalreza.listener;

import cn.jalreza.lib.MJReqBean;
import cn.jalreza.lib.MJSdk;

public class QueryCalculateAmountListener extends VerifyHouseIdListener {
    protected String _materialId;
    protected String _fileId;

    public QueryCalculateAmountListener(String houseId, String idType,String fileId,String materialId,MJSdk.CallBackToAppListener callback) {
        init(houseId,idType,fileId,materialId,callback);
    }

    public void init(String houseId,String idType,String fileId,String materialId,MJSdk.CallBackToAppListener callback) {
        this._callback = callback;;
        this._houseId = houseId;
        this._idType = idType;
        this._materialId = materialId;
        this._fileId = fileId;
        this._complete = false;
        this._isSyncing = false;
    }

    @Override
    protected boolean doit() {
        MJReqBean.SdkQueryCalculateAmount sdkQueryCalculateAmount = new MJReqBean.SdkQueryCalculateAmount();
        sdkQueryCalculateAmount.materialId = _materialId;
        sdkQueryCalculateAmount.fileId = _fileId;

        // Only "_id" selects the id field; any other non-null idType is sent as a contract number.
        if (this._idType.equals("_id")) {
            sdkQueryCalculateAmount.identifer._id = this._houseId;
        }else{
            sdkQueryCalculateAmount.identifer.contractNo = this._houseId;
        }

        String json = sdkQueryCalculateAmount.getString();

        String ret = MJSdk.getInstance().Execute(json);

        return doitResult(ret);
    }
}
