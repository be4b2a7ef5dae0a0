package air.com.csj.homedraw.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import air.com.csj.homedraw.R;
import air.com.csj.homedraw.activity.JiaBaoJiaActivity;
import air.com.csj.homedraw.activity.JiaNeedReportByRoomActivity;
import cn.valririo.bean.MJHouseBean;
import cn.valririo.widget.ReportRoomView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class NeedsReportJobTest extends QuoteJobBase {

    /** J24: rooms and doors from the engine, a floor material picked, the report saved, then the quotation. */
    @Test
    public void needsReportSavedThenQuotation() throws Exception {
        String token = signIn("13911000001");
        launchLists();
        MJHouseBean bean = house("h11_need_1", 2, 1, 1);
        JiaNeedReportByRoomActivity a = start(JiaNeedReportByRoomActivity.class, withHouse(JiaNeedReportByRoomActivity.class, bean));
        LinearLayout rooms = a.findViewById(R.id.layout_room);
        // steps row, 5 rooms, doors/windows/垭口, submit
        assertEquals(8, rooms.getChildCount());
        ReportRoomView first = (ReportRoomView) rooms.getChildAt(1);
        first.findViewById(R.id.txt_floor).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.tv_select).performClick();
        ReportRoomView doors = (ReportRoomView) rooms.getChildAt(6);
        assertTrue(screenText(doors).contains("垭口"));
        ((ViewGroup) doors.findViewById(R.id.layout_floor_item)).getChildAt(0).performClick();

        a.findViewById(R.id.btn_submit).performClick();
        Intent next = waitStarted(a);
        assertEquals(JiaBaoJiaActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("boolean_extra", false));
        String ask = "{\"houseId\":\"h11_need_1\",\"token\":\"" + token + "\",\"reportType\":\"budget\"}";
        JsonObject[] report = new JsonObject[1];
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
}
