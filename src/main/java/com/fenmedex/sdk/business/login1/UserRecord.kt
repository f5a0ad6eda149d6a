/*
 * A provider account as the login flow keeps it, stamped with its creation time.
 */
package com.fenmedex.sdk.business.login1

import com.fenmedex.sdk.common.util.Clock

/**
 * An account that a provider login gave, with the region and uid the backend gave it.
 */
class UserRecord(
    val userId: String,
    val token: String,
    val name: String,
    val scopes: String,
    val regionInfo: UserInfo?,
    val time: Long = Clock.now()
) {
    /**
     * Always valid, with fromCache false, at the record's time.
     */
    fun toTokenInfo() = TokenInfo(time, true, false)
}
