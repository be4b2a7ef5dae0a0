/*
 * Builds a download address for a house's CAD drawing. doit asks MJSdk for the whole house record
 * and hands the reply to doitResult. The overridden after_doitResult hook then picks a file id
 * from the record's files list, assembles the URL, and reports it to the callback as JSON with
 * errorCode 0, url and fileId. _apiUrl is copied from SurveyActivity.apiUrl when init runs, so a
 * later change to that value is not seen.
 */
package cn.jalreza.listener;

import cn.jalreza.lib.MJReqBean;
import cn.jalreza.lib.MJSdk;
import cn.jalreza.lib.SurveyActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CADDrawingsDownloadListener extends VerifyHouseIdListener {
	
	/**
	 * _fileId may hold a real file id or one of the tags "HOUSE_SURVEY" or "HOUSE_DESIGN", which
	 * getUrl replaces with a matching id.
	 */
	String _fileId, _cadType, _apiUrl;

	public CADDrawingsDownloadListener(String houseId, String idType, String fileId, String cadType, MJSdk.CallBackToAppListener callback) {
		init(houseId, idType, fileId, cadType, callback);
	}
	
	public void init(String houseId, String idType, String fileId, String cadType, MJSdk.CallBackToAppListener callback) {
		_callback = callback;
		_houseId = houseId;
		_idType = idType;
		_fileId = fileId;
		_cadType = cadType;	
		_complete = false;
		_isSyncing = false;
		_apiUrl = SurveyActivity.apiUrl;
	}

	@Override
	protected boolean doit()
	{
		MJReqBean.SdkHouseRecordWholeInfoReq info = new MJReqBean.SdkHouseRecordWholeInfoReq();
		if (_idType.equals("_id"))
			info.identifer._id = _houseId;
		else
			info.identifer.contractNo = _houseId;

		String sp = info.getString();
		String sRet = MJSdk.getInstance().Execute(sp);
		return doitResult(sRet);
	}
	
	@Override
	protected void after_doitResult(String retMsg)
	{
		try {
			String fileUrl = getUrl(retMsg);
			JSONObject retObj = new JSONObject();
			// errorCode is 0 whether or not getUrl built a URL; an empty url field means it did
			// not.
			retObj.put("errorCode", 0);
			retObj.put("errorMessage", "获取地址正常");
			JSONObject jSObj = new JSONObject();
			jSObj.put("url",fileUrl);
			jSObj.put("fileId", _fileId);
			retObj.putOpt("result", jSObj);
			// The listener is marked complete and not syncing before the callback runs. If
			// building the JSON throws, the callback is not called and the flags stay as they
			// were.
			_complete = true;
	    	_isSyncing = false;
			if (_callback != null)
				_callback.onEvent(retObj.toString());
		} catch (Exception e) {

		}

	}
	//1.拼接url;  2.fileId
	// url:_apiUrl/house/dxf/:houseId/:fileId/cad.dxf?cadType=
	private  String getUrl(String msg)
	{
		try {
			JSONObject retObj = new JSONObject(msg);
			JSONArray listObj = retObj.optJSONArray("files");
			if(listObj == null)
				return "";
			// An empty _fileId or "HOUSE_SURVEY" takes the _id of the first file tagged
			// HOUSE_SURVEY, "HOUSE_DESIGN" takes the first tagged HOUSE_DESIGN, and any other
			// value is kept as a literal file id. If nothing matches, the tag itself stays in
			// _fileId.
			for(int i = 0; i < listObj.length(); i++)
			{
				JSONObject obj = listObj.getJSONObject(i);
				if(_fileId.isEmpty() || _fileId.equals("HOUSE_SURVEY"))
				{
					if(obj.optString("tag").equals("HOUSE_SURVEY"))
					{
						// _fileId is overwritten, so the reported fileId is the resolved one.
						_fileId = obj.optString("_id");
						break;
					}
				}
				else
				{
					if(_fileId.equals("HOUSE_DESIGN"))
					{
						if(obj.optString("tag").equals("HOUSE_DESIGN"))
						{
							_fileId = obj.optString("_id");
							break;
						}
					}

				}
			}
			String url = "";
			JSONObject idObj = retObj.optJSONObject("identifer");
			if(idObj == null)
				return "";
			// The house id is taken from the reply's identifer._id, not from _houseId. Example:
			// _apiUrl "base", _id "h1", resolved id "f9" and cadType "2" give
			// "base/house/dxf/h1/f9/cad.dxf?cadType=2"; with an empty cadType the query is left
			// off.
			url = _apiUrl + "/house/dxf/" + idObj.optString("_id") + "/" + _fileId + "/cad.dxf";
			if (!_cadType.isEmpty()) {
				url += "?cadType=" + _cadType;
			}
			return url;

		} catch (JSONException e) {
			// A reply that is not valid JSON gives an empty URL.
			return "";
		}
	}
	
}
