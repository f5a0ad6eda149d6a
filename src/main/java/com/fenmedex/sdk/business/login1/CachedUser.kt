/*
 * Holds a device-based user as an AccountProfile and persists it to SDK storage as one
 * caret-separated string; setting the account stores the region data and rewrites that string at
 * once.
 */
package com.fenmedex.sdk.business.login1

import com.fenmedex.sdk.business.AdSettings
import com.fenmedex.sdk.business.sdkStorage
import com.fenmedex.sdk.common.storage.StorageHelper

class CachedUser(
    val userId: String,
    val time: Long,
    val fromCache: Boolean
) : AccountProfile {

    var info: UserInfo? = null

    override fun getToken(): String = ""

    override fun setAccount(info: UserInfo) {
        this.info = info
        saveToStorage()
    }

    override fun getSecret(): String = userId

    override fun getSession(): TokenInfo = TokenInfo(time, true, fromCache)

    override fun getScopes(): List<String> = emptyList()

    override fun getAccount(): UserInfo = info
        ?: UserInfo(null, null)

    /**
     * 将当前生成的 Session 字符串写入存储。
     */
    fun saveToStorage() {
        StorageHelper.sdkStorage()
            .putString(AdSettings.cachedUserKey, toString())
    }

    override fun getName(): String = ""

    /**
     * The layout is time^userId^region^uid, e.g. 5^abc^^ while info is null;
     * LoginController.loadCachedUser reads back only the first two fields.
     */
    override fun toString(): String {
        val region =
            info?.region() ?: ""
        val uid = info?.uid() ?: ""
        return "$time^$userId^$region^$uid"
    }
}
