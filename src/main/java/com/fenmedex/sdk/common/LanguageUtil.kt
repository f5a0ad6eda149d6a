/*
 * Maps the device locale to the SDK's language code; SdkLocale only forwards to it.
 */
package com.fenmedex.sdk.common

import java.util.Locale

object LanguageUtil {
    /**
     * The SDK language of the device locale: zh-Hans, zh-Hant, ja, ko, or en for any other.
     */
    val Language: String
        get() {
            val locale = Locale.getDefault()
            // Chinese counts as traditional by script Hant or by region TW, HK or MO, e.g. zh-TW
            // gives zh-Hant and zh-SG gives zh-Hans.
            return when (locale.language) {
                "zh" -> if (locale.script == "Hant" || locale.country in listOf("TW", "HK", "MO")) "zh-Hant" else "zh-Hans"
                "ja", "ko" -> locale.language
                else -> "en"
            }
        }
}

object SdkLocale {
    fun getLanguage(): String = LanguageUtil.Language
}
