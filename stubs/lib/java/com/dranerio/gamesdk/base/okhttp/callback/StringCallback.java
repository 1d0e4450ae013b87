// Stand-in for the vendored okhttputils library (not served): a callback whose result is the body text.
package com.dranerio.gamesdk.base.okhttp.callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class StringCallback extends Callback<String> {
    @Override
    public String parseNetworkResponse(Response response, int id) throws IOException {
        return response.body().string();
    }
}
