/*
 * Account-transfer sign-in through the authorization activity with the "ty" config, passing its
 * result or error to onResult; logout does nothing.
 */
package com.fenmedex.sdk.business.login1

import com.fenmedex.sdk.appauth.Hkhd_AuthorizationActivity

/**
 * Sign-in that transfers an account on the web page "ty"; the result map is the redirect's query.
 */
class TransferLoginPlatform : LoginCallback {
    override fun login(onResult: (Map<String, String>?, Throwable?) -> Unit) {
        Hkhd_AuthorizationActivity.signIn("ty", onResult)
    }

    override fun logout() {
    }
}
