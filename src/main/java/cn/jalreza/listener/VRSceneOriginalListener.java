/*
 * Requests the original data of a VR scene for a file of one house, with a force flag, through the
 * SDK. Completion and callbacks follow the base class's reply and event handling.
 */
package cn.jalreza.listener;

import cn.jalreza.lib.MJReqBean;
import cn.jalreza.lib.MJSdk;

public class VRSceneOriginalListener extends VerifyHouseIdListener {
    public VRSceneOriginalListener(String houseId, String idType, String fileId,boolean force,MJSdk.CallBackToAppListener callback) {
        init(houseId, idType, fileId, force,callback);
    }

    public void init(String houseId, String idType, String fileId, boolean force, MJSdk.CallBackToAppListener callback) {
        _callback = callback;
        _houseId = houseId;
        _idType = idType;
        _fileId = fileId;
        // The field initializer for _force runs before the constructor body calls init, so the
        // value set here is not reset to false.
        _force = force;
        _complete = false;
        _isSyncing = false;
    }

    @Override
    protected boolean doit() {
        MJReqBean.SdkVRSceneOriginalData reg = new MJReqBean.SdkVRSceneOriginalData();
        if (_idType.equals("_id"))
            reg.identifer._id = _houseId;
        else
            reg.identifer.contractNo = _houseId;

        reg.fileId = _fileId;
        reg.force = _force;

        String reqStr = reg.getString();
        String resultStr = MJSdk.getInstance().Execute(reqStr);
        return doitResult(resultStr);
    }

    private String _fileId;
    private boolean _force = false;
}
