/*
 * Asks the SDK to open a design page for one file of a house. doit builds an open-design-page
 * request that carries the house identifier and the file id, runs it synchronously through
 * MJSdk.Execute and returns the inherited doitResult's verdict on the reply.
 */
package cn.jalreza.listener;

import cn.jalreza.lib.MJReqBean;
import cn.jalreza.lib.MJSdk;

public class OpenDesignPageListener extends VerifyHouseIdListener {
    protected String _fileId;

    public OpenDesignPageListener(String houseId, String idType, String fileId, MJSdk.CallBackToAppListener callback) {
        init(houseId, idType, fileId, callback);
    }

    public void init(String houseId, String idType, String fileId, MJSdk.CallBackToAppListener callback) {
        this._callback = callback;
        this._houseId = houseId;
        this._idType = idType;
        this._fileId = fileId;
        this._complete = false;
        this._isSyncing = false;
    }

    @Override
    protected boolean doit() {
        MJReqBean.SdkOpenDesignPage sdkOpenDesignPage = new MJReqBean.SdkOpenDesignPage();

        // Any idType other than "_id", including a value not recognized elsewhere, is sent as a
        // contract number; idType must be non-null.
        if (this._idType.equals("_id")) {
            sdkOpenDesignPage.identifer._id = this._houseId;
        } else {
            sdkOpenDesignPage.identifer.contractNo = this._houseId;
        }

        sdkOpenDesignPage.fileId = this._fileId;

        String json = sdkOpenDesignPage.getString();

        String ret = MJSdk.getInstance().Execute(json);
        return doitResult(ret);
    }
}
