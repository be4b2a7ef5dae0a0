/*
 * Robolectric jobs that open the engine view from a house screen and check what it writes to the
 * engine, feed photo-note and permission results back into it, run the survey screen, draw notes
 * on a site photo, and read the area and layout lists through their page bridge. Houses come from
 * HouseListJobTest.newHouse, and screens are reached by clicking rows of the house screen and then
 * starting the intent that click fired. runView leaves each engine view before the engine is
 * queried, and engine state is read back with JSON commands through MJSdk.Execute rather than from
 * the screens.
 */
package air.com.csj.homedraw.jobs;

import static air.com.csj.homedraw.jobs.HouseListJobTest.clickInDialog;
import static air.com.csj.homedraw.jobs.HouseListJobTest.clickText;
import static air.com.csj.homedraw.jobs.HouseListJobTest.fileNames;
import static air.com.csj.homedraw.jobs.HouseListJobTest.lookAt;
import static air.com.csj.homedraw.jobs.HouseListJobTest.newHouse;
import static air.com.csj.homedraw.jobs.HouseListJobTest.popup;
import static air.com.csj.homedraw.jobs.HouseListJobTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.csj.homedraw.AppTest;
import air.com.csj.homedraw.R;
import air.com.csj.homedraw.activity.JMMViewActivity;
import air.com.csj.homedraw.activity.JiaAreaListActivity;
import com.jalreza.imagenote.JMMImgNoteActivity;
import com.jalreza.imagenote.JMMPhotoGridActivity;
import air.com.csj.homedraw.activity.JiaLookatHouseActivity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import cn.jalreza.lib.MJSdk;
import cn.jalreza.lib.SurveyActivity;
import cn.valririo.bean.MJHouseBean;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The engine views, photos and their notes, the area and layout lists. */
public class EngineViewJobTest extends AppTest {

    /** Runs the engine view the intent names until the user leaves it; returns it finished. */
    static JMMViewActivity runView(Intent in) {
        // Starts the view, lets queued work run, then finishes it as a user leaving would; callers
        // read its result intent or the engine files it wrote once this returns.
        JMMViewActivity v = start(JMMViewActivity.class, in);
        idle();
        v.finish();
        waitFor(v::isFinishing);
        return v;
    }

    static int photoCount(String type) throws Exception {
        // Counts the engine's photos of one photoType through the image namespace's
        // query_photo_list; the type is pasted into the JSON text as is, so it must hold no quote
        // characters.
        return new JSONObject(MJSdk.getInstance().Execute("{\"ns\":\"image\",\"cmd\":\"query_photo_list\",\"photoType\":\"" + type + "\"}"))
                .getJSONObject("result").getJSONArray("photos").length();
    }

