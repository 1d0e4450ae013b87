/*
 * Stand-in for the SDK's HTTP servers (part of BackendStandIn): HS device auth
 * (api.gateway.example .../hassvalley-device-auth/api/tvsdk/init, SHA-1 signed), ZK device init
 * (gateway-two.example /dispatch/game/sdk/device/initDevice), handle codes and their key configs
 * (api2.gateway.example), the game catalog (Bearer HS token), server status (api.gamesdk.example),
 * upload URLs and the PUT of the file (upload-two.example), the network test download
 * (api.speedtest.example /speedtest). Gateway errors (bad signature, bad token)
 * answer HTTP 401 with {code 401, msg}.
 */
package standin;

import static standin.BackendStandIn.arr;
import static standin.BackendStandIn.bearer;
import static standin.BackendStandIn.envelope;
import static standin.BackendStandIn.json;
import static standin.BackendStandIn.num;
import static standin.BackendStandIn.ok;
import static standin.BackendStandIn.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartReader;
import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

final class SdkBackend {
    private final BackendStandIn mHost;
    /** token -> the device uuid it was issued to. */
    final Map<String, String> mHsTokens = new HashMap<>();
    final Map<String, String> mZkTokens = new HashMap<>();
    private final Map<String, String> mUploadKeys = new HashMap<>();
    private final Set<String> mUuids = new LinkedHashSet<>();
    final List<BackendStandIn.Upload> mUploads = new CopyOnWriteArrayList<>();
    private JsonObject mData;

    SdkBackend(BackendStandIn host) {
        mHost = host;
    }

    void reset(JsonObject data) {
        mData = data;
        mHsTokens.clear();
        mZkTokens.clear();
        mUploadKeys.clear();
        mUuids.clear();
        mUploads.clear();
    }

    boolean validToken(String token, boolean zk) {
        synchronized (mHost) {
            return token != null && (zk ? mZkTokens : mHsTokens).containsKey(token);
        }
    }

    MockResponse handle(BackendStandIn.Recorded q) {
        String p = q.route;
        synchronized (mHost) {
            if (p.equals("/v1/hassvalley-device-auth/api/tvsdk/init")) {
                return init(q, "hassvalley-device-auth", mHsTokens, "hs-");
            } else if (p.equals("/dispatch/game/sdk/device/initDevice")) {
                return init(q, "zk-hassgame-dispatch-server", mZkTokens, "zk-");
            } else if (p.equals("/front/apk/public/selectEnableHandleCodeList")) {
                JsonArray out = new JsonArray();
                for (JsonElement e : arr(mData, "handleCodes")) {
                    JsonObject c = e.getAsJsonObject().deepCopy();
                    c.remove("keyEvent");
                    c.addProperty("configUrl", "https://api2.gateway.example/front/handle/" + str(c, "handleCode") + ".json");
                    out.add(c);
                }
                return ok(out);
            } else if (p.startsWith("/front/handle/")) {
                for (JsonElement e : arr(mData, "handleCodes")) {
                    if (p.equals("/front/handle/" + str(e.getAsJsonObject(), "handleCode") + ".json")) {
                        return json(200, e.getAsJsonObject().get("keyEvent"));
                    }
                }
                return null;
            } else if (p.equals("/v1/hassvalley-schedule/api/server/status")) {
                JsonObject s = new JsonObject();
                s.addProperty("status", "running");
                s.addProperty("time", System.currentTimeMillis() / 1000);
                return ok(s);
            } else if (p.startsWith("/v1/hassvalley-schedule/api/game/") || p.startsWith("/v1/hassvalley-upload/api/")) {
                if (!mHsTokens.containsKey(String.valueOf(bearer(q)))) {
                    return json(401, envelope(401, "invalid token", null));
                }
                return p.startsWith("/v1/hassvalley-upload/") ? uploadUrl(q) : catalog(q, p.substring(p.lastIndexOf('/') + 1));
            } else if (q.host.equals("api.speedtest.example") && p.equals("/speedtest")) {
                // The app's network test: the data's bytes at the data's rate, a quarter second's worth at a time.
                JsonObject t = mData.getAsJsonObject("speedTest");
                return new MockResponse().setBody(new Buffer().write(new byte[(int) num(t, "bytes", 1 << 22)]))
                        .throttleBody(num(t, "bytesPerSecond", 1 << 20) / 4, 250, TimeUnit.MILLISECONDS);
            } else if (p.startsWith("/hassvalley-upload/") && "PUT".equals(q.method)) {
                String name = mUploadKeys.remove(p);
                if (name == null) {
                    return json(403, envelope(403, "unknown upload url", null));
                }
                mUploads.add(new BackendStandIn.Upload("sdk", q.host, name, p.substring(p.lastIndexOf('/') + 1),
                        q.header("Content-Type"), q.body));
                return ok(null);
            }
        }
        return null;
    }

