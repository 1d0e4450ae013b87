/*
 * Drives GameActivity the way an SDK caller does: start() records the finish-ack count, calls
 * SaHelper.startGame and builds the activity from the intent it fires. Tests then wait with until
 * for dialogs, streaming or listener states, and closed() waits for the screen to finish and for a
 * new task-finish ack before tearing the activity down. The listener set in sdkOnline writes every
 * callback into heard, which the assertions read in order. The fields heard and finishes are
 * shared across tests and reset by sdkOnline and start().
 */
package com.dranerio.gamesdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.dranerio.gamesdk.R;
import com.dranerio.gamesdk.base.constant.Constants;
import com.dranerio.gamesdk.base.okhttp.listener.IOkHttpResult;
import com.dranerio.gamesdk.data.api.GameListApi;
import com.dranerio.gamesdk.data.bean.GameStateBean;
import com.dranerio.gamesdk.data.bean.LaunchGameBean;
import com.dranerio.gamesdk.invoke.OnGameConnListener;
import com.dranerio.gamesdk.invoke.SaHelper;
import com.dranerio.gamesdk.ui.view.GameConnDialog;
import com.dranerio.gamesdk.ui.view.GameQueuingDialog;
import com.google.gson.JsonObject;
import com.sylavik.zk.games.testing.TvTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;

/**
 * The SDK's caller authorises the device (both game sockets come online), starts a game
 * with SaHelper.startGame and the game screen runs it against the stand-in's game server and
 * streaming host. Listener calls are kept as "state N" / "error CODE message".
 */
public class GameActivityTest extends TvTest {
    /**
     * A copy-on-write list, so the test thread can read it while listener callbacks add to it.
     */
    private static final List<String> heard = new CopyOnWriteArrayList<>();
    /**
     * The finish-ack count when the current game started; closed() waits for the count to rise
     * above it, so an ack from an earlier game cannot end the wait.
     */
    private static int finishes;

    @Before
    public void sdkOnline() {
        // The init runs only when a socket is offline, so tests after the first in this class
        // reuse the connections that are already up.
        if (!Constants.wsOnline_HS.get() || !Constants.wsOnline_ZK.get()) {
            // Both callbacks are empty: readiness is judged by the online flags, not by this
            // result.
            GameListApi.getInstance(RuntimeEnvironment.getApplication()).initDevices("partner-tv-1", "zk-games-tv", "zk-games-tv-secret", new IOkHttpResult() {
                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onSuccessful(String response) {
                }
            });
            until(() -> Constants.wsOnline_HS.get() && Constants.wsOnline_ZK.get());
        }
        // The listener is set again for every test, and heard is cleared after that so nothing
        // from an earlier test or from the init is left in it.
        SaHelper.getInstance().setConnectListener(new OnGameConnListener() {
            @Override
            public void onGameSateChange(int state, GameStateBean message) {
                heard.add("state " + state);
            }

            @Override
            public void onConnError(int code, GameStateBean message) {
                heard.add("error " + code + " " + message.getMessage());
            }
        });
        heard.clear();
    }

    /** Task finish messages the SDK acknowledged. */
    private static int finishAcks() {
        // Counts task-finish acks over both channels; for example, one ack on hs and none on zk
        // gives 1.
        int n = 0;
        for (String channel : new String[]{"hs", "zk"}) {
            for (JsonObject m : backend().received(channel)) {
                n += "ack/tvsdk/game/task/finish".equals(m.get("type").getAsString()) ? 1 : 0;
            }
        }
        return n;
    }

    /** Waits for the screen to close and the server's task finish to be handled, then destroys it. */
    private static void closed(ActivityController<GameActivity> game) {
        // Finishing alone is not enough; the new ack shows that the server's task finish was also
        // handled.
        until(() -> game.get().isFinishing() && finishAcks() > finishes);
        game.pause().stop().destroy();
    }

