/*
 * Rewarded-video loader for MAX. create gets the AppLovin rewarded ad for the unit id in the
 * string resource, load attaches the given listener before loading, and show plays the ad only
 * when it is ready and returns whether it did.
 */
package com.fenmedex.sdk.business.ad1.max

import com.applovin.mediation.MaxAdListener
import com.fenmedex.sdk.common.SdkContext
import com.fenmedex.sdk.helper.ResourceHelper
import com.applovin.mediation.ads.MaxRewardedAd as AppLovinRewardedAd

/**
 * Max 激励视频加载器，[MaxPlatform] 的后备广告类型。
 */
class MaxRewardedAd private constructor() : MaxAdLoader<AppLovinRewardedAd>() {
    override fun create(): AppLovinRewardedAd = AppLovinRewardedAd.getInstance(ResourceHelper.getString("hkhd_res_APPLOVIN_REWARDED_ID"), SdkContext.context)

    override fun load(ad: AppLovinRewardedAd, listener: MaxAdListener) {
        ad.setListener(listener)
        ad.loadAd()
    }

    override fun show(ad: AppLovinRewardedAd) = ad.isReady.also { if (it) ad.showAd() }

    companion object {
        /**
         * One shared loader, built on first access.
         */
        private val instance = lazy { MaxRewardedAd() }

        @JvmStatic
        fun lazyInstance(): Lazy<MaxRewardedAd> = instance
    }
}
