package air.com.csj.homedraw.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.csj.homedraw.AppTest;
import air.com.csj.homedraw.MyApplication;
import air.com.csj.homedraw.R;
import air.com.csj.homedraw.activity.ailf.JiaTakePictureActivity;
import air.com.csj.homedraw.activity.ailf.VrPhotoActivity;
import air.com.csj.homedraw.activity.mjlfv612.JmmMainActivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;

import air.com.csj.homedraw.activity.JiaVRSceneWebActivity;
import air.com.csj.homedraw.activity.ailf.JiaUploadPictureActivity;
import air.com.csj.homedraw.activity.ailf.JiaUploadPictureDot2Activity;
import air.com.csj.homedraw.activity.mjlfv612.JiaPanoramicVRActivity;

import android.text.TextUtils;

import cn.jalreza.lib.MJSdk;
import cn.jalreza.lib.SurveyActivity;
import cn.valririo.bean.JiaHouseModuleBean;
import cn.valririo.model.RoomVRModel;
import cn.valririo.util.AppUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import cn.valririo.bean.MJHouseBean;
import cn.valririo.util.SPRoomVRUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.engine.EngineStandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/**
 * Each test signs in with its own phone number; the backend keys users by phone, so the tests'
 * users stay apart.
 */
public class VrShootingJobTest extends AppTest {

    /** A house made in the engine, as the home tab's new-house dialog makes it. */
    static MJHouseBean house(String id) {
        // The engine command creates the house with the same id, village and building that the
        // returned bean carries, so the screens and the engine agree on the house.
        MJSdk.getInstance().Execute("{\"ns\":\"house\",\"cmd\":\"create_house\",\"identifer\":{\"_id\":\"" + id
                + "\"},\"baseInfo\":{\"village\":\"VR小区\",\"buildingNo\":\"1-101\",\"beddingRooms\":2,\"livingRooms\":1,\"washingRooms\":1}}");
        // idle lets work posted by the command run before the test goes on.
        idle();
        MJHouseBean h = new MJHouseBean();
        h._id = id;
        h.village = "VR小区";
        h.buildingNo = "1-101";
        return h;
    }

