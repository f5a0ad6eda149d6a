/*
 * An abstract loaded ad owned by an AdPlatform, which that platform loads, collects and shows; it
 * offers bid notifications that do nothing by default.
 */
package com.fenmedex.sdk.business.ad

/**
 * 广告内容基类
 *
 * 表示一个已加载的广告实例。
 *
 * @param platform 提供此广告的平台
 */
abstract class AdPadBase(@JvmField val platform: AdPlatform) {

    fun getPlatform() = platform

    /**
     * 每千次展示收入 (Earnings Per Mille)
     */
    abstract fun getEcpm(): Double

    open fun notifyFirstBid(highestBidPrice: Double, firstName: String) {}

    open fun notifySecondBid(secondBidPrice: Double, secondName: String) {}

    /**
     * 此广告在指定时间是否需要重新加载，默认与 [isExpiredAt] 相同
     */
    open fun isStaleAt(timestamp: Long) = isExpiredAt(timestamp)

    /**
     * 此广告在指定时间是否已过期
     */
    abstract fun isExpiredAt(timestamp: Long): Boolean

    /**
     * 此广告所属的网络名称
     */
    abstract fun getNetworkName(): String

    fun getPlatformName() = platform.name
}
