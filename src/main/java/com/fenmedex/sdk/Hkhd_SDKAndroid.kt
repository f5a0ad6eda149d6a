/*
 * Keeps SdkContext.activity pointing at the current activity and passes activity results on to the
 * web sign-in. onResume also posts the customer-service dot event, so the dot callback can hear
 * each time the game returns. After onDestroy the activity stays null until the next onCreate or
 * onResume.
 */
package com.fenmedex.sdk

import android.app.Activity
import android.content.Intent
import com.fenmedex.sdk.appauth.Hkhd_AuthorizationActivity
import com.fenmedex.sdk.business.FeatureRegistry
import com.fenmedex.sdk.common.SdkContext
import com.fenmedex.sdk.common.event.sendEvent

/**
 * The activity's lifecycle as the SDK needs it.
 */
object Hkhd_SDKAndroid {
    @JvmStatic
    fun onCreate(activity: Activity) {
        SdkContext.activity = activity
    }

    @JvmStatic
    fun onResume(activity: Activity) {
        SdkContext.activity = activity
        sendEvent(FeatureRegistry.CustomerServiceDot.ordinal)
    }

    @JvmStatic
    fun onPause(activity: Activity) {
    }

    @JvmStatic
    fun onStop() {
    }

    @JvmStatic
    fun onDestroy() {
        SdkContext.activity = null
    }

    @JvmStatic
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results whose request code isn't the sign-in's are ignored there.
        Hkhd_AuthorizationActivity.onActivityResult(requestCode, resultCode, data)
    }

    @JvmStatic
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
    }
}
