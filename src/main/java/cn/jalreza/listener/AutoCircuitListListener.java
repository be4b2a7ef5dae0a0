/*
 * Fetches the automatic circuit list: doit sends an SdkAutoCircuitlistInfo with no house
 * identifier or file id through MJSdk Execute and passes the reply to doitResult.
 */
package cn.jalreza.listener;

import cn.jalreza.lib.MJReqBean;
import cn.jalreza.lib.MJSdk;

public class AutoCircuitListListener  extends VerifyHouseIdListener{
	public AutoCircuitListListener(MJSdk.CallBackToAppListener callback) {
		init(callback);
	}
	
	/**
	 * Sets only the callback and clears the state flags; house id and id type are not touched.
	 */
	public void init(MJSdk.CallBackToAppListener callback)
	{
		_callback = callback;

		_complete = false;
		_isSyncing = false;
	}
	
	protected boolean doit()
	{
		MJReqBean.SdkAutoCircuitlistInfo obj = new MJReqBean.SdkAutoCircuitlistInfo();

		String sp = obj.getString();
		String sRet = MJSdk.getInstance().Execute(sp);
		return doitResult(sRet);
	}
}
