/*
 * Logs in through the register dialog and the backend's account action, and answers with the
 * account's id. The dialog's done callback gets false after a failed call, which is shown as a
 * toast, and true before the rest of a success.
 */
package com.fenmedex.sdk.business.login1

import com.fenmedex.sdk.business.ToastMessage
import com.fenmedex.sdk.business.yingxiongmaoxiantuan.AccountConfirmDialog
import com.fenmedex.sdk.business.yingxiongmaoxiantuan.AccountRegisterDialog
import com.fenmedex.sdk.common.Backend

/**
 * Log in, or register, with an account and password; a new account is shown once to confirm it.
 */
class AccountLoginPlatform : LoginCallback {
    override fun login(onResult: (Map<String, String>?, Throwable?) -> Unit) {
        AccountRegisterDialog().showRegister { (account, password), confirmed, done ->
            if (!confirmed) {
                // Closing the dialog answers with an error instead of leaving the login waiting.
                onResult(null, Exception("cancel"))
                return@showRegister
            }
            Backend.post("account", mapOf("account" to account, "password" to password)) { data, error ->
                if (data == null) {
                    ToastMessage.showMessage(error.orEmpty())
                    done(false)
                    return@post
                }
                done(true)
                if (data.optBoolean("registered")) {
                    AccountConfirmDialog().showAccountConfirm(account!! to password!!)
                }
                // The map has only id; no token is given.
                onResult(mapOf("id" to data.getString("id")), null)
            }
        }
    }

    override fun logout() {
    }
}
