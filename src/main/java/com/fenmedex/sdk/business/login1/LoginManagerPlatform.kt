/*
 * Routes login and logout to a new provider object per LoginType, and login reports types it
 * cannot route to as an exception through the callback. The companion is a shared
 * LoginDialogPlatform used for UI callbacks and name formatting; its initializer registers two
 * authorization schemes the first time the companion is used. Logout and logout-tip checks go to
 * GameLoginBridge when an instance exists, and otherwise answer the callback directly.
 */
package com.fenmedex.sdk.business.login1

import com.facebook.login.LoginManager
import com.fenmedex.sdk.Hkhd_SDK
import com.fenmedex.sdk.appauth.Hkhd_AuthorizationActivity
import com.fenmedex.sdk.business.fb.FacebookLoginPlatform
import com.fenmedex.sdk.business.yingxiongmaoxiantuan.GameLoginBridge
import com.fenmedex.sdk.business.yingxiongmaoxiantuan.GameUidReporter
import com.fenmedex.sdk.common.logger.SdkLogger

class LoginManagerPlatform {

    fun loginWith(
        type: LoginType,
        callback: (Map<String, String>?, Throwable?) -> Unit
    ) {
        // Types other than gg, fb, transfer and account, guest included, get Exception("not
        // support") and return before any provider is built.
        val provider: LoginCallback = when (type) {
            LoginType.gg -> GoogleLoginPlatform()
            LoginType.fb -> FacebookLoginPlatform()
            LoginType.transfer -> TransferLoginPlatform()
            LoginType.account -> AccountLoginPlatform()
            else -> {
                callback.invoke(null, Exception("not support"))
                return
            }
        }

        provider.login(callback)
    }

    fun logout(type: LoginType) {
        when (type) {
            LoginType.gg -> GoogleLoginPlatform().logout()
            LoginType.fb -> {
                FacebookLoginPlatform()
                LoginManager.getInstance().logOut()
            }

            LoginType.transfer -> TransferLoginPlatform()
            LoginType.account -> AccountLoginPlatform()
            else -> Unit
        }
    }

    fun notifyPlatform(paramMap: String?) {
        if (GameLoginBridge.instance != null) {
            GameUidReporter().report(paramMap)
        }
    }

    fun tryHandleLogout(
        callback: (Boolean) -> Unit
    ) {
        val handled = GameLoginBridge.instance?.tryLogout(callback)

        // A missing bridge or a false result means nothing took over, so the callback gets true
        // here.
        if (handled != true) {
            callback.invoke(true)
        }
    }

    fun checkLinkedListState(
        callback: (Int) -> Unit
    ) {
        val result: Int = 1

        // The bridge may show tips only when the linked list is empty; unless it returns true, the
        // callback always receives 1.
        if (Hkhd_SDK.getLinkedList().isEmpty()) {

            val handled = GameLoginBridge.instance?.showLogoutTips(callback)
            if (handled != true) {
                callback.invoke(result)
            }
        } else {
            SdkLogger.debug { getLogoutTipsMessage() }
            callback.invoke(result)
        }

    }

    companion object PlatformCompanion : LoginDialogPlatform(), LoginUiCallback {

        init {
            Hkhd_AuthorizationActivity.register("gg_web")
            Hkhd_AuthorizationActivity.register("ty")
        }

        fun isSupported(type: LoginType): Boolean = when (type) {
            LoginType.guest,
            LoginType.fb,
            LoginType.gg,
            LoginType.transfer,
            LoginType.account
                -> true

            else -> false
        }

        fun getLogoutTipsMessage(): String =
            "LoginManagerPlatform showLogoutTipsDialog link list is not empty"
    }
}
