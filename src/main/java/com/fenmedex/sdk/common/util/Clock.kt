/*
 * The current time in milliseconds, and a retry backoff counter.
 */
package com.fenmedex.sdk.common.util

object Clock {
    fun now(): Long = System.currentTimeMillis()
}

/**
 * Delays between retries: 1 s, doubling with each attempt, at most 64 s.
 */
class RetryPolicy {
    @JvmField
    var attempt = 0

    /**
     * Attempt 0 gives 1000, attempt 3 gives 8000, and attempt 6 or above gives 64000.
     */
    fun nextDelay(): Long = 1000L shl minOf(attempt++, 6)
}
