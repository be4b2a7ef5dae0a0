/*
 * Opens SurveyActivity with task 2 and viewType 11 to calculate a single room instead of calling
 * MJSdk. doit packs house, id type and file id into Intent extras and puts the merge flag, room
 * sequence number and material info into an option JSON string. The listener counts as complete
 * once the activity is started.
 */
package cn.jalreza.listener;

import android.content.Context;
import android.content.Intent;

import cn.jalreza.lib.MJSdk;
import cn.jalreza.lib.SurveyActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class CalculateSingleRoomWithHouseIdListener extends EditSurveyViewListener {
	
	/**
	 * _materialInfo is kept as text and goes into the option JSON as a string value, not a nested
	 * object.
	 */
	private String _fileId, _materialInfo;
	private int _roomSeqNo;
	private boolean _isMerge;
	
	public CalculateSingleRoomWithHouseIdListener(Context context, String houseId, String idType, String fileId, int roomSeqNo, String materialInfo, boolean isMerge, MJSdk.CallBackToAppListener callback){
		init(context, houseId, idType, fileId, roomSeqNo, materialInfo, isMerge, callback);
	}
	
	public void init(Context context, String houseId, String idType, String fileId, int roomSeqNo, String materialInfo, boolean isMerge, MJSdk.CallBackToAppListener callback)
	{
		_callback = callback;
		_contex = context;
		_houseId = houseId;
		_idType = idType;
		_fileId = fileId;
		_roomSeqNo = roomSeqNo;
		_materialInfo = materialInfo;
		_isMerge = isMerge;
		_complete = false;
		_isSyncing = false;
	}
	
	@Override
	protected boolean doit()
	{


		// Marked complete before the launch; the calculation itself happens in the activity.
		_complete = true;
		String option = "";
		JSONObject jObject = new JSONObject();
		try {
			jObject.put("mergeSurveyChanged", _isMerge);
			jObject.put("rSeqNo", _roomSeqNo);
			// Example: isMerge false, roomSeqNo 3 and materialInfo "{\"a\":1}" give an option with
			// mergeSurveyChanged false, rSeqNo 3 and materialInfo as the escaped string
			// "{\"a\":1}".
			jObject.put("materialInfo", _materialInfo);
			option = jObject.toString();
		} catch (JSONException e) {

		}
		// Unlike the material-amount listener, no materialId or view extra is sent.
		Intent intent = new Intent(_contex, SurveyActivity.class);
		intent.putExtra("task", 2);
		intent.putExtra("houseId", _houseId);
		intent.putExtra("idType", _idType);
		intent.putExtra("fileId", _fileId);
		intent.putExtra("option", option);
		intent.putExtra("viewType", 11);
		_contex.startActivity(intent);
		return true;
	}





}
