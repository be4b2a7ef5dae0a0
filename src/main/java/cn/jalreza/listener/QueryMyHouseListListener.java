/*
 * Queries the current user's house list. doit sends a request bean with no parameters through
 * MJSdk.Execute and returns the inherited doitResult's verdict on the synchronous reply.
 */
package cn.jalreza.listener;

import cn.jalreza.lib.MJReqBean;
import cn.jalreza.lib.MJSdk;

public class QueryMyHouseListListener extends VerifyHouseIdListener {

	public QueryMyHouseListListener(MJSdk.CallBackToAppListener callback) {
		init( callback);
	}

	public void init( MJSdk.CallBackToAppListener callback) {
		this._callback = callback;
		this._complete = false;
		this._isSyncing = false;
	}

	@Override
	protected boolean doit() {
		MJReqBean.SdkQueryMyHouseList SdkQueryMyHouseList = new MJReqBean.SdkQueryMyHouseList();
		String json = SdkQueryMyHouseList.getString();
		return doitResult(MJSdk.getInstance().Execute(json));
	}
}
