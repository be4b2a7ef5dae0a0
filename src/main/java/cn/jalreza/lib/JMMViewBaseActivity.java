/*
 * Handles what comes back to a JMMView screen: the result of a photo-note edit and the answers to
 * runtime permission requests. An accepted edit result is read from its Intent extras and posted
 * to the view's GL thread, where executePhotoEdit builds JSON commands in the "image" namespace
 * and runs them one after another through MJSdk Execute. Mode 0 saves a new photo mark and then
 * writes the returned photo id back through setPhotoId, mode 1 rewrites the notes of an existing
 * mark, and mode 2 deletes a mark and then saves a new one the way mode 0 does. Permission answers
 * either call back into the view, start the measuring utility, or show a toast.
 */
package cn.jalreza.lib;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.jalreza.bluetooth.MeasureDevice;
import com.jalreza.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class JMMViewBaseActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback{
    /**
     * View that the callbacks forward to; nothing in this class assigns it, so it must hold a view
     * before an edit result or a permission answer with code 20 or 21 arrives.
     */
    protected JMMView m_JMMView;



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 10 is handled; results for any other code are ignored.
        switch (requestCode) {
            case 10:
                // A result other than RESULT_OK returns here, before the data Intent is read.
                if(resultCode != Activity.RESULT_OK) {
                    return;
                }
                // A missing "mode" extra gives 0, which picks the new-mark path; missing string
                // extras come through as null.
                final int mode = data.getIntExtra("mode", 0);
                final String notes = data.getStringExtra("notes");
                final String params = data.getStringExtra("params");
                final  String tmpPath = data.getStringExtra("tmpPath");
                final String sPhotoId = data.getStringExtra("photoId");

                // The edit work runs on the view's GL thread, not here; the extras are held in
                // final locals so the Runnable can capture them.
                m_JMMView.runOnGLThread(new Runnable() {
                   @Override
                   public void run() {
                        executePhotoEdit(mode, notes, params, tmpPath, sPhotoId);
                   }
               });
                break;

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each case looks only at the first grant result, and an empty array counts as denied.
        switch(requestCode)
        {
            case 20:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Codes 20 and 21 differ only in the flag passed to checkBLPermission; a
                    // denial for either does nothing.
                    m_JMMView.checkBLPermission(false);

                }
                break;
            case 21:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    m_JMMView.checkBLPermission(true);

                }
                break;
            case 31:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    MeasureDevice.getInstance().startMeasUtility();
                } else {
                    // On denial for code 31, a toast asks the user to turn on Bluetooth and
                    // storage permissions in settings.
                    ToastUtil.showMessage("权限不够，请在设置中打开蓝牙和存储权限！");
                }

                break;

        }
    }
    /**
     * Each request is logged with its reply under the "imgnote" tag, and a JSONException while
     * building a request ends the method, in some branches with a failure toast. A mode other than
     * 0, 1 or 2 sends nothing.
     */
    private void executePhotoEdit(int mode, String notes, String params, String tmpPath, String photoId) {
        Log.e("imgnote", "executePhotoEdit");
        JSONObject paramObj = null;
        try {
            paramObj = new JSONObject(params);
        } catch (JSONException e) {
        }
        String retStr;
        // Mode 0 example: notes "n" and tmpPath "t" give
        // {"ns":"image","cmd":"new_photo_mark_save","tempImageUrl":"t","normalInfo":{...},"markInfo":{"notes":"n"}}.
        if(mode == 0){
            // 增加新的照片笔记
            JSONObject jobj = new JSONObject();
            try {
                jobj.put("ns", "image");
                jobj.put("cmd", "new_photo_mark_save");
                jobj.put("tempImageUrl", tmpPath);
                // normalInfo is copied from params only when present; otherwise the key is left
                // out of the request.
                JSONObject normalInfo = paramObj.optJSONObject("normalInfo");
                if(normalInfo != null)
                    jobj.put("normalInfo", normalInfo);
                JSONObject markInfo = new JSONObject();
                markInfo.put("notes", notes);
                jobj.put("markInfo",markInfo);
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtil.showMessage("增加照片失败");
                return;
            }
            String req = jobj.toString();
            Log.e("imgnote", "new_photo_mark_save req:" + req);
            retStr = MJSdk.getInstance().Execute(req);
            Log.e("imgnote", "new_photo_mark_save ret:" + retStr);
            try {
                // The reply must be a JSON object holding a "result" object; if it has none, the
                // method returns without calling setPhotoId.
                JSONObject result = new JSONObject(retStr).optJSONObject("result");
                if (result == null)
                    return;
                // retStr is reused to hold the new photo id; optString gives "" when the reply has
                // no photoId.
                retStr = result.optString("photoId");
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            setPhotoId(paramObj,retStr);

        } else if(mode == 1){
            JSONObject jobj = new JSONObject();
            try {
                jobj.put("ns", "image");
                jobj.put("cmd", "change_photo_mark_save");

                // Mode 1 starts from params' markInfo, or an empty object, and overwrites photoId
                // and notes, so the passed values replace any in params. Its reply is logged but
                // not examined.
                JSONObject markInfo = paramObj.optJSONObject("markInfo");
                if(markInfo == null)
                    markInfo = new JSONObject();
                markInfo.put("photoId", photoId);
                markInfo.put("notes",notes);
                jobj.put("markInfo",markInfo);
                String req = jobj.toString();
                Log.e("imgnote", "change_photo_mark_save req:" + req);
                retStr = MJSdk.getInstance().Execute(req);
                Log.e("imgnote", "change_photo_mark_save ret:" + retStr);
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtil.showMessage("增加照片失败");
                return;
            }
        } else if(mode == 2){
            // Mode 2 replaces a mark: it deletes the mark named by photoId, then saves tmpPath as
            // a new mark and records the new id as mode 0 does. The delete reply is not checked
            // before the save runs.
            JSONObject jobj = new JSONObject();
            try {
                jobj.put("ns", "image");
                jobj.put("cmd", "delete_photo_mark");
                // The delete request carries markInfo with photoId set but no notes.
                JSONObject markInfo = paramObj.optJSONObject("markInfo");
                if(markInfo == null)
                    markInfo = new JSONObject();
                markInfo.put("photoId",photoId);
                jobj.put("markInfo",markInfo);
                String req = jobj.toString();
                Log.e("imgnote", "delete_photo_mark req:" + req);
                retStr = MJSdk.getInstance().Execute(req);
                Log.e("imgnote", "delete_photo_mark ret:" + retStr);
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            // 增加新的照片笔记
            jobj = new JSONObject();
            try {
                jobj.put("ns", "image");
                jobj.put("cmd", "new_photo_mark_save");
                jobj.put("tempImageUrl", tmpPath);
                JSONObject normalInfo = paramObj.optJSONObject("normalInfo");
                if(normalInfo != null)
                    jobj.put("normalInfo", normalInfo);
                JSONObject markInfo = new JSONObject();
                markInfo.put("notes", notes);
                jobj.put("markInfo",markInfo);
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtil.showMessage("增加照片失败");
                return;
            }
            String req = jobj.toString();
            Log.e("imgnote", "new_photo_mark_save req:" + req);
            retStr = MJSdk.getInstance().Execute(req);
            Log.e("imgnote", "new_photo_mark_save ret:" + retStr);
            try {
                JSONObject result = new JSONObject(retStr).optJSONObject("result");
                if (result == null)
                    return;
                retStr = result.optString("photoId");
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            setPhotoId(paramObj,retStr);
        }
    }
    /**
     * The reply to this request is not read. normalInfo is the object held inside paramObj, so
     * setting its id changes paramObj as well. With normalInfo {"x":1} and photoid "p2", the
     * request is {"ns":"image","cmd":"change_mark_photo_id","data":{"x":1,"id":"p2"}}. Without
     * normalInfo it goes out with only ns and cmd.
     */
    private void setPhotoId(JSONObject paramObj, String photoid) {
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("ns", "image");
            jobj.put("cmd", "change_mark_photo_id");
            JSONObject normalInfo = paramObj.optJSONObject("normalInfo");
            if(normalInfo != null) {
                normalInfo.put("id", photoid);
                jobj.put("data", normalInfo);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showMessage("增加照片失败");
            return;
        }
        String req = jobj.toString();
        Log.e("imgnote", "change_mark_photo_id req:" + req);
        MJSdk.getInstance().Execute(req);

    }

}
