/*
 * Callback for game type lookups: the failed OkHttp call with its exception and code, or the
 * resulting GameTypeModel list.
 */
package com.dranerio.gamesdk.data.api;

import com.dranerio.gamesdk.gamebean.GameTypeModel;

import java.util.List;

import okhttp3.Call;

public interface GameTypeResult {
    void onError(Call call, Exception e, int code);

    void onSuccessful(List<GameTypeModel> gsonModel) throws Exception;
}
