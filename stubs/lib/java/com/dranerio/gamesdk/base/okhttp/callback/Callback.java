// Stand-in for the vendored okhttputils library (not served): the result callback of RequestCall.execute.
package com.dranerio.gamesdk.base.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    /**
     * Progress of a transfer, 0..1 of total bytes; the default ignores it.
     */
    public void inProgress(float progress, long total, int id) {
    }

    /**
     * Runs on okhttp's thread for a 2xx response; its result goes to onResponse.
     */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