    @Test
    public void engineViewOpensCreatesCopiesAndCloses() throws Exception {
        signIn("13910000011");
        MJHouseBean h = newHouse("梧桐巷", "11-1101");
        JiaLookatHouseActivity look = lookAt(h);
        // open the survey; leaving closes the house and returns its id
        row(look, 0).findViewById(R.id.house_file_func1).performClick();
        // The intent the row's survey button fired is the one run, so the engine view opens
        // exactly as that button opened it.
        JMMViewActivity open = runView(nextStarted(look));
        assertTrue(open.isFinishing());
        // Leaving the opened survey hands back the house's id under houseId in the result intent.
        assertEquals(h._id, shadowOf(open).getResultIntent().getStringExtra("houseId"));
        // a new design, then a copy of it
        row(look, 1).findViewById(R.id.house_module_newdesign).performClick();
        // A new design needs two dialogs in turn: first the measuring-done confirmation, then the
        // name dialog.
        clickInDialog(R.id.todesign_confirm);
        clickInDialog(R.id.newdesign_confirm);
        runView(nextStarted(look));
        // fileNames lists files as tag:name pairs, and the house's first design is expected under
        // its default numbered name; the list is the failure message.
        assertTrue(fileNames(h), fileNames(h).contains("HOUSE_DESIGN:设计方案-1"));
        look = lookAt(h);
        row(look, 1).findViewById(R.id.house_module_more).performClick();
        assertTrue(clickText(popup(), "复制"));
        runView(nextStarted(look));
        // Copying keeps the design's name and adds the backup suffix, beside the original.
        assertTrue(fileNames(h), fileNames(h).contains("HOUSE_DESIGN:设计方案-1_备份"));
        // a new survey of a new house, as the settings screen starts it; the house screen follows
        MJHouseBean fresh = new MJHouseBean();
        fresh.village = "梧桐巷";
        fresh.buildingNo = "11-1102";
        Intent in = new Intent(RuntimeEnvironment.getApplication(), JMMViewActivity.class);
        // The bean has no _id set, so the view must create the house itself from the village and
        // building it carries.
        in.putExtra("bean_extra", fresh);
        in.putExtra("int_extra", 1);
        in.putExtra("id_extra", 0);
        JMMViewActivity created = runView(in);
        // Looked up by the village and building given, since the engine assigns the new house's
        // id.
        MJHouseBean made = HouseListJobTest.findHouse("梧桐巷", "11-1102");
        Intent next = nextStarted(created);
        assertEquals(JiaLookatHouseActivity.class.getName(), next.getComponent().getClassName());
        // The house screen that follows is handed the bean of the house just made, matched by the
        // engine's id.
        assertEquals(made._id, ((MJHouseBean) next.getSerializableExtra("bean_extra"))._id);
        // copy a whole house, as the old home's copy does
        MJHouseBean copy = new MJHouseBean();
        copy.village = "梧桐巷";
        copy.buildingNo = "11-1103";
        in = new Intent(RuntimeEnvironment.getApplication(), JMMViewActivity.class);
        in.putExtra("bean_extra", copy);
        in.putExtra("int_extra", 4);
        // The source house's id goes in string_extra2; the new village and building come from the
        // bean, and the copy is expected to hold a survey file.
        in.putExtra("string_extra2", h._id);
        runView(in);
        assertTrue(fileNames(HouseListJobTest.findHouse("梧桐巷", "11-1103")).contains("HOUSE_SURVEY"));
    }

