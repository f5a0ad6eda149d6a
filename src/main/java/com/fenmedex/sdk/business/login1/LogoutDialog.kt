/*
 * Shows the logout question as a non-cancelable alert on the top activity, with texts from string
 * resources. Back presses and outside taps do not dismiss it, so the user has to pick a button. It
 * needs a top activity to be set.
 */
package com.fenmedex.sdk.business.login1

import android.app.AlertDialog
import com.fenmedex.sdk.common.SdkContext
import com.fenmedex.sdk.helper.ResourceHelper

object LogoutDialog {
    /**
     * Asks whether to log out: confirm answers 1, cancel 0.
     */
    fun show(callback: (Int) -> Unit) {
        AlertDialog.Builder(SdkContext.topActivity()!!)
            .setMessage(ResourceHelper.getString("hkhd_res_text_ui_logout_tips"))
            .setPositiveButton(ResourceHelper.getString("hkhd_res_text_ui_confirm")) { _, _ -> callback(1) }
            .setNegativeButton(ResourceHelper.getString("hkhd_res_text_ui_cancel")) { _, _ -> callback(0) }
            .setCancelable(false)
            .show()
    }
}
