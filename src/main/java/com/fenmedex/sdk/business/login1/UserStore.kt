/*
 * Holds the login state other parts read: the current uid, the user id whose token is being asked
 * for, and the linked provider types.
 */
package com.fenmedex.sdk.business.login1

import kotlinx.atomicfu.atomic
import org.json.JSONArray

/**
 * The logged-in uid, its account's linked types, and the user whose token is being asked for.
 */
class UserStore {
    /**
     * Null means nobody is logged in; Backend.track and the customer-service calls stop on null.
     */
    val currentUid = atomic<String?>(null)

    var tokenUserId: String? = null
        private set

    /**
     * The provider types linked to the logged-in account, in link order, as the backend gave them.
     */
    var linkedList: List<String> = emptyList()

    fun updateLinks(links: JSONArray) {
        // Replaces the list rather than merging into it, so an empty array clears it.
        linkedList = List(links.length()) { links.getString(it) }
    }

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
