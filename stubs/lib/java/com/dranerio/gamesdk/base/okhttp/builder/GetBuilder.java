// Stand-in for the vendored okhttputils library (not served): a GET request, params go into the query.
package com.dranerio.gamesdk.base.okhttp.builder;

import com.dranerio.gamesdk.base.okhttp.request.RequestCall;
import com.dranerio.gamesdk.base.okhttp.utils.Exceptions;

import java.util.Map;

import okhttp3.HttpUrl;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    public RequestCall build() {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            Exceptions.illegalArgument("url is not valid: %s", url);
        }
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return new RequestCall(newRequestBuilder(urlBuilder.build().toString()).get().build());
    }
}
