/*
 * Robolectric tests that drive the panorama screens against the app's test backend: taking a VR
 * photo from the album, the player, the guide and scene web pages, and the zoomed image. The
 * pickAndName helpers take the UI path a user does: the take-photo button opens the
 * "mjsdk_select_photo" sheet, the album entry is clicked, a panorama file from
 * VrShootingJobTest.panorama is fed back as the album's result, and the naming dialog is filled in
 * and confirmed. The tests then check the VR photo screen's result intent, what SPRoomVRUtil
 * stored, and private fields that the field helper reads by reflection.
 */
package air.com.csj.homedraw.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.csj.homedraw.AppTest;
import air.com.csj.homedraw.R;
import air.com.csj.homedraw.activity.JiaVRSceneWebActivity;
import air.com.csj.homedraw.activity.JiaZoomImageViewActivity;
import air.com.csj.homedraw.activity.ailf.JiaVRPhotoGuideActivity;
import air.com.csj.homedraw.activity.ailf.PanoramaPlayerActivity;
import air.com.csj.homedraw.activity.ailf.VrPhotoActivity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import cn.valririo.bean.MJHouseBean;
import cn.valririo.model.RoomVRModel;
import cn.valririo.util.SPRoomVRUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class PanoramaJobTest extends AppTest {

    /**
     * Builds an explicit intent on the application context, so start(...) can launch the screen
     * without a host activity.
     */
    private static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /** Picks a panorama in the album, as the home tab's VR photo step does, and names the room. */
    private static VrPhotoActivity pickAndName(String houseId, int hitSeqNo, String room) throws Exception {
        // The house id also names the panorama file, because the overload below is called with
        // houseId as the picture.
        MJHouseBean h = VrShootingJobTest.house(houseId);
        VrPhotoActivity a = start(VrPhotoActivity.class, intent(VrPhotoActivity.class)
                .putExtra("houseBean", h).putExtra("hitSeqNo", hitSeqNo).putExtra("hitType", "step"));
        // hitType "step" and hitSeqNo travel in the intent; the rest of the flow is shared with
        // the rotation test.
        pickAndName(a, houseId, room);
        return a;
    }

    /** On the VR photo screen, picks a panorama (made under the given name) in the album and names the room. */
    static void pickAndName(VrPhotoActivity a, String picture, String room) throws Exception {
        a.findViewById(R.id.btn_take_photo).performClick();
        // Lets the fragment transaction commit; without it findFragmentByTag returns null and the
        // cast below fails.
        idle();
        ((android.app.DialogFragment) a.getFragmentManager().findFragmentByTag("mjsdk_select_photo")).getDialog()
                .findViewById(R.id.mjsdk_select_new_photo_from_album).performClick();
        // Hands the panorama file to the activity as if the album had returned it.
        VrShootingJobTest.albumReturns(a, VrShootingJobTest.panorama(picture));
        // The naming dialog appears later, and the latest dialog may still be another one, so the
        // wait also requires the edt_community field.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.edt_community) != null));
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.edt_community)).setText(room);
        name.findViewById(R.id.tv_confirm).performClick();
        // Runs the queued work after confirm (saving and finishing) before the caller checks the
        // result.
        idle();
    }

    @Test
    public void vrPhotoFromTheAlbumIsNamedSavedAndReturned() throws Exception {
        signIn("13912000011");
        VrPhotoActivity a = pickAndName("h12_vrphoto", 3, "客厅");
        // A named photo closes the screen at once and returns RESULT_OK.
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        JSONObject param = JSON.parseObject(shadowOf(a).getResultIntent().getStringExtra("photoParameter"));
        // The hitSeqNo of 3 from the intent comes back as hitPhotoIconSeqNo in the JSON result.
        assertEquals(3, param.getIntValue("hitPhotoIconSeqNo"));
        assertEquals("r_1", param.getString("roomId"));
        // The saved rooms are a JSON array keyed by house id; this is the first one in the array.
        RoomVRModel saved = JSON.parseArray(SPRoomVRUtil.getInstance(a).getData("h12_vrphoto"), RoomVRModel.class).get(0);
        assertEquals("客厅", saved.roomName);
        // The result and the stored room point to the same local path, and the file at that path
        // exists.
        assertEquals(saved.panoramaPhoto, param.getString("panoramaPhoto"));
        assertTrue(new java.io.File(saved.panoramaPhoto).exists());
    }

    @Test
    public void vrPhotoRefusesNoPhotoAndNoHitPoint() throws Exception {
        signIn("13912000012");
        // Started with no hitSeqNo and with no photo picked, so submitting must be refused.
        VrPhotoActivity empty = start(VrPhotoActivity.class, intent(VrPhotoActivity.class)
                .putExtra("houseBean", VrShootingJobTest.house("h12_vrnone")).putExtra("hitType", "step"));
        empty.findViewById(R.id.btn_submit).performClick();
        assertEquals("请先拍摄照片", lastToast());
        // A hitSeqNo of -1 lets the photo be picked and named, but the save is refused and the
        // screen stays open.
        VrPhotoActivity a = pickAndName("h12_vrnohit", -1, "卧室");
        assertEquals("无效操作", lastToast());
        assertTrue(!a.isFinishing());
    }

    @Test
    public void photoSheetRecreatedByARotationIsClosedAndOpensAgain() throws Exception {
        signIn("13912000013");
        // An ActivityController is used so that recreate() can stand in for a rotation on the same
        // intent.
        ActivityController<VrPhotoActivity> c = Robolectric.buildActivity(VrPhotoActivity.class, intent(VrPhotoActivity.class)
                .putExtra("houseBean", VrShootingJobTest.house("h12_vrturn")).putExtra("hitSeqNo", 3).putExtra("hitType", "step")).setup();
        c.get().findViewById(R.id.btn_take_photo).performClick();
        idle();
        c.recreate();
        idle();
        // The sheet restored by the recreate is gone, so a new click below opens it again rather
        // than stacking a second one.
        assertNull(c.get().getFragmentManager().findFragmentByTag("mjsdk_select_photo"));
        // The whole pick-and-name flow still works on the new instance and finishes it.
        pickAndName(c.get(), "h12_vrturn", "书房");
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void panoramaPlayerShowsThePictureInThePlayer() throws Exception {
        ConfigurationInfo gles = new ConfigurationInfo();
        // reqGlEsVersion keeps the major version in the upper 16 bits, so 0x30000 reports OpenGL
        // ES 3.0 to the player screen.
        gles.reqGlEsVersion = 0x30000;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setDeviceConfigurationInfo(gles);
        PanoramaPlayerActivity a = start(PanoramaPlayerActivity.class, intent(PanoramaPlayerActivity.class)
                .putExtra("intent_string", VrShootingJobTest.panorama("pano_play")));
        Object player = a.findViewById(R.id.pano_player);
        // The activity's decoded bitmap is the same object the player's renderer holds as its
        // image, not a copy.
        assertSame(field(a, "bitmap"), field(field(player, "renderer"), "image"));
        assertNotNull(field(a, "bitmap"));

        // Without "intent_string" there is nothing to show: a toast, and the screen finishes.
        PanoramaPlayerActivity none = start(PanoramaPlayerActivity.class, intent(PanoramaPlayerActivity.class));
        assertEquals("没有可播放的全景照片。", lastToast());
        assertTrue(none.isFinishing());
    }

    @Test
    public void vrGuideSceneWebAndZoomedImage() throws Exception {
        JiaVRPhotoGuideActivity guide = start(JiaVRPhotoGuideActivity.class);
        WebView web = guide.findViewById(R.id.jia_web);
        // The guide page is a local page ending in /web/vrScene.html.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/web/vrScene.html"));
        Object bridge = shadowOf(web).getJavascriptInterface("mjObject");
        // The bridge method may not be public, so it is made accessible before the page's
        // "complete" command is sent through it.
        Method m = bridge.getClass().getDeclaredMethod("jsInteractionApp", String.class);
        m.setAccessible(true);
        m.invoke(bridge, "{\"cmd\":\"complete\"}");
        assertEquals(Activity.RESULT_OK, shadowOf(guide).getResultCode());
        assertTrue(guide.isFinishing());

        // The scene URL comes from a new scene made in the test backend, and the web view must
        // load it unchanged.
        String url = backend.vr().sceneUrl(backend.vr().newScene());
        JiaVRSceneWebActivity scene = start(JiaVRSceneWebActivity.class, intent(JiaVRSceneWebActivity.class).putExtra("string_extra", url));
        assertEquals(url, shadowOf((WebView) scene.findViewById(R.id.jia_web)).getLastLoadedUrl());
        JiaVRSceneWebActivity noUrl = start(JiaVRSceneWebActivity.class);
        // With no "string_extra" URL, the right-hand nav action only shows the toast.
        noUrl.findViewById(R.id.mjsdk_nav_right_txt).performClick();
        assertEquals("实景地址未生成", lastToast());

        // "string_extra" sets the title and "string_extra3" is the image file, decoded into a
        // BitmapDrawable.
        JiaZoomImageViewActivity zoom = start(JiaZoomImageViewActivity.class, intent(JiaZoomImageViewActivity.class)
                .putExtra("string_extra", "户型彩图").putExtra("string_extra3", VrShootingJobTest.panorama("zoom")));
        assertEquals("户型彩图", text(zoom, R.id.mjsdk_head_title));
        assertTrue(((ImageView) zoom.findViewById(R.id.img_zoom)).getDrawable() instanceof BitmapDrawable);
    }

    /**
     * Walks from the object's runtime class up through its superclasses and returns the first
     * field with that name, so private fields of base classes are found too. A subclass field with
     * the same name hides one in a superclass. If no class in the chain declares the field,
     * NoSuchFieldException is thrown with the name.
     */
    private static Object field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
