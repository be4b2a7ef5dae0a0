package cn.jalreza.listener;

import cn.jalreza.lib.MJReqBean;
import cn.jalreza.lib.MJSdk;

import org.json.JSONArray;
import org.json.JSONObject;

public class CalculatePackageListener extends VerifyHouseIdListener{
	
	protected String _fileId, _calculations;

	public CalculatePackageListener(String houseId, String idType, String fileId, String calculations, MJSdk.CallBackToAppListener callback) {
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

	/**
	 * Builds an SdkCalculatePackageReg with the house identifier and file id, adds the
	 * calculations array to its JSON, and runs it through MJSdk Execute.
	 */
	protected boolean doit() {
		MJReqBean.SdkCalculatePackageReg info = new MJReqBean.SdkCalculatePackageReg();
		if (_idType.equals("_id"))
			info.identifer._id = _houseId;
		else
			info.identifer.contractNo = _houseId;
		info.fileId = _fileId;
		String sp = info.getString();
		// This fallback is kept when parsing sp or _calculations throws. It is valid JSON.
		String sRet = "{ \"errorCode\":-1, \"errorMessage\":\"接口参数异常 \", \"result\":{} }";
		try {
			JSONObject jSObj = new JSONObject(sp);
			// _calculations must be JSON array text such as "[{...}]"; any other text throws, so
			// Execute is skipped and the fallback reply is used.
			jSObj.put("calculations", new JSONArray(_calculations));
			sp = jSObj.toString();
			// An exception thrown by Execute is also caught, and sRet then keeps the fallback.
			sRet = MJSdk.getInstance().Execute(sp);
		} catch (Exception e) {

		}
		// doitResult gets either the SDK reply or the fallback error JSON, never null from this
		// method.
		return doitResult(sRet);
	}

}
