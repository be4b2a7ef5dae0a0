package standin;

import android.app.Application;


import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import standin.backend.BackendStandIn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The backend stand-in answers the login job as the app sends it (JSON bodies by POST, the token in
 * the "token" and Authorization headers), and the OSS stand-in serves the real OSS client.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BackendStandInTest {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private final OkHttpClient http = new OkHttpClient();
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendStandIn().start(0);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private JsonObject call(String action, String token, JsonObject body) throws Exception {
        Request.Builder b = new Request.Builder().url(backend.url() + action).post(RequestBody.create(JSON, body.toString()));
        if (token != null) {
            b.header("token", token).header("Authorization", "Bearer " + token);
        }
        try (Response r = http.newCall(b.build()).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }

    private static JsonObject body(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.addProperty(kv[i], kv[i + 1]);
        }
        return o;
    }

    @Test
    public void registersAndLogsInBySmsCode() throws Exception {
        String phone = "13800138000";
        assertEquals(0, call("/user/get/regsms", null, body("phone", phone, "type", "login")).get("errorCode").getAsInt());
        String code = backend.lastSmsCode(phone);
        assertNotNull(code);

        String wrong = code.equals("000000") ? "111111" : "000000";
        JsonObject refused = call("/user/login", null, body("phone", phone, "smsCode", wrong));
        assertNotEquals(0, refused.get("errorCode").getAsInt());
        assertEquals("验证码错误", refused.get("errMsg").getAsString());

        JsonObject login = call("/user/login", null, body("phone", phone, "smsCode", code));
        assertEquals(0, login.get("errorCode").getAsInt());
        String token = login.getAsJsonObject("result").get("token").getAsString();

        JsonObject user = call("/user/get", token, body("packageName", "air.com.csj.homedraw", "currentVersion", "1.0"))
                .getAsJsonObject("result");
        assertEquals(phone, user.get("phone").getAsString());
        assertEquals("user", user.get("auth").getAsString());
        assertFalse(user.getAsJsonObject("vip").get("vip").getAsBoolean());
        assertEquals(401, call("/user/get", "stale", new JsonObject()).get("errorCode").getAsInt());

        // a VIP order stays unpaid until the test itself marks it paid
        String orderId = call("/pay/vip/unifiedOrder", token, body("goodId", "vip_year"))
                .getAsJsonObject("result").get("orderId").getAsString();
        JsonObject status = body("out_trade_no", orderId);
        assertEquals("NOTPAY", call("/pay/status", token, status).getAsJsonObject("result").get("payState").getAsString());
        backend.markPaid(orderId);
        assertEquals("SUCCESS", call("/pay/status", token, status).getAsJsonObject("result").get("payState").getAsString());
        assertTrue(call("/user/get", token, new JsonObject()).getAsJsonObject("result").getAsJsonObject("vip").get("vip").getAsBoolean());

        // a blank path is told apart by its body: {token} asks for the sample cloud-service orders
        assertTrue(call("", token, body("token", token)).getAsJsonArray("result").size() > 0);
    }

    @Test
    public void ossClientPutsAndGetsObjects() throws Exception {
        String endpoint = backend.url() + "/oss";
        ClientConfiguration conf = new ClientConfiguration();
        conf.setCustomCnameExcludeList(Collections.singletonList("127.0.0.1"));
        conf.setPathStyleAccessEnable(true);
        conf.setCustomPathPrefixEnable(true);
        conf.setCheckCRC64(true);
        conf.setMaxErrorRetry(0);
        OSSClient oss = new OSSClient(RuntimeEnvironment.getApplication(), endpoint,
                new OSSPlainTextAKSKCredentialProvider("YOUR_OSS_ACCESS_KEY_ID", "YOUR_OSS_ACCESS_KEY_SECRET"), conf);

        byte[] photo = "a panorama, as far as storage cares".getBytes(StandardCharsets.UTF_8);
        PutObjectResult put = oss.putObject(new PutObjectRequest("pano1", "pano_upload/room1.jpg", photo));
        assertEquals(200, put.getStatusCode());
        assertNotNull(put.getETag());
        assertEquals(put.getClientCRC(), put.getServerCRC());
        assertArrayEquals(photo, backend.oss().get("pano1", "pano_upload/room1.jpg"));

        GetObjectResult got = oss.getObject(new GetObjectRequest("pano1", "pano_upload/room1.jpg"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = got.getObjectContent()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        assertArrayEquals(photo, out.toByteArray());
        assertEquals(photo.length, got.getContentLength());
        assertEquals(put.getETag(), got.getMetadata().getETag());
    }
}
