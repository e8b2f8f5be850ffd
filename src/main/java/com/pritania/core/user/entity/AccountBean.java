/*
 * A plain mutable holder for an account's uid, display name and avatar URL, with getters and
 * setters and no validation. Every field starts null, and the binding dialogs read only the name
 * and the icon URL.
 */
package com.pritania.core.user.entity;

/**
 * A sign-in account shown by the binding dialogs.
 */
public class AccountBean {
    private String uid;
    private String name;
    private String iconUrl;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
