/*
 * Runs one SDK request per instance and turns its synchronous reply and later SDK events into
 * callbacks to the app. request() starts a subclass's doit, which executes the request and passes
 * the reply to doitResult. That call either finishes the request or records a start, end or wait
 * event name. onSdkEvent matches incoming events against those names: it re-runs doit on a wait
 * event and finishes on an end event or an error. The shared flags _complete and _isSyncing block
 * duplicate requests and drop events after completion.
 */
package cn.jalreza.listener;

import android.util.Log;

import cn.jalreza.lib.MJReqBean;
import cn.jalreza.lib.MJSdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理MJSdk.InterFaceForThreeListener的等待机制
 */
public class VerifyHouseIdListener extends MJSdk.InterFaceForThreeListener {
    public VerifyHouseIdListener() {

    }

    public VerifyHouseIdListener(String houseId, String idType, MJSdk.CallBackToAppListener callback) {
        init(houseId, idType, callback);
    }

    /**
     * Resets _complete and _isSyncing, so calling init again makes a finished instance usable for
     * another request.
     */
    public void init(String houseId, String idType, MJSdk.CallBackToAppListener callback) {
        _callback = callback;
        _houseId = houseId;
        _idType = idType;
        _complete = false;
        _isSyncing = false;
    }

    /**
     * Runs doit at most once while a request is open. A second call while syncing, or any call
     * after completion, does nothing, and doit's return value is ignored.
     */
    public void request() {
        if (!_complete && !_isSyncing) {
            _isSyncing = true;
            doit();
        }
    }

    @Override
    public boolean doitResult(String resultJSON) {
        // ret becomes false when the reply reports an error or registers an event to wait for. It
        // stays true when the reply finishes the request or cannot be parsed.
        boolean ret = true;
        try {
            JSONObject rootObj = new JSONObject(resultJSON);

            // optInt yields 0 when errorCode is missing, so such a reply counts as success. For
            // example, -22 counts as an error while -1 does not.
            int errorCode = rootObj.optInt("errorCode");
            if (errorCode > 0 || errorCode == -22) {
                //有异常提示和错误码
                _complete = true;
                _isSyncing = false;

                if (_callback != null) {
                    _callback.onEvent(resultJSON);
                }
                ret = false;
            } else {
                // isNull is true both for a missing result and for a JSON null; either one ends
                // the request by forwarding the whole reply.
                if (rootObj.isNull("result") == true) {
                    after_doitResult(resultJSON);
                } else {
                    JSONObject resultObj = rootObj.getJSONObject("result");
                    // The keys are checked in this order, so a result carrying both startEvent and
                    // endEvent only records the start event.
                    if (resultObj.has("startEvent") == true) {
                        // The request stays syncing, and onSdkEvent only forwards later events of
                        // this name without ending it.
                        _startEvent = resultObj.optString("startEvent");
                        ret = false;
                    } else if (resultObj.has("endEvent") == true) {
                        _endEvent = resultObj.optString("endEvent");

                        // The app receives a wait-and-continue configuration instead of the reply.
                        // The request stays open until onSdkEvent sees the end event.
                        MJReqBean.DirecterWaitContinueConfig config = new MJReqBean.DirecterWaitContinueConfig();
                        String configStr = config.getString();
                        if (_callback != null) {
                            _callback.onEvent(configStr);
                        }
                        ret = false;
                    } else if (resultObj.has("waitEvent") == true) {
                        //通知应用继续等待，记录需要等待的事件
                        MJReqBean.DirecterWaitContinueConfig config = new MJReqBean.DirecterWaitContinueConfig();
                        String configStr = config.getString();
                        if (_callback != null) {
                            _callback.onEvent(configStr);
                        }

                        // When this event arrives, onSdkEvent re-runs doit, which sends the same
                        // request again.
                        _waitEvent = resultObj.optString("waitEvent");
                        ret = false;
                    } else {
                        after_doitResult(resultJSON);
                        Log.d("DeleteHouseListener", resultJSON);
                    }
                }
            }
        } catch (JSONException error) {
            _isSyncing = false;

            if (_callback != null) {
                _callback.onEvent(resultJSON);
            }
        } catch (Exception error) {
        }

        // A reply that is not JSON, or whose result is not an object, clears _isSyncing and is
        // passed to the app as it is, so request() can be retried.
        return ret;
    }