    /** Device init: X-SDK-SIGN must be the client's SHA-1 of the sorted {appId, secret, uuid, dst, timestamp, requestId}. */
    private MockResponse init(BackendStandIn.Recorded q, String dst, Map<String, String> tokens, String prefix) {
        String appId = q.header("X-SDK-APP-ID"), sign = q.header("X-SDK-SIGN");
        if (appId == null || appId.isEmpty() || sign == null || sign.isEmpty()) {
            return json(401, envelope(401, "missing X-SDK-APP-ID or X-SDK-SIGN", null));
        }
        String secret = null;
        for (JsonElement e : arr(mData, "sdkApps")) {
            if (appId.equals(str(e.getAsJsonObject(), "appId"))) {
                secret = str(e.getAsJsonObject(), "appSecret");
            }
        }
        if (secret == null) {
            return json(401, envelope(401, "unknown app id " + appId, null));
        }
        JsonObject body = q.json();
        Set<String> uuids = values(q, body, "uuid", "src_uuid", "X-SDK-UUID");
        uuids.add(derivedUuid(body, appId));
        uuids.addAll(mUuids);
        Set<String> times = values(q, body, "timestamp", "X-SDK-TIMESTAMP");
        Set<String> ids = values(q, body, "requestid", "requestId", "request_id", "X-Request-Id", "X-SDK-REQUEST-ID");
        for (String u : uuids) {
            for (String t : times) {
                for (String r : ids) {
                    String[] parts = {appId, secret, u, dst, t, r};
                    Arrays.sort(parts);
                    if (sha1(String.join("", parts)).equalsIgnoreCase(sign)) {
                        mUuids.add(u);
                        String token = prefix + UUID.randomUUID();
                        tokens.put(token, u);
                        JsonObject data = new JsonObject();
                        data.addProperty("token", token);
                        return ok(data);
                    }
                }
            }
        }
        return json(401, envelope(401, "signature mismatch", null));
    }

    /** A value named so in the query, the headers or the JSON body. */
    private static Set<String> values(BackendStandIn.Recorded q, JsonObject body, String... names) {
        Set<String> out = new LinkedHashSet<>();
        for (String n : names) {
            for (String v : new String[]{q.query(n), q.header(n), str(body, n)}) {
                if (v != null && !v.isEmpty()) {
                    out.add(v);
                }
            }
        }
        return out;
    }

    /** The client's UuidUtils.getUuid() rebuilt from the init body: tvsdk-brand-macs_appId, lower case. */
    private static String derivedUuid(JsonObject body, String appId) {
        String brand = str(body, "brand") == null ? "" : str(body, "brand").replaceAll("[^a-zA-Z0-9]", "");
        String eth = str(body, "mac") == null ? "" : str(body, "mac").replace(":", "");
        String wlan = str(body, "mac2") == null ? "" : str(body, "mac2").replace(":", "");
        String mac = !eth.isEmpty() && !wlan.isEmpty() ? eth + wlan : !eth.isEmpty() ? eth + eth : wlan + wlan;
        return ("tvsdk-" + (brand.isEmpty() ? "unknown" : brand) + "-" + mac + "_" + appId).toLowerCase();
    }

    static String sha1(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private MockResponse catalog(BackendStandIn.Recorded q, String what) {
        if (what.equals("tag")) {
            return ok(arr(mData, "sdkTags"));
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(mData, "sdkGames")) {
            JsonObject g = e.getAsJsonObject().deepCopy();
            g.remove("resourceCount");
            g.remove("tags");
            String name = q.query("name"), tag = q.query("tagName");
            if (what.equals("info")) {
                if (String.valueOf(num(g, "id", -1)).equals(q.query("id"))) {
                    return ok(g);
                }
            } else if ((name == null || name.isEmpty() || str(g, "name").contains(name))
                    && (tag == null || tag.isEmpty() || arr(e.getAsJsonObject(), "tags").toString().contains("\"" + tag + "\""))) {
                out.add(g);
            }
        }
        return what.equals("info") ? json(200, envelope(404, "game not found", null)) : ok(out);
    }

    private MockResponse uploadUrl(BackendStandIn.Recorded q) {
        JsonObject body = q.json();
        String type = str(body, "fileType") == null ? "bin" : str(body, "fileType");
        String domain = str(body, "domainName") == null ? "upload-two.example" : str(body, "domainName");
        String path = "/hassvalley-upload/" + UUID.randomUUID() + "." + type;
        mUploadKeys.put(path, type);
        JsonObject header = new JsonObject();
        header.addProperty("Content-Type", "txt".equals(type) ? "text/plain" : "application/octet-stream");
        JsonObject data = new JsonObject();
        data.addProperty("uploadUrl", "http://" + domain + path);
        data.add("header", header);
        return ok(data);
    }

    /** What an upload request carried: each multipart part, or the raw body as one. */
    static List<BackendStandIn.Upload> parts(BackendStandIn.Recorded q, String source) {
        List<BackendStandIn.Upload> out = new ArrayList<>();
        String type = q.header("Content-Type") == null ? "" : q.header("Content-Type");
        int b = type.indexOf("boundary=");
        if (type.startsWith("multipart/") && b >= 0) {
            try (MultipartReader r = new MultipartReader(new Buffer().write(q.body), type.substring(b + 9).replace("\"", ""))) {
                MultipartReader.Part part;
                while ((part = r.nextPart()) != null) {
                    String cd = String.valueOf(part.headers().get("Content-Disposition"));
                    out.add(new BackendStandIn.Upload(source, q.host, attr(cd, "name"), attr(cd, "filename"),
                            part.headers().get("Content-Type"), part.body().readByteArray()));
                }
            } catch (Exception e) {
                out.clear();
            }
        }
        if (out.isEmpty()) {
            out.add(new BackendStandIn.Upload(source, q.host, null, null, type, q.body));
        }
        return out;
    }

    private static String attr(String header, String name) {
        for (String s : header.split(";")) {
            s = s.trim();
            if (s.startsWith(name + "=")) {
                return s.substring(name.length() + 1).replace("\"", "");
            }
        }
        return null;
    }
}
