/*
 * Logs to Logcat under the Hkhd tag. warn forwards to w, and SdkLogger is another name for the
 * object.
 */
package com.fenmedex.sdk.common.logger

import android.util.Log

/**
 * The SDK's log.
 */
object AdLogger {
    private const val TAG = "Hkhd"

    fun v(msg: () -> String) = Log.v(TAG, msg())

    fun i(msg: () -> String) = Log.i(TAG, msg())

    fun w(msg: () -> String) = Log.w(TAG, msg())

    fun debug(msg: () -> String) = Log.d(TAG, msg())

    fun warn(msg: () -> String) = w(msg)

    fun error(t: Throwable, msg: () -> String) = Log.e(TAG, msg(), t)
}

typealias SdkLogger = AdLogger
