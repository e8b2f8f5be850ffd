// Stands for the maker's library SpUser: the signed-in user, kept as JSON through SPUtils.
package com.sw.basiclib.cache.user;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.sw.basiclib.utils.SPUtils;

public class SpUser {
    private static final String USER_INFO = "sw_user_info";

    public static void saveUserInfo(UserInfoEntity entity) {
        SPUtils.put(USER_INFO, new Gson().toJson(entity));
    }

    /**
     * Never null: without a stored user an empty entity comes back, and checkLogin() is false.
     */
    public static UserInfoEntity getUserInfo() {
        String json = (String) SPUtils.get(USER_INFO, "");
        UserInfoEntity entity = TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, UserInfoEntity.class);
        return entity != null ? entity : new UserInfoEntity("", "", "", "", "", "", null);
    }

    public static boolean checkLogin() {
        return !TextUtils.isEmpty(getUserInfo().getUid());
    }
}
