/*
 * Requests the area list for one house. doit fills an SdkArealistInfo with the house identifier
 * and file id, runs it through MJSdk Execute, and passes the reply string to the inherited
 * doitResult.
 */
package cn.jalreza.listener;

import cn.jalreza.lib.MJReqBean;
import cn.jalreza.lib.MJSdk;

public class AreaListListener extends VerifyHouseIdListener {

	private String _fileId;

	/**
	 * Uses the superclass setup for the shared fields and leaves the file id empty.
	 */
	public AreaListListener(String houseId, String idType, MJSdk.CallBackToAppListener callback) {
		super(houseId, idType, callback);
		_fileId = "";
	}

	public AreaListListener(String houseId, String idType, String fileId, MJSdk.CallBackToAppListener callback) {
		// init sets every field itself and clears the _complete and _isSyncing flags.
		init(houseId, idType, fileId, callback);
	}

	public void init(String houseId, String idType, String fileId, MJSdk.CallBackToAppListener callback) {
		_callback = callback;
		_houseId = houseId;
		_fileId = fileId;
		_idType = idType;
		_complete = false;
		_isSyncing = false;
	}

	@Override
	protected boolean doit() {
		MJReqBean.SdkArealistInfo info = new MJReqBean.SdkArealistInfo();
		// Only the exact value "_id" stores the house id as identifer._id; any other id type
		// stores it as contractNo.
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
