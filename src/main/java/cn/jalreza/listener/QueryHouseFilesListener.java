/*
 * Queries the files of a house. The inherited three-argument constructor stores the house id, id
 * type and callback, and doit builds the request from them, runs it through MJSdk.Execute and
 * returns doitResult's verdict on the reply.
 */
package cn.jalreza.listener;

import cn.jalreza.lib.MJReqBean;
import cn.jalreza.lib.MJSdk;

public class QueryHouseFilesListener extends VerifyHouseIdListener {
    public QueryHouseFilesListener(String houseId,String idType, MJSdk.CallBackToAppListener callback) {
        super(houseId, idType,callback);
    }

    @Override
    protected boolean doit() {
        MJReqBean.SdkQueryHouseFileInfo SdkQueryHouseFileInfo = new MJReqBean.SdkQueryHouseFileInfo();

        // Only "_id" selects the id field; any other non-null idType is sent as a contract number.
        if (this._idType.equals("_id")) {
            SdkQueryHouseFileInfo.identifer._id = this._houseId;
        }else{
            SdkQueryHouseFileInfo.identifer.contractNo = this._houseId;
        }

        String json = SdkQueryHouseFileInfo.getString();

        String ret = MJSdk.getInstance().Execute(json);
        return doitResult(ret);
    }
}
