/*
 * Stand-in for the SDK's game servers (part of BackendStandIn): the HS websocket
 * (http://gateway-one.example/v1/hassvalley-wsgateway/api/devicews/tvsdk, Bearer = HS token) and the
 * ZK websocket (https://gateway-two.example/websocket, Bearer = ZK token), speaking the messages of
 * HsWsListener/ZkWsListener and the data/bean classes. Each game has a number of machines (resource
 * count from the data); a start gets a task: launched when a machine is free, queued when all are in
 * use, refused (resource message with none) when the game has none. Stopping or ending a task frees
 * its machine and the queue moves on. It also plays the streaming host the launch data names: a TCP
 * listener on the backend's address at the RTSP port (the 4th of the data's five stream ports) that
 * records the lines the streaming core sends (START, INPUT).
 */
package standin;

import static standin.BackendStandIn.arr;
import static standin.BackendStandIn.bearer;
import static standin.BackendStandIn.envelope;
import static standin.BackendStandIn.json;
import static standin.BackendStandIn.num;
import static standin.BackendStandIn.parse;
import static standin.BackendStandIn.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;

final class GameServer {
    private static final SecureRandom RANDOM = new SecureRandom();

    private final class Conn extends WebSocketListener {
        final boolean zk;
        final String key;
        volatile WebSocket ws;

        Conn(boolean zk, String key) {
            this.zk = zk;
            this.key = key == null ? "" : key;
        }

        String channel() {
            return zk ? "zk" : "hs";
        }

        @Override
        public void onOpen(WebSocket w, Response response) {
            ws = w;
            synchronized (mHost) {
                mConns.add(this);
            }
            JsonObject m = msg(this, zk ? "online" : "online_success", null);
            m.addProperty("msg", "online_success");
            m.addProperty("message", "online_success");
            send(this, m);
        }

        @Override
        public void onMessage(WebSocket w, String text) {
            mHost.recordIn(channel(), key, text);
            onText(this, parse(text));
        }

        @Override
        public void onClosing(WebSocket w, int code, String reason) {
            w.close(1000, null);
            closed(this);
        }

        @Override
        public void onClosed(WebSocket w, int code, String reason) {
            closed(this);
        }

        @Override
        public void onFailure(WebSocket w, Throwable t, Response response) {
            closed(this);
        }
    }

    private static final class Task {
        String uuid;
        Conn conn;
        int gameId;
        int userId;
        String state;
        JsonObject start;
        String launchReq;
        String showReq;
        long queuedAt;
        JsonObject monitor;
    }

    private final BackendStandIn mHost;
    private final List<Conn> mConns = new ArrayList<>();
    private final List<Task> mTasks = new ArrayList<>();
    /** gameId (as the SDK starts it) -> {machines, held by other players}. */
    private final Map<Integer, int[]> mPools = new HashMap<>();
    final List<JsonObject> mSpeed = new ArrayList<>();
    private JsonObject mData;
    /** The streaming host: its address (the backend's), listener and the lines it received. */
    private InetAddress mStreamIp;
    private ServerSocket mStreamHost;
    final List<String> mStreamLines = new CopyOnWriteArrayList<>();

    GameServer(BackendStandIn host) {
        mHost = host;
    }

    /** Listens at the RTSP port of the data's streaming ports on the address the backend has. */
    void bindStreamHost(InetAddress ip) throws IOException {
        mStreamIp = ip;
        ServerSocket ss = new ServerSocket();
        ss.setReuseAddress(true);
        ss.bind(new InetSocketAddress(ip, Integer.parseInt(str(mData.getAsJsonObject("streaming"), "port").split(",")[3])));
        mStreamHost = ss;
        Thread t = new Thread(() -> {
            while (!ss.isClosed()) {
                try {
                    Socket s = ss.accept();
                    Thread r = new Thread(() -> readStream(s), "stream host conn");
                    r.setDaemon(true);
                    r.start();
                } catch (IOException ignored) {
                }
            }
        }, "stream host");
        t.setDaemon(true);
        t.start();
    }

