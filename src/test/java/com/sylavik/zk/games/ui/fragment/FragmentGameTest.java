/*
 * Covers the game tab of the main screen. Its recent row and full list are filled from the
 * backend's games, and OK on a game opens its details with the game passed in a bundle. The
 * loading cover and the rows wait until a list with games arrives. The second test takes the games
 * out of the backend data, pushes lists to the device, and counts selectAllGameList requests to
 * know when each list has been fetched.
 */
package com.sylavik.zk.games.ui.fragment;

import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dranerio.gamesdk.utils.UuidUtils;
import com.google.gson.JsonArray;
import com.sylavik.zk.games.R;
import com.sylavik.zk.games.base.bean.GameBean;
import com.sylavik.zk.games.base.utils.PingNetUtils;
import com.sylavik.zk.games.testing.MainScreen;
import com.sylavik.zk.games.ui.GameDetailsActivity;
import com.sylavik.zk.games.ui.MainActivity;

import org.junit.Test;

import java.util.List;

public class FragmentGameTest extends MainScreen {
    /**
     * The first four games, expected in the recent row whenever a list with games has been loaded.
     */
    private static final List<String> HEAD = asList("Star Racer", "Dragon Arena", "Puzzle Garden", "Kingdom Tactics");

    @Test
    public void gamesFillTheRowsAndOkOpensTheFocusedGame() {
        MainActivity main = startLoaded();
        View page = page(main, FragmentGame.class);
        assertEquals(HEAD, items(page.findViewById(R.id.rvRecentGame)));
        assertEquals(asList("Star Racer", "Dragon Arena", "Puzzle Garden", "Kingdom Tactics", "Retro Arcade"),
                items(page.findViewById(R.id.rvAllData)));

        // Two steps right put the focus on the second game, so the details open for Dragon Arena.
        remote(main, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER);
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(GameDetailsActivity.class.getName(), details.getComponent().getClassName());
        GameBean game = (GameBean) details.getBundleExtra("gameBundle").getSerializable("gameBean");
        assertEquals("Dragon Arena", game.getName());
        // The OK started only one activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void theCoverAndTheRowsWaitForAListWithGames() {
        JsonArray games = new JsonArray();
        // Moves the backend's games array into the local array so it can be put back later.
        backend().editData(d -> games.addAll(d.remove("games").getAsJsonArray()));
        // startMain rather than startLoaded, since here the loading cover must stay.
        MainActivity main = startMain();
        // The launcher's network check, which registers the device and opens the app websocket.
        PingNetUtils.getInstance().checkNet("backend.example");
        String device = UuidUtils.getDeviceId();
        until(() -> backend().appDevices().contains(device));
        View page = page(main, FragmentGame.class);
        RecyclerView head = page.findViewById(R.id.rvRecentGame);
        // Without games the loading cover stays and the recent row is empty.
        assertEquals(View.VISIBLE, main.findViewById(R.id.clLoadingBg).getVisibility());
        assertTrue(items(head).isEmpty());

        backend().editData(d -> d.add("games", games));
        // The games are restored and pushed to the registered device; the cover must then go and
        // the row fill.
        backend().pushGameList(device);
        until(() -> main.findViewById(R.id.clLoadingBg).getVisibility() == View.GONE);
        assertEquals(HEAD, items(head));

        backend().editData(d -> d.remove("games"));
        backend().pushGameList(device);
        // The third fetch of the game list answers with no games. The sleep and idle let that
        // answer arrive, and the rows must still show the earlier games.
        until(() -> backend().requests("selectAllGameList").size() == 3);
        sleep(300);
        idle(600);
        assertEquals(HEAD, items(head));
        assertEquals(5, items(page.findViewById(R.id.rvAllData)).size());
    }
}
