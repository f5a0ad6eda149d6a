/*
 * Registers AdMob as an ad unit that never loads. Each load request fails with AdNotSupport, a
 * show only reports that error, and the unit's loader is the shared unsupported one, with no
 * fallback.
 */
package com.fenmedex.sdk.business.ad1.admob

import com.fenmedex.sdk.business.AdErrorCode
import com.fenmedex.sdk.business.AdException
import com.fenmedex.sdk.business.ad.AdLayout.AdPosition
import com.fenmedex.sdk.business.ad.AdLoader
import com.fenmedex.sdk.business.ad.AdPadBase
import com.fenmedex.sdk.business.ad.AdPlatform
import com.fenmedex.sdk.business.ad.AdUnit
import com.fenmedex.sdk.business.ad.UnsupportedAdLoader
import com.fenmedex.sdk.common.ErrorReporter

/**
 * AdMob 平台入口。本应用不含 AdMob 的代码，所以它的加载都以 [AdErrorCode.AdNotSupport] 失败。
 */
object AdMobPlatform : AdUnit() {
    private const val NAME = "admob"

    override fun getUnitId() = NAME

    override val platform: AdPlatform = object : AdPlatform() {
        override val name = NAME

        override val unionName = NAME

        override fun requestLoad(onComplete: (result: AdPadBase?, error: Throwable?) -> Unit) {
            // Answered at once on the caller's thread, so no load ever completes with an ad.
            onComplete(null, AdException(AdErrorCode.AdNotSupport))
        }

        /**
         * 从未加载成功，所以没有可展示的。
         */
        override fun showAd(pad: AdPadBase, position: AdPosition) {
            ErrorReporter.report(AdException(AdErrorCode.AdNotSupport))
        }
    }

    override fun getAdType(): AdLoader = UnsupportedAdLoader.instance

    /**
     * Null: there is no other loader for this unit.
     */
    override val fallbackAdType: AdLoader? = null

    /**
     * 没有要启动的 SDK。
     */
    override fun setLoadAttempt(attempt: Int) {}
}
