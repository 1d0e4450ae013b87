/*
 * Builds each request in three steps: parseUrl turns the url and any query params into an HttpUrl,
 * newBuilder adds the headers, and enqueue hands the request to the single shared OkHttpClient.
 * The OkHttp callback then sorts the answer into success or error, and sendSuccess or sendError
 * post it through the one main-looper Handler. Errors found before any request is made, such as a
 * bad url or a missing file, go through the same sendError path with a null call and id -1. The
 * client, Handler and Gson are created once, with the lazily built singleton, and are shared by
 * every request.
 */
package com.dranerio.gamesdk.base.okhttp;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dranerio.gamesdk.base.okhttp.listener.IOkHttpResult;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The SDK's http calls: JSON GET/POST to its gateways, PUT of log files to upload URLs. Requests run
 * asynchronously; the result reaches the IOkHttpResult on the main thread.
 */
public class OkHttpUtilsPlus {
    public static final String TAG = "OkHttpUtilsPlus";
    /**
     * Content type of every POST body, which is the Gson text of the body map.
     */
    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * volatile makes the double-checked locking in instance() work: another thread can never see a
     * reference to a half-built object.
     */
    private static volatile OkHttpUtilsPlus mInstance;
    private final OkHttpClient mOkHttpClient;
    /**
     * Every IOkHttpResult callback is posted through this Handler, so listeners never run on
     * OkHttp's worker threads.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Serializes POST body maps, for example {"a":1}; Gson turns a null map into the text "null".
     */
    private final Gson mGson = new Gson();

    private OkHttpUtilsPlus() {
        // These timeouts apply to every request, including file PUTs: 20 s to connect, 20 s
        // between reads and 60 s between writes.
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    public static OkHttpUtilsPlus instance() {
        // The first check skips the lock once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from building two clients.
        if (mInstance == null) {
            synchronized (OkHttpUtilsPlus.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpUtilsPlus();
                }
            }
        }
        return mInstance;
    }

    /**
     * GET url with params added to its query.
     */
    public void getData(String url, Map<String, ?> head, Map<String, ?> params, IOkHttpResult result) {
        get(url, head, params, result);
    }

    /**
     * GET of the ZK server with query added to the url's query.
     */
    public void getZkData(String url, Map<String, ?> head, Map<String, ?> query, IOkHttpResult result) {
        get(url, head, query, result);
    }

    /**
     * GET of a file (a handle config), its text is the result.
     */
    public void fetchJsonData(String url, IOkHttpResult result) {
        get(url, null, null, result);
    }

    /**
     * POST body as JSON; requestId goes into the url's query as "requestid".
     */
    public void postJson(String url, Map<String, ?> head, Map<String, ?> body, String requestId, IOkHttpResult result) {
        HttpUrl httpUrl = parseUrl(url, null, result);
        if (httpUrl == null) {
            return;
        }
        // addQueryParameter appends, so a url that already has a requestid ends up with two of
        // them.
        httpUrl = httpUrl.newBuilder().addQueryParameter("requestid", requestId).build();
        Request.Builder builder = newBuilder(httpUrl, head);
        enqueue(builder.post(RequestBody.create(mGson.toJson(body), MEDIA_TYPE_JSON)).build(), result);
    }

    /**
     * POST body as JSON; requestId and timestamp (seconds) go into the url's query as "requestid" and
     * "timestamp".
     */
    public void postHeadJson(String url, Map<String, ?> head, Map<String, ?> body, String requestId, String timestamp, IOkHttpResult result) {
        HttpUrl httpUrl = parseUrl(url, null, result);
        if (httpUrl == null) {
            return;
        }
        httpUrl = httpUrl.newBuilder()
                .addQueryParameter("requestid", requestId)
                .addQueryParameter("timestamp", timestamp)
                .build();
        Request.Builder builder = newBuilder(httpUrl, head);
        enqueue(builder.post(RequestBody.create(mGson.toJson(body), MEDIA_TYPE_JSON)).build(), result);
    }

