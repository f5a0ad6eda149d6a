/*
 * Tests ad loading and showing, partly through the app and partly on AdLoader directly. TestLoader
 * keeps each request's callback instead of fetching, so a test answers requests by hand and
 * advances retry timers on the paused main looper. pad builds an ad that never expires and has a
 * given eCPM.
 */
package com.fenmedex.sdk.business.ad

import android.os.Looper
import com.cocos.game.TestApp
import com.fenmedex.sdk.business.ad1.admob.AdMobPlatform
import com.fenmedex.sdk.business.init.ConfigStore
import com.fenmedex.sdk.common.event.EventListener
import com.fenmedex.sdk.common.event.eventQueue
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private class TestLoader : AdLoader() {
        val requests = mutableListOf<(AdPad?, Throwable?) -> Unit>()
        var shown: AdPad? = null
        override fun getUnionName() = "test"
        /**
         * The callback is only stored; the test completes the request by invoking it.
         */
        override fun requestAd(onComplete: (result: AdPad?, error: Throwable?) -> Unit) { requests += onComplete }
        override fun showAd(slot: AdSlot, ad: AdPad, listener: AdListener) { shown = ad }
    }

    private fun pad(loader: AdLoader, ecpm: Double) = object : AdPad {
        override fun getEcpm() = ecpm
        override fun getAdType() = loader
        override fun isExpiredAt(now: Long) = false
    }

    private val looper get() = shadowOf(Looper.getMainLooper())

    private fun playAd(): JSONObject {
        TestApp.call("playAd", """{"adId":"a1"}""")
        return JSONObject(TestApp.event("play_ad_result")!!).also { assertEquals("a1", it.getString("adId")) }
    }

    /** Off first: once started, the AppLovin stand-in stays initialized. */
    @Test
    fun ads() {
        TestApp.launch()
        // Turned off in the server config before initSDK, so the first playAd answers with code 1.
        TestApp.backend.config["ad_max_enable"] = "0"
        TestApp.call("initSDK")
        TestApp.call("initAd")
        assertEquals(1, playAd().getInt("code"))

        // Turned on in ConfigStore directly, with no new initSDK, before initAd runs again.
        ConfigStore.instance.putAll(mapOf("ad_max_enable" to "1"))
        TestApp.call("initAd")
        assertEquals(0, playAd().getInt("code"))
    }

    @Test
    fun loaderQueuesCallbacksAndRetriesReadyLoaders() {
        val loader = TestLoader()
        val answers = mutableListOf<Int>()
        // Two loads made before any answer share one request; single() fails if the second load
        // started another.
        repeat(2) { loader.load(0, AdSlot("3", "")) { _, result -> answers += result } }
        loader.requests.single()(pad(loader, 1.0), null)
        looper.idle()
        // One good answer reaches both queued callbacks with 1, once the looper runs them.
        assertEquals(listOf(1, 1), answers)

        val ready = TestLoader().apply { this.ready = true }
        ready.load(0, AdSlot("3", ""), null)
        // After each failure, a ready loader asks again after 1000 ms, then 2000 ms. One
        // millisecond short, nothing happens; at the full delay, one more request appears.
        for ((i, delay) in listOf(1000L, 2000L).withIndex()) {
            ready.requests[i](null, Exception("fail"))
            looper.idleFor(Duration.ofMillis(delay - 1))
            assertEquals(i + 1, ready.requests.size)
            looper.idleFor(Duration.ofMillis(1))
            assertEquals(i + 2, ready.requests.size)
        }

        val again = TestLoader().apply { this.ready = true }
        answers.clear()
        // The first callback loads again from inside itself. The failure gives it 0; then the
        // nested request at index 1 succeeds, and its 1 is recorded as 11.
        again.load(0, AdSlot("3", "")) { _, first -> answers += first; again.load(0, AdSlot("3", "")) { _, second -> answers += 10 + second } }
        again.requests.single()(null, Exception("fail"))
        looper.idle()
        again.requests[1](pad(again, 1.0), null)
        looper.idle()
        assertEquals(listOf(0, 11), answers)
    }

    @Test
    fun switchKeys() {
        val (config, unit) = ConfigStore.instance to AdMobPlatform
        // The config starts without ad_admob_enable, so the switch is off.
        assertEquals(false, unit.isSwitchOn())
        config.putAll(mapOf("ad_admob_enable" to "1"))
        assertEquals(true, unit.isSwitchOn())
        try {
            // With configDisabled set, the enable key stops deciding and the disable key takes
            // over: enable 0 leaves the switch on, and disable 1 turns it off.
            unit.configDisabled = true
            config.putAll(mapOf("ad_admob_enable" to "0"))
            assertEquals(true, unit.isSwitchOn())
            config.putAll(mapOf("ad_admob_disable" to "1"))
            assertEquals(false, unit.isSwitchOn())
        } finally {
            // Reset because AdMobPlatform is one shared object.
            unit.configDisabled = false
        }
    }

    @Test
    fun showPicksHighestEcpm() {
        val (low, high) = TestLoader() to TestLoader()
        low.currentAd = pad(low, 1.0)
        high.currentAd = pad(high, 2.0)
        val best = high.currentAd
        // 101 is the code the listener below waits for.
        val handler = object : AdHandlerBase("3", 100, 101) {
            override val adTypes = listOf(low, high)
        }
        var result: Pair<Int, Any?>? = null
        eventQueue().listen(EventListener<Any>(101, true) { code, data -> result = code to data })
        // high (eCPM 2.0) is shown and low (1.0) is not; the listener gets code 1 with the
        // argument x.
        handler.onShow("x")
        assertSame(best, high.shown)
        assertNull(low.shown)
        assertEquals(1 to "x", result)
    }
}
