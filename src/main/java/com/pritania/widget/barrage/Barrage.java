/*
 * Holds the text and avatar address of one barrage item; both are set once in the constructor and
 * only read afterwards.
 */
package com.pritania.widget.barrage;

/**
 * One barrage line: the text and the avatar shown before it.
 */
public class Barrage {
    private String content;
    private String avatarUrl;

    public Barrage(String content, String avatarUrl) {
        this.content = content;
        this.avatarUrl = avatarUrl;
    }

    public String getContent() {
        return content;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
