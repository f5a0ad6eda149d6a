/*
 * Calls the backend's token action for a user id and login type and makes the reply an
 * EventPayload of region and uid. A ban in the reply opens the ban dialog and gives null; a normal
 * reply first stores the account's linked types. bind does the same for the user id the store
 * waits on and publishes to a queue subscription.
 */
package com.fenmedex.sdk.business.login1

import com.fenmedex.sdk.business.AdConfigHolder
import com.fenmedex.sdk.business.yingxiongmaoxiantuan.BanUserDialog
import com.fenmedex.sdk.common.Backend
import com.fenmedex.sdk.common.event.eventQueue

/**
 * Asks the backend for the region and uid of a user that logs in.
 */
class EventRegistrar {
    class EventPayload(val region: String, val uid: String)

    /**
     * Asks for the user whose token the user store waits for, and publishes the payload, or null
     * on failure, to subscription [index]. [timeoutMs] bounds the wait for the reply;
     * Int.MAX_VALUE sets no limit.
     */
    fun bind(timeoutMs: Int, index: Int) {
        /**
         * Always asks as guest, with an unset user id sent as empty.
         */
        requestToken(AdConfigHolder.userStore.tokenUserId.orEmpty(), LoginType.guest, timeoutMs) { eventQueue().publish(index, it) }
    }

    /**
     * Asks for the account of the user id that logs in with [type], and keeps the account's linked
     * types. A banned user gets the ban dialog and a null payload.
     */
    fun requestToken(userId: String, type: LoginType, timeoutMs: Int = Int.MAX_VALUE, done: (EventPayload?) -> Unit) {
        // The backend's error text is dropped; callers see only null.
        Backend.post("token", mapOf("userId" to userId, "type" to type.name), timeoutMs) { data, _ ->
            val ban = data?.optJSONObject("ban")
            when {
                data == null -> done(null)
                ban != null -> {
                    BanUserDialog(ban.optString("title"), ban.optString("content"), null, true).showDialog()
                    done(null)
                }
                else -> {
                    AdConfigHolder.userStore.updateLinks(data.getJSONArray("links"))
                    done(EventPayload(data.getString("region"), data.getString("uid")))
                }
            }
        }
    }
}
