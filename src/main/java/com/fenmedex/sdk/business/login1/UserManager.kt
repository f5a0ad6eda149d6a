/*
 * Keeps whether a user is logged in and the login method last set. The logged-in flag is read from
 * the store's current uid only when updateState is called.
 */
package com.fenmedex.sdk.business.login1

import com.fenmedex.sdk.business.AdConfigHolder

/**
 * Whether a user is logged in, and by which method.
 */
class UserManager {
    var loggedIn = false
        private set

    var method: String? = null
        private set

    fun updateState() {
        loggedIn = AdConfigHolder.userStore.currentUid.value != null
    }

    fun setLoginMethod(method: String) {
        this.method = method
    }
}
