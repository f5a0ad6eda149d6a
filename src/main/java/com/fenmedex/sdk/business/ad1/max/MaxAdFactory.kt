/*
 * Shared machinery for AppLovin MAX loaders. requestAd creates a fresh ad object and loads it with
 * a listener that wraps a success in a MaxAdPad holding the loader, the MaxAd and the object.
 * showAd unwraps that pad, calls the subclass's show, and turns a refused show into onError on the
 * listener.
 */
package com.fenmedex.sdk.business.ad1.max

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.sdk.AppLovinSdk
import com.fenmedex.sdk.business.ad.AdListener
import com.fenmedex.sdk.business.ad.AdLoader
import com.fenmedex.sdk.business.ad.AdPad
import com.fenmedex.sdk.business.ad.AdSlot
import com.fenmedex.sdk.common.SdkContext

/**
 * Max 的主加载器，即 [MaxPlatform] 的主广告类型（横幅）。
 */
object MaxAdFactory {
    @JvmStatic
    fun lazyInstance(): Lazy<AdLoader> = MaxBannerAd.lazyInstance()
}

/**
 * Max 加载器的共同部分：AppLovin SDK 初始化后才就绪（失败的加载才会重试），
 * 每次加载一个新的 AppLovin 广告对象 [T]，加载成功后它随 [MaxAdPad] 交给展示。
 */
abstract class MaxAdLoader<T : Any> : AdLoader() {
    /**
     * Asks the AppLovin SDK singleton for the app context on every call.
     */
    override fun isReady() = AppLovinSdk.getInstance(SdkContext.context).isInitialized

    override fun getUnionName() = MaxPlatform.NAME

    protected abstract fun create(): T

    protected abstract fun load(ad: T, listener: MaxAdListener)

    /**
     * 展示 [ad]；不能展示时返回 false。
     */
    protected abstract fun show(ad: T): Boolean

    override fun requestAd(onComplete: (result: AdPad?, error: Throwable?) -> Unit) {
        val ad = create()
        // The pad keeps this loader, so a later show goes back through the same loader.
        load(ad, maxListener({ onComplete(MaxAdPad(this, it, ad), null) }, { onComplete(null, it) }))
    }

    override fun showAd(slot: AdSlot, ad: AdPad, listener: AdListener) {
        // The pad must be a MaxAdPad made by this loader's requestAd.
        @Suppress("UNCHECKED_CAST")
        if (!show((ad as MaxAdPad<T>).ad)) listener.onError(IllegalStateException("max show fail,adType=${slot.typeName()}"))
    }
}

/**
 * 一个已加载的 Max 广告；eCPM 是每千次展示的收入。过期由 AppLovin 自己处理，这里不算过期。
 */
class MaxAdPad<T>(private val loader: AdLoader, private val maxAd: MaxAd, @JvmField val ad: T) : AdPad {
    /**
     * A revenue of 0.002 per impression gives an eCPM of 2.0.
     */
    override fun getEcpm() = maxAd.revenue * 1000

    override fun getNetworkName(): String = maxAd.networkName

    override fun getAdType() = loader

    override fun isExpiredAt(now: Long) = false
}

/**
 * 把 AppLovin 的加载结果转给 [onLoaded] 或 [onFailed]。
 */
internal fun maxListener(onLoaded: (MaxAd) -> Unit, onFailed: (Throwable) -> Unit) = object : MaxAdListener {
    override fun onAdLoaded(ad: MaxAd) = onLoaded(ad)

    // The message joins the ad unit id and MAX's error text.
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) = onFailed(Exception("max load fail,$adUnitId,${error.message}"))
}
