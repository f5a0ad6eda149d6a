package com.cocos.game

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * The app's start: launches it as Android does, with the backend stand-in on loopback, then plays
 * the file given by -Dcalls line by line, printing the events sent to script and the dialogs and
 * toasts shown. A line is a script call "METHOD [JSON]" or the user's or browser's act:
 * "click ID", "type ID TEXT", "check ID", "redirect NAME QUERY". Run only by name.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    private var events = 0
    private var dialogs = 0
    private var toasts = 0

    @Test
    fun start() {
        TestApp.launch()
        report()
        for (line in File(System.getProperty("calls")).readLines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }) {
            println("> $line")
            val words = line.split(' ', limit = 3)
            when (words[0]) {
                "click" -> TestApp.click(words[1])
                "check" -> TestApp.check(words[1])
                "type" -> TestApp.type(words[1], words.getOrElse(2) { "" })
                "redirect" -> TestApp.redirect(words[1], words.getOrElse(2) { "" })
                else -> TestApp.call(words[0], line.substringAfter(' ', ""))
            }
            report()
        }
    }

    private fun report() {
        TestApp.events.drop(events).forEach { println("event ${it.first} ${it.second}") }
        ShadowDialog.getShownDialogs().drop(dialogs).forEach { println("dialog ${TestApp.texts(it)}") }
        if (ShadowToast.shownToastCount() > toasts) println("toast ${ShadowToast.getTextOfLatestToast()}")
        events = TestApp.events.size
        dialogs = ShadowDialog.getShownDialogs().size
        toasts = ShadowToast.shownToastCount()
    }
}
