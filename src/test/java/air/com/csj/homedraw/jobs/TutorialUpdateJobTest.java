package air.com.csj.homedraw.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Process;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import air.com.csj.homedraw.AppTest;
import air.com.csj.homedraw.MainActivity;
import air.com.csj.homedraw.R;
import air.com.csj.homedraw.activity.CustomTextPickerDialogActivity;
import air.com.csj.homedraw.activity.JiaPlayVideoActivity;
import air.com.csj.homedraw.activity.JiaSettingActivity;
import air.com.csj.homedraw.activity.JiaUpdateVersionActivity;
import air.com.csj.homedraw.activity.JiaVideoActivity;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.response.JiaVersionUpdateResponse;
import cn.valririo.service.PreLoadX5Service;
import cn.valririo.util.AppUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

/** Tutorials, app update, X5 preload, text picker. */
public class TutorialUpdateJobTest extends AppTest {
    /**
     * Arbitrary package bytes: both update tests serve them as the APK, and assertInstalls
     * compares the saved file with them byte for byte, so any change on the download path shows up
     * as a mismatch.
     */
    private static final byte[] APK = "PK-homedraw-9.9.9".getBytes(StandardCharsets.UTF_8);

    /**
     * The backend keeps these fields from test to test, so a newer version or a tutorial page set
     * here would leak into later tests. With a null version, the version action echoes the app's
     * own currentVersion, and with a null page the video list comes back unchanged.
     */
    @After
    public void backToOwnVersion() {
        backend.setLatestVersion(null, null, false);
        backend.setVideoPage(null);
    }

