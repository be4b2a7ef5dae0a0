/*
 * Asks MJSdk to generate the circuit project list for one house file: doit fills an
 * SdkCircuitGenerateProject with the house identifier, file id and layout type, runs it with
 * Execute, and hands the reply to doitResult.
 */
package cn.jalreza.listener;

import cn.jalreza.lib.MJReqBean;
import cn.jalreza.lib.MJSdk;

public class CircuitGenerateProjectListListener extends VerifyHouseIdListener {
	
	protected String _fileId, _layoutType;

	public CircuitGenerateProjectListListener(String houseId, String idType, String fileId, String layoutType, MJSdk.CallBackToAppListener callback) {
		init(houseId, idType, fileId, layoutType, callback);
	}
	
	/**
	 * Sets all fields and clears _complete and _isSyncing.
	 */
	public void init(String houseId, String idType, String fileId, String layoutType, MJSdk.CallBackToAppListener callback)
	{
		_callback = callback;
		_houseId = houseId;
		_idType = idType;
		_fileId = fileId;
		_layoutType = layoutType;
		_complete = false;
		_isSyncing = false;
	}
	
	@Override
	protected boolean doit()
	{
		MJReqBean.SdkCircuitGenerateProject info = new MJReqBean.SdkCircuitGenerateProject();
		if (_idType.equals("_id"))
			info.identifer._id = _houseId;
		else
			info.identifer.contractNo = _houseId;
		info.fileId = _fileId;
		// _layoutType is passed through unchanged.
		info.layoutType = _layoutType;
		String sp = info.getString();
		String sRet = MJSdk.getInstance().Execute(sp);
		return doitResult(sRet);
	}
}
