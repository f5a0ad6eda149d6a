/*
 * A loaded ad bound to its AdLoader. Network and union names default to the loader's name, and
 * staleness defaults to expiry, so load and collectAd agree unless isStale is overridden.
 */
package com.fenmedex.sdk.business.ad

/**
 * 广告填充内容——一个已加载的广告实例。
 */
interface AdPad {
    fun getEcpm(): Double

    fun getNetworkName(): String {
        return getAdType().getName()
    }

    fun getAdType(): AdLoader

    fun getUnionName(): String {
        return getAdType().getName()
    }

    fun notifyFirstBid(highestBidPrice: Double, firstName: String) {}

    fun isExpiredAt(now: Long): Boolean

    fun isStale(now: Long): Boolean {
        return isExpiredAt(now)
    }

    fun notifySecondBid(secondBidPrice: Double, secondName: String) {}
}
