/*
 * Tests of the VIP purchase flow and the member pages against the test backend. The buy screen
 * loads the VIP cards, applies an invite code to the price and creates an order. WeChat's reply is
 * simulated by starting WXPayEntryActivity with the intent from wxPayReply, and a reply of errCode
 * 0 counts as paid only after the backend has marked the order paid. The member centre and benefit
 * pages are checked through their loaded URL, their title and the "mjwebViewObj" bridge, which
 * bridge calls by reflection.
 */
package air.com.csj.homedraw.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import air.com.csj.homedraw.AppTest;
import air.com.csj.homedraw.R;
import air.com.csj.homedraw.activity.JiaBenefitPopularizeActivity;
import air.com.csj.homedraw.activity.JiaBuyVIPActivity;
import air.com.csj.homedraw.activity.JiaMemberCenterActivity;
import air.com.csj.homedraw.activity.JiaNewFeaturesActivity;
import air.com.csj.homedraw.wxapi.WXPayEntryActivity;
import cn.valririo.common.GPActionCode;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.toolkit.IntentUtil;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

/** VIP goods, invite code, WeChat Pay and the order status; member centre and benefit pages. */
public class VipJobTest extends AppTest {

    @Test
    public void buyVipWithInviteCodeStaysUnpaidUntilPaid() throws Exception {
        signIn("13913010001");
        // A bare host activity lets IntentUtil start screens; nextStarted then reads the intent it
        // started.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtil.getInstance().toJiaNewFeaturesActivity(host, 2);
        JiaNewFeaturesActivity features = start(JiaNewFeaturesActivity.class, nextStarted(host));
        assertEquals("智能布局", text(features, R.id.mjsdk_head_title));
        assertEquals("开通会员", screenText(features.findViewById(R.id.mjsdk_nav_right_txt)).trim());
        features.findViewById(R.id.mjsdk_nav_right_txt).performClick();
        // The features screen opens the buy screen for a result, so its intent is kept to send the
        // result back later.
        Intent buyIntent = shadowOf(features).getNextStartedActivityForResult().intent;
        JiaBuyVIPActivity buy = start(JiaBuyVIPActivity.class, buyIntent);

        ViewGroup cards = buy.findViewById(R.id.layout_card);
        // The backend offers two VIP cards, and they are built later.
        assertTrue(waitFor(() -> cards.getChildCount() == 2));
        assertTrue(screenText(cards).contains("年度会员"));
        cards.getChildAt(1).findViewById(R.id.layout_card).performClick();   // 季度会员, no gift
        // Picking the second card shows its price with no gift.
        assertEquals("￥ 128", text(buy, R.id.txt_price));

        ((EditText) buy.findViewById(R.id.et_code)).setText("HD2024");
        buy.findViewById(R.id.btn_get_sms_code).performClick();
        // The code check answers later; the confirmation mark appears and the price drops from 128
        // to 78.
        assertTrue(waitFor(() -> buy.findViewById(R.id.btn__code_ok).getVisibility() == View.VISIBLE));
        assertEquals("￥ 78", text(buy, R.id.txt_price));

        // The last order id is kept so a newly created order can be told apart from earlier ones.
        String before = backend.lastOrderId();
        buy.findViewById(R.id.btn_buy).performClick();
        assertTrue(waitFor(() -> "正在调起微信支付...".equals(lastToast())));
        String orderId = backend.lastOrderId();
        assertFalse(orderId.equals(before));
        // The order's backend price is the discounted 78, not the card's 128.
        assertEquals(78, backend.orderPrice(orderId), 0.001);                // the price the screen showed

        start(WXPayEntryActivity.class, wxPayReply(0));                      // WeChat says paid: not yet
        // The reply says paid, but the backend order is still unpaid, so the screen reports
        // failure and stays open.
        assertTrue(waitFor(() -> "支付失败。".equals(lastToast())));
        assertFalse(buy.isFinishing());

        // Once the backend marks the order paid, the same reply succeeds, and the buy screen
        // finishes with RESULT_OK.
        backend.markPaid(orderId);
        start(WXPayEntryActivity.class, wxPayReply(0));
        assertTrue(waitFor(() -> "支付成功。".equals(lastToast())));
        assertTrue(buy.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(buy).getResultCode());
        // Passing that result back makes the features screen finish too.
        shadowOf(features).receiveResult(buyIntent, Activity.RESULT_OK, null);
        assertTrue(features.isFinishing());
    }

