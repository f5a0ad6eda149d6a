package com.fenmedex.sdk.business.social

import com.fenmedex.sdk.business.FeatureRegistry
import com.fenmedex.sdk.business.login1.LoginManagerPlatform
import com.fenmedex.sdk.business.login1.LoginType
import com.fenmedex.sdk.business.sdkStorage
import com.fenmedex.sdk.common.Backend
import com.fenmedex.sdk.common.event.EventDefinition
import com.fenmedex.sdk.common.event.EventHandler
import com.fenmedex.sdk.common.event.EventListener
import com.fenmedex.sdk.common.event.EventQueue
import com.fenmedex.sdk.common.event.EventRegistration
import com.fenmedex.sdk.common.event.sendResult
import com.fenmedex.sdk.common.storage.StorageHelper

/**
 * Linking accounts to the logged-in one, and pushing the role's data.
 */
class SocialModule : EventHandler {
    private var role: Map<String, String>? = null

    override fun getEventHandlers(): List<EventDefinition<*, *>> = listOf(
        EventRegistration(FeatureRegistry.Link.ordinal, ::link),
        EventRegistration(FeatureRegistry.PushRoleData.ordinal, ::pushRoleData),
    )

    override fun getEventListeners(): List<EventListener<*>> = emptyList()

    override fun configureQueue(queue: EventQueue) {
    }

    /**
     * Logs in with the type's provider; on success the type joins the linked list.
     */
    private fun link(type: LoginType?) {
        if (type == null) {
            sendResult(FeatureRegistry.Link.ordinal, 0, "not support")
            return
        }
        LoginManagerPlatform().loginWith(type) { result, error ->
            if (result == null) {
                sendResult(FeatureRegistry.Link.ordinal, 0, error?.message)
            } else {
                if (type.name !in linkedList()) {
                    StorageHelper.sdkStorage().putString(KEY, (linkedList() + type.name).joinToString(","))
                }
                sendResult(FeatureRegistry.Link.ordinal, 1, "")
            }
        }
    }

    /**
     * Tracks the role data given, or after a login the last one given.
     */
    private fun pushRoleData(data: Map<String, String>?) {
        role = data ?: role
        role?.let { Backend.track("role_data", it) }
    }

    companion object {
        private const val KEY = "linked_list"

        /**
         * The linked types, in link order.
         */
        fun linkedList(): List<String> = StorageHelper.sdkStorage().getString(KEY)?.split(',') ?: emptyList()
    }
}
