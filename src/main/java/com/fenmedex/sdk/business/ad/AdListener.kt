/*
 * Show callbacks; Max loaders report a refused show through onError.
 */
package com.fenmedex.sdk.business.ad

/**
 * 广告展示的回调。
 */
interface AdListener {
    fun onError(error: Throwable)
}
