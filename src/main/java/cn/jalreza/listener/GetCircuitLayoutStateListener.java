/*
 * Queries a house's circuit layout state. The parent constructor stores the house id, id type and
 * callback, and doit sends the request through MJSdk Execute and returns doitResult of the reply.
 */
package cn.jalreza.listener;

import cn.jalreza.lib.MJReqBean;
import cn.jalreza.lib.MJSdk;

public class GetCircuitLayoutStateListener extends VerifyHouseIdListener {

    public GetCircuitLayoutStateListener(String houseId, String idType, MJSdk.CallBackToAppListener callback) {
        super(houseId, idType, callback);
    }

    @Override
    protected boolean doit(){
        MJReqBean.SdkCircuitLayoutState req = new MJReqBean.SdkCircuitLayoutState();
        // Only idType "_id" targets the _id field; any other value sends the house id as a
        // contract number.
        if (_idType.equals("_id"))
        {
            req.identifer._id = _houseId;
        }
        else
        {
            req.identifer.contractNo = _houseId;
        }
        String jsonStirng = req.getString();

        String result = MJSdk.getInstance().Execute(jsonStirng);

        return doitResult(result);
    }
}
