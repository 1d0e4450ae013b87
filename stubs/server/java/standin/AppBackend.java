/*
 * Stand-in for the app's backend (part of BackendStandIn): the API under https://backend.example/front/
 * (NetServiceApi), the app websocket https://backend.example/front/websocket/<deviceId>, log uploads
 * (upload.example), the pages (static.portal.example, the QR/pay pages) and files (file.cdn.example:
 * APK, video). Envelope {code, msg, data}, success code 200. Devices, tokens, logins and orders live
 * here; a deposit records an unpaid order and nothing here pays it.
 */
package standin;

import static standin.BackendStandIn.arr;
import static standin.BackendStandIn.bearer;
import static standin.BackendStandIn.envelope;
import static standin.BackendStandIn.fail;
import static standin.BackendStandIn.html;
import static standin.BackendStandIn.num;
import static standin.BackendStandIn.ok;
import static standin.BackendStandIn.parse;
import static standin.BackendStandIn.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

final class AppBackend {
    private static final List<String> INTERNAL = Arrays.asList("resourceCount", "needVip", "needBuy", "tags", "tag");
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    static final class Device {
        String tvFlag;
        long hotelId = -1;
        String hotelName;
        String room;
        JsonObject info = new JsonObject();
        String token;
        Integer userId;
        String userToken;
        String blocked;
    }

    private final BackendStandIn mHost;
    final Map<String, Device> mDevices = new HashMap<>();
    final Map<Integer, JsonObject> mUsers = new HashMap<>();
    final Map<String, BackendStandIn.Order> mOrders = new LinkedHashMap<>();
    private final Map<String, String> mDeviceTokens = new HashMap<>();
    private final Map<String, String> mUserTokens = new HashMap<>();
    private final Map<String, List<WebSocket>> mSockets = new HashMap<>();
    private JsonObject mData;

    AppBackend(BackendStandIn host) {
        mHost = host;
    }

    void reset(JsonObject data) {
        mData = data;
        mDevices.clear();
        mUsers.clear();
        mOrders.clear();
        mDeviceTokens.clear();
        mUserTokens.clear();
        for (JsonElement e : arr(data, "users")) {
            JsonObject u = e.getAsJsonObject();
            mUsers.put((int) num(u, "id", 0), u);
        }
        for (JsonElement e : arr(data, "devices")) {
            JsonObject o = e.getAsJsonObject();
            Device d = device(str(o, "tvFlag"));
            d.hotelId = num(o, "hotelId", -1);
            d.hotelName = str(o, "hotelName");
            d.room = str(o, "name");
            // A hotel room may come with its account logged in.
            d.userId = o.has("userId") ? (int) num(o, "userId", 0) : null;
        }
    }

    private Device device(String tvFlag) {
        Device d = mDevices.get(tvFlag);
        if (d == null) {
            d = new Device();
            d.tvFlag = tvFlag;
            mDevices.put(tvFlag, d);
        }
        return d;
    }

