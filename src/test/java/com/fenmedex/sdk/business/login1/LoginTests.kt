/*
 * Tests login flows through the login dialog and the web redirect. They cover a guest with and
 * without the agreement box, a stored user, the gg and fb buttons, a banned account, logout and
 * its follow-up view, switchAccount, and linking accounts. login() parses the latest sdk_login, so
 * its code and account always describe the most recent attempt.
 */
package com.fenmedex.sdk.business.login1

import com.cocos.game.R
import com.cocos.game.TestApp
import com.fenmedex.sdk.business.AdConfigHolder
import com.fenmedex.sdk.business.AdSettings
import com.fenmedex.sdk.business.sdkStorage
import com.fenmedex.sdk.common.storage.StorageHelper
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Throws if no sdk_login has been sent; otherwise parses the latest one.
 */
private fun login() = JSONObject(TestApp.event("sdk_login")!!)

private fun toast() = ShadowToast.getTextOfLatestToast()

@RunWith(RobolectricTestRunner::class)
class GuestLoginTest {
    @Test
    fun guestLogin() {
        TestApp.launch()
        TestApp.call("initNativeInfo")
        // Without the agreement box checked, the guest button only shows a toast and sends no
        // sdk_login.
        TestApp.click("hkhd_res_login_button_guest")
        assertTrue(toast().endsWith("User Agreement&Privacy Policy"))
        assertNull(TestApp.event("sdk_login"))
        TestApp.click("hkhd_res_login_button_cancel")
        // Cancelling the dialog answers login with -1.
        assertEquals(-1, login().getInt("code"))
        TestApp.call("loginSDK")
        TestApp.check("hkhd_res_login_cb_def")
        TestApp.click("hkhd_res_login_button_guest")
        assertEquals(0, login().getInt("code"))
        // A guest account equals the device id from AdConfigHolder.
        assertEquals(AdConfigHolder.config.deviceId(), login().getString("account"))
    }
}

@RunWith(RobolectricTestRunner::class)
class StoredUserTest {
    @Test
    fun storedUserLogsInWithNoDialog() {
        TestApp.launch()
        // The cached-user value is stored before initNativeInfo, so start-up logs in from it
        // without showing any dialog.
        StorageHelper.sdkStorage().putString(AdSettings.cachedUserKey, "1700000000^u1^^")
        TestApp.call("initNativeInfo")
        assertEquals(0, ShadowDialog.getShownDialogs().size)
        assertEquals("u1", login().getString("account"))
    }
}

@RunWith(RobolectricTestRunner::class)
class ProviderLoginTest {
    @Test
    fun googleAndFacebookLogin() {
        TestApp.launch()
        TestApp.call("initNativeInfo")
        TestApp.check("hkhd_res_login_cb_def")
        TestApp.click("hkhd_res_login_button_gg")
        // The redirect query is URL-decoded, so t%201 arrives as the token "t 1".
        TestApp.redirect("gg_web", "id=42&token=t%201")
        assertEquals(listOf(0, "t 1"), listOf(login().getInt("code"), login().getString("token")))
        val google = login().getString("account")
        TestApp.call("changeAccount")
        TestApp.call("loginSDK")
        TestApp.check("hkhd_res_login_cb_def")
        TestApp.click("hkhd_res_login_button_fb")
        assertEquals(0, login().getInt("code"))
        // After changeAccount, the fb login gives an account different from the gg one.
        assertTrue(login().getString("account") != google)
    }
}

@RunWith(RobolectricTestRunner::class)
class BanTest {
    @Test
    fun bannedUserSeesTheBanDialog() {
        TestApp.launch()
        // The guest account is the device id, so adding it to banned blocks the next guest login.
        TestApp.backend.banned += AdConfigHolder.config.deviceId()
        TestApp.call("initNativeInfo")
        TestApp.check("hkhd_res_login_cb_def")
        TestApp.click("hkhd_res_login_button_guest")
        // The ban dialog shows its title first and then a message naming the account.
        assertEquals("Account banned", TestApp.texts()[0])
        assertTrue(TestApp.texts()[1].startsWith("The account " + AdConfigHolder.config.deviceId()))
        assertNull(TestApp.event("sdk_login"))
    }
}

