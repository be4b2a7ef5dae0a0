/*
 * Creates a house survey copied from a template, either by starting SurveyActivity with task 4
 * when _toOpen is set, or by sending a create-from-template JSON request to MJSdk.Execute. The
 * immediate reply goes to doitResult, which reports an error, records start, end or wait event
 * names, or passes the reply to the app callback as the final answer. Later SDK messages arrive in
 * onSdkEvent: a wait event runs doit again on the request path, and the end event produces a
 * success reply with the house identifier. Once _complete is true, onSdkEvent ignores every
 * message.
 */
package cn.jalreza.listener;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.jalreza.lib.MJReqBean;
import cn.jalreza.lib.MJSdk;
import cn.jalreza.lib.SurveyActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class NewHouseFromTemplateIdListener extends VerifyHouseIdListener {

	// 传入的数据

	private Context _contex;
	/**
	 * JSON object text that is parsed and sent as the request's baseInfo; if it cannot be parsed,
	 * the request is not executed.
	 */
	private String _createData;
	private String _templateId;
	/**
	 * Selects whether _templateId is written as copyFrom.contractNo or copyFrom._id; any other
	 * value removes copyFrom from the request.
	 */
	private String _templateType;
	/**
	 * Chooses the activity path in doit and also stops wait events from running doit again.
	 */
	private boolean _toOpen;
	private boolean _toFind;
	private boolean _cleanMeasurement;

	public NewHouseFromTemplateIdListener(Context contex, String houseId, String idType, boolean toFind, boolean toOpen,
			String createData, String templateId, String templateType, boolean cleanMeasurement,
			MJSdk.CallBackToAppListener callback) {
		// The constructor only delegates to init, which is public and can be called again on the
		// same object.
		init(contex, houseId, idType, toFind, toOpen, createData, templateId, templateType, cleanMeasurement, callback);
	}

	public void init(Context contex, String houseId, String idType, boolean toFind, boolean toOpen, String createData,
			String templateId, String templateType, boolean cleanMeasurement, MJSdk.CallBackToAppListener callback) {
		// 初始化基本参数
		this._callback = callback;

		// 传进来的值
		this._contex = contex;

		this._houseId = houseId;
		this._idType = idType;
		this._toFind = toFind;
		this._toOpen = toOpen;
		this._createData = createData;
		this._templateId = templateId;
		this._templateType = templateType;
		this._cleanMeasurement = cleanMeasurement;

		// Both flags are reset here because onSdkEvent drops every message while _complete is
		// true.
		this._complete = false;
		this._isSyncing = false;
	}

	@Override
	protected boolean doit() {
		if (this._toOpen) {
			// _complete is set before the launch, so onSdkEvent ignores any SDK message sent to
			// this listener afterwards.
			_complete = true;
			 Intent intent = new Intent(_contex, SurveyActivity.class);
			 intent.putExtra("task", 4);
			 intent.putExtra("houseId", _houseId);
			 intent.putExtra("idType", _idType);
			 intent.putExtra("templateId", _templateId);
			 intent.putExtra("templateType", _templateType);
			 intent.putExtra("cleanMeasurement", _cleanMeasurement);
			 intent.putExtra("createData", _createData);
			 intent.putExtra("toFind", _toFind);
			 intent.putExtra("toOpen", _toOpen);
			 _contex.startActivity(intent);
		} else {
			MJReqBean.SdkCreateSurveyFromTemplate SdkCreateSurveyFromTemplate = new MJReqBean.SdkCreateSurveyFromTemplate();

			String createData = this._createData;
			String houseId = this._houseId;
			String idType = this._idType;
			String templateId = this._templateId;
			String templateType = this._templateType;
			boolean toOpen = this._toOpen;
			boolean toFind = this._toFind;
			boolean cleanMeasurement = this._cleanMeasurement;

			boolean hasidentifer = false;
			// idType and templateType must be non-null, because equals is called on them;
			// "contractNo" or "_id" fills the matching field and any other value leaves the flag
			// false.
			if (idType.equals("contractNo")) {
				SdkCreateSurveyFromTemplate.identifer.contractNo = houseId;
				hasidentifer = true;
			} else {
				if (idType.equals("_id")) {
					SdkCreateSurveyFromTemplate.identifer._id = houseId;
					hasidentifer = true;
				}
			}

			boolean hasCopyFrom = false;

			if (templateType.equals("contractNo")) {
				SdkCreateSurveyFromTemplate.copyFrom.contractNo = templateId;
				hasCopyFrom = true;
			} else if (templateType.equals("_id")) {
				SdkCreateSurveyFromTemplate.copyFrom._id = templateId;
				hasCopyFrom = true;
			}

			SdkCreateSurveyFromTemplate.toFind = toFind;
			SdkCreateSurveyFromTemplate.toOpen = toOpen;
			SdkCreateSurveyFromTemplate.cleanMeasurement = cleanMeasurement;

			// The bean's JSON is parsed again below so that keys can be removed and baseInfo added
			// as a nested object rather than a string.
			String json = SdkCreateSurveyFromTemplate.getString();

			try {
				// createData must be a JSON object string. If parsing fails, nothing is executed and
				// the app is told the creation failed, as NewHouseListener does.
				JSONObject baseInfo = new JSONObject(createData);
				JSONObject original = new JSONObject(json);
				// Example: templateType "_id" with idType "name" produces a request that has
				// copyFrom but no identifer key.
				if (!hasCopyFrom) {
					original.remove("copyFrom");
				}
				if (!hasidentifer) {
					original.remove("identifer");
				}
				original.put("baseInfo", baseInfo);
				json = original.toString();

				// Execute returns the immediate reply; doit returns true on this path whatever
				// doitResult decides.
				String ret = MJSdk.getInstance().Execute(json);
				doitResult(ret);
			} catch (JSONException e) {
				// _complete is left unchanged, so later SDK messages are still handled after this
				// failure report.
				_isSyncing = false;
				MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
				config.errorCode = -1;
				config.errorMessage = "新建异常";
				if (_callback != null) {
					_callback.onEvent(config.getString());
				}
				return false;
			}
		}
		return true;
	}

	/**
	 * Reads the Execute reply. A positive errorCode is forwarded as it is, ends the request and
	 * returns false. A missing or null result runs the inherited after_doitResult. Otherwise
	 * endEvent or waitEvent inside result, or a CALLBACK_WAIT_CONTINUE exceptionError with a
	 * top-level waitEvent, records the event name and returns false so the request waits for
	 * onSdkEvent. If none of these is present, the reply is forwarded and the request is complete.
	 * A startEvent is recorded without returning.
	 */
	@Override
	public boolean doitResult(String paramString) {
		try {
			Log.d("ccccccccccccccccccccc", paramString);
			JSONObject resultObject = new JSONObject(paramString);
			// 如果错误代码存在，则直接返回错误原因
			if (resultObject.optInt("errorCode") > 0) {
				if (_callback != null) {
					_callback.onEvent(paramString);
				}
				_complete = true;
				_isSyncing = false;
				return false;
			}

			// isNull is true both when the key is absent and when it holds JSON null.
			if (resultObject.isNull("result")) {
				// 如果result为空则直接执行后工作
				after_doitResult(paramString);
			} else {
				JSONObject result = resultObject.optJSONObject("result");
				// 如果年result里面带有起始事件，重新设定起始事件
				if (result.has("startEvent")) {
					// 设定开始的事件
					_startEvent = result.optString("startEvent");
				}

				// 如果result里面带有完成事件，重新设定完成事件
				if (result.has("endEvent")) {
					// 设定完成的事件
					_endEvent = result.optString("endEvent");
					// Returning here, before waitEvent is checked, means a result that has both
					// endEvent and waitEvent records only the end event.
					return false;
				} else if (result.has("waitEvent")) {
					// 设定异常的事件
					_waitEvent = result.optString("waitEvent");
					return false;
				} else if (resultObject.has("exceptionError")
						&& resultObject.optJSONObject("exceptionError").optInt("errorCode") == MJReqBean.CALLBACK_WAIT_CONTINUE
						&& resultObject.has("waitEvent")) {
					_waitEvent = resultObject.optString("waitEvent");
					return false;
				} else {
					// 如果没有完成和异常，则认为完成，直接后工作
					if (_callback != null) {
						_callback.onEvent(paramString);
					}
					_complete = true;
					_isSyncing = false;
					Log.d("DeleteHouseListener", paramString);
				}
			}
		} catch (Exception e) {
		}
		// Any exception while parsing, including non-JSON text, reaches this point and returns
		// true with the flags unchanged.
		return true;
	}

	/**
	 * Checks each SDK message in this order: a CALLBACK_WAIT_CONTINUE pause, then a match against
	 * _waitEvent, then a match against _endEvent; any other event name is ignored.
	 */
	@Override
	public void onSdkEvent(String paramString) {
		Log.d("aaaaaaaaaaaaaaaaaaaa",paramString);
		if (_complete)
			return;

		try {
			JSONObject object = new JSONObject(paramString);
			if (!object.has("event")) {
				return;// 不识别这个事件
			}
			if (object.has("exceptionError")
					&& object.optJSONObject("exceptionError").optInt("errorCode") == MJReqBean.CALLBACK_WAIT_CONTINUE
					&& object.has("waitEvent")) {
				// The pause only updates _waitEvent, so the next message carrying that event name
				// runs doit again.
				_waitEvent = object.optString("waitEvent");
				return;// 暂停事件，等待同步
			}

			String events = object.optString("event");
			// equals returns false while _waitEvent is still null, so no message matches before an
			// event has been recorded.
			if (events.equals(_waitEvent)) {
				if (!this._toOpen) {
					doit();
				}
				
			} else if (events.equals(_endEvent)) {
				// The flags are set before the callback, so messages that arrive after the success
				// reply are ignored.
				_complete = true;
				_isSyncing = false;
				
				 //预处理返回数据
	            MJReqBean.DirecterSuccessBackConfig sdkDirecterSuccessBackConfig = new MJReqBean.DirecterSuccessBackConfig();
				
	            // 要更改的内容
	            if(_idType.equals("_id")){
					// With idType "_id" the reply takes the id from the message's identifer
					// object; otherwise the house id given to init is reported as contractNo.
					JSONObject identifier = 	object.optJSONObject("identifer");
	            	sdkDirecterSuccessBackConfig.identifer._id = identifier.optString("_id");
	            }else{
	            	sdkDirecterSuccessBackConfig.identifer.contractNo =  _houseId;
	            }
	            // 赋值给主要中主要变量
	            sdkDirecterSuccessBackConfig.result.identifer =  sdkDirecterSuccessBackConfig.identifer;
	            // 设定附加信息
	            sdkDirecterSuccessBackConfig.errorMessage =  "复制成功";

	            if (_callback != null) {
	                _callback.onEvent(sdkDirecterSuccessBackConfig.getString());
	            }
				// Resets the running object's end event to an empty string once the reply has been
				// sent.
				MJSdk.getInstance().getRuning().setEndEvent("");
				return;
			}

		} catch (JSONException e) {
			// A message that is not valid JSON is printed and dropped, and the listener state
			// stays unchanged.
			e.printStackTrace();
		}
	}
}
