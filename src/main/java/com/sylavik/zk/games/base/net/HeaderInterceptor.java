/*
 * Adds headers to every outgoing OkHttp request before passing it down the chain. The bearer token
 * stored in SpUtils under "AppToken" is attached only when the URL lacks "/public/" and the stored
 * token is not empty. Every request also gets the JSON content type, the "zh" language and
 * keep-alive headers.
 */
package com.sylavik.zk.games.base.net;

import android.text.TextUtils;

import com.sylavik.zk.games.base.utils.AppLogUtils;
import com.sylavik.zk.games.base.utils.SpUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder=chain.request().newBuilder();
        // Built only to read the URL; the headers below are added to the builder and reach the
        // request built at the end.
        Request request = builder.build();
        String url=request.url().toString();
        builder.addHeader("Content-Type","application/json");
        if (!TextUtils.isEmpty(url)&&!url.contains("/public/")){
            String token = getToken();
            AppLogUtils.d("HeaderInterceptor>> token present: "+!TextUtils.isEmpty(token));
            if (!TextUtils.isEmpty(token)) {
                // addHeader appends rather than replaces, so an authorised request carries both
                // Content-Type values.
                builder.addHeader("Content-Type","multipart/form-data");
                builder.addHeader("Authorization", "Bearer " + token);
            }
        }

        builder.addHeader("Accept-Language","zh");
        builder.addHeader("Connection","keep-alive");
        return chain.proceed(builder.build());
    }

    private String getToken(){
        return SpUtils.getInstance().getString("AppToken");
    }
}
