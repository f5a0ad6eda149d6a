package com.fenmedex.sdk.business.login1

import kotlinx.atomicfu.atomic

/**
 * The logged-in uid, and the user whose token is being asked for.
 */
class UserStore {
    val currentUid = atomic<String?>(null)

    var tokenUserId: String? = null
        private set

    fun updateToken(userId: String, session: TokenInfo) {
        tokenUserId = userId
    }

    fun updateUser(uid: String, isLogin: Boolean, user: AccountProfile) {
        currentUid.value = uid
    }

    companion object {
        /**
         * An account's secret is its user id, which the game knows as its uid.
         */
        fun toUid(secret: String) = secret
    }
}
