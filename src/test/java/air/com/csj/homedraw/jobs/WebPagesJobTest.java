/*
 * Robolectric tests that open the app's web screens from a bare host activity. They check the URL
 * each screen's WebView loaded and its header title, call its JS bridge objects through
 * reflection, and press its title bar buttons. Each test signs in first, because the screens build
 * their URLs and bridge replies from the signed-in account and its config. A screen is started by
 * taking the intent the host just fired with nextStarted and starting that intent's activity
 * class. The helpers at the end search the decor view tree for the nested WebView and read the
 * last loaded URL and the registered JS interfaces from its shadow.
 */
package air.com.csj.homedraw.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import air.com.csj.homedraw.AppTest;
import air.com.csj.homedraw.R;
import air.com.csj.homedraw.activity.JiaAuxListActivity;
import air.com.csj.homedraw.activity.JiaCADTemplateActivity;
import air.com.csj.homedraw.activity.JiaDownloadActivity;
import air.com.csj.homedraw.activity.JiaLauWindowActivity;
import air.com.csj.homedraw.activity.ailf.JiaModelExplainActivity;
import air.com.csj.homedraw.activity.JiaSfcOrderActivity;
import air.com.csj.homedraw.activity.JiaSfcShoppingActivity;
import air.com.csj.homedraw.activity.JiaSosHelpActivity;
import air.com.csj.homedraw.activity.JiaVideoPlayHelpActivity;
import air.com.csj.homedraw.activity.ailf.JiaModelBookActivity;
import cn.valririo.bean.ConfigParamsUrlBean;
import cn.valririo.bean.UserInfoBean;
import cn.valririo.common.GPActionCode;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.toolkit.IntentUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.function.Consumer;

/**
 * The web screens load their pages with their titles, answer their JS bridges, and their
 * title bar buttons work. X5 WebViews (com.tencent.smtt.sdk.WebView) run without the X5 core
 * here and fall back to a system WebView inside them, which Robolectric records.
 */
public class WebPagesJobTest extends AppTest {
    /**
     * Shared intent helper; every starter below calls it with the host activity as the launching
     * context.
     */
    private static final IntentUtil IU = IntentUtil.getInstance();

