/*
 * Tests pay calls after a guest login, through PlatformSDK log lines and the charge callback. The
 * store service answers unpaid until setPaid(true), and only then does the charge callback receive
 * the order's fields. After changeAccount, neither pay nor tracking runs.
 */
package com.fenmedex.sdk

import com.cocos.game.TestApp
import com.fenmedex.sdk.business.charge.StorePurchaseService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

private const val ORDER = """{"payId":"p1","extra":"x1","roleId":"r1","roleName":"Ann","zoneId":"z1","productId":"gem_10"}"""

/**
 * ShadowLog keeps every entry logged during the test, so counts include earlier calls.
 */
private fun logs() = ShadowLog.getLogsForTag("PlatformSDK").map { it.msg }

@RunWith(RobolectricTestRunner::class)
class PayTest {
    @Test
    fun payChargesOnlyWhatTheStoreAnswersPaid() {
        TestApp.loginAsGuest()
        TestApp.call("pay", ORDER)
        assertEquals(listOf("支付回调  ret = 0    msg = not paid"), logs().filter { it.startsWith("支付回调") })
        // The productId pair is removed with its leading comma, so the JSON stays valid and the
        // parse error comes from the missing key. The pay callback count stays at 1.
        TestApp.call("pay", ORDER.replace(""","productId":"gem_10"""", ""))
        assertEquals(1, logs().count { it.startsWith("支付回调") })
        assertEquals(1, logs().count { it.startsWith("json 解析错误") })

        (Hkhd_SDK.purchaseService as StorePurchaseService).setPaid(true)
        val charged = mutableListOf<Any?>()
        Hkhd_SDK.chargeSetCallback { ret, _, data -> charged.addAll(listOf(ret, data?.consume_ext, data?.productId, data?.orderSn, data?.is_effect())) }
        TestApp.call("pay", ORDER)
        // Expected values: ret 1, then the extra, productId and payId of ORDER, and is_effect
        // true.
        assertEquals(listOf(1, "x1", "gem_10", "p1", true), charged)
    }
}

@RunWith(RobolectricTestRunner::class)
class ChangeAccountTest {
    @Test
    fun changeAccountStopsPayAndTracking() {
        TestApp.loginAsGuest()
        TestApp.call("changeAccount")
        assertEquals("", TestApp.event("sdk_account_changed"))
        TestApp.call("commitUserInfo", """{"actionType":"ZoneActive"}""")
        TestApp.call("pay", ORDER)
        assertEquals(0, TestApp.backend.tracked.size)
        assertEquals(0, logs().count { it.startsWith("支付回调") })
    }
}
