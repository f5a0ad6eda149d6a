/*
 * Base for one ad kind's handler. Preloading asks every loader to fill a slot with an empty id.
 * Showing gathers the ready ads from all loaders, shows the best one, publishes the result and
 * then posts the preload event, so a new ad is fetched after each show.
 */
package com.fenmedex.sdk.business.ad

import com.fenmedex.sdk.common.event.sendEvent
import com.fenmedex.sdk.common.event.sendResult
import com.fenmedex.sdk.common.util.Clock

/**
 * 一种广告的预加载与展示。
 *
 * @param adPosition 广告类型，作为 [AdSlot] 的类型
 * @param eventPosition 预加载事件；展示之后发送它再次预加载
 * @param featureIndex 展示事件；展示的结果以它发布，1 已展示，0 没有可展示的广告
 */
abstract class AdHandlerBase(
    private val adPosition: String,
    private val eventPosition: Int,
    private val featureIndex: Int,
) {
    abstract val adTypes: List<AdLoader>

    fun callPreload(param: Any?) {
        val now = Clock.now()
        adTypes.forEach { it.load(now, AdSlot(adPosition, ""), null) }
    }

    /**
     * 展示各加载器已就绪广告中 eCPM 最高的一个。
     */
    fun onShow(adId: String) {
        val pads = mutableListOf<AdPad>()
        val now = Clock.now()
        adTypes.forEach { it.collectAd(now, pads) }
        // Ready ads with eCPM 2.0 and 5.5 show the 5.5 one; with none ready nothing is shown, the
        // result is 0, and the preload event is still posted.
        val best = pads.maxByOrNull { it.getEcpm() }
        best?.getAdType()?.resetAndShow(AdSlot(adPosition, adId), best, DefaultAd.INSTANCE)
        sendResult(featureIndex, if (best != null) 1 else 0, adId)
        sendEvent(eventPosition)
    }
}
