/*
 * These tests cover the material screens of a house: the demand calculation screen with its two
 * tabs, the wiring and plumbing list, and the intelligent layout proposals. Each test signs in,
 * builds a house with house(...) and opens a screen with the intent from withHouse. It then checks
 * the shown text against amounts worked out from the house's rooms, and checks what the backend
 * (through demand) or the engine (through MJSdk) has stored. Unknown house ids are also tried and
 * must end in the "房屋不存在" toast.
 */
package air.com.csj.homedraw.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import air.com.csj.homedraw.R;
import air.com.csj.homedraw.activity.JiaHydroelectricDetailedListActivity;
import air.com.csj.homedraw.activity.JiaIntelligentLayoutActivity;
import air.com.csj.homedraw.activity.JiaMaterialCalculateActivity;
import cn.jalreza.lib.MJSdk;
import cn.jalreza.lib.SurveyActivity;
import cn.valririo.bean.MJHouseBean;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

public class MaterialJobTest extends QuoteJobBase {

    /** The demand per room seeded from the needs report, worked out by the engine, saved; a specification chosen. */
    @Test
    public void demandSeededFromNeedsAndSaved() throws Exception {
        String token = signIn("13911000021");
        launchLists();
        MJHouseBean bean = house("h11_material_1", 1, 1, 1);
        // Before any needs report is saved, the screen shows its no-data view.
        JiaMaterialCalculateActivity none = start(JiaMaterialCalculateActivity.class, withHouse(JiaMaterialCalculateActivity.class, bean));
        assertTrue(waitFor(() -> none.findViewById(R.id.layout_nodata).getVisibility() == View.VISIBLE));   // no needs report yet
        none.finish();
        saveNeeds(token, bean._id);
        // Built through an ActivityController so the same screen can be recreated later in the
        // test.
        org.robolectric.android.controller.ActivityController<JiaMaterialCalculateActivity> screen =
                Robolectric.buildActivity(JiaMaterialCalculateActivity.class, withHouse(JiaMaterialCalculateActivity.class, bean)).setup();
        JiaMaterialCalculateActivity a = screen.get();
        ExpandableListView list = a.findViewById(R.id.expandable_list_view);
        // 22.68㎡ is 4.2 × 5.4 m, the same living-room size the free tab's comment gives.
        assertTrue(waitFor(() -> list.getVisibility() == View.VISIBLE && screenText(list).contains("22.68㎡")));
        assertTrue(screenText(list).contains("木地板"));
        JsonObject[] saved = new JsonObject[1];
        // The lambda stores each fetched demand in saved[0]; the saved amount must equal 22.68
        // exactly.
        assertTrue(waitFor(() -> (saved[0] = demand(token, bean._id)) != null && saved[0].get("amount").getAsDouble() == 22.68));

        // Tapping the item at position 1 opens the specification dialog, and tv_select picks
        // 600*600. The count becomes 22.68 / (0.6 × 0.6) = 63.0 tiles, shown on screen and saved
        // to the backend.
        list.performItemClick(null, 1, 0);
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select).performClick();
        assertTrue(waitFor(() -> screenText(list).contains("63.0块") && screenText(list).contains("600*600")));
        assertTrue(waitFor(() -> demand(token, bean._id).get("specification").getAsString().equals("600*600")));
        screen.recreate();   // turned: both tabs re-created by the system, for the same house
        // After recreation the view is looked up again from the new activity; it must still show
        // the 63.0 count.
        ExpandableListView again = screen.get().findViewById(R.id.expandable_list_view);
        assertTrue(waitFor(() -> screenText(again).contains("63.0块")));
    }

    /** The free tab: a material added, its specification chosen in the engine's calculate view, amounts per room; deleted. */
    @Test
    public void freeMaterialAddedCalculatedDeleted() throws Exception {
        signIn("13911000022");
        MJHouseBean bean = house("h11_material_2", 1, 1, 1);
        JiaMaterialCalculateActivity a = start(JiaMaterialCalculateActivity.class, withHouse(JiaMaterialCalculateActivity.class, bean));
        a.findViewById(R.id.indicator_two).performClick();
        idle();
        assertEquals(0xFF1E88E5, ((TextView) a.findViewById(R.id.indicator_two)).getCurrentTextColor());   // the chosen tab alone blue
        assertEquals(0xFF333333, ((TextView) a.findViewById(R.id.indicator_one)).getCurrentTextColor());
        // The free tab's root view is two parents above its add button; the list and the empty
        // hint are looked up inside it.
        View tab = (View) a.findViewById(R.id.add_material).getParent().getParent();
        ExpandableListView list = tab.findViewById(R.id.expandable_list_view);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.img_add_material_hint).getVisibility());

        a.findViewById(R.id.add_material).performClick();
        idle();
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.grid_view);
        // The material picker offers exactly three materials; tapping the first must open the
        // engine's calculate view with its viewType and materialId.
        assertEquals(3, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(SurveyActivity.class.getName(), view.getComponent().getClassName());
        assertEquals(9, view.getIntExtra("viewType", 0));
        assertEquals("f1a1c0de0000000000000001", view.getStringExtra("materialId"));
        Robolectric.buildActivity(SurveyActivity.class, view).setup();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_select) != null));
        // Choosing the specification in the engine's dialog fills the free tab: 22.68 / 0.36 =
        // 63.0 tiles of 600*600.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select).performClick();
        // 客厅 4.2 × 5.4 m in 600*600 tiles
        assertTrue(waitFor(() -> list.getVisibility() == View.VISIBLE && screenText(list).contains("地砖")
                && screenText(list).contains("数量：63.0块") && screenText(list).contains("规格：600*600")));

        // The adapter's group view for the first material is built and long-pressed; confirming
        // the dialog deletes it and leaves no groups.
        list.getExpandableListAdapter().getGroupView(0, true, null, list).findViewById(R.id.layout_group_item).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(waitFor(() -> "删除成功。".equals(lastToast())));
        assertEquals(0, list.getExpandableListAdapter().getGroupCount());
        // Switching to the other tab and back shows the empty hint again.
        a.findViewById(R.id.indicator_one).performClick();
        a.findViewById(R.id.indicator_two).performClick();
        assertTrue(waitFor(() -> tab.findViewById(R.id.img_add_material_hint).getVisibility() == View.VISIBLE));
    }

    /** The house's wiring, plumbing and other materials listed from the engine; a house it doesn't know refused. */
    @Test
    public void plumbingAndWiringListed() throws Exception {
        signIn("13911000023");
        MJHouseBean bean = house("h11_material_3", 1, 1, 1);
        JiaHydroelectricDetailedListActivity a = start(JiaHydroelectricDetailedListActivity.class,
                withHouse(JiaHydroelectricDetailedListActivity.class, bean));
        // walls 2 × (3.6 + 3.9 + 4.2 + 5.4 + 1.8 + 2.4 + 2.4 + 3.0) = 53.4 m; kitchen and bathroom
        assertTrue(screenText(a.findViewById(R.id.layout_electricity)).contains("电线\n型号\n数量\nBV2.5\n133.5 m"));
        assertTrue(screenText(a.findViewById(R.id.layout_water)).contains("水管\n型号\n数量\nPPR Φ25\n16.0 m"));
        assertTrue(screenText(a.findViewById(R.id.layout_other)).contains("开关插座底盒\n16.0 个"));

        // With an id the engine doesn't know, the screen answers with the "房屋不存在" toast.
        bean._id = "h11_no_such_house";
        start(JiaHydroelectricDetailedListActivity.class, withHouse(JiaHydroelectricDetailedListActivity.class, bean));
        assertEquals("房屋不存在", lastToast());
    }

    /**
     * The layout proposals the engine generates from the house's rooms, one named card each; the one tapped
     * opens the house's design in the engine, which takes it, or tells why it can't; a house it doesn't know refused.
     */
    @Test
    public void intelligentLayoutsListed() throws Exception {
        signIn("13911000024");
        MJHouseBean bean = house("h11_material_4", 1, 1, 1);
        JiaIntelligentLayoutActivity a = start(JiaIntelligentLayoutActivity.class, withHouse(JiaIntelligentLayoutActivity.class, bean));
        LinearLayout cards = a.findViewById(R.id.linear_layout);
        // Four proposal cards are expected; the second card's text is its name.
        assertEquals(4, cards.getChildCount());
        assertEquals("配电箱设在客厅", screenText(cards.getChildAt(1)).trim());
        cards.getChildAt(1).performClick();
        Intent design = waitStarted(a);
        assertEquals("circuitView", design.getStringExtra("view"));
        SurveyActivity view = start(SurveyActivity.class, design);
        // After the engine view opens, the house info must hold a HOUSE_DESIGN entry that names
        // the chosen proposal.
        String files = MJSdk.getInstance().Execute("{\"ns\":\"house\",\"cmd\":\"query_house_info\",\"identifer\":{\"_id\":\"h11_material_4\"}}");
        assertTrue(files, files.contains("HOUSE_DESIGN") && files.contains("配电箱设在客厅"));
        view.finish();
        idle();
        // The house is deleted in the engine first, so opening a proposal then fails with the
        // toast at once, read with toastNow.
        MJSdk.getInstance().Execute("{\"ns\":\"house\",\"cmd\":\"delete_house\",\"identifer\":{\"_id\":\"h11_material_4\"}}");
        cards.getChildAt(0).performClick();
        start(SurveyActivity.class, waitStarted(a));
        assertEquals("房屋不存在", toastNow());

        bean._id = "h11_no_such_house";
        start(JiaIntelligentLayoutActivity.class, withHouse(JiaIntelligentLayoutActivity.class, bean));
        assertEquals("房屋不存在", lastToast());
    }

    /** The first room's first material of the house's demand, as the backend keeps it. */
    static JsonObject demand(String token, String houseId) {
        try {
            // Returns null when the backend lists no rooms or when any step throws, such as a
            // missing field, so a waitFor that calls this keeps polling instead of failing.
            JsonArray rooms = post("/house/demandQuantity/get", token, "{\"houseId\":\"" + houseId + "\"}").getAsJsonArray("result");
            return rooms.size() == 0 ? null : rooms.get(0).getAsJsonObject().getAsJsonArray("materials").get(0).getAsJsonObject();
        } catch (Exception e) {
            return null;
        }
    }
}
