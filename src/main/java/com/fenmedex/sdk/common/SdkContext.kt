/*
 * Shared holders for the application context, which InitManager.init sets, and the current
 * activity; both stay null until assigned. topActivity and ActivityHolder read the same activity
 * field.
 */
package com.fenmedex.sdk.common

import android.app.Activity
import android.content.Context

/**
 * The application context and the activity on top, kept for the SDK's parts.
 */
object SdkContext {
    @JvmField
    var context: Context? = null

    @JvmField
    var activity: Activity? = null

    @JvmStatic
    fun getContext(): Context? = context

    fun topActivity(): Activity? = activity
}

object ActivityHolder {
    fun currentActivity(): Activity? = SdkContext.activity
}
