/*
 * Wraps one private SharedPreferences file by name. It needs the SDK context set first, since
 * construction dereferences it. Writes go through apply, so they are stored asynchronously.
 */
package com.fenmedex.sdk.common.storage

import android.content.Context
import com.fenmedex.sdk.common.SdkContext

/**
 * Strings kept in one SharedPreferences file; putting null removes the key.
 */
class StorageHelper(name: String) {
    private val prefs = SdkContext.context!!.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun getString(key: String): String? = prefs.getString(key, null)

    fun putString(key: String, value: String?) {
        prefs.edit().putString(key, value).apply()
    }

    companion object
}