    MockResponse handle(BackendStandIn.Recorded q) {
        String p = q.route;
        if (q.host.equals("file.cdn.example")) {
            return file(p);
        }
        if (q.host.equals("static.portal.example")) {
            JsonArray page = arr(mData.getAsJsonObject("pages"), p);
            return page.size() < 2 ? null : html(page.get(0).getAsString(), page.get(1).getAsString());
        }
        if (p.startsWith("/virt/handle")) {
            return html("Virtual gamepad", "Controller page for " + q.query("ip") + ":" + q.query("port"));
        }
        if (p.startsWith("/front/websocket/")) {
            return socket(p.substring("/front/websocket/".length()));
        }
        if (!p.startsWith("/front/")) {
            return null;
        }
        String[] s = p.substring("/front/".length()).split("/");
        String api = s.length > 2 && s[1].equals("public") ? s[2] : s.length > 1 ? s[1] : s[0];
        String arg = s.length > 3 ? s[3] : null;
        synchronized (mHost) {
            switch (s[0].equals("h5") ? "h5" : api) {
                case "h5":
                    return html("ZK Games", "Stand-in phone page " + q.path);
                case "uploadDeviceLog":
                    return uploadLog(q);
                case "initHomeDevice":
                    return initHomeDevice(q);
                case "getUesInfo":
                    return userInfo(q);
                case "logout":
                    return logout(q);
                case "selectGameRotationListByType":
                    return ok(arr(mData.getAsJsonObject("banners"), arg));
                case "selectGoodsListForTv":
                    return ok(arr(mData.getAsJsonObject("goods"), arg));
                case "selectLastApk":
                    return lastApk();
                case "createGoodsQrCodePath":
                    return goodsQr(arg, s.length > 4 ? s[4] : null);
                case "getGameTags":
                    return ok(tags(arr(mData, "games"), "tags"));
                case "getVideoTags":
                    return ok(tags(arr(mData, "videos"), "tag"));
                case "selectEnableVideoList":
                    return ok(filter(arr(mData, "videos"), "tag", q.query("tag"), null));
                case "selectAllGameList":
                    return gameList(q);
                case "getFreeGameById":
                    JsonObject g = gameJson((int) parseInt(arg));
                    return g == null ? fail(404, "game not found") : ok(g);
                case "checkCanOrNotPlayGame":
                    return checkGame(s.length > 2 ? s[2] : null, arg);
                case "createQrcodePath":
                    String flag = q.query("loginTvFlag");
                    return flag == null || flag.isEmpty() ? fail(400, "loginTvFlag is empty")
                            : ok(new JsonPrimitive("https://backend.example/front/h5/login?loginTvFlag=" + flag));
                case "deposit":
                    return deposit(q);
                case "selectVipPrice":
                    return ok(arr(mData, "vipPrices"));
                case "selectAgreementDataList":
                    return ok(arr(mData.getAsJsonObject("agreements"), arg));
                default:
                    return null;
            }
        }
    }

    private static long parseInt(String s) {
        try {
            return Long.parseLong(s);
        } catch (Exception e) {
            return -1;
        }
    }

    // ---- device and user ----

    private MockResponse initHomeDevice(BackendStandIn.Recorded q) {
        JsonObject body = q.json();
        String tvFlag = str(body, "tvFlag");
        if (tvFlag == null || tvFlag.isEmpty()) {
            return fail(400, "tvFlag is empty");
        }
        Device d = device(tvFlag);
        if (d.blocked != null) {
            return fail(403, d.blocked);
        }
        d.info = body;
        if (d.token == null) {
            d.token = "dev-" + UUID.randomUUID();
            mDeviceTokens.put(d.token, tvFlag);
        }
        return ok(deviceJson(d));
    }

    private static JsonObject deviceJson(Device d) {
        JsonObject o = new JsonObject();
        o.addProperty("hotelId", d.hotelId);
        if (d.hotelId != -1) {
            o.addProperty("hotelName", d.hotelName);
            o.addProperty("name", d.room);
        }
        o.addProperty("token", d.token);
        return o;
    }

    /** The device a request's Bearer token belongs to (device token or user token). */
    private Device byToken(BackendStandIn.Recorded q) {
        String t = bearer(q);
        String flag = t == null ? null : mDeviceTokens.containsKey(t) ? mDeviceTokens.get(t) : mUserTokens.get(t);
        return flag == null ? null : mDevices.get(flag);
    }

    private MockResponse userInfo(BackendStandIn.Recorded q) {
        Device d = byToken(q);
        if (d == null || d.userId == null || mUsers.get(d.userId) == null) {
            return fail(401, "未登录");
        }
        JsonObject u = userJson(d.userId);
        u.addProperty("loginTvFlag", d.tvFlag);
        return ok(u);
    }

    private JsonObject userJson(int id) {
        JsonObject u = mUsers.get(id).deepCopy();
        u.remove("ownedGames");
        return u;
    }

    private MockResponse logout(BackendStandIn.Recorded q) {
        Device d = byToken(q);
        if (d == null || d.userId == null) {
            return fail(401, "未登录");
        }
        d.userId = null;
        mUserTokens.remove(d.userToken);
        d.userToken = null;
        return ok(null);
    }

