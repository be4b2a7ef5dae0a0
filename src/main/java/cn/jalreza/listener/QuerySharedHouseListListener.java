/*
 * Sends a shared-house-list query through the SDK and leaves the reply and later events to the
 * inherited handling. No house identifier is set, so the base class's identifier check never
 * rejects its events.
 */
package cn.jalreza.listener;

import cn.jalreza.lib.MJReqBean;
import cn.jalreza.lib.MJSdk;

public class QuerySharedHouseListListener extends VerifyHouseIdListener {
    public QuerySharedHouseListListener(MJSdk.CallBackToAppListener callback) {
        init(callback);
    }

    public void init(MJSdk.CallBackToAppListener callback) {
        _callback = callback;
        _complete = false;
        _isSyncing = false;
    }

    @Override
    protected boolean doit() {
        MJReqBean.SdkQuerySharedHouseList sdk = new MJReqBean.SdkQuerySharedHouseList();
        String reqStr = sdk.getString();
        String resultStr = MJSdk.getInstance().Execute(reqStr);
        return doitResult(resultStr);
    }
}
