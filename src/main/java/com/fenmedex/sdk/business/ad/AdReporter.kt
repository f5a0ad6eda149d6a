/*
 * Builds the tracking event for an ad action.
 */
package com.fenmedex.sdk.business.ad

import com.fenmedex.sdk.common.Backend

/**
 * 把广告事件作为 "ad_<type>" 打点发给后端，附上广告位与加载器信息。
 */
object AdReporter {
    fun sendMessage(type: String, slot: AdSlot, name: String, union: String, params: Map<String, String>) {
        // The slot fields are added after params, so they win on clashing keys: type "show" on
        // slot "3" goes out as "ad_show" with adType "interstitial".
        Backend.track("ad_$type", params + mapOf(
            "adType" to slot.typeName(),
            "adId" to slot.id,
            "name" to name,
            "union" to union,
        ))
    }
}
