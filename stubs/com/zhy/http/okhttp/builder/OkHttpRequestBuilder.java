// Stands for okhttputils' OkHttpRequestBuilder: url and headers of a request.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected Map<String, String> headers = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addHeader(String key, String value) {
        // This stub stores a null value as an empty string, while okhttputils keeps the value as
        // given.
        headers.put(key, value == null ? "" : value);
        return (T) this;
    }

    public abstract RequestCall build();
}
