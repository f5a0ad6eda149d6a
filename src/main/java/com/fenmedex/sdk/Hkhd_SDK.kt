/*
 * Public facade that the game glue calls into. The first init registers the SDK's modules, the
 * interstitial handler and the login controller on the shared event queue, plus a standing
 * listener for the customer-service dot. Login, switch and link then add a one-shot listener for
 * their feature and post its event, so the handler's published result becomes a (ret, msg, data)
 * callback. Logout, charge, translation and the store calls skip the queue and call their services
 * directly.
 */
package com.fenmedex.sdk

import android.content.Intent
import android.net.Uri
import com.fenmedex.sdk.business.AdConfigHolder
import com.fenmedex.sdk.business.AdSettings
import com.fenmedex.sdk.business.FeatureRegistry
import com.fenmedex.sdk.business.ad.InterstitialAdHandler
import com.fenmedex.sdk.business.charge.PurchaseService
import com.fenmedex.sdk.business.charge.StorePurchaseService
import com.fenmedex.sdk.business.init.DeepLinkHolder
import com.fenmedex.sdk.business.login1.LoginController
import com.fenmedex.sdk.business.login1.LoginManagerPlatform
import com.fenmedex.sdk.business.login1.LoginType
import com.fenmedex.sdk.business.login1.UserManager
import com.fenmedex.sdk.business.sdkStorage
import com.fenmedex.sdk.common.Backend
import com.fenmedex.sdk.common.SdkContext
import com.fenmedex.sdk.common.event.EventListener
import com.fenmedex.sdk.common.event.eventQueue
import com.fenmedex.sdk.common.event.sendEvent
import com.fenmedex.sdk.common.event.sendResult
import com.fenmedex.sdk.common.storage.StorageHelper
import com.fenmedex.sdk.helper.ResourceHelper

/**
 * The SDK's facade: it starts the SDK's parts and turns their results into callbacks
 * (ret, msg, data), where ret 1 is success.
 */
object Hkhd_SDK {
    /**
     * Shared by login, switch and logout for the current user, login type and session, and also
     * registered as an event handler.
     */
    private val controller = LoginController(UserManager())

    @JvmField
    val purchaseService: PurchaseService = StorePurchaseService()

    /**
     * Each holds only the latest callback; setting a new one replaces it.
     */
    private var chargeCallback: ((Int, String, Hkhd_DataCharge?) -> Unit)? = null
    private var serviceDotCallback: ((Int, String, Any?) -> Unit)? = null

    /**
     * Reading it in init runs the registration once; later reads do nothing, so repeated inits
     * don't register the handlers twice.
     */
    private val registered by lazy {
        SdkSetup.getModules().forEach { eventQueue().register(it) }
        eventQueue().register(InterstitialAdHandler())
        eventQueue().register(controller)
        // This listener stays registered: each dot result goes to whatever serviceDotCallback is
        // set at that moment, and is skipped while that is null.
        eventQueue().listen(EventListener<Any?>(FeatureRegistry.CustomerServiceDot.ordinal, false) { code, _ ->
            serviceDotCallback?.invoke(code, "", null)
        })
    }

    /**
     * Answers [callback] with the next result of [event]: its data on ret 1, else its message.
     */
    private fun <T> answer(event: FeatureRegistry, callback: (Int, String, T?) -> Unit) {
        // Each listener takes a single result, so every call registers a fresh one. On failure the
        // data, if any, becomes the message: code 0 with data "cancel" gives callback(0, "cancel",
        // null).
        eventQueue().listen(EventListener<Any?>(event.ordinal, true) { code, data ->
            @Suppress("UNCHECKED_CAST")
            if (code == 1) callback(1, "", data as T?) else callback(code, data?.toString().orEmpty(), null)
        })
    }

    @JvmStatic
    fun init(version: String, callback: (Int, String, Hkhd_DataInit?) -> Unit) {
        registered
        answer(FeatureRegistry.Init, callback)
        DeepLinkHolder.verifyNative()
        DeepLinkHolder.flushSession()
    }

    /**
     * A stored user logs in at once; otherwise the login dialog offers the configured types.
     */
    @JvmStatic
    fun login(callback: (Int, String, Hkhd_DataLogin?) -> Unit) {
        // Hooked first, since both paths below end in a Login event or result.
        answer(FeatureRegistry.Login, callback)
        if (controller.getCurrentUser() != null) {
            // The event carries the guest type whichever way the stored user first signed in.
            sendEvent(FeatureRegistry.Login.ordinal, LoginType.guest)
            return
        }
        // Names with no LoginType, or ones the platform doesn't support, are dropped: "guest,foo"
        // leaves only guest when foo matches no type and guest is supported.
        val types = AdConfigHolder.config.loginTypes.mapNotNull { LoginType.forName(it) }.filter { LoginManagerPlatform.isSupported(it) }
        LoginManagerPlatform.showLoginDialog(types) { type, _ ->
            if (type == null) sendResult(FeatureRegistry.Login.ordinal, 0, "cancel") else sendEvent(FeatureRegistry.Login.ordinal, type)
        }
    }

