/*
 * Queries base information for a house. doit puts the house id into the request, with no id type,
 * runs it synchronously through MJSdk.Execute and returns the inherited doitResult's verdict on
 * the reply.
 */
package cn.jalreza.listener;

import cn.jalreza.lib.MJReqBean;
import cn.jalreza.lib.MJSdk;

public class QueryHouseBaseInfoListener extends VerifyHouseIdListener {

	/**
	 * This private field hides any inherited _houseId inside this class; init and doit both use
	 * this one.
	 */
	private String _houseId;
	public QueryHouseBaseInfoListener(String houseId,MJSdk.CallBackToAppListener callback) {
		init(houseId,callback);
	}

	public void init(String houseId,MJSdk.CallBackToAppListener callback) {
		this._houseId = houseId;
		this._callback = callback;
		this._complete = false;
		this._isSyncing = false;
	}

	@Override
	protected boolean doit() {
		MJReqBean.SdkQueryHouseBaseInfo SdkQueryHouseBaseInfo = new MJReqBean.SdkQueryHouseBaseInfo();

		SdkQueryHouseBaseInfo.houseId = _houseId;

		String json = SdkQueryHouseBaseInfo.getString();
		String ret = MJSdk.getInstance().Execute(json);

		return doitResult(ret);
	}
}
