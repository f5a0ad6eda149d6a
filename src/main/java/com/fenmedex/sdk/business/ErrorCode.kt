/*
 * Error types for an unsupported login and an unsupported ad platform; AdException carries the ad
 * code and uses its name as its message.
 */
package com.fenmedex.sdk.business

enum class ErrorCode { LoginNoSupport }

enum class AdErrorCode { AdNotSupport }

class AdException(@JvmField val code: AdErrorCode) : Exception(code.name)