    /**
     * Covers both answers of the tutorial list: the video entries, one of which is played, and,
     * once a page address is set, the web page in their place.
     */
    @Test
    public void tutorialListPlaysAVideo() throws Exception {
        signIn("13913030001");
        JiaVideoActivity videos = start(JiaVideoActivity.class);
        ListView list = videos.findViewById(R.id.listview);
        // The list is filled asynchronously from the backend's video list, so the test polls until
        // both expected entries are in the adapter before it touches any views.
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 2));
        // While videos are listed, the tutorial area stays hidden; the second half checks the
        // opposite case, where the list itself is hidden.
        assertEquals(View.GONE, videos.findViewById(R.id.tutorial).getVisibility());
        // Robolectric does no real layout, so the rows must be populated before screenText or
        // getChildAt can see them.
        shadowOf(list).populateItems();
        assertTrue(screenText(list).contains("量房入门"));
        list.getChildAt(1).performClick();
        // The click only records the start. The intent is then given to a real
        // JiaPlayVideoActivity, so the extra is read by the player itself.
        Intent play = nextStarted(videos);
        assertEquals(backend.url() + "/files/video/cad.mp4", play.getStringExtra("string_extra"));
        JiaPlayVideoActivity player = start(JiaPlayVideoActivity.class, play);
        assertEquals("视频播放", text(player, R.id.mjsdk_head_title));
        VideoView view = player.findViewById(R.id.videoview);
        // The shadow keeps the URI the player gave the VideoView, which shows the address went
        // through the intent unchanged.
        assertEquals(backend.url() + "/files/video/cad.mp4", shadowOf(view).getVideoURIString());

        backend.setVideoPage(backend.url() + "/files/h5/app/tutorial.html");      // a page instead
        // A fresh activity is started because the first one has already read its list; the video
        // action now adds the page address as url to its answer.
        JiaVideoActivity page = start(JiaVideoActivity.class);
        assertTrue(waitFor(() -> page.findViewById(R.id.listview).getVisibility() == View.GONE));
        assertEquals(backend.url() + "/files/h5/app/tutorial.html", WebPagesJobTest.loadedUrl(page));
    }

    @Test
    public void settingsVersionCheckDownloadsAndInstallsTheNewVersion() throws Exception {
        signIn("13913030002");
        backend.putFile("/files/app/homedraw.apk", APK, "application/octet-stream");
        // forceUpdate false: the settings screen offers the update in a dialog, not the forced
        // update screen used in versionCheckBranches.
        backend.setLatestVersion("9.9.9", backend.url() + "/files/app/homedraw.apk", false);
        JiaSettingActivity settings = start(JiaSettingActivity.class);
        settings.findViewById(R.id.ly_version).performClick();
        // The dialog appears only after the version request returns, so the test waits for the
        // latest dialog to be showing.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("有新版本了(V9.9.9)", ((TextView) dialog.findViewById(R.id.update_label)).getText().toString());
        dialog.findViewById(R.id.update_start).performClick();
        // waitStarted waits because the installer is started only after the download finishes.
        Intent install = waitStarted(settings);
        assertInstalls(install);
    }

    @Test
    public void versionCheckBranches() throws Exception {
        signIn("13913030003");
        JiaSettingActivity settings = start(JiaSettingActivity.class);       // up to date
        settings.findViewById(R.id.ly_version).performClick();
        assertTrue(waitFor(() -> "当前已是最新版本".equals(lastToast())));

        // at launch a newer forced version opens the update screen, which can't be left
        backend.setLatestVersion("9.9.9", backend.url() + "/files/app/homedraw-forced.apk", true);
        AccountManager.getInstance().setPrivacyState("open");
        MainActivity main = start(MainActivity.class);
        // One-element array: the lambda may not assign a local variable, but it can store into an
        // array it captures.
        Intent[] found = new Intent[1];
        // Other screens or services may be started first at launch, so the loop keeps taking
        // started intents until the update screen's intent turns up.
        assertTrue(waitFor(() -> (found[0] = nextStarted(main)) != null
                && JiaUpdateVersionActivity.class.getName().equals(found[0].getComponent().getClassName())));
        // The update screen gets the whole version response as a serializable extra; its versionNo
        // must be the one set above.
        assertEquals("9.9.9", ((JiaVersionUpdateResponse) found[0].getSerializableExtra("bean_extra")).getVersionNo());
        JiaUpdateVersionActivity update = start(JiaUpdateVersionActivity.class, found[0]);
        // onBackClick with null stands for the back button; in forced mode the screen must not
        // finish.
        update.onBackClick(null);
        assertFalse(update.isFinishing());
        // the download fails while the package isn't there yet: the button is back for another try
        update.findViewById(R.id.tv_updateversion).performClick();
        assertTrue(waitFor(() -> "升级包下载失败，请稍后重试！".equals(lastToast())));
        assertEquals("update button after a failed download", View.VISIBLE, update.findViewById(R.id.ver_controller).getVisibility());
        // once there, the announced package is the one downloaded and installed
        backend.putFile("/files/app/homedraw-forced.apk", APK, "application/octet-stream");
        // Clicked again on the same screen: the retry must use the announced URL, now that putFile
        // serves it.
        update.findViewById(R.id.tv_updateversion).performClick();
        assertInstalls(waitStarted(update));
    }

    @Test
    public void launchStartsTheX5Preload() throws Exception {
        signIn("13913030004");
        AccountManager.getInstance().setPrivacyState("open");
        start(MainActivity.class);
        // Robolectric records services started from the app, and the first recorded one is
        // expected to be the X5 preload.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PreLoadX5Service.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void textPickerSendsTheChosenText() throws Exception {
        // string_extra names what is picked, shown in the title, and bean_extra holds the three
        // choices in wheel order.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomTextPickerDialogActivity.class)
                .putExtra("string_extra", "地面材料")
                .putStringArrayListExtra("bean_extra", new ArrayList<>(Arrays.asList("瓷砖", "木地板", "大理石")));
        // Filled by the receiver. It stays null as long as nothing is broadcast, which is how the
        // cancel case is checked.
        String[] chosen = new String[1];
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent i) {
                chosen[0] = i.getStringExtra("string_extra");
            }
        };
        // Registered before the picker starts, for the action the picker sends its choice with.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .registerReceiver(receiver, new IntentFilter("action_update_freedom_material"));

        CustomTextPickerDialogActivity picker = start(CustomTextPickerDialogActivity.class, intent);
        assertEquals("请选择地面材料", text(picker, R.id.tv_title));
        picker.findViewById(R.id.tv_cancle).performClick();                    // cancel sends nothing
        assertTrue(picker.isFinishing());
        // Cancel finished the picker without broadcasting anything.
        assertNull(chosen[0]);

        picker = start(CustomTextPickerDialogActivity.class, intent);
        View wheel = picker.findViewById(R.id.pv_content);
        // A drag from the wheel's middle upward by its full height, with all three events sharing
        // down time t and spaced 50 ms apart, scrolls the wheel; the test expects it to land on
        // the third choice, 大理石.
        float y = wheel.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, y - wheel.getHeight(), 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, y - wheel.getHeight(), 0));
        picker.findViewById(R.id.tv_select).performClick();
        // LocalBroadcastManager delivers on the main looper, so the looper must run before the
        // receiver has set the choice.
        idle();
        assertEquals("大理石", chosen[0]);
        assertTrue(picker.isFinishing());
    }

    /** The APK was downloaded and handed to the installer through the FileProvider, then the app exits. */
    private static void assertInstalls(Intent install) throws Exception {
        // Null means no installer was started within waitStarted's wait.
        assertNotNull("the installer is started with the downloaded package", install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is passed as a content URI of the app's FileProvider, and the read grant
        // lets the installer open it.
        assertEquals("air.com.csj.homedraw.fileprovider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The file name in the URI and the file on disk must match, and its contents must equal
        // the served bytes.
        assertTrue(install.getData().getPath().endsWith("/MJLFApp.apk"));
        assertArrayEquals(APK, Files.readAllBytes(new File(AppUtil.getLocalStorageRootPath(), "MJLFApp.apk").toPath()));
        // After handing off to the installer, the app kills its own process; Robolectric only
        // records the kill.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // The recorded kills are cleared, so a later assertInstalls sees only its own kill.
        ShadowProcess.clearKilledProcesses();
    }
}
