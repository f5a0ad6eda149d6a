/*
 * Logs a caught throwable at error level under the Hkhd tag, with its stack trace.
 */
package com.fenmedex.sdk.common

import android.util.Log

/**
 * Logs errors the SDK catches.
 */
object ErrorReporter {
    fun report(t: Throwable) {
        Log.e("Hkhd", "reported", t)
    }
}
