/*
 * Turns login failure types into resource strings and shows short toasts.
 */
package com.fenmedex.sdk.business

import android.widget.Toast
import com.fenmedex.sdk.common.SdkContext
import com.fenmedex.sdk.helper.ResourceHelper

enum class LoginFailType { LoginFailAccountPwdEmpty, LoginFailAccountFormatError, LoginFailPasswordFormatError }

object LoginFailMessage {
    /**
     * The string resource hkhd_res_text_ui_ followed by the type's name.
     */
    fun get(type: LoginFailType) = ResourceHelper.getString("hkhd_res_text_ui_${type.name}")
}

object ToastMessage {
    fun showMessage(message: String) {
        // Falls back to SdkContext.context when no activity is set.
        Toast.makeText(SdkContext.activity ?: SdkContext.context, message, Toast.LENGTH_SHORT).show()
    }
}
