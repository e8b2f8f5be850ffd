/*
 * Builds the OkHttpClient that OkHttpUtils uses for its requests, with 30-second timeouts, a disk
 * cache and two interceptors, and can wipe that cache directory. initHttp must run before any
 * MyHttpUtil call so those requests go through this client.
 */
package com.pritania.http;

import com.pritania.MyApplication;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public class HttpConfig {

    /**
     * 100 MiB, that is 104,857,600 bytes; OkHttp evicts cached responses once the directory grows
     * past this.
     */
    private static final int CACHE_SIZE = 100 * 1024 * 1024;

    public void initHttp() {
        OkHttpUtils.initClient(getOkHttpClient());
    }

    public OkHttpClient getOkHttpClient() {
        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .cache(providesCache());
        // OkHttp skips network interceptors, here the token interceptor, for responses served from
        // cache; application interceptors such as CacheInterceptor run once for every call.
        okBuilder.addNetworkInterceptor(new TokenInterceptor().interceptor()).addInterceptor(new CacheInterceptor());

        OkHttpClient okHttpClient = okBuilder.build();

        return okHttpClient;
    }

    /**
     * 获取缓存目录
     */
    protected Cache providesCache() {
        File cacheLocation = new File(MyApplication.getAppContext().getExternalCacheDir(), "SwCache");
        return new Cache(cacheLocation, CACHE_SIZE);
    }

    public static void deleteCache() {
        // Must name the same "SwCache" directory as providesCache, or the cached files would
        // survive.
        File file = new File(MyApplication.getAppContext().getExternalCacheDir(), "SwCache");
        deleteDirWithFile(file);
    }

    private static void deleteDirWithFile(File dir) {
        try {
            if (dir == null || !dir.exists() || !dir.isDirectory())
                return;
            for (File file : dir.listFiles()) {
                if (file.isFile()) {
                    file.delete();
                }
                // For a plain file the recursive call returns at once. A subdirectory is emptied
                // first, because File.delete removes only empty directories.
                deleteDirWithFile(file);
            }
            dir.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
