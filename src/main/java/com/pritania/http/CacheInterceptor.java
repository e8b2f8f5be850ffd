/*
 * Turns a GET request's own Cache-Control max-age into permission to reuse a cached response up to
 * that age, and stamps the request's directive on the response it returns.
 */
package com.pritania.http;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Lets a request that asks for "Cache-Control: max-age=N" be answered from the cache for N
 * seconds; the server need not send cache headers. Requests without the header are left alone.
 */
public class CacheInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String cacheControl = request.header("Cache-Control");
        // Only GET requests that carry a Cache-Control header take the cache path; everything else
        // goes through unchanged.
        if (TextUtils.isEmpty(cacheControl) || !"GET".equals(request.method())) {
            return chain.proceed(request);
        }
        int maxAge = CacheControl.parse(request.headers()).maxAgeSeconds();
        // maxAgeSeconds is -1 when the header has no max-age, so both that case and max-age=0 pass
        // straight through.
        if (maxAge <= 0) {
            return chain.proceed(request);
        }
        // A stored copy younger than maxAge is served without the network.
        Request cacheRequest = request.newBuilder()
                .cacheControl(new CacheControl.Builder()
                        .maxStale(maxAge, java.util.concurrent.TimeUnit.SECONDS)
                        .build())
                .build();
        Response response = chain.proceed(cacheRequest);
        return response.newBuilder()
                .removeHeader("Pragma")
                .header("Cache-Control", cacheControl)
                .build();
    }
}
