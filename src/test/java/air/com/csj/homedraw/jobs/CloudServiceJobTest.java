package air.com.csj.homedraw.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.csj.homedraw.AppTest;
import air.com.csj.homedraw.R;
import air.com.csj.homedraw.activity.ailf.JiaCloudServerActivity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class CloudServiceJobTest extends AppTest {

    private static JiaCloudServerActivity cloudServer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JiaCloudServerActivity.class);
        intent.putExtra("url", "");
        intent.putExtra("model", "");
        return start(JiaCloudServerActivity.class, intent);
    }

    private static void fill(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void pickDrawing(Activity a) throws Exception {
        a.findViewById(R.id.upload_picture_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_album).performClick();
        VrShootingJobTest.albumReturns(a, VrShootingJobTest.panorama("drawing"));
        idle();
    }

    private static String goodId(String token) throws Exception {
        return post("/qzlz/goods/list", token, "{}").getAsJsonArray("result").get(0).getAsJsonObject().get("id").getAsString();
    }

    @Test
    public void cloudDesignUsesAreBoughtAndTheDrawingFormFilled() throws Exception {
        String phone = "13912000021";
        String token = signIn(phone);
        JiaCloudServerActivity a = cloudServer();
        // the uses left shown on the buy tab (its goods list sits behind a hidden path)
        a.findViewById(R.id.rb_table_2).performClick();
        assertTrue(waitFor(() -> text(a, R.id.left_times).equals("云服务次数：剩余0次")));
        // a card bought and paid (WeChat's answer), the uses come back from the backend
        post("/pay/cloudServer/unifiedOrder", token, "{\"goodId\":\"" + goodId(token) + "\"}");
        backend.markPaid(backend.lastOrder(phone));
        LocalBroadcastManager.getInstance(a).sendBroadcast(new Intent("action_wx_pay_succeed"));
        assertTrue(waitFor(() -> !text(a, R.id.left_times).equals("云服务次数：剩余0次")));

        a.findViewById(R.id.rb_table_1).performClick();
        idle();
        pickDrawing(a);
        fill(a, R.id.upload_edt_name, "王工");
        fill(a, R.id.upload_edt_phone, "13912000021");
        fill(a, R.id.upload_edt_village, "云小区");
        fill(a, R.id.upload_edt_buiding, "2-301");
        fill(a, R.id.upload_edt_living, "2室1厅1卫");
        assertEquals(View.VISIBLE, a.findViewById(R.id.upload_Info_page).getVisibility());
    }

    @Test
    public void drawingFormRefusesWhatIsMissing() throws Exception {
        signIn("13912000022");
        JiaCloudServerActivity a = cloudServer();
        assertTrue(waitFor(() -> true));
        a.findViewById(R.id.cloud_submit).performClick();
        idle();
        assertEquals("图纸还未添加", lastToast());
        pickDrawing(a);
        a.findViewById(R.id.cloud_submit).performClick();
        idle();
        assertEquals("购买次数已经用完", lastToast());
        assertEquals(View.VISIBLE, a.findViewById(R.id.upload_fail_page).getVisibility());
    }
}
