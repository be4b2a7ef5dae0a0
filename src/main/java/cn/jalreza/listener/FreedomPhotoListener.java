/*
 * Opens the photo editor for a user keyed by phone number instead of a house. It overrides request
 * so that no sync request is sent. request runs at most once: it returns if the listener is
 * already complete and sets the flag after opening the editor.
 */
package cn.jalreza.listener;

import android.app.Activity;

import cn.jalreza.lib.MJSdk;

import org.json.JSONException;
import org.json.JSONObject;

public class FreedomPhotoListener extends VerifyHouseIdListener {
    protected Activity _contex;
    protected String _phone;

    public FreedomPhotoListener(Activity contex, String phone, MJSdk.CallBackToAppListener callback) {
        init(contex, phone, callback);
    }

    public void init(Activity contex, String phone, MJSdk.CallBackToAppListener callback) {
        _contex = contex;
        _callback = callback;
        _phone = phone;
        _complete = false;
    }

    @Override
    public void request() {
        if (_complete)
        {
            return;
        }
        // Example: phone "123" gives element identifier "user_123"; house id and id type are
        // passed to OpenPhotoEditor as empty strings.
        String elementIdentifer = "user_" + _phone;
        MJSdk.getInstance().OpenPhotoEditor(_contex, "", "", elementIdentifer);
        _complete = true;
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

            sdkDataTaskReady.optString("event");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
