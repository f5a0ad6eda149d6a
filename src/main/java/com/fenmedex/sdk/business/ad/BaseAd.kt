/*
 * Show errors are ignored unless a subclass overrides onError.
 */
package com.fenmedex.sdk.business.ad

/**
 * 什么也不做的 [AdListener]，子类只覆盖关心的回调。
 */
open class BaseAd : AdListener {
    override fun onError(error: Throwable) {}
}
