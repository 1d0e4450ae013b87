package com.dranerio.gamesdk.base.okhttp.listener;

import okhttp3.Call;

/**
 * Result of an OkHttpUtilsPlus request, called on the main thread. onSuccessful gets the response
 * body of a 2xx answer; an exception it throws is passed to onError.
 */
public interface IOkHttpResult {

    /**
     * id is the HTTP status for a non-2xx answer, else -1. call is null when no request was made.
     */
    void onError(Call call, Exception e, int id);

    void onSuccessful(String result) throws Exception;
}
