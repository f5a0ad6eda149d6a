/*
 * One shared map of backend config; putAll overwrites existing keys, and get gives null for
 * unknown ones.
 */
package com.fenmedex.sdk.business.init

/**
 * The config map the backend gave at init.
 */
class ConfigStore {
    private val values = HashMap<String, String>()

    fun get(key: String): String? = values[key]

    fun putAll(config: Map<String, String>) = values.putAll(config)

    companion object {
        @JvmField
        val instance = ConfigStore()
    }
}
