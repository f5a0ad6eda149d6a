/*
 * Registers the interstitial preload and show events with the event system, giving AdHandlerBase
 * position "3" and the two feature ordinals. Preload is bound to callPreload with a parameter
 * setting keyed on Init, and show is bound to onShow. It adds no queue configuration and no
 * listeners. Its ad types come from AdRegistry.PLATFORMS, skipping entries whose getAdType is
 * null.
 */
package com.fenmedex.sdk.business.ad

import com.fenmedex.sdk.business.FeatureRegistry
import com.fenmedex.sdk.common.event.EventBuilder
import com.fenmedex.sdk.common.event.EventDefinition
import com.fenmedex.sdk.common.event.EventHandler
import com.fenmedex.sdk.common.event.EventListener
import com.fenmedex.sdk.common.event.EventQueue
import com.fenmedex.sdk.common.event.EventRegistration

/**
 * 插屏广告事件处理器
 *
 * 负责插屏广告（Interstitial Ad）的预加载与展示。
 *
 * ## 事件定义
 * - [FeatureRegistry.AdInterPreload]: 预加载插屏广告，依赖 [FeatureRegistry.Init] 完成
 * - [FeatureRegistry.AdInterShow]: 展示插屏广告
 */
class InterstitialAdHandler : AdHandlerBase(
    adPosition = "3",
    eventPosition = FeatureRegistry.AdInterPreload.ordinal,
    featureIndex = FeatureRegistry.AdInterShow.ordinal
), EventHandler {
    /**
     * 返回插屏广告事件处理器定义列表
     *
     * 包含预加载和展示两个事件的处理器。
     */
    override fun getEventHandlers(): List<EventDefinition<*, *>> {
        return listOf(
            EventBuilder(FeatureRegistry.AdInterPreload.ordinal, this::callPreload)
                .setIgnoreAnyParameter(FeatureRegistry.Init.ordinal),
            EventRegistration(FeatureRegistry.AdInterShow.ordinal, this::onShow),
        )
    }

    override fun configureQueue(queue: EventQueue) {
    }

    override fun getEventListeners(): List<EventListener<*>> = emptyList()

    /**
     * Computed on every read, so it follows the current result of each entry's getAdType rather
     * than a snapshot.
     */
    override val adTypes: List<AdLoader>
        get() = AdRegistry.PLATFORMS.mapNotNull { it.getAdType() }
}
