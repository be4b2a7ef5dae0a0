/*
 * Fetches the VR room ids for a file of one house. doit executes the request synchronously through
 * the SDK singleton, hands the reply to doitResult and passes on its return value.
 */
package cn.jalreza.listener;

import cn.jalreza.lib.MJReqBean;
import cn.jalreza.lib.MJSdk;

public class VRRoomIdsListener extends VerifyHouseIdListener {
    public VRRoomIdsListener(String houseId, String idType, String fileId,MJSdk.CallBackToAppListener callback) {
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
    protected boolean doit() {
        MJReqBean.SdkGetVRRoomIdsInfo reg = new MJReqBean.SdkGetVRRoomIdsInfo();
        // Any id type other than "_id" puts the house id in contractNo instead.
        if (_idType.equals("_id"))
            reg.identifer._id = _houseId;
        else
            reg.identifer.contractNo = _houseId;

        reg.fileId = _fileId;

        String reqStr = reg.getString();
        String resultStr = MJSdk.getInstance().Execute(reqStr);
        return doitResult(resultStr);
    }

    private String _fileId;
}
