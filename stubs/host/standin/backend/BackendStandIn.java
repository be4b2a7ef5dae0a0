/*
 * Stand-in for the app's backend server (GPActionCode.IP: the setting homedraw.server, default
 * http://127.0.0.1:18080). A small HTTP server on this machine doing the work of each action the app
 * calls, its data kept in memory: users registered and logged in by phone and SMS code (the code is
 * kept and printed, never sent), passwords, tokens, profiles, invite codes, feedback, need reports,
 * quotations and demand lists per user and house, uploads served back at the URLs it returns,
 * thumbnails, drawings and DXF files it draws, cloud-service and VIP orders (all unpaid unless a test
 * calls markPaid). Replies use the envelope {errorCode, errMsg, errorMessage, result}. A request to a
 * blank path arrives at "/" and is told apart by what it carries. Fixed lists come from data.json
 * beside this file. The OSS stand-in is mounted at /oss, the VR layout service at /vr/algo,
 * /vr/scene and /vr/tour.
 */
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import standin.oss.OssStandIn;
import standin.vr.VrStandIn;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class BackendStandIn {
    private static final Gson GSON = new Gson();
    private static final String SETTING = "homedraw.server";
    private static BackendStandIn shared;

    /** An action's work: returns the result (a JsonElement, bean, Ok or Raw) or throws Fail. */
    private interface Action {
        Object run(Req r) throws Exception;
    }

    /** A refused request: errorCode and message (and the HTTP status). */
    private static final class Fail extends RuntimeException {
        final int code;
        final int http;

        Fail(int code, String msg) {
            this(code, msg, 200);
        }

        Fail(int code, String msg, int http) {
            super(msg);
            this.code = code;
            this.http = http;
        }
    }

    /** A result with its own message. */
    private static final class Ok {
        final String msg;
        final Object result;

        Ok(String msg, Object result) {
            this.msg = msg;
            this.result = result;
        }
    }

    /** A reply sent as it is, outside the envelope. */
    private static final class Raw {
        final int status;
        final String type;
        final byte[] data;

        Raw(int status, String type, byte[] data) {
            this.status = status;
            this.type = type;
            this.data = data;
        }
    }

    private static final class Part {
        String name;
        String filename;
        String type;
        byte[] data;
    }

    private static final class User {
        final JsonObject p = new JsonObject();
        String password = "";
        int cloudCount;
        boolean cloudBought;
        JsonArray drawing = new JsonArray();
        final Map<String, JsonObject> itemEdits = new HashMap<>();
        final Set<String> deletedItems = new HashSet<>();

        String id() {
            return p.get("id").getAsString();
        }
    }

    private final Map<String, Action> actions = new LinkedHashMap<>();
    private final OssStandIn oss = new OssStandIn();
    private final VrStandIn vr = new VrStandIn(this::url);
    private final Random random = new Random();
    private JsonObject data;
    private HttpServer server;
    private int seq;
    private String latestVersion;
    private String latestUrl;
    private boolean latestForce;
    private String videoPage;

    private final Map<String, User> users = new LinkedHashMap<>();          // phone -> user
    private final Map<String, String> tokens = new HashMap<>();             // token -> phone
    private final Map<String, String> sms = new HashMap<>();                // phone -> code
    private final Map<String, Raw> files = new HashMap<>();                 // path -> stored file
    private final Map<String, JsonElement> houses = new HashMap<>();        // uid|houseId|kind -> data
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();   // orderId -> order
    private final Map<String, JsonObject> cloudOrders = new LinkedHashMap<>();
    private final Map<String, JsonObject> layouts = new HashMap<>();        // layout request id -> layout
    private final Set<String> layoutsAsked = new HashSet<>();                // layout requests queried once
    private final Map<String, String> sceneOfBuild = new HashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final List<JsonObject> shares = new ArrayList<>();
    private final List<JsonObject> vrEdits = new ArrayList<>();

    public BackendStandIn() {
        routes();
    }

    // ---------------------------------------------------------------- lifecycle and test hooks

    /**
     * The one server of this JVM, on the port of the setting homedraw.server; when the setting is
     * unset it takes the app's default port 18080, or a free port (and sets the setting to it) when
     * that is taken. Call it before the app's GPActionCode is loaded.
     */
    public static synchronized BackendStandIn shared() throws IOException {
        if (shared == null) {
            String s = System.getProperty(SETTING, System.getenv(SETTING));
            if (s != null && !s.isEmpty()) {
                int port = URI.create(s).getPort();
                shared = new BackendStandIn().start(port > 0 ? port : 80);
            } else {
                try {
                    shared = new BackendStandIn().start(18080);
                } catch (BindException e) {
                    shared = new BackendStandIn().start(0);
                    System.setProperty(SETTING, shared.url());
                }
            }
        }
        return shared;
    }

    /** Starts on 127.0.0.1 at the port (0 = any free one). Its threads are daemons. */
    public synchronized BackendStandIn start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.createContext("/oss", oss);
        server.createContext("/vr/algo", vr);
        server.createContext("/vr/scene", vr);
        server.createContext("/vr/tour", vr);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-standin");
            t.setDaemon(true);
            return t;
        }));
        // the server's dispatcher thread takes its daemon state from the thread that starts it
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        System.out.println("[backend] listening at " + url());
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The storage stand-in mounted at url() + "/oss". */
    public OssStandIn oss() {
        return oss;
    }

    public VrStandIn vr() {
        return vr;
    }

    /** The last SMS code issued to the phone (null if none is pending). */
    public synchronized String lastSmsCode(String phone) {
        return sms.get(phone);
    }

    /** The id of the phone's user's latest order (null if none). */
    public synchronized String lastOrder(String phone) {
        String id = null;
        User u = users.get(phone);
        for (JsonObject o : orders.values()) {
            if (u != null && u.id().equals(str(o, "uid"))) {
                id = str(o, "orderId");
            }
        }
        return id;
    }

    /** The price the order asks WeChat Pay for. */
    public synchronized double orderPrice(String orderId) {
        return orders.get(orderId).get("price").getAsDouble();
    }

    /** Marks an order paid: a VIP order makes its user VIP, a cloud-service order adds its uses. */
    public synchronized void markPaid(String orderId) {
        JsonObject o = orders.get(orderId);
        if (o == null) {
            throw new IllegalArgumentException("no order " + orderId);
        }
        if (o.get("paid").getAsBoolean()) {
            return;
        }
        o.addProperty("paid", true);
        User u = userById(o.get("uid").getAsString());
        if (u == null) {
            return;
        }
        if ("vip".equals(o.get("kind").getAsString())) {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            JsonObject vip = u.p.getAsJsonObject("vip");
            for (String k : new String[]{"vip", "hydropower", "budget", "calculageAmount", "designLayout"}) {
                vip.addProperty(k, true);
            }
            vip.addProperty("startDate", f.format(new Date()));
            vip.addProperty("endDate", f.format(new Date(System.currentTimeMillis() + o.get("days").getAsLong() * 86400000L)));
        } else {
            u.cloudCount += o.get("count").getAsInt();
            u.cloudBought = true;
        }
    }

    /** The id of the last order placed (null if none): what WeChat Pay would be asked to pay. */
    public synchronized String lastOrderId() {
        String last = null;
        for (String id : orders.keySet()) {
            last = id;
        }
        return last;
    }

    /** Makes the version check offer a newer version (null: the app's own version again). */
    public synchronized void setLatestVersion(String versionNo, String downLoadUrl, boolean forceUpdate) {
        latestVersion = versionNo;
        latestUrl = downLoadUrl;
        latestForce = forceUpdate;
    }

    /** Makes the tutorial list answer a web page address instead of the videos (null: the videos). */
    public synchronized void setVideoPage(String url) {
        videoPage = url;
    }

    /** Stores a file served at url() + path (e.g. a house's thumbnail at /house/thumb/<houseId>). */
    public synchronized void putFile(String path, byte[] bytes, String contentType) {
        files.put(path, new Raw(200, contentType, bytes));
    }

    public synchronized byte[] file(String path) {
        Raw f = files.get(path);
        return f == null ? null : f.data;
    }

    /** The feedback texts received. */
    public synchronized List<String> feedback() {
        List<String> out = new ArrayList<>();
        for (JsonObject f : feedback) {
            out.add(f.get("content").getAsString());
        }
        return out;
    }

    /** The profile /user/get sends for the phone (null if not registered). */
    public synchronized JsonObject user(String phone) {
        User u = users.get(phone);
        return u == null ? null : u.p.deepCopy();
    }

    /** Forgets every user, order and stored item. */
    public synchronized void reset() {
        for (Map<?, ?> m : new Map<?, ?>[]{users, tokens, sms, files, houses, orders, cloudOrders, layouts, sceneOfBuild}) {
            m.clear();
        }
        feedback.clear();
        shares.clear();
        vrEdits.clear();
        layoutsAsked.clear();
        latestVersion = null;
        videoPage = null;
        oss.reset();
    }

    /** Runs on the port of the argument, else of the setting, else 18080, until killed. */
    public static void main(String[] args) throws Exception {
        String s = System.getProperty(SETTING, System.getenv(SETTING));
        int port = args.length > 0 ? Integer.parseInt(args[0]) : s != null && !s.isEmpty() ? URI.create(s).getPort() : 18080;
        new BackendStandIn().start(port);
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- actions

    private void on(String path, Action a) {
        actions.put(path, a);
    }

    private void routes() {
        // account
        on("/user/get/regsms", r -> sendSms(r.s("phone"), r.s("type")));
        on("/user/get/resetsms", r -> sendSms(r.s("phone"), "reset"));
        on("/user/registe", r -> {
            if (users.containsKey(r.s("phone"))) {
                throw new Fail(1, "该手机号已注册，请直接登录");
            }
            checkSms(r.s("phone"), r.s("smsCode"));
            return tokenResult(newUser(r.s("phone")));
        });
        on("/user/login", r -> {
            String phone = r.s("phone");
            User u = users.get(phone);
            if (!r.s("smsCode").isEmpty()) {
                checkSms(phone, r.s("smsCode"));
                if (u == null) {
                    u = newUser(phone);
                }
            } else if (u == null || r.s("password").isEmpty() || !r.s("password").equals(u.password)) {
                throw new Fail(1, "手机号或密码错误");
            }
            JsonObject out = tokenResult(u);
            out.addProperty("id", u.id());
            out.addProperty("phone", phone);
            return out;
        });
        on("/user/exempt_login", r -> {
            JsonObject out = r.me().p.deepCopy();
            out.addProperty("token", r.token());
            return out;
        });
        on("/user/get", r -> r.me().p);
        on("/user/update", this::updateUser);
        on("/user/auth", r -> { // the partner portal's sign-in (软装 tab): the profile of the phone it names
            User u = users.get(r.s("phone"));
            if (u == null) {
                throw new Fail(1, "用户不存在");
            }
            return u.p;
        });
        on("/user/reset/password", r -> {
            User u = users.get(r.s("phone"));
            if (u == null) {
                throw new Fail(1, "该手机号未注册");
            }
            if (r.s("password").isEmpty()) {
                throw new Fail(1, "请填写新密码");
            }
            checkSms(r.s("phone"), r.s("smsCode"));
            u.password = r.s("password");
            return null;
        });
        on("/authWx", r -> {
            for (User u : users.values()) {
                if (!r.s("openId").isEmpty() && r.s("openId").equals(str(u.p, "openId"))) {
                    return new JsonPrimitive(newToken(u));
                }
            }
            throw new Fail(1, "该微信未绑定手机号");
        });
        on("/bindWx", r -> {
            User u = bind(r.s("phone"), r.s("smsCode"), r.s("password"));
            setIf(u.p, "openId", r.s("openId"));
            if (str(u.p, "name").isEmpty()) {
                setIf(u.p, "name", r.s("name"));
            }
            setIf(u.p, "img", r.s("img"));
            setIf(u.p, "avatarUrl", r.s("img"));
            setIf(u.p, "inviteCode", r.s("inviteCode"));
            return new JsonPrimitive(newToken(u));
        });
        on("/bindSandu", r -> {
            User u = bind(r.s("clientPhone"), r.s("smsCode"), r.s("password"));
            u.p.addProperty("sanduDesignerId", r.s("designerId"));
            u.p.addProperty("sanduVendor", r.s("vendor"));
            return tokenResult(u);
        });
        on("/user/inviteCode/update", r -> {
            r.me().p.addProperty("inviteCode", r.s("inviteCode"));
            return null;
        });
        on("/inviteCode/verify", r -> {
            JsonObject codes = data.getAsJsonObject("inviteCodes");
            if (!codes.has(r.s("code"))) {
                throw new Fail(1, "邀请码无效");
            }
            JsonObject out = new JsonObject();
            out.add("preferentialMoney", codes.get(r.s("code")));
            return out;
        });
        on("/user/suggestion", r -> {
            if (r.s("content").trim().isEmpty()) {
                throw new Fail(1, "请输入反馈内容");
            }
            JsonObject f = new JsonObject();
            f.addProperty("uid", r.user() == null ? "" : r.user().id());
            f.addProperty("content", r.s("content"));
            f.addProperty("time", System.currentTimeMillis());
            feedback.add(f);
            return new Ok("感谢您的反馈", null);
        });
        on("/user/unsubscribe", r -> {
            User u = r.me();
            users.remove(str(u.p, "phone"));
            tokens.values().removeIf(p -> p.equals(str(u.p, "phone")));
            return new Ok("账号已注销", null);
        });
        on("/app/resConfig", r -> new JsonObject());
        on("/app/version", r -> {
            JsonObject v = data.getAsJsonObject("version").deepCopy();
            if (latestVersion != null) {
                v.addProperty("versionNo", latestVersion);
                v.addProperty("forceUpdate", latestForce);
                if (latestUrl != null) {
                    v.addProperty("downLoadUrl", latestUrl);
                }
            } else if (!r.s("currentVersion").isEmpty()) {
                v.addProperty("versionNo", r.s("currentVersion"));
            }
            return v;
        });
        // fixed lists
        on("/app/advert/list", r -> data.get("adverts"));
        on("/app/city/list", r -> data.get("cities"));
        on("/app/video/list", r -> {
            JsonObject v = data.getAsJsonObject("videos").deepCopy();
            if (videoPage != null) {
                v.addProperty("url", videoPage);
            }
            return v;
        });
        on("/house/share/vendor/list", r -> data.get("vendors"));
        on("/material/roadWork/list", r -> data.get("materials"));
        on("/material/need/get", r -> {
            JsonObject m = material(r.s("materialId"));
            JsonObject out = new JsonObject();
            out.add("name", m.get("name"));
            JsonArray items = new JsonArray();
            for (JsonElement e : m.getAsJsonObject("ext").getAsJsonArray("basicDecoration")) {
                JsonObject b = e.getAsJsonObject();
                JsonObject q = quotation(r.me(), b.get("id").getAsString(), str(b, "name"), str(b, "units"));
                JsonObject item = new JsonObject();
                item.add("id", q.get("id"));
                item.add("name", q.get("name"));
                item.addProperty("price", fmt(q.get("price").getAsDouble()));
                item.add("units", q.get("units"));
                item.add("detailedDescription", q.get("info"));
                item.add("ext", b);
                items.add(item);
            }
            out.add("cItems", items);
            return out;
        });
        on("/material/basic/desc", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement id : r.arr("ids")) {
                JsonObject m = material(id.getAsString());
                for (JsonElement e : m.getAsJsonObject("ext").getAsJsonArray("basicDecoration")) {
                    JsonObject b = e.getAsJsonObject();
                    JsonObject d = new JsonObject();
                    d.add("name", m.get("name"));
                    d.add("projectName", b.get("name"));
                    d.addProperty("projectDesc", item(b.get("id").getAsString(), "desc"));
                    out.add(d);
                }
            }
            return out;
        });
        // quotation templates
        on("/quotation/template/get", r -> templates(r.me(), r.bool("isOther")));
        on("/quotation/item/update", r -> {
            User u = r.me();
            try {
                Double.parseDouble(r.s("price"));
            } catch (NumberFormatException e) {
                throw new Fail(1, "单价格式不正确");
            }
            JsonObject edit = new JsonObject();
            edit.addProperty("price", Double.parseDouble(r.s("price")));
            setIf(edit, "name", r.s("name"));
            setIf(edit, "info", r.s("info"));
            u.itemEdits.put(r.s("id"), edit);
            u.deletedItems.remove(r.s("id"));
            return null;
        });
        on("/quotation/customItem/delete", r -> {
            r.me().deletedItems.add(r.s("customItemId"));
            return null;
        });
        // houses
        on("/house/baojia/get", r -> {
            JsonElement saved = houses.get(key(r.me(), r.s("houseId"), "baojia"));
            return saved != null ? saved : emptyBaojia(r.me(), r.s("houseId"));
        });
        on("/house/demandQuantity/get", r -> {
            JsonElement saved = houses.get(key(r.me(), r.s("houseId"), "demand"));
            return saved != null ? saved : new JsonArray();
        });
        on("/house/share/to/other", r -> {
            User u = r.me();
            if (!r.s("receiver").matches("1\\d{10}")) {
                throw new Fail(1, "请输入正确的手机号");
            }
            if (r.s("receiver").equals(str(u.p, "phone"))) {
                throw new Fail(1, "不能共享给自己");
            }
            JsonObject s = r.body.deepCopy();
            s.addProperty("from", u.id());
            shares.add(s);
            return new Ok(users.containsKey(r.s("receiver")) ? "共享成功" : "共享成功，对方注册后可见", null);
        });
        on("/house/file/toVendor", r -> {
            r.me();
            for (JsonElement v : data.getAsJsonArray("vendors")) {
                if (r.s("vendorId").equals(str(v.getAsJsonObject(), "vendorId"))) {
                    shares.add(r.body.deepCopy());
                    return new Ok("已分享至" + str(v.getAsJsonObject(), "name"), null);
                }
            }
            throw new Fail(1, "不支持的分享平台");
        });
        on("/house/cad/toSjj", r -> {
            // the real server forwards the file to 设计家 signed with a key; a placeholder can't be checked
            throw new Fail(403, "分享失败，签名无法验证");
        });
        on("/house/drawing/create", r -> {
            User u = r.me();
            String base = "/files/drawing/" + r.s("houseId") + "/" + (r.s("fileId").isEmpty() ? "house" : r.s("fileId")) + "/"
                    + (r.s("type").isEmpty() ? "structure" : r.s("type")) + "/"
                    + Math.max(r.num("width"), 64) + "x" + Math.max(r.num("height"), 64) + "/";
            JsonArray urls = new JsonArray();
            String[] names = "makecorrection".equals(r.s("type")) ? new String[]{"拆改前.png", "拆改后.png"}
                    : new String[]{"plan.png", "vertical_客厅/1.png", "vertical_客厅/2.png", "vertical_主卧/1.png"};
            for (String n : names) {
                urls.add(url() + base + n);
            }
            u.drawing = urls;
            return null;
        });
        on("/house/drawing/list", r -> r.me().drawing);
        // VR
        on("/vr/ali/scene/init", r -> {
            String scene = vr.newScene();
            houses.put(key(r.me(), r.s("houseId"), "scene"), new JsonPrimitive(scene));
            JsonObject out = new JsonObject();
            out.addProperty("scene_id", scene);
            return out;
        });
        on("/vr/ali/layout", r -> {
            User u = r.me();
            JsonObject img = r.obj("image");
            String id = "layout_" + (++seq);
            layouts.put(id, vr.layout(str(img, "scene_id"), str(img, "image_id"), str(img, "image_name")));
            if (r.body.has("fileInfo")) {
                saveVrFile(u, r.s("houseId"), r.obj("fileInfo"));
            }
            JsonObject out = new JsonObject();
            out.addProperty("service_layout_request_id", id);
            return out;
        });
        on("/vr/ali/layout/query", r -> {
            r.me();
            JsonObject l = layouts.get(r.s("request_id"));
            if (l == null) {
                throw new Fail(1, "解析请求不存在");
            }
            if (layoutsAsked.add(r.s("request_id"))) {        // the first query finds it still running
                throw new Fail(101, "全景图解析中");
            }
            JsonObject out = new JsonObject();
            out.add("service_layout_data", l);
            return out;
        });
        on("/vr/houseType/discern", r -> {
            houses.put(key(r.me(), r.s("houseId"), "houseType"), r.body.deepCopy());
            return null;
        });
        on("/vr/edit/upload", r -> {
            r.me();
            vrEdits.add(r.body.deepCopy());
            return null;
        });
        // payments and the cloud design service
        on("/vip/goods/list", r -> data.get("vipGoods"));
        on("/qzlz/goods/list", r -> cloudGoods(r.me()));
        on("/qzlz/vip/info", r -> {
            JsonObject count = new JsonObject();
            count.addProperty("count", r.me().cloudCount);
            JsonObject out = new JsonObject();
            out.add("cloudServiceVip", count);
            return out;
        });
        on("/pay/vip/unifiedOrder", r -> order(r.me(), "vip", r.s("goodId"), r.s("code")));
        on("/pay/cloudServer/unifiedOrder", r -> order(r.me(), "cloud", r.s("goodId"), ""));
        on("/pay/qzlz/unifiedOrder", r -> order(r.me(), "cloud", r.s("goodId"), ""));
        // The state stays NOTPAY until a test calls markPaid, whatever happened in the WeChat
        // client.
        on("/pay/status", r -> {
            JsonObject o = orders.get(r.s("out_trade_no"));
            if (o == null || !o.get("uid").getAsString().equals(r.me().id())) {
                throw new Fail(1, "订单不存在");
            }
            JsonObject out = new JsonObject();
            out.addProperty("orderId", r.s("out_trade_no"));
            out.addProperty("payState", o.get("paid").getAsBoolean() ? "SUCCESS" : "NOTPAY");
            return out;
        });
        on("/qzlz/survey/draw", r -> {
            User u = r.me();
            if (u.cloudCount <= 0) {
                throw new Fail(1, "云服务次数不足，请先购买");
            }
            if (r.s("drawImgUrl").isEmpty()) {
                throw new Fail(1, "请上传户型图");
            }
            u.cloudCount--;
            JsonObject o = new JsonObject();
            o.addProperty("id", "cs_" + (++seq));
            o.addProperty("houseId", "");
            for (String k : new String[]{"village", "buildingNo", "doorModel", "name", "phone", "drawImgUrl"}) {
                o.addProperty(k, r.s(k));
            }
            o.addProperty("thumbUrl", r.s("drawImgUrl"));
            o.addProperty("state", 1);
            o.addProperty("end_date", System.currentTimeMillis() / 1000 + 1800);
            o.addProperty("uid", u.id());
            cloudOrders.put(o.get("id").getAsString(), o);
            return new Ok("提交成功", null);
        });
        on("/qzlz/survey/getImgs", r -> {
            String id = r.s("surveyDrawId");
            JsonObject o = cloudOrders.get(id);
            for (JsonElement e : data.getAsJsonArray("sampleOrders")) {
                if (id.equals(str(e.getAsJsonObject(), "id"))) {
                    o = e.getAsJsonObject();
                }
            }
            if (o == null) {
                throw new Fail(1, "订单不存在");
            }
            JsonObject out = new JsonObject();
            out.addProperty("waeLineImg", url() + "/house/thumb/" + id + "_line/800/600/ffffff/31435b");
            JsonArray xgt = new JsonArray();
            if (o.get("state").getAsInt() == 3) {
                JsonObject x = new JsonObject();
                x.addProperty("name", "效果图");
                x.addProperty("vrUrl", vr.sceneUrl(id));
                xgt.add(x);
            }
            out.add("xgtImgs", xgt);
            return out;
        });
        // uploads and blank paths
        on("/upload", this::upload);
        on("/", this::blank);
    }

    private Object sendSms(String phone, String type) {
        if (!phone.matches("1\\d{10}")) {
            throw new Fail(1, "请输入正确的手机号");
        }
        if ("reg".equals(type) && users.containsKey(phone)) {
            throw new Fail(1, "该手机号已注册，请直接登录");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        sms.put(phone, code);
        System.out.println("[backend] SMS code for " + phone + " (" + type + "): " + code);
        return new Ok("验证码已发送", null);
    }

    private void checkSms(String phone, String code) {
        if (code.isEmpty() || !code.equals(sms.get(phone))) {
            throw new Fail(1, "验证码错误");
        }
        sms.remove(phone);
    }

    private User newUser(String phone) {
        User u = new User();
        u.p.addProperty("id", "u" + Long.toHexString(System.currentTimeMillis()) + (++seq));
        for (String k : new String[]{"userid", "phone", "mobile"}) {
            u.p.addProperty(k, phone);
        }
        for (String k : new String[]{"name", "avatarUrl", "img", "openId", "industry", "career", "corporation",
                "server_province", "server_city", "server_county", "inviteCode"}) {
            u.p.addProperty(k, "");
        }
        u.p.addProperty("auth", "user");
        JsonObject vip = new JsonObject();
        for (String k : new String[]{"vip", "experience", "hydropower", "budget", "calculageAmount", "designLayout"}) {
            vip.addProperty(k, false);
        }
        vip.addProperty("startDate", "");
        vip.addProperty("endDate", "");
        u.p.add("vip", vip);
        JsonObject launch = new JsonObject();
        launch.addProperty("url", "");
        launch.addProperty("canClose", true);
        launch.addProperty("activeTime", 0);
        launch.addProperty("pageType", "nopop");
        u.p.add("launchWindow", launch);
        users.put(phone, u);
        return u;
    }

    /** Binding a phone: its SMS code, then the existing user or a new one. */
    private User bind(String phone, String code, String password) {
        checkSms(phone, code);
        User u = users.get(phone);
        if (u == null) {
            u = newUser(phone);
        }
        if (!password.isEmpty()) {
            u.password = password;
        }
        return u;
    }

    private String newToken(User u) {
        String t = "tk" + UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, str(u.p, "phone"));
        return t;
    }

    private JsonObject tokenResult(User u) {
        JsonObject out = new JsonObject();
        out.addProperty("token", newToken(u));
        return out;
    }

    private User userById(String id) {
        for (User u : users.values()) {
            if (u.id().equals(id)) {
                return u;
            }
        }
        return null;
    }

    private Object updateUser(Req r) throws IOException {
        User u = r.user();
        if (u == null && r.token().isEmpty()) {
            u = users.get(r.s("phone")); // the engine's pass-through may carry only the phone
        }
        if (u == null) {
            throw new Fail(401, "请先登录", 401);
        }
        Part avatar = r.files.get("avatar");
        if (avatar != null) {
            String url = store("/files/avatar/" + u.id() + "/", avatar);
            u.p.addProperty("avatarUrl", url);
            u.p.addProperty("img", url);
        }
        if (!r.s("avatar").isEmpty()) {
            u.p.addProperty("avatarUrl", r.s("avatar"));
            u.p.addProperty("img", r.s("avatar"));
        }
        for (String k : new String[]{"name", "career", "industry", "corporation", "server_province", "server_city", "server_county"}) {
            if (r.body.has(k) && !r.body.get(k).isJsonNull()) {
                u.p.addProperty(k, r.s(k));
            }
        }
        JsonObject out = u.p.deepCopy();
        out.add("avatar", u.p.get("avatarUrl"));
        return new Ok("保存成功", out);
    }

    private JsonObject material(String id) {
        for (JsonElement e : data.getAsJsonArray("materials")) {
            if (id.equals(str(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject();
            }
        }
        throw new Fail(1, "材料不存在");
    }

    private String item(String id, String field) {
        JsonObject items = data.getAsJsonObject("items");
        return items.has(id) && items.getAsJsonObject(id).has(field) ? items.getAsJsonObject(id).get(field).getAsString() : "";
    }

    /** One quotation item {id, name, price, units, info} with the user's own edits. */
    private JsonObject quotation(User u, String id, String name, String units) {
        JsonObject q = new JsonObject();
        q.addProperty("id", id);
        q.addProperty("name", name);
        String price = item(id, "price");
        q.addProperty("price", price.isEmpty() ? 0 : Double.parseDouble(price));
        q.addProperty("units", units);
        q.addProperty("info", item(id, "desc"));
        JsonObject edit = u.itemEdits.get(id);
        if (edit != null) {
            for (Map.Entry<String, JsonElement> e : edit.entrySet()) {
                q.add(e.getKey(), e.getValue());
            }
        }
        return q;
    }

    /** Templates: one type per position of the material list, plus the "other" items. */
    private JsonArray templates(User u, boolean otherOnly) {
        JsonArray out = new JsonArray();
        if (!otherOnly) {
            for (JsonElement t : data.getAsJsonArray("templateTypes")) {
                JsonObject type = t.getAsJsonObject();
                Map<String, JsonObject> qs = new LinkedHashMap<>();
                for (JsonElement m : data.getAsJsonArray("materials")) {
                    if (m.getAsJsonObject().get("positionType").getAsInt() != type.get("positionType").getAsInt()) {
                        continue;
                    }
                    for (JsonElement b : m.getAsJsonObject().getAsJsonObject("ext").getAsJsonArray("basicDecoration")) {
                        JsonObject bo = b.getAsJsonObject();
                        String id = bo.get("id").getAsString();
                        if (!qs.containsKey(id) && !u.deletedItems.contains(id)) {
                            qs.put(id, quotation(u, id, str(bo, "name"), str(bo, "units")));
                        }
                    }
                }
                out.add(template(str(type, "type"), type.get("typeNum").getAsInt(), qs.values()));
            }
        }
        List<JsonObject> others = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("otherItems")) {
            JsonObject o = e.getAsJsonObject();
            String id = str(o, "id");
            if (!u.deletedItems.contains(id)) {
                JsonObject q = quotation(u, id, str(o, "name"), str(o, "units"));
                if (!u.itemEdits.containsKey(id) || !u.itemEdits.get(id).has("price")) {
                    q.addProperty("price", Double.parseDouble(str(o, "price").isEmpty() ? "0" : str(o, "price")));
                }
                if (!u.itemEdits.containsKey(id) || !u.itemEdits.get(id).has("info")) {
                    q.addProperty("info", str(o, "detailedDescription"));
                }
                others.add(q);
            }
        }
        JsonObject other = data.getAsJsonObject("otherType");
        out.add(template(str(other, "type"), other.get("typeNum").getAsInt(), others));
        return out;
    }

    private static JsonObject template(String type, int typeNum, Iterable<JsonObject> quotations) {
        JsonObject t = new JsonObject();
        t.addProperty("id", "tpl_" + typeNum);
        t.addProperty("name", type);
        t.addProperty("type", type);
        t.addProperty("typeNum", typeNum);
        JsonArray qs = new JsonArray();
        for (JsonObject q : quotations) {
            qs.add(q);
        }
        t.add("quotations", qs);
        return t;
    }

    private JsonObject emptyBaojia(User u, String houseId) {
        JsonObject b = new JsonObject();
        b.addProperty("houseId", houseId);
        b.addProperty("uid", u.id());
        b.add("roomArray", new JsonArray());
        b.add("other", new JsonArray());
        b.addProperty("totalPrice", 0);
        b.addProperty("otherTotalPrice", 0);
        b.addProperty("totalSize", 0);
        b.addProperty("isEditSynch", 1);
        return b;
    }

    private JsonArray cloudGoods(User u) {
        JsonArray goods = data.getAsJsonArray("cloudGoods").deepCopy();
        for (JsonElement g : goods) {
            JsonObject o = g.getAsJsonObject();
            if (o.get("cloudServiceFirst").getAsBoolean() && u.cloudBought) {
                o.addProperty("cloudServiceFirst", false);      // the first-use offer used: its regular, whole price
                o.add("goodsPrice", o.get("originalPrice"));
            }
        }
        return goods;
    }

    /** A WeChat Pay order, left unpaid: only markPaid completes it. */
    private JsonObject order(User u, String kind, String goodId, String inviteCode) {
        JsonObject good = null;
        for (JsonElement g : "vip".equals(kind) ? data.getAsJsonArray("vipGoods") : cloudGoods(u)) {
            if (goodId.equals(str(g.getAsJsonObject(), "id"))) {
                good = g.getAsJsonObject();
            }
        }
        if (good == null) {
            throw new Fail(1, "商品不存在");
        }
        // the price the buy screens show: the preferential one only in a time-limited offer
        boolean limited = good.has("isTimeLimit") && good.get("isTimeLimit").getAsBoolean()
                && Double.parseDouble(str(good, "preferentialPrice")) > 0;
        double price = Double.parseDouble(str(good, limited ? "preferentialPrice" : "goodsPrice"));
        JsonObject codes = data.getAsJsonObject("inviteCodes");
        if (!inviteCode.isEmpty()) {
            if (!codes.has(inviteCode)) {
                throw new Fail(1, "邀请码无效");
            }
            price = Math.max(0.01, (int) (price - codes.get(inviteCode).getAsDouble()));   // as JiaBuyVIPActivity shows it
        }
        String orderId = "HD" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (++seq);
        JsonObject o = new JsonObject();
        o.addProperty("orderId", orderId);
        o.addProperty("kind", kind);
        o.addProperty("goodId", goodId);
        o.addProperty("price", price);
        o.addProperty("uid", u.id());
        o.addProperty("paid", false);
        o.addProperty("days", good.has("days") ? good.get("days").getAsInt() : 0);
        o.addProperty("count", good.has("count") ? good.get("count").getAsInt() : 0);
        orders.put(orderId, o);
        System.out.println("[backend] order " + orderId + " (" + kind + " " + goodId + ", " + price + ") stays unpaid until markPaid");
        // Unlike a server that places the order with WeChat Pay, nothing is sent there. appid,
        // partnerid and sign are fixed strings and prepayid is built from the order id, so the
        // order is only ever paid through markPaid.
        JsonObject pay = new JsonObject();
        pay.addProperty("orderId", orderId);
        pay.addProperty("appid", "YOUR_WECHAT_APP_ID");
        pay.addProperty("partnerid", "YOUR_WECHAT_PARTNER_ID");
        pay.addProperty("prepayid", "wx_prepay_" + orderId);
        pay.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
        pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        pay.addProperty("packageValue", "Sign=WXPay");
        pay.addProperty("package", "Sign=WXPay");
        pay.addProperty("sign", "YOUR_WECHAT_PAY_SIGN");
        return pay;
    }

    private void saveVrFile(User u, String houseId, JsonObject room) {
        String k = key(u, houseId, "vr");
        JsonArray list = houses.containsKey(k) ? houses.get(k).getAsJsonArray() : new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (str(list.get(i).getAsJsonObject(), "roomId").equals(str(room, "roomId"))) {
                list.remove(i);
            }
        }
        list.add(room);
        houses.put(k, list);
    }

    private Object upload(Req r) throws IOException {
        Part f = r.files.isEmpty() ? null : r.files.values().iterator().next();
        if (f == null) {
            String b64 = r.s("file").isEmpty() ? r.s("data") : r.s("file");
            if (b64.isEmpty()) {
                throw new Fail(1, "没有文件");
            }
            f = new Part();
            f.filename = r.s("name").isEmpty() ? "upload.bin" : r.s("name");
            f.data = Base64.getMimeDecoder().decode(b64.substring(b64.indexOf(',') + 1));
        }
        String dir = "app".equals(r.query.get("from")) ? "/files/log/" : "/files/upload/";
        return new JsonPrimitive(store(dir + (++seq) + "/", f));
    }

    private String store(String dir, Part f) {
        String name = f.filename == null ? "file" : f.filename.replaceAll(".*[/\\\\]", "").replaceAll("[^A-Za-z0-9._-]", "_");
        String path = dir + (name.isEmpty() ? "file" : name);
        files.put(path, new Raw(200, f.type != null ? f.type : guessType(path), f.data));
        return url() + path;
    }

    /** A request to the blank path "/": told apart by its method, query and body. */
    private Object blank(Req r) {
        if ("GET".equals(r.method)) {
            if (r.query.containsKey("houseId")) {          // house VR files / house type (same answer)
                JsonElement files = houses.get(key(r.me(), r.query.get("houseId"), "vr"));
                if (files == null) {
                    return null;
                }
                JsonArray list = new JsonArray();
                for (JsonElement e : files.getAsJsonArray()) {
                    JsonObject m = e.getAsJsonObject(), f = new JsonObject();
                    f.add("id", m.get("roomId"));
                    f.add("roomName", m.get("roomName"));
                    f.add("panoramaPhotoUrl", m.get("panoramaPhotoUrl"));
                    f.add("imageUrl", m.get("panoramaPhotoUrl"));
                    f.add("thumbUrl", m.get("panoramaPhotoThumbnailUrl"));
                    list.add(f);
                }
                JsonObject out = new JsonObject();
                out.add("sceneId", houses.get(key(r.me(), r.query.get("houseId"), "scene")));
                out.add("files", list);
                return out;
            }
            if (r.query.containsKey("cadType")) {            // the survey DXF
                return new Raw(200, "application/dxf", dxf("house", "survey", r.query.get("cadType")));
            }
            if (r.user() != null) {                            // the drawing images last made
                return r.user().drawing;
            }
            return new JsonArray();                            // a house's area list (kept by the engine)
        }
        JsonObject b = r.body;
        if (b.has("vrDatas")) {
            User u = r.me();
            for (JsonElement e : b.getAsJsonArray("vrDatas")) {
                saveVrFile(u, r.s("houseId"), e.getAsJsonObject());
            }
            return null;
        }
        if (b.has("report")) {
            JsonElement report = parseLenient(r.s("report"));
            String kind = report.isJsonArray() ? "demand" : report.isJsonObject()
                    && (report.getAsJsonObject().has("totalPrice") || report.getAsJsonObject().has("other")) ? "baojia" : "need";
            houses.put(key(r.me(), r.s("houseId"), kind), report);
            return null;
        }
        if (b.has("reportType")) {
            User u = r.me();
            String kind = "baojia".equals(r.s("reportType")) ? "baojia" : "need";
            JsonElement saved = houses.get(key(u, r.s("houseId"), kind));
            if (saved != null) {
                return saved;
            }
            if ("baojia".equals(kind)) {
                return emptyBaojia(u, r.s("houseId"));
            }
            JsonObject need = new JsonObject();
            need.addProperty("houseId", r.s("houseId"));
            need.addProperty("uid", u.id());
            need.addProperty("houseElementId", "");           // no report yet: no room list
            need.addProperty("isEditSynch", 1);
            return need;
        }
        if (b.has("userQuotations")) {
            houses.put(key(r.me(), "", "userQuotations"), parseLenient(r.s("userQuotations")));
            return null;
        }
        if (b.has("vrUrl") || b.has("requestId") && b.has("fileId")) {
            houses.put(key(r.me(), r.s("fileId"), "vrTask"), b.deepCopy());
            return null;
        }
        if (b.has("scene_id") && b.has("fileId")) {             // build the whole-house VR
            r.me();
            String id = vr.build(r.s("scene_id"));
            sceneOfBuild.put(id, r.s("scene_id"));
            JsonObject out = new JsonObject();
            out.addProperty("room_all_request_id", id);
            return out;
        }
        if (b.has("request_id") && b.has("fileId")) {           // its result
            r.me();
            String scene = sceneOfBuild.get(r.s("request_id"));
            if (scene == null) {
                throw new Fail(1, "VR生成请求不存在");
            }
            JsonObject out = new JsonObject();
            out.addProperty("room_all_data", vr.sceneUrl(scene));
            return out;
        }
        if (b.has("goodId")) {                                  // cloud-service card bought from a web page
            return order(r.me(), "cloud", r.s("goodId"), "");
        }
        if (b.has("userId")) {                                  // the user's cloud-service orders
            User u = r.me();
            JsonArray list = new JsonArray();
            for (JsonObject o : cloudOrders.values()) {
                if (u.id().equals(str(o, "uid"))) {
                    list.add(o);
                }
            }
            return list;
        }
        return data.get("sampleOrders");                        // {token} only: the sample orders
    }

    // ---------------------------------------------------------------- files, pictures, DXF

    private Object getFile(Req r) {
        String path = r.path;
        Raw stored = files.get(path);
        if (stored != null) {
            return stored;
        }
        String[] p = path.split("/");
        if (path.startsWith("/house/thumb/")) {                 // /house/thumb/<id>/<w>/<h>/<bg>/<fg>
            Raw own = files.get("/house/thumb/" + (p.length > 3 ? p[3] : ""));
            if (own != null) {
                return own;
            }
            return new Raw(200, "image/png", png(num(p, 4, 200), num(p, 5, 200), p.length > 6 ? p[6] : "ffffff",
                    p.length > 7 ? p[7] : "1d8ae7"));
        }
        if (path.startsWith("/house/dxf/") && p.length > 5) {   // /house/dxf/<houseId>/<fileId>/<name>.dxf
            return new Raw(200, "application/dxf", dxf(p[3], p[4], r.query.containsKey("cadType") ? r.query.get("cadType") : p[5]));
        }
        if (path.startsWith("/files/drawing/") && p.length > 6) { // /files/drawing/<house>/<file>/<type>/<w>x<h>/...
            String[] size = p[6].split("x");
            boolean after = path.contains("拆改后");
            return new Raw(200, "image/png", png(num(size, 0, 800) / 2, num(size, 1, 600) / 2, "ffffff", after ? "1d8ae7" : "31435b"));
        }
        if (path.startsWith("/files/h5/")) {
            String name = p[p.length - 1];
            return new Raw(200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name
                    + "</title></head><body><h3>" + name + "</h3></body></html>").getBytes(StandardCharsets.UTF_8));
        }
        return new Raw(404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
    }

    private static int num(String[] p, int i, int def) {
        try {
            int n = Integer.parseInt(p[i]);
            return n <= 0 ? def : Math.min(n, 1024);
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** A PNG of the background colour with a house outline in the foreground colour. */
    static byte[] png(int w, int h, String bg, String fg) {
        try {
            int[] b = rgb(bg, 0xffffff), f = rgb(fg, 0x1d8ae7);
            int t = Math.max(1, Math.min(w, h) / 40), x0 = w / 6, y0 = h / 6, x1 = w - 1 - w / 6, y1 = h - 1 - h / 6;
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
                byte[] row = new byte[1 + 3 * w];
                for (int y = 0; y < h; y++) {
                    for (int x = 0; x < w; x++) {
                        boolean in = x >= x0 && x <= x1 && y >= y0 && y <= y1;
                        boolean edge = in && (x - x0 < t || x1 - x < t || y - y0 < t || y1 - y < t
                                || Math.abs(x - (x0 + x1) / 2) < t / 2 + 1 && y > (y0 + y1) / 2);
                        int[] c = edge ? f : b;
                        row[1 + 3 * x] = (byte) c[0];
                        row[2 + 3 * x] = (byte) c[1];
                        row[3 + 3 * x] = (byte) c[2];
                    }
                    z.write(row);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            for (int v : new int[]{w, h}) {
                ihdr.write(new byte[]{(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v});
            }
            ihdr.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", pixels.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        int n = body.length;
        out.write(new byte[]{(byte) (n >>> 24), (byte) (n >>> 16), (byte) (n >>> 8), (byte) n});
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(body);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }

    private static int[] rgb(String hex, int def) {
        int v;
        try {
            v = Integer.parseInt(hex.replace("#", ""), 16);
        } catch (RuntimeException e) {
            v = def;
        }
        return new int[]{v >> 16 & 0xff, v >> 8 & 0xff, v & 0xff};
    }

    /** A small DXF (R12 entities): the house outline and a label. */
    static byte[] dxf(String houseId, String fileId, String cadType) {
        StringBuilder s = new StringBuilder("0\nSECTION\n2\nENTITIES\n");
        double[][] pts = {{0, 0}, {6000, 0}, {6000, 4500}, {0, 4500}};
        for (int i = 0; i < 4; i++) {
            double[] a = pts[i], b = pts[(i + 1) % 4];
            s.append("0\nLINE\n8\nWALL\n10\n").append(a[0]).append("\n20\n").append(a[1]).append("\n30\n0.0\n11\n")
                    .append(b[0]).append("\n21\n").append(b[1]).append("\n31\n0.0\n");
        }
        s.append("0\nTEXT\n8\nTEXT\n10\n300.0\n20\n300.0\n30\n0.0\n40\n250.0\n1\nhouse ").append(houseId).append(" file ")
                .append(fileId).append(" ").append(cadType).append("\n0\nENDSEC\n0\nEOF\n");
        return s.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String guessType(String path) {
        String p = path.toLowerCase();
        return p.endsWith(".png") ? "image/png" : p.endsWith(".jpg") || p.endsWith(".jpeg") ? "image/jpeg"
                : p.endsWith(".zip") ? "application/zip" : p.endsWith(".dxf") ? "application/dxf" : "application/octet-stream";
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private final class Req {
        final String method;
        final String path;
        final Map<String, String> query = new HashMap<>();
        final Map<String, String> headers = new HashMap<>();
        final Map<String, Part> files = new HashMap<>();
        JsonObject body = new JsonObject();

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath() == null || ex.getRequestURI().getPath().isEmpty() ? "/" : ex.getRequestURI().getPath();
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }
            form(ex.getRequestURI().getRawQuery(), query);
            byte[] raw = read(ex.getRequestBody());
            String type = headers.containsKey("content-type") ? headers.get("content-type") : "";
            if (type.startsWith("multipart/")) {
                multipart(raw, type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"));
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                Map<String, String> f = new HashMap<>();
                form(new String(raw, StandardCharsets.UTF_8), f);
                for (Map.Entry<String, String> e : f.entrySet()) {
                    body.addProperty(e.getKey(), e.getValue());
                }
            } else if (raw.length > 0) {
                JsonElement e = parseLenient(new String(raw, StandardCharsets.UTF_8));
                if (e.isJsonObject()) {
                    body = e.getAsJsonObject();
                    // a request object passed through whole ({action, body, ...}) carries its body inside
                    if (body.has("action") && body.has("body") && body.get("body").isJsonObject()) {
                        body = body.getAsJsonObject("body");
                    }
                }
            }
            for (Map.Entry<String, String> q : query.entrySet()) {
                if (!body.has(q.getKey())) {
                    body.addProperty(q.getKey(), q.getValue());
                }
            }
        }

        String s(String key) {
            return str(body, key);
        }

        boolean bool(String key) {
            return "true".equals(s(key));
        }

        int num(String key) {
            try {
                return (int) Double.parseDouble(s(key));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        JsonObject obj(String key) {
            return body.has(key) && body.get(key).isJsonObject() ? body.getAsJsonObject(key) : new JsonObject();
        }

        JsonArray arr(String key) {
            return body.has(key) && body.get(key).isJsonArray() ? body.getAsJsonArray(key) : new JsonArray();
        }

        /** The tokens the request carries: header token, Authorization Bearer, body token. */
        List<String> tokenCandidates() {
            List<String> out = new ArrayList<>();
            String auth = headers.get("authorization");
            for (String t : new String[]{headers.get("token"), auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null, s("token")}) {
                if (t != null && !t.trim().isEmpty() && !"null".equals(t.trim())) {
                    out.add(t.trim());
                }
            }
            return out;
        }

        String token() {
            for (String t : tokenCandidates()) {
                if (tokens.containsKey(t)) {
                    return t;
                }
            }
            List<String> all = tokenCandidates();
            return all.isEmpty() ? "" : all.get(0);
        }

        User user() {
            String phone = tokens.get(token());
            return phone == null ? null : users.get(phone);
        }

        User me() {
            User u = user();
            if (u == null) {
                throw new Fail(401, "登录已失效，请重新登录", 401);
            }
            return u;
        }

        private void multipart(byte[] raw, String boundary) {
            byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int at = indexOf(raw, sep, 0);
            while (at >= 0) {
                int start = at + sep.length;
                if (start + 2 > raw.length || raw[start] == '-' && raw[start + 1] == '-') {
                    break;
                }
                int next = indexOf(raw, sep, start);
                if (next < 0) {
                    break;
                }
                int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                String head = new String(raw, start, headEnd - start, StandardCharsets.UTF_8);
                Part p = new Part();
                p.data = java.util.Arrays.copyOfRange(raw, headEnd + 4, Math.max(headEnd + 4, next - 2));
                for (String line : head.split("\r\n")) {
                    String l = line.toLowerCase();
                    if (l.startsWith("content-disposition")) {
                        p.name = line.replaceFirst("(?i).*\\bname=\"([^\"]*)\".*", "$1");
                        p.filename = line.matches("(?i).*filename=\"[^\"]*\".*") ? line.replaceFirst("(?i).*filename=\"([^\"]*)\".*", "$1") : null;
                    } else if (l.startsWith("content-type")) {
                        p.type = line.substring(line.indexOf(':') + 1).trim();
                    }
                }
                if (p.filename != null) {
                    files.put(p.name, p);
                } else if (p.name != null) {
                    body.addProperty(p.name, new String(p.data, StandardCharsets.UTF_8));
                }
                at = next;
            }
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
            String agent = String.valueOf(ex.getRequestHeaders().getFirst("User-Agent"));
            if (auth.startsWith("OSS ") || agent.startsWith("aliyun-sdk-android")) {
                oss.handle(ex);                                   // an OSS client whose endpoint has no /oss
                return;
            }
            Req r = new Req(ex);
            Object out;
            int code = 0, http = 200;
            String msg = "success";
            try {
                synchronized (this) {
                    if (data == null) {
                        data = loadData();
                    }
                    Action a = actions.get(r.path);
                    if (a != null) {
                        out = a.run(r);
                    } else if ("GET".equals(r.method) && (r.path.startsWith("/files/") || r.path.startsWith("/house/thumb/")
                            || r.path.startsWith("/house/dxf/"))) {
                        out = getFile(r);
                    } else if (tokens.containsKey(r.path.substring(1))) {   // IP + token: the cloud goods
                        out = cloudGoods(users.get(tokens.get(r.path.substring(1))));
                    } else {
                        throw new Fail(404, "未知的接口: " + r.path, 404);
                    }
                }
            } catch (Fail f) {
                out = null;
                code = f.code;
                http = f.http;
                msg = f.getMessage();
            }
            if (out instanceof Ok) {
                msg = ((Ok) out).msg;
                out = ((Ok) out).result;
            }
            System.out.println("[backend] " + r.method + " " + ex.getRequestURI() + " " + (r.body.size() > 0 ? abbreviate(r.body.toString()) + " " : "")
                    + "-> " + (out instanceof Raw ? ((Raw) out).status + " " + ((Raw) out).type : code + " " + msg));
            if (out instanceof Raw) {
                Raw raw = (Raw) out;
                send(ex, raw.status, raw.type, raw.data);
                return;
            }
            JsonObject env = new JsonObject();
            env.addProperty("errorCode", code);
            env.addProperty("errMsg", msg);
            env.addProperty("errorMessage", msg);
            env.add("result", out == null ? JsonNull.INSTANCE : out instanceof JsonElement ? (JsonElement) out : GSON.toJsonTree(out));
            send(ex, http, "application/json; charset=utf-8", env.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            JsonObject env = new JsonObject();
            env.addProperty("errorCode", 500);
            env.addProperty("errMsg", "服务器错误: " + e);
            env.addProperty("errorMessage", "服务器错误: " + e);
            env.add("result", JsonNull.INSTANCE);
            send(ex, 500, "application/json; charset=utf-8", env.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** data.json from the classpath or beside this source; "asset:x" values from the app's assets. */
    private JsonObject loadData() throws IOException {
        String text;
        try (InputStream in = BackendStandIn.class.getResourceAsStream("data.json")) {
            if (in != null) {
                text = new String(read(in), StandardCharsets.UTF_8);
            } else {
                File f = project("stubs/host/standin/backend/data.json");
                if (!f.isFile()) {
                    throw new IOException("data.json not found at " + f.getAbsolutePath() + " (set -Dhomedraw.project=<project dir>)");
                }
                text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            }
        }
        JsonObject d = JsonParser.parseString(text.replace("{base}", url())).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : new ArrayList<>(d.entrySet())) {
            if (e.getValue().isJsonPrimitive() && e.getValue().getAsString().startsWith("asset:")) {
                File f = project("src/main/assets/" + e.getValue().getAsString().substring(6));
                d.add(e.getKey(), f.isFile() ? JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8))
                        : e.getKey().equals("cities") ? new JsonObject() : new JsonArray());
            }
        }
        return d;
    }

    /** A file of the project: under homedraw.project, the working directory, or a folder above this class. */
    private static File project(String rel) {
        String root = System.getProperty("homedraw.project");
        if (root != null || new File(rel).exists()) {
            return new File(root != null ? root : ".", rel);
        }
        try {
            for (File d = new File(BackendStandIn.class.getProtectionDomain().getCodeSource().getLocation().toURI());
                 d != null; d = d.getParentFile()) {
                if (new File(d, rel).exists()) {
                    return new File(d, rel);
                }
            }
        } catch (Exception e) {
            // no code source: the working directory it is
        }
        return new File(rel);
    }

    private static String key(User u, String houseId, String kind) {
        return u.id() + "|" + houseId + "|" + kind;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static void setIf(JsonObject o, String key, String value) {
        if (value != null && !value.isEmpty()) {
            o.addProperty(key, value);
        }
    }

    private static String fmt(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    private static String abbreviate(String s) {
        return s.length() > 300 ? s.substring(0, 300) + "..." : s;
    }

    private static JsonElement parseLenient(String text) {
        try {
            JsonElement e = JsonParser.parseString(text);
            return e == null ? JsonNull.INSTANCE : e;
        } catch (RuntimeException e) {
            return new JsonPrimitive(text);
        }
    }

    private static void form(String raw, Map<String, String> out) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                out.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException | IllegalArgumentException e) {
                // skip a malformed pair
            }
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        if (head) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
        }
        ex.sendResponseHeaders(status, head ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (!head) {
                out.write(bytes);
            }
        }
    }
}
