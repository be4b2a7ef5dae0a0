/*
 * Robolectric jobs for the house list, one house's screen, its memo and sharing, plus the helpers
 * the other job tests import. newHouse and findHouse make and look up houses in the engine through
 * MJSdk.Execute, lookAt and row open a house screen and reach its rows, and rowMenu,
 * clickInDialog, popup and clickText drive the menus and dialogs those rows open. Each test signs
 * in under its own phone number, makes houses with its own village and building pairs, acts on the
 * screens, and checks the engine's files, the houses found, or the last toast shown.
 */
package air.com.csj.homedraw.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.csj.homedraw.AppTest;
import air.com.csj.homedraw.R;
import air.com.csj.homedraw.activity.JMMViewActivity;
import air.com.csj.homedraw.activity.JiaAreaListActivity;
import air.com.csj.homedraw.activity.JiaHouseListActivity;
import air.com.csj.homedraw.activity.JiaLookatHouseActivity;
import air.com.csj.homedraw.activity.JiaHouseOtherInfoActivity;
import air.com.csj.homedraw.activity.JiaShareActivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import cn.jalreza.lib.MJSdk;
import cn.valririo.bean.MJHouseBean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupWindow;

/** House lists, one house, the memo, sharing a house file. */
public class HouseListJobTest extends AppTest {

    /** A house made in the engine as the home tab's new-house dialog does; returns it as the lists read it. */
    static MJHouseBean newHouse(String village, String building) throws Exception {
        // Every house made here gets the same room counts, two bedrooms, one living room and one
        // washroom, so list screens can read each into its bean.
        JSONObject req = new JSONObject().put("ns", "house").put("cmd", "create_house")
                .put("baseInfo", new JSONObject().put("village", village).put("buildingNo", building)
                        .put("beddingRooms", 2).put("livingRooms", 1).put("washingRooms", 1));
        MJSdk.getInstance().Execute(req.toString());
        idle();
        // Read back by village and building so the caller gets the bean with the engine-assigned
        // _id.
        return findHouse(village, building);
    }

    /**
     * Scans query_my_house_list for the first house whose village and building both match exactly
     * and maps it to MJHouseBean through fastjson; returns null when none match, which the delete
     * checks rely on.
     */
    static MJHouseBean findHouse(String village, String building) throws Exception {
        JSONArray houses = new JSONObject(MJSdk.getInstance().Execute("{\"ns\":\"house\",\"cmd\":\"query_my_house_list\"}"))
                .getJSONObject("result").getJSONArray("houses");
        for (int i = 0; i < houses.length(); i++) {
            JSONObject h = houses.getJSONObject(i);
            if (village.equals(h.optString("village")) && building.equals(h.optString("buildingNo"))) {
                return com.alibaba.fastjson.JSON.parseObject(h.toString(), MJHouseBean.class);
            }
        }
        return null;
    }

    static ListView list(Activity a) {
        return a.findViewById(R.id.listview);
    }

