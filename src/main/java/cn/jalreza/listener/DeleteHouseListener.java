/*
 * Deletes a house through MJSdk Execute, optionally carrying database handler settings parsed from
 * a JSON string. doit picks the identifier field from idType, copies any handler keys into the
 * request, serialises it and returns doitResult of the reply.
 */
package cn.jalreza.listener;

import cn.jalreza.lib.MJReqBean;
import cn.jalreza.lib.MJSdk;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteHouseListener extends VerifyHouseIdListener {
    private String _handler;

    public DeleteHouseListener(String houseId, String idType, String handler, MJSdk.CallBackToAppListener callback) {
        init(houseId, idType, handler, callback);
    }

    public void init(String houseId, String idType, String handler, MJSdk.CallBackToAppListener callback) {
        _callback = callback;
        _houseId = houseId;
        _idType = idType;
        _handler = handler;
        _complete = false;
        _isSyncing = false;
    }

    @Override
    protected boolean doit(){
        MJReqBean.SdkDeleteHouse req = new MJReqBean.SdkDeleteHouse();
        if (_idType.equals("_id"))
        {
            req.identifer._id = _houseId;
        }
        else
        {
            req.identifer.contractNo = _houseId;
        }

        // A null handler leaves dbHandler unset, while a non-null one creates it even if no key is
        // copied. Example: {"apiUrl":"x"} sets only apiUrl and leaves both list handler fields
        // unassigned. If the string is not valid JSON, the exception is swallowed and the request
        // goes out with an empty dbHandler.
        if (_handler != null)
        {
            req.dbHandler = new MJReqBean.SdkDBHandler();
            try {
                JSONObject jo = new JSONObject(_handler);
                // has() guards each copy so absent keys are not written; optString returns the
                // value as a string, converting numbers or booleans.
                if (jo.has("listdbhandler"))
                {
                    req.dbHandler.listdbhandler = jo.optString("listdbhandler");
                }
                if (jo.has("filelistdbhandler"))
                {
                    req.dbHandler.filelistdbhandler = jo.optString("filelistdbhandler");
                }
                if (jo.has("apiUrl"))
                {
                    req.dbHandler.apiUrl = jo.optString("apiUrl");
                }
            } catch (JSONException e) {}
        }

        String jsonStirng = req.getString();

        String result = MJSdk.getInstance().Execute(jsonStirng);

        return doitResult(result);
    }
}
