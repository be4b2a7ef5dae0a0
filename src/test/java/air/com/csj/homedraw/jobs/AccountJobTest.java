/*
 * Drives the register, password-reset, WeChat-bind and Sandu-bind screens through Robolectric with
 * the LoginJobTest helpers. Each test checks both what the screen shows (toasts, started intents,
 * finishing) and what the shared backend stored, via user and passwordWorks. Each test uses its
 * own phone numbers, so accounts created by other tests in the shared backend do not interfere.
 * The refusal tests fill one field at a time, so each click reaches the next check in the screen's
 * order.
 */
package air.com.csj.homedraw.jobs;

import static air.com.csj.homedraw.jobs.LoginJobTest.click;
import static air.com.csj.homedraw.jobs.LoginJobTest.clickForToast;
import static air.com.csj.homedraw.jobs.LoginJobTest.startConfigured;
import static air.com.csj.homedraw.jobs.LoginJobTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.csj.homedraw.AppTest;
import air.com.csj.homedraw.R;
import air.com.csj.homedraw.activity.JiaForgetPasswordActivity;
import air.com.csj.homedraw.activity.JiaLoginActivity;
import air.com.csj.homedraw.activity.JiaMineMsgActivity;
import air.com.csj.homedraw.activity.JiaRegisterActivity;
import air.com.csj.homedraw.activity.JiaWxBindActivity;
import air.com.csj.homedraw.activity.SanduBindActivity;
import air.com.csj.homedraw.activity.csj.CsjLoginActivity;
import air.com.csj.homedraw.activity.mjlfv612.JmmMainActivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import cn.valririo.bean.UserInfoBean;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.toolkit.IntentUtil;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Register, reset password, WeChat and Sandu binding. */
public class AccountJobTest extends AppTest {

    /** The code the screen asks for through its "get code" button. */
    private static String code(Activity a, int phoneField, int button, String phone) {
        // The phone must be typed first, because the button reads it from the field.
        type(a, phoneField, phone);
        // Asserting the success toast guarantees the backend recorded a code for this phone before
        // it is read back.
        assertEquals("验证码发送成功,请注意查收", clickForToast(a, button));
        return backend.lastSmsCode(phone);
    }

    /** The profile the backend keeps for the phone (its hook's JSON read in this sandbox). */
    static JsonObject user(String phone) throws Exception {
        // The backend is called by reflection, so only the returned object's toString is used,
        // parsed as JSON. null means the backend has no profile for the phone.
        Object u = backend.getClass().getMethod("user", String.class).invoke(backend, phone);
        return u == null ? null : JsonParser.parseString(u.toString()).getAsJsonObject();
    }

    private static boolean passwordWorks(String phone, String password) throws Exception {
        // A password works only when the login reply's errorCode is 0.
        return post("/user/login", null, "{\"phone\":\"" + phone + "\",\"password\":\"" + password + "\"}")
                .get("errorCode").getAsInt() == 0;
    }

