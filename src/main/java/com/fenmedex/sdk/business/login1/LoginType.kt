/*
 * Login methods. forName looks one up by its exact, case-sensitive name and gives null for any
 * other, e.g. "fb" gives fb while "FB" gives null.
 */
package com.fenmedex.sdk.business.login1

/**
 * The ways to log in; a name is the one the config and the login dialog's view ids use.
 */
enum class LoginType {
    guest, gg, fb, transfer, account, huawei;

    /**
     * The user id by which the backend knows the account [id] of this type's provider, at login
     * and at link alike.
     */
    fun userId(id: String?) = "${name}_$id"

    companion object {
        fun forName(name: String): LoginType? = entries.firstOrNull { it.name == name }
    }
}
