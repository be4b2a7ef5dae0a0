/*
 * Queries the current user's fruit list. The request needs no parameters, so doit only serializes
 * an empty request bean, runs it synchronously through MJSdk.Execute and returns the inherited
 * doitResult's verdict on the reply.
 */
package cn.jalreza.listener;

import cn.jalreza.lib.MJReqBean;
import cn.jalreza.lib.MJSdk;

public class QueryMyFruitListListener extends VerifyHouseIdListener {
    public QueryMyFruitListListener(MJSdk.CallBackToAppListener callback) {
        init(callback);
    }

    public void init(MJSdk.CallBackToAppListener callback) {
        this._callback = callback;
        this._complete = false;
        this._isSyncing = false;
    }

    @Override
    protected boolean doit() {
        MJReqBean.SdkQueryMyFruitList SdkQueryMyFruitList = new MJReqBean.SdkQueryMyFruitList();
        String json = SdkQueryMyFruitList.getString();
        String ret = MJSdk.getInstance().Execute(json);
        return doitResult(ret);
    }

}
