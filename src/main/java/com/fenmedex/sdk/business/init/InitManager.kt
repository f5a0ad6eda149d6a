/*
 * Starts the SDK. init keeps the application as the SDK context, which resource lookups and
 * storage need, so it has to run first. execute posts the app id and channel to the backend's init
 * action and reports the outcome as the Init event's result.
 */
package com.fenmedex.sdk.business.init

import android.app.Application
import com.fenmedex.sdk.Hkhd_DataInit
import com.fenmedex.sdk.business.AdConfigHolder
import com.fenmedex.sdk.business.FeatureRegistry
import com.fenmedex.sdk.common.Backend
import com.fenmedex.sdk.common.SdkContext
import com.fenmedex.sdk.common.event.sendResult

/**
 * The SDK's start: keeps the application, and asks the backend for the config at init.
 */
object InitManager {
    fun init(app: Application) {
        SdkContext.context = app
    }

    @JvmStatic
    fun lazyInstance(): Lazy<InitManager> = lazy { this }

    /**
     * Fills ConfigStore from the backend's init reply and sends the Init result: 1 with
     * Hkhd_DataInit, or 0 with the error.
     */
    fun execute() {
        Backend.post("init", mapOf("appId" to AdConfigHolder.config.appId, "channel" to AdConfigHolder.config.channel())) { data, error ->
            if (data == null) {
                sendResult(FeatureRegistry.Init.ordinal, 0, error)
            } else {
                // Stored before the result is sent, so Init listeners already see the config.
                ConfigStore.instance.putAll(data.keys().asSequence().associateWith { data.getString(it) })
                sendResult(FeatureRegistry.Init.ordinal, 1, Hkhd_DataInit())
            }
        }
    }
}
