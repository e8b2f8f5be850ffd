/*
 * Stores the user token under one SPUtils key; a null token is saved as empty, so getToken returns
 * empty both then and after clear.
 */
package com.pritania.cache.token;

import com.sw.basiclib.utils.SPUtils;

/**
 * 用户token
 */
public class SpToken {

    private static final String TOKEN = "user_token";

    public static void saveToken(String token) {
        SPUtils.put(TOKEN, token == null ? "" : token);
    }

    public static String getToken() {
        return (String) SPUtils.get(TOKEN, "");
    }

    public static void clear() {
        SPUtils.remove(TOKEN);
    }
}
