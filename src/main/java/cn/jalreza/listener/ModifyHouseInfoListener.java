/*
 * Sends a house-info modification to the SDK. The caller's JSON text is attached under the "data"
 * key of the serialized request, and the request goes out in a single synchronous call whose reply
 * goes to the inherited doitResult.
 */
package cn.jalreza.listener;

import cn.jalreza.lib.MJReqBean;
import cn.jalreza.lib.MJSdk;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyHouseInfoListener extends VerifyHouseIdListener{
    /**
     * _modifyData is raw JSON object text; it is parsed only when doit runs, not in init.
     */
    private String _modifyData;

    public ModifyHouseInfoListener(String houseId, String idType, String modifyData, MJSdk.CallBackToAppListener callback) {
        init(houseId, idType, modifyData, callback);
    }

    public void init(String houseId, String idType, String modifyData, MJSdk.CallBackToAppListener callback) {
        _callback = callback ;
        _houseId = houseId ;
        _idType = idType ;
        _modifyData = modifyData ;
        _complete = false ;
        _isSyncing = false;
    }

    @Override
    protected boolean doit() {
        MJReqBean.SdkModifyHouseInfo req = new MJReqBean.SdkModifyHouseInfo();
        if (_idType.equals("_id")) {
            req.identifer._id = _houseId ;
        } else {
            req.identifer.contractNo = _houseId ;
        }
        String reqJson = req.getString();
        try {
            // The request bean is re-parsed into a JSONObject so arbitrary caller fields can be
            // nested under "data" without the bean knowing them. A "data" key from the bean would
            // be overwritten.
            JSONObject modifyObj = new JSONObject(_modifyData);
            JSONObject obj = new JSONObject(reqJson);
            obj.put("data", modifyObj);
            reqJson = obj.toString();

            String responseJson = MJSdk.getInstance().Execute(reqJson);
            return doitResult(responseJson);
        } catch (JSONException e) {
            // 修改数据不是合法JSON时不发送请求
        }
        // This return is reached only when parsing failed, so doit reports true even though
        // nothing was executed.
        return true;
    }
}
