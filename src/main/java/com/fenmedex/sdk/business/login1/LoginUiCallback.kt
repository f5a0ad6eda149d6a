/*
 * The hooks the login flow calls for its UI. Answers come through callbacks, so an implementation
 * may answer after the call returns.
 */
package com.fenmedex.sdk.business.login1

/**
 * The login UI: the dialogs, and the hooks a login calls on its way.
 */
interface LoginUiCallback {
    fun isEnabled(): Boolean

    /**
     * The user id made from a device id: the id itself, or "" for none.
     */
    fun formatName(name: String?): String = name.orEmpty()

    fun getSubtitle(): String?

    fun checkState(isLogin: Boolean, callback: (Boolean) -> Unit)

    fun onMessage(message: String)

    fun onLoginData(data: UserRecord, type: LoginType)

    /**
     * Answers 1 when the user confirms the logout, 0 when not.
     */
    fun checkPrivilege(callback: (Int) -> Unit)

    /**
     * Answers (type, false) for a chosen login and (null, true) for cancel.
     */
    fun showLoginDialog(types: List<LoginType>, callback: (LoginType?, Boolean) -> Unit)

    /**
     * Turns a provider's record into the user the login keeps.
     */
    fun createUser(data: UserRecord): DataUser

    fun onUidChanged(oldUid: String, newUid: String?)

    fun reset()
}
