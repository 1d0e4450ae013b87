// Stand-in for the vendored okhttputils library (not served): what the GET and form-POST builders share.
package com.dranerio.gamesdk.base.okhttp.builder;

import com.dranerio.gamesdk.base.okhttp.request.RequestCall;
import com.dranerio.gamesdk.base.okhttp.utils.Exceptions;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
    protected String url;
    protected Map<String, String> headers = new LinkedHashMap<>();
    protected Map<String, String> params = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addHeader(String key, String val) {
        headers.put(key, val);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addParams(String key, String val) {
        params.put(key, val);
        return (T) this;
    }

    public abstract RequestCall build();

    /**
     * A request builder for url with the headers added so far; null values are left out.
     */
    protected Request.Builder newRequestBuilder(String requestUrl) {
        if (requestUrl == null) {
            Exceptions.illegalArgument("url can not be null.");
        }
        Request.Builder builder = new Request.Builder().url(requestUrl);
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        return builder;
    }
}
