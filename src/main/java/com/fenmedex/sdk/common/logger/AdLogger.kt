package com.fenmedex.sdk.common.logger

import android.util.Log

/**
 * The SDK's log. The six-argument forms are the ones Java callers use.
 */
object AdLogger {
    private const val TAG = "Hkhd"

    fun v(msg: () -> String) = Log.v(TAG, msg())

    fun i(msg: () -> String) = Log.i(TAG, msg())

    fun w(msg: () -> String) = Log.w(TAG, msg())

    fun debug(msg: () -> String) = Log.d(TAG, msg())

    fun warn(msg: () -> String) = w(msg)

    @JvmStatic
    fun info(logger: AdLogger, t: Throwable?, tag: String?, msg: () -> String, mask: Int, marker: Any?) = Log.i(tag ?: TAG, msg(), t)

    @JvmStatic
    fun debug(logger: AdLogger, t: Throwable?, tag: String?, msg: () -> String, mask: Int, marker: Any?) = Log.d(tag ?: TAG, msg(), t)

    @JvmStatic
    fun error(logger: AdLogger, t: Throwable?, tag: String?, msg: () -> String, mask: Int, marker: Any?) = Log.e(tag ?: TAG, msg(), t)
}

typealias SdkLogger = AdLogger
