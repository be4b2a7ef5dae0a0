/*
 * Exercises both login screens against the backend that AppTest reaches: SMS-code login, password
 * login with its field and agreement checks, and the WeChat button and authorisation callback.
 * Screens are started through startConfigured so that the engine environment is set as the
 * launcher sets it. Accounts are prepared at the backend with signIn and post, and the token is
 * then cleared so the screen under test must sign in itself. The WeChat callback test swaps
 * OkHttpUtils' client for one whose DNS refuses every name, and restores it once its calls end.
 */
package air.com.csj.homedraw.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.csj.homedraw.AppTest;
import air.com.csj.homedraw.MyApplication;
import air.com.csj.homedraw.R;
import air.com.csj.homedraw.activity.JiaLoginActivity;
import air.com.csj.homedraw.activity.csj.CsjLoginActivity;
import air.com.csj.homedraw.activity.mjlfv612.JmmMainActivity;
import air.com.csj.homedraw.wxapi.WXEntryActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.valririo.common.manager.AccountManager;
import cn.valririo.toolkit.BaseActivity;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Dispatcher;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;

/** CsjLoginActivity (phone and SMS code) and JiaLoginActivity (password, WeChat). */
public class LoginJobTest extends AppTest {

    static void type(Activity a, int id, String text) {
        type(a.findViewById(id), text);
    }

