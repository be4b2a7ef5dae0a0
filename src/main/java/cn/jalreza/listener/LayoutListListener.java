/*
 * Requests the layout list for one house and one fileId from the SDK in a single synchronous
 * Execute call. It addresses the house by _id or contractNo depending on idType, and the inherited
 * doitResult decides the boolean outcome. Arguments are only stored by init until doit runs.
 */
package cn.jalreza.listener;

import cn.jalreza.lib.MJReqBean;
import cn.jalreza.lib.MJSdk;

public class LayoutListListener extends VerifyHouseIdListener{
    private String _fileId;

    public LayoutListListener(String houseId, String idType, String fileId, MJSdk.CallBackToAppListener callback) {
        init(houseId, idType, fileId, callback);
    }

    public void init(String houseId, String idType, String fileId, MJSdk.CallBackToAppListener callback) {
        _callback = callback ;
        _houseId = houseId ;
        _idType = idType ;
        _fileId = fileId ;
        _complete = false ;
        _isSyncing = false;
    }

    @Override
    protected boolean doit() {
        MJReqBean.SdkLayoutlistInfo req = new MJReqBean.SdkLayoutlistInfo();
        if (_idType.equals("_id")) {
            req.identifer._id = _houseId ;
        } else {
            req.identifer.contractNo = _houseId ;
        }
        // fileId is passed through as given; a null or empty value is not checked here.
        req.fileId = _fileId ;
        String reqJson = req.getString();

        String responseJson = MJSdk.getInstance().Execute(reqJson);
        return doitResult(responseJson);
    }
}
