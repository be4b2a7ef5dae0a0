package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import cn.jalreza.lib.MJReqBean;
import cn.jalreza.lib.MJSdk;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The engine stand-in answers MJSdk as the native engine would: a house created through the app's
 * headless create path (NewHouseListener) is then listed by query_my_house_list.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineStandInTest {

    @Test
    public void createdHouseIsListed() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        assertFalse("a config with an app key is refused",
                MJSdk.startWithAppKey(app, "http://127.0.0.1:1", "key", "secret", app.getFilesDir().getPath(), null));
        assertTrue(MJSdk.configEnv(app, "http://127.0.0.1:1", app.getFilesDir().getPath(), null));

        final List<String> replies = new ArrayList<String>();
        JSONObject createData = new JSONObject().put("village", "阳光小区").put("buildingNo", "3-502")
                .put("beddingRooms", 2).put("livingRooms", 1).put("washingRooms", 1);
        MJSdk.createSurveyWithHouseIdForNormal(null, "", "_id", false, "survey_planeView", createData.toString(),
                new MJSdk.CallBackToAppListener() {
                    @Override
                    public void onEvent(String jsonStr) {
                        replies.add(jsonStr);
                    }
                });
        assertEquals("the create waits for its end event", -2, new JSONObject(replies.get(0)).getInt("errorCode"));

        shadowOf(Looper.getMainLooper()).idle();
        JSONObject done = new JSONObject(replies.get(replies.size() - 1));
        assertEquals(0, done.getInt("errorCode"));
        String houseId = done.getJSONObject("identifer").getString("_id");
        assertFalse(houseId.isEmpty());

        String list = MJSdk.getInstance().Execute(new MJReqBean.SdkQueryMyHouseList().getString());
        JSONArray houses = new JSONObject(list).getJSONObject("result").getJSONArray("houses");
        JSONObject house = houses.getJSONObject(0);
        assertEquals(houseId, house.getString("_id"));
        assertEquals("阳光小区", house.getString("village"));
        assertEquals(2, house.getInt("beddingRooms"));
    }
}
