/*
 * Tests start-up against the backend. initSDK answers -1 while the server is stopped and 0 once a
 * new server is bound to the same port. After that, the server's config is in ConfigStore and a
 * dialog with a Guest label shows. A guest login with the server down must leave no handlers in
 * the event queue and send no sdk_login.
 */
package com.fenmedex.sdk

import com.cocos.game.R
import com.cocos.game.TestApp
import com.fenmedex.backend.BackendServer
import com.fenmedex.sdk.business.init.ConfigStore
import com.fenmedex.sdk.common.event.eventQueue
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.URL

/**
 * Throws if no sdk_inited has been sent; otherwise returns the code of the latest one.
 */
private fun inited() = JSONObject(TestApp.event("sdk_inited")!!).getInt("code")

@RunWith(RobolectricTestRunner::class)
class InitTest {
    @Test
    fun sdkInitRetriesAfterBackendDown() {
        TestApp.launch()
        TestApp.backend.stop()
        TestApp.call("initSDK")
        assertEquals(-1, inited())
        TestApp.backend = BackendServer(URL(TestApp.activity.getString(R.string.hkhd_res_backend_url)).port)
        TestApp.call("initSDK")
        assertEquals(0, inited())
        assertEquals("1", ConfigStore.instance.get("ad_max_enable"))
        assertTrue(TestApp.texts().contains("Guest"))
    }
}

@RunWith(RobolectricTestRunner::class)
class TokenFailureTest {
    @Test
    fun failedTokenDropsTheLoginSubscription() {
        TestApp.launch()
        TestApp.call("initNativeInfo")
        TestApp.backend.stop()
        TestApp.check("hkhd_res_login_cb_def")
        TestApp.click("hkhd_res_login_button_guest")
        assertEquals(emptyMap<Int, Any>(), eventQueue().handlers)
        assertNull(TestApp.event("sdk_login"))
    }
}
