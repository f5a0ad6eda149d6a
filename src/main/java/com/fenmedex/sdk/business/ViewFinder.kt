/*
 * Finds a view by its resource id name.
 */
package com.fenmedex.sdk.business

import android.app.Activity
import android.content.Context
import android.view.View
import com.fenmedex.sdk.helper.ResourceHelper

object ViewFinder {
    /**
     * The view under [root] with the id named [name], looked up in the activity's resources or,
     * with no activity, the context's.
     */
    fun findView(context: Context?, res: ResourceHelper, activity: Activity?, name: String, root: View): View =
        root.findViewById<View>(res.getId(activity ?: context!!, name))
}
