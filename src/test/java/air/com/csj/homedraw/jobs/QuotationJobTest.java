/*
 * Tests of the quotation screens against the backend set up by QuoteJobBase: pricing a house from
 * the templates, adding an extra item, saving, and the summary; editing, deleting and adding
 * template items; and the refusals of the extra-item dialog and the picker. Robolectric does not
 * run activities that are started for a result. So the tests build each picker or page from the
 * recorded intent, act on it, and hand its result back to the opener with receiveResult. Saved
 * data is read back from the backend with post and the token from signIn. The template helper
 * finds a template quotation by id, and js calls a page's JavaScript bridge method by reflection.
 */
package air.com.csj.homedraw.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import air.com.csj.homedraw.R;
import air.com.csj.homedraw.activity.JiaAddBaoJiaTemplateActivity;
import air.com.csj.homedraw.activity.JiaBaoJiaActivity;
import air.com.csj.homedraw.activity.JiaCustomProcedureView;
import air.com.csj.homedraw.activity.JiaSetBaoJiaTemplateActivity;
import air.com.csj.homedraw.activity.JiaBaoJiaInfoActivity;
import air.com.csj.homedraw.activity.JiaSelectNeedItemActivity;
import cn.valririo.bean.MJHouseBean;
import cn.valririo.common.GPActionCode;
import cn.valririo.common.SPUtil;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

public class QuotationJobTest extends QuoteJobBase {

    /** Rooms priced from the templates, an extra item, totals saved, then the summary. */
    @Test
    public void quotationSavedAndSummarised() throws Exception {
        // The token returned by signIn is used for direct backend calls later in the test.
        String token = signIn("13911000011");
        launchLists();
        MJHouseBean bean = house("h11_quote_1", 1, 1, 1);
        // Saves the house's requirements first; hasDemandR is then set so the screen treats the
        // house as having them.
        saveNeeds(token, bean._id);
        bean.hasDemandR = true;
        JiaBaoJiaActivity a = start(JiaBaoJiaActivity.class, withHouse(JiaBaoJiaActivity.class, bean).putExtra("boolean_extra", true));
        LinearLayout list = a.findViewById(R.id.linear_layout);
        // steps, 主卧 客厅 卫生间 厨房 sorted, doors/windows/垭口, 5 fixed
        assertTrue(waitFor(() -> screenText(list).contains("25.0")));
        assertEquals(11, list.getChildCount());
        // the room's card spans the screen, not a narrow column
        assertEquals(a.getWindow().getDecorView().getWidth(), ((View) list.getChildAt(1).findViewById(R.id.layout_floor_title).getParent()).getWidth());

        // The extra-item dialog opens; tapping its name field starts the item picker for a result.
        a.findViewById(R.id.txt_other_baojia).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.edit_name).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        // The picker is built from the recorded intent, because it is not started automatically.
        JiaSelectNeedItemActivity s = Robolectric.buildActivity(JiaSelectNeedItemActivity.class, pick).setup().get();
        ExpandableListView lv = s.findViewById(R.id.list_view);
        assertTrue(waitFor(() -> lv.getExpandableListAdapter().getGroupCount() > 0));
        ExpandableListAdapter ad = lv.getExpandableListAdapter();
        // Selects the first item of the first group; the child view is made through the adapter,
        // the same way the list makes it.
        ad.getChildView(0, 0, false, null, lv).findViewById(R.id.layout_item).performClick();
        s.findViewById(R.id.btn_submit).performClick();
        // Feeds the picker's result intent back to the quotation screen, as the system would on
        // return.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(s).getResultIntent());
        ((EditText) dialog.findViewById(R.id.edit_number)).setText("2");
        // With an item picked and a count of 2, confirming adds the item to the extra-items
        // section.
        dialog.findViewById(R.id.confirm_button).performClick();
        assertTrue(screenText(a.findViewById(R.id.layout_other)).contains("水电改造"));

        a.findViewById(R.id.btn_submit).performClick();
        // Submitting saves the quotation and then opens the summary screen; waitStarted returns
        // that intent.
        Intent next = waitStarted(a);
        assertEquals(JiaBaoJiaInfoActivity.class.getName(), next.getComponent().getClassName());
        JsonObject saved = post("/house/baojia/get", token, "{\"houseId\":\"h11_quote_1\"}").getAsJsonObject("result");
        // 地面找平 25 × 22.68 ㎡ + 门套安装 150 × 4 doors (0.9 + 2.1 + 2.1 m each) + 水电改造 85 × 2
        assertEquals("20.4", saved.getAsJsonObject("doorInfo").getAsJsonArray("basicMaterialArray").get(0).getAsJsonObject().get("num").getAsString());
        assertEquals(170.0, saved.get("otherTotalPrice").getAsDouble(), 0.001);
        // 25 × 22.68 = 567, 150 × 20.4 = 3060 and 85 × 2 = 170, which add up to 3797, the total
        // the summary screen shows.
        assertEquals(567 + 3060 + 170, saved.get("totalPrice").getAsDouble(), 0.001);

