/*
 * Builds and caches one Retrofit service per host type. On a miss, getInstance builds an OkHttp
 * client with fixed timeouts, the header interceptor and basic logging. It then builds a Gson and
 * RxJava 3 backed NetServiceApi and stores the result in a SparseArray keyed by host type. Callers
 * reach requests through getApi().
 */
package com.sylavik.zk.games.base.net;

import android.util.SparseArray;

import com.sylavik.zk.games.base.utils.AppLogUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit clients of the app's backend, one per HostType.
 */
public class ApiClient {

    /**
     * The app API (HostType.MAIN_HOST).
     */
    public static final String BASE_URL = "https://backend.example/front/";

    /**
     * SparseArray is not thread-safe, which is why getInstance is synchronized.
     */
    private static final SparseArray<ApiClient> clients = new SparseArray<>();
    private final NetServiceApi api;

    private ApiClient(int hostType) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(message -> AppLogUtils.d("ApiClient>> " + message));
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // Interceptors run in the order added, so the logger sees each request after
        // HeaderInterceptor has changed it.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(logging)
                .build();
        // Retrofit requires the base URL to end in "/", which BASE_URL does.
        api = new Retrofit.Builder()
                .baseUrl(getHost(hostType))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build()
                .create(NetServiceApi.class);
    }

    public static synchronized ApiClient getInstance(int hostType) {
        ApiClient client = clients.get(hostType);
        if (client == null) {
            client = new ApiClient(hostType);
            clients.put(hostType, client);
        }
        return client;
    }

    /**
     * Every host type the code uses is the main API.
     */
    private static String getHost(int hostType) {
        // hostType is ignored, so getInstance(0) and getInstance(1) build two separate clients
        // pointing at the same URL.
        return BASE_URL;
    }

    public NetServiceApi getApi() {
        return api;
    }
}
