/*
 * Caches one loaded ad per loader and coordinates how it is fetched. load answers at once with 1
 * when the held ad is not stale. Otherwise it queues the callback and starts a requestAd only if
 * none is in flight. The result passes through onLoadResult, which logs and sometimes reports, and
 * then to finishLoad on TaskExecutor. finishLoad stores the ad, clears loadInFlight and answers
 * every queued callback with 1 or 0. For a ready loader it then either resets the retry attempt or
 * schedules retryLoad. loadInFlight, pendingCallbacks, currentAd and retryPolicy carry the state
 * between these steps.
 */
package com.fenmedex.sdk.business.ad

import com.fenmedex.sdk.common.CommonConstants
import com.fenmedex.sdk.common.ErrorReporter
import com.fenmedex.sdk.common.executor.TaskExecutor
import com.fenmedex.sdk.common.logger.AdLogger
import com.fenmedex.sdk.common.util.Clock
import com.fenmedex.sdk.common.util.RetryPolicy

/**
 * 广告加载器的基类。定义了加载、收集和展示广告的统一接口。
 */
abstract class AdLoader {
    /**
     * Decides whether load may skip fetching; it uses isStale, while collectAd uses expiry, so an
     * ad that is stale but unexpired is still offered yet gets refetched.
     */
    fun isFresh(now: Long) = currentAd != null && !currentAd!!.isStale(now)

    fun hasUnexpiredAd(now: Long) = currentAd != null && !currentAd!!.isExpiredAt(now)

    fun collectAd(now: Long, list: MutableList<AdPad>) {
        if (hasUnexpiredAd(now)) list.add(currentAd!!)
    }

    open fun isReady() = ready

    open fun isPreloadable() = cacheable

    open fun getName() = CommonConstants.defaultName

    abstract fun getUnionName(): String

    /**
     * A null callback still starts a load. Calls made while a load is in flight only queue their
     * callback: two calls on a stale loader queue cb1 and cb2, issue one requestAd, and both get
     * that one result.
     */
    fun load(now: Long, slot: AdSlot, callback: ((name: String, result: Int) -> Unit)?) {
        if (isFresh(now)) {
            callback?.invoke(getName(), 1)
            return
        }
        callback?.let { pendingCallbacks.add(it) }
        if (loadInFlight) return
        loadInFlight = true
        AdLogger.i {
            loadStartMessage(slot, this)
        }
        // The attempt is read before the request, so the report carries the count as it was when
        // this load started.
        val attempt = retryPolicy.attempt
        requestAd { result, error ->
            onLoadResult(attempt, slot, this, result, error)
        }
    }

    abstract fun requestAd(onComplete: (result: AdPad?, error: Throwable?) -> Unit)

    /**
     * Clearing currentAd first stops the shown ad from being collected again and makes the next
     * load fetch, since isFresh is false with no ad.
     */
    fun resetAndShow(slot: AdSlot, pad: AdPad, listener: AdListener) {
        currentAd = null
        showAd(slot, pad, listener)
    }

    abstract fun showAd(slot: AdSlot, ad: AdPad, listener: AdListener)

    override fun toString(): String {
        return "name=${getName()},union=${getUnionName()}"
    }

    @JvmField
    var ready = false

    @JvmField
    var currentAd: AdPad? = null

    @JvmField
    var loadInFlight = false

    @JvmField
    val cacheable = true

    @JvmField
    var pendingCallbacks = mutableListOf<(name: String, result: Int) -> Unit>()

    @JvmField
    val retryPolicy = RetryPolicy()

    companion object {
        private fun loadStartMessage(slot: AdSlot, item: AdLoader) = "load start,adType=${slot.typeName()},${item.getName()}"

        private fun loadSuccessMessage(slot: AdSlot, item: AdLoader, result: AdPad): String {
            return "load success,adType=${slot.typeName()},${item.getName()},ecpm=${result.getEcpm()},network=${result.getNetworkName()}"
        }

        private fun loadFailMessage(slot: AdSlot, item: AdLoader, error: Throwable): String {
            return "load fail,adType=${slot.typeName()},${item.getName()},$error"
        }

        // Runs on whatever thread requestAd completes on; only logging and reporting happen here,
        // and state changes wait for TaskExecutor. A failure at attempt 40 is reported, one at 41
        // is not, and attempt 0 also matches.
        private fun onLoadResult(attempt: Int, slot: AdSlot, item: AdLoader, result: AdPad?, error: Throwable?) {
            if (error != null) {
                AdLogger.w {
                    loadFailMessage(slot, item, error)
                }
                if (attempt % 20 == 0) {
                    AdReporter.sendMessage("error", slot, item.getName(), item.getUnionName(), mutableMapOf(
                            "msg" to "load fail,${error.message}",
                            "event" to "stuff",
                            "attempt" to attempt.toString(),
                        ))
                }
            } else {
                AdLogger.i {
                    // Assumes that a completion without an error carries a non-null ad.
                    loadSuccessMessage(slot, item, result!!)
                }
            }
            TaskExecutor.run {
                finishLoad(item, result, error, slot)
            }
        }

        // currentAd is overwritten even on failure, so a failed load leaves null in place of any
        // earlier ad. If a callback throws, runCatching reports it and the retry steps below are
        // skipped.
        private fun finishLoad(item: AdLoader, result: AdPad?, error: Throwable?, slot: AdSlot) {
            runCatching {
                item.currentAd = result
                val success = error == null
                item.loadInFlight = false
                if (item.pendingCallbacks.isNotEmpty()) {
                    // Replaced before the callbacks run, so a callback that loads again queues
                    // for that next load and is not answered by this one.
                    val callbacks = item.pendingCallbacks
                    item.pendingCallbacks = mutableListOf()
                    callbacks.forEach { cb ->
                        cb(item.getName(), if (success) 1 else 0)
                    }
                }
                if (item.isReady()) {
                    if (success) {
                        item.retryPolicy.attempt = 0
                    } else {
                        // A ready loader that keeps failing loops through retryLoad and load, each
                        // time after the policy's next delay, until a load succeeds.
                        TaskExecutor.run(item.retryPolicy.nextDelay()) { retryLoad(item, slot) }
                    }
                }
            }.onFailure { ErrorReporter.report(it) }
        }

        private fun retryLoad(item: AdLoader, slot: AdSlot) {
            // Rebuilds the slot with the same type and an empty second argument, and passes no
            // callback, so nothing new is queued.
            item.load(Clock.now(), AdSlot(slot.type, ""), null)
        }
    }
}
