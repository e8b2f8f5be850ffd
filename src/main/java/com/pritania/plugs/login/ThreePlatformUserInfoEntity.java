/*
 * Carries a login account that cannot change after construction: the constructor sets all four
 * values, and only getters follow.
 */
package com.pritania.plugs.login;

import com.sw.basiclib.enums.LoginPlatform;

/**
 * The account a login is made with: the platform's open id (or the device id for a tourist),
 * the display name, the head image and the platform.
 */
public class ThreePlatformUserInfoEntity {
    private String uid;
    private String name;
    private String iconUrl;
    private LoginPlatform loginPlatform;

    /**
     * UmThreePlatformAuthManager substitutes defaults for an empty name or icon before calling
     * this, so on that path both arrive non-empty.
     */
    public ThreePlatformUserInfoEntity(String uid, String name, String iconUrl, LoginPlatform loginPlatform) {
        this.uid = uid;
        this.name = name;
        this.iconUrl = iconUrl;
        this.loginPlatform = loginPlatform;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public LoginPlatform getLoginPlatform() {
        return loginPlatform;
    }
}
