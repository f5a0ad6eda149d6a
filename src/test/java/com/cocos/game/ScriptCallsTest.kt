/*
 * Checks script calls that the app answers at once: translateString, the two rating calls and the
 * exit prompt. TestApp.event returns the latest event of a name, so the second translateString
 * answer replaces the first in what is compared.
 */
package com.cocos.game

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScriptCallsTest {
    @Test
    fun translate() {
        TestApp.launch()
        TestApp.call("translateString", """{"text":"hello","lang":"en","targetLang":"ja"}""")
        assertEquals("""{"code":0,"newText":"[ja] hello","originalText":"hello"}""", TestApp.event("translate_result"))
        TestApp.call("translateString", """{"text":"","lang":"en","targetLang":"ja"}""")
        assertEquals("""{"code":1}""", TestApp.event("translate_result"))
    }

    @Test
    fun reviewOpensTheStoreListing() {
        TestApp.launch()
        TestApp.call("appRating")
        TestApp.call("showAppRating")
        val activity = shadowOf(TestApp.activity)
        // Both rating calls open the same store URI; List(2) reads two started intents in order.
        assertEquals(List(2) { "market://details?id=com.cocos.game" }, List(2) { activity.nextStartedActivity.dataString })
        assertEquals(0, JSONObject(TestApp.event("app_rating_result")!!).getInt("code"))
    }

    @Test
    fun exitAsksThenEndsTheProcess() {
        TestApp.launch()
        TestApp.call("showExit")
        assertEquals(setOf("Quit the game?", "Quit", "Cancel"), TestApp.texts().toSet())
        // button1 and button2 are the platform's positive and negative dialog button ids, found in
        // the android package by TestApp.view.
        TestApp.click("button2")
        assertFalse(TestApp.dialogShowing())
        TestApp.call("showExit")
        // Confirming ends the process, and noExit turns that into status 0.
        assertEquals(0, TestApp.noExit { TestApp.click("button1") })
        assertTrue(TestApp.activity.isFinishing)
    }
}
