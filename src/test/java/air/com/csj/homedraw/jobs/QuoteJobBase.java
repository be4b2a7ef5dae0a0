package air.com.csj.homedraw.jobs;

import android.app.Activity;
import android.content.Intent;

import air.com.csj.homedraw.AppTest;
import cn.jalreza.lib.MJSdk;
import cn.valririo.bean.MJHouseBean;
import cn.valririo.common.SPUtil;

import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Steps shared by the needs, quotation and material job tests. */
abstract class QuoteJobBase extends AppTest {

    /** A house made by the engine (as JiaAddHouseDialog asks it), as the house lists hand it on. */
    static MJHouseBean house(String id, int bed, int living, int wash) {
        // The engine gets the room counts. The bean holds only the id, village and building
        // number, and these must match the strings sent here.
        MJSdk.getInstance().Execute("{\"ns\":\"house\",\"cmd\":\"create_house\",\"identifer\":{\"_id\":\"" + id
                + "\"},\"baseInfo\":{\"village\":\"晴川小区\",\"buildingNo\":\"2栋301\",\"beddingRooms\":" + bed
                + ",\"livingRooms\":" + living + ",\"washingRooms\":" + wash + "}}");
        // Run the main looper so work queued by the create command is done before the bean is
        // used.
        idle();
        MJHouseBean bean = new MJHouseBean();
        bean._id = id;
        bean.village = "晴川小区";
        bean.buildingNo = "2栋301";
        return bean;
    }

    /** The lists MainActivity copies from its assets at launch (read here from src/main/assets). */
    static void launchLists() throws IOException {
        // Each list is stored under its file name. The path is relative, so the tests must run
        // from the module root that holds src/main/assets.
        for (String name : new String[]{"MaterialRoadWork", "IndividualNeed", "RoomElement"}) {
            SPUtil.getInstance(RuntimeEnvironment.getApplication()).setSP(name,
                    new String(Files.readAllBytes(Paths.get("src/main/assets", name + ".json")), StandardCharsets.UTF_8));
        }
    }

    /** The last toast once the main looper has shown it. */
    static String toastNow() {
        idle();
        return lastToast();
    }

    static Intent withHouse(Class<? extends Activity> cls, MJHouseBean bean) {
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("bean_extra", bean);
    }

    /** The result of an action the app sends with a blank path, read back from the backend. */
    static JsonObject backendResult(String token, String json) throws IOException {
        return post("/", token, json);
    }

    /** The needs report the needs screen saves (JiaSaveNeedReportRequest): 客厅 with 木地板, and the doors. */
    static void saveNeeds(String token, String houseId) throws Exception {
        // Tail of a room with no choices. It opens with the quote that closes the name, so
        // "{\"name\":\"主卧" + empty gives
        // {"name":"主卧","floorArray":[],"wallArray":[],"roofArray":[],"otherNeedArray":[]}.
        String empty = "\",\"floorArray\":[],\"wallArray\":[],\"roofArray\":[],\"otherNeedArray\":[]}";
        // The room order is 客厅, 主卧, 厨房, 卫生间. The "]," after the last empty tail closes roomArray.
        String report = "{\"houseId\":\"" + houseId + "\",\"roomArray\":[{\"name\":\"客厅\",\"roomSeqNo\":\"2\",\"roomArea\":\"22.68\","
                + "\"floorArray\":[{\"id\":\"50452e778d053d0b31e9116b\",\"materialName\":\"木地板\",\"basicMaterialArray\":"
                + "[{\"id\":\"a21440023eae5f99506d22c5\",\"name\":\"地面找平\",\"units\":\"㎡\"}]}],\"wallArray\":[],\"roofArray\":[],"
                + "\"otherNeedArray\":[]},{\"name\":\"主卧" + empty + ",{\"name\":\"厨房" + empty + ",{\"name\":\"卫生间" + empty + "],"
                + "\"doorInfo\":{\"id\":\"75d3380ac0c9dca9dece320f\",\"materialName\":\"房门\",\"basicMaterialArray\":[{\"id\":"
                + "\"fc5efc0abaeafea6b045bc10\",\"name\":\"门套安装\",\"units\":\"樘\"}]},\"isEditSynch\":0}";
        JsonObject body = new JsonObject();
        body.addProperty("token", token);
        body.addProperty("houseId", houseId);
        // The report goes in as a string property, so it is sent as escaped JSON text, not as a
        // nested object.
        body.addProperty("report", report);
        post("/", token, body.toString());
    }
}
