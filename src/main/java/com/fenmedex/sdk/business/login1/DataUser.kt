/*
 * Wraps a UserRecord as an AccountProfile whose values come straight from the record; getAccount
 * throws if regionInfo is null.
 */
package com.fenmedex.sdk.business.login1

open class DataUser(
    val data: UserRecord
) : AccountProfile {


    override fun getToken(): String = data.token

    override fun setAccount(accountInfo: UserInfo) {
    }

    override fun getSecret(): String = data.userId

    override fun getSession(): TokenInfo = data.toTokenInfo()

    override fun getScopes(): List<String> {
        val scopes: CharSequence = data.scopes
        // An empty string would split into one empty element, so it returns an empty list instead;
        // "a,b" gives ["a", "b"].
        if (scopes.isEmpty()) {
            return emptyList()
        }
        return scopes.split(',')
    }

    override fun getAccount(): UserInfo = data.regionInfo!!

    override fun getName(): String = data.name
}
