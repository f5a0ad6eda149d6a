/*
 * Adapts an AdLoader to AdImpression: it reports the loader's name as the precision, its union
 * name as the ad format, and USD as the currency.
 */
package com.fenmedex.sdk.business.ad

/**
 * 基于 [AdLoader] 提供名称与联盟信息的 [AdImpression] 基类，货币固定为 USD。
 */
abstract class AdLoaderAdapter(@JvmField val platform: AdLoader) : AdImpression {
    fun getPlatform() = platform

    override fun getPrecision(): String {
        return getPlatform().getName()
    }

    override fun getAdFormat(): String {
        return getPlatform().getUnionName()
    }

    override fun getCurrency(): String {
        return "USD"
    }
}
