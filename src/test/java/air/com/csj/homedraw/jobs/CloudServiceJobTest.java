/*
 * Robolectric jobs for the cloud-service screen: buying uses through the pay flow, submitting a
 * floor drawing through the upload form, and listing orders and samples down to one sample's
 * detail screen. Each test signs in under its own phone number, seeds what it needs through the
 * test backend's posts, opens the screen through cloudServer, and polls with waitFor because the
 * screen's answers arrive after its requests finish. The last job repeats the checks where the
 * same views sit inside the main screen's second tab, adding layout width and tab colour checks.
 */
package air.com.csj.homedraw.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.csj.homedraw.AppTest;
import air.com.csj.homedraw.R;
import air.com.csj.homedraw.activity.ailf.JiaCloudServerActivity;
import air.com.csj.homedraw.activity.ailf.JiaCloudServerOrderInfoActivity;
import air.com.csj.homedraw.activity.mjlfv612.JmmMainActivity;

import cn.valririo.common.manager.AppManager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class CloudServiceJobTest extends AppTest {

    /**
     * Screens earlier tests left open still hear the pay and upload broadcasts (their receivers are
     * never unregistered) and would answer with a loading dialog in a window Robolectric has since
     * reset; close them as a user who left them.
     */
    @Before
    public void closeLeftScreens() {
        AppManager.appExit();
    }

    /**
     * Builds the launch intent with empty url and model extras and starts the cloud-service screen
     * through AppTest's start helper, so every job begins on a fresh instance.
     */
    private static JiaCloudServerActivity cloudServer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JiaCloudServerActivity.class);
        intent.putExtra("url", "");
        intent.putExtra("model", "");
        return start(JiaCloudServerActivity.class, intent);
    }

    private static void fill(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Adds a drawing as a user would: the upload button opens a dialog, its album entry starts a
     * pick, and VrShootingJobTest.albumReturns answers that pick with a generated panorama image;
     * idle then lets the screen handle the returned picture.
     */
    private static void pickDrawing(Activity a) throws Exception {
        a.findViewById(R.id.upload_picture_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_album).performClick();
        VrShootingJobTest.albumReturns(a, VrShootingJobTest.panorama("drawing"));
        idle();
    }

    /**
     * Reads the uses left from the backend's member info for this token at
     * result.cloudServiceVip.count; a reply without those fields fails with an exception instead
     * of returning zero.
     */
    private static int uses(String token) throws Exception {
        return post("/qzlz/vip/info", token, "{}").getAsJsonObject("result").getAsJsonObject("cloudServiceVip").get("count").getAsInt();
    }

    @Test
    public void cloudDesignUsesAreBoughtAndTheDrawingSubmitted() throws Exception {
        String phone = "13912000021";
        String token = signIn(phone);
        JiaCloudServerActivity a = cloudServer();
        // the goods and the uses left shown on the buy tab; WeChat Pay asked for the first good
        a.findViewById(R.id.rb_table_2).performClick();
        // Runs the tab switch's fragment transaction now, so the buy tab's views such as test_func
        // exist before they are clicked.
        a.getSupportFragmentManager().executePendingTransactions();
        a.findViewById(R.id.test_func).performClick();   // picked before the goods have arrived
        // The price check shows that the early pick of test_func did not leave the first good at
        // zero once the goods list arrived.
        assertTrue(waitFor(() -> text(a, R.id.left_times).equals("云服务次数：剩余0次") && !text(a, R.id.first_test).equals("￥0元")));
        a.findViewById(R.id.submit_buy).performClick();
        assertTrue(waitFor(() -> "正在调起微信支付...".equals(lastToast())));
        // the order stays unpaid until WeChat's answer; paid here, the uses come back from the backend
        backend.markPaid(backend.lastOrder(phone));
        // Paid on the backend first, so when the screen hears the local pay-success broadcast and
        // asks again, the count it reads is no longer zero.
        LocalBroadcastManager.getInstance(a).sendBroadcast(new Intent("action_wx_pay_succeed"));
        assertTrue(waitFor(() -> !text(a, R.id.left_times).equals("云服务次数：剩余0次")));

        // Back on the upload tab with uses now bought; the form is tried with a drawing and every
        // text field empty.
        a.findViewById(R.id.rb_table_1).performClick();
        idle();
        pickDrawing(a);
        a.findViewById(R.id.cloud_submit).performClick();
        idle();
        // With uses left and a drawing added, the first refusal is for the missing name, so the
        // field checks come after the use check.
        assertEquals("姓名未填写", lastToast());
        fill(a, R.id.upload_edt_name, "王工");
        fill(a, R.id.upload_edt_phone, "13912000021");
        fill(a, R.id.upload_edt_village, "云小区");
        fill(a, R.id.upload_edt_buiding, "2-301");
        fill(a, R.id.upload_edt_living, "2室1厅1卫");
        // Read just before the submit, so the final assertion proves this one submission spent
        // exactly one use.
        int before = uses(token);
        a.findViewById(R.id.cloud_submit).performClick();
        assertTrue(waitFor(() -> a.findViewById(R.id.upload_success_page).getVisibility() == View.VISIBLE));
        idle();
        assertEquals(before - 1, uses(token));
    }

    @Test
    public void drawingFormRefusesWhatIsMissing() throws Exception {
        signIn("13912000022");
        JiaCloudServerActivity a = cloudServer();
        assertTrue(waitFor(() -> true));
        a.findViewById(R.id.cloud_submit).performClick();
        idle();
        // The very first check is the drawing: with nothing picked the form stops there.
        assertEquals("图纸还未添加", lastToast());
        pickDrawing(a);
        a.findViewById(R.id.cloud_submit).performClick();
        idle();
        // This account never bought, so with a drawing added the form is refused for having no
        // uses left even though every name field is still empty, and the fail page is shown.
        assertEquals("购买次数已经用完", lastToast());
        assertEquals(View.VISIBLE, a.findViewById(R.id.upload_fail_page).getVisibility());
    }

    /**
     * Returns -1 while the list view or its adapter is missing, so a waitFor comparing against 1
     * or 2 stays false until the list exists and holds its rows.
     */
    private static int rows(Activity a, int id) {
        ListView list = a.findViewById(id);
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    @Test
    public void ordersAndSamplesListedAndOneOpened() throws Exception {
        String phone = "13912000023";
        String token = signIn(phone);
        // The seeding runs straight against the backend: one good bought and marked paid, then one
        // drawing submitted, which gives exactly one order row below.
        post("/pay/cloudServer/unifiedOrder", token, "{\"goodId\":\"cloud_1\"}");
        backend.markPaid(backend.lastOrder(phone));
        post("/qzlz/survey/draw", token, "{\"drawImgUrl\":\"x.jpg\",\"village\":\"云小区\",\"buildingNo\":\"5-101\"}");
        JsonObject quote = new JsonObject();                                  // the sample's quote: one room
        quote.addProperty("houseId", "sample_house_1");
        quote.addProperty("report", "{\"totalPrice\":3000,\"roomArray\":[{\"name\":\"客厅\",\"roomArea\":\"22.68\",\"totalPrice\":3000}]}");
        post("/", token, quote.toString());
        JiaCloudServerActivity a = cloudServer();
        a.findViewById(R.id.rb_table_3).performClick();
        assertTrue(waitFor(() -> rows(a, R.id.orderListView) == 1));
        ListView orders = a.findViewById(R.id.orderListView);
        // getView with no recycled view builds the first row on its own, so its text can be read
        // whether or not the list has laid out children.
        assertTrue(screenText(orders.getAdapter().getView(0, null, orders)).contains("云小区"));
        a.findViewById(R.id.exampleList).performClick();
        assertTrue(waitFor(() -> rows(a, R.id.sampleListView) == 2));
        ListView samples = a.findViewById(R.id.sampleListView);
        samples.getAdapter().getView(0, null, samples).findViewById(R.id.sample_go).performClick();
        Intent opened = waitStarted(a);
        // The sample's id travels to the detail screen in the string_extra2 extra.
        assertEquals("sample_1", opened.getStringExtra("string_extra2"));

        JiaCloudServerOrderInfoActivity info = start(JiaCloudServerOrderInfoActivity.class, opened);
        TabLayout tabs = info.findViewById(R.id.layout_tab);
        // Index 3 is the fourth tab, the one that shows the address and the quote's room rows.
        tabs.getTabAt(3).select();
        assertTrue(waitFor(() -> text(info, R.id.txt_address).equals("阳光花园 3栋1单元502")));
        assertTrue(screenText(info.findViewById(R.id.linear_layout)).contains("客厅"));
        // The row count taken here is the baseline for the reselect check at the end.
        int quoteRows = ((ViewGroup) info.findViewById(R.id.linear_layout)).getChildCount();
        tabs.getTabAt(6).select();
        idle();
        // Index 6 loads the web view, whose last loaded URL carries the sample id passed in.
        assertTrue(shadowOf((WebView) info.findViewById(R.id.xgt_container)).getLastLoadedUrl().contains("sample_1"));
        // back on the quote tab: the same rooms and rows, not a second copy
        tabs.getTabAt(3).select();
        idle();
        assertEquals("quote rows after choosing the tab again", quoteRows,
                ((ViewGroup) info.findViewById(R.id.linear_layout)).getChildCount());
    }

    @Test
    public void theSameViewsInTheMainScreensAiTab() throws Exception {
        String phone = "13912000024";
        String token = signIn(phone);
        post("/pay/cloudServer/unifiedOrder", token, "{\"goodId\":\"cloud_1\"}");
        backend.markPaid(backend.lastOrder(phone));
        post("/qzlz/survey/draw", token, "{\"drawImgUrl\":\"x.jpg\",\"village\":\"主屏小区\",\"buildingNo\":\"6-101\"}");
        JmmMainActivity m = start(JmmMainActivity.class);
        ((RadioGroup) m.findViewById(R.id.rg_main_table)).getChildAt(1).performClick();
        idle();
        m.findViewById(R.id.ai_indicator_two).performClick();
        // the first use bought: the first good at its regular whole price
        assertTrue(waitFor(() -> text(m, R.id.first_test).equals("￥99元") && text(m, R.id.left_times).equals("云服务次数：剩余0次")));
        // the buy view and the order list span the screen, not a narrow column
        int width = m.getWindow().getDecorView().getWidth();
        // The buy button's parent is compared with the decor view's full width, a layout check
        // that holds only after a real layout pass.
        assertEquals(width, ((View) m.findViewById(R.id.submit_buy).getParent()).getWidth());
        m.findViewById(R.id.ai_indicator_three).performClick();
        assertTrue(waitFor(() -> rows(m, R.id.orderListView) == 1));
        // Checked on the first laid-out row, so the row itself, not just the list, spans the
        // screen.
        assertEquals(width, ((ListView) m.findViewById(R.id.orderListView)).getChildAt(0).getWidth());
        m.findViewById(R.id.exampleList).performClick();
        assertTrue(waitFor(() -> rows(m, R.id.sampleListView) == 2));
        // the chosen tabs alone are blue
        assertEquals(0xFF1E88E5, ((TextView) m.findViewById(R.id.exampleList)).getCurrentTextColor());
        assertEquals(0xFF333333, ((TextView) m.findViewById(R.id.orderList)).getCurrentTextColor());
        assertEquals(0xFF1E88E5, ((TextView) m.findViewById(R.id.ai_indicator_three)).getCurrentTextColor());
        assertEquals(0xFF333333, ((TextView) m.findViewById(R.id.ai_indicator_one)).getCurrentTextColor());
    }
}
