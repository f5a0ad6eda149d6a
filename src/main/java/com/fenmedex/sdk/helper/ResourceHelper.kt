/*
 * Finds resources in the app package by name and type through getIdentifier, so a name must match
 * exactly to be found. Ids and strings both go through the private find.
 */
package com.fenmedex.sdk.helper

import android.content.Context
import com.fenmedex.sdk.common.SdkContext

/**
 * Looks up the app's resources by name; an unknown id is 0 and an unknown string "".
 */
object ResourceHelper {
    fun getId(context: Context, name: String) = find(context, name, "id")

    fun getLayoutId(context: Context, name: String) = find(context, name, "layout")

    fun getDrawableId(context: Context, name: String) = find(context, name, "drawable")

    fun getString(context: Context, name: String): String =
        find(context, name, "string").let { if (it == 0) "" else context.getString(it) }

    /**
     * Uses the SDK context, so that context has to be set first, as InitManager.init does.
     */
    fun getString(name: String) = getString(SdkContext.context!!, name)

    private fun find(context: Context, name: String, type: String) =
        context.resources.getIdentifier(name, type, context.packageName)
}
