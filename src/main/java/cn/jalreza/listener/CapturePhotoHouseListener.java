/*
 * Sends a photo-capture request for one house: doit fills an SdkCapturePhotoHouse with the house
 * identifier, file id and option, runs it through MJSdk Execute, and passes the reply to
 * doitResult.
 */
package cn.jalreza.listener;

import cn.jalreza.lib.MJReqBean;
import cn.jalreza.lib.MJSdk;

public class CapturePhotoHouseListener extends VerifyHouseIdListener {
	private String _fileId, _option;
	public CapturePhotoHouseListener(String houseId, String idType, String fileId, String option, MJSdk.CallBackToAppListener callback) {
		init(houseId, idType, fileId, option, callback);
	}
	/**
	 * Sets all fields and clears the _complete and _isSyncing flags.
	 */
	public void init(String houseId, String idType, String fileId, String option, MJSdk.CallBackToAppListener callback)
	{
		_callback = callback;
		_houseId = houseId;
		_idType = idType;
		_complete = false;
		_isSyncing = false;
		_fileId = fileId;
		_option = option;
	}
	@Override
	protected boolean doit()
	{
		MJReqBean.SdkCapturePhotoHouse info = new MJReqBean.SdkCapturePhotoHouse();
		if (_idType.equals("_id"))
			info.identifer._id = _houseId;
		else
			info.identifer.contractNo = _houseId;
		info.fileId = _fileId;
		// option is passed on as a plain string.
		info.option = _option;
		String sp = info.getString();
		String sRet = MJSdk.getInstance().Execute(sp);
		return doitResult(sRet);
	}
}