    private static ActivityController<GameActivity> start(int gameId, int userId) {
        // Taken before startGame, so only acks from this game raise the count above it.
        finishes = finishAcks();
        SaHelper.getInstance().startGame(gameId, userId);
        // Robolectric records the activity start instead of running it, so the activity is built
        // from the recorded intent.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(GameActivity.class, intent).setup();
    }

    /** Back, then the exit dialog's confirm: the stop goes out and the screen closes on its ack. */
    private static JsonObject exit(ActivityController<GameActivity> game, String channel) {
        // Back opens the exit dialog, and its confirm is clicked directly.
        press(game.get().getWindow(), KeyEvent.KEYCODE_BACK);
        game.get().exitDialog.mBinding.btnConfirm.performClick();
        closed(game);
        // The data of the last stop message on the channel the game used.
        return backend().lastReceived(channel, "tvsdk/game/stop").getAsJsonObject("data");
    }

    private static String last() {
        // The most recent listener call; this throws if nothing was heard.
        return heard.get(heard.size() - 1);
    }

    @Test
    public void hsGameQueuesThenStreamsAndStops() {
        // With these resources the start queues: the dialog shows place 1 and the backend's first
        // task is "queued".
        backend().setResources(9003, 1, 1);
        ActivityController<GameActivity> game = start(9003, -1);
        until(() -> ShadowDialog.getLatestDialog() instanceof GameQueuingDialog);
        GameQueuingDialog queue = (GameQueuingDialog) ShadowDialog.getLatestDialog();
        assertEquals(game.get().getString(R.string.queuingToEnter, 1), queue.mBinding.tvMsg.getText().toString());
        assertEquals("queued", backend().tasks().get(0).state);

        // Changing the last value to 0 lets the queued task go on to streaming, as the next wait
        // shows.
        backend().setResources(9003, 1, 0);
        until(() -> Constants.steamGaming.get());
        assertTrue(backend().streamLines().get(0).startsWith("START 1920x1080x60 "));
        // Moving the app clock on by one MONITOR_INTERVAL makes the screen send a monitor report
        // on hs.
        idle(GameActivity.MONITOR_INTERVAL);
        assertNotNull(backend().lastReceived("hs", "tvsdk/game/monitor"));

        assertEquals("tvsdk/game/stop", exit(game, "hs").get("stopType").getAsString());
        // The first four listener states must come in exactly this order, and state 7 comes last,
        // after the close.
        assertEquals(Arrays.asList("state 1", "state 3", "state 4", "state 6"), heard.subList(0, 4));
        assertEquals("state 7", last());
    }

    @Test
    public void zkGameStreamsShowsTheTimeoutNoticeAndStops() {
        ActivityController<GameActivity> game = start(101, 1001);
        until(() -> Constants.steamGaming.get());
        assertTrue(backend().streamLines().get(0).startsWith("START 1920x1080x60 "));

        // A notice of 300 must show the countdown panel, with 300 in the hint text.
        backend().sendTimeoutNotice(300);
        until(() -> game.get().mBinding.clTimeOutCountDown.getVisibility() == View.VISIBLE);
        assertEquals(game.get().getString(R.string.gameTimeOutHint, 300), game.get().mBinding.tvTimeoutHint.getText().toString());

        exit(game, "zk");
        assertEquals("state 7", last());
    }

    @Test
    public void queueCancelAndNoFreeMachine() {
        backend().setResources(101, 1, 1);
        ActivityController<GameActivity> game = start(101, 1001);
        until(() -> ShadowDialog.getLatestDialog() instanceof GameQueuingDialog);
        // Back on the queue dialog cancels the queue, so the stop's stopType is tvsdk/queue/cancel
        // rather than a game stop.
        press(ShadowDialog.getLatestDialog().getWindow(), KeyEvent.KEYCODE_BACK);
        closed(game);
        assertEquals("tvsdk/queue/cancel", backend().lastReceived("zk", "tvsdk/game/stop").getAsJsonObject("data").get("stopType").getAsString());
        assertEquals("state 7", last());

        // This game has no free resource, so a conn dialog with the notHasGameResource title
        // appears instead of a queue, and its confirm closes the screen.
        ActivityController<GameActivity> none = start(9002, -1);
        until(() -> none.get().connDialog != null && none.get().connDialog.isShowing());
        GameConnDialog dialog = none.get().connDialog;
        assertEquals(none.get().getString(R.string.notHasGameResource), dialog.mBinding.tvTitle.getText().toString());
        dialog.mBinding.btnConfirm.performClick();
        closed(none);
    }