    @Test
    public void wrongInviteCodeAndMissingGiftAddressAreRefused() throws Exception {
        signIn("13913010002");
        JiaBuyVIPActivity buy = start(JiaBuyVIPActivity.class);
        ViewGroup cards = buy.findViewById(R.id.layout_card);
        assertTrue(waitFor(() -> cards.getChildCount() == 2));
        // The first card is selected by default, with its gift.
        assertEquals("￥ 398", text(buy, R.id.txt_price));                  // 年度会员 with its gift

        ((EditText) buy.findViewById(R.id.et_code)).setText("NOSUCH");
        buy.findViewById(R.id.btn_get_sms_code).performClick();
        // An unknown code is refused, and the confirmation mark stays hidden.
        assertTrue(waitFor(() -> "邀请码无效".equals(lastToast())));
        assertEquals(View.GONE, buy.findViewById(R.id.btn__code_ok).getVisibility());

        String before = backend.lastOrderId();
        // A gift card needs an address. The checks run in the order name, phone, address, and each
        // stops the purchase at the first missing field.
        buy.findViewById(R.id.btn_buy).performClick();
        idle();
        assertEquals("请填写收货人姓名", lastToast());
        ((EditText) buy.findViewById(R.id.edit_name)).setText("张三");
        buy.findViewById(R.id.btn_buy).performClick();
        idle();
        assertEquals("请填写收货人电话", lastToast());
        ((EditText) buy.findViewById(R.id.edit_phone)).setText("13913010002");
        buy.findViewById(R.id.btn_buy).performClick();
        idle();
        assertEquals("请填写收货人详细地址", lastToast());
        // None of the refused attempts created an order.
        assertEquals(before, backend.lastOrderId());
    }

    @Test
    public void memberCenterAndBenefitPagesLoadAndPayThroughTheBridge() throws Exception {
        String token = signIn("13913010003");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtil.getInstance().toJiaMemberCenterActivity2(host, GPActionCode.GET_NO_VIP_URL);
        JiaMemberCenterActivity center = start(JiaMemberCenterActivity.class, nextStarted(host));
        assertEquals(GPActionCode.GET_NO_VIP_URL, WebPagesJobTest.loadedUrl(center));
        assertEquals("会员中心", text(center, R.id.mjsdk_head_title));   // from the copied page config

        android.webkit.WebView web = WebPagesJobTest.webView(center.getWindow().getDecorView());
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();   // pages loaded from here on report their start
        web.loadUrl(GPActionCode.GET_NO_VIP_URL);
        idle();
        // The token request is answered with the token and the backend base address.
        JSONObject reply = new JSONObject(bridge(center, "{\"cmd\":\"req_token\"}"));
        assertEquals(token, reply.getString("token"));
        assertEquals(GPActionCode.IP, reply.getString("baseUrl"));
        web.loadUrl("http://other.example/page.html");   // a link to another site: no token for it
        idle();
        // After a page from another site is loaded, the reply has no token key at all.
        assertFalse(new JSONObject(bridge(center, "{\"cmd\":\"req_token\"}")).has("token"));

        // For a user who is not VIP, toPay opens the buy screen for a result.
        bridge(center, "{\"cmd\":\"toPay\"}");                                 // not VIP: the purchase screen
        assertEquals(JiaBuyVIPActivity.class.getName(),
                shadowOf(center).getNextStartedActivityForResult().intent.getComponent().getClassName());

        String before = backend.lastOrderId();
        // vip_pay with a goodId creates an order straight away, without the buy screen.
        bridge(center, "{\"cmd\":\"vip_pay\",\"options\":{\"goodId\":\"vip_quarter\"}}");
        assertTrue(waitFor(() -> "正在调起微信支付...".equals(lastToast())));
        assertFalse(backend.lastOrderId().equals(before));
        start(WXPayEntryActivity.class, wxPayReply(0));
        assertTrue(waitFor(() -> "支付失败。".equals(lastToast())));
        // The order is never marked paid, so the user stays non-VIP.
        assertFalse(AccountManager.getInstance().getUser().getVip().isVip());

        IntentUtil.getInstance().toJiaBenefitPopularizeActivity(host, false);
        JiaBenefitPopularizeActivity benefit = start(JiaBenefitPopularizeActivity.class, nextStarted(host));
        // Opened with false, the benefit page loads the VIP page URL.
        assertEquals(GPActionCode.GET_IS_VIP_URL, WebPagesJobTest.loadedUrl(benefit));
        assertEquals("推广有礼", text(benefit, R.id.mjsdk_head_title));
    }

    /** Calls the page's JS bridge "mjwebViewObj" as the page script does. */
    static String bridge(Activity page, String message) throws Exception {
        // Gets the bridge object and calls JsCallback_onJSMsg(String) with the message, returning
        // its string reply.
        Object js = WebPagesJobTest.jsObject(page, "mjwebViewObj");
        Method m = js.getClass().getDeclaredMethod("JsCallback_onJSMsg", String.class);
        m.setAccessible(true);
        return (String) m.invoke(js, message);
    }

    /** The intent WeChat starts WXPayEntryActivity with after a payment, errCode 0 = paid. */
    static Intent wxPayReply(int errCode) {
        // The PayResp with the given errCode is written into a bundle, and that bundle becomes the
        // intent's extras.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The checksum extra is computed from these same content, sdk and package values, so all
        // three must be changed together.
        String content = "weixin://pay", pkg = "com.tencent.mm";
        int sdk = 0x27000d00;
        return new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", sdk)
                .putExtra("_mmessage_appPackage", pkg)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdk, pkg))
                .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_PAY_BY_WX);
    }

}
