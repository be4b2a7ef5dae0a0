/*
 * Exercises JiaHomeActivityOld, the older home screen. One test covers its house list: a new
 * house, a copy and a delete, through dialogs and a long-press popup menu. The other test covers
 * its advert banner, bottom tabs and header buttons. Houses are made directly through
 * MJSdk.Execute and the main looper is idled, so the list can load them. Before any list row is
 * touched, populateItems makes the ListView build its row views. The private helpers find a popup
 * row by its text and collect the list's ids for the delete check.
 */
package air.com.csj.homedraw.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import air.com.csj.homedraw.AppTest;
import air.com.csj.homedraw.R;
import air.com.csj.homedraw.activity.JMMViewActivity;
import air.com.csj.homedraw.activity.JiaCADTemplateActivity;
import air.com.csj.homedraw.activity.JiaHomeActivityOld;
import air.com.csj.homedraw.activity.JiaMineMsgActivity;
import air.com.csj.homedraw.activity.JiaNormalWebActivity;
import air.com.csj.homedraw.activity.JiaSettingActivity;
import cn.jalreza.lib.MJSdk;
import cn.valririo.bean.MJHouseBean;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The old home with its house list, banner, tabs and header buttons. */
public class OldHomeJobTest extends AppTest {

    /**
     * Signs in, creates one house through the engine, then checks the list and the new, copy and
     * delete flows in that order, so the house still exists for the copy.
     */
    @Test
    public void latestHousesNewCopyAndDelete() throws Exception {
        signIn("13913040001");
        String houseId = createHouse("旧页花园", "8-801");
        JiaHomeActivityOld home = start(JiaHomeActivityOld.class);
        assertEquals("厨设计", text(home, R.id.mjsdk_head_title));
        ListView list = home.findViewById(R.id.houselist);
        assertTrue(waitFor(() -> list.getAdapter().getCount() > 0));
        // The house just made is expected as the first adapter item.
        assertEquals(houseId, ((MJHouseBean) list.getAdapter().getItem(0))._id);
        // populateItems makes the ListView create its child views; getChildAt returns null for
        // rows that were never built.
        shadowOf(list).populateItems();
        assertTrue(screenText(list.getChildAt(0)).contains("旧页花园 8-801"));

        home.findViewById(R.id.house_new).performClick();                   // new: an empty name is refused
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_confirm).performClick();
        // The toast is shown from the main looper, so it is idled before lastToast is read.
        idle();
        assertEquals("请填写方案名称", lastToast());
        ((EditText) dialog.findViewById(R.id.edt_community)).setText("新建小区");
        ((EditText) dialog.findViewById(R.id.edt_building)).setText("2-202");
        dialog.findViewById(R.id.tv_confirm).performClick();
        Intent created = nextStarted(home);
        assertEquals(JMMViewActivity.class.getName(), created.getComponent().getClassName());
        // A new plan goes to JMMViewActivity with int_extra 1; the copy below sends 4 and the
        // source house id.
        assertEquals(1, created.getIntExtra("int_extra", 0));
        assertEquals("新建小区", ((MJHouseBean) created.getSerializableExtra("bean_extra")).getVillage());

        longPress(list, 0);                                                    // copy
        clickPopup("复制");
        dialog = ShadowDialog.getLatestDialog();
        // The copy dialog pre-fills the building field with the original's value plus "_复制", here
        // "8-801_复制".
        assertEquals("8-801_复制", ((TextView) dialog.findViewById(R.id.edt_building)).getText().toString());
        dialog.findViewById(R.id.tv_confirm).performClick();
        Intent copy = nextStarted(home);
        assertEquals(4, copy.getIntExtra("int_extra", 0));
        assertEquals(houseId, copy.getStringExtra("string_extra2"));
        assertEquals("8-801_复制", ((MJHouseBean) copy.getSerializableExtra("bean_extra")).getBuildingNo());

