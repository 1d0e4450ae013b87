/*
 * Exercises GameListApi.initDevices. Result records each IOkHttpResult callback in order, and
 * Events records each EventBus id along with a copy of event 32's handle configs. The first test
 * follows a successful init through signing, TLS, stored tokens, both sockets and the handle
 * configs. The second covers inputs rejected before any request and a server error reply.
 */
package com.dranerio.gamesdk.data.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dranerio.gamesdk.base.constant.Constants;
import com.dranerio.gamesdk.base.okhttp.listener.IOkHttpResult;
import com.dranerio.gamesdk.base.utils.EventMsg;
import com.dranerio.gamesdk.base.utils.SPUtils;
import com.dranerio.gamesdk.base.utils.Sha1Utils;
import com.dranerio.gamesdk.data.bean.ConfigDataBean;
import com.sylavik.zk.games.testing.TvTest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import standin.BackendStandIn;

public class GameListApiTest extends TvTest {
    public static final String APP_ID = "zk-games-tv", SECRET = "zk-games-tv-secret";

    /** What an IOkHttpResult was told, in order: "ok" or the error id. */
    public static class Result implements IOkHttpResult {
        /**
         * Copy-on-write, because callbacks may be added from network threads while the test reads
         * the list.
         */
        final List<String> calls = new CopyOnWriteArrayList<>();
        Exception error;

        @Override
        public void onError(Call call, Exception e, int id) {
            error = e;
            // A null Call marks a failure raised before any request was made.
            calls.add("error " + id + (call == null ? " before any request" : ""));
        }

        @Override
        public void onSuccessful(String result) {
            calls.add("ok");
        }
    }

    /** Event ids as they are posted, with the handle configs of event 32 as they were then. */
    public static class Events {
        final List<Integer> ids = new CopyOnWriteArrayList<>();
        volatile List<ConfigDataBean> handles;

        @Subscribe
        public void on(EventMsg msg) {
            if (msg.getMsgId() == 32) {
                // Copied when posted, so later changes to the posted list do not alter what the
                // test checks.
                handles = new ArrayList<>((List<ConfigDataBean>) msg.getObj());
            }
            ids.add(msg.getMsgId());
        }
    }

    public static GameListApi api() {
        return GameListApi.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void initDevicesSignsBothInitsBringsBothSocketsOnlineAndLoadsHandleConfigs() {
        Events events = new Events();
        EventBus.getDefault().register(events);
        Result result = new Result();
        api().initDevices("tv-0001", APP_ID, SECRET, result);

        // Waits for both socket flags and the handle configs before checking anything.
        until(() -> Constants.wsOnline_HS.get() && Constants.wsOnline_ZK.get() && events.handles != null);
        BackendStandIn s = backend();
        BackendStandIn.Recorded hs = s.lastRequest("/hassvalley-device-auth/api/tvsdk/init");
        assertEquals(APP_ID, s.lastRequest("/device/initDevice").header("X-SDK-APP-ID"));
        // X-SDK-SIGN: SHA-1 of the six values in dictionary order, whatever order they are given in.
        String[] parts = {hs.query("requestid"), hs.query("timestamp"), "hassvalley-device-auth", hs.json().get("uuid").getAsString(), SECRET, APP_ID};
        // The sort puts the six strings in lexicographic order; they are then joined with no
        // separator and hashed, so the order listed here does not matter.
        Arrays.sort(parts);
        assertEquals(Sha1Utils.getSHA1(String.join("", parts)), hs.header("X-SDK-SIGN"));
        // The signed init and the HS socket with its Bearer token go over TLS.
        assertTrue(hs.tls && s.lastRequest("gateway-one.example").tls);
        assertTrue(SPUtils.getInstance().getString("token").startsWith("hs-"));
        assertTrue(SPUtils.getInstance().getString("zk_token").startsWith("zk-"));
        assertTrue(s.sdkConnected("hs") && s.sdkConnected("zk"));
        // Exactly two id-3 events, so a missing or repeated post fails the test.
        assertEquals(2, events.ids.stream().filter(id -> id == 3).count());
        assertEquals(2, events.handles.size());
        // The HC-02 config must carry 82 as its soft-keyboard key.
        assertEquals(82, events.handles.stream().filter(c -> "HC-02".equals(c.getHandleCode())).findFirst().get().getEventBean().getKeySoftKeyboard());
        // Exactly one callback, a success.
        assertEquals(Arrays.asList("ok"), result.calls);
        EventBus.getDefault().unregister(events);
    }

    @Test
    public void missingIdsFailBeforeAnyRequestAndAnErrorReplyReachesTheCallback() {
        Result noUuid = new Result(), noAppId = new Result(), badSecret = new Result();
        api().initDevices("", APP_ID, SECRET, noUuid);
        api().initDevices("tv-0001", null, SECRET, noAppId);
        // Asserted without waiting: an empty uuid or a null app id must fail with -1 before
        // initDevices returns.
        assertEquals(Arrays.asList("error -1 before any request"), noUuid.calls);
        assertEquals(Arrays.asList("error -1 before any request"), noAppId.calls);
        assertTrue(noAppId.error.getMessage().contains("sdkAppId"));
        // Neither rejected call reached the server/status endpoint.
        assertTrue(backend().requests("server/status").isEmpty());

        // A wrong secret does reach the server; its 401 arrives as the callback id.
        api().initDevices("tv-0001", APP_ID, "wrong-secret", badSecret);
        until(() -> !badSecret.calls.isEmpty());
        assertEquals(Arrays.asList("error 401"), badSecret.calls);
    }
}
