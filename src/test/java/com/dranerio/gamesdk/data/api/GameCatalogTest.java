/*
 * Checks GameListApi's catalog calls after a device init. Each callback records its result in
 * answers under the call's key. Success results pass through put, which stores a "not on the main
 * thread" marker instead of the value when delivered off the main looper, so a threading mistake
 * shows up as an assertion mismatch. The test waits for init, then for all five answers, then
 * checks the missing-game error.
 */
package com.dranerio.gamesdk.data.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.dranerio.gamesdk.gamebean.GameModel;
import com.dranerio.gamesdk.gamebean.GameTypeModel;
import com.sylavik.zk.games.testing.TvTest;

import org.junit.Test;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import okhttp3.Call;

public class GameCatalogTest extends TvTest {
    /** Answers by call, as "names" (or an error), each only if it came on the main thread. */
    final Map<String, String> answers = new ConcurrentHashMap<>();

    GameListInfoResult list(String key) {
        return new GameListInfoResult() {
            @Override
            public void onError(Call call, Exception e, int code) {
                // Errors are stored as "error <code>" without the main-thread check.
                answers.put(key, "error " + code);
            }

            @Override
            public void onSuccessful(List<GameModel> games) {
                // Joins id and name per game, e.g. "9001 Puzzle Garden, 9002 Retro Arcade".
                put(key, games.stream().map(g -> g.getId() + " " + g.getName()).collect(Collectors.joining(", ")));
            }
        };
    }

    GameDetailResult detail(String key) {
        return new GameDetailResult() {
            @Override
            public void onError(Call call, Exception e, int code) {
                answers.put(key, "error " + code);
            }

            @Override
            public void onSuccessful(GameModel game) {
                put(key, game.getId() + " " + game.getName());
            }
        };
    }

    void put(String key, String value) {
        answers.put(key, Looper.myLooper() == Looper.getMainLooper() ? value : "not on the main thread");
    }

    @Test
    public void catalogCallsAnswerWithTheServersGamesOnTheMainThread() {
        GameListApiTest.Result init = new GameListApiTest.Result();
        GameListApi api = GameListApiTest.api();
        // The catalog calls are only made after init has answered.
        api.initDevices("tv-0001", GameListApiTest.APP_ID, GameListApiTest.SECRET, init);
        until(() -> !init.calls.isEmpty());

        api.getGameType(new GameTypeResult() {
            @Override
            public void onError(Call call, Exception e, int code) {
                answers.put("tags", "error " + code);
            }

            @Override
            public void onSuccessful(List<GameTypeModel> tags) {
                put("tags", tags.stream().map(GameTypeModel::getTagName).collect(Collectors.joining(", ")));
            }
        });
        api.getAllGameList(list("all"));
        api.searchGame("Sky", list("search"));
        api.getGameListByTag("Arcade", list("tag"));
        api.getGameDetail(9002, detail("detail"));
        // Five keys are expected: tags, all, search, tag and detail.
        until(() -> answers.size() == 5);
        assertEquals("Puzzle, Arcade, Action", answers.get("tags"));
        assertEquals("9001 Puzzle Garden, 9002 Retro Arcade, 9003 Sky Fighter", answers.get("all"));
        // Only one of the three games matches "Sky".
        assertEquals("9003 Sky Fighter", answers.get("search"));
        assertEquals("9002 Retro Arcade, 9003 Sky Fighter", answers.get("tag"));
        assertEquals("9002 Retro Arcade", answers.get("detail"));
        // The Bearer token goes over TLS only.
        assertTrue(backend().requests("api.gateway.example").stream().allMatch(r -> r.tls));

        // A game the server does not have (HTTP 200, code 404) answers with an error.
        api.getGameDetail(9999, detail("missing"));
        // The result for 9999 is only checked to start with "error "; the code is not fixed.
        until(() -> answers.containsKey("missing"));
        assertTrue(answers.get("missing"), answers.get("missing").startsWith("error "));
    }
}
