/*
 * Immutable event carrying one login flag, fixed in the constructor and read through isLogin().
 */
package com.pritania.event;

/**
 * The user signed in (true) or out (false).
 */
public class LoginStatusEvent {
    private boolean login;

    public LoginStatusEvent(boolean login) {
        this.login = login;
    }

    public boolean isLogin() {
        return login;
    }
}