    private void readStream(Socket s) {
        try (Socket c = s; BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                mStreamLines.add(line);
            }
        } catch (IOException ignored) {
        }
    }

    void reset(JsonObject data) {
        mData = data;
        mTasks.clear();
        mSpeed.clear();
        mPools.clear();
        mStreamLines.clear();
        // ZK starts send the app game id, HS starts the valley game id (GameDetailsActivity.openGameResult).
        for (JsonElement e : arr(data, "games")) {
            JsonObject g = e.getAsJsonObject();
            int id = (int) ("hassvalley".equals(str(g, "gameSource")) ? num(g, "valleyGameId", -1) : num(g, "id", -1));
            mPools.put(id, new int[]{(int) num(g, "resourceCount", 1), 0});
        }
        for (JsonElement e : arr(data, "sdkGames")) {
            JsonObject g = e.getAsJsonObject();
            mPools.putIfAbsent((int) num(g, "id", -1), new int[]{(int) num(g, "resourceCount", 1), 0});
        }
    }

    MockResponse handle(BackendStandIn.Recorded q, boolean zk) {
        if (!q.route.equals(zk ? "/websocket" : "/v1/hassvalley-wsgateway/api/devicews/tvsdk")) {
            return null;
        }
        if (!mHost.mSdk.validToken(bearer(q), zk)) {
            return json(401, envelope(401, "invalid token", null));
        }
        return new MockResponse().withWebSocketUpgrade(new Conn(zk, q.query("src_uuid")));
    }

    private JsonObject msg(Conn c, String type, JsonElement data) {
        JsonObject m = new JsonObject();
        m.addProperty("type", type);
        m.addProperty("code", 200);
        m.addProperty("msg", "");
        m.addProperty("message", "");
        m.addProperty("requestid", mHost.newRequestId());
        m.addProperty("src_uuid", c.zk ? "zk-game-dispatch-server" : "hassvalley-schedule");
        m.addProperty("dst_uuid", c.key);
        m.addProperty("timestamp", System.currentTimeMillis() / 1000);
        m.addProperty("version", "v1");
        m.add("data", data);
        return m;
    }

    private void send(Conn c, JsonObject m) {
        WebSocket ws = c.ws;
        if (ws != null) {
            mHost.send(ws, c.channel(), c.key, m);
        }
    }

    private void onText(Conn c, JsonObject m) {
        if (m == null) {
            return;
        }
        String type = String.valueOf(str(m, "type")), req = str(m, "requestid");
        JsonObject d = m.get("data") != null && m.get("data").isJsonObject() ? m.getAsJsonObject("data") : new JsonObject();
        synchronized (mHost) {
            switch (type) {
                case "tvsdk/game/start":
                    start(c, req, d);
                    break;
                case "tvsdk/game/stop":
                    stop(c, req, d);
                    break;
                case "ack/tvsdk/steaming/game":
                    for (Task t : mTasks) {
                        if (t.conn == c && req != null && req.equals(t.launchReq) && "launching".equals(t.state)) {
                            JsonObject show = new JsonObject();
                            show.addProperty("gameTaskUuid", t.uuid);
                            JsonObject s = msg(c, "tvsdk/steaming/show", show);
                            t.showReq = str(s, "requestid");
                            send(c, s);
                        }
                    }
                    break;
                case "ack/tvsdk/steaming/show":
                    for (Task t : mTasks) {
                        if (t.conn == c && req != null && req.equals(t.showReq) && "launching".equals(t.state)) {
                            t.state = "playing";
                        }
                    }
                    break;
                case "ack/tvsdk/speed":
                    JsonObject r = d.deepCopy();
                    r.addProperty("requestid", req);
                    r.addProperty("channel", c.channel());
                    mSpeed.add(r);
                    break;
                case "tvsdk/game/monitor":
                    Task t = byUuid(str(d, "gameTaskUuid"));
                    if (t != null) {
                        t.monitor = d;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void start(Conn c, String req, JsonObject d) {
        int gameId = (int) num(d, "gameId", -1);
        int[] pool = mPools.get(gameId);
        JsonObject ack = msg(c, "ack/tvsdk/game/start", null);
        if (req != null) {
            ack.addProperty("requestid", req);
        }
        if (pool == null || active(c) != null) {
            boolean repeat = pool != null;
            ack.addProperty("code", repeat ? 410 : c.zk ? 413 : 404);
            ack.addProperty("msg", repeat ? "task/repeat" : c.zk ? "game/disable" : "game not found");
            ack.addProperty("message", str(ack, "msg"));
            send(c, ack);
            return;
        }
        Task t = new Task();
        // ZK keeps the task id from the ack's requestid (ZkWsListener.ackGameStart): the start's own id.
        t.uuid = c.zk && req != null && !req.isEmpty() ? req : UUID.randomUUID().toString();
        t.conn = c;
        t.gameId = gameId;
        t.userId = (int) num(d, "userId", -1);
        t.start = d;
        mTasks.add(t);
        if (c.zk) {
            ack.addProperty("requestid", t.uuid);
        }
        ack.addProperty("msg", "success");
        ack.addProperty("message", "success");
        ack.addProperty("data", t.uuid);
        send(c, ack);
        int inUse = inUse(gameId);
        if (pool[0] <= 0) {
            t.state = "noResource";
            resource(t, pool[0], inUse);
        } else if (inUse < pool[0]) {
            resource(t, pool[0], inUse);
            launch(t);
        } else {
            t.state = "queued";
            t.queuedAt = System.currentTimeMillis();
            queueUpdates(gameId);
        }
    }

    private void resource(Task t, int total, int inUse) {
        JsonObject r = new JsonObject();
        r.addProperty("gameId", t.gameId);
        r.addProperty("totalResourceCount", total);
        r.addProperty("inGameResourceCount", inUse);
        send(t.conn, msg(t.conn, "tvsdk/game/resource", r));
    }

    /** HS: tvsdk/steaming/game (LaunchGameBean), the show follows its ack. ZK: tvsdk/game/show (SteamLaunchBean). */
    private void launch(Task t) {
        t.state = "launching";
        JsonObject s = t.start;
        JsonObject streaming = mData.getAsJsonObject("streaming");
        String w = str(s, "streamingWidth") == null ? "1920" : str(s, "streamingWidth");
        String h = str(s, "streamingHeight") == null ? "1080" : str(s, "streamingHeight");
        String fps = str(s, "streamingFPS") == null ? "60" : str(s, "streamingFPS");
        StringBuilder rikey = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            rikey.append(String.format("%02X", RANDOM.nextInt(256)));
        }
        JsonObject gl = new JsonObject();
        for (String k : new String[]{"gcmap", "gcpersist", "localAudioPlayMode", "remoteControllersBitmap", "surroundAudioInfo"}) {
            gl.addProperty(k, str(s, k) == null ? "0" : str(s, k));
        }
        gl.addProperty("hdrMode", "0");
        gl.addProperty("mode", w + "x" + h + "x" + fps);
        gl.addProperty("rikey", rikey.toString());
        gl.addProperty("rikeyid", RANDOM.nextInt(Integer.MAX_VALUE));
        String ip = mStreamIp.getHostAddress();
        gl.addProperty("uniqueid", hexIp(ip));
        if (!t.conn.zk) {
            gl.addProperty("additionalStates", "");
            gl.addProperty("sops", "1");
            gl.addProperty("uuid", UUID.randomUUID().toString());
            JsonObject data = new JsonObject();
            data.add("gameLaunch", gl);
            data.addProperty("gameTaskUuid", t.uuid);
            data.addProperty("streamingIp", ip);
            data.addProperty("streamingPort", str(streaming, "port"));
            JsonObject m = msg(t.conn, "tvsdk/steaming/game", data);
            t.launchReq = str(m, "requestid");
            send(t.conn, m);
        } else {
            gl.addProperty("gameTaskUuid", t.uuid);
            gl.addProperty("gameId", t.gameId);
            gl.addProperty("userId", t.userId);
            gl.addProperty("streamingWidth", Integer.parseInt(w));
            gl.addProperty("streamingHeight", Integer.parseInt(h));
            gl.addProperty("streamingFPS", Integer.parseInt(fps));
            gl.addProperty("streamingIp", ip);
            gl.addProperty("streamingPort", str(streaming, "port"));
            gl.addProperty("sdkDeviceUuid", t.conn.key);
            JsonObject m = msg(t.conn, "tvsdk/game/show", gl);
            t.showReq = str(m, "requestid");
            send(t.conn, m);
        }
    }

    private static String hexIp(String ip) {
        StringBuilder sb = new StringBuilder();
        for (String p : ip.split("\\.")) {
            sb.append(String.format("%02X", Integer.parseInt(p)));
        }
        return sb.toString();
    }

    /** Stop or queue cancel: ack with the stop's requestid (409 when there is no such task), then task finish. */
    private void stop(Conn c, String req, JsonObject d) {
        String uuid = str(d, "gameTaskUuid");
        Task t = null;
        for (Task x : mTasks) {
            if (x.conn == c && !"done".equals(x.state) && (uuid == null || uuid.isEmpty() || uuid.equals(x.uuid))) {
                t = x;
            }
        }
        JsonObject ack = msg(c, "ack/tvsdk/game/stop", uuid == null ? null : new JsonPrimitive(uuid));
        ack.addProperty("requestid", String.valueOf(req));
        if (t == null) {
            ack.addProperty("code", 409);
            ack.addProperty("msg", "task/not_found");
            send(c, ack);
            return;
        }
        ack.addProperty("msg", "success");
        ack.addProperty("message", "success");
        send(c, ack);
        end(t, "tvsdk/queue/cancel".equals(str(d, "stopType")) ? "success:tvsdk/queue/cancel" : null, "stopGame");
    }

    private void end(Task t, String childType, String childMessage) {
        String was = t.state;
        t.state = "done";
        JsonObject f = new JsonObject();
        f.addProperty("gameTaskUuid", t.uuid);
        f.addProperty("childType", childType);
        f.addProperty("childMessage", childMessage);
        send(t.conn, msg(t.conn, "tvsdk/game/task/finish", f));
        if (!"noResource".equals(was)) {
            advance(t.gameId);
        }
    }

    private Task active(Conn c) {
        for (Task t : mTasks) {
            if (t.conn == c && ("queued".equals(t.state) || "launching".equals(t.state) || "playing".equals(t.state))) {
                return t;
            }
        }
        return null;
    }

    private Task byUuid(String uuid) {
        for (Task t : mTasks) {
            if (t.uuid.equals(uuid)) {
                return t;
            }
        }
        return null;
    }

    private int inUse(int gameId) {
        int n = mPools.get(gameId)[1];
        for (Task t : mTasks) {
            if (t.gameId == gameId && ("launching".equals(t.state) || "playing".equals(t.state))) {
                n++;
            }
        }
        return n;
    }

    private List<Task> queued(int gameId) {
        List<Task> q = new ArrayList<>();
        for (Task t : mTasks) {
            if (t.gameId == gameId && "queued".equals(t.state)) {
                q.add(t);
            }
        }
        return q;
    }

    /** Launches queued tasks while machines are free, then tells the rest their positions. */
    private void advance(int gameId) {
        int[] pool = mPools.get(gameId);
        List<Task> q = queued(gameId);
        while (!q.isEmpty() && inUse(gameId) < pool[0]) {
            Task t = q.remove(0);
            resource(t, pool[0], inUse(gameId));
            launch(t);
        }
        queueUpdates(gameId);
    }

    private void queueUpdates(int gameId) {
        List<Task> q = queued(gameId);
        for (int i = 0; i < q.size(); i++) {
            Task t = q.get(i);
            JsonObject data = new JsonObject();
            data.addProperty("gameId", gameId);
            data.addProperty("gameTaskUuid", t.uuid);
            data.addProperty("index", i + 1);
            data.addProperty("queueTime", (System.currentTimeMillis() - t.queuedAt) / 1000);
            send(t.conn, msg(t.conn, t.conn.zk ? "tvsdk/game/queue" : "tvsdk/game/task/queue", data));
        }
    }

    private void closed(Conn c) {
        synchronized (mHost) {
            if (!mConns.remove(c)) {
                return;
            }
            for (Task t : mTasks) {
                if (t.conn == c && !"done".equals(t.state)) {
                    t.state = "done";
                    advance(t.gameId);
                }
            }
        }
    }

    void closeAll() {
        try {
            mStreamHost.close();
        } catch (Exception ignored) {
        }
        synchronized (mHost) {
            for (Conn c : mConns) {
                c.ws.close(1001, null);
            }
        }
    }

    private Conn last(boolean zk) {
        for (int i = mConns.size() - 1; i >= 0; i--) {
            if (mConns.get(i).zk == zk) {
                return mConns.get(i);
            }
        }
        return null;
    }

    private Task lastActive() {
        for (int i = mTasks.size() - 1; i >= 0; i--) {
            if (!"done".equals(mTasks.get(i).state)) {
                return mTasks.get(i);
            }
        }
        return null;
    }

    // ---- test controls ----

    String speed(boolean zk, String host, int port, int virtId) {
        synchronized (mHost) {
            Conn c = last(zk);
            if (c == null) {
                return null;
            }
            JsonObject d = new JsonObject();
            d.addProperty(zk ? "ip" : "host", host);
            d.addProperty("port", port);
            if (zk) {
                d.addProperty("virtId", virtId);
            }
            JsonObject m = msg(c, "tvsdk/speed", d);
            send(c, m);
            return str(m, "requestid");
        }
    }

    String speedStop() {
        synchronized (mHost) {
            Conn c = last(true);
            if (c == null) {
                return null;
            }
            Task t = lastActive();
            JsonObject d = new JsonObject();
            d.addProperty("gameTaskUuid", t == null ? null : t.uuid);
            JsonObject m = msg(c, "tvsdk/speed/stop", d);
            send(c, m);
            return str(m, "requestid");
        }
    }

    boolean timeoutNotice(long countdownSecond) {
        synchronized (mHost) {
            Task t = lastActive();
            if (t == null) {
                return false;
            }
            JsonObject d = new JsonObject();
            d.addProperty("gameTaskUuid", t.uuid);
            d.addProperty("countdownSecond", countdownSecond);
            send(t.conn, msg(t.conn, "tvsdk/game/ingame/timeout/notify", d));
            return true;
        }
    }

    boolean finish(String childType, String childMessage) {
        synchronized (mHost) {
            Task t = lastActive();
            if (t == null) {
                return false;
            }
            end(t, childType, childMessage);
            return true;
        }
    }

    void setResources(int gameId, int total, int others) {
        synchronized (mHost) {
            int[] pool = mPools.computeIfAbsent(gameId, k -> new int[2]);
            pool[0] = total;
            if (others >= 0) {
                pool[1] = others;
            }
            advance(gameId);
        }
    }

    boolean connected(boolean zk) {
        synchronized (mHost) {
            return last(zk) != null;
        }
    }

    List<BackendStandIn.Task> snapshot() {
        List<BackendStandIn.Task> out = new ArrayList<>();
        synchronized (mHost) {
            for (Task t : mTasks) {
                int pos = queued(t.gameId).indexOf(t) + 1;
                out.add(new BackendStandIn.Task(t.uuid, t.conn.channel(), t.gameId, t.userId, t.state, pos));
            }
        }
        return out;
    }
}
