/*
 * Base of the login controllers: subclasses do the guest login and whatever follows a logged-in
 * user, while this class routes the Login and SwitchAccount events to them. A provider login goes
 * to the provider, then to the backend's token action, then a UserRecord is made into a user for
 * onUserLoggedIn; failures send Login result 0 with a message.
 */
package com.fenmedex.sdk.business.login1

import com.fenmedex.sdk.Hkhd_DataLogin
import com.fenmedex.sdk.business.FeatureRegistry
import com.fenmedex.sdk.common.event.EventDefinition
import com.fenmedex.sdk.common.event.EventHandler
import com.fenmedex.sdk.common.event.EventListener
import com.fenmedex.sdk.common.event.EventQueue
import com.fenmedex.sdk.common.event.EventRegistration
import com.fenmedex.sdk.common.event.sendResult
import com.fenmedex.sdk.common.logger.SdkLogger

/**
 * The login steps; the Login and SwitchAccount events run them.
 */
abstract class BaseLoginController : EventHandler {
    protected val logger = SdkLogger

    /**
     * The type of the login that runs or ran last.
     */
    var loginType = LoginType.guest

    abstract fun getManager(): UserManager

    abstract fun getCurrentUser(): AccountProfile?

    abstract fun switchAccount(type: LoginType)

    abstract fun login(type: LoginType, isLogin: Boolean)

    abstract fun onUserLoggedIn(user: AccountProfile, isLogin: Boolean)

    abstract fun refreshState(isLogin: Boolean)

    abstract fun checkLoginState(allowUnauthenticated: Boolean, callback: (Boolean) -> Unit)

    /**
     * Login result 1 with the uid and the user's token, or with an empty token when there is no
     * user.
     */
    fun notifyLoginSuccess(uid: String, user: AccountProfile? = null) {
        sendResult(FeatureRegistry.Login.ordinal, 1, Hkhd_DataLogin(uid, user?.getToken().orEmpty()))
    }

    /**
     * guest logs in with the device's account; the others through their provider, whose user id
     * the backend then gives a region and uid. A failure sends the Login result 0.
     */
    fun loginAs(type: LoginType) {
        // Set first, so it names this attempt even when it fails.
        loginType = type
        if (type == LoginType.guest) {
            login(type, true)
            return
        }
        LoginManagerPlatform().loginWith(type) { result, error ->
            val id = result?.get("id")
            // A missing id fails the login even when the provider gave a map.
            if (id == null) {
                sendResult(FeatureRegistry.Login.ordinal, 0, error?.message)
                return@loginWith
            }
            // The backend knows the account by the prefixed id, e.g. fb with 123 gives fb_123.
            EventRegistrar().requestToken(type.userId(id), type) { payload ->
                if (payload == null) {
                    sendResult(FeatureRegistry.Login.ordinal, 0, "token failed")
                } else {
                    // The backend's uid is both the record's user id and its region info's uid;
                    // token and name come from the provider's map and are empty when it lacks
                    // them.
                    val record = UserRecord(payload.uid, result["token"].orEmpty(), result["name"].orEmpty(), "", UserInfo(payload.region, payload.uid))
                    onUserLoggedIn(LoginManagerPlatform.createUser(record), true)
                }
            }
        }
    }

    override fun getEventHandlers(): List<EventDefinition<*, *>> = listOf(
        EventRegistration(FeatureRegistry.Login.ordinal, ::loginAs),
        EventRegistration(FeatureRegistry.SwitchAccount.ordinal, ::switchAccount),
    )

    override fun getEventListeners(): List<EventListener<*>> = emptyList()

    override fun configureQueue(queue: EventQueue) {
    }
}
