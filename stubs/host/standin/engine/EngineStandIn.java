/*
 * Stand-in for the native survey engine libjalreza (the other side of MJSdk.nativeExecute and of
 * MJSdk.callMessageListener), which can't be had here. It keeps in memory the houses, their files
 * (survey and design) and the photos it is told about, answers each {ns, cmd} request the app sends
 * with the reply its callers read ({errorCode, errorMessage, result}), and sends the events they
 * wait for through MJSdk.callMessageListener, always later on the main looper, never inside Execute.
 * It has no drawing: a house's rooms come from the room counts it was created with, at plain sizes.
 * Requests carrying "action" and "body" (login, user update) it passes to the backend at the apiUrl
 * it was configured with. A config carrying an app key and signature it refuses: it can't check one.
 */
package standin.engine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.jalreza.lib.MJSdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class EngineStandIn {
    private static final String TAG = "EngineStandIn";
    private static final String TAG_SURVEY = "HOUSE_SURVEY";
    private static final String TAG_DESIGN = "HOUSE_DESIGN";
    private static final String EVENT_ADD_HOUSE = "event_add_house_complete";
    private static final String EVENT_CREATE_FILE = "event_create_file_complete";
    private static final String EVENT_CREATE_DESIGN = "event_create_design_complete";
    private static final String EVENT_SYNC_HOUSE = "event_sync_house_complete";
    private static final String EVENT_SYNC_PHOTOS = "event_sync_photo_list_complete";
    /** The event by which an open view reports what the user tapped in it (its opener monitors it). */
    private static final String EVENT_VIEW_TAP = "event_view_tap";

    private static EngineStandIn sInstance;

    public static synchronized EngineStandIn get() {
        if (sInstance == null) {
            sInstance = new EngineStandIn();
        }
        return sInstance;
    }

    private MJSdk mSdk;
    private String mApiUrl = "";
    private String mStoragePath = "";
    private String mToken = "";
    private String mPhone = "";
    private final Map<String, JSONObject> mHouses = new LinkedHashMap<String, JSONObject>();
    private final Map<String, JSONObject> mPhotos = new LinkedHashMap<String, JSONObject>();
    private String mRoutesConfig = "";
    /** Per house, the materials worked out in the calculate view: material id → specification. */
    private final Map<String, Map<String, String>> mCalculated = new LinkedHashMap<String, Map<String, String>>();
    private JSONObject mOpenHouse;
    /** Per house, the rooms shot for VR that the app handed to the photo view (option roomId). */
    private final Map<String, Set<String>> mVrRooms = new LinkedHashMap<String, Set<String>>();

    private EngineStandIn() {
    }

    /** Test hook: the circuit list last saved by set_routes_config (JSON), "" before any. */
    public synchronized String routesConfig() {
        return mRoutesConfig;
    }

    /**
     * Test hook for the engine's own UI, which draws nothing here: the user taps a panorama in the
     * open view, which reports it (-1204) with its OSS key and local file, at the top level (as the
     * archive and order screens read it) and in result (as the home tab reads it).
     */
    public synchronized void tapPanorama(String panoramaPhotoUrl, String panoramaPhoto) throws JSONException {
        JSONObject pano = new JSONObject().put("panoramaPhotoUrl", panoramaPhotoUrl).put("panoramaPhoto", panoramaPhoto);
        tap(new JSONObject(pano.toString()).put("errorCode", -1204).put("result", pano));
    }

    /** Test hook: the user taps shooting point seqNo on the open plan, which asks the app for its panorama (-1206). */
    public synchronized void tapShootingPoint(int seqNo) throws JSONException {
        tap(new JSONObject().put("errorCode", -1206).put("result", new JSONObject().put("seqNo", seqNo).put("x", 0).put("y", 0)));
    }

    /** Test hook: the user leaves the open VR scene view with a camera in every room, which hands the app its scene (-1207). */
    public synchronized void finishVrScene() throws JSONException {
        JSONObject output = new JSONObject().put("houseId", mOpenHouse != null ? mOpenHouse.getString("_id") : "");
        tap(new JSONObject().put("errorCode", -1207).put("result", new JSONObject().put("runFileId", "").put("isFull", true).put("output", output)));
    }

    private void tap(JSONObject what) throws JSONException {
        JSONObject ident = mOpenHouse != null ? identifer(mOpenHouse) : new JSONObject();
        send(event(EVENT_VIEW_TAP, ident, 0, "").put("exceptionError", what.put("errorMessage", "ok")));
    }

    void attach(MJSdk sdk) {
        mSdk = sdk;
    }

    public synchronized String execute(String json) {
        try {
            JSONObject req = new JSONObject(json);
            String ns = req.optString("ns");
            String cmd = req.optString("cmd");
            if (ns.equals("user") && cmd.equals("login")) {
                return login(req);
            }
            if (ns.equals("circuit") && (cmd.equals("get_circuit_consumablesList") || cmd.equals("circuit_data_generate_project"))) {
                return circuit(cmd, req);
            }
            if (req.has("action") && req.has("body")) {
                return proxy(req.optString("action"), req.optJSONObject("body"));
            }
            if (ns.equals("user")) {
                return user(cmd, req);
            } else if (ns.equals("house")) {
                return house(cmd, req);
            } else if (ns.equals("image")) {
                return image(cmd, req);
            } else if (ns.equals("circuit") && cmd.equals("set_routes_config")) {
                mRoutesConfig = req.optString("config");
                return ok(null);
            } else if (ns.equals("freedom") && cmd.equals("brush_the_machine")) {
                return ok(new JSONObject());
            }
            Log.w(TAG, "no handler, answered ok: " + json);
            return ok(null);
        } catch (JSONException e) {
            return reply(1, "请求格式错误：" + e.getMessage(), null);
        }
    }

    // ---------------------------------------------------------------- user

    private String user(String cmd, JSONObject req) throws JSONException {
        if (cmd.equals("config")) {
            // The stand-in has no key list, so a request it would have to authenticate is refused.
            if (!req.optString("appKey").isEmpty() && !req.optString("sign").isEmpty()) {
                return reply(1003, "无法校验 appKey 签名", null);
            }
            if (!req.optString("apiUrl").isEmpty()) {
                mApiUrl = trimSlash(req.optString("apiUrl"));
            }
            if (!req.optString("storagePath").isEmpty()) {
                mStoragePath = req.optString("storagePath");
            }
            if (!req.optString("token").isEmpty()) {
                mToken = req.optString("token");
                mPhone = req.optString("phone", mPhone);
            }
            return ok(null);
        } else if (cmd.equals("wxLogin")) {
            // The app logged in by itself and hands the engine its session.
            if (!req.optString("token").isEmpty()) {
                mToken = req.optString("token");
                mPhone = req.optString("phone");
            }
            return ok(null);
        } else if (cmd.equals("exempt_login")) {
            return exemptLogin();
        } else if (cmd.equals("get_token")) {
            if (mToken.isEmpty()) {
                return reply(1001, "未登录", null);
            }
            return ok(new JSONObject().put("token", mToken).put("userId", mPhone).put("phone", mPhone));
        } else if (cmd.equals("logout") || cmd.equals("user_unsubscribe")) {
            mToken = "";
            mPhone = "";
            return ok(null);
        } else if (cmd.equals("authentication") || cmd.equals("auth")) {
            return reply(1004, "无法连接外部认证服务", null);
        }
        return ok(null);
    }

    /**
     * The three login shapes: with action and body (SMS code login), with phone and password at the
     * top (password login, or the login right after registering). All go to the backend's action.
     */
    private String login(JSONObject req) throws JSONException {
        String action = req.optString("action");
        JSONObject body = req.optJSONObject("body") != null ? req.optJSONObject("body") : new JSONObject();
        if (body.optString("phone").isEmpty() && !req.optString("phone").isEmpty()) {
            body.put("phone", req.optString("phone"));
        }
        if (!body.has("password") && !req.optString("password").isEmpty()) {
            body.put("password", req.optString("password"));
        }
        if (!body.has("packageName") && req.has("packageName")) {
            body.put("packageName", req.optString("packageName"));
        }
        JSONObject resp = post(action.isEmpty() ? "/user/login" : action, body, false);
        if (resp == null) {
            return reply(1002, "无法连接服务器", null);
        }
        int code = resp.optInt("errorCode");
        if (code != 0) {
            return reply(code, message(resp), null);
        }
        Object result = resp.opt("result");
        String token = result instanceof JSONObject ? ((JSONObject) result).optString("token")
                : result instanceof String ? (String) result : "";
        if (token.isEmpty()) {
            return reply(1005, "服务器没有返回 token", null);
        }
        mToken = token;
        mPhone = body.optString("phone");
        JSONObject out = result instanceof JSONObject ? (JSONObject) result : new JSONObject().put("token", token);
        return ok(out);
    }

    /** The stored session is valid only while the backend still knows its token. */
    private String exemptLogin() throws JSONException {
        if (mToken.isEmpty()) {
            return reply(1001, "未登录", null);
        }
        JSONObject resp = post("/user/exempt_login", new JSONObject().put("token", mToken), true);
        if (resp == null) {
            return reply(1002, "无法连接服务器", null);
        }
        if (resp.optInt("errorCode") != 0) {
            mToken = "";
            return reply(resp.optInt("errorCode"), message(resp), null);
        }
        return ok(new JSONObject().put("token", mToken).put("phone", mPhone));
    }

    private String proxy(String action, JSONObject body) throws JSONException {
        if (body == null) {
            body = new JSONObject();
        }
        JSONObject resp = post(action, body, true);
        if (resp == null) {
            return reply(1002, "无法连接服务器", null);
        }
        return reply(resp.optInt("errorCode"), message(resp), resp.opt("result"));
    }

    /** POSTs JSON to the configured backend; null when it can't be reached or answers no JSON. */
    private JSONObject post(String action, JSONObject body, boolean withToken) {
        if (mApiUrl.isEmpty() && !action.startsWith("http")) {
            Log.w(TAG, "no apiUrl configured for " + action);
            return null;
        }
        if (withToken && !mToken.isEmpty() && !body.has("token")) {
            try {
                body.put("token", mToken);
            } catch (JSONException ignored) {
            }
        }
        HttpURLConnection c = null;
        try {
            c = (HttpURLConnection) new URL(action.startsWith("http") ? action : mApiUrl + action).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setConnectTimeout(5000);
            c.setReadTimeout(20000);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            if (withToken && !mToken.isEmpty()) {
                c.setRequestProperty("token", mToken);
                c.setRequestProperty("Authorization", "Bearer " + mToken);
            }
            OutputStream out = c.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            InputStream in = c.getResponseCode() >= 400 ? c.getErrorStream() : c.getInputStream();
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            copy(in, buf);
            return new JSONObject(buf.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            Log.w(TAG, "backend " + action + ": " + e);
            return null;
        } finally {
            if (c != null) {
                c.disconnect();
            }
        }
    }

    private static String message(JSONObject resp) {
        String msg = resp.optString("errorMessage");
        return msg.isEmpty() ? resp.optString("errMsg") : msg;
    }

    // ---------------------------------------------------------------- house

    private String house(String cmd, JSONObject req) throws JSONException {
        if (cmd.equals("create_house")) {
            return createHouse(req);
        } else if (cmd.equals("create_file") || cmd.equals("create_design")) {
            return createFile(cmd, req);
        } else if (cmd.equals("open_house") || cmd.equals("open_design") || cmd.equals("open_automate_circuit")
                || cmd.equals("open_overall_page")) {
            return openHouse(req);
        } else if (cmd.equals("close_house")) {
            send(new JSONObject().put("cmd", "back_home").put("params", new JSONObject()));
            send(new JSONObject().put("cmd", "close_house").put("status", "finished"));
            return ok(null);
        } else if (cmd.equals("query_my_house_list")) {
            JSONArray houses = new JSONArray();
            List<JSONObject> all = new ArrayList<JSONObject>(mHouses.values());
            for (int i = all.size() - 1; i >= 0; i--) {
                houses.put(houseView(all.get(i)));
            }
            return ok(new JSONObject().put("houses", houses));
        } else if (cmd.equals("query_my_houses")) {
            // Houses shared to this user live on the server; the engine has none of its own.
            return ok(new JSONObject().put("houses", new JSONArray()));
        } else if (cmd.equals("manual_sync_list")) {
            String done = req.optString("async_cmd", "event_sync_house_list_complete");
            for (JSONObject h : mHouses.values()) {
                h.put("need_sync", 0);
            }
            send(event(done, new JSONObject(), 0, "ok"));
            return ok(new JSONObject().put("waitEvent", done));
        } else if (cmd.equals("house_delete_base_info_record")) {
            return ok(null);
        } else if (cmd.equals("query_calculate_data") && req.optString("materialId").isEmpty()) {
            // With no material named: the materials the free calculator offers.
            return ok(new JSONObject().put("materials", new JSONArray(CATALOGUE)));
        } else if (cmd.equals("choose_specification_complete")) {
            // Chosen in the calculate view: the material is kept, with it, for the house open there.
            if (mOpenHouse == null) {
                return reply(1, "没有打开的房屋", null);
            }
            calculated(mOpenHouse).put(req.optString("materialId"), req.optString("specification"));
            return ok(null);
        } else if (cmd.equals("query_calculate_data")) {
            // The specifications (mm) a material can be laid in; the stand-in offers the same few for any.
            return ok(new JSONObject().put("materialId", req.optString("materialId"))
                    .put("specifications", new JSONArray().put("600*600").put("800*800").put("1200*200")));
        }

        JSONObject house = findHouse(req);
        if (house == null) {
            return reply(1, "房屋不存在", null);
        }
        String id = house.getString("_id");
        JSONObject ident = identifer(house);
        if (cmd.equals("delete_house")) {
            mHouses.remove(id);
            Iterator<JSONObject> it = mPhotos.values().iterator();
            while (it.hasNext()) {
                if (id.equals(it.next().optString("houseId"))) {
                    it.remove();
                }
            }
            return ok(null);
        } else if (cmd.equals("modify_house")) {
            JSONObject data = req.optJSONObject("data");
            if (data == null) {
                // The rename shape: {id, village, buildingNo}.
                data = new JSONObject();
                copyKeys(req, data, "village", "buildingNo");
            }
            Iterator<String> keys = data.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                if (k.equals("memoInfo") && data.optJSONObject(k) != null) {
                    copyKeys(data.getJSONObject(k), house.getJSONObject("memoInfo"));
                } else if (!k.equals("_id") && !k.equals("files") && !k.equals("rooms")) {
                    house.put(k, data.get(k));
                }
            }
            touch(house);
            return ok(null);
        } else if (cmd.equals("query_house_info")) {
            JSONArray files = new JSONArray();
            JSONArray all = house.getJSONArray("files");
            for (int i = 0; i < all.length(); i++) {
                files.put(fileView(all.getJSONObject(i)));
            }
            return ok(new JSONObject().put("files", files).put("info", baseInfo(house)));
        } else if (cmd.equals("query_house_base_info")) {
            return ok(baseInfo(house));
        } else if (cmd.equals("house_record_whole_info")) {
            // Its reader takes the files and identifer from the top level, not from result.
            JSONObject out = new JSONObject(ok(null));
            JSONArray files = new JSONArray();
            JSONArray all = house.getJSONArray("files");
            for (int i = 0; i < all.length(); i++) {
                JSONObject f = all.getJSONObject(i);
                files.put(new JSONObject().put("_id", f.get("_id")).put("tag", f.get("tag")).put("name", f.opt("name")));
            }
            return out.put("files", files).put("identifer", ident).toString();
        }

        JSONObject file = findFile(house, req.optString("fileId"));
        if (cmd.equals("get_vr_camera_position")) {
            Set<String> ids = mVrRooms.containsKey(id) ? mVrRooms.get(id) : new LinkedHashSet<String>();
            return ok(new JSONObject().put("vrRoomIds", String.join(",", ids)));
        } else if (cmd.equals("calculate_package_by_material")) {
            return ok(new JSONObject().put("calculations", calculate(file != null ? file.getJSONArray("rooms")
                    : house.getJSONArray("rooms"), req.optJSONArray("calculations"))));
        } else if (cmd.equals("query_material_amount_with_material_id")) {
            return ok(new JSONObject().put("materials", amounts(id, file != null ? file.getJSONArray("rooms")
                    : house.getJSONArray("rooms"), req.optString("materialId"))));
        } else if (cmd.equals("del_material_calculate")) {
            return calculated(house).remove(req.optString("materialId")) != null ? ok(null) : reply(3, "没有该材料的计算记录", null);
        } else if (cmd.equals("arealist") || cmd.equals("layoutList")) {
            JSONArray rooms = file != null ? file.getJSONArray("rooms") : house.getJSONArray("rooms");
            JSONObject out = new JSONObject().put(cmd.equals("arealist") ? "areaList" : "layoutList", areaList(rooms));
            return ok(cmd.equals("arealist") ? openings(out, rooms) : out);
        } else if (cmd.equals("delete_house_file") || cmd.equals("rename_design_file")) {
            if (file == null) {
                return reply(2, "文件不存在", null);
            }
            if (cmd.equals("rename_design_file")) {
                file.put("name", req.optString("name"));
                file.put("updatedAt", now());
            } else {
                JSONArray kept = new JSONArray();
                JSONArray all = house.getJSONArray("files");
                for (int i = 0; i < all.length(); i++) {
                    if (all.getJSONObject(i) != file) {
                        kept.put(all.getJSONObject(i));
                    }
                }
                house.put("files", kept);
            }
            touch(house);
            return ok(null);
        } else if (cmd.equals("manual_sync_house_file") || cmd.equals("manual_sync_house_file_2")) {
            String done = req.optString("async_cmd", EVENT_SYNC_HOUSE);
            house.put("need_sync", 0);
            send(event("event_begin_sync_house", ident, 0, "ok"));
            send(event(done, ident, 0, "ok"));
            return ok(new JSONObject().put("waitEvent", done));
        } else if (cmd.equals("manual_force_upload_file")) {
            // Its listener hears no events, so the upload is answered as done at once.
            house.put("need_sync", 0);
            return ok(null);
        } else if (cmd.equals("get_file_sync_state")) {
            boolean need = house.optInt("need_sync") != 0;
            if (req.optBoolean("allowTestPhoto")) {
                for (JSONObject p : mPhotos.values()) {
                    need |= id.equals(p.optString("houseId")) && p.optBoolean("needUpload");
                }
            }
            return ok(new JSONObject().put("needSync", need));
        }
        Log.w(TAG, "no handler, answered ok: house/" + cmd);
        return ok(null);
    }

    /**
     * Creates a house (or finds the one named by identifer), with its survey file unless told not to,
     * copying a template house's rooms when copyFrom names one. The app learns the id from
     * created_house_info and from the end event.
     */
    private String createHouse(JSONObject req) throws JSONException {
        JSONObject base = req.optJSONObject("baseInfo") != null ? req.optJSONObject("baseInfo") : new JSONObject();
        JSONObject from = null;
        JSONObject copyFrom = req.optJSONObject("copyFrom");
        if (copyFrom != null && !(copyFrom.optString("_id") + copyFrom.optString("contractNo")).isEmpty()) {
            from = findHouse(new JSONObject().put("identifer", copyFrom));
            if (from == null) {
                return reply(1, "复制的房屋不存在", null);
            }
        }
        JSONObject house = findHouse(req);
        if (house == null) {
            JSONObject ident = req.optJSONObject("identifer");
            String id = ident != null && !ident.optString("_id").isEmpty() ? ident.optString("_id") : newId();
            house = new JSONObject();
            house.put("_id", id).put("localId", id);
            if (ident != null && !ident.optString("contractNo").isEmpty()) {
                house.put("contractNo", ident.optString("contractNo"));
            }
            for (String k : new String[]{"village", "buildingNo", "beddingRooms", "livingRooms", "washingRooms"}) {
                Object v = base.has(k) ? base.get(k) : from != null ? from.opt(k) : null;
                house.put(k, v != null ? v : k.endsWith("Rooms") ? (Object) 0 : "");
            }
            copyKeys(base, house, "employeeNo", "latitude", "longitude");
            long ms = System.currentTimeMillis();
            house.put("createdAt", now()).put("updatedAt", now()).put("createdTime", ms);
            house.put("thumbUrl", mApiUrl + "/house/thumb/" + id + "/164/128/185386/F5F5F5");
            house.put("userPhone", mPhone).put("need_sync", 1).put("memoInfo", new JSONObject());
            JSONObject fromSurvey = from != null ? findFile(from, TAG_SURVEY) : null;
            house.put("rooms", fromSurvey != null ? copyRooms(fromSurvey.getJSONArray("rooms"), req.optBoolean("cleanMeasurement"))
                    : rooms(house.optInt("beddingRooms"), house.optInt("livingRooms"), house.optInt("washingRooms")));
            house.put("files", new JSONArray());
            mHouses.put(id, house);
        }
        if (req.optBoolean("fileNeedCreated", true) && findFile(house, TAG_SURVEY) == null) {
            addFile(house, TAG_SURVEY, house.optString("village") + house.optString("buildingNo"), house.getJSONArray("rooms"));
        }
        send(new JSONObject().put("cmd", "created_house_info").put("params", new JSONObject().put("houseInfo", houseView(house))));
        send(event(EVENT_ADD_HOUSE, identifer(house), 0, "ok"));
        return ok(new JSONObject().put("endEvent", EVENT_ADD_HOUSE));
    }

    /** create_design (a design file, copied from copyFrom's file or the survey) and create_file. */
    private String createFile(String cmd, JSONObject req) throws JSONException {
        JSONObject house = findHouse(req);
        if (house == null) {
            return reply(1, "房屋不存在", null);
        }
        JSONObject file;
        String done;
        if (cmd.equals("create_design")) {
            JSONObject src = findFile(house, req.optString("copyFrom"));
            if (src == null) {
                src = findFile(house, TAG_SURVEY);
            }
            String name = req.optString("name");
            file = addFile(house, TAG_DESIGN, name.isEmpty() ? "设计方案" : name,
                    src != null ? src.getJSONArray("rooms") : house.getJSONArray("rooms"));
            done = EVENT_CREATE_DESIGN;
        } else {
            JSONObject info;
            try {
                info = new JSONObject(req.optString("fileInfo"));
            } catch (JSONException e) {
                info = new JSONObject();
            }
            file = addFile(house, info.optString("tag", "HOUSE_ROOM"), info.optString("name", "文件"), house.getJSONArray("rooms"));
            String id = file.getString("_id");
            copyKeys(info, file);
            file.put("_id", id).put("houseId", house.getString("_id"));
            done = EVENT_CREATE_FILE;
        }
        send(event(done, identifer(house), 0, "ok").put("fileId", file.getString("_id")));
        return ok(new JSONObject().put("endEvent", done).put("fileId", file.getString("_id")));
    }

    private String openHouse(JSONObject req) throws JSONException {
        JSONObject house = findHouse(req);
        if (house == null) {
            return reply(1, "房屋不存在", null);
        }
        String text = req.optString("option");
        JSONObject option = text.startsWith("{") ? new JSONObject(text) : new JSONObject();
        if (!option.optString("roomId").isEmpty()) {
            // A room the app shot for VR (its photoParameter), placed in the photo view.
            mVrRooms.computeIfAbsent(house.getString("_id"), k -> new LinkedHashSet<String>()).add(option.getString("roomId"));
        }
        if (!option.optString("projectId").isEmpty()) {
            // A layout proposal chosen in the app: the house's design takes it (made from the survey if it has none).
            JSONObject chosen = null;
            JSONArray all = proposals(house.getJSONArray("rooms"), "");
            for (int i = 0; i < all.length(); i++) {
                chosen = option.getString("projectId").equals(all.getJSONObject(i).getString("projectId")) ? all.getJSONObject(i) : chosen;
            }
            if (chosen == null) {
                return reply(4, "布局方案不存在", null);
            }
            JSONObject design = findFile(house, TAG_DESIGN);
            (design != null ? design : addFile(house, TAG_DESIGN, "设计方案", house.getJSONArray("rooms"))).put("project", chosen.getString("name"));
        }
        String fileId = req.optString("fileId");
        if (!fileId.isEmpty() && findFile(house, fileId) == null) {
            if (!fileId.equals(TAG_SURVEY)) {
                return reply(2, "文件不存在", null);
            }
            // A house made without its survey file gets one when the survey is first opened.
            addFile(house, TAG_SURVEY, house.optString("village") + house.optString("buildingNo"), house.getJSONArray("rooms"));
        }
        mOpenHouse = house;
        if (!req.optString("materialId").isEmpty()) {
            // The calculate view on a material first asks the app for its specification (-1100).
            send(event("event_choose_specification", identifer(house), -1100, "选择规格"));
            return ok(new JSONObject().put("monitorEvent", new JSONArray().put("event_choose_specification")));
        }
        if (req.optString("view").equals("survey_thumbImage")) {
            // The colour-plan view hands back the plan it drew (-1209 with its path).
            send(event("event_caitu", identifer(house), -1209, "彩图").put("exceptionError",
                    new JSONObject().put("errorCode", -1209).put("result", new JSONObject().put("path", colourPlan(house)))));
            return ok(new JSONObject().put("monitorEvent", new JSONArray().put("event_caitu")));
        }
        return ok(new JSONObject().put("monitorEvent", new JSONArray().put(EVENT_VIEW_TAP)));
    }

    /** A plain picture of the house's rooms, one coloured block each, saved as PNG. */
    private String colourPlan(JSONObject house) throws JSONException {
        JSONArray rooms = house.getJSONArray("rooms");
        Bitmap plan = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(plan);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        for (int i = 0; i < rooms.length(); i++) {
            paint.setColor(Color.HSVToColor(new float[]{i * 360f / rooms.length(), 0.4f, 0.95f}));
            canvas.drawRect(10 + i * 380f / rooms.length(), 10, 8 + (i + 1) * 380f / rooms.length(), 290, paint);
        }
        File file = new File(mStoragePath.isEmpty() ? System.getProperty("java.io.tmpdir") : mStoragePath,
                "caitu_" + house.getString("_id") + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            plan.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.w("EngineStandIn", "colour plan not saved", e);
        }
        return file.getPath();
    }

    /**
     * The plumbing and wiring materials of a house ({eletric, water: {fucai, zhucai: [{name, items}]},
     * other: [items]}, items {spec, count, unit}), reckoned from its rooms: 2.5 m² of wire and 1 m of
     * conduit per metre of wall, water pipe for the kitchen and bathrooms, four boxes a room; or the
     * layout proposals (projectList).
     */
    private String circuit(String cmd, JSONObject req) throws JSONException {
        JSONObject house = findHouse(req);
        if (house == null) {
            return reply(1, "房屋不存在", null);
        }
        JSONObject file = findFile(house, req.optString("fileId"));
        JSONArray rooms = file != null ? file.getJSONArray("rooms") : house.getJSONArray("rooms");
        if (cmd.equals("circuit_data_generate_project")) {
            return ok(new JSONObject().put("projectList", proposals(rooms, req.optString("layoutType"))));
        }
        double round = 0;
        int wet = 0;
        for (int i = 0; i < rooms.length(); i++) {
            JSONObject r = rooms.getJSONObject(i);
            round += 2 * (r.optInt("width") + r.optInt("depth")) / 1000.0;
            wet += r.optString("name").startsWith("卫生间") || r.optString("name").startsWith("厨房") ? 1 : 0;
        }
        JSONObject eletric = new JSONObject()
                .put("zhucai", new JSONArray().put(group("电线", item("BV2.5", round * 2.5, "m"), item("BV4", round, "m"))))
                .put("fucai", new JSONArray().put(group("线管", item("PVC Φ20", round, "m"))));
        JSONObject water = new JSONObject()
                .put("zhucai", new JSONArray().put(group("水管", item("PPR Φ25", wet * 8, "m"))))
                .put("fucai", new JSONArray().put(group("管件", item("弯头 Φ25", wet * 6, "个"))));
        return ok(new JSONObject().put("eletric", eletric).put("water", water)
                .put("other", new JSONArray().put(item("开关插座底盒", rooms.length() * 4, "个"))));
    }

    /** The layout proposals for some rooms: one for each room the distribution box could go in. */
    private static JSONArray proposals(JSONArray rooms, String layoutType) throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = 0; i < rooms.length(); i++) {
            JSONObject r = rooms.getJSONObject(i);
            list.put(new JSONObject().put("projectId", "project_" + r.optInt("seqNo")).put("name", "配电箱设在" + r.optString("name"))
                    .put("layoutType", layoutType));
        }
        return list;
    }

    private static JSONObject group(String name, JSONObject... items) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject i : items) {
            list.put(i);
        }
        return new JSONObject().put("name", name).put("items", list);
    }

    private static JSONObject item(String spec, double count, String unit) throws JSONException {
        return new JSONObject().put("spec", spec).put("count", Double.parseDouble(fmt(count))).put("unit", unit);
    }

    /** The materials of the free calculator (JiaMaterialCalculate): id, name, icon, specifications. */
    private static final String CATALOGUE = "[{\"_id\":\"f1a1c0de0000000000000001\",\"name\":\"地砖\",\"icon\":\"\","
            + "\"specifications\":[\"600*600\",\"800*800\"]},{\"_id\":\"f1a1c0de0000000000000002\",\"name\":\"木地板\","
            + "\"icon\":\"\",\"specifications\":[\"1200*200\",\"900*150\"]},{\"_id\":\"f1a1c0de0000000000000003\","
            + "\"name\":\"乳胶漆\",\"icon\":\"\",\"specifications\":[\"5L\",\"18L\"]}]";

    private Map<String, String> calculated(JSONObject house) throws JSONException {
        String id = house.getString("_id");
        if (!mCalculated.containsKey(id)) {
            mCalculated.put(id, new LinkedHashMap<String, String>());
        }
        return mCalculated.get(id);
    }

    /** The house's calculated materials (or the one named), each with its amount per room. */
    private JSONArray amounts(String houseId, JSONArray rooms, String only) throws JSONException {
        JSONArray out = new JSONArray();
        JSONArray catalogue = new JSONArray(CATALOGUE);
        Map<String, String> done = mCalculated.containsKey(houseId) ? mCalculated.get(houseId) : new LinkedHashMap<String, String>();
        for (int i = 0; i < catalogue.length(); i++) {
            JSONObject m = catalogue.getJSONObject(i);
            String spec = done.get(m.getString("_id"));
            if (spec == null || !only.isEmpty() && !only.equals(m.getString("_id"))) {
                continue;
            }
            JSONArray calcs = new JSONArray();
            for (int j = 0; j < rooms.length(); j++) {
                JSONObject r = rooms.getJSONObject(j);
                calcs.put(new JSONObject().put("roomSeqNo", r.optInt("seqNo")).put("roomName", r.optString("name")).put("materials",
                        new JSONArray().put(new JSONObject().put("materialId", m.get("_id")).put("specification", spec))));
            }
            JSONArray worked = calculate(rooms, calcs), children = new JSONArray();
            for (int j = 0; j < worked.length(); j++) {
                JSONObject a = worked.getJSONObject(j).getJSONArray("materials").getJSONObject(0);
                JSONObject r = rooms.getJSONObject(j);
                children.put(new JSONObject().put("name", r.optString("name")).put("area", r.optInt("width") * r.optInt("depth") / 1e6)
                        .put("amount", a.get("amount")).put("unit", a.get("unit")).put("specification", spec));
            }
            out.put(m.put("specification", spec).put("materialAmountList", children));
        }
        return out;
    }

    // ---------------------------------------------------------------- image

    private String image(String cmd, JSONObject req) throws JSONException {
        if (cmd.equals("query_photo_list")) {
            JSONObject cond = req.optJSONObject("cond") != null ? req.optJSONObject("cond") : new JSONObject();
            JSONArray photos = new JSONArray();
            for (JSONObject p : mPhotos.values()) {
                if (matches(p, cond, "houseId") && matches(p, cond, "elementIdentifer") && matches(p, cond, "contractNo")
                        && p.optString("photoType").equals(req.optString("photoType", "photo"))) {
                    photos.put(p);
                }
            }
            return ok(new JSONObject().put("photos", photos));
        } else if (cmd.equals("create_photo")) {
            JSONObject cond = req.optJSONObject("cond") != null ? req.optJSONObject("cond") : new JSONObject();
            JSONObject info = req.optJSONObject("photoInfo") != null ? req.optJSONObject("photoInfo") : new JSONObject();
            JSONObject p = addPhoto(req.optString("photoType", "photo"), req.optString("tempImageUrl"), info.optString("name"),
                    info.opt("notes"));
            copyKeys(cond, p, "houseId", "elementIdentifer", "contractNo");
            return ok(new JSONObject().put("_id", p.get("_id")).put("catchePath", p.get("catchePath")));
        } else if (cmd.equals("change_photo_notes")) {
            JSONObject p = mPhotos.get(req.optString("_id"));
            if (p == null) {
                return reply(3, "照片不存在", null);
            }
            if (req.optJSONObject("info") != null && req.getJSONObject("info").has("name")) {
                p.put("name", req.getJSONObject("info").optString("name"));
            }
            setNotes(p, req.opt("notes"));
            return ok(null);
        } else if (cmd.equals("delete_photo")) {
            return mPhotos.remove(req.optString("_id")) != null ? ok(null) : reply(3, "照片不存在", null);
        } else if (cmd.equals("repair_photo_info")) {
            // Rebuilds a photo's record from the info kept beside its file.
            String photoId = req.optString("photoId");
            JSONObject p = mPhotos.get(photoId);
            if (p == null) {
                p = addPhoto(req.optString("photoType", "photo"), "", "", null);
                mPhotos.remove(p.getString("_id"));
                mPhotos.put(photoId, p);
            }
            try {
                copyKeys(new JSONObject(req.optString("photoInfo")), p);
            } catch (JSONException ignored) {
            }
            p.put("_id", photoId);
            if (req.optJSONObject("cond") != null) {
                copyKeys(req.getJSONObject("cond"), p, "houseId", "elementIdentifer", "contractNo");
            }
            return ok(null);
        } else if (cmd.equals("uploadNeedSyncItem") || cmd.equals("forceUploadItem")) {
            String done = req.optString("async_cmd", EVENT_SYNC_PHOTOS);
            String element = req.optString("elementIdentifer");
            for (JSONObject p : mPhotos.values()) {
                if (element.isEmpty() || element.equals(p.optString("elementIdentifer"))) {
                    p.put("needUpload", false);
                }
            }
            JSONObject ident = req.optJSONObject("identifer") != null ? req.optJSONObject("identifer") : new JSONObject();
            send(event(done, ident, 0, "ok"));
            return ok(new JSONObject().put("waitEvent", done));
        } else if (cmd.equals("new_photo_mark_save")) {
            JSONObject mark = req.optJSONObject("markInfo") != null ? req.optJSONObject("markInfo") : new JSONObject();
            JSONObject p = addPhoto("mark", req.optString("tempImageUrl"), mark.optString("name"), mark.opt("notes"));
            if (req.optJSONObject("normalInfo") != null) {
                p.put("normalInfo", req.getJSONObject("normalInfo"));
            }
            return ok(new JSONObject().put("photoId", p.get("_id")));
        } else if (cmd.equals("change_photo_mark_save") || cmd.equals("delete_photo_mark")) {
            JSONObject mark = req.optJSONObject("markInfo") != null ? req.optJSONObject("markInfo") : new JSONObject();
            String photoId = mark.optString("photoId");
            if (cmd.equals("delete_photo_mark")) {
                return mPhotos.remove(photoId) != null ? ok(null) : reply(3, "照片不存在", null);
            }
            JSONObject p = mPhotos.get(photoId);
            if (p == null) {
                return reply(3, "照片不存在", null);
            }
            setNotes(p, mark.opt("notes"));
            return ok(null);
        } else if (cmd.equals("change_mark_photo_id")) {
            JSONObject data = req.optJSONObject("data");
            JSONObject p = data != null ? mPhotos.get(data.optString("id")) : null;
            if (p != null) {
                p.put("normalInfo", data);
            }
            return ok(null);
        } else if (cmd.equals("get_mark_catche_path") || cmd.equals("load_mark_photo_file")) {
            JSONObject p = mPhotos.get(req.optString("photoId"));
            if (p == null) {
                return reply(3, "照片不存在", new JSONObject().put("errorCode", 3));
            }
            if (cmd.equals("load_mark_photo_file")) {
                send(new JSONObject().put("ns", "file").put("cmd", "file_is_ready")
                        .put("data", new JSONObject().put("storagePath", p.optString("catchePath"))));
            }
            return ok(new JSONObject().put("errorCode", 0).put("catchePath", p.optString("catchePath")));
        }
        // loadImageFinished and the rest need no answer.
        return ok(null);
    }

    private JSONObject addPhoto(String type, String tempPath, String name, Object notes) throws JSONException {
        String id = newId();
        JSONObject p = new JSONObject();
        p.put("_id", id).put("photoType", type).put("name", name);
        p.put("catchePath", keepImage(id, tempPath)).put("url", "");
        p.put("createdAt", now()).put("updatedAt", now()).put("create_time", System.currentTimeMillis() / 1000.0);
        p.put("needUpload", true).put("opType", "add");
        setNotes(p, notes);
        mPhotos.put(id, p);
        return p;
    }

    /** Notes arrive as an array or as its JSON text; the photo keeps both forms. */
    private static void setNotes(JSONObject p, Object notes) throws JSONException {
        JSONArray arr = notes instanceof JSONArray ? (JSONArray) notes : null;
        if (notes instanceof String) {
            try {
                arr = new JSONArray((String) notes);
            } catch (JSONException e) {
                arr = null;
            }
        }
        if (arr == null) {
            arr = p.optJSONArray("notes") != null ? p.optJSONArray("notes") : new JSONArray();
        }
        p.put("notes", arr).put("sNotesStr", arr.toString()).put("updatedAt", now());
    }

    /** Copies a picked or shot image into the engine's storage, as the engine caches its photos. */
    private String keepImage(String id, String tempPath) {
        String path = tempPath.startsWith("file://") ? tempPath.substring(7) : tempPath;
        File src = new File(path);
        if (path.isEmpty() || !src.isFile() || mStoragePath.isEmpty()) {
            return path;
        }
        File dst = new File(mStoragePath, "photos/" + id + ".jpg");
        dst.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            copy(in, out);
            return dst.getAbsolutePath();
        } catch (IOException e) {
            Log.w(TAG, "keep image: " + e);
            return path;
        }
    }

    // ---------------------------------------------------------------- model helpers

    /** The house a request names: identifer {_id | contractNo}, or id / localId / houseId. */
    private JSONObject findHouse(JSONObject req) {
        JSONObject ident = req.optJSONObject("identifer");
        String id = ident != null ? ident.optString("_id") : "";
        if (id.isEmpty()) {
            id = req.optString("id", req.optString("localId", req.optString("houseId")));
        }
        if (!id.isEmpty()) {
            return mHouses.get(id);
        }
        String contractNo = ident != null ? ident.optString("contractNo") : "";
        if (!contractNo.isEmpty()) {
            for (JSONObject h : mHouses.values()) {
                if (contractNo.equals(h.optString("contractNo"))) {
                    return h;
                }
            }
        }
        return null;
    }

    /** A file by its _id or by its tag (the first such file); null for "". */
    private static JSONObject findFile(JSONObject house, String idOrTag) throws JSONException {
        if (idOrTag.isEmpty()) {
            return null;
        }
        JSONArray files = house.getJSONArray("files");
        for (int i = 0; i < files.length(); i++) {
            JSONObject f = files.getJSONObject(i);
            if (idOrTag.equals(f.optString("_id")) || idOrTag.equals(f.optString("tag"))) {
                return f;
            }
        }
        return null;
    }

    private JSONObject addFile(JSONObject house, String tag, String name, JSONArray rooms) throws JSONException {
        String id = newId();
        JSONObject f = new JSONObject();
        f.put("_id", id).put("localId", id).put("houseId", house.getString("_id")).put("tag", tag).put("name", name);
        f.put("createdAt", now()).put("updatedAt", now()).put("rooms", copyRooms(rooms, false));
        house.getJSONArray("files").put(f);
        touch(house);
        return f;
    }

    private static JSONObject identifer(JSONObject house) throws JSONException {
        JSONObject ident = new JSONObject().put("_id", house.getString("_id"));
        if (house.has("contractNo")) {
            ident.put("contractNo", house.getString("contractNo"));
        }
        return ident;
    }

    /** A house as the lists read it (MJHouseBean): everything but its files and rooms. */
    private static JSONObject houseView(JSONObject house) throws JSONException {
        JSONObject v = new JSONObject(house.toString());
        v.remove("files");
        v.remove("rooms");
        v.remove("memoInfo");
        return v;
    }

    private static JSONObject fileView(JSONObject file) throws JSONException {
        JSONObject v = new JSONObject(file.toString());
        v.remove("rooms");
        return v;
    }

    /** The base info the memo screen edits (MJHouseBaseInfoBean). */
    private static JSONObject baseInfo(JSONObject house) throws JSONException {
        JSONObject info = new JSONObject();
        copyKeys(house, info, "village", "buildingNo", "beddingRooms", "livingRooms", "washingRooms");
        return info.put("memoInfo", new JSONObject(house.getJSONObject("memoInfo").toString()));
    }

    private void touch(JSONObject house) throws JSONException {
        house.put("updatedAt", now()).put("need_sync", 1);
    }

    /** Rooms for the given counts, at plain sizes in mm (the stand-in has no drawing to measure). */
    private static JSONArray rooms(int bed, int living, int wash) throws JSONException {
        JSONArray rooms = new JSONArray();
        for (int i = 0; i < bed; i++) {
            addRoom(rooms, i == 0 ? "主卧" : "次卧" + (bed > 2 ? String.valueOf(i) : ""), i == 0 ? 3600 : 3000, i == 0 ? 3900 : 3300);
        }
        for (int i = 0; i < living; i++) {
            addRoom(rooms, i == 0 ? "客厅" : "餐厅", i == 0 ? 4200 : 3000, i == 0 ? 5400 : 3600);
        }
        for (int i = 0; i < wash; i++) {
            addRoom(rooms, "卫生间" + (wash > 1 ? String.valueOf(i + 1) : ""), 1800, 2400);
        }
        addRoom(rooms, "厨房", 2400, 3000);
        return rooms;
    }

    private static void addRoom(JSONArray rooms, String name, int width, int depth) throws JSONException {
        rooms.put(new JSONObject().put("id", newId()).put("name", name).put("seqNo", rooms.length() + 1)
                .put("width", width).put("depth", depth).put("height", 2800));
    }

    private static JSONArray copyRooms(JSONArray rooms, boolean clean) throws JSONException {
        JSONArray out = new JSONArray(rooms.toString());
        for (int i = 0; clean && i < out.length(); i++) {
            out.getJSONObject(i).put("width", 0).put("depth", 0);
        }
        return out;
    }

    /** The area list (JiaAreaBean) of some rooms, with a "总计" row. */
    private static JSONArray areaList(JSONArray rooms) throws JSONException {
        JSONArray list = new JSONArray();
        double sumArea = 0, sumWall = 0, sumRound = 0;
        for (int i = 0; i < rooms.length(); i++) {
            JSONObject r = rooms.getJSONObject(i);
            double w = r.optInt("width") / 1000.0, d = r.optInt("depth") / 1000.0, h = r.optInt("height") / 1000.0;
            double area = w * d, round = 2 * (w + d), windoor = area > 0 ? 2.1 * 0.9 + 1.5 * 1.2 : 0;
            double wall = Math.max(0, round * h - windoor);
            sumArea += area;
            sumWall += wall;
            sumRound += round;
            list.put(new JSONObject().put("name", r.optString("name")).put("seqNo", String.valueOf(r.optInt("seqNo")))
                    .put("area", fmt(area)).put("wallfaceArea", fmt(wall)).put("ceillingRound", fmt(round))
                    .put("floorRound", fmt(round)).put("windoorArea", fmt(windoor)).put("beamArea", "0.00")
                    .put("ceillingHeight", fmt(h)).put("floorHeight", fmt(h)).put("skirtingHeight", "0.08"));
        }
        list.put(new JSONObject().put("name", "总计").put("seqNo", "").put("area", fmt(sumArea))
                .put("wallfaceArea", fmt(sumWall)).put("floorRound", fmt(sumRound)).put("floorHeight", ""));
        return list;
    }

    /**
     * The doors, windows and openings (垭口) of measured rooms, in mm, beside the area list: each
     * room has the 900×2100 door and 1500×1200 window its windoorArea counts; 客厅 and 餐厅 also
     * have a 1200×2100 opening.
     */
    private static JSONObject openings(JSONObject out, JSONArray rooms) throws JSONException {
        JSONArray doors = new JSONArray(), windows = new JSONArray(), yakous = new JSONArray();
        for (int i = 0; i < rooms.length(); i++) {
            JSONObject r = rooms.getJSONObject(i);
            if (r.optInt("width") * r.optInt("depth") == 0) {
                continue;
            }
            doors.put(new JSONObject().put("width", 900).put("height", 2100));
            windows.put(new JSONObject().put("width", 1500).put("height", 1200));
            if (r.optString("name").startsWith("客厅") || r.optString("name").startsWith("餐厅")) {
                yakous.put(new JSONObject().put("width", 1200).put("height", 2100));
            }
        }
        return out.put("doorList", doors).put("windowList", windows).put("yakouList", yakous);
    }

    /**
     * The amounts of the materials of some rooms ({roomSeqNo, roomName, materials[{materialId,
     * materialName, specification}]}), worked out from the room's floor area: with a "W*H" (mm)
     * specification the count of pieces (块), else the area (㎡). The stand-in knows no wall or
     * ceiling surfaces of its own, so every material is reckoned on the floor area.
     */
    private static JSONArray calculate(JSONArray rooms, JSONArray calculations) throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = 0; calculations != null && i < calculations.length(); i++) {
            JSONObject c = calculations.getJSONObject(i);
            double area = 0;
            for (int j = 0; j < rooms.length(); j++) {
                JSONObject r = rooms.getJSONObject(j);
                if (r.optInt("seqNo") == c.optInt("roomSeqNo")) {
                    area = r.optInt("width") * r.optInt("depth") / 1e6;
                }
            }
            JSONArray materials = new JSONArray();
            JSONArray in = c.optJSONArray("materials") != null ? c.optJSONArray("materials") : new JSONArray();
            for (int j = 0; j < in.length(); j++) {
                JSONObject m = in.getJSONObject(j);
                String spec = m.optString("specification");
                JSONObject o = new JSONObject().put("materialId", m.optString("materialId"))
                        .put("materialName", m.optString("materialName")).put("specification", spec);
                if (spec.matches("\\d+\\*\\d+")) {
                    String[] wh = spec.split("\\*");
                    o.put("amount", Math.ceil(area / (Integer.parseInt(wh[0]) * Integer.parseInt(wh[1]) / 1e6))).put("unit", "块");
                } else {
                    o.put("amount", Double.parseDouble(fmt(area))).put("unit", "㎡");
                }
                materials.put(o);
            }
            out.put(new JSONObject().put("roomSeqNo", c.optInt("roomSeqNo")).put("roomName", c.optString("roomName"))
                    .put("materials", materials));
        }
        return out;
    }

    // ---------------------------------------------------------------- plumbing

    /** Hands an event to the Java side later, on the main looper, as the engine's own thread would. */
    private void send(final JSONObject msg) {
        final String json = msg.toString();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                (mSdk != null ? mSdk : MJSdk.getInstance()).callMessageListener(json);
            }
        });
    }

    private static JSONObject event(String name, JSONObject ident, int code, String msg) throws JSONException {
        return new JSONObject().put("event", name).put("identifer", ident)
                .put("exceptionError", new JSONObject().put("errorCode", code).put("errorMessage", msg));
    }

    private static String ok(Object result) {
        return reply(0, "ok", result);
    }

    private static String reply(int code, String msg, Object result) {
        try {
            return new JSONObject().put("errorCode", code).put("errorMessage", msg)
                    .put("result", result != null ? result : JSONObject.NULL).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean matches(JSONObject p, JSONObject cond, String key) {
        String want = cond.optString(key);
        return want.isEmpty() || want.equals(p.optString(key));
    }

    /** Copies the named keys that from holds, or all its keys when none are named. */
    private static void copyKeys(JSONObject from, JSONObject to, String... keys) throws JSONException {
        if (keys.length == 0) {
            Iterator<String> it = from.keys();
            while (it.hasNext()) {
                String k = it.next();
                to.put(k, from.get(k));
            }
            return;
        }
        for (String k : keys) {
            if (from.has(k) && !from.isNull(k)) {
                to.put(k, from.get(k));
            }
        }
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 24);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private static String fmt(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    private static String trimSlash(String url) {
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        in.close();
    }
}
