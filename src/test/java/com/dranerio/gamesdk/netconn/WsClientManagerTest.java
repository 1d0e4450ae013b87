/*
 * Checks that the HS and ZK socket managers come back online after a second device init and after
 * onDestroy followed by connWs, and that both go offline when the backend shuts down. Both
 * managers share the online flags in Constants, which the test polls with until while the sockets
 * connect on background threads. The steps depend on order: each phase waits for both flags before
 * the next one starts.
 */
package com.dranerio.gamesdk.netconn;

import static org.junit.Assert.assertEquals;

import com.dranerio.gamesdk.base.constant.ApiConstant;
import com.dranerio.gamesdk.base.constant.Constants;
import com.dranerio.gamesdk.data.api.GameListApiTest;
import com.sylavik.zk.games.testing.TvTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class WsClientManagerTest extends TvTest {

    /**
     * The initDevices result goes to a GameListApiTest.Result; the test judges the outcome only by
     * the sockets' online flags.
     */
    static void init() {
        GameListApiTest.api().initDevices("tv-0001", GameListApiTest.APP_ID, GameListApiTest.SECRET, new GameListApiTest.Result());
    }

    @Test
    public void aSecondInitComesOnlineAgainAndADroppedSocketIsOffline() throws InterruptedException {
        init();
        // Both sockets must be online from the first init before the second one, so each channel's
        // send count starts at one.
        until(() -> Constants.wsOnline_HS.get() && Constants.wsOnline_ZK.get());
        // A new init (as the game screen runs it when offline) gets new tokens: both sockets come online with them.
        Thread.sleep(HsWsClientManager.maxReConnTime);
        init();
        // Seeing HS drop first shows that the second init replaced its connection instead of
        // keeping the old one.
        until(() -> !Constants.wsOnline_HS.get());
        until(() -> Constants.wsOnline_HS.get() && Constants.wsOnline_ZK.get());
        // Two entries on each channel, one for each of the two inits' connections.
        assertEquals(2, backend().sent("hs").size());
        assertEquals(2, backend().sent("zk").size());

        // After onDestroy (as onExit runs it), the next getInstance().connWs brings both sockets online again.
        HsWsClientManager.getInstance().onDestroy();
        ZkWsClientManager.getInstance().onDestroy();
        // Both must be offline before connWs, so the next wait can only pass on fresh connections.
        until(() -> !Constants.wsOnline_HS.get() && !Constants.wsOnline_ZK.get());
        Thread.sleep(HsWsClientManager.maxReConnTime);
        HsWsClientManager.getInstance().connWs(RuntimeEnvironment.getApplication(), ApiConstant.WS_URL);
        ZkWsClientManager.getInstance().connWs(RuntimeEnvironment.getApplication(), ApiConstant.WS_URL_ZK);
        until(() -> Constants.wsOnline_HS.get() && Constants.wsOnline_ZK.get());

        backend().shutdown();
        // With the backend down, both flags must be cleared.
        until(() -> !Constants.wsOnline_HS.get() && !Constants.wsOnline_ZK.get());
    }
}