    @Test
    public void engineViewTakesPhotoNotesAndPermissionAnswers() throws Exception {
        signIn("13910000012");
        MJHouseBean h = newHouse("荷塘路", "12-1201");
        JiaLookatHouseActivity look = lookAt(h);
        row(look, 0).findViewById(R.id.house_file_func1).performClick();
        JMMViewActivity v = start(JMMViewActivity.class, nextStarted(look));
        // Counted before the result is delivered, so the check below proves one mark photo added
        // by this note.
        int before = photoCount("mark");
        Intent note = new Intent();
        note.putExtra("mode", 0);
        note.putExtra("notes", "[{\"type\":\"text\",\"value\":\"窗\",\"color\":\"#ff0000\",\"su\":0.1,\"sv\":0.1,\"eu\":0.2,\"ev\":0.2}]");
        note.putExtra("params", "{\"normalInfo\":{\"houseId\":\"" + h._id + "\"},\"markInfo\":{}}");
        note.putExtra("tmpPath", "");
        // The note screen's answer is replayed straight into the view as an activity result,
        // carrying mode, one text note, and params naming the house.
        shadowOf(v).callOnActivityResult(10, Activity.RESULT_OK, note);
        idle();
        assertEquals(before + 1, photoCount("mark"));
        // the laser-meter permission answer reaches the view, which asks once more for the rest
        v.onRequestPermissionsResult(20, new String[]{"x"}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The view is expected to follow the answered request with a new request under code 21.
        assertEquals(21, shadowOf(v).getLastRequestedPermission().requestCode);
    }

    @Test
    public void surveyViewOpensAndClosesOnBackHome() throws Exception {
        signIn("13910000013");
        MJHouseBean h = newHouse("芦苇荡", "13-1301");
        // A one-element array lets the lambda store the callback's answer, since a captured local
        // must be effectively final.
        final String[] answer = new String[1];
        JiaLookatHouseActivity look = lookAt(h);
        MJSdk.editSurveyViewWithHouseId(look, h._id, s -> answer[0] = s);
        Intent in = nextStarted(look);
        assertEquals(SurveyActivity.class.getName(), in.getComponent().getClassName());
        SurveyActivity s = Robolectric.buildActivity(SurveyActivity.class, in).setup().get();
        idle();
        s.finish();
        assertTrue(waitFor(s::isFinishing));
        // Finishing the survey screen makes the callback receive JSON whose errorCode is -1000.
        assertEquals(-1000, new JSONObject(answer[0]).optInt("errorCode"));
    }

    static int id(String name) {
        // Resolves a view id by name in the app's package, used for the mjsdk_ views reached by
        // name rather than through R; getIdentifier returns 0 when no such id exists.
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
    }

    /** Touches the note canvas once at (x, y). */
    static void tap(android.view.View v, float x, float y) {
        // Down at time 0 and up at time 10 on the same point, so the canvas gets a short tap with
        // no movement between.
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    @Test
    public void sitePhotosTakeArrowAndTextNotes() throws Exception {
        signIn("13910000014");
        MJHouseBean h = newHouse("柳岸", "14-1401");
        JiaLookatHouseActivity look = lookAt(h);
        row(look, 0).findViewById(R.id.house_file_func2).performClick();
        // An ActivityController is kept so the same screen can be recreated as a rotation would.
        ActivityController<JMMPhotoGridActivity> turned = Robolectric.buildActivity(JMMPhotoGridActivity.class, nextStarted(look)).setup();
        // the photo sheet, re-created by a rotation without its listener, is closed
        turned.get().findViewById(id("mjsdk_photo_new")).performClick();
        idle();
        turned.recreate();
        idle();
        JMMPhotoGridActivity grid = turned.get();
        // After the recreate the photo sheet is expected gone from the fragment manager, not left
        // open without a listener.
        assertNull(grid.getFragmentManager().findFragmentByTag("mjsdk_select_photo"));
        // a new photo from the album
        grid.findViewById(id("mjsdk_photo_new")).performClick();
        idle();
        android.app.DialogFragment pick = (android.app.DialogFragment) grid.getFragmentManager().findFragmentByTag("mjsdk_select_photo");
        pick.getDialog().findViewById(id("mjsdk_select_new_photo_from_album")).performClick();
        Intent album = nextStarted(grid);
        // A real 400 by 300 JPEG is written to the cache folder, so the screen decodes an actual
        // image from the file Uri returned as the album's answer.
        java.io.File jpg = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "room.jpg");
        android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(400, 300, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(jpg)) {
            bmp.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(grid).receiveResult(album, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(jpg)));
        android.widget.GridView photos = grid.findViewById(id("mjsdk_photo_grid"));
        // Polled, since the grid fills only after the picked photo is handled.
        assertTrue(waitFor(() -> photos.getAdapter().getCount() == 1));
        // open it in the note editor: one arrow of 350 mm and one text note
        photos.performItemClick(null, 0, 0);
        Intent toNotes = nextStarted(grid);
        JMMImgNoteActivity notes = start(JMMImgNoteActivity.class, toNotes);
        android.view.View canvas = notes.findViewById(id("mjsdk_imgnote_view"));
        notes.findViewById(id("mjsdk_imgnote_line")).performClick();
        // With the line tool chosen, one tap places the arrow; the value typed next is its length.
        tap(canvas, 60, 60);
        ((android.widget.EditText) notes.findViewById(id("mjsdk_imgnote_edt_value"))).setText("350");
        notes.findViewById(id("mjsdk_imgnote_done")).performClick();
        notes.findViewById(id("mjsdk_imgnote_text")).performClick();
        tap(canvas, 120, 120);
        ((android.widget.EditText) notes.findViewById(id("mjsdk_imgnote_edt_value"))).setText("窗户");
        notes.findViewById(id("mjsdk_imgnote_done")).performClick();
        // and a new name
        notes.findViewById(id("mjsdk_nav_right_txt")).performClick();
        idle();
        android.app.Dialog rename = ((android.app.DialogFragment) notes.getFragmentManager().findFragmentByTag("mjsdk_edit_photo_name")).getDialog();
        ((android.widget.EditText) rename.findViewById(id("mjsdk_renamephoto_photoName"))).setText("客厅东墙");
        rename.findViewById(id("mjsdk_renamephoto_confirm")).performClick();
        notes.finish();
        // The editor's own result intent is passed back to the grid, as the platform would on
        // return.
        shadowOf(grid).receiveResult(toNotes, Activity.RESULT_OK, shadowOf(notes).getResultIntent());
        idle();
        String saved = new JSONObject(MJSdk.getInstance().Execute("{\"ns\":\"image\",\"cmd\":\"query_photo_list\",\"photoType\":\"photo\","
                + "\"cond\":{\"houseId\":\"" + h._id + "\"}}")).getJSONObject("result").getJSONArray("photos").getJSONObject(0).toString();
        // The saved photo's JSON must hold the arrow's length with its unit, the distance kind,
        // the text note and the new name.
        assertTrue(saved, saved.contains("350mm") && saved.contains("distance") && saved.contains("窗户") && saved.contains("客厅东墙"));
        // shot again from the editor: the camera's photo replaces the old one, under the same name
        photos.performItemClick(null, 0, 0);
        Intent again = nextStarted(grid);
        JMMImgNoteActivity edit = start(JMMImgNoteActivity.class, again);
        android.widget.ImageView bg = ((com.jalreza.imagenote.JMMPictureNoteViewGroup) edit.findViewById(id("mjsdk_imgnote_view"))).GetBgImageView();
        android.graphics.drawable.Drawable shown = bg.getDrawable();
        edit.findViewById(id("mjsdk_nav_right")).performClick();
        Intent camera = nextStarted(edit);
        // The picture at the output Uri that the camera intent asked for is backed by the JPEG
        // written earlier, so the screen can read a new shot from it.
        shadowOf(edit.getContentResolver()).registerInputStream(camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT),
                new java.io.FileInputStream(jpg));
        // The camera returns no data intent; the picture is taken from the output Uri registered
        // above.
        shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, null);
        // Compares drawable identity: a new object in the background view means the new shot was
        // loaded.
        assertTrue("the new shot is shown", waitFor(() -> bg.getDrawable() != shown));
        edit.finish();
        shadowOf(grid).receiveResult(again, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        idle();
        JSONObject now = new JSONObject(MJSdk.getInstance().Execute("{\"ns\":\"image\",\"cmd\":\"query_photo_list\",\"photoType\":\"photo\","
                + "\"cond\":{\"houseId\":\"" + h._id + "\"}}")).getJSONObject("result").getJSONArray("photos").getJSONObject(0);
        // A replaced photo gets a new engine id but keeps the name given before.
        assertTrue(now.toString(), !now.getString("_id").equals(new JSONObject(saved).getString("_id")) && now.getString("name").equals("客厅东墙"));
    }

