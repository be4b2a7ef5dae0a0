/*
 * Requests the circuit consumables list for one house file: doit sends an SdkCircuitConsumables
 * with the house identifier and file id through MJSdk Execute and passes the reply to doitResult.
 */
package cn.jalreza.listener;

import cn.jalreza.lib.MJReqBean;
import cn.jalreza.lib.MJSdk;

public class CircuitConsumablesListListener extends VerifyHouseIdListener {

	protected String _fileId;
	public CircuitConsumablesListListener(String houseId, String idType, String fileId, MJSdk.CallBackToAppListener callback) {
		init(houseId, idType, fileId, callback);
	}
	
	/**
	 * Sets all fields and clears the state flags.
	 */
	public void init(String houseId, String idType, String fileId, MJSdk.CallBackToAppListener callback)
	{
		_callback = callback;
		_houseId = houseId;
		_idType = idType;
		_fileId = fileId;
		_complete = false;
		_isSyncing = false;
	}
	
	@Override
	protected boolean doit()
	{
		MJReqBean.SdkCircuitConsumables info = new MJReqBean.SdkCircuitConsumables();
		// Only "_id" stores the house id as identifer._id; any other type stores it as contractNo.
		if (_idType.equals("_id"))
			info.identifer._id = _houseId;
		else
			info.identifer.contractNo = _houseId;
		info.fileId = _fileId;
		String sp = info.getString();
		String sRet = MJSdk.getInstance().Execute(sp);
		return doitResult(sRet);
	}
}
