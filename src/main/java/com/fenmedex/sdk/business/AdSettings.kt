/*
 * Names the key of the cached user and the storage file the SDK keeps it in; logout clears that
 * key.
 */
package com.fenmedex.sdk.business

import com.fenmedex.sdk.common.storage.StorageHelper

object AdSettings {
    const val cachedUserKey = "cached_user"
}

/**
 * The SDK's own storage file.
 */
fun StorageHelper.Companion.sdkStorage() = StorageHelper("hkhd_sdk")
