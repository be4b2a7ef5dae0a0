/*
 * Drives the drawing, CAD export and distribution-box screens end to end under Robolectric. Each
 * test signs in, creates a house through HouseListJobTest.newHouse and hands that house to a
 * screen in the intent built by intent. The first test regenerates the drawings, downloads the DXF
 * named after the house id and reads both file addresses back through the share page's JavaScript
 * bridge. The second checks that the home tab sends a user who isn't VIP to the benefit screen and
 * that export waits for storage permission. The third edits circuits loaded from BOX and checks
 * what the save hands to EngineStandIn.
 */
package air.com.csj.homedraw.jobs;

import static air.com.csj.homedraw.jobs.HouseListJobTest.clickInDialog;
import static air.com.csj.homedraw.jobs.HouseListJobTest.newHouse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.csj.homedraw.AppTest;
import air.com.csj.homedraw.R;
import air.com.csj.homedraw.activity.JiaDistributionBoxSettingActivity;
import air.com.csj.homedraw.activity.JiaDrawingActivity;
import air.com.csj.homedraw.activity.SharedCADToShejijia;
import air.com.csj.homedraw.activity.csj.CsjDownloadCADActivity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.valririo.bean.MJHouseBean;
import cn.valririo.util.AppUtil;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import standin.engine.EngineStandIn;

/** Drawings and CAD, the distribution box. */
public class DrawingJobTest extends AppTest {

