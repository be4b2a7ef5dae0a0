/*
 * Stand-in for the VR layout service (Config.ALIBABA_VR_URL_1 = <server>/vr/algo, ALIBABA_VR_URL_2 =
 * <server>/vr/scene): scene ids, a room layout per panorama sent, build request ids and a scene URL
 * (a small page served at /vr/tour/<sceneId>). Mounted by BackendStandIn; data kept in memory.
 */
package standin.vr;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

public class VrStandIn implements HttpHandler {
    private final Supplier<String> base;
    private final AtomicInteger seq = new AtomicInteger();
    /** scene id -> rooms (image id -> layout) */
    private final Map<String, Map<String, JsonObject>> scenes = new LinkedHashMap<>();
    /** build request id -> scene id */
    private final Map<String, String> builds = new LinkedHashMap<>();

    /** @param base the server's own address, for the URLs it hands out */
    public VrStandIn(Supplier<String> base) {
        this.base = base;
    }

    public synchronized String newScene() {
        String id = "scene_" + seq.incrementAndGet();
        scenes.put(id, new LinkedHashMap<String, JsonObject>());
        return id;
    }

    /** A rectangular room for one panorama: layout (corner points in metres), openings, floor_texture. */
    public synchronized JsonObject layout(String sceneId, String imageId, String name) {
        int h = Math.abs((imageId + name).hashCode());
        double w = 3 + (h % 26) / 10.0, d = 2.5 + (h / 26 % 21) / 10.0;
        JsonObject room = new JsonObject();
        room.addProperty("id", imageId);
        room.addProperty("name", name);
        JsonArray layout = new JsonArray();
        for (double[] p : new double[][]{{0, 0}, {w, 0}, {w, d}, {0, d}}) {
            JsonArray pt = new JsonArray();
            pt.add(p[0]);
            pt.add(p[1]);
            layout.add(pt);
        }
        room.add("layout", layout);
        JsonArray openings = new JsonArray();
        JsonObject door = new JsonObject();
        door.addProperty("type", "door");
        door.addProperty("wall", 0);
        door.addProperty("offset", 0.3);
        door.addProperty("width", 0.9);
        door.addProperty("height", 2.1);
        openings.add(door);
        JsonObject window = new JsonObject();
        window.addProperty("type", "window");
        window.addProperty("wall", 2);
        window.addProperty("offset", 0.8);
        window.addProperty("width", 1.5);
        window.addProperty("height", 1.5);
        window.addProperty("sill", 0.9);
        openings.add(window);
        room.add("openings", openings);
        room.addProperty("floor_texture", base.get() + "/house/thumb/floor_" + imageId + "/256/256/c8a27a/a07850");
        if (sceneId != null && touch(sceneId)) {
            scenes.get(sceneId).put(imageId, room);
        }
        return room;
    }

    public synchronized String build(String sceneId) {
        String id = "vr_req_" + seq.incrementAndGet();
        builds.put(id, sceneId);
        return id;
    }

    public String sceneUrl(String sceneId) {
        return base.get() + "/vr/tour/" + sceneId;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/vr/tour/")) {
                String id = path.substring("/vr/tour/".length());
                send(ex, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>VR "
                        + esc(id) + "</title></head><body><h3>实景 " + esc(id) + "</h3><p>" + rooms(id) + " 个房间</p></body></html>"));
                return;
            }
            JsonObject req = parse(ex.getRequestBody());
            JsonObject data = req.has("data") && req.get("data").isJsonObject() ? req.getAsJsonObject("data") : new JsonObject();
            JsonObject reply = path.startsWith("/vr/scene") ? scene(data) : algo(req.has("type") ? req.get("type").getAsInt() : 0, data);
            System.out.println("[vr] " + path + " " + req + " -> " + reply.get("errCode").getAsString());
            send(ex, "application/json; charset=utf-8", reply.toString());
        } catch (RuntimeException e) {
            send(ex, "application/json; charset=utf-8", reply("InvalidParameter", e.toString(), null, null).toString());
        }
    }

    private synchronized JsonObject algo(int type, JsonObject data) {
        String scene = str(data, "scene_id");
        JsonObject algo = new JsonObject();
        switch (type) {
            case 1:
                algo.addProperty("scene_id", scene.isEmpty() ? scene = newScene() : scene);
                return reply("SUCCESS", "", null, algo);
            case 2:
                if (!touch(scene)) {
                    return reply("InvalidParameter", "scene_id为空", null, null);
                }
                JsonArray images = data.has("images") ? data.getAsJsonArray("images") : new JsonArray();
                JsonArray rooms = new JsonArray();
                for (JsonElement e : images) {
                    JsonObject img = e.getAsJsonObject();
                    rooms.add(layout(scene, str(img, "id"), str(img, "name")));
                }
                if (rooms.size() == 0) {
                    return reply("InvalidParameter", "images为空", null, null);
                }
                algo = rooms.get(0).getAsJsonObject().deepCopy();
                algo.addProperty("scene_id", scene);
                algo.add("rooms", rooms);
                return reply("SUCCESS", "", null, algo);
            case 3:
            case 4:
                touch(scene);
                algo.addProperty("scene_id", scene);
                return reply("SUCCESS", "", null, algo);
            case 5:
                if (!touch(scene)) {
                    return reply("InvalidParameter", "scene_id为空", null, null);
                }
                String id = build(scene);
                algo.addProperty("request_id", id);
                return reply("SUCCESS", "", id, algo);
            default:
                return reply("InvalidParameter", "未知的type: " + type, null, null);
        }
    }

    private synchronized JsonObject scene(JsonObject data) {
        String scene = str(data, "scene_id"), id = str(data, "requestId");
        if (!touch(scene)) {
            return reply("InvalidParameter", "scene_id为空", id, null);
        }
        JsonObject algo = new JsonObject();
        algo.addProperty("scene_id", scene);
        algo.addProperty("scene_url", sceneUrl(scene));
        return reply("SUCCESS", "", id, algo);
    }

    /** Scenes this run has not seen (ids the app kept from an earlier run) are taken as they are. */
    private boolean touch(String scene) {
        if (scene.isEmpty()) {
            return false;
        }
        if (!scenes.containsKey(scene)) {
            scenes.put(scene, new LinkedHashMap<String, JsonObject>());
        }
        return true;
    }

    private synchronized int rooms(String scene) {
        Map<String, JsonObject> rooms = scenes.get(scene);
        return rooms == null ? 0 : rooms.size();
    }

    /** The service's envelope; algoData travels as a JSON string with its quotes as &amp;quot;. */
    private static JsonObject reply(String code, String msg, String requestId, JsonObject algo) {
        JsonObject r = new JsonObject();
        r.addProperty("errCode", code);
        r.addProperty("errMsg", msg);
        r.addProperty("requestId", requestId != null ? requestId : "req_" + System.nanoTime());
        if (algo != null) {
            JsonObject data = new JsonObject();
            data.addProperty("algoData", algo.toString().replace("\"", "&quot;"));
            r.add("data", data);
        }
        return r;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static JsonObject parse(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        String text = new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
        JsonElement e = text.isEmpty() ? null : JsonParser.parseString(text);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static void send(HttpExchange ex, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
