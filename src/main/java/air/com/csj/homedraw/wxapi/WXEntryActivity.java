/*
 * Forwards the result of a WeChat login authorization to the rest of the app as a local broadcast.
 * onCreate lets a new WeChat API object dispatch the launching intent to this handler and then
 * finishes, so the activity never shows any UI. Requests are ignored.
 */
package air.com.csj.homedraw.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cn.valririo.common.GPActionCode;
import cn.valririo.util.GPValues;

/**
 * 微信回调: 授权成功后把 code 交给登录页的广播接收者
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, GPActionCode.WeiXin_AppId, false).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a login response with ERR_OK is forwarded; a cancelled or denied login sends
        // nothing, so the receiver simply gets no broadcast.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            Intent intent = new Intent(GPValues.ACTION_WX_AUTH_SUCCEED);
            // Receivers read the auth code under "string_extra" and the state under
            // "string_extra2".
            intent.putExtra("string_extra", ((SendAuth.Resp) resp).code);
            intent.putExtra("string_extra2", ((SendAuth.Resp) resp).state);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }
}
