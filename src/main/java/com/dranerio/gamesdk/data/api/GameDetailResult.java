/*
 * Callback for one game request: the failed OkHttp call with its exception and code, or the
 * GameModel.
 */
package com.dranerio.gamesdk.data.api;

import com.dranerio.gamesdk.gamebean.GameModel;

import okhttp3.Call;

public interface GameDetailResult {
    void onError(Call call, Exception e, int code);

    void onSuccessful(GameModel game) throws Exception;
}