    /**
     * Drives a table of screens through one loop, so a new web screen needs only a new row.
     */
    @Test
    public void eachWebScreenLoadsItsPageWithItsTitle() throws Exception {
        // signIn returns the session token, which goes into the expected query string, so the
        // expected URLs depend on this account.
        String token = signIn("13913020001");
        UserInfoBean user = AccountManager.getInstance().getUser();
        ConfigParamsUrlBean conf = AccountManager.getInstance().getConfigUrl();
        String page = backend.url() + "/files/h5/app/page.html";
        // Appended only to the four aux URLs; with token "t" it reads "?houseId=h13&token=t".
        String q = "?houseId=h13&token=" + token;
        // Each row holds a starter, an expected URL prefix and an expected title, or null where
        // the title is not checked.
        Object[][] screens = {
                {(Consumer<Activity>) h -> IU.toJiaAuxListActivity(h, "h13"), conf.getAuxListUrl() + q, "辅料清单"},
                {(Consumer<Activity>) h -> IU.toJiaAuxPriceActivity(h, "h13"), conf.getAuxPriceUrl() + q, "基础施工报价"},
                {(Consumer<Activity>) h -> IU.toJiaAuxTimeActivity(h, "h13"), conf.getAuxTimeUrl() + q, "施工进度"},
                {(Consumer<Activity>) h -> IU.toJiaCostPriceActivity(h, "h13"), conf.getAuxCostPriceUrl() + q, "用工成本"},
                {(Consumer<Activity>) IU::toJiaCADTemplateActivity, "http://webapp.example/template/editor", "订制图纸模板"},
                {(Consumer<Activity>) h -> IU.toJiaCADTemplateActivity2(h, GPActionCode.SET_TUZHI_TEMPLATE),
                        GPActionCode.SET_TUZHI_TEMPLATE, "订制图纸模板"},
                {(Consumer<Activity>) IU::toJiaSfcOrderActivity, conf.getSfcOrderUrl(), "我的辅料订单"},
                {(Consumer<Activity>) IU::toJiaSfcShoppingActivity, conf.getSfcShoppingUrl(), "辅料商城"},
                {(Consumer<Activity>) h -> IU.toJiaPromotionActivity(h, user),
                        "https://promo.example?role=b&uid=" + user.getId() + "&name=", null},
                {(Consumer<Activity>) IU::toJiaMaketingGusetActivity,
                        "https://files.marketing.example/files/h5/artical/index.html", "营销获客"},
                {(Consumer<Activity>) h -> IU.toJiaQZLZCloudServerActivity(h, page, "qzlz"), page, "会员中心"},
                {(Consumer<Activity>) h -> IU.toJiaSosHelpActivitys(h, page), page, "在线帮助"},
                {(Consumer<Activity>) h -> IU.toJiaVideoPlayHelpActivitys(h, GPActionCode.GET_VIDEO_CASE),
                        GPActionCode.GET_VIDEO_CASE, "视频教程"},
                {(Consumer<Activity>) IU::toJiaModelExplainActivity, conf.getModuleExplainUrl(), null},
                {(Consumer<Activity>) h -> IU.toJiaNormalWebActivity(h, 1, page), page, "推广信息"},
                {(Consumer<Activity>) h -> IU.toJiaNormalWebActivity(h, 0), "file:///android_asset/cad/downloads.html", "文件下载"},
                {(Consumer<Activity>) h -> h.startActivity(new Intent(h, JiaDownloadActivity.class)),
                        "file:///android_asset/cad/downloads.html", "文件下载"},
                {(Consumer<Activity>) h -> IU.toJiaAdvertHelpActivitys(h, page), page, "广告"},
                {(Consumer<Activity>) h -> IU.toJiaLaunchWindowActivity(h, page, true, 0), page, "厨设计"},
                {(Consumer<Activity>) h -> IU.toJiaLaunchWindowActivitys(h, page), page, "活动"},
                {(Consumer<Activity>) IU::toJiaJMMAgreementTxtActivity,
                        "https://files.docs-host.example/files/h5/agreement/index_privacy2.html", "隐私政策"},
        };
        // A plain activity built through setup acts as the host; its startActivity calls are only
        // recorded, so each screen must be started explicitly from the captured intent.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        for (Object[] s : screens) {
            @SuppressWarnings("unchecked")
            Consumer<Activity> starter = (Consumer<Activity>) s[0];
            starter.accept(host);
            // nextStarted takes the intent the starter just fired, and startIntent builds and
            // starts that screen.
            Activity screen = startIntent(nextStarted(host));
            String name = screen.getClass().getSimpleName();
            String url = loadedUrl(screen);
            // The check is a prefix match, so screens may add further parameters. The message
            // carries the class name and the real URL, so a failure shows which row broke.
            assertTrue(name + " loaded " + url, url.startsWith((String) s[1]));
            // The promotion and model explain rows pass null, so their headers are not checked.
            if (s[2] != null) {
                assertEquals(name, s[2], text(screen, R.id.mjsdk_head_title));
            }
        }
    }

    /**
     * Each part opens a fresh screen from the same host, so a finished screen does not affect the
     * next one.
     */
    @Test
    public void bridgesAndTitleBarButtonsAnswer() throws Exception {
        String token = signIn("13913020002");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        IU.toJiaAuxListActivity(host, "h13");
        JiaAuxListActivity aux = (JiaAuxListActivity) startIntent(nextStarted(host));
        WebView web = webView(aux.getWindow().getDecorView());
        // The reload on the next line then passes through the client callbacks, so the screen
        // knows which page is current before the token request. The bridge's reply depends on that
        // page, as the other-site load below shows.
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();   // pages loaded from here on report their start
        web.loadUrl(loadedUrl(aux));
        idle();
        // The bridge returns a JSON string; its token and phone must match the account signed in
        // above.
        JSONObject reply = new JSONObject(call(aux, "jsObj", "jsInteractionApp", "{\"cmd\":\"req_token\"}"));
        assertEquals(token, reply.getString("token"));
        assertEquals("13913020002", reply.getString("phone"));
        web.loadUrl("http://other.example/page.html");   // a link to another site: no token for it
        idle();
        assertFalse(new JSONObject(call(aux, "jsObj", "jsInteractionApp", "{\"cmd\":\"req_token\"}")).has("token"));
        // The share command posts its choice dialog, so idle runs before the dialog is checked.
        call(aux, "jsObj", "jsInteractionApp", "{\"cmd\":\"share\",\"houseId\":\"h13\",\"token\":\"\"}");
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());               // WeChat or Moments
        // A null argument selects the no-argument closePage method.
        call(aux, "jsObj", "closePage", null);
        assertTrue(aux.isFinishing());

        // the template editor's second page shows "完成", which closes the screen
        IU.toJiaCADTemplateActivity(host);
        JiaCADTemplateActivity cad = (JiaCADTemplateActivity) startIntent(nextStarted(host));
        // This screen registers its bridge as "mjCADTemplate", not "mjObject". Page 2 switches the
        // header to the preview title and a right-hand button.
        call(cad, "mjCADTemplate", "JsCallback_onJSMsg", "{\"cmd\":\"curr_page\",\"pageNum\":2}");
        idle();
        assertEquals("预览", text(cad, R.id.mjsdk_head_title));
        assertEquals("完成", text(cad, R.id.mjsdk_nav_right_txt));
        cad.findViewById(R.id.mjsdk_nav_right_txt).performClick();
        assertTrue(cad.isFinishing());

        // the shop pages: back on page 2 returns to page 1 with the screen's own title
        IU.toJiaSfcOrderActivity(host);
        JiaSfcOrderActivity order = (JiaSfcOrderActivity) startIntent(nextStarted(host));
        // On page 2 the back button does not finish the screen. It loads a URL containing
        // "switchPage" and restores the screen's own title.
        call(order, "mjObject", "JsCallback_onJSMsg", "{\"cmd\":\"curr_page\",\"pageNum\":2}");
        idle();
        order.findViewById(R.id.mjsdk_nav_left).performClick();
        idle();
        assertTrue(loadedUrl(order).contains("switchPage"));
        assertEquals("我的辅料订单", text(order, R.id.mjsdk_head_title));
        assertFalse(order.isFinishing());
        IU.toJiaSfcShoppingActivity(host);
        JiaSfcShoppingActivity shop = (JiaSfcShoppingActivity) startIntent(nextStarted(host));
        call(shop, "mjObject", "JsCallback_onJSMsg", "{\"cmd\":\"curr_page\",\"pageNum\":2}");
        idle();
        // On the shopping screen's page 2, the right-hand text button closes the screen.
        shop.findViewById(R.id.mjsdk_nav_right_txt).performClick();
        assertTrue(shop.isFinishing());

        // the X5 pages: colours and a phone call asked by the page
        IU.toJiaSosHelpActivitys(host, backend.url() + "/files/h5/app/sos.html");
        JiaSosHelpActivity sos = (JiaSosHelpActivity) startIntent(nextStarted(host));
        // The six-digit colour "#123456" is read with full alpha, giving 0xFF123456 on the header
        // background.
        call(sos, "mjwebViewObj", "JsCallback_onJSMsg",
                "{\"cmd\":\"sendColor\",\"backgroundColor\":\"#123456\",\"fontColor\":\"#FFFFFF\"}");
        idle();
        assertEquals(0xFF123456, ((ColorDrawable) sos.findViewById(R.id.mjsdk_common_header).getBackground()).getColor());
        call(sos, "mjwebViewObj", "JsCallback_onJSMsg", "{\"cmd\":\"callUp\",\"phone\":\"10000000001\"}");
        // The dial intent is started by the screen itself, not by the host, so it is taken from
        // sos.
        Intent dial = nextStarted(sos);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10000000001", dial.getDataString());

        // the model book opens the model video and the explanation
        JiaModelBookActivity book = start(JiaModelBookActivity.class);
        book.findViewById(R.id.video_play).performClick();
        Intent video = nextStarted(book);
        assertEquals(JiaVideoPlayHelpActivity.class.getName(), video.getComponent().getClassName());
        // The video screen gets the action code constant as its "video_url" extra.
        assertEquals(GPActionCode.GET_VIDEO_CASE, video.getStringExtra("video_url"));
        book.findViewById(R.id.model_explain).performClick();
        assertEquals(JiaModelExplainActivity.class.getName(), nextStarted(book).getComponent().getClassName());
    }

    @Test
    public void launchWindowClosesItselfAfterItsTime() throws Exception {
        signIn("13913020003");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // With false the back button is hidden, and the screen closes itself after 3 seconds.
        IU.toJiaLaunchWindowActivity(host, backend.url() + "/files/h5/app/launch.html", false, 3);
        JiaLauWindowActivity window = (JiaLauWindowActivity) startIntent(nextStarted(host));
        assertEquals(View.INVISIBLE, window.findViewById(R.id.mjsdk_nav_left).getVisibility());
        // Back is pressed with a null view; the window must stay open, as the checks below
        // confirm.
        window.onBackClick(null);                                             // may not be closed
        // At 2900 ms the window is still open; 200 ms more brings the time to 3100 ms, past three
        // seconds, when it must be finishing.
        idleFor(2900);
        assertFalse(window.isFinishing());
        idleFor(200);
        assertTrue(window.isFinishing());
    }

    /**
     * Loads the component's class by name and starts it through AppTest's start with the same
     * intent, so its extras reach the screen.
     */
    private static Activity startIntent(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return start(cls, intent);
    }

    /** The system WebView of the screen (inside the X5 WebView for X5 screens). */
    static WebView webView(View view) {
        // Depth-first search in child order that returns the first WebView found, or null. An X5
        // view holds a system WebView, so the recursion finds it inside.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) view).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    static String loadedUrl(Activity screen) {
        // Reads the URL from the Robolectric shadow, which records each loadUrl call. In-page JS
        // navigation is not recorded there.
        return shadowOf(webView(screen.getWindow().getDecorView())).getLastLoadedUrl();
    }

    static Object jsObject(Activity screen, String name) {
        // Returns the object the screen registered under this name with addJavascriptInterface.
        return shadowOf(webView(screen.getWindow().getDecorView())).getJavascriptInterface(name);
    }

    /** Calls a method of the page's JS bridge as the page script does (a null argument: none). */
    private static String call(Activity screen, String bridge, String method, String arg) throws Exception {
        Object js = jsObject(screen, bridge);
        // getDeclaredMethod finds only methods declared on the bridge's own class, not inherited
        // ones. setAccessible allows non-public methods as well.
        Method m = arg == null ? js.getClass().getDeclaredMethod(method) : js.getClass().getDeclaredMethod(method, String.class);
        m.setAccessible(true);
        // The result is cast to String; methods with no return value give null.
        return (String) (arg == null ? m.invoke(js) : m.invoke(js, arg));
    }
}
