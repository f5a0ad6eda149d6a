/*
 * Adds the customer-service events to the queue: one opens the service web page in a browser, and
 * the other asks the backend for unread messages and reports a result only when there are some. A
 * listener on Login results starts that unread check after each successful login (code 1), so the
 * game need not ask. Both read the uid from the shared user store.
 */
package com.fenmedex.sdk.business.float_

import android.content.Intent
import android.net.Uri
import com.fenmedex.sdk.business.AdConfigHolder
import com.fenmedex.sdk.business.FeatureRegistry
import com.fenmedex.sdk.common.Backend
import com.fenmedex.sdk.common.SdkContext
import com.fenmedex.sdk.common.event.EventDefinition
import com.fenmedex.sdk.common.event.EventHandler
import com.fenmedex.sdk.common.event.EventListener
import com.fenmedex.sdk.common.event.EventQueue
import com.fenmedex.sdk.common.event.EventRegistration
import com.fenmedex.sdk.common.event.sendEvent
import com.fenmedex.sdk.common.event.sendResult
import com.fenmedex.sdk.helper.ResourceHelper

/**
 * Customer service: its page, and the dot for unread messages, asked after each login.
 */
class FloatModule : EventHandler {
    override fun getEventHandlers(): List<EventDefinition<*, *>> = listOf(
        EventRegistration(FeatureRegistry.CustomerService.ordinal, ::open),
        EventRegistration(FeatureRegistry.CustomerServiceDot.ordinal, ::askUnread),
    )

    /**
     * Not once, so it keeps firing for every later login, a switched account included.
     */
    override fun getEventListeners(): List<EventListener<*>> = listOf(
        EventListener<Any?>(FeatureRegistry.Login.ordinal, false) { code, _ ->
            if (code == 1) sendEvent(FeatureRegistry.CustomerServiceDot.ordinal)
        }
    )

    override fun configureQueue(queue: EventQueue) {
    }

    /**
     * Opens the page of hkhd_res_cs_url with the uid and the language.
     */
    private fun open(lang: String) {
        val uri = Uri.parse(ResourceHelper.getString("hkhd_res_cs_url")).buildUpon()
            .appendQueryParameter("uid", AdConfigHolder.userStore.currentUid.value.orEmpty())
            .appendQueryParameter("lang", lang)
            .build()
        // With no activity set, nothing opens.
        SdkContext.activity?.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    /**
     * Asks the backend how many messages are unread; a count above 0 sends the result 1.
     */
    private fun askUnread(param: Any?) {
        // No uid means no request and no result at all.
        val uid = AdConfigHolder.userStore.currentUid.value ?: return
        Backend.post("cs_unread", mapOf("uid" to uid)) { data, _ ->
            if ((data?.optInt("count") ?: 0) > 0) sendResult(FeatureRegistry.CustomerServiceDot.ordinal, 1)
        }
    }
}
