/*
 * Opens a preview of a design file by starting SurveyActivity with task 2 and viewType 7, passing
 * the house id, id type and file id as extras. No SDK request is made. init replaces the inherited
 * five-argument version so that the file id is stored.
 */
package cn.jalreza.listener;

import android.content.Context;
import android.content.Intent;

import cn.jalreza.lib.MJSdk;
import cn.jalreza.lib.SurveyActivity;

public class PreviewDesignHumamViewListener extends EditSurveyViewListener {

	// 传入的数据
	protected String _fileId;

	public PreviewDesignHumamViewListener(Context contex, String houseId,
			String idType, String fileId,
			MJSdk.CallBackToAppListener callback) {
		init(contex, houseId, idType, fileId, callback);
	}

	@Override
	public void init(Context contex, String houseId, String idType,
			String fileId, MJSdk.CallBackToAppListener callback) {

		// 初始化基本参数
		this._callback = callback;

		// 传进来的值
		this._contex = contex;

		this._houseId = houseId;
		this._idType = idType;
		this._fileId = fileId;

		this._complete = false;
		this._isSyncing = false;
	}

	@Override
	protected boolean doit() {
		// _complete is set before the launch so that any SDK messages reaching this listener are
		// ignored; _contex must be non-null.
		_complete = true;
		Intent intent = new Intent(this._contex, SurveyActivity.class);
		intent.putExtra("task", 2);
		intent.putExtra("houseId", _houseId);
		intent.putExtra("idType", _idType);
		intent.putExtra("fileId", _fileId);
		intent.putExtra("viewType", 7);
		this._contex.startActivity(intent);
		return true;
	}
}
