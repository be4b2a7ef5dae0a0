/*
 * Creates a new house survey. With a non-null context it starts SurveyActivity with task 0 and
 * marks itself complete. Without a context it builds a create-survey request with no file
 * generation and no opening, adds an optional identifer, baseInfo and an optional handler, runs it
 * through MJSdk.Execute and returns doitResult's verdict. onSdkEvent then turns the matching wait
 * event into a sync report and the end event into a create report for the app callback.
 */
package cn.jalreza.listener;

import android.content.Context;
import android.content.Intent;

import cn.jalreza.lib.MJReqBean;
import cn.jalreza.lib.MJSdk;
import cn.jalreza.lib.SurveyActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class NewHouseListener extends VerifyHouseIdListener {

	// 传入的数据

	private Context _contex;
	/**
	 * Passed to the activity only, as the "view" extra.
	 */
	private String _view;
	private String _createData;
	/**
	 * Optional JSON object text; null leaves handler out of both the extras and the request.
	 */
	private String _handler;
	private boolean _toFind;

	public NewHouseListener(Context contex, String houseId, String idType, boolean toFind, String view,
			String createData, String handler, MJSdk.CallBackToAppListener callback) {
		init(contex, houseId, idType, toFind, view, createData, handler, callback);
	}

	public void init(Context contex, String houseId, String idType, boolean toFind, String view, String createData,
			String handler, MJSdk.CallBackToAppListener callback) {
		// 初始化基本参数
		this._callback = callback;

		// 传进来的值
		this._contex = contex;

		this._houseId = houseId;
		this._idType = idType;
		this._toFind = toFind;
		this._view = view;
		this._createData = createData;
		this._handler = handler;

		this._complete = false;
		this._isSyncing = false;
	}

	@Override
	protected boolean doit() {
		// The context decides the path: the direct SDK request is used only when no context was
		// given.
		if (_contex != null) {
			_complete = true;
			Intent intent = new Intent(this._contex, SurveyActivity.class);
			intent.putExtra("task", 0);
			intent.putExtra("houseId", _houseId);
			intent.putExtra("idType", _idType);
			intent.putExtra("createData", _createData);
			intent.putExtra("toFind", _toFind);
			intent.putExtra("view", _view);
			intent.putExtra("handler", _handler);
			this._contex.startActivity(intent);
		} else {
			// _complete stays false so that onSdkEvent handles the SDK messages that follow the
			// request.
			_complete = false;
			MJReqBean.SdkCreateSurvey SdkCreateSurvey = new MJReqBean.SdkCreateSurvey();

			// 不要生成数据
			SdkCreateSurvey.fileNeedCreated = false;

			// 是否要打开
			SdkCreateSurvey.toOpen = false;

			// 是否要找回历史数据
			SdkCreateSurvey.toFind = _toFind;

			// 根据不同的id区分不同的结构参数
			boolean hasidentifer = false;
			// "contractNo" or "_id" fills the matching identifer field; any other idType removes
			// identifer from the request.
			if (this._idType.equals("contractNo")) {
				SdkCreateSurvey.identifer.contractNo = this._houseId;
				hasidentifer = true;
			} else {
				if (this._idType.equals("_id")) {
					SdkCreateSurvey.identifer._id = this._houseId;
					hasidentifer = true;
				}
			}

			String json = SdkCreateSurvey.getString();

			try {
				JSONObject baseInfo = new JSONObject(this._createData);
				JSONObject original = new JSONObject(json);
				if (!hasidentifer) {
					original.remove("identifer");
				}
				original.put("baseInfo", baseInfo);

				// A non-null handler must parse as a JSON object, otherwise the catch below
				// returns false.
				if (this._handler != null) {
					JSONObject handler = new JSONObject(_handler);
					original.put("handler", handler);
				}
				json = original.toString();
				String ret = MJSdk.getInstance().Execute(json);
				// Unlike the template listener, this path returns doitResult's verdict on the
				// reply.
				return doitResult(ret);
			} catch (Exception e) {
				// Any exception here, including createData that is not a JSON object, returns
				// false without calling the app callback.
				return false;
			}
		}
		return true;
	}

	@Override
	public void onSdkEvent(String paramString) {
		if (_complete)
			return;
		try {
			JSONObject object = new JSONObject(paramString);
			if (!object.has("event")) {
				return;// 不识别这个事件
			}

			MJReqBean.DirecterCallBackConfig sdkDirecterCallBackConfig = new MJReqBean.DirecterCallBackConfig();
			String events = object.optString("event");

			// A wait event always completes the request: a missing exceptionError or errorCode 0
			// maps to CALLBACK_NEW_SYNC_SUCCESS, and any other code is passed through with a sync
			// error message.
			if (events.equals(_waitEvent)) {
				if (object.has("exceptionError")) {

					int errorCode = object.optJSONObject("exceptionError").optInt("errorCode");
					if (errorCode == 0) {
						sdkDirecterCallBackConfig.errorCode = MJReqBean.CALLBACK_NEW_SYNC_SUCCESS;
						sdkDirecterCallBackConfig.errorMessage = "同步数据成功！";
					} else {
						sdkDirecterCallBackConfig.errorCode = errorCode;
						sdkDirecterCallBackConfig.errorMessage = "同步异常报告";
					}

				} else {
					sdkDirecterCallBackConfig.errorCode = MJReqBean.CALLBACK_NEW_SYNC_SUCCESS;
					sdkDirecterCallBackConfig.errorMessage = "同步数据成功";
				}

				String json = sdkDirecterCallBackConfig.getString();
				_complete = true;
				_isSyncing = false;
				if (_callback != null) {
					_callback.onEvent(json);
				}
			} else if (events.equals(_endEvent)) {
				// optJSONObject returns null when "identifer" is missing, e.g. on a creation failure;
				// an empty object stands in so the reply is still sent.
				JSONObject identifier = object.optJSONObject("identifer");
				String json = null;

				if (identifier == null) {
					identifier = new JSONObject();
				}

				sdkDirecterCallBackConfig.getString();

				// Example: exceptionError {errorCode: 0} with identifer {"_id": "a1"} gives a
				// success reply with identifer._id "a1"; an identifer without _id reports its
				// contractNo instead.
				if (object.has("exceptionError")) {
					int errorCode = object.optJSONObject("exceptionError").optInt("errorCode");
					sdkDirecterCallBackConfig.errorCode = errorCode;
					if (errorCode == 0) {
						MJReqBean.DirecterSuccessBackConfig sdkDirecterSuccessBackConfig = new MJReqBean.DirecterSuccessBackConfig();
						if (identifier.has("_id")) {
							sdkDirecterSuccessBackConfig.identifer._id = identifier.optString("_id");
						} else {
							sdkDirecterSuccessBackConfig.identifer.contractNo = identifier.optString("contractNo");
						}
						sdkDirecterSuccessBackConfig.errorMessage = "新建数据成功！";
						json = sdkDirecterSuccessBackConfig.getString();
					} else {
						sdkDirecterCallBackConfig.errorMessage = "新建异常";
						json = sdkDirecterCallBackConfig.getString();
					}
				} else {
					// An end event without exceptionError is reported as errorCode -1.
					sdkDirecterCallBackConfig.errorCode = -1;
					sdkDirecterCallBackConfig.errorMessage = "无错误信息";
					json = sdkDirecterCallBackConfig.getString();
				}

				if (_callback != null) {
					_callback.onEvent(json);
				}

				// After the reply is sent, a CALLBACK_WAIT_CONTINUE code with a waitEvent keeps
				// the listener open, so the app can receive this reply and a later sync reply.
				if (sdkDirecterCallBackConfig.errorCode == MJReqBean.CALLBACK_WAIT_CONTINUE && object.has("waitEvent")) {
					_waitEvent = object.optString("waitEvent");
					return;
				}

				_complete = true;
				_isSyncing = false;
			}
		} catch (JSONException e) {
			// A message that is not valid JSON is printed and dropped, and the listener state
			// stays unchanged.
			e.printStackTrace();
		}
	}
}
