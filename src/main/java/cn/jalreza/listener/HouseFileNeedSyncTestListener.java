/*
 * Builds a request that asks the SDK whether one house's files need syncing, runs it
 * synchronously, and passes the reply to the inherited doitResult, whose boolean doit returns. The
 * constructor only stores its arguments through init, so nothing is sent until doit runs. The
 * allowTestPhoto flag is copied unchanged into the request.
 */
package cn.jalreza.listener;

import cn.jalreza.lib.MJReqBean;
import cn.jalreza.lib.MJSdk;

public class HouseFileNeedSyncTestListener extends VerifyHouseIdListener {
    private boolean _allowTestPhoto;

    public HouseFileNeedSyncTestListener(String houseId, String idType, boolean allowTestPhoto, MJSdk.CallBackToAppListener callback) {
        init(houseId, idType, allowTestPhoto, callback);
    }

    public void init(String houseId, String idType, boolean allowTestPhoto, MJSdk.CallBackToAppListener callback) {
        _callback = callback ;
        _houseId = houseId ;
        _idType = idType ;
        _allowTestPhoto = allowTestPhoto ;
        // Resetting _complete and _isSyncing lets a reused instance start from a clean state when
        // init is called again.
        _complete = false ;
        _isSyncing = false;
    }

    @Override
    protected boolean doit() {
        MJReqBean.SdkFileNeedSycnState bean = new MJReqBean.SdkFileNeedSycnState();
        // Only the exact string "_id" selects the _id field; any other idType, such as
        // "contractNo", fills contractNo instead, and a null idType throws here.
        if (_idType.equals("_id")) {
            bean.identifer._id = _houseId ;
        } else {
            bean.identifer.contractNo = _houseId ;
        }
        bean.allowTestPhoto = _allowTestPhoto ;
        String reqJson = bean.getString();

        String responseJson = MJSdk.getInstance().Execute(reqJson);
        return doitResult(responseJson);
    }
}
