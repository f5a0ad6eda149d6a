/*
 * A loader for ad types that are not supported. Every request completes at once with an
 * AdNotSupport error, and every show sends that error to the listener. Since isReady is false,
 * finishLoad never schedules a retry after these failures.
 */
package com.fenmedex.sdk.business.ad

import com.fenmedex.sdk.business.AdErrorCode
import com.fenmedex.sdk.business.AdException

class UnsupportedAdLoader: AdLoader() {
    companion object {
        val instance = UnsupportedAdLoader()
        const val unionName = ""
        val supported = false
    }

    override fun requestAd(fn: (result: AdPad?, error: Throwable?) -> Unit) {
        fn(null, AdException(AdErrorCode.AdNotSupport))
    }

    override fun showAd(slot: AdSlot, ad: AdPad, listener: AdListener) {
        listener.onError(AdException(AdErrorCode.AdNotSupport))
    }

    override fun isReady(): Boolean {
        return supported
    }

    override fun getUnionName(): String {
        return unionName
    }
}