    /**
     * PUT the file at filePath as the body, of type contentType.
     */
    public void putFiles(String url, Map<String, ?> head, String contentType, String filePath, IOkHttpResult result) {
        HttpUrl httpUrl = parseUrl(url, null, result);
        if (httpUrl == null) {
            return;
        }
        // A null path or a path that is a directory is rejected here, before any network work.
        File file = filePath == null ? null : new File(filePath);
        if (file == null || !file.isFile()) {
            sendError(result, null, new FileNotFoundException("file not found: " + filePath), -1);
            return;
        }
        // A null contentType sends the body with no Content-Type; the file is read when OkHttp
        // writes the body, not now.
        RequestBody body = RequestBody.create(file, contentType == null ? null : MediaType.parse(contentType));
        enqueue(newBuilder(httpUrl, head).put(body).build(), result);
    }

    /**
     * PUT content as the body, of type contentType.
     */
    public void putObject(String url, Map<String, ?> head, String contentType, String content, IOkHttpResult result) {
        HttpUrl httpUrl = parseUrl(url, null, result);
        if (httpUrl == null) {
            return;
        }
        // A null content becomes an empty body instead of failing.
        RequestBody body = RequestBody.create(content == null ? "" : content, contentType == null ? null : MediaType.parse(contentType));
        enqueue(newBuilder(httpUrl, head).put(body).build(), result);
    }

    private void get(String url, Map<String, ?> head, Map<String, ?> params, IOkHttpResult result) {
        // Only GET requests pass params on to parseUrl; POST and PUT pass null and put their data
        // in the body.
        HttpUrl httpUrl = parseUrl(url, params, result);
        if (httpUrl != null) {
            enqueue(newBuilder(httpUrl, head).get().build(), result);
        }
    }

    /**
     * The url with params added to its query; null (reported to result) when url is not http(s).
     */
    private HttpUrl parseUrl(String url, Map<String, ?> params, IOkHttpResult result) {
        // HttpUrl.parse gives null for text that is not an absolute http or https url, such as
        // "example.com/x" with no scheme.
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            sendError(result, null, new IllegalArgumentException("url is not valid: " + url), -1);
            return null;
        }
        if (params == null || params.isEmpty()) {
            return httpUrl;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            // Entries with a null key or value are skipped; other values become text through
            // String.valueOf, so Integer 5 becomes "5". The existing query of the url is kept.
            if (entry.getKey() != null && entry.getValue() != null) {
                builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return builder.build();
    }

    private Request.Builder newBuilder(HttpUrl url, Map<String, ?> head) {
        Request.Builder builder = new Request.Builder().url(url);
        if (head != null) {
            for (Map.Entry<String, ?> entry : head.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    // header() replaces any earlier value with the same name, so each name carries
                    // one value.
                    builder.header(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        return builder;
    }

    private void enqueue(final Request request, final IOkHttpResult result) {
        // Both callback methods run on an OkHttp worker thread; they only prepare the result and
        // hand it to sendSuccess or sendError.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(result, call, e, -1);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The whole body is read into a String here on the worker thread, so listeners
                    // get text and not a stream.
                    String body = response.body() == null ? "" : response.body().string();
                    if (response.isSuccessful()) {
                        sendSuccess(result, call, body);
                    } else {
                        // For a non-2xx answer the message looks like "HTTP 404 /api/x: <body>",
                        // and id is the status, 404.
                        sendError(result, call, new IOException("HTTP " + response.code() + " " + request.url().encodedPath() + ": " + body), response.code());
                    }
                } catch (IOException e) {
                    sendError(result, call, e, -1);
                } finally {
                    // Closing in finally frees the connection on every path, including when
                    // reading the body failed.
                    response.close();
                }
            }
        });
    }

    private void sendSuccess(final IOkHttpResult result, final Call call, final String body) {
        // Without a listener a success is dropped without logging, unlike errors.
        if (result == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // An exception thrown by onSuccessful, for example a parse failure, is turned
                    // into onError with id -1, so callers handle a single failure path.
                    result.onSuccessful(body);
                } catch (Exception e) {
                    Log.e(TAG, "onSuccessful " + call.request().url().encodedPath() + ": " + e);
                    result.onError(call, e, -1);
                }
            }
        });
    }

    private void sendError(final IOkHttpResult result, final Call call, final Exception e, final int id) {
        // Logged before the null-result check, so every error is logged even when nobody listens.
        Log.e(TAG, (call == null ? "" : call.request().url().encodedPath() + ": ") + e);
        if (result == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                result.onError(call, e, id);
            }
        });
    }
}
