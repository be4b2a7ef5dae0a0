package air.com.csj.homedraw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.jalreza.lib.MJSdk;
import cn.valririo.bean.MJSdkReqBean;
import cn.valririo.bean.UserInfoBean;
import cn.valririo.common.manager.AccountManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import standin.backend.BackendStandIn;

/**
 * Base of the job tests: the stand-ins up on this machine, and the steps a user takes.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTest {
    protected static BackendStandIn backend;
    /**
     * One HTTP client is shared by every test.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();

    @BeforeClass
    public static void startStandIns() throws IOException {
        // shared() hands every test class the same backend. AppTestRunner keeps its package out of
        // the sandboxes so that the one instance lasts across them.
        backend = BackendStandIn.shared();
    }

    /**
     * Each test is a fresh app: the local broadcasts lose the receivers that earlier tests'
     * screens registered (LocalBroadcastManager keeps one instance for the process).
     */
    @Before
    public void freshLocalBroadcasts() throws ReflectiveOperationException {
        // The field is private, so it is reached by reflection. getDeclaredField throws
        // NoSuchFieldException if the library has no field by that name.
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        // The field is static, so no receiver is passed.
        instance.set(null, null);
    }

    /** Posts a JSON body to the backend as the app does and returns the reply envelope. */
    protected static JsonObject post(String action, String token, String json) throws IOException {
        // The action is appended to the backend url as it is, so it must start with "/".
        Request.Builder b = new Request.Builder().url(backend.url() + action)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json));
        if (token != null) {
            // The token is sent both as a "token" header and as a bearer token. A null token sends
            // neither header.
            b.header("token", token).header("Authorization", "Bearer " + token);
        }
        try (Response r = HTTP.newCall(b.build()).execute()) {
            // The body must be a JSON object. Any other JSON makes getAsJsonObject throw.
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }

    /**
     * Signs the phone in with an SMS code, as the login screen does, and hands the token and the
     * profile to the app and the engine. Returns the token.
     */
    protected static String signIn(String phone) throws IOException {
        // The phone and the code are put into the JSON unescaped, so they must not contain a quote
        // or a backslash.
        post("/user/get/regsms", null, "{\"phone\":\"" + phone + "\",\"type\":\"login\"}");
        String code = backend.lastSmsCode(phone);
        String token = post("/user/login", null, "{\"phone\":\"" + phone + "\",\"smsCode\":\"" + code + "\"}")
                .getAsJsonObject("result").get("token").getAsString();
        AccountManager.getInstance().setToken(token);
        JsonObject user = post("/user/get", token, "{\"token\":\"" + token + "\"}").getAsJsonObject("result");
        AccountManager.getInstance().save(new Gson().fromJson(user, UserInfoBean.class));
        MJSdkReqBean.SdkWXLogin login = new MJSdkReqBean.SdkWXLogin();
        login.phone = phone;
        login.token = token;
        // The engine is told of the login with the same phone and token that the app now holds.
        MJSdk.getInstance().Execute(login.getString());
        return token;
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        // idle() runs only the main-looper work that is already due. Delayed timers need idleFor.
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, timers included, for the given milliseconds. */
    protected static void idleFor(long millis) {
        // Moves the looper's clock forward, so delayed posts that fall due within the given time
        // run now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds (requests answered on other threads). */
    protected static boolean waitFor(BooleanSupplier condition) {
        // Gives up after 15 s of wall-clock time. It returns false on timeout or on interrupt, and
        // the interrupt flag stays set.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // The looper is run before each check so that replies posted from other threads reach
            // the main thread.
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The next activity the app asked to start, or null. */
    protected static Intent nextStarted() {
        // Each call takes the intent off the queue. A second call returns the next one, or null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Reads the activity's own queue, not the application's. Intents started from an activity are
     * found here.
     */
    protected static Intent nextStarted(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** Waits for the app to start the next activity and returns its intent. */
    protected static Intent waitStarted(final Activity from) {
        final Intent[] found = new Intent[1];
        // A one-slot array is used because the lambda cannot assign a local variable.
        waitFor(() -> (found[0] = shadowOf(from).getNextStartedActivity()) != null);
        // Null when nothing was started before waitFor gave up.
        return found[0];
    }

    protected static String text(Activity activity, int id) {
        // Throws when the id is missing from the screen or the view is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Every visible text on the screen, in order. */
    protected static String screenText(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // A hidden or gone view leaves out its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped. An EditText is a TextView, so typed input is included.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
