/*
 * Turns the WeChat SDK payment callback into a success or a failure local broadcast. onCreate lets
 * a new WeChat API object dispatch the launching intent to this handler and then finishes without
 * showing UI. Requests are ignored.
 */
package air.com.csj.homedraw.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cn.valririo.common.GPActionCode;
import cn.valririo.util.GPValues;

/**
 * 微信支付回调: 把支付结果交给购买页的广播接收者
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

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
        // Responses to any other command type send nothing.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Every errCode other than ERR_OK, including a user cancel, counts as failure; the
            // intent carries only the action and no extras.
            String action = resp.errCode == BaseResp.ErrCode.ERR_OK ? GPValues.ACTION_WX_PAY_SUCCEED : GPValues.ACTION_WX_PAY_FAIL;
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(action));
        }
    }
}
