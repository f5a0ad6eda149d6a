/*
 * Holds one current ad per platform and loads it, optionally under a 15-second timeout.
 * loadWithTimeout skips when the held ad is not stale or a load is running. Otherwise
 * requestLoad's completion races the timeout through one atomic flag, so only the first answer is
 * applied. That answer is logged and then applied on TaskExecutor, which clears loading and
 * replaces the ad. collectAd offers the ad while it is unexpired, replaceAd clears it before
 * showing, and getCacheKey builds a key from configuration.
 */
package com.fenmedex.sdk.business.ad

import com.fenmedex.sdk.business.AdConfigHolder
import com.fenmedex.sdk.business.ad.AdLayout.AdPosition
import com.fenmedex.sdk.common.executor.TaskExecutor
import com.fenmedex.sdk.common.logger.AdLogger
import kotlinx.atomicfu.AtomicBoolean
import kotlinx.atomicfu.atomic
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * 广告平台抽象基类
 *
 * 定义广告平台的通用接口，包括：
 * - 广告加载：[loadWithTimeout] 加载广告，启用时带超时保护
 * - 广告收集：[collectAd] 将当前广告添加到列表
 * - 广告展示：[showAd] 展示广告
 * - 缓存键：[getCacheKey] 根据配置生成缓存键
 */
abstract class AdPlatform {
    @JvmField
    var currentAd: AdPadBase? = null

    @JvmField
    var loading: Boolean = false

    open fun getCurrentAd() = currentAd

    /**
     * 加载广告，启用时具有超时保护
     * 如果已持有无需重新加载的广告或正在加载则跳过。
     */
    fun loadWithTimeout(now: Long) {
        // With no current ad the safe call yields null, not false, so loading goes ahead.
        if (getCurrentAd()?.isStaleAt(now) == false) return
        if (loading) return
        loading = true
        AdLogger.i {
            bannerStartMessage(this)
        }
        // Each call gets its own flag, so a timeout left over from an earlier load cannot swallow
        // a later load's result.
        val answered = atomic(false)
        val onResult: (result: AdPadBase?, error: Throwable?) -> Unit = { result, error ->
            onBannerLoadResult(answered, this, result, error)
        }
        if (isEnabled()) {
            // The timeout always fires once scheduled; the flag discards it if requestLoad
            // answered first. When disabled, a requestLoad that never completes leaves loading
            // true and blocks later loads.
            TaskExecutor.runAfter(15.toDuration(DurationUnit.SECONDS)) { onResult(null, Exception("timeout")) }
        }
        requestLoad(onResult)
    }

    /**
     * 从此平台收集广告候选项
     * 仅在广告存在且未过期时添加。
     */
    fun collectAd(now: Long, list: MutableList<AdPadBase>) {
        if (getCurrentAd() != null && !getCurrentAd()!!.isExpiredAt(now)) list.add(getCurrentAd()!!)
    }

    open fun setCurrentAd(pad: AdPadBase?) {
        this.currentAd = pad
    }

    open fun prepareShow(pad: AdPadBase, position: AdPosition) {}

    /**
     * 加载广告，完成时调用 [onComplete]
     */
    abstract fun requestLoad(onComplete: (result: AdPadBase?, error: Throwable?) -> Unit)

    /**
     * 使用此平台展示广告
     */
    abstract fun showAd(pad: AdPadBase, position: AdPosition)

    open fun isEnabled() = enabled

    fun replaceAd(pad: AdPadBase, position: AdPosition) {
        setCurrentAd(null)
        showAd(pad, position)
    }

    /**
     * Joins the values with "^" and writes a null as an empty string, e.g. appId "a", no channel,
     * device "d" and state "s" give "a^^d^s".
     */
    fun getCacheKey(): String {
        return mutableListOf<String>().apply {
            add(AdConfigHolder.config.appId)
            add(AdConfigHolder.config.channel() ?: "")
            add(AdConfigHolder.config.deviceId() ?: "")
            add(AdConfigHolder.taskConfig.state.value ?: "")
        }.joinToString("^")
    }

    abstract val name: String

    abstract val unionName: String

    override fun toString(): String {
        return "name=$name,union=$unionName"
    }

    @JvmField
    var enabled = false

    companion object {
        private fun bannerStartMessage(item: AdPlatform) = "load banner start,${item.name}"

        private fun bannerSuccessMessage(item: AdPlatform, result: AdPadBase): String {
            return "load banner success,${item.name},ecpm=${result.getEcpm()},network=${result.getNetworkName()}"
        }

        private fun bannerFailMessage(item: AdPlatform, error: Throwable): String {
            return "load banner fail,${item.name},$error"
        }

        private fun onBannerLoadResult(answered: AtomicBoolean, item: AdPlatform, result: AdPadBase?, error: Throwable?) {
            // After a timeout wins, a late real result is dropped here, and the timeout's null
            // result clears currentAd.
            if (!answered.compareAndSet(false, true)) return
            if (error != null) {
                AdLogger.w {
                    bannerFailMessage(item, error)
                }
            } else {
                AdLogger.i {
                    bannerSuccessMessage(item, result!!)
                }
            }
            TaskExecutor.run {
                applyLoadedAd(item, result)
            }
        }

        private fun applyLoadedAd(item: AdPlatform, result: AdPadBase?) {
            item.loading = false
            item.setCurrentAd(result)
        }
    }
}