    /** Speed requests while queued, each host probed three times, on both sockets. */
    @Test
    public void speedRequestsAreAnsweredWithThreeDelays() throws Exception {
        backend().setResources(9003, 1, 1);
        ActivityController<GameActivity> game = start(9003, -1);
        until(() -> ShadowDialog.getLatestDialog() instanceof GameQueuingDialog);
        // The requests carry the backend host's resolved address as text.
        String host = InetAddress.getByName("backend.example").getHostAddress();
        // There are three requests: one to the reachable port, one to port 1 (expected closed) and
        // one on zk carrying virtId 7.
        String reachable = backend().sendSpeed(host, 15249);
        String closed = backend().sendSpeed(host, 1);
        String zk = backend().sendSpeedZk(host, 15249, 7);
        until(() -> backend().speedResults().size() == 3);
        for (JsonObject r : backend().speedResults()) {
            String id = r.get("requestid").getAsString();
            for (String d : new String[]{"delay1", "delay2", "delay3"}) {
                int delay = r.get(d).getAsInt();
                // Each of the three delays must be -1 for the closed port and non-negative for the
                // others.
                assertTrue(r.toString(), id.equals(closed) ? delay == -1 : delay >= 0);
            }
            // Because && binds tighter than ||, only the zk result must also carry virtId 7.
            assertTrue(id.equals(reachable) || id.equals(closed) || id.equals(zk) && r.get("virtId").getAsInt() == 7);
        }
        // Back cancels the queue, which closes the screen.
        press(ShadowDialog.getLatestDialog().getWindow(), KeyEvent.KEYCODE_BACK);
        closed(game);
    }

    /** A finish with an error child type reaches the listener with its code; a refused start shows its code. */
    @Test
    public void errorsCarryTheirCodes() {
        ActivityController<GameActivity> game = start(9003, -1);
        until(() -> Constants.steamGaming.get());
        // A finish with an error child type reaches the listener as code 101 with the finish's
        // message.
        backend().finishTask("error:play_game", "the game did not start");
        closed(game);
        assertTrue(heard.toString(), heard.contains("error 101 the game did not start"));

        ActivityController<GameActivity> refused = start(9999, 1001);
        until(() -> refused.get().connDialog != null && refused.get().connDialog.isShowing());
        // The refused start's dialog title starts with its code, 413.
        assertTrue(refused.get().connDialog.mBinding.tvTitle.getText().toString().startsWith("code:413,"));
        refused.get().connDialog.mBinding.btnConfirm.performClick();
        // Only finishing is awaited here, not a task-finish ack as closed() waits for.
        until(() -> refused.get().isFinishing());
        refused.pause().stop().destroy();
    }

    /** The launch data's ports: five with the RTSP port 4th; any other form gives the default. */
    @Test
    public void rtspPortIsTheFourthOfFive() {
        // Built without an intent, only to reach mPresenter.getRtspPort.
        ActivityController<GameActivity> screen = Robolectric.buildActivity(GameActivity.class).setup();
        LaunchGameBean.DataBean data = new LaunchGameBean.DataBean();
        for (String ports : new String[]{"15246,15247,15248,15249,15250", "47989", "1,2,3,,", "15246,15247", ","}) {
            data.setStreamingPort(ports);
            // Only the five-port string is longer than 20 characters (29), so it gives 15249. The
            // others give the default 48010: "1,2,3,," has five fields but empty ones, and
            // "15246,15247" has 11 characters.
            assertEquals(ports.length() > 20 ? 15249 : 48010, screen.get().mPresenter.getRtspPort(data, 48010));
        }
        screen.pause().stop().destroy();
    }
}
