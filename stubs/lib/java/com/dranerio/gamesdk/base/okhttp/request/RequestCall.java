// Stand-in for the vendored okhttputils library (not served): a built request; execute(Callback) runs it
// asynchronously and reports to the callback on the main looper.
package com.dranerio.gamesdk.base.okhttp.request;

import com.dranerio.gamesdk.base.okhttp.OkHttpUtils;
import com.dranerio.gamesdk.base.okhttp.callback.Callback;
import com.dranerio.gamesdk.base.okhttp.utils.L;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request request;
    private final int id;
    private Call call;

    public RequestCall(Request request) {
        this.request = request;
        // The id passed to every callback is always 0 in this stub; okhttputils passes the id set
        // on the request builder.
        this.id = 0;
    }

    public Call getCall() {
        return call;
    }

    /**
     * parseNetworkResponse runs on okhttp's thread (a download writes its file there); onResponse and
     * onError then run on the main thread. A status outside 2xx is an error.
     */
    public <T> void execute(final Callback<T> callback) {
        final Executor delivery = OkHttpUtils.getInstance().getDelivery();
        call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFail(delivery, call, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        sendFail(delivery, call, new IOException("Canceled!"), callback);
                        return;
                    }
                    if (!response.isSuccessful()) {
                        sendFail(delivery, call, new IOException("request failed , response's code is : " + response.code()), callback);
                        return;
                    }
                    final T result = callback.parseNetworkResponse(response, id);
                    delivery.execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, id);
                        }
                    });
                } catch (Exception e) {
                    sendFail(delivery, call, e, callback);
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    private void sendFail(Executor delivery, final Call call, final Exception e, final Callback<?> callback) {
        L.e("request " + request.url() + " failed: " + e);
        delivery.execute(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
            }
        });
    }
}
