/*
 * Names ad slots for reporting.
 */
package com.fenmedex.sdk.business.ad

/**
 * 一次加载或展示的位置：广告类型（如插屏 "3"）与广告 id（预加载时为空）。
 */
class AdSlot(@JvmField val type: String, @JvmField val id: String) {
    /**
     * Only type "3" gets a readable name; any other type is reported as it is.
     */
    fun typeName() = if (type == "3") "interstitial" else type
}
