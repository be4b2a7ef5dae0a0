/*
 * Asks MJSdk to price a package from a list of materials. doit serializes an
 * SdkCalculatePackageByMaterialsReg holding the house identifier and file id, parses that back
 * into a JSONObject to add the calculations array, and executes the result. The reply, or the
 * fallback if any step throws, goes to doitResult.
 */
package cn.jalreza.listener;

import cn.jalreza.lib.MJReqBean;
import cn.jalreza.lib.MJSdk;

import org.json.JSONArray;
import org.json.JSONObject;

public class CalculatePackageByMaterialsListener extends VerifyHouseIdListener {
	
	/**
	 * _calculations holds a JSON array as text; it is parsed only when doit runs.
	 */
	protected String _fileId, _calculations;
	
	public CalculatePackageByMaterialsListener(String houseId, String idType, String fileId, String calculations, MJSdk.CallBackToAppListener callback) {
		init(houseId, idType, fileId, calculations, callback);
	}
	
	public void init(String houseId, String idType, String fileId, String calculations, MJSdk.CallBackToAppListener callback) {
		_callback = callback;
		_houseId = houseId;
		_idType = idType;
		_fileId = fileId;
		_calculations = calculations;
		_complete = false;
    	_isSyncing = false;
	}

    protected boolean doit() {
        MJReqBean.SdkCalculatePackageByMaterialsReg info = new MJReqBean.SdkCalculatePackageByMaterialsReg();
        if (_idType.equals("_id"))
            info.identifer._id = _houseId;
        else
            info.identifer.contractNo = _houseId;
        info.fileId = _fileId;
        String sp = info.getString();
        // This fallback is passed on as is when the request fails to build. It is a JSON
        // error reply that doitResult can parse.
        String sRet = "{ \"errorCode\":-1, \"errorMessage\":\"接口参数异常 \", \"result\":{} }";
        try {
            // getString must produce JSON object text, or parsing throws and the fallback is used.
            JSONObject jSObj = new JSONObject(sp);
            // A _calculations string that is an object or invalid JSON throws here, so Execute is
            // skipped. Exceptions from Execute are caught by the same block.
            jSObj.put("calculations", new JSONArray(_calculations));
            sp = jSObj.toString();
            sRet = MJSdk.getInstance().Execute(sp);
        } catch (Exception e) {

        }
        return doitResult(sRet);
    }
}