    @Test
    public void houseListSearchesAndPicks() throws Exception {
        signIn("13910000001");
        MJHouseBean a = newHouse("枫林苑", "1-101");
        newHouse("翠湖湾", "7-702");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), JiaHouseListActivity.class);
        in.putExtra("bean_extra", a);
        JiaHouseListActivity act = start(JiaHouseListActivity.class, in);
        ListView lv = list(act);
        // The whole screen's text is the failure message, so a missing row shows what was listed
        // instead.
        assertTrue(screenText(act.getWindow().getDecorView()), screenText(lv).contains("枫林苑"));
        ((EditText) act.findViewById(R.id.edit_content)).setText("7-70");
        idle();
        // The search text is part of a building number: only 7-702 contains it, so one row
        // remains.
        assertEquals(1, lv.getAdapter().getCount());
        shadowOf(lv).performItemClick(0);
        idle();
        assertTrue(act.isFinishing());
        // Picking a row finishes the list and returns the chosen house under house in the result
        // intent.
        MJHouseBean picked = (MJHouseBean) shadowOf(act).getResultIntent().getSerializableExtra("house");
        assertEquals("翠湖湾", picked.village);
    }

    /** Long-presses row i and picks copy or delete in the pop-up. */
    static void rowMenu(ListView lv, int i, int itemId) {
        // Calls the long-click listener directly, passing i as both position and id with the row
        // view laid out at i, then clicks the item in the latest pop-up window.
        lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getChildAt(i), i, i);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(itemId).performClick();
        idle();
    }

    static void clickInDialog(int id) {
        // Acts on whichever dialog was shown last, so callers must click in the order the dialogs
        // open.
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(id).performClick();
        idle();
    }

    @Test
    public void houseListCopiesAndDeletes() throws Exception {
        signIn("13910000002");
        newHouse("银杏里", "2-201");
        JiaHouseListActivity act = start(JiaHouseListActivity.class);
        ListView lv = list(act);
        ((EditText) act.findViewById(R.id.edit_content)).setText("银杏里");
        idle();
        // Copy confirms through a dialog and then opens the survey screen on the copied house.
        rowMenu(lv, 0, R.id.txt_copy);
        clickInDialog(R.id.tv_confirm);
        Intent survey = waitStarted(act);
        assertEquals("cn.jalreza.lib.SurveyActivity", survey.getComponent().getClassName());
        cn.jalreza.lib.SurveyActivity s = org.robolectric.Robolectric.buildActivity(cn.jalreza.lib.SurveyActivity.class, survey).setup().get();
        idle();
        // The copy is named after its source building with the copy suffix added.
        assertTrue(findHouse("银杏里", "2-201_复制") != null);
        s.finish();
        // waitFor's answer is not checked here; the assertion after it reports a list screen still
        // open.
        waitFor(() -> act.isFinishing());
        assertTrue(act.isFinishing());

        JiaHouseListActivity again = start(JiaHouseListActivity.class);
        ListView lv2 = list(again);
        ((EditText) again.findViewById(R.id.edit_content)).setText("2-201_复制");
        idle();
        rowMenu(lv2, 0, R.id.txt_delete);
        clickInDialog(R.id.tv_confirm);
        assertEquals("删除成功", lastToast());
        assertEquals(null, findHouse("银杏里", "2-201_复制"));
        // After the delete the filtered list is empty, and the loop below checks the copy does not
        // come back when the filter is cleared.
        assertEquals(0, lv2.getAdapter().getCount());
        ((EditText) again.findViewById(R.id.edit_content)).setText("");   // the search cleared: the copy stays gone
        idle();
        for (int i = 0; i < lv2.getAdapter().getCount(); i++) {
            assertTrue(!"2-201_复制".equals(((MJHouseBean) lv2.getAdapter().getItem(i)).buildingNo));
        }
    }

    @Test
    public void houseListRotatedStillDeletesAndAnUnreadableListOpensEmpty() throws Exception {
        signIn("13910000007");
        newHouse("松风阁", "8-801");
        org.robolectric.android.controller.ActivityController<JiaHouseListActivity> turned =
                org.robolectric.Robolectric.buildActivity(JiaHouseListActivity.class).setup();
        // Recreated before any action, so the delete below runs on the new instance's list and
        // listeners.
        turned.recreate();
        idle();
        rowMenu(list(turned.get()), 0, R.id.txt_delete);
        clickInDialog(R.id.tv_confirm);
        assertEquals("删除成功", lastToast());
        assertEquals(null, findHouse("松风阁", "8-801"));
        // a house whose room count the list can't read into its bean
        JSONObject id = new JSONObject().put("_id", "h_unreadable");
        // The bedroom count is a word, not a number, so the list cannot read this house into its
        // bean; it is created with a fixed _id so it can be deleted afterwards.
        MJSdk.getInstance().Execute(new JSONObject().put("ns", "house").put("cmd", "create_house").put("identifer", id)
                .put("baseInfo", new JSONObject().put("village", "竹林苑").put("buildingNo", "9-901").put("beddingRooms", "两")).toString());
        idle();
        try {
            JiaHouseListActivity unreadable = start(JiaHouseListActivity.class);
            // One house that cannot be read leaves the whole list empty rather than failing to
            // open.
            assertEquals(0, list(unreadable).getAdapter().getCount());
        } finally {
            // In finally, so the unreadable house is removed even when the assertion fails and
            // later tests do not list it.
            MJSdk.getInstance().Execute(new JSONObject().put("ns", "house").put("cmd", "delete_house").put("identifer", id).toString());
        }
    }

    /** Clicks the nearest clickable view holding the text, under root. */
    static boolean clickText(android.view.View root, String text) {
        // Depth-first in child order; the first TextView whose whole text matches wins, and the
        // click goes to it or its nearest ancestor with a click listener, else to the topmost view
        // reached.
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            android.view.View v = root;
            while (!v.hasOnClickListeners() && v.getParent() instanceof android.view.View) {
                v = (android.view.View) v.getParent();
            }
            v.performClick();
            idle();
            return true;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                // Stops at the first child subtree that found and clicked the text, so only one
                // view is clicked.
                if (clickText(((android.view.ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static android.view.View popup() {
        // The content view of the latest pop-up window the application shadow recorded, such as
        // the row's more menu.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static String fileNames(MJHouseBean h) throws Exception {
        // Builds one tag:name; entry per file in the engine's order, giving a string tests search
        // and also print on failure.
        JSONArray files = new JSONObject(MJSdk.getInstance().Execute("{\"ns\":\"house\",\"cmd\":\"query_house_info\",\"identifer\":{\"_id\":\""
                + h._id + "\"}}")).getJSONObject("result").getJSONArray("files");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < files.length(); i++) {
            sb.append(files.getJSONObject(i).optString("tag")).append(':').append(files.getJSONObject(i).optString("name")).append(';');
        }
        return sb.toString();
    }

    static String fileIdOf(MJHouseBean h, String tag) throws Exception {
        // Returns the _id of the first file carrying the tag, or null when the house has none.
        JSONArray files = new JSONObject(MJSdk.getInstance().Execute("{\"ns\":\"house\",\"cmd\":\"query_house_info\",\"identifer\":{\"_id\":\""
                + h._id + "\"}}")).getJSONObject("result").getJSONArray("files");
        for (int i = 0; i < files.length(); i++) {
            if (tag.equals(files.getJSONObject(i).optString("tag"))) {
                return files.getJSONObject(i).getString("_id");
            }
        }
        return null;
    }

    static JiaLookatHouseActivity lookAt(MJHouseBean h) {
        // Opens the house screen for a bean with all four boolean extras false.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), JiaLookatHouseActivity.class);
        in.putExtra("bean_extra", h);
        in.putExtra("boolean_extra", false);
        in.putExtra("boolean_extra2", false);
        in.putExtra("boolean_extra3", false);
        in.putExtra("boolean_extra4", false);
        return start(JiaLookatHouseActivity.class, in);
    }

    static android.view.View row(Activity a, int i) {
        ListView lv = a.findViewById(R.id.lookhouse_list);
        // Lays the list out at 1080 by 6000 so its rows exist as children; getChildAt counts
        // laid-out rows from the first one shown.
        lv.layout(0, 0, 1080, 6000);
        return lv.getChildAt(i);
    }

    @Test
    public void oneHouseFilesDesignsAndSharing() throws Exception {
        signIn("13910000003");
        MJHouseBean h = newHouse("桂花园", "3-301");
        // The design named here becomes row 1, below the survey at row 0.
        MJSdk.getInstance().Execute("{\"ns\":\"house\",\"cmd\":\"create_design\",\"identifer\":{\"_id\":\"" + h._id
                + "\"},\"name\":\"方案甲\"}");
        JiaLookatHouseActivity act = lookAt(h);
        assertTrue(screenText(act.getWindow().getDecorView()).contains("原始测量"));
        // open the survey in the engine view
        row(act, 0).findViewById(R.id.house_file_func1).performClick();
        Intent open = nextStarted(act);
        assertEquals(JMMViewActivity.class.getName(), open.getComponent().getClassName());
        // Opening the survey passes 0 in int_extra.
        assertEquals(0, open.getIntExtra("int_extra", -1));
        // the area list
        row(act, 0).findViewById(R.id.house_file_func3).performClick();
        Intent areas = nextStarted(act);
        assertEquals(JiaAreaListActivity.class.getName(), areas.getComponent().getClassName());
        // The area list is built on the house screen and handed over as text that includes the
        // total line.
        assertTrue(areas.getStringExtra("string_extra").contains("总计"));
        // rename the design
        row(act, 1).findViewById(R.id.house_module_name).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edt_designName)).setText("方案乙");
        clickInDialog(R.id.newdesign_confirm);
        assertTrue(fileNames(h).contains("HOUSE_DESIGN:方案乙"));
        // a new design: measuring finished, then its name
        assertTrue(row(act, 2).findViewById(R.id.house_module_newdesign).isShown());
        row(act, 2).findViewById(R.id.house_module_newdesign).performClick();
        clickInDialog(R.id.todesign_confirm);
        clickInDialog(R.id.newdesign_confirm);
        Intent design = nextStarted(act);
        assertEquals(2, design.getIntExtra("int_extra", -1));
        // The new design's default name is carried in the bean's village field.
        assertEquals("设计方案-2", ((MJHouseBean) design.getSerializableExtra("bean_extra")).village);
        // delete the design through its menu
        row(act, 1).findViewById(R.id.house_module_more).performClick();
        assertTrue(clickText(popup(), "删除"));
        clickInDialog(R.id.tv_confirm);
        assertEquals("删除成功", lastToast());
        // Deleting through the menu leaves no design file at all, since the house had just one.
        assertTrue(!fileNames(h).contains("HOUSE_DESIGN"));
        // the survey's DXF, downloaded for the WeChat share
        row(act, 0).findViewById(R.id.house_file_func4).performClick();
        // The survey's DXF is named after the survey file's id; a file not yet written has length
        // 0, so the poll waits for content.
        java.io.File dxf = new java.io.File(cn.valririo.util.AppUtil.getStorageRootPath() + "/jmm/dxf/",
                fileIdOf(h, "HOUSE_SURVEY") + ".dxf");
        assertTrue(waitFor(() -> dxf.length() > 0));
        // share to another phone
        act.findViewById(R.id.iv_xietong).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edt_shareaccount)).setText("13910000099");
        clickInDialog(R.id.tv_confirm);
        // The toast is polled first and then asserted, because waitFor's result is not checked.
        waitFor(() -> "协同成功".equals(lastToast()));
        assertEquals("协同成功", lastToast());
        // sync
        act.findViewById(R.id.house_sync_flag).performClick();
        waitFor(() -> "同步完成！".equals(lastToast()));
        assertEquals("同步完成！", lastToast());
    }

    static void type(Activity a, int id, String text) {
        ((android.widget.TextView) a.findViewById(id)).setText(text);
    }

    @Test
    public void houseMemoSavedAndReadBack() throws Exception {
        signIn("13910000004");
        MJHouseBean h = newHouse("松鹤居", "4-401");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CALENDAR,
                android.Manifest.permission.WRITE_CALENDAR);
        org.robolectric.fakes.BaseCursor calendars = new org.robolectric.fakes.BaseCursor() {   // the phone's calendar
            @Override public boolean moveToFirst() { return true; }
            @Override public long getLong(int column) { return 7L; }
            @Override public void close() { }
        };
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .setCursor(android.provider.CalendarContract.Calendars.CONTENT_URI, calendars);
        JiaLookatHouseActivity look = lookAt(h);
        look.findViewById(R.id.mjsdk_nav_right).performClick();
        Intent toMemo = nextStarted(look);
        JiaHouseOtherInfoActivity memo = start(JiaHouseOtherInfoActivity.class, toMemo);
        assertEquals("松鹤居", text(memo, R.id.edt_house_community));
        type(memo, R.id.client_name, "王先生");
        type(memo, R.id.edt_phone, "13800001111");
        // A date in the future, so saving is expected to add a reminder to the calendar.
        type(memo, R.id.edt_date, "2030-05-06");
        type(memo, R.id.edt_info, "带卷尺");
        memo.findViewById(R.id.mjsdk_nav_right_txt).performClick();
        idle();
        assertEquals("保存成功！", lastToast());
        assertTrue(memo.isFinishing());
        boolean reminder = false;
        for (org.robolectric.shadows.ShadowContentResolver.InsertStatement st
                : shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements()) {
            // The reminder is found among all insert statements by a title that joins village and
            // building.
            reminder |= String.valueOf(st.getContentValues().get("title")).contains("松鹤居4-401");
        }
        assertTrue(reminder);
        // read back: the house screen hands the saved memo to the memo screen again
        shadowOf(look).receiveResult(toMemo, Activity.RESULT_OK, null);
        look.findViewById(R.id.mjsdk_nav_right).performClick();
        JiaHouseOtherInfoActivity again = start(JiaHouseOtherInfoActivity.class, nextStarted(look));
        assertEquals("王先生", text(again, R.id.client_name));
        assertEquals("带卷尺", text(again, R.id.edt_info));
        assertEquals("2030-05-06", text(again, R.id.edt_date));
    }

    @Test
    public void shareHouseFileToVendorWeChatAndSms() throws Exception {
        signIn("13910000005");
        MJHouseBean h = newHouse("竹韵庭", "5-501");
        JiaLookatHouseActivity look = lookAt(h);
        row(look, 0).findViewById(R.id.house_module_more).performClick();
        assertTrue(clickText(popup(), "分享"));
        Intent in = nextStarted(look);
        JiaShareActivity share = start(JiaShareActivity.class, in);
        android.widget.AdapterView<?> vendors = share.findViewById(R.id.horizon_listview);
        // Polled, since the two vendors arrive after the screen opens.
        assertTrue(waitFor(() -> vendors.getAdapter().getCount() == 2));
        assertTrue(screenText(share.getWindow().getDecorView()).contains("竹韵庭 5-501"));
        vendors.performItemClick(null, 0, 0);
        assertTrue(waitFor(() -> "分享成功".equals(lastToast())));
        share.findViewById(R.id.iv_weixin).performClick();
        share.findViewById(R.id.iv_message).performClick();
        Intent sms = nextStarted(share);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The SMS body is village and building, then the file's label line, each ending in a
        // newline.
        assertEquals("竹韵庭 5-501\n【量房档案】\n", sms.getStringExtra("sms_body"));
    }

    @Test
    public void refusedInputsKeepTheirDialogsAndSayWhy() throws Exception {
        signIn("13910000006");
        MJHouseBean h = newHouse("柏树坡", "6-601");
        // copying a house with its name cleared
        JiaHouseListActivity houses = start(JiaHouseListActivity.class);
        ((EditText) houses.findViewById(R.id.edit_content)).setText("6-601");
        idle();
        rowMenu(list(houses), 0, R.id.txt_copy);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edt_community)).setText("");
        // With the name cleared, confirming is refused with a toast and the copy dialog stays
        // open.
        clickInDialog(R.id.tv_confirm);
        assertEquals("请填写方案名称", lastToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // sharing a house: no phone, then one's own phone
        JiaLookatHouseActivity look = lookAt(h);
        look.findViewById(R.id.iv_xietong).performClick();
        clickInDialog(R.id.tv_confirm);
        // An empty phone is refused before any request is made.
        assertEquals("请填写手机号", lastToast());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edt_shareaccount)).setText("13910000006");
        clickInDialog(R.id.tv_confirm);
        // Sharing to the signed-in phone is refused; polled, since this answer arrives later.
        assertTrue(waitFor(() -> "不能共享给自己".equals(lastToast())));
    }
}
