// Stands for the maker's library UserInfoEntity: the signed-in user as SpUser keeps it.
package com.sw.basiclib.cache.user;

import com.sw.basiclib.enums.LoginPlatform;

public class UserInfoEntity {
    private String userId;
    private String uid;
    private String regTime;
    private String name;
    private String telephone;
    private String iconUrl;
    private LoginPlatform loginPlatform;

    public UserInfoEntity(String userId, String uid, String regTime, String name, String telephone, String iconUrl, LoginPlatform loginPlatform) {
        this.userId = userId;
        this.uid = uid;
        this.regTime = regTime;
        this.name = name;
        this.telephone = telephone;
        this.iconUrl = iconUrl;
        this.loginPlatform = loginPlatform;
    }

    public String getUserId() {
        return userId;
    }

    public String getUid() {
        return uid;
    }

    public String getRegTime() {
        return regTime;
    }

    public String getName() {
        return name;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public LoginPlatform getLoginPlatform() {
        return loginPlatform;
    }
}
