/*
 * Sends a file-info update for one house, carrying a file id and a data string. The inherited
 * doitResult and onSdkEvent drive completion and callbacks.
 */
package cn.jalreza.listener;

import cn.jalreza.lib.MJReqBean;
import cn.jalreza.lib.MJSdk;

public class UpdataFileInfoListener extends VerifyHouseIdListener {
    public UpdataFileInfoListener(String houseId, String idType, String fileId,String data, MJSdk.CallBackToAppListener callback) {
        init(houseId, idType, fileId,data, callback);
    }

    public void init(String houseId, String idType, String fileId, String data, MJSdk.CallBackToAppListener callback) {
        _callback = callback;
        _houseId = houseId;
        _idType = idType;
        _fileId = fileId;
        _data = data;
        _complete = false;
        _isSyncing = false;
    }

    @Override
    protected boolean doit() {
        MJReqBean.SdkUpdateFileInfo reg = new MJReqBean.SdkUpdateFileInfo();
        if (_idType.equals("_id"))
            reg.identifer._id = _houseId;
        else
            reg.identifer.contractNo = _houseId;

        // Both values are passed through unchanged; the request bean, not this class, turns them
        // into the string given to Execute.
        reg.fileId = _fileId;
        reg.data = _data;

        String reqStr = reg.getString();
        String resultStr = MJSdk.getInstance().Execute(reqStr);
        return doitResult(resultStr);
    }

    private String _fileId;
    private String _data;
}
