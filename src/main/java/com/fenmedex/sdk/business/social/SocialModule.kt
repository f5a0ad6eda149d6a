/*
 * Handles the Link and PushRoleData events. Linking logs in with the chosen provider, sends its
 * prefixed id with the current uid and type to the backend's link action, and on success stores
 * the returned linked types before sending Link result 1; a failed login or call sends 0 with the
 * message.
 */
package com.fenmedex.sdk.business.social

import com.fenmedex.sdk.business.AdConfigHolder
import com.fenmedex.sdk.business.FeatureRegistry
import com.fenmedex.sdk.business.login1.LoginManagerPlatform
import com.fenmedex.sdk.business.login1.LoginType
import com.fenmedex.sdk.common.Backend
import com.fenmedex.sdk.common.event.EventDefinition
import com.fenmedex.sdk.common.event.EventHandler
import com.fenmedex.sdk.common.event.EventListener
import com.fenmedex.sdk.common.event.EventQueue
import com.fenmedex.sdk.common.event.EventRegistration
import com.fenmedex.sdk.common.event.sendResult

/**
 * Linking accounts to the logged-in one, and pushing the role's data.
 */
class SocialModule : EventHandler {
    /**
     * Kept across calls, so a null push resends the last data.
     */
    private var role: Map<String, String>? = null

    override fun getEventHandlers(): List<EventDefinition<*, *>> = listOf(
        EventRegistration(FeatureRegistry.Link.ordinal, ::link),
        EventRegistration(FeatureRegistry.PushRoleData.ordinal, ::pushRoleData),
    )

    override fun getEventListeners(): List<EventListener<*>> = emptyList()

    override fun configureQueue(queue: EventQueue) {
    }

    /**
     * Logs in with the type's provider, and has the backend link its user id to the logged-in
     * account; the reply is the account's linked list.
     */
    private fun link(type: LoginType?) {
        // A null type answers 0 at once, without any login.
        if (type == null) {
            sendResult(FeatureRegistry.Link.ordinal, 0, "not support")
            return
        }
        LoginManagerPlatform().loginWith(type) { result, error ->
            if (result == null) {
                sendResult(FeatureRegistry.Link.ordinal, 0, error?.message)
                return@loginWith
            }
            // The provider id gets its type prefix, e.g. gg with 42 gives gg_42, the same form the
            // login uses.
            val body = mapOf("uid" to AdConfigHolder.userStore.currentUid.value, "userId" to type.userId(result["id"]), "type" to type.name)
            Backend.post("link", body) { data, linkError ->
                if (data == null) {
                    sendResult(FeatureRegistry.Link.ordinal, 0, linkError)
                } else {
                    AdConfigHolder.userStore.updateLinks(data.getJSONArray("links"))
                    sendResult(FeatureRegistry.Link.ordinal, 1, "")
                }
            }
        }
    }

    /**
     * Tracks the role data given, or after a login the last one given.
     */
    private fun pushRoleData(data: Map<String, String>?) {
        role = data ?: role
        // track sends nothing before login, so a push at that point only keeps the data for later.
        role?.let { Backend.track("role_data", it) }
    }
}