    @Test
    public void areaAndLayoutListsReachThePage() throws Exception {
        signIn("13910000015");
        MJHouseBean h = newHouse("杏花村", "15-1501");
        // A design is created so the house screen has a second row; row 0 leads to the area list
        // and row 1 to the layout list.
        MJSdk.getInstance().Execute("{\"ns\":\"house\",\"cmd\":\"create_design\",\"identifer\":{\"_id\":\"" + h._id + "\"}}");
        JiaLookatHouseActivity look = lookAt(h);
        for (int i = 0; i < 2; i++) {
            row(look, i).findViewById(R.id.house_file_func3).performClick();
            JiaAreaListActivity page = start(JiaAreaListActivity.class, nextStarted(look));
            android.webkit.WebView web = page.findViewById(R.id.jia_web);
            assertEquals(i == 0 ? "面积清单" : "布局清单", text(page, R.id.mjsdk_head_title));
            assertTrue(shadowOf(web).getLastLoadedUrl().endsWith(i == 0 ? "res/web/AreaList.html" : "res/web/LayoutList.html"));
            // The page bridge is fetched by its registered JavaScript name and its handler called
            // by reflection; getDeclaredMethod finds only methods declared on the bridge's own
            // class, and setAccessible lets the call through whatever access that method has.
            Object bridge = shadowOf(web).getJavascriptInterface("mjAreaList");
            java.lang.reflect.Method m = bridge.getClass().getDeclaredMethod("JsCallback_onJSMsg", String.class);
            m.setAccessible(true);
            String list = (String) m.invoke(bridge, "{\"cmd\":\"About_Arr\"}");
            // The About_Arr command must answer a JSON array of more than one entry that names a
            // room and holds a total.
            assertTrue(list, new org.json.JSONArray(list).length() > 1 && list.contains("客厅") && list.contains("总计"));
        }
    }
}
