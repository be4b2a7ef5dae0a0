/*
 * Opens a preview of the house survey by starting SurveyActivity with task 2, viewType 1 and the
 * fixed file id "HOUSE_SURVEY", and forwards the handler text. No SDK request is made.
 */
package cn.jalreza.listener;

import android.app.Activity;
import android.content.Intent;

import cn.jalreza.lib.MJSdk;
import cn.jalreza.lib.SurveyActivity;

public class PreviewSurveyViewListener extends EditSurveyViewListener {

	public PreviewSurveyViewListener(Activity contex, String houseId,
			String idType, String handler, MJSdk.CallBackToAppListener callback) {
		// null is passed to the parent constructor's fourth argument because doit supplies the
		// file id itself.
		super(contex, houseId, idType, null, handler, callback);
	}

	@Override
	protected boolean doit() {
		_complete = true;
		Intent intent = new Intent(this._contex, SurveyActivity.class);
		intent.putExtra("task", 2);
		intent.putExtra("houseId", _houseId);
		intent.putExtra("idType", _idType);
		intent.putExtra("fileId", "HOUSE_SURVEY");
		intent.putExtra("viewType", 1);
		intent.putExtra("handler", _handler);
		this._contex.startActivity(intent);
		return true;
	}
}