@RunWith(RobolectricTestRunner::class)
class LogoutTest {
    @Test
    fun logout() {
        TestApp.loginAsGuest()
        TestApp.call("logoutSDK")
        // button2 cancels the first logout. button1 confirms the second, which leads to a view
        // that btn_close shuts.
        TestApp.click("button2")
        TestApp.call("logoutSDK")
        TestApp.click("button1")
        TestApp.click("btn_close")
        assertEquals(listOf("""{"linkedIds":[]}""", """{"linkedIds":[]}"""), TestApp.events.filter { it.first == "sdk_linked_list" }.map { it.second })
        TestApp.call("logoutSDK")
        TestApp.click("button1")
        // Binding gg from the view shown after a confirmed logout must not log out, so no
        // sdk_logout is sent yet.
        TestApp.click("btn_bind_account_gg")
        TestApp.redirect("gg_web", "id=7")
        assertNull(TestApp.event("sdk_logout"))
        TestApp.call("loginSDK")
        TestApp.check("hkhd_res_login_cb_def")
        TestApp.click("hkhd_res_login_button_guest")
        TestApp.call("logoutSDK")
        TestApp.click("button1")
        // A confirmed logout with no binding step in between sends sdk_logout with empty data.
        assertEquals("", TestApp.event("sdk_logout"))
    }
}

@RunWith(RobolectricTestRunner::class)
class SwitchAccountTest {
    @Test
    fun switchAccountIsNotSupported() {
        TestApp.loginAsGuest()
        TestApp.call("switchAccount")
        // switchAccount answers on the sdk_login channel with code -1.
        assertEquals(-1, login().getInt("code"))
    }
}

@RunWith(RobolectricTestRunner::class)
class LinkTest {
    @Test
    fun linkAccountAndLinkedList() {
        TestApp.loginAsGuest()
        // Cleared so the event order checked below comes from linking alone.
        TestApp.events.clear()
        TestApp.call("linkAccount", """{"type":"gg"}""")
        TestApp.redirect("gg_web", "id=9")
        assertEquals(listOf("sdk_linked_list", "link_account"), TestApp.events.map { it.first })
        assertEquals(0, JSONObject(TestApp.event("link_account")!!).getInt("code"))
        TestApp.call("linkAccount", """{"type":"account"}""")
        val res = TestApp.activity.resources
        // Each bad input must give its own toast: an empty account, then ab failing the account
        // format, then password1 failing the password format.
        for ((account, password, message) in listOf(
            Triple("", "secret_12", R.string.hkhd_res_text_ui_LoginFailAccountPwdEmpty),
            Triple("ab", "secret_12", R.string.hkhd_res_text_ui_LoginFailAccountFormatError),
            Triple("player1", "password1", R.string.hkhd_res_text_ui_LoginFailPasswordFormatError))) {
            TestApp.type("ed_account_reg_account", account)
            TestApp.type("ed_account_reg_pwd", password)
            TestApp.click("btn_account_login_confirm_button")
            assertEquals(res.getString(message), toast())
        }
        // The account field still holds player1 from the last round, so only the password is
        // changed.
        TestApp.type("ed_account_reg_pwd", "secret_12")
        TestApp.click("btn_account_login_confirm_button")
        // The next dialog shows the saved account and password as its second and third texts.
        assertEquals(listOf("player1", "secret_12"), TestApp.texts().drop(1).take(2))
        TestApp.call("getLinkedList")
        assertEquals("""{"linkedIds":["gg","account"]}""", TestApp.event("sdk_linked_list"))
        TestApp.call("logoutSDK")
        TestApp.click("button1")
        // No dialog is left showing after the confirmed logout.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        TestApp.call("loginSDK")
        TestApp.check("hkhd_res_login_cb_def")
        TestApp.click("hkhd_res_login_button_fb")
        TestApp.call("getLinkedList")
        // A fresh fb account lists only its own link.
        assertEquals("""{"linkedIds":["fb"]}""", TestApp.event("sdk_linked_list"))
        TestApp.call("changeAccount")
        TestApp.call("loginSDK")
        TestApp.check("hkhd_res_login_cb_def")
        TestApp.click("hkhd_res_login_button_gg")
        TestApp.redirect("gg_web", "id=9")
        // Logging in with gg id 9, which was linked to the guest account, returns the guest
        // account, that is the device id, and its links.
        assertEquals(AdConfigHolder.config.deviceId(), login().getString("account"))
        TestApp.call("getLinkedList")
        assertEquals("""{"linkedIds":["gg","account"]}""", TestApp.event("sdk_linked_list"))
    }
}
