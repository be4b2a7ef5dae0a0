/*
 * These Robolectric tests drive the main screen and the screens it opens: each test signs in with
 * its own phone number, starts JmmMainActivity, and then taps tabs, drawer entries and home-card
 * views. Each check looks at which fragment is visible, which activity intent was started next,
 * the toasts shown, or what the engine (MJSdk) and the backend report. The helpers build on one
 * another: click idles after every tap, opened polls started intents and passes over permission
 * prompts, and nextClass and simple reduce those intents to a bare class name. State shared inside
 * a test is the signed-in account, the saved "houseId" preference, the engine's house store and
 * the backend's orders.
 */
package air.com.csj.homedraw.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import air.com.csj.homedraw.AppTest;
import air.com.csj.homedraw.R;
import air.com.csj.homedraw.activity.JiaBenefitPopularizeActivity;
import air.com.csj.homedraw.activity.JiaBuyVIPActivity;
import air.com.csj.homedraw.activity.JiaHouseOtherInfoActivity;
import air.com.csj.homedraw.activity.ailf.JiaHomeActivity6dot2;
import air.com.csj.homedraw.activity.mjlfv612.JmmMainActivity;
import air.com.csj.homedraw.activity.mjlfv612.fragment.JmmDesignAccountFragment;
import air.com.csj.homedraw.activity.mjlfv612.fragment.JmmHomeFragment;
import air.com.csj.homedraw.activity.mjlfv612.fragment.JmmLeftOverMaterialFragment;
import air.com.csj.homedraw.activity.mjlfv612.fragment.JmmMainMaterialFragment;
import air.com.csj.homedraw.activity.mjlfv612.fragment.JmmMeDingAIFragment;
import air.com.csj.homedraw.activity.mjlfv612.fragment.JmmSoftDesignlFragment;
import air.com.csj.homedraw.wxapi.WXPayEntryActivity;

import cn.jalreza.lib.MJSdk;
import cn.jalreza.lib.SurveyActivity;
import cn.valririo.bean.MJHouseBean;
import cn.valririo.common.GPActionCode;
import cn.valririo.common.SPUtil;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.toolkit.IntentUtil;
import cn.valririo.widget.DrawerView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import standin.engine.EngineStandIn;

/** The side drawer, the main screen and its tabs, the home tab. */
public class MainScreenJobTest extends AppTest {

    /**
     * Signs in with the given phone before starting the main screen, so the screen is created with
     * that account already signed in.
     */
    private static JmmMainActivity openMain(String phone) throws Exception {
        signIn(phone);
        return start(JmmMainActivity.class);
    }

