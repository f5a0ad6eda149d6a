/*
 * Loads AppLovin MAX banners and shows them at a given position. requestLoad builds a fresh view
 * each time and reports either a MaxBannerPad holding the loaded ad and its view, or the error.
 * showAd casts the pad back, so it must come from this loader.
 */
package com.fenmedex.sdk.business.ad1.max

import com.applovin.mediation.MaxAd
import com.applovin.mediation.ads.MaxAdView
import com.fenmedex.sdk.business.ad.AdLayout.AdPosition
import com.fenmedex.sdk.business.ad.AdPadBase
import com.fenmedex.sdk.business.ad.AdPlatform

/**
 * Max 横幅平台：每次加载一个新横幅，展示在给定的位置。
 */
class MaxLoader : AdPlatform() {
    override val name = MaxPlatform.NAME

    override val unionName = MaxPlatform.NAME

    override fun requestLoad(onComplete: (result: AdPadBase?, error: Throwable?) -> Unit) {
        val view = MaxBanner.create()
        view.setListener(maxListener({ onComplete(MaxBannerPad(this, it, view), null) }, { onComplete(null, it) }))
        view.loadAd()
    }

    override fun showAd(pad: AdPadBase, position: AdPosition) {
        MaxBanner.show((pad as MaxBannerPad).view, position)
    }
}

/**
 * [MaxLoader] 加载的横幅；与 [MaxAdPad] 一样不算过期。
 */
class MaxBannerPad(platform: AdPlatform, private val maxAd: MaxAd, @JvmField val view: MaxAdView) : AdPadBase(platform) {
    /**
     * Revenue of one impression times 1000, e.g. 0.002 gives 2.0.
     */
    override fun getEcpm() = maxAd.revenue * 1000

    override fun isExpiredAt(timestamp: Long) = false

    override fun getNetworkName(): String = maxAd.networkName
}
