/*
 * Robolectric tests of the crash SDK's public flow. init checks its data and refuses a second
 * call. After init, the default uncaught-exception handler writes a Java crash record, which
 * getErrStack returns and delErrStack clears. JavaCrashCatching follows activity lifecycles. The
 * init and stacks helpers turn callbacks into return values.
 */
package com.valrorel.nativecrashcatching

import android.app.Activity
import android.app.Application
import com.cocos.game.TestApp
import com.valrorel.nativecrashcatching.entity.CrashInitData
import com.valrorel.nativecrashcatching.flowcrash.JavaCrashCatching
import com.valrorel.nativecrashcatching.manager.CrashCatchingSDK
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CrashCatchingSDKTest {
    private val sdk = CrashCatchingSDK.getInstance()

    private fun data(appId: String = "a1", bis: String = "b", doMain: String = "d") =
        CrashInitData().apply { setAppId(appId); setBis(bis); setDoMain(doMain) }

    /**
     * Yields the callback's code and message, or an empty string if the SDK did not call back
     * before returning, so these asserts need a synchronous callback.
     */
    private fun init(d: CrashInitData?): String {
        var r = ""
        sdk.init(RuntimeEnvironment.getApplication(), d) { code, msg -> r = "$code $msg" }
        return r
    }

    private fun stacks(): List<Any?> {
        var r = listOf<Any?>()
        sdk.getErrStack("a1") { code, java, native -> r = listOf(code, java, native) }
        return r
    }

    /** The SDK is a process-wide singleton: whichever test runs first does its one real init. */
    private fun initOnce() {
        if (sdk.initData != null) return
        assertEquals(listOf(0, null, null), stacks())
        assertEquals("1 初始化成功", init(data()))
    }

    @Test
    fun initRefusesBadDataAndRepeats() {
        initOnce()
        // Each bad field is refused with code 0 even after a successful init, so validation comes
        // before the repeat check; only complete data reaches the repeat refusal.
        assertEquals("0 初始化失败:crashInitData is null", init(null))
        assertEquals("0 初始化失败:appId is Empty", init(data(appId = "")))
        assertEquals("0 初始化失败:bis is Empty", init(data(bis = "")))
        assertEquals("0 初始化失败:doMain is Empty", init(data(doMain = "")))
        assertEquals("0 请勿重复初始化", init(data()))
    }

    @Test
    fun javaCrashIsRecordedListedAndDeleted() {
        initOnce()
        sdk.delErrStack("a1")
        sdk.setCh("x")
        assertEquals(0, TestApp.noExit {
            // Calls the installed handler directly on the test thread instead of throwing, so the
            // record is written while the test keeps running.
            Thread.getDefaultUncaughtExceptionHandler()!!
                .uncaughtException(Thread.currentThread(), RuntimeException("boom"))
        })
        val (code, java, native) = stacks()
        assertEquals(listOf(1, "[]"), listOf(code, native))
        // Matches the whole text as exactly one bracketed record: the @#$--- opener, a Time: line,
        // the exception line, stack lines without @#, the JSON between @#-- and --@#, and the
        // ---@#$ closer.
        val record = Regex("""\[@#\$---\nTime:[^\n]+\njava\.lang\.RuntimeException: boom\n""" +
            """(?:(?!@#)[\s\S])*\n@#--\n(\{[^\n]*\})\n--@#\n---@#\$\n]""")
            .matchEntire(java as String) ?: throw AssertionError("not one record: $java")
        assertEquals("x", JSONObject(record.groupValues[1]).getString("ch"))
        sdk.delErrStack("a1")
        assertEquals(listOf(1, "[]", "[]"), stacks())
    }

    /** The handler tracks live activities on the application it is given, and lets destroyed ones go. */
    @Test
    fun destroyedActivitiesLeaveTheList() {
        val crash = JavaCrashCatching.getInstance()
        crash.init(RuntimeEnvironment.getApplication(), "a1")
        // Reads the private field by reflection, so renaming activityList breaks this test.
        val list = JavaCrashCatching::class.java.getDeclaredField("activityList").apply { isAccessible = true }.get(crash) as List<*>
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        assertTrue(controller.get() in list)
        assertFalse(controller.destroy().get() in list)
    }
}
