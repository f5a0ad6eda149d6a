/*
 * One object holds the backend server, the activity controller and every event sent to script, and
 * all tests in a run share it. Each helper acts through a public entry point: JsbBridge, a view
 * found by id name, a sensor event or a lifecycle call. It then calls settle, so callers read
 * results only once the looper and the backend thread are quiet. launch must come first, since the
 * other helpers use activity and controller.
 */
package com.cocos.game

import android.app.Dialog
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.cocos.lib.JsbBridge
import com.fenmedex.backend.BackendServer
import com.fenmedex.sdk.appauth.Hkhd_AuthorizationActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSensor
import java.net.URL
import java.security.Permission
import kotlin.math.cos
import kotlin.math.sin

/**
 * Shared by the tests and AppStart: launches the app as Android does, on a device with an
 * accelerometer and with the backend stand-in on loopback, and plays the script side and the user.
 */
object TestApp {
    /**
     * Made by the first launch and kept across later launches; InitTest swaps in a new one after
     * stopping it.
     */
    lateinit var backend: BackendServer
    lateinit var controller: ActivityController<AppActivity>
    lateinit var activity: AppActivity
    /**
     * Holds (name, data) pairs in send order. launch does not clear it, so event returns the
     * newest pair with a given name.
     */
    val events = mutableListOf<Pair<String, String>>()

    fun launch(): AppActivity {
        if (!::backend.isInitialized) {
            // Its port comes from the app's backend URL resource, so the app's requests land on
            // this server.
            backend = BackendServer(URL(RuntimeEnvironment.getApplication().getString(R.string.hkhd_res_backend_url)).port)
        }
        // Set before the activity is built, so events sent while it starts are recorded.
        JsbBridge.setScriptCallback { name, data -> events += name to data }
        controller = Robolectric.buildActivity(AppActivity::class.java).setup()
        activity = controller.get()
        shadowOf(activity.getSystemService(SensorManager::class.java)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        settle()
        return activity
    }

    /** Launches the app and logs in as guest from the script's first call. */
    fun loginAsGuest() {
        launch()
        call("initNativeInfo")
        check("hkhd_res_login_cb_def")
        click("hkhd_res_login_button_guest")
    }

    /** A call from script into PlatformSDK, then [settle]. */
    fun call(method: String, json: String = "") {
        JsbBridge.sendToNative(method, json)
        settle()
    }

    /** The data of the last event sent to script with this name. */
    fun event(name: String) = events.lastOrNull { it.first == name }?.second

    /** Runs the main looper until it is idle and no backend request is on its way. */
    fun settle() {
        do {
            shadowOf(Looper.getMainLooper()).idle()
            // A live thread named hkhd-backend may still post its answer. After a short sleep the
            // looper is idled again, and the loop ends only when neither has work left.
            val busy = Thread.getAllStackTraces().keys.any { it.name == "hkhd-backend" && it.isAlive }
            if (busy) Thread.sleep(5)
        } while (busy || !shadowOf(Looper.getMainLooper()).isIdle)
    }

    fun dialog(): Dialog = ShadowDialog.getShownDialogs().last { it.isShowing }

    fun dialogShowing() = ShadowDialog.getShownDialogs().any { it.isShowing }

    /** The texts shown in a dialog, in view order. */
    fun texts(dialog: Dialog = dialog()): List<String> {
        // Hidden views and their subtrees are skipped, and so are empty texts. Buttons and
        // EditTexts are TextViews, so their text counts.
        fun walk(view: View): List<String> = when {
            view.visibility != View.VISIBLE -> emptyList()
            view is ViewGroup -> (0 until view.childCount).flatMap { walk(view.getChildAt(it)) }
            view is TextView && view.text.isNotEmpty() -> listOf(view.text.toString())
            else -> emptyList()
        }
        return walk(dialog.window!!.decorView)
    }

    /** The view of the showing dialog with this id name (the app's, or else Android's: button1 …). */
    fun view(name: String): View {
        val res = activity.resources
        // 0 means the name is not among the app's ids, so the platform's android ids such as
        // button1 are tried next.
        val id = res.getIdentifier(name, "id", activity.packageName).takeIf { it != 0 } ?: res.getIdentifier(name, "id", "android")
        // Only the showing dialog is searched, not the activity layout.
        return dialog().window!!.decorView.findViewById(id)
    }

    fun click(name: String) {
        view(name).performClick()
        settle()
    }

    fun type(name: String, text: String) = (view(name) as EditText).setText(text)

    fun check(name: String) {
        (view(name) as CheckBox).isChecked = true
    }

    /** The device is turned to [degrees] (0, 90, 180 or 270): its accelerometer feels gravity there. */
    fun turn(degrees: Int) {
        val sensors = activity.getSystemService(SensorManager::class.java)
        val angle = Math.toRadians(degrees.toDouble())
        // Gravity on the device's x and y axes: 0 gives (0, 9.8), 90 gives (-9.8, about 0) and 180
        // gives (about 0, -9.8).
        val gravity = floatArrayOf((-9.8 * sin(angle)).toFloat(), (9.8 * cos(angle)).toFloat(), 0f)
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), gravity).build())
        settle()
    }

    /** The player leaves the game and comes back. */
    fun resume() {
        controller.pause().resume()
        settle()
    }

    /** The browser's return to the web sign-in that the app started, with [query] in its address. */
    fun redirect(name: String, query: String) {
        // Consumes started-for-result intents up to the auth activity's own; first throws if none
        // matches.
        val started = generateSequence { shadowOf(activity).nextStartedActivityForResult }
            .first { it.intent.component?.className == Hkhd_AuthorizationActivity::class.java.name }
        val controller = Robolectric.buildActivity(Hkhd_AuthorizationActivity::class.java, started.intent).setup()
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("hkhdauth://$name?$query")))
        val auth = shadowOf(controller.get())
        // Its result code and data go back to the game activity as the answer to that original
        // intent.
        shadowOf(activity).receiveResult(started.intent, auth.resultCode, auth.resultIntent)
        settle()
    }

    /** Runs [block]; a System.exit inside it is stopped and its status returned. */
    fun noExit(block: () -> Unit): Int? {
        val old = System.getSecurityManager()
        // checkPermission allows everything, so only exit is intercepted; checkExit throws instead
        // of stopping the JVM.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) = throw ExitCalled(status)
        })
        return try {
            block()
            null
        } catch (e: Throwable) {
            // The exit exception may arrive wrapped, so the whole cause chain is searched; any
            // other error is rethrown as it is.
            generateSequence(e) { it.cause }.filterIsInstance<ExitCalled>().firstOrNull()?.status ?: throw e
        } finally {
            // Restored in every case, so later code runs under the previous security manager.
            System.setSecurityManager(old)
        }
    }

    class ExitCalled(val status: Int) : SecurityException()
}
