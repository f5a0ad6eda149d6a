/*
 * An ad unit that ties a platform to a loader and a fallback loader, switched on or off by config
 * keys built from its unit id.
 */
package com.fenmedex.sdk.business.ad

import com.fenmedex.sdk.business.init.ConfigStore
import com.fenmedex.sdk.common.CommonConstants

abstract class AdUnit {
    abstract val platform: AdPlatform

    @JvmField
    val unitId = CommonConstants.defaultName

    abstract fun setLoadAttempt(attempt: Int)

    /**
     * 配置禁用模式下按 `_disable` 键判断，否则按 `_enable` 键判断
     */
    fun isSwitchOn(): Boolean {
        return if (isConfigDisabled()) {
            ConfigStore.instance.get("ad_${getUnitId()}_disable") != "1"
        } else {
            ConfigStore.instance.get("ad_${getUnitId()}_enable") == "1"
        }
    }

    open fun isConfigDisabled() = configDisabled

    abstract fun getAdType(): AdLoader?

    open fun getUnitId() = unitId

    @JvmField
    var configDisabled = false

    open fun applyConfig(configGet: (String) -> String?) {}

    abstract val fallbackAdType: AdLoader?
}