    /** A panorama picture (2:1) in the app's files, as the album hands one back. */
    static String panorama(String name) throws Exception {
        // Written to the app's own files directory and named from the caller's argument, so
        // different names give different files.
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name + ".jpg");
        // 800 by 400 keeps the 2:1 ratio of a panorama; the flat colour only keeps the image from
        // being empty.
        Bitmap b = Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(120, 160, 200));
        try (FileOutputStream out = new FileOutputStream(f)) {
            // JPEG at quality 90; the stream is closed by try-with-resources before the path is
            // returned.
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f.getAbsolutePath();
    }

    /** A panorama in the storage bucket, put there with the app's OSS client as its VR screens upload one. */
    static String uploaded(String key) throws Exception {
        // The local file is named from the key with '/' replaced by '_', since a key with slashes
        // would otherwise be read as subfolders. The object itself goes into bucket pano1 under
        // the unchanged key.
        MyApplication.getInstance().oss.putObject(new PutObjectRequest("pano1", key, panorama(key.replace('/', '_'))));
        return key;
    }

    /** Picks the photo from the album for the screen's fragment that asked for it. */
    static void albumReturns(Activity activity, String path) {
        // The request the screen started for a result is taken first, because receiveResult routes
        // the reply by that same intent to the request code that asked.
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent data = new Intent();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(path);
        // The reply carries the chosen path in the select_result list, as a single entry.
        data.putStringArrayListExtra("select_result", paths);
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, data);
    }

    @Test
    public void sceneShootingUploadsRoomsAndOpensTheSurvey() throws Exception {
        signIn("13912000001");
        MJHouseBean h = house("h12_shoot");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JiaTakePictureActivity.class);
        intent.putExtra("houseBean", h);
        intent.putExtra("hitSeqNo", 1);
        intent.putExtra("hitType", JiaTakePictureActivity.STEP);
        JiaTakePictureActivity a = start(JiaTakePictureActivity.class, intent);

        a.findViewById(R.id.btn_take_photo).performClick();
        idle();
        // The photo source sheet is a framework DialogFragment, so it is looked up by its tag
        // through the activity's framework fragment manager.
        android.app.DialogFragment sheet = (android.app.DialogFragment) a.getFragmentManager().findFragmentByTag("mjsdk_select_photo");
        sheet.getDialog().findViewById(R.id.mjsdk_select_new_photo_from_album).performClick();
        idle();
        albumReturns(a, panorama("room1"));
        // The room naming dialog is recognised by its community field, since other dialogs may
        // have been shown before it.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.edt_community) != null));
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.edt_community)).setText("主卧");
        name.findViewById(R.id.tv_confirm).performClick();
        idle();

        // Submit asks for confirmation; the upload runs, and the screen moves on to tab 2, only
        // after confirm.
        a.findViewById(R.id.btn_submit).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        // Tab position 2 holds the recognised-room list, whose fragment is mFragments index 2
        // below.
        assertTrue(waitFor(() -> a.viewHolder.measure_tab.getSelectedTabPosition() == 2));
        String saved = SPRoomVRUtil.getInstance(a).getData(h._id);
        // The saved rooms must carry the typed name and an uploaded key under pano_upload/; the
        // saved text serves as the failure message.
        assertTrue(saved, saved.contains("主卧") && saved.contains("pano_upload/"));

        // the recognised room is listed; picked, it opens the survey editor on it
        androidx.fragment.app.Fragment discern = a.mFragments.get(2);
        androidx.recyclerview.widget.RecyclerView list = discern.getView().findViewById(R.id.recycler_view);
        // Both counts are awaited, because the adapter may hold the room before the RecyclerView
        // has laid out a row to click.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1));
        list.getChildAt(0).findViewById(R.id.layout_item).performClick();
        // The row is picked first; the submit button of the same fragment then opens the editor.
        discern.getView().findViewById(R.id.btn_submit).performClick();
        Intent editor = waitStarted(a);
        assertNotNull(editor);
        // The editor is the engine's SurveyActivity in single-room VR edit mode, opened on room
        // file r_1.
        assertEquals("cn.jalreza.lib.SurveyActivity", editor.getComponent().getClassName());
        assertEquals("survey_edit_single_vr_view", editor.getStringExtra("view"));
        assertEquals("r_1", editor.getStringExtra("fileId"));
        // opened, so that the engine's answer ends the request and later tests can open views
        start(SurveyActivity.class, editor);
    }

    /** A room already shot (state 6, its panorama on disk), as the shooting screens store it. */
    static void shotRoom(String houseId, String roomId, String name) throws Exception {
        // Photo folders are named CXJ_ plus the house id and are resolved under the app's VR path.
        String dir = "CXJ_" + houseId + "/";
        File pano = new File(AppUtil.getInstance(RuntimeEnvironment.getApplication()).getVRPath() + dir + "mosaic_8k.jpg");
        pano.getParentFile().mkdirs();
        // The generated panorama is moved to mosaic_8k.jpg inside that folder, which is where the
        // stored room points.
        new File(panorama(houseId)).renameTo(pano);
        RoomVRModel m = new RoomVRModel();
        m.roomId = roomId;
        m.roomName = name;
        m.photoDir = dir;
        m.panoramaPhoto = pano.getAbsolutePath();
        m.state = 6;
        // Saved as a JSON list of one room under the house id, the key the upload screens read
        // with getData.
        SPRoomVRUtil.getInstance(RuntimeEnvironment.getApplication()).saveData(houseId, JSON.toJSONString(Collections.singletonList(m)));
    }

    /** Like waitFor, with the clock moving, for steps that poll after a delay. */
    static boolean waitPolling(BooleanSupplier condition) {
        // Runs at most 300 rounds. Each round moves the virtual clock by 500 ms (150 s in all) and
        // sleeps 20 ms of real time, so that work on other threads, such as HTTP calls, can
        // answer.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            idleFor(500);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt gives up with false instead of waiting on.
                return false;
            }
        }
        // Checked once more after the loop, so a condition met in the last round still counts.
        return condition.getAsBoolean();
    }

    /**
     * A file bean with an empty requestId and vrUrl, so the tests can wait for the screens to fill
     * them in.
     */
    static JiaHouseModuleBean file(String id) {
        JiaHouseModuleBean f = new JiaHouseModuleBean();
        f._id = id;
        f.requestId = "";
        f.vrUrl = "";
        return f;
    }

    @Test
    public void sceneUploadSendsTheRoomsAndReturns() throws Exception {
        signIn("13912000003");
        MJHouseBean h = house("h12_upload");
        // The room has no id yet and is already shot, so the upload screen has something to send
        // as soon as it opens.
        shotRoom(h._id, null, "餐厅");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JiaUploadPictureActivity.class);
        intent.putExtra("houseBean", h);
        intent.putExtra("hitType", JiaTakePictureActivity.STEP);
        JiaUploadPictureActivity a = start(JiaUploadPictureActivity.class, intent);
        // The screen uploads and finishes by itself; no button is pressed.
        assertTrue(waitFor(a::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        RoomVRModel room = JSON.parseArray(SPRoomVRUtil.getInstance(a).getData(h._id), RoomVRModel.class).get(0);
        assertNotNull(backend.oss().get("pano1", room.panoramaPhotoUrl));
        // algoDataStr must hold layout data; the string itself serves as the failure message.
        assertTrue(room.algoDataStr, room.algoDataStr.contains("layout"));
    }

    @Test
    public void vrTourIsPublishedQueriedAndPreviewed() throws Exception {
        signIn("13912000004");
        MJHouseBean h = house("h12_dot2");
        h.sceneId = backend.vr().newScene();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JiaUploadPictureDot2Activity.class);
        intent.putExtra("houseBean", h);
        intent.putExtra("fileBean", file("f12_dot2"));
        JiaUploadPictureDot2Activity a = start(JiaUploadPictureDot2Activity.class, intent);
        a.findViewById(R.id.btn_submit).performClick();
        // Publishing sends nothing until the dialog is confirmed.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(waitFor(() -> !TextUtils.isEmpty(a.fileBean.vrUrl)));
        assertEquals(backend.vr().sceneUrl(h.sceneId), a.fileBean.vrUrl);
        // Once vrUrl is set, the same submit button opens the tour preview instead of publishing
        // again.
        a.findViewById(R.id.btn_submit).performClick();
        Intent web = nextStarted(a);
        assertEquals(JiaVRSceneWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(a.fileBean.vrUrl, web.getStringExtra("string_extra"));
        // edited in the engine's VR view, the scene is uploaded and the list offers the update, not a failure
        a.findViewById(R.id.mjsdk_nav_right_txt).performClick();
        Intent edit = nextStarted(a);
        assertEquals("survey_vr_scene_view", edit.getStringExtra("view"));
        start(SurveyActivity.class, edit);
        EngineStandIn.get().finishVrScene();
        assertTrue(waitFor(() -> a.findViewById(R.id.box_publish).isShown()));
        assertEquals("更新实景变化", text(a, R.id.btn_publish));
        // After the edit, the publish box must offer the update, and the adapter must not mark the
        // VR upload as failed.
        assertFalse("upload shown as failed", a.frameAdapter.isUploadVrFail);
    }

    @Test
    public void panoramicVrUploadsPollsTheLayoutAndBuildsTheScene() throws Exception {
        signIn("13912000005");
        MJHouseBean h = house("h12_pano");
        // shot as the home tab asks for it: the house picked in its list opens the engine's plan, a shooting
        // point tapped there opens the VR photo screen, whose room goes back to the engine's photo view
        JmmMainActivity main = start(JmmMainActivity.class);
        main.findViewById(R.id.img_house_list).performClick();
        // The house list is answered with the house as its result, as if the user had picked it.
        shadowOf(main).receiveResult(MainScreenJobTest.opened(main), Activity.RESULT_OK, new Intent().putExtra("house", h));
        start(SurveyActivity.class, MainScreenJobTest.opened(main));
        EngineStandIn.get().tapShootingPoint(1);
        Intent shoot = MainScreenJobTest.opened(main);
        VrPhotoActivity photo = start(VrPhotoActivity.class, shoot);
        PanoramaJobTest.pickAndName(photo, h._id, "书房");
        // The photo screen's result intent is handed back to the home tab as the answer to the
        // shooting request.
        shadowOf(main).receiveResult(shoot, Activity.RESULT_OK, shadowOf(photo).getResultIntent());
        Intent photoView = MainScreenJobTest.opened(main);
        assertEquals("survey_photoView", photoView.getStringExtra("view"));
        // Finished as soon as it has been checked, so it does not stay open while the VR screen
        // runs.
        start(SurveyActivity.class, photoView).finish();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JiaPanoramicVRActivity.class);
        intent.putExtra("houseBean", h);
        intent.putExtra("fileBean", file("f12_pano"));
        JiaPanoramicVRActivity a = start(JiaPanoramicVRActivity.class, intent);
        // thumbnail and panorama to OSS, the layout asked for, polled while the service answers 101
        assertTrue(waitPolling(() -> SPRoomVRUtil.getInstance(a).getData(h._id).contains("floor_texture")));
        RoomVRModel room = JSON.parseArray(SPRoomVRUtil.getInstance(a).getData(h._id), RoomVRModel.class).get(0);
        assertNotNull(backend.oss().get("pano1", room.panoramaPhotoThumbnailUrl));
        // published: the whole-house scene built, then its result asked for
        a.findViewById(R.id.btn_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // requestId is filled once the whole-house build has been asked for, and it must also be
        // stored for the house.
        assertTrue(waitFor(() -> !TextUtils.isEmpty(a.fileBean.requestId)));
        assertEquals(a.fileBean.requestId, SPRoomVRUtil.getInstance(a).getRequestId(h._id));
        assertTrue(SPRoomVRUtil.getInstance(a).getSceneId(h._id).startsWith("scene_"));
    }

    @Test
    public void shootingRefusesAnEmptyListAndAnUnpickedRoom() throws Exception {
        signIn("13912000002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JiaTakePictureActivity.class);
        intent.putExtra("houseBean", house("h12_empty"));
        // hitSeqNo 0 and type ROOM, with no photo taken yet.
        intent.putExtra("hitSeqNo", 0);
        intent.putExtra("hitType", JiaTakePictureActivity.ROOM);
        JiaTakePictureActivity a = start(JiaTakePictureActivity.class, intent);
        // Without a photo, submit only shows a toast, which is read right after the click.
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals("请先拍摄照片", lastToast());
        // Tab 2 is selected directly, and idle lets its fragment show before that fragment's
        // submit is pressed with no room picked.
        a.viewHolder.measure_tab.getTabAt(2).select();
        idle();
        a.mFragments.get(2).getView().findViewById(R.id.btn_submit).performClick();
        assertEquals("请先选择需要拼接或量尺的房间", lastToast());
    }
}