        longPress(list, 0);                                                    // delete
        clickPopup("删除");
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(screenText(dialog.getWindow().getDecorView()).contains("确定删除旧页花园 8-801"));
        dialog.findViewById(R.id.tv_confirm).performClick();
        idle();
        assertEquals("删除成功", lastToast());
        // The deleted id must be gone from both the adapter and the engine's own house list.
        assertFalse(houseIds(list).contains(houseId));
        assertFalse(MJSdk.getInstance().Execute("{\"ns\":\"house\",\"cmd\":\"query_my_house_list\"}").contains(houseId));
    }

    /**
     * Checks where each banner page, header button and tab leads, using nextStarted to read the
     * intent each tap starts.
     */
    @Test
    public void bannerTabsAndHeaderButtons() throws Exception {
        signIn("13913040002");
        JiaHomeActivityOld home = start(JiaHomeActivityOld.class);
        ViewGroup banner = home.findViewById(R.id.liangfang_ad);
        // The banner view holds its ViewPager as its first child.
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        assertTrue(waitFor(() -> pages.getAdapter().getCount() == 2));       // the two adverts
        pages.getChildAt(0).performClick();
        Intent advert = nextStarted(home);
        assertEquals(JiaNormalWebActivity.class.getName(), advert.getComponent().getClassName());
        // The advert opens the backend's vip page in the web screen, its address built from
        // backend.url().
        assertEquals(backend.url() + "/files/h5/app/vip.html", advert.getStringExtra("string_extra"));

        home.findViewById(R.id.mjsdk_nav_right).performClick();
        assertEquals(JiaSettingActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        home.findViewById(R.id.mjsdk_nav_left).performClick();
        Intent profile = nextStarted(home);
        assertEquals(JiaMineMsgActivity.class.getName(), profile.getComponent().getClassName());
        assertTrue(profile.getBooleanExtra("string_extra", false));

        home.findViewById(R.id.home_jiaocheng).performClick();                // tutorials tab
        assertEquals("量房教程", text(home, R.id.mjsdk_head_title));
        ViewGroup container = home.findViewById(R.id.home_container);
        // The tutorials tab puts a list into home_container, which fills asynchronously with two
        // entries.
        assertTrue(waitFor(() -> ((ListView) container.findViewById(R.id.listview)).getAdapter().getCount() == 2));

        home.findViewById(R.id.home_suishouliang).performClick();             // photo tab, own header
        // The photo tab hides the shared header; its own back button, in the container's first
        // child, opens the profile screen.
        assertEquals(View.GONE, home.findViewById(R.id.mjsdk_common_header).getVisibility());
        View photoBack = container.getChildAt(0).findViewById(R.id.mjsdk_nav_left);
        photoBack.performClick();
        assertEquals(JiaMineMsgActivity.class.getName(), nextStarted(home).getComponent().getClassName());

        home.findViewById(R.id.home_liangfang).performClick();
        // Returning to the measuring tab shows the shared header again.
        assertEquals(View.VISIBLE, home.findViewById(R.id.mjsdk_common_header).getVisibility());
        home.findViewById(R.id.home_dingzhituzhi).performClick();             // drawing template
        assertEquals(JiaCADTemplateActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    /**
     * Creates a house through the engine's create_house command with two bedrooms, one living room
     * and one washroom. The id comes from System.nanoTime, so each call in one run gets a new id.
     * idle lets work the call posted to the main looper run before the id is used.
     */
    private static String createHouse(String village, String building) throws Exception {
        String id = "old" + System.nanoTime();
        MJSdk.getInstance().Execute(new JSONObject().put("ns", "house").put("cmd", "create_house")
                .put("identifer", new JSONObject().put("_id", id))
                .put("baseInfo", new JSONObject().put("village", village).put("buildingNo", building)
                        .put("beddingRooms", 2).put("livingRooms", 1).put("washingRooms", 1)).toString());
        idle();
        return id;
    }

    /**
     * Fires the list's long-click listener directly for one row, passing the position as both the
     * position and the id. populateItems runs first so getChildAt(position) returns a built view.
     */
    private static void longPress(ListView list, int position) {
        shadowOf(list).populateItems();
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, position);
    }

    /** Taps the row of the house menu popup that shows the text. */
    private static void clickPopup(String label) {
        // Robolectric's application shadow keeps the most recently shown popup, here the house
        // menu opened by the long press.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View row = find(popup.getContentView(), label);
        // The matched TextView may itself have no click listener, so the walk climbs parents until
        // one does. Some ancestor of the label must have a listener, or the climb runs past the
        // popup's views.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        idle();
    }

    /**
     * Searches depth first in child order and returns the first TextView whose text equals the
     * label, or null if none matches. contentEquals compares the CharSequence's content, so styled
     * text matches too.
     */
    private static View find(View view, String label) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = find(((ViewGroup) view).getChildAt(i), label);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /**
     * Joins each adapter item's _id, each followed by a comma; two houses "a" and "b" give "a,b,".
     * The delete check searches this text for the removed id.
     */
    private static String houseIds(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            sb.append(((MJHouseBean) list.getAdapter().getItem(i))._id).append(',');
        }
        return sb.toString();
    }
}
