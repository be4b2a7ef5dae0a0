/*
 * Tests the launcher's privacy-consent dialogs, the asset lists it copies into shared preferences,
 * and where it routes depending on stored consent, the app token and the engine session, plus the
 * welcome pager's routing. Each test sets that state through AccountManager and MJSdk requests
 * before starting MainActivity. The @Before method re-sends the engine environment request, so
 * every test starts with the engine configured. Helpers find the next real screen, tap views in
 * the latest dialog and search a view tree.
 */
package air.com.csj.homedraw.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import air.com.csj.homedraw.AppTest;
import air.com.csj.homedraw.MainActivity;
import air.com.csj.homedraw.R;
import air.com.csj.homedraw.activity.JiaMineMsgActivity;
import air.com.csj.homedraw.activity.SwitchActivity;
import air.com.csj.homedraw.activity.csj.CsjLoginActivity;
import air.com.csj.homedraw.activity.mjlfv612.JmmMainActivity;

import cn.jalreza.lib.MJSdk;
import cn.valririo.bean.MJSdkReqBean;
import cn.valririo.common.SPUtil;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.widget.SwitchLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.util.Scanner;

/** The launch screen's privacy consent, asset lists and routing; SwitchActivity's routing. */
public class LaunchJobTest extends AppTest {

    /**
     * The engine configured with the backend, as the app's first launch left it (an engine view
     * opened by an earlier test of this JVM marks MJSdk started, so MainActivity skips that step).
     */
    @Before
    public void engineConfigured() {
        MJSdk.getInstance().Execute(new MJSdkReqBean.SdkAppEnvironment().getString());
    }

    /** A fresh install: consent never answered, no session in the app or the engine. */
    private static void freshInstall() {
        // Stores "empty" as the consent state; accepting later stores "open" and a final refusal
        // stores "prohibit".
        AccountManager.getInstance().setPrivacyState("empty");
        AccountManager.getInstance().setToken("");
        // The engine is logged out as well, because the last test shows that an engine session
        // alone routes past login and refills the app token.
        MJSdk.getInstance().Execute(new MJSdkReqBean.SdkLogoutReq().getString());
    }

    /** The next screen the activity opens (an update offer, when another test set one, is passed over). */
    private static Class<?> nextScreen(Activity from) {
        Intent next;
        do {
            next = waitStarted(from);
            assertNotNull("no next screen", next);
        } while (next.getComponent().getClassName().endsWith("JiaUpdateVersionActivity"));
        return classOf(next);
    }

    /**
     * Turns the intent into a Class so that tests can compare classes; a name that doesn't load
     * becomes an assertion failure.
     */
    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Clicks the view in the dialog showing now, runs the looper so the click takes effect, and
     * returns whichever dialog is latest afterwards, which is either the same dialog or the one
     * the click opened.
     */
    private static Dialog tap(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void firstLaunchAsksConsentCopiesListsAndOpensLogin() throws Exception {
        freshInstall();
        MainActivity main = start(MainActivity.class);
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        assertTrue(screenText(consent.getWindow().getDecorView()).contains("《隐私政策》"));

        // Accepting closes the dialog, stores "open", and, with no session, opens login and
        // finishes the launcher.
        tap(R.id.tv_confirm);
        assertFalse(consent.isShowing());
        assertEquals("open", AccountManager.getInstance().getPrivacyState());
        assertEquals(CsjLoginActivity.class, nextScreen(main));
        assertTrue(main.isFinishing());
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("RoomElement.json")) {
            // The \A delimiter makes Scanner return the whole stream as one token, so the stored
            // preference must equal the asset byte for byte.
            String asset = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            assertEquals(asset, SPUtil.getInstance(main).getSP("RoomElement"));
        }
        // Only the presence of this list is checked, not its content.
        assertFalse(SPUtil.getInstance(main).getSP("MaterialRoadWork").isEmpty());
    }

    @Test
    public void refusingConsentTwiceExitsAndTheNextLaunchStaysRefused() {
        freshInstall();
        MainActivity main = start(MainActivity.class);
        Dialog veto = tap(R.id.tv_cancel);
        assertTrue(screenText(veto.getWindow().getDecorView()).contains("建议您再次查看并同意"));
        // "同意" on the first veto shows the agreement again
        assertTrue(screenText(tap(R.id.tv_confirm).getWindow().getDecorView()).contains("同意后我们才开始"));
        // Cancelling the re-shown agreement brings a second veto, and cancelling that brings the
        // exit dialog while the launcher stays open.
        tap(R.id.tv_cancel);
        Dialog last = tap(R.id.tv_cancel);
        assertTrue(screenText(last.getWindow().getDecorView()).contains("退出应用"));
        assertFalse(main.isFinishing());

        // Cancelling the exit dialog stores "prohibit" and finishes the launcher without opening
        // any screen.
        tap(R.id.tv_cancel);
        assertEquals("prohibit", AccountManager.getInstance().getPrivacyState());
        assertTrue(main.isFinishing());
        assertEquals(null, nextStarted(main));

        // With "prohibit" stored, a new launch shows a notice that consent is needed and still
        // opens nothing after 3000 ms of idle time.
        MainActivity again = start(MainActivity.class);
        assertTrue(screenText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("需要您同意隐私政策"));
        idleFor(3000);
        assertEquals(null, nextStarted(again));
    }

    @Test
    public void aStoredSessionOpensTheProfileFormUntilItIsCompleteThenTheMainScreen() throws Exception {
        // Consent is given and the profile-edited flag is cleared, so the signed-in user's
        // incomplete profile sends the launcher to the profile form.
        AccountManager.getInstance().setPrivacyState("open");
        AccountManager.getInstance().setEditPersonalInfo(false);
        signIn("13900080001");
        MainActivity main = start(MainActivity.class);
        assertEquals(JiaMineMsgActivity.class, nextScreen(main));

        String token = signIn("13900080001");
        post("/user/update", token, "{\"token\":\"" + token + "\",\"name\":\"王工\",\"industry\":\"装修\",\"career\":\"设计师\","
                + "\"corporation\":\"家装公司\",\"server_province\":\"浙江\",\"server_city\":\"杭州\",\"server_county\":\"西湖区\"}");
        // Signs in again after the profile is complete, then clears the app token; the launcher
        // still reaches the main screen and restores exactly that token.
        token = signIn("13900080001");
        AccountManager.getInstance().setToken("");
        assertEquals(JmmMainActivity.class, nextScreen(start(MainActivity.class)));
        assertEquals(token, AccountManager.getInstance().getToken());

        // the welcome pages route the same way once the last page is passed
        SwitchActivity welcome = start(SwitchActivity.class);
        SwitchLayout pages = find(welcome.getWindow().getDecorView(), SwitchLayout.class);
        // Jumps to the last page without animation, then clicks every child view so that the last
        // page's view is among those clicked.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1, false);
        idle();
        for (int i = 0; i < pages.getChildCount(); i++) {
            pages.getChildAt(i).performClick();
        }
        assertEquals(JmmMainActivity.class, nextScreen(welcome));

        // Only the engine is logged out, with the app token still stored, and that alone sends the
        // launcher to login.
        MJSdk.getInstance().Execute(new MJSdkReqBean.SdkLogoutReq().getString());
        assertEquals(CsjLoginActivity.class, nextScreen(start(MainActivity.class)));
    }

    /**
     * Depth-first search in child order, starting with view itself; returns the first instance of
     * cls or null when none is found.
     */
    private static <T extends View> T find(View view, Class<T> cls) {
        if (cls.isInstance(view)) {
            return cls.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