    String scanLogin(String deviceId, int userId) {
        String token;
        synchronized (mHost) {
            if (!mUsers.containsKey(userId)) {
                throw new IllegalArgumentException("no user " + userId + " in backend-data.json");
            }
            Device d = device(deviceId);
            mUserTokens.remove(d.userToken);
            d.userId = userId;
            d.userToken = token = "usr-" + UUID.randomUUID();
            mUserTokens.put(token, deviceId);
        }
        JsonObject data = new JsonObject();
        data.addProperty("userId", userId);
        data.addProperty("token", token);
        push(deviceId, "login", data);
        return token;
    }

    void bindDevice(String tvFlag, long hotelId, String hotelName, String room) {
        synchronized (mHost) {
            Device d = device(tvFlag);
            d.hotelId = hotelId;
            d.hotelName = hotelId == -1 ? null : hotelName;
            d.room = hotelId == -1 ? null : room;
        }
        push(tvFlag, "device", null);
    }

    void blockDevice(String tvFlag, String msg) {
        synchronized (mHost) {
            device(tvFlag).blocked = msg;
        }
    }

    private static boolean vipActive(JsonObject u) {
        if (!"0".equals(str(u, "isVip"))) {
            return false;
        }
        String end = str(u, "vipEndTime");
        try {
            return end == null || new SimpleDateFormat(TIME).parse(end).after(new Date());
        } catch (Exception e) {
            return false;
        }
    }

    // ---- games ----

