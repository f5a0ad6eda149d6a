package com.cocos.game

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder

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
        assertEquals(listOf("1", "1", "1", "1.0", 1, "com.cocos.game", "0"),
            listOf("group", "pid", "channel", "versionName", "versionCode", "packageName", "isDebug").map { info.get(it) })
        assertEquals(0, JSONObject(TestApp.event("sdk_inited")!!).getInt("code"))
    }

    @Test
    fun orientationIsSentOnlyOnChange() {
        val sensors = TestApp.launch().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        shadowOf(sensors).addSensor(accelerometer)
        TestApp.call("initNativeInfo")
        for (values in listOf(floatArrayOf(-9.8f, 0f, 0f), floatArrayOf(-9.8f, 1f, 0f), floatArrayOf(0f, -9.8f, 0f))) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, values).build())
        }
        assertEquals(listOf("90", "180"), TestApp.events.filter { it.first == "orientation_change" }.map { it.second })
    }

    @Test
    fun bridgeRunsCallsWithTheirJson() {
        TestApp.launch()
        TestApp.call("noSuchMethod", "{}")
        TestApp.call("linkAccount", "")
        assertNull(TestApp.event("link_account"))
        TestApp.call("linkAccount", """{"type":"nope"}""")
        assertEquals(-1, JSONObject(TestApp.event("link_account")!!).getInt("code"))
    }
}
