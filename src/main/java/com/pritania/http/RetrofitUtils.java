/*
 * Hands out Retrofit service proxies from one lazily built Retrofit instance. The instance is
 * rebuilt whenever BaseHttpConfig.MINI_APP_URL changes, using a client that is chosen once and
 * then reused.
 */
package com.pritania.http;

import com.sw.basiclib.http.BaseHttpConfig;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit services on BaseHttpConfig.MINI_APP_URL, sharing one client (cache, token,
 * CacheInterceptor) from HttpConfig.
 */
public class RetrofitUtils {

    private static OkHttpClient client;
    private static Retrofit retrofit;
    private static String baseUrl;

    private static synchronized Retrofit getRetrofit() {
        String url = BaseHttpConfig.MINI_APP_URL;
        // Retrofit rejects a base URL whose path lacks a trailing slash, so one is added.
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        if (retrofit == null || !url.equals(baseUrl)) {
            if (client == null) {
                // Shares the client HttpConfig.initHttp gave OkHttpUtils, so one cache owns "SwCache".
                OkHttpClient shared = OkHttpUtils.getInstance().getOkHttpClient();
                // The OkHttpUtils client is taken only if it has a cache; otherwise a client from
                // a new HttpConfig is used. Either way it is kept for all later rebuilds.
                client = shared.cache() != null ? shared : new HttpConfig().getOkHttpClient();
            }
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            // Remembered so that the next call rebuilds only when the normalised URL differs.
            baseUrl = url;
        }
        return retrofit;
    }

    public static <T> T getService(Class<T> service) {
        return getRetrofit().create(service);
    }
}
