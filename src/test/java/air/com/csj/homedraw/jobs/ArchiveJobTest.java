package air.com.csj.homedraw.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.csj.homedraw.AppTest;
import air.com.csj.homedraw.R;
import air.com.csj.homedraw.activity.JiaZoomImageViewActivity;
import air.com.csj.homedraw.activity.ailf.JiaAchievementInfoActivity;
import air.com.csj.homedraw.activity.ailf.JiaHousePhotoActivity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.webkit.WebView;

import cn.jalreza.lib.MJSdk;
import cn.jalreza.lib.SurveyActivity;
import cn.valririo.bean.JiaHouseModuleBean;
import cn.valririo.bean.MJHouseBean;
import cn.valririo.toolkit.IntentUtil;

import com.jalreza.bean.MJSdkPhotoReq;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

/** The measured-house archive and its colour plan. */
public class ArchiveJobTest extends AppTest {

    @Test
    public void archiveTabsShowTheHouseAndTheColourPlanIsTaken() throws Exception {
        signIn("13912000031");
        MJHouseBean h = VrShootingJobTest.house("h12_archive");
        JiaHouseModuleBean file = VrShootingJobTest.file("f12_archive");
        // The file's VR address points at a fresh scene, so the first tab's WebView can be checked
        // against it.
        file.vrUrl = backend.vr().sceneUrl(backend.vr().newScene());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JiaAchievementInfoActivity.class);
        intent.putExtra("bean_extra", h);
        intent.putExtra("id_extra", "");
        intent.putExtra("bean_extra2", file);
        JiaAchievementInfoActivity a = start(JiaAchievementInfoActivity.class, intent);
        assertEquals("VR小区1-101", text(a, R.id.txt_task_address));
        TabLayout tabs = a.findViewById(R.id.layout_tab);
        // The VR tab loads exactly the file's vrUrl.
        tabs.getTabAt(0).select();
        idle();
        assertEquals(file.vrUrl, shadowOf((WebView) a.findViewById(R.id.web_view_vr)).getLastLoadedUrl());
        tabs.getTabAt(1).select();
        // The drawing is shown asynchronously, so the test waits for its wrapper to become
        // visible.
        assertTrue(waitFor(() -> a.findViewById(R.id.layout_draw_wrapper).getVisibility() == View.VISIBLE));
        // the lists: the engine's area list handed to the page through its bridge, then the plumbing and wiring
        tabs.getTabAt(2).select();
        WebView area = a.findViewById(R.id.web_view_area);
        assertTrue(waitFor(() -> String.valueOf(shadowOf(area).getLastLoadedUrl()).endsWith("res/web/AreaList.html")));
        Object bridge = shadowOf(area).getJavascriptInterface("mjAreaList");
        // The bridge method may be non-public, so it is made accessible and called with the
        // message the page sends. The reply must list the bedroom "主卧".
        Method js = bridge.getClass().getDeclaredMethod("JsCallback_onJSMsg", String.class);
        js.setAccessible(true);
        assertTrue(((String) js.invoke(bridge, "{\"cmd\":\"About_Arr\"}")).contains("主卧"));
        ((TabLayout) a.findViewById(R.id.list_tab)).getTabAt(1).select();
        assertTrue(waitFor(() -> screenText(a.findViewById(R.id.layout_water)).contains("PPR Φ25")));
        assertTrue(screenText(a.findViewById(R.id.layout_electricity)).contains("BV2.5"));
        LinearLayout water = a.findViewById(R.id.layout_water);
        // The row count is taken the first time the plumbing list is shown.
        int rows = water.getChildCount();
        ((TabLayout) a.findViewById(R.id.list_tab)).getTabAt(0).select();
        ((TabLayout) a.findViewById(R.id.list_tab)).getTabAt(1).select();   // shown again: each row once
        idle();
        // Leaving the list tab and returning must not add the rows a second time.
        assertEquals(rows, water.getChildCount());
        tabs.getTabAt(3).select();
        idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.photo_view_container_box).getVisibility());

        // the colour plan screen, as IntentUtil opens it for the house file
        IntentUtil.getInstance().toOpenHousePhotoActivity(a, h._id, file._id);
        JiaHousePhotoActivity p = start(JiaHousePhotoActivity.class, nextStarted(a));
        // Before any plan exists, the no-data view is shown.
        assertEquals(View.VISIBLE, p.findViewById(R.id.house_caitu_no_data).getVisibility());
        p.findViewById(R.id.btn_house_caitu).performClick();
        Intent editor = waitStarted(p);
        // The plan button starts the engine's editor with view "survey_thumbImage".
        assertEquals("survey_thumbImage", editor.getStringExtra("view"));
        SurveyActivity survey = start(SurveyActivity.class, editor);
        // the engine's view hands back the plan it drew
        assertTrue(waitFor(() -> p.findViewById(R.id.house_caitu_view).getVisibility() == View.VISIBLE));
        assertEquals(View.VISIBLE, p.findViewById(R.id.house_caitu_view).getVisibility());
        assertTrue(survey.isFinishing());
        MJSdkPhotoReq.MJSdkPhotoQueryReq query = new MJSdkPhotoReq.MJSdkPhotoQueryReq();
        query.cond.houseId = h._id;
        // The engine stores the plan under "thumb_image_" plus the file id. Querying by house and
        // that identifier must return the "彩图" photo.
        query.cond.elementIdentifer = "thumb_image_" + file._id;
        String photos = MJSdk.getInstance().Execute(query.getString());
        assertTrue(photos, photos.contains("彩图"));
        p.findViewById(R.id.house_caitu).performClick();
        Intent zoom = nextStarted(p);
        assertEquals(JiaZoomImageViewActivity.class.getName(), zoom.getComponent().getClassName());
        // Tapping the plan opens the zoom screen with string_extra3 naming a file that exists on
        // disk.
        assertTrue(new java.io.File(zoom.getStringExtra("string_extra3")).isFile());
    }
}
