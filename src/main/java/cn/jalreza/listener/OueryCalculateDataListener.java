/*
 * Queries calculation data for one material. doit puts only the material id into the request, with
 * no house identifier, runs it synchronously through MJSdk.Execute and returns the inherited
 * doitResult's verdict on the reply.
 */
package cn.jalreza.listener;

import cn.jalreza.lib.MJReqBean;
import cn.jalreza.lib.MJSdk;

public class OueryCalculateDataListener extends VerifyHouseIdListener {
    String _materialId;
    public OueryCalculateDataListener(String materialId,MJSdk.CallBackToAppListener callback) {
        init(materialId,callback);
    }

    /**
     * init can be called again to reuse the listener, because it resets both completion flags as
     * well as storing the new values.
     */
    public void init(String materialId,MJSdk.CallBackToAppListener callback) {
        this._callback = callback;;
        this._materialId = materialId;
        this._complete = false;
        this._isSyncing = false;
    }

    @Override
    protected boolean doit() {
        MJReqBean.SdkQueryCalculateData SdkQueryCalculateData = new MJReqBean.SdkQueryCalculateData();
        SdkQueryCalculateData.materialId = _materialId;

        String json = SdkQueryCalculateData.getString();
        String ret = MJSdk.getInstance().Execute(json);
        return doitResult(ret);
    }
}
