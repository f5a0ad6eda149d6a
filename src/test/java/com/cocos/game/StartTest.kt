/*
 * Checks launch and the first script calls. The activity registers itself as AppActivity.instance,
 * and initNativeInfo yields native_inited and sdk_inited. Orientation events follow accelerometer
 * turns, and the bridge copes with unknown methods and empty data.
 */
package com.cocos.game

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun startTheApp() {
        val activity = TestApp.launch()
        assertSame(activity, AppActivity.instance)
        TestApp.call("changeAccount")
        assertEquals("", TestApp.event("sdk_account_changed"))
    }

    @Test
    fun nativeInfoStartsSdkInit() {
        TestApp.launch()
        TestApp.call("initNativeInfo")
        val info = JSONObject(TestApp.event("native_inited")!!)
        // versionCode comes back as a JSON number and the rest as strings, so the expected list
        // mixes 1 with "1".
        assertEquals(listOf("1", "1", "1", "1.0", 1, "com.cocos.game", "0"),
            listOf("group", "pid", "channel", "versionName", "versionCode", "packageName", "isDebug").map { info.get(it) })
        assertEquals(0, JSONObject(TestApp.event("sdk_inited")!!).getInt("code"))
    }

    @Test
    fun orientationIsSentOnlyOnChange() {
        TestApp.launch()
        TestApp.call("initNativeInfo")
        // 0 and the repeated 90 produce no event, so five turns give three events.
        listOf(0, 90, 90, 180, 270).forEach(TestApp::turn)
        assertEquals(listOf("90", "180", "270"), TestApp.events.filter { it.first == "orientation_change" }.map { it.second })
    }

    @Test
    fun bridgeRunsCallsWithTheirJson() {
        TestApp.launch()
        // The test passes only if an unknown method returns without throwing; linkAccount with
        // empty data sends no answer at all.
        TestApp.call("noSuchMethod", "{}")
        TestApp.call("linkAccount", "")
        assertNull(TestApp.event("link_account"))
        TestApp.call("linkAccount", """{"type":"nope"}""")
        assertEquals(-1, JSONObject(TestApp.event("link_account")!!).getInt("code"))
    }
}