    /**
     * Asks to confirm, lets a guest with no linked account bind one, then ends the session.
     */
    @JvmStatic
    fun logout(callback: (Int, String, Any?) -> Unit) {
        val platform = LoginManagerPlatform()
        LoginManagerPlatform.checkPrivilege { confirmed ->
            if (confirmed != 1) return@checkPrivilege callback(0, "cancel", null)
            platform.checkLinkedListState { state ->
                if (state != 1) return@checkLinkedListState callback(0, "cancel", null)
                platform.tryHandleLogout { done ->
                    if (!done) return@tryHandleLogout callback(0, "", null)
                    // The platform logout reads the controller's login type before anything is
                    // cleared. The session, cached user, current uid and linked list are cleared
                    // next, and only then does the callback hear ret 1.
                    platform.logout(controller.loginType)
                    controller.session = null
                    StorageHelper.sdkStorage().putString(AdSettings.cachedUserKey, null)
                    AdConfigHolder.userStore.currentUid.value = null
                    AdConfigHolder.userStore.linkedList = emptyList()
                    callback(1, "", null)
                }
            }
        }
    }

    @JvmStatic
    fun switchAccount(type: String, callback: (Int, String, Hkhd_DataLogin?) -> Unit) {
        answer(FeatureRegistry.SwitchAccount, callback)
        // An unknown type name falls back to the current login's type.
        sendEvent(FeatureRegistry.SwitchAccount.ordinal, LoginType.forName(type) ?: controller.loginType)
    }

    @JvmStatic
    fun link(type: String, callback: (Int, String, Any?) -> Unit) {
        answer(FeatureRegistry.Link, callback)
        sendEvent(FeatureRegistry.Link.ordinal, LoginType.forName(type))
    }

    @JvmStatic
    fun getLinkedList(): List<String> = AdConfigHolder.userStore.linkedList

    @JvmStatic
    fun chargeSetCallback(callback: (Int, String, Hkhd_DataCharge?) -> Unit) {
        chargeCallback = callback
    }

    /**
     * Buys the product from the store; only a paid purchase answers ret 1 with its data.
     */
    @JvmStatic
    fun charge(options: Hkhd_ChargeOptions) {
        // Results go to the callback set by chargeSetCallback and are dropped while none is set.
        purchaseService.purchase(options.productId) { paid ->
            if (paid) {
                chargeCallback?.invoke(1, "", Hkhd_DataCharge(options.extra, options.productId, options.payId, true, "inapp", 0))
            } else {
                chargeCallback?.invoke(0, "not paid", null)
            }
        }
    }

    @JvmStatic
    fun pushEvent(name: String, params: Map<String, String>) = Backend.track(name, params)

    @JvmStatic
    fun pushRoleData(roleId: String, roleName: String, zoneId: String, roleLevel: String) {
        sendEvent(FeatureRegistry.PushRoleData.ordinal, mapOf("roleId" to roleId, "roleName" to roleName, "zoneId" to zoneId, "roleLevel" to roleLevel))
    }

    @JvmStatic
    fun getTranslationString(text: String, target: String, source: String, callback: (Int, String, String?) -> Unit) {
        // On success the translation is read from the response's "text"; on failure the error
        // text, or an empty string, becomes the message.
        Backend.post("translate", mapOf("text" to text, "target" to target, "source" to source)) { data, error ->
            if (data != null) callback(1, "", data.getString("text")) else callback(0, error.orEmpty(), null)
        }
    }

    @JvmStatic
    fun showCustomerService(lang: String) = sendEvent(FeatureRegistry.CustomerService.ordinal, lang)

    /**
     * Keeps [callback], which hears ret 1 whenever customer service has unread messages.
     */
    @JvmStatic
    fun getCustomerServiceDot(callback: (Int, String, Any?) -> Unit) {
        // Only the standing listener that init registers ever calls this, so nothing arrives
        // before init.
        serviceDotCallback = callback
    }

    @JvmStatic
    fun requestReview() {
        openStoreListing()
    }

    @JvmStatic
    fun requestStoreGuide(callback: (Int, String, Any?) -> Unit) {
        if (openStoreListing()) callback(1, "", null) else callback(0, "no store", null)
    }

    private fun openStoreListing() = runCatching {
        val activity = SdkContext.activity!!
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)))
    }.isSuccess

    @JvmStatic
    fun getPrivacyURL() = ResourceHelper.getString("hkhd_res_privacy_url")

    @JvmStatic
    fun getUserURL() = ResourceHelper.getString("hkhd_res_user_url")
}
