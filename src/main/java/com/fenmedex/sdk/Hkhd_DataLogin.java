/*
 * Immutable login result, a user id and a session id, typed as the data of the login and
 * switch-account callbacks.
 */
package com.fenmedex.sdk;

public class Hkhd_DataLogin {
    private final String uid;
    private final String sid;

    public Hkhd_DataLogin(String uid, String sid) {
        this.uid = uid;
        this.sid = sid;
    }

    public String getUid() {
        return uid;
    }

    public String getSid() {
        return sid;
    }
}
