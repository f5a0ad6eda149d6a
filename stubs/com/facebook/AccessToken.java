package com.facebook;

/** Stand-in for the Facebook SDK's access token. */
public class AccessToken {
    private final String userId;
    private final String token;

    /**
     * Facebook's constructor takes the token first and also needs the app id, permissions and
     * expiry; this one takes the user id first.
     */
    public AccessToken(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