    /**
     * Builds the explicit intent these tests open screens with, carrying the house under the
     * "bean_extra" key; callers add any further extras, such as "int_extra", to the returned
     * intent.
     */
    static Intent intent(Class<?> cls, MJHouseBean h) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), cls);
        in.putExtra("bean_extra", h);
        return in;
    }

    @Test
    public void drawingsRegeneratedDownloadedAndShared() throws Exception {
        signIn("13910000021");
        MJHouseBean h = newHouse("石榴园", "21-2101");
        // Installs a package record under WeChat's package name, with a label and one signature,
        // so that code querying the package manager for that package finds it installed for the
        // share step below.
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.applicationInfo = new ApplicationInfo();
        wx.applicationInfo.packageName = "com.tencent.mm";
        wx.applicationInfo.nonLocalizedLabel = "微信";
        wx.signatures = new android.content.pm.Signature[]{new android.content.pm.Signature("0102")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
        Intent in = intent(JiaDrawingActivity.class, h);
        // The screen is opened with int_extra set to 1, and the title checked next is the one it
        // shows for that value.
        in.putExtra("int_extra", 1);
        JiaDrawingActivity act = start(JiaDrawingActivity.class, in);
        assertEquals("原始测量图", text(act, R.id.mjsdk_head_title));
        LinearLayout drawings = act.findViewById(R.id.layout_drawing);
        // sync the survey, regenerate the drawings, list them grouped by room
        act.findViewById(R.id.btn_synchronization_create_drawing).performClick();
        // waitFor's result is asserted, so the test fails if the three room groups never appear
        // while the sync and regeneration run.
        assertTrue(waitFor(() -> drawings.getChildCount() == 3));
        // The list's whole text is the assertion message, so a failure shows what was actually
        // drawn.
        assertTrue(screenText(drawings), screenText(drawings).contains("客厅") && screenText(drawings).contains("主卧"));
        // download the CAD file and share it to WeChat
        act.findViewById(R.id.mjsdk_nav_right_txt).performClick();
        // Confirms the download prompt that the nav button opened.
        clickInDialog(R.id.tv_confirm);
        // The export is expected at the app's storage root, named "pmt_" plus the house id with a
        // .dxf suffix; an id of 7 gives pmt_7.dxf.
        File dxf = new File(AppUtil.getStorageRootPath(), "pmt_" + h._id + ".dxf");
        // Both must hold in the same poll: the file has bytes, and the latest dialog shows the
        // download-success text, which the next confirm then dismisses.
        assertTrue(waitFor(() -> dxf.length() > 0 && screenText(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("图纸下载成功")));
        clickInDialog(R.id.tv_confirm);
        // the designer share page hands the page both addresses
        Intent sjj = new Intent(RuntimeEnvironment.getApplication(), SharedCADToShejijia.class);
        // string_extra carries the local file path and string_extra2 the remote address; the
        // bridge must echo each one back.
        sjj.putExtra("string_extra", dxf.getPath());
        sjj.putExtra("string_extra2", "http://cad.example/x.dxf");
        SharedCADToShejijia page = start(SharedCADToShejijia.class, sjj);
        // Fetches the object the page registered on its WebView under the name mjSharedCAD, which
        // is the name page script calls it by.
        Object bridge = shadowOf((android.webkit.WebView) page.findViewById(R.id.jia_web)).getJavascriptInterface("mjSharedCAD");
        // The handler is looked up by its declared name and made accessible, so the call works
        // even if the method or its class isn't public.
        java.lang.reflect.Method m = bridge.getClass().getDeclaredMethod("JsCallback_onJSMsg", String.class);
        m.setAccessible(true);
        // A JSON message with cmd cad_local_url must return the path from string_extra, and
        // cad_remote_url must return string_extra2.
        assertEquals(dxf.getPath(), m.invoke(bridge, "{\"cmd\":\"cad_local_url\"}"));
        assertEquals("http://cad.example/x.dxf", m.invoke(bridge, "{\"cmd\":\"cad_remote_url\"}"));
    }

    @Test
    public void cadExportOnlyForVipThenDownloadsWithStoragePermission() throws Exception {
        signIn("13910000022");
        MJHouseBean h = newHouse("海棠湾", "22-2201");
        // the home tab sends a user who isn't VIP to buy it
        android.app.Activity home = start(air.com.csj.homedraw.activity.mjlfv612.JmmMainActivity.class);
        // Drains every intent the home tab started on opening, so the nextStarted call after the
        // click sees only the screen the click opened.
        while (nextStarted(home) != null) {
            // a permission request the home tab may make on opening
        }
        ((air.com.csj.homedraw.activity.mjlfv612.JmmMainActivity) home).houseBean = h;
        home.findViewById(R.id.view_auto_draw).performClick();
        assertEquals(air.com.csj.homedraw.activity.JiaBenefitPopularizeActivity.class.getName(),
                nextStarted(home).getComponent().getClassName());
        // The download screen is opened directly with the house, independent of where the home tab
        // sent the user.
        CsjDownloadCADActivity act = start(CsjDownloadCADActivity.class, intent(CsjDownloadCADActivity.class, h));
        act.findViewById(R.id.export_house_cad).performClick();
        // Without storage permission, the first click only requests it.
        assertTrue(shadowOf(act).getLastRequestedPermission() != null);
        // With both storage permissions granted, the second click goes on to write the file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        act.findViewById(R.id.export_house_cad).performClick();
        assertTrue(waitFor(() -> lastToast() != null && lastToast().startsWith("文件已保存")));
        assertTrue(lastToast(), lastToast().contains("HouseStract.dxf"));
    }

    /**
     * Two available routes and two current routes, each with its specs and tags, plus the allowed
     * spec lists; the screen lists the two current routes on opening.
     */
    static final String BOX = "{\"eletric_avaliable_routes\":[{\"name\":\"插座\",\"tags\":[\"socket\"]},{\"name\":\"照明\",\"tags\":[\"light\"]}],"
            + "\"eletric_current_routes\":[{\"name\":\"照明\",\"voltage_spec\":\"C16\",\"pipe_spec\":\"PVC16\",\"wire_spec\":\"2.5\",\"tags\":[\"light\"]},"
            + "{\"name\":\"空调\",\"voltage_spec\":\"C25\",\"pipe_spec\":\"PVC20\",\"wire_spec\":\"4\",\"tags\":[\"air\"]}],"
            + "\"eletric_config\":{\"voltage_spec\":[\"C16\",\"C25\"],\"pipe_spec\":[\"PVC16\",\"PVC20\"],\"wire_spec\":[\"2.5\",\"4\"]}}";

    /**
     * Opens the add-circuit dialog, picks a position in the selection dialog that opens from it,
     * and confirms the add dialog.
     */
    static void addLoop(JiaDistributionBoxSettingActivity act) {
        act.findViewById(R.id.layout_add_loop).performClick();
        idle();
        // Captured before the position picker opens, because afterwards getLatestDialog returns
        // the picker, which clickInDialog then targets.
        android.app.Dialog add = ShadowDialog.getLatestDialog();
        add.findViewById(R.id.txt_select_position).performClick();
        clickInDialog(R.id.tv_select);
        add.findViewById(R.id.tv_confirm).performClick();
        idle();
    }

    @Test
    public void distributionBoxCircuitsAddedDeletedAndSaved() throws Exception {
        signIn("13910000023");
        MJHouseBean h = newHouse("紫藤架", "23-2301");
        Intent in = intent(JiaDistributionBoxSettingActivity.class, h);
        in.putExtra("string_extra", BOX);
        JiaDistributionBoxSettingActivity act = start(JiaDistributionBoxSettingActivity.class, in);
        ListView loops = act.findViewById(R.id.lv_loop);
        assertEquals(2, loops.getAdapter().getCount());
        addLoop(act);
        assertEquals(3, loops.getAdapter().getCount());
        addLoop(act);                                    // the same circuit again is refused
        // The refusal is a toast, and the row count stays at three.
        assertEquals("已有相同配电线路！", lastToast());
        assertEquals(3, loops.getAdapter().getCount());
        // delete 空调 through its long-press menu
        loops.layout(0, 0, 1080, 3000);
        // Long-presses position 1, the second row, which opens a popup window whose delete entry
        // is tapped next.
        loops.getOnItemLongClickListener().onItemLongClick(loops, loops.getChildAt(1), 1, 1);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.txt_delete).performClick();
        // Saving through the nav button finishes the screen and passes the routes to the engine.
        act.findViewById(R.id.mjsdk_nav_right_txt).performClick();
        idle();
        assertTrue(act.isFinishing());
        // The engine receives two routes: three rows minus the deleted one, with the light route
        // first and the added socket route, tags kept, second.
        JSONArray saved = new JSONArray(EngineStandIn.get().routesConfig());
        assertEquals(2, saved.length());
        assertEquals("照明", saved.getJSONObject(0).getString("name"));
        assertEquals("插座", saved.getJSONObject(1).getString("name"));
        assertEquals("socket", saved.getJSONObject(1).getJSONArray("tags").getString(0));
    }
}
