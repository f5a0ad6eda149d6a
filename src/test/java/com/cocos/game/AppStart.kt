/*
 * Replays a text file of steps against one launched app, running each kept line inside
 * TestApp.noExit and then calling report. report keeps one count per output source and prints only
 * the entries past it, then moves each count to the current size, so every step shows just its own
 * effects. State carries from line to line, so later steps act on what earlier ones left.
 */
package com.cocos.game

import com.fenmedex.sdk.common.Backend
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * The app's start: launches it as Android does, with the backend stand-in on loopback, then plays
 * the file given by -Dcalls line by line. A line is a script call "METHOD [JSON]", the user's or
 * browser's act ("click ID", "type ID TEXT", "check ID", "redirect NAME QUERY", "turn DEGREES",
 * "resume") or the server side's own request to the backend ("backend ACTION JSON"). After each
 * line it prints the app's log, the activities it opened, the backend's requests, the events sent
 * to script and the dialogs and toasts shown; when the app ends its process, "exit STATUS" ends the
 * play. Run only by name.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    /**
     * Only log entries under these tags are printed; framework and library logs are skipped.
     */
    private val appTags = setOf("PlatformSDK", "JsJavaBridge", "AdMgr", "TAG", "Hkhd")
    private var logs = 0
    private var requests = 0
    private var events = 0
    private var dialogs = 0
    private var toasts = 0

    @Test
    fun start() {
        TestApp.launch()
        report()
        // Lines are trimmed before the # test, so indented comment lines are skipped as well; the
        // calls property must name a readable file.
        for (line in File(System.getProperty("calls")).readLines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }) {
            println("> $line")
            // limit = 3 keeps spaces in the third part, so "type ed_name hello world" types "hello
            // world". A script call instead takes its JSON from the whole rest of the line.
            val words = line.split(' ', limit = 3)
            val status = TestApp.noExit {
                when (words[0]) {
                    "click" -> TestApp.click(words[1])
                    "check" -> TestApp.check(words[1])
                    "type" -> TestApp.type(words[1], words.getOrElse(2) { "" })
                    "redirect" -> TestApp.redirect(words[1], words.getOrElse(2) { "" })
                    "turn" -> TestApp.turn(words[1].toInt())
                    "resume" -> TestApp.resume()
                    "backend" -> {
                        val body = JSONObject(words.getOrElse(2) { "{}" })
                        // A missing body is sent as an empty object. Each JSON key becomes a map
                        // entry with its raw value, and the answer is ignored.
                        Backend.post(words[1], body.keys().asSequence().associateWith(body::get)) { _, _ -> }
                        TestApp.settle()
                    }
                    else -> TestApp.call(words[0], line.substringAfter(' ', ""))
                }
            }
            report()
            if (status != null) return println("exit $status")
        }
    }

    private fun report() {
        // "VDIWEA"[type - 2] maps Log priorities VERBOSE (2) through ASSERT (7) to a letter, so a
        // Log.d entry prints as D/tag: msg. A throwable is printed on the next line.
        ShadowLog.getLogs().drop(logs).filter { it.tag in appTags }.forEach { listOfNotNull("${"VDIWEA"[it.type - 2]}/${it.tag}: ${it.msg}", it.throwable).forEach(::println) }
        // nextStartedActivity removes each intent it returns, so this drains them all. Each prints
        // its data URI if it has one, otherwise its class name.
        generateSequence { shadowOf(TestApp.activity).nextStartedActivity }.forEach { println("open ${it.dataString ?: it.component?.className}") }
        TestApp.backend.requests.drop(requests).forEach { println("backend ${it.first} ${it.second}") }
        TestApp.events.drop(events).forEach { println("event ${it.first} ${it.second}") }
        ShadowDialog.getShownDialogs().drop(dialogs).forEach { println("dialog ${TestApp.texts(it)}") }
        // Only the latest toast's text is printed, even if several were shown since the last
        // report.
        if (ShadowToast.shownToastCount() > toasts) println("toast ${ShadowToast.getTextOfLatestToast()}")
        logs = ShadowLog.getLogs().size
        requests = TestApp.backend.requests.size
        events = TestApp.events.size
        dialogs = ShadowDialog.getShownDialogs().size
        toasts = ShadowToast.shownToastCount()
    }
}
