/*
 * Opens customer service in the given language through Hkhd_SDK.showCustomerService.
 */
package com.fenmedex.sdk.business.yingxiongmaoxiantuan

import com.fenmedex.sdk.Hkhd_SDK

/**
 * Takes a banned user to customer service in their language.
 */
class LanguageReporter {
    fun report(language: String) = Hkhd_SDK.showCustomerService(language)
}