    @Override
    protected void after_doitResult(String resultJSON) {
        // The request is marked finished before the callback, so onSdkEvent ignores any event
        // delivered afterwards.
        _complete = true;
        _isSyncing = false;

        if (_callback != null) {
            _callback.onEvent(resultJSON);
        }
    }

    @Override
    public void onSdkEvent(final String jsonEventStr) {
        // Events arriving after the request finished, whether by error, final reply or end event,
        // are dropped.
        if (_complete == true) {
            return;
        }
        try {
            JSONObject eventObj = new JSONObject(jsonEventStr);
            if (!eventObj.has("event"))
                return;

            String event = eventObj.optString("event");
            // A null _waitEvent never equals an event name, so this branch cannot match until
            // doitResult records one; the same holds for the end and start events.
            if (event.equals(_waitEvent)) {
                if (eventObj.has("identifer")) {
                    JSONObject identiferObj = eventObj.getJSONObject("identifer");
                    // testLose has already notified the app of a mismatch, so this branch only
                    // stops the request.
                    if (testLose(identiferObj)) {
                        _complete = true;
                        _isSyncing = false;
                        return;
                    }
                }
                if (eventObj.has("exceptionError")) {
                    JSONObject jsonObj = eventObj.optJSONObject("exceptionError");
                    int errorCode = jsonObj.optInt("errorCode");
                    if (errorCode != 0) {
                        //有异常提示和错误码
                        _complete = true;
                        _isSyncing = false;

                        if (_callback != null) {
                            _callback.onEvent(jsonObj.toString());
                        }
                        return;
                    }
                }

                // This re-sends the request directly rather than through request(), because
                // _isSyncing is still true and request() would skip it.
                doit();
            } else if (event.equals(_endEvent)) {
                _complete = true;
                _isSyncing = false;

                if (_callback == null)
                    return;

                // The end and start events are expected to include exceptionError; without it
                // the whole event is forwarded.
                JSONObject jsonObj = eventObj.optJSONObject("exceptionError");
                _callback.onEvent(jsonObj != null ? jsonObj.toString() : jsonEventStr);
            } else if (event.equals(_startEvent)) {
                // The start event is only reported; the request stays open and syncing.
                if (_callback == null)
                    return;

                JSONObject jsonObj = eventObj.optJSONObject("exceptionError");
                _callback.onEvent(jsonObj != null ? jsonObj.toString() : jsonEventStr);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查事件中的房屋标识是否与当前监听器的HouseId不一致，不一致时通知请求失效
     *
     * @param identiferObj 事件中的房屋标识
     * @return true不一致，false一致
     */
    protected boolean testLose(JSONObject identiferObj) {
        // A request made for no house has nothing to compare.
        if (_houseId == null)
            return false;
        // Example: with _idType "_id" and _houseId "h1", an identifer of {"_id":"h2"} gives true.
        // One with no _id also gives true, since optString then returns a value that cannot equal
        // "h1".
        boolean ret = true;
        if ("_id".equals(_idType)) {
            String _id = identiferObj.optString("_id");
            ret = !_id.equals(_houseId);
        } else {
            String contractNo = identiferObj.optString("contractNo");
            if (contractNo.equals(_houseId))
                ret = false;
        }
        if (ret) {
            MJReqBean.SdkMsgInfo msgInfo = new MJReqBean.SdkMsgInfo();
            msgInfo.errorCode = 2006;
            msgInfo.errorMessage = "请求失效！";
            msgInfo.result.message = "请求失效！";

            if (_callback != null) {
                _callback.onEvent(msgInfo.getString());
            }
        }

        return ret;
    }

    /**
     * Does nothing and reports true. Subclasses override it to build their request, execute it
     * through MJSdk and return the outcome of doitResult.
     */
    protected boolean doit() {
        return true;
    }

    /**
     * Holds either a house _id or a contract number, as chosen by _idType; null means the request
     * names no house.
     */
    protected String _houseId;
    protected String _idType;
}
