package com.fenmedex.sdk.common

import android.util.Log

/**
 * Logs errors the SDK catches; the five-argument form is the one Java callers use.
 */
object ErrorReporter {
    fun report(t: Throwable) {
        Log.e("Hkhd", "reported", t)
    }

    @JvmStatic
    fun report(reporter: ErrorReporter, t: Throwable, fatal: Boolean, mask: Int, marker: Any?) = reporter.report(t)
}
