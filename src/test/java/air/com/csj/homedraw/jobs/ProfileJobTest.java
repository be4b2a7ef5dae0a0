package air.com.csj.homedraw.jobs;

import static air.com.csj.homedraw.jobs.LoginJobTest.click;
import static air.com.csj.homedraw.jobs.LoginJobTest.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import air.com.csj.homedraw.AppTest;
import air.com.csj.homedraw.MyApplication;
import air.com.csj.homedraw.R;
import air.com.csj.homedraw.activity.JiaMineMsgActivity;
import air.com.csj.homedraw.activity.JiaSelectCityActivity;
import air.com.csj.homedraw.activity.mjlfv612.JmmMainActivity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.valririo.common.SPUtil;
import cn.valririo.common.manager.AccountManager;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J7: the profile form, its city picker and the save through the engine to /user/update. */
public class ProfileJobTest extends AppTest {

    /** The profile form as IntentUtil.toJiaMyMsgActivity(activity, true, false) opens it after login. */
    private static JiaMineMsgActivity openProfile(String phone) throws Exception {
        signIn(phone);
        // what MainActivity copies from the asset at launch (read from the source tree: the test
        // resources.ap_ carries no assets)
        SPUtil.getInstance(RuntimeEnvironment.getApplication()).setSP("CityList",
                new String(Files.readAllBytes(Paths.get("src/main/assets/CityList.json")), StandardCharsets.UTF_8));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JiaMineMsgActivity.class)
                .putExtra("boolean_extra", true).putExtra("string_extra", false);
        JiaMineMsgActivity a = start(JiaMineMsgActivity.class, intent);
        MyApplication.getInstance().initEnv(a);
        waitFor(() -> phone.equals(AccountManager.getInstance().getUser().getPhone()));
        return a;
    }

    private static ListView list(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = list(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void pick(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View item = list.getAdapter().getView(i, null, list);
            if (screenText(item).trim().equals(name)) {
                list.performItemClick(item, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no item " + name);
    }

    @Test
    public void profileSavedAndReadBack() throws Exception {
        String phone = "13900090021";
        JiaMineMsgActivity a = openProfile(phone);
        type(a, R.id.edt_name, "李设计");
        click(a, R.id.edt_hangye);
        pick(list(ShadowDialog.getLatestDialog().getWindow().getDecorView()), "厨房工程商");
        click(a, R.id.edt_job);
        pick(list(ShadowDialog.getLatestDialog().getWindow().getDecorView()), "设计师");
        type(a, R.id.edt_company, "九号厨房");

        click(a, R.id.txt_city);
        Intent toCity = nextStarted(a);
        JiaSelectCityActivity city = start(JiaSelectCityActivity.class, toCity);
        ListView cities = city.findViewById(R.id.list_view);
        pick(cities, "北京市");
        pick(cities, "北京市");
        pick(cities, "海淀区");
        shadowOf(a).receiveResult(toCity, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        idle();
        assertEquals("北京市 北京市 海淀区", text(a, R.id.txt_city));

        a.findViewById(R.id.tv_confirm).performClick();
        assertEquals(JmmMainActivity.class.getName(), waitStarted(a).getComponent().getClassName());
        JsonObject user = AccountJobTest.user(phone);
        assertEquals("李设计", user.get("name").getAsString());
        assertEquals("厨房工程商", user.get("industry").getAsString());
        assertEquals("设计师", user.get("career").getAsString());
        assertEquals("九号厨房", user.get("corporation").getAsString());
        assertEquals("11/01/08", user.get("server_province").getAsString() + "/" + user.get("server_city").getAsString()
                + "/" + user.get("server_county").getAsString());

        JiaMineMsgActivity again = openProfile(phone);
        waitFor(() -> "李设计".equals(text(again, R.id.edt_name)));
        assertEquals("九号厨房", text(again, R.id.edt_company));
        assertEquals("北京市 北京市 海淀区", text(again, R.id.txt_city));
    }
}
