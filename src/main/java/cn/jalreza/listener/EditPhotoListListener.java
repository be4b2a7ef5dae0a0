/*
 * Asks MJSdk to sync a house's photo list and then opens the photo editor once the SDK reports the
 * event named by _waitEvent. doit sends a manual photo-sync request with the element identifier
 * and returns doitResult of Execute's reply. When onSdkEvent is waiting for the house-sync event,
 * it reruns doit. For any other awaited event it posts a message to mHandler and marks the
 * listener finished. The handler then calls OpenPhotoEditor2 with the stored activity, identifiers
 * and photo type.
 */
package cn.jalreza.listener;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import cn.jalreza.lib.MJReqBean;
import cn.jalreza.lib.MJSdk;

import org.json.JSONException;
import org.json.JSONObject;

public class EditPhotoListListener extends VerifyHouseIdListener {
    protected Activity _contex;
    protected String _photoType;
    protected String _elementIdentifer;


    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0 : {
                    _complete = true;
                    MJSdk.getInstance().OpenPhotoEditor2(_contex, _houseId, _idType, _elementIdentifer, _photoType);

                    break;
                }
                case 1 : {
                    _complete = true;
                    MJSdk.getInstance().OpenPhotoEditor2(_contex, _houseId, _idType, _elementIdentifer, _photoType);
                    break;
                }
            }

        }
    };

    public EditPhotoListListener(Activity contex, String houseId, String idType, String photoType, MJSdk.CallBackToAppListener callback) {
        init(contex, houseId, idType, photoType, callback);
    }

    public EditPhotoListListener(Activity contex, String houseId, String idType, String photoType, String elementIdentifer, MJSdk.CallBackToAppListener callback) {
        init(contex, houseId, idType, photoType, elementIdentifer, callback);
    }

    public void init(Activity contex, String houseId, String idType, String photoType, MJSdk.CallBackToAppListener callback) {
        _contex = contex;
        _callback = callback;
        _houseId = houseId;
        _idType = idType;
        _photoType = photoType;
        // Example: photoType "screenshot" and houseId "H1" give "screenshot_H1"; any other type,
        // compared case-sensitively, gives "house_H1".
        if (_photoType.equals("screenshot"))
            _elementIdentifer = "screenshot_" + _houseId;
        else
            _elementIdentifer = "house_" + _houseId;
        _complete = false;
    }
    /**
     * Uses the caller's element identifier as given instead of deriving it from photoType.
     */
    public void init(Activity contex, String houseId, String idType, String photoType, String elementIdentifer, MJSdk.CallBackToAppListener callback) {
        _contex = contex;
        _callback = callback;
        _houseId = houseId;
        _idType = idType;
        _photoType = photoType;
        _elementIdentifer = elementIdentifer;
        _complete = false;
    }


    @Override
    protected boolean doit(){
        MJReqBean.SdkManuaSyncPhotoReq req = new MJReqBean.SdkManuaSyncPhotoReq();
        if (_idType.equals("_id"))
        {
            req.identifer._id = _houseId;
        }
        else
        {
            req.identifer.contractNo = _houseId;
        }
        req.photoType = _photoType;
        req.async_cmd = "event_sync_photo_list_complete";
        req.elementIdentifer = _elementIdentifer;

        String jsonStirng = req.getString();

        String result = MJSdk.getInstance().Execute(jsonStirng);

        return doitResult(result);
    }


    @Override
    public void onSdkEvent(String message){
        if (_complete)
        {
            return;
        }
        try {
            JSONObject sdkDataTaskReady = new JSONObject(message);
            if (!sdkDataTaskReady.has("event"))
            {
                return;
            }

            if (sdkDataTaskReady.optString("event").equals(_waitEvent)){
                // While the listener waits for "event_sync_house_complete", that event triggers
                // doit, which sends the photo-list sync request. _complete is left false here, so
                // a later awaited event can still be handled.
                if (_waitEvent.equals("event_sync_house_complete"))
                {
                    doit();
                }
                else
                {
                    JSONObject exceptionError = sdkDataTaskReady.optJSONObject("exceptionError");
                    // An absent exceptionError is treated as error code 0.
                    int errorCode = exceptionError == null ? 0 : exceptionError.optInt("errorCode");
                    // Error code 0 posts message 0 and a positive code posts 1; a negative code
                    // posts nothing, and in all three cases the listener is marked complete and
                    // not syncing.
                    if (errorCode == 0)
                    {
                        mHandler.sendEmptyMessage(0);
                    }
                    else if (errorCode > 0)
                    {
                        mHandler.sendEmptyMessage(1);
                    }
                    _complete = true;
                    _isSyncing = false;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
