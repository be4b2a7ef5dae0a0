package air.com.csj.homedraw.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ExpandableListView;

import air.com.csj.homedraw.R;
import air.com.csj.homedraw.activity.JiaMaterialCalculateActivity;
import cn.valririo.bean.MJHouseBean;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MaterialJobTest extends QuoteJobBase {

    /** J27: the demand per room seeded from the needs report, worked out by the engine, saved; a specification chosen. */
    @Test
    public void demandSeededFromNeedsAndSaved() throws Exception {
        String token = signIn("13911000021");
        launchLists();
        MJHouseBean bean = house("h11_material_1", 1, 1, 1);
        saveNeeds(token, bean._id);
        JiaMaterialCalculateActivity a = start(JiaMaterialCalculateActivity.class, withHouse(JiaMaterialCalculateActivity.class, bean));
        ExpandableListView list = a.findViewById(R.id.expandable_list_view);
        assertTrue(waitFor(() -> list.getVisibility() == View.VISIBLE && screenText(list).contains("22.68㎡")));
        assertTrue(screenText(list).contains("木地板"));
        JsonObject[] saved = new JsonObject[1];
        assertTrue(waitFor(() -> (saved[0] = demand(token, bean._id)) != null && saved[0].get("amount").getAsDouble() == 22.68));

        list.performItemClick(null, 1, 0);
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select).performClick();
        assertTrue(waitFor(() -> screenText(list).contains("63.0块") && screenText(list).contains("600*600")));
        assertTrue(waitFor(() -> demand(token, bean._id).get("specification").getAsString().equals("600*600")));
    }

    /** The first room's first material of the house's demand, as the backend keeps it. */
    static JsonObject demand(String token, String houseId) {
        try {
            JsonArray rooms = post("/house/demandQuantity/get", token, "{\"houseId\":\"" + houseId + "\"}").getAsJsonArray("result");
            return rooms.size() == 0 ? null : rooms.get(0).getAsJsonObject().getAsJsonArray("materials").get(0).getAsJsonObject();
        } catch (Exception e) {
            return null;
        }
    }
}
