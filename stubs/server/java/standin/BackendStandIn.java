/*
 * Stand-in for the servers the app and the SDK talk to: every `.example` host the code names, which
 * stubs/hosts resolves to 127.0.0.1. One okhttp MockWebServer on 127.0.0.1:80 (http) and one on
 * 127.0.0.1:443 (https, HTTP/1.1, a self-signed certificate for all the names that the JVM trusts
 * through javax.net.ssl.trustStore), one dispatcher on the Host header and path. It answers from
 * standin/backend-data.json and the state requests change (AppBackend: the app API and websocket,
 * SdkBackend: the SDK's HTTP servers, GameServer: the SDK's game websockets). Billing answers unpaid:
 * only a test calling completeOrder marks an order paid.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.WebSocket;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import okio.Buffer;

public final class BackendStandIn {
    public static final String[] HOSTS = {"api.gamesdk.example", "api.gateway.example", "api.speedtest.example",
            "api.tv-games.example", "api2.gateway.example", "backend.example", "file.cdn.example", "gateway-one.example",
            "gateway-two.example", "panel-two.example", "static.portal.example", "upload-two.example", "upload.example"};
    /** System property holding the running instance, so a second class loader (Robolectric's) can take over. */
    private static final String OWNER = "standin.owner";
    private static final String CERT = "standin.cert";
    static final Gson GSON = new Gson();
    private static BackendStandIn sInstance;

    private final MockWebServer mHttp = new MockWebServer();
    private final MockWebServer mHttps = new MockWebServer();
    final AppBackend mApp = new AppBackend(this);
    final SdkBackend mSdk = new SdkBackend(this);
    final GameServer mGames = new GameServer(this);
    JsonObject mData;
    private final List<Recorded> mRequests = new CopyOnWriteArrayList<>();
    private final List<WsRecord> mWs = new CopyOnWriteArrayList<>();
    private final AtomicLong mSeq = new AtomicLong();

    private BackendStandIn() {
    }

    /** Starts the stand-in once per JVM (idempotent) and returns it. Sets the trust store properties. */
    public static synchronized BackendStandIn start() {
        Object owner = System.getProperties().get(OWNER);
        if (sInstance != null && owner == sInstance) {
            return sInstance;
        }
        if (owner != null) {
            // Started by another class loader: stop it and bind the ports here.
            try {
                owner.getClass().getMethod("shutdown").invoke(owner);
            } catch (Exception e) {
                throw new IllegalStateException("backend stand-in: cannot take over", e);
            }
        }
        BackendStandIn s = new BackendStandIn();
        s.bind();
        System.getProperties().put(OWNER, s);
        sInstance = s;
        return s;
    }

    /** The running instance of this class loader, or null. */
    public static synchronized BackendStandIn get() {
        return sInstance != null && System.getProperties().get(OWNER) == sInstance ? sInstance : null;
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("backend stand-in on 127.0.0.1:80 and :443 for " + String.join(" ", HOSTS));
        Thread.currentThread().join();
    }

    private void bind() {
        try {
            SSLSocketFactory ssl = tls();
            synchronized (this) {
                loadState();
            }
            Dispatcher d = new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    return BackendStandIn.this.dispatch(request);
                }
            };
            mHttp.setDispatcher(d);
            mHttps.setDispatcher(d);
            mHttp.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));
            mHttps.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));
            mHttps.useHttps(ssl, false);
            // The address stubs/hosts gives the hosts (127.0.0.1; another loopback address lets two
            // runs share the machine, each with its own hosts file: -Dhosts.file=...).
            InetAddress lo = InetAddress.getByName("backend.example");
            awaitFree(lo, 80);
            awaitFree(lo, 443);
            mHttp.start(lo, 80);
            mHttps.start(lo, 443);
            mGames.bindStreamHost(lo);
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in could not start on backend.example:80/443", e);
        }
    }

    private static void awaitFree(InetAddress lo, int port) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            try (ServerSocket s = new ServerSocket()) {
                s.setReuseAddress(true);
                s.bind(new InetSocketAddress(lo, port));
                return;
            } catch (IOException e) {
                Thread.sleep(100);
            }
        }
    }

    /** One certificate per JVM for all the host names, written to a PKCS12 trust store the JVM then trusts. */
    private static SSLSocketFactory tls() throws Exception {
        // Generated once per JVM; a later class loader reads it back, so clients built earlier still trust it.
        File dir = new File(System.getProperty("standin.dir", "target/standin"));
        File pem = new File(dir, "standin.pem");
        HeldCertificate cert;
        if (System.getProperty(CERT) != null) {
            cert = HeldCertificate.decode(new String(Files.readAllBytes(pem.toPath()), StandardCharsets.US_ASCII));
        } else {
            HeldCertificate.Builder b = new HeldCertificate.Builder().commonName("backend stand-in")
                    .duration(3650, TimeUnit.DAYS);
            for (String h : HOSTS) {
                b.addSubjectAlternativeName(h);
            }
            b.addSubjectAlternativeName("localhost");
            cert = b.build();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            char[] pw = "changeit".toCharArray();
            ks.load(null, pw);
            ks.setCertificateEntry("standin", cert.certificate());
            dir.mkdirs();
            File f = new File(dir, "truststore.p12");
            try (OutputStream out = new FileOutputStream(f)) {
                ks.store(out, pw);
            }
            Files.write(pem.toPath(), (cert.certificatePem() + cert.privateKeyPkcs8Pem()).getBytes(StandardCharsets.US_ASCII));
            System.setProperty("javax.net.ssl.trustStore", f.getAbsolutePath());
            System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            System.setProperty(CERT, pem.getAbsolutePath());
        }
        HandshakeCertificates hc = new HandshakeCertificates.Builder().heldCertificate(cert).build();
        if (!"Conscrypt".equals(Security.getProviders()[0].getName())) {
            // Initialise the JDK's TLS classes while its own providers come first: once Robolectric puts
            // Conscrypt first they can no longer initialise (Conscrypt rejects the JDK's binary curves).
            SSLContext jdk = SSLContext.getInstance("TLS");
            jdk.init(null, null, null);
            jdk.createSSLEngine();
        }
        return new TopProviderFactory(new KeyManager[]{hc.keyManager()});
    }

    /** Server sockets from the first TLS provider when a connection comes (Robolectric adds Conscrypt per test). */
    private static final class TopProviderFactory extends SSLSocketFactory {
        private final KeyManager[] mKeys;
        private final Map<Provider, SSLSocketFactory> mFactories = new ConcurrentHashMap<>();

        TopProviderFactory(KeyManager[] keys) {
            mKeys = keys;
        }

        private SSLSocketFactory current() throws IOException {
            try {
                SSLContext ctx = SSLContext.getInstance("TLS");
                SSLSocketFactory f = mFactories.get(ctx.getProvider());
                if (f == null) {
                    ctx.init(mKeys, null, null);
                    f = ctx.getSocketFactory();
                    mFactories.put(ctx.getProvider(), f);
                }
                return f;
            } catch (GeneralSecurityException e) {
                throw new IOException(e);
            }
        }

        @Override
        public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
            return current().createSocket(s, host, port, autoClose);
        }

        @Override
        public Socket createSocket(String host, int port) throws IOException {
            return current().createSocket(host, port);
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress local, int localPort) throws IOException {
            return current().createSocket(host, port, local, localPort);
        }

        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException {
            return current().createSocket(host, port);
        }

        @Override
        public Socket createSocket(InetAddress host, int port, InetAddress local, int localPort) throws IOException {
            return current().createSocket(host, port, local, localPort);
        }

        @Override
        public String[] getDefaultCipherSuites() {
            return new String[0];
        }

        @Override
        public String[] getSupportedCipherSuites() {
            return new String[0];
        }
    }

    public synchronized void shutdown() {
        mApp.closeAll();
        mGames.closeAll();
        for (MockWebServer server : new MockWebServer[]{mHttp, mHttps}) {
            // The port closes at once; MockWebServer then waits up to 5 s for open websockets.
            Thread t = new Thread(() -> {
                try {
                    server.shutdown();
                } catch (Exception ignored) {
                }
            });
            t.setDaemon(true);
            t.start();
        }
        if (System.getProperties().get(OWNER) == this) {
            System.getProperties().remove(OWNER);
        }
    }

    /** Back to the data file: devices, tokens, logins, orders, tasks, records. Open websockets stay open. */
    public synchronized void reset() {
        loadState();
        mRequests.clear();
        mWs.clear();
    }

    private void loadState() {
        try (InputStream in = BackendStandIn.class.getResourceAsStream("/standin/backend-data.json")) {
            mData = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("standin/backend-data.json not readable", e);
        }
        mApp.reset(mData);
        mSdk.reset(mData);
        mGames.reset(mData);
    }

    private MockResponse dispatch(RecordedRequest r) {
        try {
            // MockWebServer queues every request for takeRequest(); drain it, the records are kept here.
            mHttp.takeRequest(0, TimeUnit.MILLISECONDS);
            mHttps.takeRequest(0, TimeUnit.MILLISECONDS);
        } catch (InterruptedException ignored) {
        }
        Recorded q = new Recorded(r);
        mRequests.add(q);
        try {
            MockResponse res = route(q);
            return res != null ? res : new MockResponse().setResponseCode(404).setBody("not found: " + q.host + q.path);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return json(500, envelope(500, String.valueOf(e), null));
        }
    }

    private MockResponse route(Recorded q) {
        String p = q.route;
        if (p.endsWith(".png") || p.endsWith(".jpg") || p.endsWith(".jpeg")) {
            return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png(p)));
        }
        switch (q.host) {
            case "backend.example":
            case "upload.example":
            case "static.portal.example":
            case "panel-two.example":
            case "file.cdn.example":
                return mApp.handle(q);
            case "gateway-one.example":
                return mGames.handle(q, false);
            case "gateway-two.example":
                return p.startsWith("/websocket") ? mGames.handle(q, true) : mSdk.handle(q);
            default:
                return mSdk.handle(q);
        }
    }

    // ---- recordings ----

    /** Every request seen since the last reset, oldest first. */
    public List<Recorded> requests() {
        return new ArrayList<>(mRequests);
    }

    /** Requests whose host + path (with query) contains the text. */
    public List<Recorded> requests(String part) {
        List<Recorded> out = new ArrayList<>();
        for (Recorded r : mRequests) {
            if ((r.host + r.path).contains(part)) {
                out.add(r);
            }
        }
        return out;
    }

    public Recorded lastRequest(String part) {
        List<Recorded> l = requests(part);
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }

    public List<WsRecord> wsRecords() {
        return new ArrayList<>(mWs);
    }

    /** Messages the clients sent on a websocket channel ("app", "hs" or "zk"), parsed. */
    public List<JsonObject> received(String channel) {
        return messages(channel, true);
    }

    /** Messages the stand-in sent on a channel, parsed. */
    public List<JsonObject> sent(String channel) {
        return messages(channel, false);
    }

    /** The last message of that type a client sent on the channel, or null. */
    public JsonObject lastReceived(String channel, String type) {
        List<JsonObject> l = received(channel);
        for (int i = l.size() - 1; i >= 0; i--) {
            if (type.equals(str(l.get(i), "type"))) {
                return l.get(i);
            }
        }
        return null;
    }

    private List<JsonObject> messages(String channel, boolean in) {
        List<JsonObject> out = new ArrayList<>();
        for (WsRecord w : mWs) {
            if (w.channel.equals(channel) && w.in == in) {
                JsonObject o = parse(w.text);
                if (o != null) {
                    out.add(o);
                }
            }
        }
        return out;
    }

    /** Log files the app (uploadDeviceLog) and the SDK (PUT to the upload URL) sent. */
    public List<Upload> uploads() {
        return new ArrayList<>(mSdk.mUploads);
    }

    // ---- app controls (AppBackend) ----

    /** A phone scanned the device's login QR: logs the user in on it and pushes "login". Returns the user's token. */
    public String scanLogin(String deviceId, int userId) {
        return mApp.scanLogin(deviceId, userId);
    }

    /** Marks the order paid, extends the user's VIP by the price's days/hours and pushes "deposit" success. */
    public void completeOrder(String orderId) {
        mApp.completeOrder(orderId, true, "支付成功");
    }

    /** Pushes "deposit" failure for the order (it stays unpaid). */
    public void failOrder(String orderId, String msg) {
        mApp.completeOrder(orderId, false, msg);
    }

    public List<Order> orders() {
        synchronized (this) {
            return new ArrayList<>(mApp.mOrders.values());
        }
    }

    public Order lastOrder() {
        List<Order> l = orders();
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }

    /** Binds a device to a hotel room (hotelId -1 unbinds) and pushes "device". */
    public void bindDevice(String tvFlag, long hotelId, String hotelName, String room) {
        mApp.bindDevice(tvFlag, hotelId, hotelName, room);
    }

    /** The server refuses the device: initHomeDevice answers 403 with msg. */
    public void blockDevice(String tvFlag, String msg) {
        mApp.blockDevice(tvFlag, msg);
    }

    /** Pushes {type, code 200, msg "", data} on the device's app websocket(s); false when none is open. */
    public boolean pushApp(String deviceId, String type, JsonElement data) {
        return mApp.push(deviceId, type, data);
    }

    public boolean pushUserInfo(String deviceId) {
        return pushApp(deviceId, "userInfo", null);
    }

    public boolean pushGameList(String deviceId) {
        return pushApp(deviceId, "gameList", null);
    }

    /** Pushes "game" with the game as selectAllGameList returns it. */
    public boolean pushGame(String deviceId, int gameId) {
        return pushApp(deviceId, "game", mApp.gameJson(gameId));
    }

    /** Device ids with an open app websocket. */
    public Set<String> appDevices() {
        return mApp.connected();
    }

    public synchronized Integer loggedInUser(String deviceId) {
        AppBackend.Device d = mApp.mDevices.get(deviceId);
        return d == null ? null : d.userId;
    }

    /** The token initHomeDevice issued to the device, or null. */
    public synchronized String deviceToken(String deviceId) {
        AppBackend.Device d = mApp.mDevices.get(deviceId);
        return d == null ? null : d.token;
    }

    /** The user as getUesInfo returns it (isVip, vipEndTime change with orders). */
    public synchronized JsonObject user(int id) {
        JsonObject u = mApp.mUsers.get(id);
        return u == null ? null : u.deepCopy();
    }

    /** Changes the data the answers come from (reset() reloads the file), e.g. d -> d.remove("games"). */
    public synchronized void editData(Consumer<JsonObject> edit) {
        edit.accept(mData);
    }

    public synchronized void setLastApk(int versionCode, String versionName, String isForce) {
        JsonObject a = mData.getAsJsonObject("lastApk");
        a.addProperty("versionCode", versionCode);
        a.addProperty("versionName", versionName);
        a.addProperty("isForce", isForce);
        a.addProperty("filePath", "apk/zkgames-" + versionName + ".apk");
    }

    /** Reports this MD5 for the latest APK instead of the served file's (a download that arrives damaged). */
    public synchronized void setLastApkMd5(String md5) {
        mData.getAsJsonObject("lastApk").addProperty("fileMd5", md5);
    }

    // ---- SDK controls (GameServer) ----

    /** HS tvsdk/speed {host, port} on the last HS socket; returns its requestid or null. */
    public String sendSpeed(String host, int port) {
        return mGames.speed(false, host, port, 0);
    }

    /** ZK tvsdk/speed {ip, port, virtId} on the last ZK socket. */
    public String sendSpeedZk(String ip, int port, int virtId) {
        return mGames.speed(true, ip, port, virtId);
    }

    public String sendSpeedStopZk() {
        return mGames.speedStop();
    }

    /** The ack/tvsdk/speed data received (virtId, delay1..3, plus requestid and channel). */
    public List<JsonObject> speedResults() {
        synchronized (this) {
            return new ArrayList<>(mGames.mSpeed);
        }
    }

    /** tvsdk/game/ingame/timeout/notify to the running task; false when none. */
    public boolean sendTimeoutNotice(long countdownSecond) {
        return mGames.timeoutNotice(countdownSecond);
    }

    /** Ends the running (or queued) task with tvsdk/game/task/finish {childType, childMessage}. */
    public boolean finishTask(String childType, String childMessage) {
        return mGames.finish(childType, childMessage);
    }

    /** Machines of a game (id as the SDK starts it) and how many other players hold them; the queue moves on. */
    public void setResources(int gameId, int total, int inUseByOthers) {
        mGames.setResources(gameId, total, inUseByOthers);
    }

    public void setResourceCount(int gameId, int total) {
        mGames.setResources(gameId, total, -1);
    }

    public List<Task> tasks() {
        return mGames.snapshot();
    }

    /** Lines the streaming host received (START with the launch parameters, INPUT with controller input). */
    public List<String> streamLines() {
        return new ArrayList<>(mGames.mStreamLines);
    }

    /** True while an HS ("hs") or ZK ("zk") game socket is open. */
    public boolean sdkConnected(String channel) {
        return mGames.connected("zk".equals(channel));
    }

    // ---- shared helpers ----

    String newRequestId() {
        return "srv-" + System.currentTimeMillis() + "-" + mSeq.incrementAndGet();
    }

    void send(WebSocket ws, String channel, String key, JsonObject msg) {
        String text = GSON.toJson(msg);
        mWs.add(new WsRecord(channel, key, false, text));
        ws.send(text);
    }

    void recordIn(String channel, String key, String text) {
        mWs.add(new WsRecord(channel, key, true, text));
    }

    static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }

    static MockResponse json(int http, JsonElement body) {
        return new MockResponse().setResponseCode(http).setHeader("Content-Type", "application/json;charset=UTF-8")
                .setBody(GSON.toJson(body));
    }

    static MockResponse ok(JsonElement data) {
        return json(200, envelope(200, "success", data));
    }

    static MockResponse fail(int code, String msg) {
        return json(200, envelope(code, msg, null));
    }

    static MockResponse html(String title, String text) {
        return new MockResponse().setHeader("Content-Type", "text/html;charset=UTF-8").setBody("<!DOCTYPE html><html><head>"
                + "<meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + text
                + "</p></body></html>");
    }

    static JsonObject parse(String s) {
        try {
            JsonElement e = JsonParser.parseString(s);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long num(JsonObject o, String k, long def) {
        try {
            String s = str(o, k);
            return s == null || s.isEmpty() ? def : (long) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static JsonArray arr(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static String bearer(Recorded q) {
        String a = q.header("Authorization");
        return a != null && a.startsWith("Bearer ") ? a.substring(7).trim() : null;
    }

    /** A plain placeholder PNG, 64x36, its colour taken from the name. */
    static byte[] png(String name) {
        int w = 64, h = 36, rgb = name.hashCode() | 0x404040;
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < h; y++) {
                    z.write(0);
                    for (int x = 0; x < w; x++) {
                        z.write(rgb >> 16);
                        z.write(rgb >> 8);
                        z.write(rgb);
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
            Buffer ihdr = new Buffer().writeInt(w).writeInt(h).writeByte(8).writeByte(2).writeByte(0).writeByte(0).writeByte(0);
            chunk(out, "IHDR", ihdr.readByteArray());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws Exception {
        CRC32 crc = new CRC32();
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        crc.update(t);
        crc.update(data);
        out.write(new Buffer().writeInt(data.length).write(t).write(data).writeInt((int) crc.getValue()).readByteArray());
    }

    // ---- records and snapshots handed to tests ----

    /** One HTTP request as the stand-in saw it. */
    public static final class Recorded {
        public final String method;
        /** Host header without port, e.g. "backend.example". */
        public final String host;
        /** Path with query, e.g. "/front/apk/getUesInfo". */
        public final String path;
        /** Path without query. */
        public final String route;
        public final Headers headers;
        public final byte[] body;
        /** Whether it came over TLS (the :443 server). */
        public final boolean tls;
        private final HttpUrl mUrl;

        Recorded(RecordedRequest r) {
            method = r.getMethod();
            String h = r.getHeader("Host");
            host = h == null ? "" : h.replaceFirst(":\\d+$", "").toLowerCase();
            path = r.getPath() == null ? "/" : r.getPath();
            headers = r.getHeaders();
            body = r.getBody().readByteArray();
            tls = r.getHandshake() != null;
            HttpUrl u = HttpUrl.parse("http://" + (host.isEmpty() ? "localhost" : host) + (path.startsWith("/") ? path : "/" + path));
            mUrl = u != null ? u : HttpUrl.get("http://localhost/");
            route = mUrl.encodedPath();
        }

        public String header(String name) {
            return headers.get(name);
        }

        public String query(String name) {
            return mUrl.queryParameter(name);
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The body as a JSON object, or null. */
        public JsonObject json() {
            return parse(bodyText());
        }

        @Override
        public String toString() {
            return method + " " + host + path;
        }
    }

    /** One websocket text frame; in = sent by the client. */
    public static final class WsRecord {
        public final String channel;
        /** app: the device id; hs/zk: the client's src_uuid. */
        public final String key;
        public final boolean in;
        public final String text;

        WsRecord(String channel, String key, boolean in, String text) {
            this.channel = channel;
            this.key = key;
            this.in = in;
            this.text = text;
        }

        @Override
        public String toString() {
            return channel + (in ? " <- " : " -> ") + text;
        }
    }

    /** A stored upload: source "app" (uploadDeviceLog) or "sdk" (PUT to the upload URL). */
    public static final class Upload {
        public final String source;
        public final String host;
        public final String name;
        public final String filename;
        public final String contentType;
        public final byte[] bytes;

        Upload(String source, String host, String name, String filename, String contentType, byte[] bytes) {
            this.source = source;
            this.host = host;
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }

        public String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }

        @Override
        public String toString() {
            return source + " " + host + " " + name + " " + filename + " (" + bytes.length + " bytes)";
        }
    }

    /** A VIP order made by apk/deposit. */
    public static final class Order {
        public final String id;
        public final int userId;
        public final int priceId;
        public final String deviceId;
        public final String payUrl;
        public volatile boolean paid;

        Order(String id, int userId, int priceId, String deviceId, String payUrl) {
            this.id = id;
            this.userId = userId;
            this.priceId = priceId;
            this.deviceId = deviceId;
            this.payUrl = payUrl;
        }

        @Override
        public String toString() {
            return id + " user " + userId + " price " + priceId + (paid ? " paid" : " unpaid");
        }
    }

    /** A game task of the SDK game server: state queued, launching, playing, noResource or done. */
    public static final class Task {
        public final String uuid;
        public final String channel;
        public final int gameId;
        public final int userId;
        public final String state;
        /** 1-based queue position while queued, else 0. */
        public final int position;

        Task(String uuid, String channel, int gameId, int userId, String state, int position) {
            this.uuid = uuid;
            this.channel = channel;
            this.gameId = gameId;
            this.userId = userId;
            this.state = state;
            this.position = position;
        }

        @Override
        public String toString() {
            return channel + " task " + uuid + " game " + gameId + " " + state + (position > 0 ? " #" + position : "");
        }
    }
}
