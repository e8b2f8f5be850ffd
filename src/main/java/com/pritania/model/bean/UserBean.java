/*
 * The outer holder for the signed-in user; the nested User carries the uid and the display name.
 */
package com.pritania.model.bean;

/**
 * The signed-in user as stored by UserInfo.
 */
public class UserBean {

    /**
     * Both fields are strings with plain accessors and stay null until set.
     */
    public static class User {
        private String uid;
        private String name;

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
    }
}
