/*
 * Builds OkHttpUtils request calls for the backend without sending them; the caller runs execute
 * with a callback. Relative URLs are resolved against BaseHttpConfig.MINI_APP_URL, and POST bodies
 * are the Gson JSON of the parameter map. The WithToken variants add the stored token as a "token"
 * header.
 */
package com.pritania.http;

import com.google.gson.Gson;
import com.pritania.cache.token.SpToken;
import com.sw.basiclib.http.BaseHttpConfig;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.MediaType;

public class MyHttpUtil {
    /**
     * The only method here that does not prefix MINI_APP_URL, so it needs a complete URL.
     */
    public static RequestCall postPromisus(final String url, Map<String, String> params) {
        return OkHttpUtils.postString().url(url)
                .content(new Gson().toJson(params))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build();
    }

    public static RequestCall post(String url, Map<String, String> params) {
        // Any URL not starting with "http" is treated as relative: "app/appLogin" becomes
        // MINI_APP_URL + "app/appLogin", while one starting with "http" or "https" is used as
        // given.
        if (!url.startsWith("http")) {
            url = BaseHttpConfig.MINI_APP_URL + url;
        }
        return OkHttpUtils.postString().url(url)
                .content(new Gson().toJson(params))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build();
    }

    /**
     * Takes Object values, so Gson writes numbers and nested objects with their own JSON types,
     * for example {"page":1} rather than {"page":"1"}.
     */
    public static RequestCall postObject(String url, Map<String, Object> params) {
        if (!url.startsWith("http")) {
            url = BaseHttpConfig.MINI_APP_URL + url;
        }
        return OkHttpUtils.postString().url(url)
                .content(new Gson().toJson(params))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build();
    }

    /**
     * The token is read from SpToken each time a call is built, so a token saved later reaches
     * every call built after it.
     */
    public static RequestCall postObjectWithToken(String url, Map<String, Object> params) {
        if (!url.startsWith("http")) {
            url = BaseHttpConfig.MINI_APP_URL + url;
        }
        return OkHttpUtils.postString().url(url)
                .content(new Gson().toJson(params))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("token", SpToken.getToken())
                .build();
    }

    public static RequestCall postWithToken(String url, Map<String, String> params) {
        if (!url.startsWith("http")) {
            url = BaseHttpConfig.MINI_APP_URL + url;
        }
        return OkHttpUtils.postString().url(url)
                .content(new Gson().toJson(params))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("token", SpToken.getToken())
                .build();
    }

    /**
     * Sends no parameters and no token header; any query must already be part of the URL string.
     */
    public static RequestCall get(String url) {
        if (!url.startsWith("http")) {
            url = BaseHttpConfig.MINI_APP_URL + url;
        }
        return OkHttpUtils.get().url(url).build();
    }

    /**
     * The map entries are sent as URL query parameters, not as a body, next to the token header.
     */
    public static RequestCall getWithToken(String url, Map<String, String> params) {
        if (!url.startsWith("http")) {
            url = BaseHttpConfig.MINI_APP_URL + url;
        }
        return ((GetBuilder) OkHttpUtils.get()
                .url(url)
                .addHeader("token", SpToken.getToken()))
                .params(params)
                .build();
    }

}
