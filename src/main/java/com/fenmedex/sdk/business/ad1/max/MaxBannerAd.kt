/*
 * Loads MAX banners and places them on screen. Each load creates a new MaxAdView for the banner id
 * from resources. Showing adds the view to the top activity's content after removing the banner
 * last shown, so banners shown through MaxBanner replace each other.
 */
package com.fenmedex.sdk.business.ad1.max

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.ads.MaxAdView
import com.fenmedex.sdk.business.ad.AdLayout.AdPosition
import com.fenmedex.sdk.common.SdkContext
import com.fenmedex.sdk.helper.ResourceHelper

/**
 * Max 横幅加载器，展示在屏幕下边。
 */
class MaxBannerAd private constructor() : MaxAdLoader<MaxAdView>() {
    override fun create() = MaxBanner.create()

    override fun load(ad: MaxAdView, listener: MaxAdListener) {
        ad.setListener(listener)
        ad.loadAd()
    }

    override fun show(ad: MaxAdView) = MaxBanner.show(ad, AdPosition.BOTTOM)

    companion object {
        // One loader per process, built on first access.
        private val instance = lazy { MaxBannerAd() }

        @JvmStatic
        fun lazyInstance(): Lazy<MaxBannerAd> = instance
    }
}

/**
 * [MaxBannerAd] 与 [MaxLoader] 共用的横幅：新建，以及加到顶层 Activity 上（替换之前展示的那个）。
 */
internal object MaxBanner {
    private var shown: MaxAdView? = null

    fun create() = MaxAdView(ResourceHelper.getString("hkhd_res_APPLOVIN_BANNER_ID"), SdkContext.context)

    /**
     * 没有 Activity 时返回 false。
     */
    fun show(view: MaxAdView, position: AdPosition): Boolean {
        val activity = SdkContext.topActivity() ?: return false
        // The last banner is removed from its parent, in whatever activity that is, before the new
        // one is added.
        shown?.let { (it.parent as? ViewGroup)?.removeView(it) }
        val gravity = if (position == AdPosition.TOP) Gravity.TOP else Gravity.BOTTOM
        activity.addContentView(view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, gravity))
        shown = view
        return true
    }
}
