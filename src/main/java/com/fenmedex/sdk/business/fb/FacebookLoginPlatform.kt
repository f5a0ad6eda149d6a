/*
 * Runs the Facebook login for the public_profile permission on the current activity and answers
 * with the user id and access token on success; logout ends the Facebook session.
 */
package com.fenmedex.sdk.business.fb

import com.facebook.login.LoginManager
import com.fenmedex.sdk.business.login1.LoginCallback
import com.fenmedex.sdk.common.SdkContext

/**
 * Facebook login; the result map holds the Facebook user id and token.
 */
class FacebookLoginPlatform : LoginCallback {
    override fun login(onResult: (Map<String, String>?, Throwable?) -> Unit) {
        LoginManager.getInstance().logIn(SdkContext.activity, listOf("public_profile")) { token ->
            onResult(mapOf("id" to token.userId, "token" to token.token), null)
        }
    }

    override fun logout() {
        LoginManager.getInstance().logOut()
    }
}