    /**
     * The cast means that any view typed into must be a TextView; EditText qualifies.
     */
    static void type(View v, String text) {
        ((TextView) v).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static String clickForToast(Activity a, int id) {
        return clickForToast(a.findViewById(id));
    }

    /** Clicks and waits for the toast the click leads to. */
    static String clickForToast(View v) {
        // The wait ends once the latest toast differs from the one shown before the click.
        final String before = lastToast();
        v.performClick();
        waitFor(() -> lastToast() != null && !lastToast().equals(before));
        return lastToast();
    }

    /** The login screen configures the engine as the launcher does before it. */
    static <T extends Activity> T startConfigured(Class<T> cls) {
        T a = start(cls);
        // initEnv takes the screen as a BaseActivity, so the cast fails for any screen that
        // doesn't extend it.
        MyApplication.getInstance().initEnv((BaseActivity) a);
        return a;
    }

    /** The SMS code the login screen gets for the phone through /user/get/regsms. */
    static String smsCode(Activity a, String phone) {
        type(a, R.id.et_phone, phone);
        assertEquals("验证码发送成功,请注意查收", clickForToast(a, R.id.btn_get_sms_code));
        // The code is read from the backend's record for that phone, not from the screen.
        return backend.lastSmsCode(phone);
    }

    @Test
    public void smsLoginStoresTokenAndOpensMain() throws Exception {
        CsjLoginActivity a = startConfigured(CsjLoginActivity.class);
        String phone = "13900090001";
        // On this screen, the et_password field holds the SMS code.
        type(a, R.id.et_password, smsCode(a, phone));
        a.findViewById(R.id.btn_login).performClick();
        Intent next = waitStarted(a);
        assertEquals(JmmMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
        String token = AccountManager.getInstance().getToken();
        // The stored token is checked by asking the backend which user it belongs to and comparing
        // that user's phone.
        assertEquals(phone, post("/user/get", token, "{}").getAsJsonObject("result").get("phone").getAsString());
    }

    @Test
    public void smsLoginRefusesEmptyFieldsAndWrongCode() {
        CsjLoginActivity a = startConfigured(CsjLoginActivity.class);
        // The checks run in this order: no phone when requesting a code, no phone at login, then
        // no code at login.
        click(a, R.id.btn_get_sms_code);
        assertEquals("请填写手机号", lastToast());
        click(a, R.id.btn_login);
        assertEquals("请输入手机号", lastToast());
        String code = smsCode(a, "13900090002");
        click(a, R.id.btn_login);
        assertEquals("请输入验证码", lastToast());
        // Picks a code that surely differs from the one sent: 111111 if the real code is 000000,
        // otherwise 000000.
        type(a, R.id.et_password, code.equals("000000") ? "111111" : "000000");
        assertEquals("登录失败，请重试，验证码错误", clickForToast(a, R.id.btn_login));
        assertFalse(a.isFinishing());
    }

    /** A user with a password and a full profile, set up at the backend. */
    static String userWithPassword(String phone, String password) throws Exception {
        String token = signIn(phone);
        // The full profile makes a later login land on the main screen instead of the profile
        // form.
        post("/user/update", token, "{\"name\":\"王工\",\"industry\":\"厨房工程商\",\"career\":\"设计师\",\"corporation\":\"厨设计\","
                + "\"server_province\":\"11\",\"server_city\":\"01\",\"server_county\":\"01\"}");
        // A reset SMS is requested without a token, and the code it produces is used to set the
        // password.
        post("/user/get/resetsms", null, "{\"phone\":\"" + phone + "\"}");
        post("/user/reset/password", null, "{\"phone\":\"" + phone + "\",\"password\":\"" + password
                + "\",\"smsCode\":\"" + backend.lastSmsCode(phone) + "\"}");
        AccountManager.getInstance().setToken("");
        return phone;
    }

    @Test
    public void passwordLoginOpensMain() throws Exception {
        String phone = userWithPassword("13900090003", "pw9003");
        JiaLoginActivity a = startConfigured(JiaLoginActivity.class);
        type(a, R.id.et_phone, phone);
        type(a, R.id.et_password, "pw9003");
        // Ticks the agreement, without which login is refused, as the next test shows.
        click(a, R.id.mj_agreement);
        a.findViewById(R.id.btn_login).performClick();
        Intent next = waitStarted(a);
        assertEquals(JmmMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("王工", AccountManager.getInstance().getUser().getName());
        String token = AccountManager.getInstance().getToken();
        assertEquals(phone, post("/user/get", token, "{}").getAsJsonObject("result").get("phone").getAsString());
    }

    @Test
    public void passwordLoginRefusals() throws Exception {
        String phone = userWithPassword("13900090004", "pw9004");
        JiaLoginActivity a = startConfigured(JiaLoginActivity.class);
        // Refusals come in order: no phone, no password, agreement unticked; only then does the
        // wrong password reach the backend.
        click(a, R.id.btn_login);
        assertEquals("请输入手机号", lastToast());
        type(a, R.id.et_phone, phone);
        click(a, R.id.btn_login);
        assertEquals("请输入密码", lastToast());
        type(a, R.id.et_password, "wrong");
        click(a, R.id.btn_login);
        assertEquals("同意《厨设计用户协议隐私政策》后，才可登录", lastToast());
        click(a, R.id.mj_agreement);
        assertEquals("登录失败，请重试，手机号或密码错误", clickForToast(a, R.id.btn_login));
        assertNoStart(a);
    }

    static void assertNoStart(Activity a) {
        Intent next = nextStarted(a);
        // The unexpected intent, or "null", is the failure message.
        assertTrue(String.valueOf(next), next == null);
    }

    @Test
    public void wechatButtonWithoutWechatOrNetwork() {
        JiaLoginActivity a = startConfigured(JiaLoginActivity.class);
        click(a, R.id.txt_wx_login);
        // No WeChat package is installed in this test, so the button reports that first.
        assertEquals("您未安裝微信!", lastToast());
        ConnectivityManager manager = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager cm = shadowOf(manager);
        // The active network is saved and then cleared so the app sees no connection; the finally
        // block restores it even if the assertion fails.
        NetworkInfo net = manager.getActiveNetworkInfo();
        cm.setActiveNetworkInfo(null);
        try {
            click(a, R.id.txt_wx_login);
            assertEquals(a.getString(R.string.network_connection_unavailable), lastToast());
        } finally {
            cm.setActiveNetworkInfo(net);
        }
    }

    @Test
    public void wechatAuthAnswerReachesLoginReceiver() throws Exception {
        startConfigured(JiaLoginActivity.class);
        // The receiver then asks WeChat's own server, which is not on this machine: its request
        // resolves no outside name here.
        java.lang.reflect.Field client = OkHttpUtils.class.getDeclaredField("mOkHttpClient");
        client.setAccessible(true);
        okhttp3.OkHttpClient before = OkHttpUtils.getInstance().getOkHttpClient();
        client.set(OkHttpUtils.getInstance(), before.newBuilder().dns(host -> {
            throw new java.net.UnknownHostException(host);
        }).build());
        // The code and state are set on the response, which is serialised into a Bundle as the
        // callback's extras.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wxcode9";
        resp.state = "mj_wechat_login";
        Bundle b = new Bundle();
        resp.toBundle(b);
        Intent answer = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(b);
        // The token key, SDK version, package name and checksum extras accompany the response; the
        // checksum is computed from the same SDK version and package name that are put in the two
        // extras above it.
        answer.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        answer.putExtra(ConstantsAPI.SDK_VERSION, Build.SDK_INT);
        answer.putExtra(ConstantsAPI.APP_PACKAGE, "com.tencent.mm");
        answer.putExtra(ConstantsAPI.CHECK_SUM, com.tencent.mm.opensdk.channel.a.a.a(null, Build.SDK_INT, "com.tencent.mm"));
        // Clearing the log first means only lines written by this callback can match.
        ShadowLog.clear();
        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
        idle();
        assertTrue(wx.isFinishing());
        // The callback finishes its screen and logs the scope line under the tag mjlf5.0, which
        // shows the response reached its handler.
        assertTrue(ShadowLog.getLogsForTag("mjlf5.0").stream().anyMatch(l -> l.msg.equals("SendAuth resp.name = scope")));
        // let the refused attempt end
        Dispatcher d = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        // Waits until no call is running or queued before the original client is put back.
        waitFor(() -> d.runningCallsCount() + d.queuedCallsCount() == 0);
        idle();
        client.set(OkHttpUtils.getInstance(), before);
    }
}
