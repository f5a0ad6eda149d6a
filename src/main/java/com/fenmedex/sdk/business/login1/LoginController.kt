/*
 * Runs a device-based login. login loads or creates a CachedUser, stores it in session, records
 * its token in the user store and then subscribes to the UserToken event. When that event arrives,
 * the region data is attached to the session, written back to storage and reported through
 * saveUser and notifyLoginSuccess. getCurrentUser only reads a cached user, while login creates
 * and saves one from the device id when storage is empty. Account switching is always answered
 * with LoginNoSupport.
 */
package com.fenmedex.sdk.business.login1

import com.fenmedex.sdk.business.AdConfigHolder
import com.fenmedex.sdk.business.AdSettings
import com.fenmedex.sdk.business.ErrorCode
import com.fenmedex.sdk.business.FeatureRegistry
import com.fenmedex.sdk.business.sdkStorage
import com.fenmedex.sdk.common.event.EventHandlerContext
import com.fenmedex.sdk.common.event.eventQueue
import com.fenmedex.sdk.common.event.sendEvent
import com.fenmedex.sdk.common.event.sendResult
import com.fenmedex.sdk.common.storage.StorageHelper
import com.fenmedex.sdk.common.util.Clock as TimeUtil

class LoginController(
    @JvmField val manager: UserManager
) : BaseLoginController() {

    @Volatile
    @JvmField
    var session: CachedUser? = null

    override fun getManager(): UserManager = manager

    override fun getCurrentUser(): AccountProfile? {
        // Passing true only reads storage, so with no valid cached string this stays null and the
        // next call tries again.
        if (session == null) {
            session = loadCachedUser(true)
        }
        return session
    }

    override fun switchAccount(type: LoginType) {
        sendResult(
            FeatureRegistry.SwitchAccount.ordinal,
            0,
            ErrorCode.LoginNoSupport.ordinal,
        )
    }

    override fun login(type: LoginType, isLogin: Boolean) {
        logger.debug { loginStartLog() }
        // With suppressEvent false, loadCachedUser never returns null, so the !! cannot fail here.
        val user = loadCachedUser(false)!!
        session = user
        AdConfigHolder.userStore.updateToken(session!!.userId, session!!.getSession())
        manager.updateState()
        manager.setLoginMethod("device")

        registerLoginEvent()
        sendEvent(FeatureRegistry.PushRoleData.ordinal)
    }

    fun saveUser(user: AccountProfile, token: String?, isLogin: Boolean) {
        // The user store is keyed by the uid derived from the secret, which for a CachedUser is
        // its userId.
        val uid = UserStore.toUid(user.getSecret())
        logger.debug { buildSuccessLog(uid, user) }
        AdConfigHolder.userStore.updateUser(uid, isLogin, user)
        token?.let { manager.setLoginMethod(it) }
    }

    override fun onUserLoggedIn(user: AccountProfile, isLogin: Boolean) {
        saveUser(user, token = "token", isLogin = true)
        val uid = AdConfigHolder.userStore.currentUid.value!!
        manager.updateState()
        notifyLoginSuccess(uid, user)
        sendEvent(FeatureRegistry.PushRoleData.ordinal)
    }

    override fun refreshState(isLogin: Boolean) {
        manager.updateState()
    }

    override fun checkLoginState(
        allowUnauthenticated: Boolean,
        callback: (Boolean) -> Unit
    ) {
        callback.invoke(true)
    }

    fun loadCachedUser(suppressEvent: Boolean): CachedUser? {
        val stored = StorageHelper.sdkStorage()
            .getString(AdSettings.cachedUserKey)

        // Only the time and user id fields are restored, so info stays null until the next
        // UserToken. A time that does not parse, e.g. "x^abc", falls back to the current clock.
        if (!stored.isNullOrEmpty()) {
            val parts = stored.split('^')

            if (parts.size >= 2 && parts[0].isNotEmpty() && parts[1].isNotEmpty()) {
                return CachedUser(
                    userId = parts[1],
                    time = parts[0].toLongOrNull() ?: TimeUtil.now(),
                    fromCache = false
                )
            }
        }

        // With no valid cached value, a new user is built from the device id and saved at once so
        // that later reads find it; fromCache is true only on this path.
        if (suppressEvent) return null

        val uid = LoginManagerPlatform.formatName(AdConfigHolder.config.deviceId())

        return CachedUser(
            userId = uid,
            time = TimeUtil.now(),
            fromCache = true
        ).also {
            it.saveToStorage()
        }
    }

    /**
     * Requests the user token; once UserToken delivers the region data it is stored
     * on the session and the login is reported.
     */
    fun registerLoginEvent() {
        logger.debug { tokenRequestLog() }

        val id = eventQueue().subscribe(FeatureRegistry.UserToken.ordinal) { index: Int, payload: Any?, context: EventHandlerContext ->
            if (payload == null) {
                context.queue.handlers.remove(index)
                return@subscribe
            }

            val event = payload as EventRegistrar.EventPayload

            // Needs session to be set before UserToken arrives; login assigns it before calling
            // this.
            val user = session!!
            user.info = UserInfo(event.region, event.uid)
            user.saveToStorage()
            saveUser(session!!, null, false)

            val uid = AdConfigHolder.userStore.currentUid.value!!
            notifyLoginSuccess(uid)
        }

        EventRegistrar().bind(Int.MAX_VALUE, id)
    }

    companion object {
        private fun loginStartLog() = "login start"

        private fun tokenRequestLog() = "requestUserToken start"

        private fun buildSuccessLog(uid: String, user: AccountProfile): String =
            "doSomethingWhenSuccess,uid=$uid,regionInfo=${user.getAccount()}"
    }
}
