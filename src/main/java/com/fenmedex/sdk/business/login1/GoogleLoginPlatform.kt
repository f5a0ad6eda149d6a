/*
 * Google sign-in through the authorization activity with the "gg_web" config; its result or error
 * goes straight to onResult, and logout does nothing.
 */
package com.fenmedex.sdk.business.login1

import com.fenmedex.sdk.appauth.Hkhd_AuthorizationActivity

/**
 * Google sign-in on the web page "gg_web"; the result map is the redirect's query.
 */
class GoogleLoginPlatform : LoginCallback {
    override fun login(onResult: (Map<String, String>?, Throwable?) -> Unit) {
        Hkhd_AuthorizationActivity.signIn("gg_web", onResult)
    }

    override fun logout() {
    }
}
