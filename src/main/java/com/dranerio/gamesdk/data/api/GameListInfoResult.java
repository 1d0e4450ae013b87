/*
 * Callback for a game list request: the failed OkHttp call with its exception and code, or the
 * GameModel list.
 */
package com.dranerio.gamesdk.data.api;

import com.dranerio.gamesdk.gamebean.GameModel;

import java.util.List;

import okhttp3.Call;

public interface GameListInfoResult {
    void onError(Call call, Exception e, int code);

    void onSuccessful(List<GameModel> mGsonModel) throws Exception;
}
