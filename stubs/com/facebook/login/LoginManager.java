package com.facebook.login;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.UUID;

/**
 * Stand-in for the Facebook SDK's LoginManager: no Facebook service is reached; a login succeeds
 * at once as this device's Facebook user (an id made once and kept), with a new token each time.
 */
public class LoginManager {
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    /**
     * Facebook's logIn takes no callback and answers later through one registered with a
     * CallbackManager; here the callback runs before logIn returns, and the permissions are
     * ignored.
     */
    public void logIn(Activity activity, Collection<String> permissions, FacebookCallback<AccessToken> callback) {
        SharedPreferences prefs = activity.getSharedPreferences("facebook_stand_in", Context.MODE_PRIVATE);
        String userId = prefs.getString("user_id", null);
        if (userId == null) {
            userId = Long.toString(UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE);
            prefs.edit().putString("user_id", userId).apply();
        }
        callback.onSuccess(new AccessToken(userId, UUID.randomUUID().toString()));
    }

    /** Nothing is kept between logins, so there is nothing to clear. */
    public void logOut() {
    }
}
