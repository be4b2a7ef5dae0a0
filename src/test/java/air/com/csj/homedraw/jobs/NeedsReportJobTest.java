/*
 * Drives two needs-report screens end to end. The first test signs in, seeds the asset lists and
 * has the engine create a house. It then fills the per-room report on JiaNeedReportByRoomActivity,
 * submits it, and polls the backend until the saved report holds five rooms. The second test opens
 * EditNeedActivity for one material of a room, edits one item through EditNeedInfoActivity and
 * deletes another, checking rows, toasts and the backend's template price. Each test calls
 * launchLists before any screen starts, putting the asset lists into SPUtil as MainActivity does
 * at launch.
 */
package air.com.csj.homedraw.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import air.com.csj.homedraw.R;
import air.com.csj.homedraw.activity.EditNeedActivity;
import air.com.csj.homedraw.activity.EditNeedInfoActivity;
import air.com.csj.homedraw.activity.JiaBaoJiaActivity;
import air.com.csj.homedraw.activity.JiaNeedReportByRoomActivity;
import cn.valririo.bean.MJHouseBean;
import cn.valririo.widget.ReportRoomView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class NeedsReportJobTest extends QuoteJobBase {

    /** Rooms and doors from the engine, a floor material picked, the report saved, then the quotation. */
    @Test
    public void needsReportSavedThenQuotation() throws Exception {
        String token = signIn("13911000001");
        launchLists();
        // The room counts passed here (2, 1, 1) are what the engine lays the house out from; the
        // report screen below shows five room rows for this house.
        MJHouseBean bean = house("h11_need_1", 2, 1, 1);
        JiaNeedReportByRoomActivity a = start(JiaNeedReportByRoomActivity.class, withHouse(JiaNeedReportByRoomActivity.class, bean));
        LinearLayout rooms = a.findViewById(R.id.layout_room);
        // steps row, 5 rooms, doors/windows/垭口, submit
        assertEquals(8, rooms.getChildCount());
        // Index 0 is the steps row, so index 1 is the first room.
        ReportRoomView first = (ReportRoomView) rooms.getChildAt(1);
        // the room's card spans the screen, not a narrow column
        assertEquals(a.getWindow().getDecorView().getWidth(), ((View) first.findViewById(R.id.layout_floor_title).getParent()).getWidth());
        // Tapping the floor field opens a picker dialog; tv_select takes its current choice, which
        // the backend check below expects to be 木地板.
        first.findViewById(R.id.txt_floor).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.tv_select).performClick();
        // The five rooms fill indexes 1 to 5, so the doors row is at 6.
        ReportRoomView doors = (ReportRoomView) rooms.getChildAt(6);
        assertTrue(screenText(doors).contains("垭口"));
        ((ViewGroup) doors.findViewById(R.id.layout_floor_item)).getChildAt(0).performClick();

        a.findViewById(R.id.btn_submit).performClick();
        // waitStarted blocks until the submit has started the next activity, then returns its
        // intent.
        Intent next = waitStarted(a);
        assertEquals(JiaBaoJiaActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("boolean_extra", false));
        // The query for this house's budget report, sent to the blank path through backendResult.
        String ask = "{\"houseId\":\"h11_need_1\",\"token\":\"" + token + "\",\"reportType\":\"budget\"}";
        // A one-element array lets the lambda below hand its last result out, since a lambda can
        // only capture effectively final locals.
        JsonObject[] report = new JsonObject[1];
        // The save may still be in flight: any exception, such as a missing result or roomArray,
        // counts as not ready yet, so waitFor keeps polling until five rooms come back.
        assertTrue(waitFor(() -> {
            try {
                report[0] = backendResult(token, ask).getAsJsonObject("result");
                return report[0].getAsJsonArray("roomArray").size() == 5;
            } catch (Exception e) {
                return false;
            }
        }));
        JsonObject room = report[0].getAsJsonArray("roomArray").get(0).getAsJsonObject();
        assertEquals("客厅", room.get("name").getAsString());
        JsonObject floor = room.getAsJsonArray("floorArray").get(0).getAsJsonObject();
        assertEquals("木地板", floor.get("materialName").getAsString());
        assertEquals(3, floor.getAsJsonArray("basicMaterialArray").size());
        assertEquals("门套安装", report[0].getAsJsonObject("doorInfo").getAsJsonArray("basicMaterialArray")
                .get(0).getAsJsonObject().get("name").getAsString());
    }

    /** The items of a material (as ReportRoomView opens them) listed, one edited (empty fields refused with their hints), one deleted. */
    @Test
    public void materialItemsEditedAndDeleted() throws Exception {
        String token = signIn("13911000002");
        launchLists();
        // string_extra is the material id whose items are listed and string_extra2 the room name;
        // the title checked below joins the room, 地面 and the material name.
        EditNeedActivity a = start(EditNeedActivity.class, new Intent(RuntimeEnvironment.getApplication(), EditNeedActivity.class)
                .putExtra("string_extra", "50452e778d053d0b31e9116b").putExtra("string_extra2", "客厅")
                .putExtra("int_extra", 1).putExtra("int_extra2", 2));
        LinearLayout items = a.findViewById(R.id.layout_item);
        // The item rows load asynchronously, so the test waits until more than one row is present.
        assertTrue(waitFor(() -> items.getChildCount() > 1));
        assertEquals("* 客厅- 地面 - 木地板 *", text(a, R.id.txt_name));
        View row = items.getChildAt(0);
        assertEquals("地面找平", ((TextView) row.findViewById(R.id.txt_name)).getText().toString());

        row.findViewById(R.id.txt_edit).performClick();
        // The edit button starts EditNeedInfoActivity for a result; the test captures that intent
        // to start the screen itself and later hand the result back.
        ShadowActivity.IntentForResult edit = shadowOf(a).getNextStartedActivityForResult();
        EditNeedInfoActivity e = start(EditNeedInfoActivity.class, edit.intent);
        int[] fields = {R.id.edit_name, R.id.edit_price, R.id.edit_info};
        String[] hints = {"名称", "单价", "说明"};
        // Each field in turn is blanked and submitted: the toast must be that field's hint and the
        // screen must stay open. The old text is then restored, so only one field is ever empty.
        for (int i = 0; i < fields.length; i++) {
            EditText field = e.findViewById(fields[i]);
            String kept = field.getText().toString();
            field.setText("");
            e.findViewById(R.id.btn_submit).performClick();
            assertEquals(hints[i], toastNow());
            assertFalse(e.isFinishing());
            field.setText(kept);
        }
        ((EditText) e.findViewById(R.id.edit_price)).setText("31");
        e.findViewById(R.id.btn_submit).performClick();
        assertTrue(waitFor(e::isFinishing));
        assertEquals("修改成功。", lastToast());
        // Robolectric does not route results between activities, so the edit screen's result
        // intent is delivered to the list screen by hand.
        shadowOf(a).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(e).getResultIntent());
        assertTrue(screenText(items).contains("地面找平\n31/㎡"));
        // The backend's template for the edited item now holds the new price, compared within
        // 0.001.
        assertEquals(31, QuotationJobTest.template(token, "a21440023eae5f99506d22c5").get("price").getAsDouble(), 0.001);

        int count = items.getChildCount();
        // Tapping an item's name opens a confirm dialog that deletes it.
        items.getChildAt(0).findViewById(R.id.txt_name).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(waitFor(() -> "删除成功。".equals(lastToast())));
        assertEquals(count - 1, items.getChildCount());
        assertFalse(screenText(items).contains("地面找平"));
        a.finish();
        // After the edit and delete, finishing the list screen leaves RESULT_OK as its result
        // code.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }
}