    @Test
    public void registerHandsPhoneToLogin() throws Exception {
        CsjLoginActivity login = startConfigured(CsjLoginActivity.class);
        // Clicking register makes the login screen start the register screen. That intent is kept
        // and reused as the request intent when the result is delivered back.
        click(login, R.id.txt_register);
        Intent toRegister = nextStarted(login);
        JiaRegisterActivity reg = start(JiaRegisterActivity.class, toRegister);
        String phone = "13900090011";
        type(reg, R.id.et_code, code(reg, R.id.et_phone, R.id.btn_get_sms_code, phone));
        reg.findViewById(R.id.btn_submit).performClick();
        // The wait runs the looper until registration is answered and the profile form is started.
        Intent profile = waitStarted(reg);
        assertEquals(JiaMineMsgActivity.class.getName(), profile.getComponent().getClassName());
        assertNotNull(user(phone));
        // AccountManager now holds the new account's token, so the profile fetched with it must
        // carry this phone.
        assertEquals(phone, post("/user/get", AccountManager.getInstance().getToken(), "{}")
                .getAsJsonObject("result").get("phone").getAsString());

        click(reg, R.id.img_left);
        assertTrue(reg.isFinishing());
        // Delivers the register screen's result code and intent to the login screen under the
        // original request, as the system would on return.
        shadowOf(login).receiveResult(toRegister, shadowOf(reg).getResultCode(), shadowOf(reg).getResultIntent());
        idle();
        assertEquals(phone, text(login, R.id.et_phone));
        // The returned phone makes the login screen move on to the profile form.
        assertEquals(JiaMineMsgActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void registerRefusals() throws Exception {
        JiaRegisterActivity reg = start(JiaRegisterActivity.class);
        // With an empty phone, the two buttons show different toasts, and both are checked.
        click(reg, R.id.btn_get_sms_code);
        assertEquals("请填写手机号", lastToast());
        click(reg, R.id.btn_submit);
        assertEquals("请输入手机号", lastToast());
        // a phone already registered: the backend's reason is shown
        signIn("13900090019");
        type(reg, R.id.et_phone, "13900090019");
        assertEquals("该手机号已注册，请直接登录", clickForToast(reg, R.id.btn_get_sms_code));
        // A valid code is obtained for a new phone but not typed yet, so the submit below fails on
        // the empty code.
        String code = code(reg, R.id.et_phone, R.id.btn_get_sms_code, "13900090012");
        click(reg, R.id.btn_submit);
        assertEquals("请输入验证码", lastToast());
        // Picks whichever of "000000" and "111111" differs from the real code, so the typed code
        // is guaranteed wrong.
        type(reg, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", clickForToast(reg, R.id.btn_submit));
        // A refused registration leaves no profile on the backend.
        assertEquals(null, user("13900090012"));
    }

    @Test
    public void resetPasswordThenPasswordLogin() throws Exception {
        String phone = "13900090013";
        // The account must exist before its password can be reset.
        signIn(phone);
        JiaForgetPasswordActivity a = start(JiaForgetPasswordActivity.class);
        type(a, R.id.edt_code, code(a, R.id.edt_tel, R.id.tv_getcode, phone));
        type(a, R.id.edt_paddword, "new9013");
        assertEquals("密码修改成功", clickForToast(a, R.id.tv_confirm));
        // After a successful reset the screen sends the user to CsjLoginActivity.
        assertEquals(CsjLoginActivity.class.getName(), waitStarted(a).getComponent().getClassName());

        JiaLoginActivity login = startConfigured(JiaLoginActivity.class);
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, "new9013");
        // The agreement box is clicked before login is pressed.
        click(login, R.id.mj_agreement);
        login.findViewById(R.id.btn_login).performClick();
        // the new user's profile is still empty: the login opens the profile form
        assertEquals(JiaMineMsgActivity.class.getName(), waitStarted(login).getComponent().getClassName());
    }

    @Test
    public void resetPasswordRefusals() throws Exception {
        JiaForgetPasswordActivity a = start(JiaForgetPasswordActivity.class);
        click(a, R.id.tv_getcode);
        assertEquals("请填写手机号码", lastToast());
        click(a, R.id.tv_confirm);
        assertEquals("请填写手机号码", lastToast());
        // The checks run in order: phone, code, new password, then the backend's registration
        // check.
        type(a, R.id.edt_tel, "13900090014");
        click(a, R.id.tv_confirm);
        assertEquals("请填写验证码", lastToast());
        type(a, R.id.edt_code, "123456");
        click(a, R.id.tv_confirm);
        assertEquals("请填写新密码", lastToast());
        type(a, R.id.edt_paddword, "pw9014");
        // At this point the phone has no account, so the backend refuses the reset.
        assertEquals("该手机号未注册", clickForToast(a, R.id.tv_confirm));
        // Now registered, so the next refusal comes from the wrong code instead.
        signIn("13900090014");
        String code = code(a, R.id.edt_tel, R.id.tv_getcode, "13900090014");
        type(a, R.id.edt_code, code.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", clickForToast(a, R.id.tv_confirm));
        // Sign-in used only SMS and the reset was refused, so pw9014 never became a password.
        assertTrue(!passwordWorks("13900090014", "pw9014"));
    }

    /** The WeChat user JiaLoginActivity saves before /authWx sends it to the bind screen. */
    private static void wechatUser(String openId) {
        // Saves a profile with only a name, avatar and openId, plus an empty token, for the bind
        // screen to read.
        UserInfoBean user = new UserInfoBean();
        user.setName("微信用户");
        user.setImg("https://thirdwx.example/head.png");
        user.setOpenId(openId);
        AccountManager.getInstance().save(user);
        AccountManager.getInstance().setToken("");
    }

    @Test
    public void wechatBindNewAccountWithInviteCode() throws Exception {
        wechatUser("openid-9015");
        JiaWxBindActivity a = start(JiaWxBindActivity.class);
        String phone = "13900090015";
        type(a, R.id.edt_code, code(a, R.id.edt_tel, R.id.tv_getcode, phone));
        type(a, R.id.edt_paddword, "pw9015");
        // With all fields filled, confirm opens the invite-code dialog rather than submitting.
        click(a, R.id.tv_confirm);
        Dialog invite = ShadowDialog.getLatestDialog();
        type(invite.findViewById(R.id.edt_shareaccount), "INV9015");
        invite.findViewById(R.id.tv_confirm).performClick();
        // Binding a new phone leads to the main screen.
        assertEquals(JmmMainActivity.class.getName(), waitStarted(a).getComponent().getClassName());

        // The backend profile combines the WeChat name and openId, the invite code and the
        // password given on the bind screen.
        JsonObject user = user(phone);
        assertEquals("openid-9015", user.get("openId").getAsString());
        assertEquals("INV9015", user.get("inviteCode").getAsString());
        assertEquals("微信用户", user.get("name").getAsString());
        assertTrue(passwordWorks(phone, "pw9015"));
        assertEquals(phone, post("/user/get", AccountManager.getInstance().getToken(), "{}")
                .getAsJsonObject("result").get("phone").getAsString());
        // Once bound, the openId is accepted by /authWx.
        assertEquals(0, post("/authWx", null, "{\"openId\":\"openid-9015\"}").get("errorCode").getAsInt());
    }

    @Test
    public void sanduBindReturnsToCaller() throws Exception {
        // A bare Activity stands as the caller, only to capture the intent IntentUtil starts.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtil.getInstance().toSanduBindActivity(caller, null, "designer-9", null);
        SanduBindActivity a = start(SanduBindActivity.class, nextStarted(caller));
        String phone = "13900090016";
        type(a, R.id.edt_code, code(a, R.id.edt_tel, R.id.tv_getcode, phone));
        type(a, R.id.edt_paddword, "pw9016");
        a.findViewById(R.id.tv_confirm).performClick();
        // The screen finishes itself when binding succeeds, handing RESULT_OK back to its caller.
        assertTrue(waitFor(a::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        JsonObject user = user(phone);
        // The designer id passed through IntentUtil is stored on the backend profile with vendor
        // "SD".
        assertEquals("designer-9", user.get("sanduDesignerId").getAsString());
        assertEquals("SD", user.get("sanduVendor").getAsString());
        assertTrue(passwordWorks(phone, "pw9016"));
    }

    @Test
    public void bindRefusals() throws Exception {
        wechatUser("openid-9017");
        JiaWxBindActivity a = start(JiaWxBindActivity.class);
        click(a, R.id.tv_getcode);
        assertEquals("请填写手机号码", lastToast());
        click(a, R.id.tv_confirm);
        assertEquals("请填写手机号码", lastToast());
        String code = code(a, R.id.edt_tel, R.id.tv_getcode, "13900090017");
        click(a, R.id.tv_confirm);
        assertEquals("请填写验证码", lastToast());
        // A guaranteed-wrong code, picked as in registerRefusals. The screen-side checks still
        // pass, so the refusal comes only from the backend.
        type(a, R.id.edt_code, code.equals("000000") ? "111111" : "000000");
        click(a, R.id.tv_confirm);
        assertEquals("请填写密码", lastToast());
        type(a, R.id.edt_paddword, "pw9017");
        click(a, R.id.tv_confirm);
        Dialog invite = ShadowDialog.getLatestDialog();
        // Confirming with an empty invite code is refused in the dialog before any request.
        invite.findViewById(R.id.tv_confirm).performClick();
        idle();
        assertEquals("请填写邀请码", lastToast());
        type(invite.findViewById(R.id.edt_shareaccount), "INV9017");
        // The wrong code is reported only once the dialog is confirmed with an invite code.
        assertEquals("验证码错误", clickForToast(invite.findViewById(R.id.tv_confirm)));
        // The refused bind created no account for the phone.
        assertEquals(null, user("13900090017"));

        // Started with no caller extras; the refusal checks still run.
        SanduBindActivity s = start(SanduBindActivity.class);
        click(s, R.id.tv_confirm);
        assertEquals("请填写手机号码", lastToast());
        code = code(s, R.id.edt_tel, R.id.tv_getcode, "13900090018");
        click(s, R.id.tv_confirm);
        assertEquals("请填写验证码", lastToast());
        type(s, R.id.edt_code, code.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", clickForToast(s, R.id.tv_confirm));
        // A refused bind leaves the screen open.
        assertTrue(!s.isFinishing());
    }
}
