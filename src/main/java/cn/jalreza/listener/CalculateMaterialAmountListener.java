/*
 * Opens SurveyActivity to calculate material amounts instead of calling MJSdk. doit puts the
 * house, file, material and view values into Intent extras with task 2 and viewType 9, plus an
 * option JSON string that carries the merge flag. The listener counts as complete once the
 * activity is started.
 */
package cn.jalreza.listener;

import android.content.Context;
import android.content.Intent;

import cn.jalreza.lib.MJSdk;
import cn.jalreza.lib.SurveyActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class CalculateMaterialAmountListener extends EditSurveyViewListener {
	
	/**
	 * _view, _fileId and _materialId are passed through unchanged as Intent extras.
	 */
	protected String _view, _fileId, _materialId;
	protected boolean _isMerge;
	public CalculateMaterialAmountListener(Context context, String houseId, String idType, String fileId, String materialId, String view, boolean isMerge, MJSdk.CallBackToAppListener callback) {
		init(context, houseId, idType, fileId, materialId, view, isMerge, callback);
	}

	/**
	 * Sets all fields and clears the state flags, so the listener starts out not complete.
	 */
	public void init(Context context, String houseId, String idType, String fileId, String materialId, String view, boolean isMerge, MJSdk.CallBackToAppListener callback)
	{
		_callback = callback;
		_contex = context;
		_houseId = houseId;
		_idType = idType;
		_fileId = fileId;
		_view = view;
		_materialId = materialId;
		_isMerge = isMerge;
		_complete = false;
    	_isSyncing = false;
	}
	
	@Override
	protected boolean doit()
	{

        // The flag is set before the launch, so the listener is done even though the work goes on
        // in the activity.
        _complete = true;
		String option = "";
		JSONObject jObject = new JSONObject();
		try {
			// With isMerge true, option becomes {"mergeSurveyChanged":true}; if building it
			// throws, option stays "".
			jObject.put("mergeSurveyChanged", _isMerge);
			option = jObject.toString();
		} catch (JSONException e) {

		}
		Intent intent = new Intent(_contex, SurveyActivity.class);
		intent.putExtra("task", 2);
		intent.putExtra("houseId", _houseId);
		intent.putExtra("idType", _idType);
		intent.putExtra("fileId", _fileId);
		intent.putExtra("materialId", _materialId);
		intent.putExtra("view", _view);
		intent.putExtra("option", option);
		intent.putExtra("viewType", 9);
		_contex.startActivity(intent);	
        return true;
    }
	
	
}
