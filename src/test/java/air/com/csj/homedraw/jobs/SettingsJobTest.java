/*
 * Drives the settings screen and its neighbours against the test backend in three tests. The first
 * walks the measure row, invite code, version check, share and logout. The second sends feedback.
 * The third uploads local data from the about screen and checks the page each agreement screen
 * loads. The version check depends on backend.setLatestVersion, and the finally block resets it so
 * later steps and tests see no newer version.
 */
package air.com.csj.homedraw.jobs;

import static air.com.csj.homedraw.jobs.LoginJobTest.click;
import static air.com.csj.homedraw.jobs.LoginJobTest.clickForToast;
import static air.com.csj.homedraw.jobs.LoginJobTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.csj.homedraw.AppTest;
import air.com.csj.homedraw.MyApplication;
import air.com.csj.homedraw.R;
import air.com.csj.homedraw.activity.JiaAboutActivity;
import air.com.csj.homedraw.activity.JiaJMMAgreementTxtActivity;
import air.com.csj.homedraw.activity.JiaJMMUserAgreementTxtActivity;
import air.com.csj.homedraw.activity.JiaMeasureActivity;
import air.com.csj.homedraw.activity.JiaSettingActivity;
import air.com.csj.homedraw.activity.JiaSugestionActivity;
import air.com.csj.homedraw.activity.csj.CsjLoginActivity;

import android.app.Dialog;
import android.webkit.WebView;

import cn.valririo.common.manager.AccountManager;
import cn.valririo.util.GPValues;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Settings, feedback, about and the two agreement pages. */
public class SettingsJobTest extends AppTest {

    @Test
    public void settingsInviteCodeVersionShareLogout() throws Exception {
        String phone = "13900090031";
        signIn(phone);
        JiaSettingActivity a = start(JiaSettingActivity.class);
        // initEnv is called with the settings screen before its rows are used.
        MyApplication.getInstance().initEnv(a);
        assertTrue(screenText(a.findViewById(R.id.ly_mine)).startsWith("测距"));   // the row opens the laser meter
        click(a, R.id.ly_mine);
        assertEquals(JiaMeasureActivity.class.getName(), waitStarted(a).getComponent().getClassName());

        click(a, R.id.ly_edtiinvicode);
        Dialog invite = ShadowDialog.getLatestDialog();
        type(invite.findViewById(R.id.edt_shareaccount), "INV9031");
        invite.findViewById(R.id.tv_confirm).performClick();
        // The saved code appears in iv_invicode once the request returns, and the backend's user
        // record holds it too.
        assertTrue(waitFor(() -> "INV9031".equals(text(a, R.id.iv_invicode))));
        assertEquals("INV9031", AccountJobTest.user(phone).get("inviteCode").getAsString());

        // With the backend's default, the version check only shows an up-to-date toast, which
        // clickForToast returns.
        assertEquals("当前已是最新版本", clickForToast(a, R.id.ly_version));
        backend.setLatestVersion("99.0.0", null, false);
        try {
            // The current latest dialog is kept so the wait below can tell when a new one has
            // appeared.
            Dialog before = ShadowDialog.getLatestDialog();
            a.findViewById(R.id.ly_version).performClick();
            assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != before));
            assertTrue(screenText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("有新版本了(V99.0.0)"));
            // Dismissing the update dialog keeps it from lingering into the share and logout
            // steps.
            ShadowDialog.getLatestDialog().dismiss();
        } finally {
            backend.setLatestVersion(null, null, false);
        }

        // the share goes to WeChat's SDK, which refuses it here: WeChat is not installed
        ShadowLog.clear();
        click(a, R.id.setting_shareto);
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(l -> l.msg.equals("sendReq failed for wechat app signature check failed")));

        click(a, R.id.ly_logout);
        // Confirming the logout dialog opens the login screen and empties the stored token.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals(CsjLoginActivity.class.getName(), waitStarted(a).getComponent().getClassName());
        assertTrue(waitFor(() -> AccountManager.getInstance().getToken().isEmpty()));
    }

    @Test
    public void feedbackReachesBackend() throws Exception {
        signIn("13900090032");
        JiaSugestionActivity a = start(JiaSugestionActivity.class);
        // Submitting with no content is refused with a toast and the screen stays open.
        click(a, R.id.tv_confirm);
        assertEquals("请填写反馈内容", lastToast());
        type(a, R.id.edt_content, "九号反馈：测量很好用");
        assertEquals("意见反馈成功", clickForToast(a, R.id.tv_confirm));
        // A successful submit closes the screen, and the text reaches the backend's feedback
        // store.
        assertTrue(a.isFinishing());
        assertTrue(backend.feedback().contains("九号反馈：测量很好用"));
    }

    @Test
    public void aboutUploadsLocalDataAndAgreementsShowTheirPages() throws Exception {
        signIn("13900090033");
        // the engine's data under RootPath (MyApplication copies its web pages there from the
        // assets, which the test resources.ap_ lacks)
        File data = new File(GPValues.RootPath, "res/web/About.txt");
        // The folder is created first; the file gets a short text so the upload has something to
        // send.
        data.getParentFile().mkdirs();
        Files.write(data.toPath(), "about".getBytes(StandardCharsets.UTF_8));
        JiaAboutActivity about = start(JiaAboutActivity.class);
        assertEquals("关于", text(about, R.id.mjsdk_head_title));
        click(about, R.id.downloadFiles);
        // The upload runs only after its confirm dialog is accepted, and its toast arrives
        // asynchronously.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(waitFor(() -> "上传成功！".equals(lastToast())));

        JiaJMMAgreementTxtActivity privacy = start(JiaJMMAgreementTxtActivity.class);
        assertEquals("隐私政策", text(privacy, R.id.mjsdk_head_title));
        // ShadowWebView records the last URL each agreement screen loaded into its WebView, which
        // must be that screen's own agreement page.
        assertEquals("https://files.docs-host.example/files/h5/agreement/index_privacy2.html",
                shadowOf((WebView) privacy.findViewById(R.id.jia_web)).getLastLoadedUrl());
        JiaJMMUserAgreementTxtActivity terms = start(JiaJMMUserAgreementTxtActivity.class);
        assertEquals("用户协议", text(terms, R.id.mjsdk_head_title));
        assertEquals("https://files.docs-host.example/files/h5/agreement/index_user.html",
                shadowOf((WebView) terms.findViewById(R.id.jia_web)).getLastLoadedUrl());
    }
}
