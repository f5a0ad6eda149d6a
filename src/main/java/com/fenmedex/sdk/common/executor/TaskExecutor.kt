/*
 * Posts tasks to the main looper, now or after a delay; runAfter converts a Duration to whole
 * milliseconds, e.g. 1.5 s gives 1500.
 */
package com.fenmedex.sdk.common.executor

import android.os.Handler
import android.os.Looper
import kotlin.time.Duration

/**
 * Runs tasks on the main looper.
 */
object TaskExecutor {
    fun run(task: () -> Unit) {
        Handler(Looper.getMainLooper()).post { task() }
    }

    fun run(delayMs: Long, task: () -> Unit) {
        Handler(Looper.getMainLooper()).postDelayed({ task() }, delayMs)
    }

    fun runAfter(delay: Duration, task: () -> Unit) = run(delay.inWholeMilliseconds, task)
}