        JiaBaoJiaInfoActivity info = start(JiaBaoJiaInfoActivity.class, next);
        assertTrue(waitFor(() -> text(info, R.id.txt_total_price).equals("总报价：3797元")));
        // The address line is made from the house's community name and unit.
        assertEquals("晴川小区 2栋301", text(info, R.id.txt_address));
        assertTrue(screenText(info.findViewById(R.id.linear_layout)).contains("门套安装"));
    }

    /** A unit price changed, a custom item deleted, an item added through the web page; the custom items page. */
    @Test
    public void templateEditedDeletedAndAdded() throws Exception {
        String token = signIn("13911000012");
        launchLists();
        JiaSetBaoJiaTemplateActivity a = start(JiaSetBaoJiaTemplateActivity.class);
        LinearLayout items = a.findViewById(R.id.layout_item);
        assertTrue(waitFor(() -> items.getChildCount() > 0));
        // In this test the floor section is the third child of the list, and its first row is
        // 地面找平.
        LinearLayout floor = (LinearLayout) items.getChildAt(2);
        LinearLayout row = (LinearLayout) floor.getChildAt(0);
        assertEquals("地面找平", ((TextView) row.getChildAt(0)).getText().toString());
        // Tapping the price cell opens the price dialog; the new price must show in the row and be
        // stored in the backend.
        row.getChildAt(1).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edit_price)).setText("28.5");
        d.findViewById(R.id.tv_confirm).performClick();
        assertTrue(waitFor(() -> "修改成功。".equals(lastToast())));
        assertEquals("28.5", ((TextView) row.getChildAt(1)).getText().toString());
        assertEquals(28.5, template(token, "a21440023eae5f99506d22c5").get("price").getAsDouble(), 0.001);

        // Tapping the name cell opens a delete confirmation; once it is confirmed, the item is
        // gone from the screen and from the backend.
        row.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(waitFor(() -> "删除成功。".equals(lastToast())));
        assertFalse(screenText(items).contains("地面找平"));
        assertNull(template(token, "a21440023eae5f99506d22c5"));

        // The floor section is looked up again from the list, and its last child is the add
        // button.
        floor = (LinearLayout) items.getChildAt(2);
        floor.getChildAt(floor.getChildCount() - 1).performClick();
        ShadowActivity.IntentForResult add = shadowOf(a).getNextStartedActivityForResult();
        // The add page is started for a result with int_extra 1.
        assertEquals(1, add.intent.getIntExtra("int_extra", 0));
        JiaAddBaoJiaTemplateActivity page = start(JiaAddBaoJiaTemplateActivity.class, add.intent);
        WebView web = page.findViewById(R.id.jia_shopping_web);
        assertEquals(GPActionCode.ADD_BAOJIA_TEMPLATE_URL, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();   // pages loaded from here on report their start
        web.loadUrl(GPActionCode.ADD_BAOJIA_TEMPLATE_URL);
        idle();
        // The page's token request is answered with the user's token and "other" set to "1".
        String answer = (String) js(web, "mjCADTemplate", "JsCallback_onJSMsg", "{\"cmd\":\"req_token\"}");
        assertTrue(answer.contains(token) && answer.contains("\"other\":\"1\""));
        // Clears the stored value first, so the check after closing shows that closing the page
        // wrote it again.
        SPUtil.getInstance(page).setSP("MaterialRoadWork", "");
        js(web, "mjCADTemplate", "closePage");
        assertTrue(waitFor(page::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertFalse(SPUtil.getInstance(page).getSP("MaterialRoadWork").isEmpty());
        // The add page returns RESULT_OK with no data; the template list then reloads with the new
        // item and without the deleted one.
        shadowOf(a).receiveResult(add.intent, Activity.RESULT_OK, null);
        assertTrue(waitFor(() -> items.getChildCount() > 3 && screenText(items).contains("木地板铺装")));
        assertFalse(screenText(items).contains("地面找平"));

        a.findViewById(R.id.img_custom_procedure).performClick();
        JiaCustomProcedureView custom = start(JiaCustomProcedureView.class, shadowOf(a).getNextStartedActivity());
        WebView customWeb = custom.findViewById(R.id.jia_web);
        // The custom items page is loaded with the token appended as a query parameter.
        assertTrue(shadowOf(customWeb).getLastLoadedUrl().endsWith("?token=" + token));
        shadowOf(customWeb).performSuccessfulPageLoadClientCallbacks();   // pages loaded from here on report their start
        // Reloads the same URL so the page-start callback records which page is current before the
        // bridge is asked for the token.
        customWeb.loadUrl(shadowOf(customWeb).getLastLoadedUrl());
        idle();
        assertEquals(token, js(customWeb, "mjProcedure", "Js_getToken"));
        customWeb.loadUrl("http://other.example/page.html");   // a link to another site: no token for it
        idle();
        assertEquals("", js(customWeb, "mjProcedure", "Js_getToken"));
        // A closePage message through the bridge finishes the page.
        js(customWeb, "mjProcedure", "JsCallback_onJSMsg", "{\"cmd\":\"closePage\"}");
        assertTrue(waitFor(custom::isFinishing));
    }

    /** An extra item refused with nothing picked, no count or a zero count, the dialog staying open; the picker refusing an empty choice;
     *  a lone "-" or "." left in the item's price or count counting as 0 on submit. */
    @Test
    public void extraItemRefusals() throws Exception {
        String token = signIn("13911000013");
        launchLists();
        MJHouseBean bean = house("h11_quote_2", 1, 1, 1);
        saveNeeds(token, bean._id);
        bean.hasDemandR = true;
        JiaBaoJiaActivity a = start(JiaBaoJiaActivity.class, withHouse(JiaBaoJiaActivity.class, bean).putExtra("boolean_extra", true));
        assertTrue(waitFor(() -> screenText(a.findViewById(R.id.linear_layout)).contains("25.0")));
        a.findViewById(R.id.txt_other_baojia).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming with no item picked is refused with a toast.
        dialog.findViewById(R.id.confirm_button).performClick();
        assertEquals("请选择增项", toastNow());

        dialog.findViewById(R.id.edit_name).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        JiaSelectNeedItemActivity s = Robolectric.buildActivity(JiaSelectNeedItemActivity.class, pick).setup().get();
        ExpandableListView lv = s.findViewById(R.id.list_view);
        assertTrue(waitFor(() -> lv.getExpandableListAdapter().getGroupCount() > 0));
        // Submitting the picker with nothing selected is refused, and the picker stays open.
        s.findViewById(R.id.btn_submit).performClick();
        assertEquals("请先选择一个施工项", toastNow());
        assertFalse(s.isFinishing());
        lv.getExpandableListAdapter().getChildView(0, 0, false, null, lv).findViewById(R.id.layout_item).performClick();
        s.findViewById(R.id.btn_submit).performClick();
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(s).getResultIntent());

        // With an item but no count, and then with a count of 0, confirming is refused.
        dialog.findViewById(R.id.confirm_button).performClick();
        assertEquals("请输入增项的数量", toastNow());
        ((EditText) dialog.findViewById(R.id.edit_number)).setText("0");
        dialog.findViewById(R.id.confirm_button).performClick();
        assertEquals("数量必须大于0", toastNow());
        // Runs two seconds of queued work, so a delayed dismiss would have closed the dialog by
        // now.
        idleFor(2000);
        assertTrue(dialog.isShowing());
        assertFalse(screenText(a.findViewById(R.id.layout_other)).contains("水电改造"));
        ((EditText) dialog.findViewById(R.id.edit_number)).setText("1");
        // A count of 1 is accepted: the item is added and the dialog closes.
        dialog.findViewById(R.id.confirm_button).performClick();
        assertTrue(screenText(a.findViewById(R.id.layout_other)).contains("水电改造"));
        assertTrue(waitFor(() -> !dialog.isShowing()));

        // a price left as a lone "-" and a count as a lone "." count as 0: the quotation is still saved
        LinearLayout items = a.findViewById(R.id.layout_other).findViewById(R.id.layout_other_item);
        // In this test the added item is the row at index 1, with its price field at child 1 and
        // its count field at child 2.
        LinearLayout row = (LinearLayout) items.getChildAt(1);
        ((EditText) row.getChildAt(1)).setText("-");
        ((EditText) row.getChildAt(2)).setText(".");
        a.findViewById(R.id.btn_submit).performClick();
        assertTrue(waitFor(() -> {
            Intent next = shadowOf(a).getNextStartedActivity();      // past the picker, started for a result
            return next != null && JiaBaoJiaInfoActivity.class.getName().equals(next.getComponent().getClassName());
        }));
        JsonObject saved = post("/house/baojia/get", token, "{\"houseId\":\"h11_quote_2\"}").getAsJsonObject("result");
        // With the price and the count each read as 0, the extra-items total is 0 × 0 = 0.
        assertEquals(0.0, saved.get("otherTotalPrice").getAsDouble(), 0.001);
    }

    /** The user's template quotation with this id, as the backend gives it, or null. */
    static JsonObject template(String token, String id) throws Exception {
        for (JsonElement t : post("/quotation/template/get", token, "{\"isOther\":false}").getAsJsonArray("result")) {
            for (JsonElement q : t.getAsJsonObject().getAsJsonArray("quotations")) {
                if (q.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return q.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** Calls a method of the JavaScript bridge object a page would call. */
    static Object js(WebView web, String name, String method, Object... args) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface(name);
        for (Method m : bridge.getClass().getDeclaredMethods()) {
            if (m.getName().equals(method)) {
                m.setAccessible(true);
                return m.invoke(bridge, args);
            }
        }
        throw new NoSuchMethodException(method);
    }
}
