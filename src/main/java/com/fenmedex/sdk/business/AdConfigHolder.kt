/*
 * Holds process-wide SDK state: the config, whose resource values are read again on every access,
 * the user store and a task state.
 */
package com.fenmedex.sdk.business

import com.fenmedex.sdk.business.init.ConfigStore
import com.fenmedex.sdk.business.login1.UserStore
import com.fenmedex.sdk.common.storage.StorageHelper
import com.fenmedex.sdk.helper.ResourceHelper
import kotlinx.atomicfu.atomic
import java.util.UUID

/**
 * The SDK's settings from resources, the device and the backend config, and the user store.
 */
object AdConfigHolder {
    @JvmField
    val config = Config()

    @JvmField
    val userStore = UserStore()

    @JvmField
    val taskConfig = TaskConfig()

    fun settings() = config

    fun getIdPrefix() = config.appId

    class Config {
        val appId: String get() = ResourceHelper.getString("hkhd_res_app_id")

        /**
         * Split at commas with no trimming: "guest, google" yields "guest" and " google".
         */
        val loginTypes: List<String> get() = ResourceHelper.getString("hkhd_res_login_types").split(',')

        fun channel(): String? = ResourceHelper.getString("channel")

        /**
         * A random id made on first use and kept in the SDK's storage.
         */
        fun deviceId(): String {
            val storage = StorageHelper.sdkStorage()
            // The first call with nothing stored makes a UUID and saves it; later calls return
            // that stored value.
            return storage.getString("device_id") ?: UUID.randomUUID().toString().also { storage.putString("device_id", it) }
        }

        /**
         * Only the exact value "1" turns it on; a missing value reads as off.
         */
        fun isCancelLoginEnabled() = ConfigStore.instance.get("login_cancel_enable") == "1"
    }

    class TaskConfig {
        /**
         * Atomic, so every thread sees a single current value; it starts as null.
         */
        val state = atomic<String?>(null)
    }
}