    /**
     * Walks every fragment of the support manager and keeps the one that is added and not hidden.
     * A second such fragment fails the test with "two pages shown", so the result is the single
     * visible page, or null when none is.
     */
    private static Fragment shownPage(JmmMainActivity main) {
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden()) {
                assertNull("two pages shown", shown);
                shown = f;
            }
        }
        return shown;
    }

    /** The next screen the activity opened (permission prompts passed over), waiting for it a while. */
    static Intent opened(Activity from) {
        // A one-element array lets the lambda hand the intent back out, since a local captured by
        // a lambda must be effectively final.
        Intent[] next = new Intent[1];
        waitFor(() -> {
            // Drains the started intents one at a time. Intents with no component, or whose
            // package name contains "permission", are consumed and skipped. If waitFor gives up,
            // next[0] stays null and null is returned.
            for (Intent i; (i = nextStarted(from)) != null; ) {
                if (i.getComponent() != null && !i.getComponent().getPackageName().contains("permission")) {
                    next[0] = i;
                    return true;
                }
            }
            return false;
        });
        return next[0];
    }

    private static String nextClass(Activity from) {
        Intent next = opened(from);
        // Null means nothing was opened within the wait; otherwise the simple class name is
        // returned.
        return next == null ? null : simple(next);
    }

    private static String simple(Intent intent) {
        String c = intent.getComponent().getClassName();
        // Keeps the text after the last dot, for example
        // "air.com.csj.homedraw.activity.JiaBuyVIPActivity" becomes "JiaBuyVIPActivity". A name
        // without a dot gives -1 + 1 = 0, so the whole name is kept.
        return c.substring(c.lastIndexOf('.') + 1);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling runs the work the click posted, so started intents and toasts are recorded before
        // the caller asserts.
        idle();
    }

    /** The engine view the app opened, run until the user leaves it (back_home). */
    private static void runAndLeave(Intent survey) {
        // Starts the engine view from the captured intent, then finishes it and idles, so the main
        // screen has handled the return before the next step.
        SurveyActivity s = start(SurveyActivity.class, survey);
        s.finish();
        idle();
    }

    @Test
    public void everyTabOfTheMainScreenOpensItsPage() throws Exception {
        // At start the home tab's fragment is the visible page.
        JmmMainActivity main = openMain("13900080101");
        assertEquals(JmmHomeFragment.class, shownPage(main).getClass());
        RadioGroup tabs = main.findViewById(R.id.rg_main_table);
        Class<?>[] pages = {JmmHomeFragment.class, JmmMeDingAIFragment.class, JmmDesignAccountFragment.class,
                JmmSoftDesignlFragment.class, JmmMainMaterialFragment.class, JmmLeftOverMaterialFragment.class};
        // The tabs are clicked from last to first, so (i + 1) % 6 is always the tab chosen just
        // before. For i = 5 that is tab 0, the home tab selected at start, which must now have
        // turned grey.
        for (int i = pages.length - 1; i >= 0; i--) {
            tabs.getChildAt(i).performClick();
            idle();
            assertEquals(pages[i], shownPage(main).getClass());
            assertTrue(shownPage(main).getView().isShown());
            assertEquals(0xFF1E88E5, ((RadioButton) tabs.getChildAt(i)).getCurrentTextColor());   // the chosen tab alone blue
            assertEquals(0xFF333333, ((RadioButton) tabs.getChildAt((i + 1) % pages.length)).getCurrentTextColor());
        }
        // the design account page hands the token to the app's own pages only
        tabs.getChildAt(2).performClick();
        idle();
        android.webkit.WebView web = WebPagesJobTest.webView(shownPage(main).getView());
        // Takes the JavaScript bridge object registered as "mjwebViewObj" and looks up its message
        // handler by reflection. setAccessible lets the test call it whatever its access modifier.
        Object js = shadowOf(web).getJavascriptInterface("mjwebViewObj");
        java.lang.reflect.Method m = js.getClass().getDeclaredMethod("JsCallback_onJSMsg", String.class);
        m.setAccessible(true);
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();   // pages loaded from here on report their start
        // The page on GPActionCode.IP must get a reply containing "token"; the outside page must
        // get a reply without one.
        for (String page : new String[]{GPActionCode.IP + "/files/h5/app/design.html", "http://other.example/page.html"}) {
            web.loadUrl(page);
            idle();
            assertEquals(page.startsWith(GPActionCode.IP), new JSONObject((String) m.invoke(js, "{\"cmd\":\"req_token\"}")).has("token"));
        }
        // the soft furnishing page's back button returns to the home tab
        tabs.getChildAt(3).performClick();
        idle();
        shownPage(main).getView().findViewById(R.id.mjsdk_nav_left).performClick();
        idle();
        assertEquals(JmmHomeFragment.class, shownPage(main).getClass());
        // Both the visible fragment and the checked radio button must return to the home tab.
        assertTrue(((RadioButton) tabs.getChildAt(0)).isChecked());

        // The IntentUtil call only requests the start; the captured intent is then started by
        // hand, and that screen shows the home fragment too.
        IntentUtil.getInstance().toJiaHomeActivity6(main);
        JiaHomeActivity6dot2 home6 = start(JiaHomeActivity6dot2.class, opened(main));
        assertEquals(JmmHomeFragment.class, shownPage(home6).getClass());

        // the account cancelled on another phone: cancelling it here fails with the message itself
        post("/user/unsubscribe", AccountManager.getInstance().getToken(), "{}");
        click(main, R.id.img_drawer);
        main.findViewById(R.id.txt_cancellation).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(waitFor(() -> "未知错误".equals(lastToast())));
    }

    @Test
    public void aNewHouseIsCreatedByTheEngineAndShownOnTheHomeCard() throws Exception {
        JmmMainActivity main = openMain("13900080102");
        // The add-house dialog checks the name field first, then the address field. Each empty
        // field gives its own toast and keeps the dialog open.
        click(main, R.id.img_add_house);
        Dialog add = ShadowDialog.getLatestDialog();
        add.findViewById(R.id.tv_confirm).performClick();
        idle();
        assertEquals("请填写方案名称", lastToast());
        ((EditText) add.findViewById(R.id.edt_community)).setText("阳光小区");
        add.findViewById(R.id.tv_confirm).performClick();
        idle();
        assertEquals("请填写方案地址", lastToast());
        assertTrue(add.isShowing());
        ((EditText) add.findViewById(R.id.edt_building)).setText("3-201");
        add.findViewById(R.id.tv_confirm).performClick();
        // No idle is needed here: the dialog is already closed once the click returns.
        assertFalse(add.isShowing());

        // Confirming opens the engine's SurveyActivity to draw the new house.
        Intent survey = opened(main);
        assertEquals(SurveyActivity.class.getName(), survey.getComponent().getClassName());
        SurveyActivity s = start(SurveyActivity.class, survey);
        // createHouseId is filled in asynchronously while the engine view is open, and the same id
        // is stored under "houseId" in shared preferences.
        assertTrue(waitFor(() -> main.createHouseId != null));
        assertEquals(main.createHouseId, SPUtil.getInstance(main).getSP("houseId"));
        s.finish();
        idle();
        // After leaving the engine view, the card shows the village and the building joined by one
        // space.
        assertEquals("阳光小区 3-201", text(main, R.id.txt_house_name));
        assertTrue(main.findViewById(R.id.has_data_view).isShown());
        String list = MJSdk.getInstance().Execute("{\"ns\":\"house\",\"cmd\":\"query_my_house_list\"}");
        assertTrue(list.contains(main.createHouseId));
        assertTrue(main.sHouseBaseInfo.contains("阳光小区"));
    }

    @Test
    public void homeActionsOpenTheHouseListEngineViewsMemoAndHelpAndCadIsForVipOnly() throws Exception {
        JmmMainActivity main = openMain("13900080103");
        // The house is created directly through the engine; errorCode 0 is required before the
        // test goes on.
        JSONObject created = new JSONObject(MJSdk.getInstance().Execute(
                "{\"ns\":\"house\",\"cmd\":\"create_house\",\"baseInfo\":{\"village\":\"花园小区\",\"buildingNo\":\"8-101\",\"beddingRooms\":2}}"));
        assertEquals(0, created.getInt("errorCode"));
        idle();
        // Takes the first house in the engine's list as the id of the house just created.
        String houseId = new JSONObject(MJSdk.getInstance().Execute("{\"ns\":\"house\",\"cmd\":\"query_my_house_list\"}"))
                .getJSONObject("result").getJSONArray("houses").getJSONObject(0).getString("_id");
        // Builds the bean the house-list screen would hand back as its result.
        MJHouseBean picked = new MJHouseBean();
        picked._id = houseId;
        picked.village = "花园小区";
        picked.buildingNo = "8-101";

        // the house list (request 15) hands back the picked house, which opens its plan
        click(main, R.id.img_house_list);
        Intent list = opened(main);
        assertEquals("JiaHouseListActivity", simple(list));
        // receiveResult delivers RESULT_OK with the picked house. The screen then stores its id,
        // updates the card and opens the plan view, all checked below.
        shadowOf(main).receiveResult(list, Activity.RESULT_OK, new Intent().putExtra("house", picked));
        idle();
        assertEquals(houseId, SPUtil.getInstance(main).getSP("houseId"));
        assertEquals("花园小区 8-101", text(main, R.id.txt_house_name));
        Intent plan = opened(main);
        assertEquals(houseId, plan.getStringExtra("houseId"));
        assertEquals("survey_planeView", plan.getStringExtra("view"));
        // a panorama tapped in the plan is fetched from storage and played
        SurveyActivity view = start(SurveyActivity.class, plan);
        // A panorama with an uploaded path must reach the player as a local file that exists on
        // disk.
        EngineStandIn.get().tapPanorama(VrShootingJobTest.uploaded("pano_upload/j11.jpg"), "");
        Intent player = opened(main);
        assertEquals("PanoramaPlayerActivity", simple(player));
        assertTrue(new java.io.File(player.getStringExtra("intent_string")).isFile());
        EngineStandIn.get().tapPanorama("", "/sdcard/vr/local.jpg");     // not uploaded yet: the local photo plays
        assertEquals("/sdcard/vr/local.jpg", opened(main).getStringExtra("intent_string"));
        view.finish();
        idle();

        // view_chaigai opens the engine with view "survey_chai_gai_view", and the engine view is
        // then left at once.
        click(main, R.id.view_chaigai);
        Intent chaigai = opened(main);
        assertEquals("survey_chai_gai_view", chaigai.getStringExtra("view"));
        runAndLeave(chaigai);

        // memo: the house's base info from the engine
        click(main, R.id.txt_house_name);
        Intent memo = opened(main);
        assertEquals("JiaHouseOtherInfoActivity", simple(memo));
        assertTrue(memo.getStringExtra("string_extra").contains("花园小区"));
        JiaHouseOtherInfoActivity memoScreen = start(JiaHouseOtherInfoActivity.class, memo);
        ((EditText) memoScreen.findViewById(R.id.edt_info)).setText("带卷尺");
        // The right-hand nav text saves the memo, so reopening the memo screen must carry the new
        // text.
        click(memoScreen, R.id.mjsdk_nav_right_txt);
        click(main, R.id.txt_house_name);               // reopened: the memo just saved
        assertTrue(opened(main).getStringExtra("string_extra").contains("带卷尺"));

        // site photos: without storage permission refused; with it the camera is asked for, and once granted
        // (there, then on a later tap) the engine's photo list is synced
        click(main, R.id.view_photo_site);
        // While storage permission is missing, the tap stops at a refusal toast and opens nothing.
        assertEquals("非常遗憾，您没有授权需要的存储权限，拍照界面无法打开！", lastToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(main, R.id.view_photo_site);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.CAMERA));
        shadowOf(main).grantPermissions(asked.requestedPermissions);
        // Delivers the permission result by hand with one result slot per requested permission;
        // the photo grid must then open.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[asked.requestedPermissions.length]);     // all PERMISSION_GRANTED
        assertEquals("JMMPhotoGridActivity", nextClass(main));
        // With the permissions already held, a later tap goes straight to the photo grid.
        click(main, R.id.view_photo_site);
        assertEquals("JMMPhotoGridActivity", nextClass(main));

        // Without membership, the auto-draw action opens the benefit page; after purchase, the
        // later test expects the CAD download screen instead.
        click(main, R.id.view_auto_draw);
        assertEquals("JiaBenefitPopularizeActivity", nextClass(main));
        click(main, R.id.book);
        assertEquals("JiaModelBookActivity", nextClass(main));
    }

    @Test
    public void theDrawerOpensProfileAndVipPurchaseWhosePaymentUnlocksCadAndLogsOut() throws Exception {
        JmmMainActivity main = openMain("13900080104");
        // The drawer is given 500 ms to open and 500 ms to close before buying.
        click(main, R.id.img_drawer);                   // opened before buying
        idleFor(500);
        main.onBackPressed();
        idleFor(500);

        // home tab 开通会员 -> the benefit page -> its toPay -> the purchase screen, paid through WeChat
        click(main, R.id.vip_opened);
        JiaBenefitPopularizeActivity benefit = start(JiaBenefitPopularizeActivity.class, opened(main));
        // Sends the toPay command through the benefit page's web bridge; that page then starts the
        // purchase screen for a result.
        VipJobTest.bridge(benefit, "{\"cmd\":\"toPay\"}");
        JiaBuyVIPActivity buy = start(JiaBuyVIPActivity.class, shadowOf(benefit).getNextStartedActivityForResult().intent);
        ViewGroup cards = buy.findViewById(R.id.layout_card);
        // Waits until the plans have loaded as exactly two cards; the second card is then chosen.
        assertTrue(waitFor(() -> cards.getChildCount() == 2));
        cards.getChildAt(1).findViewById(R.id.layout_card).performClick();    // 季度会员, no gift
        buy.findViewById(R.id.btn_buy).performClick();
        assertTrue(waitFor(() -> "正在调起微信支付...".equals(lastToast())));
        // The backend marks the app's last order paid before the payment reply with code 0 reaches
        // WXPayEntryActivity.
        backend.markPaid(backend.lastOrderId());
        start(WXPayEntryActivity.class, VipJobTest.wxPayReply(0));
        // the benefit page behind also asks about the payment, for an order of its own: any toast may come last
        assertTrue(waitFor(() -> ShadowToast.showedToast("支付成功。")));
        // Membership must show up on the signed-in user, and then in the drawer's member center
        // button and a non-empty end time.
        assertTrue(waitFor(() -> AccountManager.getInstance().getUser().getVip().isVip()));
        click(main, R.id.img_drawer);                   // the main screen's drawer shows the member state
        idleFor(500);
        assertTrue(main.findViewById(R.id.btn_member_center).isShown());
        assertTrue(main.findViewById(R.id.vip_end_time).isShown() && !text(main, R.id.vip_end_time).isEmpty());

        // Sets a house directly so auto-draw has one to work on; as a member, the user is now sent
        // to the CAD download screen.
        MJHouseBean house = new MJHouseBean();
        house._id = "h-vip";
        main.houseBean = house;
        click(main, R.id.view_auto_draw);
        assertEquals("CsjDownloadCADActivity", nextClass(main));

        // Confirming logout must open the login screen, finish the main screen, and leave the
        // engine unable to return a token (errorCode not 0).
        click(main, R.id.btn_logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        idle();
        assertEquals("CsjLoginActivity", nextClass(main));
        assertTrue(main.isFinishing());
        assertTrue(new JSONObject(MJSdk.getInstance().Execute("{\"ns\":\"user\",\"cmd\":\"get_token\"}")).getInt("errorCode") != 0);
    }

    @Test
    public void theNativeDrawerOpensAgreementsAndFeedbackAndCancelsTheAccount() throws Exception {
        JmmMainActivity main = openMain("13900080105");
        String token = AccountManager.getInstance().getToken();
        click(main, R.id.img_drawer);
        idleFor(500);
        DrawerView drawer = main.findViewById(R.id.drawer_view);
        // Opening the drawer makes its layout VISIBLE; the back key must turn it GONE while the
        // screen stays open.
        assertEquals(View.VISIBLE, drawer.getLayoutDrawerVis());
        main.onBackPressed();                           // the back key closes the drawer, not the screen
        idleFor(500);
        assertEquals(View.GONE, drawer.getLayoutDrawerVis());
        assertFalse(main.isFinishing());
        click(main, R.id.img_drawer);
        // entries and screens are parallel arrays: clicking entries[i] in the drawer must start
        // screens[i].
        int[] entries = {R.id.layout_user, R.id.txt_user_agreement, R.id.txt_privacy_agreement, R.id.txt_feedback, R.id.btn_member_no};
        String[] screens = {"JiaMineMsgActivity", "JiaJMMUserAgreementTxtActivity",
                "JiaJMMAgreementTxtActivity", "JiaSugestionActivity", "JiaMemberCenterActivity"};
        for (int i = 0; i < entries.length; i++) {
            drawer.findViewById(entries[i]).performClick();
            idle();
            assertEquals(screens[i], nextClass(main));
        }

        drawer.findViewById(R.id.txt_cancellation).performClick();
        idle();
        // The confirm dialog's text must mention cancellation (注销) before it is accepted.
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString().contains("注销"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(waitFor(main::isFinishing));
        assertEquals("CsjLoginActivity", nextClass(main));
        // After cancellation, the backend must reject the old token with an errorCode that is not
        // 0.
        assertTrue(post("/user/get", token, "{}").get("errorCode").getAsInt() != 0);
    }
}