    private JsonObject gameData(int id) {
        for (JsonElement e : arr(mData, "games")) {
            if (num(e.getAsJsonObject(), "id", 0) == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The game as the app's GameBean reads it, without the stand-in's own keys. */
    JsonObject gameJson(int id) {
        synchronized (mHost) {
            JsonObject g = gameData(id);
            return g == null ? null : strip(g);
        }
    }

    private static JsonObject strip(JsonObject o) {
        JsonObject c = o.deepCopy();
        for (String k : INTERNAL) {
            c.remove(k);
        }
        return c;
    }

    private static JsonArray tags(JsonArray items, String key) {
        Set<String> names = new TreeSet<>();
        for (JsonElement e : items) {
            JsonElement t = e.getAsJsonObject().get(key);
            if (t != null && t.isJsonArray()) {
                for (JsonElement n : t.getAsJsonArray()) {
                    names.add(n.getAsString());
                }
            } else if (t != null && !t.isJsonNull()) {
                names.add(t.getAsString());
            }
        }
        JsonArray a = new JsonArray();
        for (String n : names) {
            a.add(n);
        }
        return a;
    }

    /** Items whose key (string or array) holds the value, and whose name contains the text; empty filters pass. */
    private static JsonArray filter(JsonArray items, String key, String value, String name) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject();
            JsonElement t = o.get(key);
            boolean tagOk = value == null || value.isEmpty() || (t != null && (t.isJsonArray()
                    ? t.getAsJsonArray().contains(new JsonPrimitive(value)) : value.equals(t.getAsString())));
            String n = str(o, "name") != null ? str(o, "name") : str(o, "videoName");
            boolean nameOk = name == null || name.isEmpty() || (n != null && n.contains(name));
            if (tagOk && nameOk) {
                out.add(strip(o));
            }
        }
        return out;
    }

    private MockResponse gameList(BackendStandIn.Recorded q) {
        String tag = q.query("tag") != null ? q.query("tag") : q.query("tagName");
        String name = q.query("name") != null ? q.query("name") : q.query("gameName");
        JsonArray all = filter(arr(mData, "games"), "tags", tag, name);
        JsonArray out = new JsonArray();
        for (JsonElement e : all) {
            String type = q.query("gameType"), source = q.query("gameSource");
            JsonObject g = e.getAsJsonObject();
            if ((type == null || type.equals(str(g, "gameType"))) && (source == null || source.equals(str(g, "gameSource")))) {
                out.add(g);
            }
        }
        long page = parseInt(q.query("pageNum")), size = parseInt(q.query("pageSize"));
        if (page > 0 && size > 0) {
            JsonArray paged = new JsonArray();
            for (long i = (page - 1) * size; i < Math.min(out.size(), page * size); i++) {
                paged.add(out.get((int) i));
            }
            out = paged;
        }
        return ok(out);
    }

    /** The rules GameDetailsActivity expects: not_login, not_has_game, not_vip, else open_game. */
    private MockResponse checkGame(String userId, String gameId) {
        int uid = (int) parseInt(userId);
        boolean loggedIn = false;
        for (Device d : mDevices.values()) {
            loggedIn |= d.userId != null && d.userId == uid;
        }
        JsonObject g = gameData((int) parseInt(gameId));
        JsonObject u = mUsers.get(uid);
        String flag;
        if (u == null || !loggedIn) {
            flag = "not_login";
        } else if (g == null || (g.has("needBuy") && g.get("needBuy").getAsBoolean()
                && !arr(u, "ownedGames").contains(new JsonPrimitive(g.get("id").getAsInt())))) {
            flag = "not_has_game";
        } else if (g.has("needVip") && g.get("needVip").getAsBoolean() && !vipActive(u)) {
            flag = "not_vip";
        } else {
            flag = "open_game";
        }
        JsonObject data = new JsonObject();
        data.addProperty("flag", flag);
        return ok(data);
    }

    // ---- goods, VIP, orders ----

    private MockResponse goodsQr(String mode, String goodsId) {
        for (JsonElement e : arr(mData.getAsJsonObject("goods"), mode)) {
            if (String.valueOf(num(e.getAsJsonObject(), "id", -1)).equals(goodsId)) {
                return ok(new JsonPrimitive("https://backend.example/front/h5/goods?mode=" + mode + "&goodsId=" + goodsId));
            }
        }
        return fail(404, "goods not found");
    }

    /** Body: userId (else the token's user) and the price's id as id, priceId or vipPriceId (else its amount). */
    private MockResponse deposit(BackendStandIn.Recorded q) {
        JsonObject body = q.json();
        Device d = byToken(q);
        long uid = num(body, "userId", d != null && d.userId != null ? d.userId : -1);
        if (!mUsers.containsKey((int) uid)) {
            return fail(401, "未登录");
        }
        JsonObject price = null;
        for (JsonElement e : arr(mData, "vipPrices")) {
            JsonObject p = e.getAsJsonObject();
            long id = num(p, "id", -2);
            if (id == num(body, "id", -1) || id == num(body, "priceId", -1) || id == num(body, "vipPriceId", -1)) {
                price = p;
            }
        }
        for (JsonElement e : arr(mData, "vipPrices")) {
            if (price == null && body != null && body.has("amount") && str(e.getAsJsonObject(), "amount").equals(str(body, "amount"))) {
                price = e.getAsJsonObject();
            }
        }
        if (price == null) {
            return fail(400, "price not found");
        }
        String id = "order-" + (mOrders.size() + 1);
        String url = "https://backend.example/front/h5/pay?orderId=" + id;
        mOrders.put(id, new BackendStandIn.Order(id, (int) uid, (int) num(price, "id", 0), d == null ? null : d.tvFlag, url));
        JsonObject data = new JsonObject();
        data.addProperty("payUrl", url);
        data.addProperty("orderId", id);
        return ok(data);
    }

    void completeOrder(String orderId, boolean success, String msg) {
        List<String> devices = new ArrayList<>();
        synchronized (mHost) {
            BackendStandIn.Order o = mOrders.get(orderId);
            if (o == null || o.paid) {
                throw new IllegalArgumentException("no unpaid order " + orderId);
            }
            if (success) {
                o.paid = true;
                JsonObject u = mUsers.get(o.userId);
                JsonObject price = null;
                for (JsonElement e : arr(mData, "vipPrices")) {
                    price = num(e.getAsJsonObject(), "id", 0) == o.priceId ? e.getAsJsonObject() : price;
                }
                long from = System.currentTimeMillis();
                try {
                    if (vipActive(u) && str(u, "vipEndTime") != null) {
                        from = new SimpleDateFormat(TIME).parse(str(u, "vipEndTime")).getTime();
                    }
                } catch (Exception ignored) {
                }
                long add = (num(price, "days", 0) * 24 + num(price, "hours", 0)) * 3600_000L;
                u.addProperty("isVip", "0");
                u.addProperty("vipEndTime", new SimpleDateFormat(TIME).format(new Date(from + add)));
            }
            if (o.deviceId != null) {
                devices.add(o.deviceId);
            }
            for (Device d : mDevices.values()) {
                if (d.userId != null && d.userId == o.userId && !devices.contains(d.tvFlag)) {
                    devices.add(d.tvFlag);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("success", success);
        data.addProperty("msg", msg);
        for (String flag : devices) {
            push(flag, "deposit", data);
        }
    }

    private MockResponse lastApk() {
        JsonObject a = mData.getAsJsonObject("lastApk").deepCopy();
        if (a.has("fileMd5")) {
            return ok(a);
        }
        try {
            // The MD5 is taken over repeated lines of text built by apkBytes, not over a real APK,
            // so the bytes served under filePath are not an installable package.
            byte[] md5 = MessageDigest.getInstance("MD5").digest(apkBytes(str(a, "versionName")));
            StringBuilder sb = new StringBuilder();
            for (byte b : md5) {
                sb.append(String.format("%02x", b));
            }
            a.addProperty("fileMd5", sb.toString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return ok(a);
    }

    /** The bytes served as the APK of a version (64 KiB of text; only the MD5 matters). */
    private static byte[] apkBytes(String version) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < 65536) {
            sb.append("ZK Games stand-in APK ").append(version).append('\n');
        }
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    private MockResponse file(String p) {
        JsonObject a;
        synchronized (mHost) {
            a = mData.getAsJsonObject("lastApk");
        }
        if (p.equals("/" + str(a, "filePath"))) {
            return new MockResponse().setHeader("Content-Type", "application/vnd.android.package-archive")
                    .setBody(new Buffer().write(apkBytes(str(a, "versionName"))));
        }
        if (p.startsWith("/video/")) {
            // Every path under /video/ gets the same 4096 zero bytes labelled video/mp4, which is
            // not a playable MP4 file.
            return new MockResponse().setHeader("Content-Type", "video/mp4").setBody(new Buffer().write(new byte[4096]));
        }
        return null;
    }

    private MockResponse uploadLog(BackendStandIn.Recorded q) {
        List<BackendStandIn.Upload> got = SdkBackend.parts(q, "app");
        mHost.mSdk.mUploads.addAll(got);
        return ok(new JsonPrimitive(got.isEmpty() ? "" : String.valueOf(got.get(got.size() - 1).filename)));
    }

    // ---- app websocket ----

    private MockResponse socket(String deviceId) {
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket ws, Response response) {
                synchronized (mHost) {
                    mSockets.computeIfAbsent(deviceId, k -> new ArrayList<>()).add(ws);
                }
            }

            @Override
            public void onMessage(WebSocket ws, String text) {
                mHost.recordIn("app", deviceId, text);
                if ("ping".equals(str(parse(text), "type"))) {
                    JsonObject pong = new JsonObject();
                    pong.addProperty("type", "pong");
                    pong.addProperty("code", 200);
                    mHost.send(ws, "app", deviceId, pong);
                }
            }

            @Override
            public void onClosing(WebSocket ws, int code, String reason) {
                ws.close(1000, null);
                gone(ws);
            }

            @Override
            public void onClosed(WebSocket ws, int code, String reason) {
                gone(ws);
            }

            @Override
            public void onFailure(WebSocket ws, Throwable t, Response response) {
                gone(ws);
            }

            private void gone(WebSocket ws) {
                synchronized (mHost) {
                    List<WebSocket> l = mSockets.get(deviceId);
                    if (l != null) {
                        l.remove(ws);
                    }
                }
            }
        });
    }

    void closeAll() {
        synchronized (mHost) {
            for (List<WebSocket> l : mSockets.values()) {
                for (WebSocket ws : l) {
                    ws.close(1001, null);
                }
            }
        }
    }

    Set<String> connected() {
        Set<String> out = new TreeSet<>();
        synchronized (mHost) {
            for (Map.Entry<String, List<WebSocket>> e : mSockets.entrySet()) {
                if (!e.getValue().isEmpty()) {
                    out.add(e.getKey());
                }
            }
        }
        return out;
    }

    boolean push(String deviceId, String type, JsonElement data) {
        List<WebSocket> l;
        synchronized (mHost) {
            l = new ArrayList<>(mSockets.getOrDefault(deviceId, new ArrayList<>()));
        }
        JsonObject m = envelope(200, "", data);
        m.addProperty("type", type);
        for (WebSocket ws : l) {
            mHost.send(ws, "app", deviceId, m);
        }
        return !l.isEmpty();
    }
}
