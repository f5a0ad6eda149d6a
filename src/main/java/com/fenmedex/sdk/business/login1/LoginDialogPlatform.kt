/*
 * Supplies the default login UI. showLoginDialog builds a full-width dialog from layout resources
 * looked up by name, shows one button per login type found in the layout and reports the choice
 * through the callback. A login button acts only after the agreement checkbox is checked;
 * otherwise a toast names what must be accepted. Cancel reports (null, true), login reports (type,
 * false), and both dismiss the dialog. Most other callbacks do nothing or answer true, and
 * createUser wraps a UserRecord in a DataUser.
 */
package com.fenmedex.sdk.business.login1

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.fenmedex.sdk.Hkhd_SDK
import com.fenmedex.sdk.SdkComponents
import com.fenmedex.sdk.business.AdConfigHolder
import com.fenmedex.sdk.common.ActivityHolder
import com.fenmedex.sdk.common.SdkLocale
import com.fenmedex.sdk.common.logger.SdkLogger
import com.fenmedex.sdk.helper.ResourceHelper as ResHelper
import com.safedk.android.utils.Logger

open class LoginDialogPlatform : LoginUiCallback {
    override fun isEnabled(): Boolean = true

    override fun formatName(name: String?): String {
        return super.formatName(name)
    }

    override fun getSubtitle(): String? = null

    override fun checkState(
        isLogin: Boolean,
        callback: (Boolean) -> Unit
    ) {
        callback(true)
    }

    override fun onMessage(message: String) {
    }

    override fun onLoginData(data: UserRecord, type: LoginType) {
    }

    override fun checkPrivilege(
        callback: (Int) -> Unit
    ) {
        LogoutDialog.show(callback)
    }

    override fun showLoginDialog(
        types: List<LoginType>,
        callback: (LoginType?, Boolean) -> Unit
    ) {

        SdkLogger.debug { buildButtonListLog(types) }

        // An override returning true has shown its own UI, so the built-in dialog is skipped; null
        // or false falls through to it.
        if (SdkComponents.loginUiOverride()?.showLoginDialog(types, callback) == true) {
            return
        }

        // Every lookup below uses the current activity with !!, so this method must run while an
        // activity is held.
        val loginDialog = Dialog(ActivityHolder.currentActivity()!!)
        val layoutInflater = LayoutInflater.from(ActivityHolder.currentActivity()!!)
        val layout = layoutInflater.inflate(
            ResHelper.getLayoutId(ActivityHolder.currentActivity()!!, "hkhd_res_login_dialog"),
            null
        )
        // Any language containing "ja" selects the ja variants of the agreement row, checkbox and
        // links; all others use def.
        val loginTag = if (SdkLocale.getLanguage().contains("ja")) "ja" else "def"
        layout.findViewById<RelativeLayout>(
            ResHelper.getId(ActivityHolder.currentActivity()!!, "hkhd_res_login_agree_$loginTag")
        ).visibility = View.VISIBLE
        val button_cancel = layout.findViewById<Button>(
            ResHelper.getId(ActivityHolder.currentActivity()!!, "hkhd_res_login_button_cancel")
        )

        // Visibility follows the settings flag, but the click listener is attached in both cases.
        if (AdConfigHolder.settings().isCancelLoginEnabled()) {
            button_cancel.visibility = View.VISIBLE
        } else {
            button_cancel.visibility = View.GONE
        }
        button_cancel.setOnClickListener {
            onCancelClick(callback, loginDialog, it)
        }

        val checkbox = layout.findViewById<CheckBox>(
            ResHelper.getId(ActivityHolder.currentActivity()!!, "hkhd_res_login_cb_$loginTag")
        )

        val text_agreement = layout.findViewById<TextView>(
            ResHelper.getId(ActivityHolder.currentActivity()!!, "hkhd_res_login_text_agreement_$loginTag")
        )
        val text_privacy = layout.findViewById<TextView>(
            ResHelper.getId(ActivityHolder.currentActivity()!!, "hkhd_res_login_text_privacy_$loginTag")
        )
        text_agreement.setOnClickListener {
            openUserAgreement(it)
        }
        text_privacy.setOnClickListener {
            openPrivacyPolicy(it)
        }

        // Buttons are found by the id hkhd_res_login_button_<type>; a type with no matching view
        // is skipped without a warning.
        for (type in types) {
            val btn = layout.findViewById<View>(
                ResHelper.getId(ActivityHolder.currentActivity()!!, "hkhd_res_login_button_$type")
            ) ?: continue

            btn.visibility = View.VISIBLE

            // Types other than huawei, fb, gg and guest are already visible but continue skips
            // their click listener, so tapping them does nothing.
            when (type) {
                // For huawei the icon is set on a separate ImageView rather than as the button
                // background.
                LoginType.huawei -> {
                    layout.findViewById<ImageView>(
                        ResHelper.getId(ActivityHolder.currentActivity()!!, "hkhd_res_login_button_huawei_res")
                    ).setImageResource(
                        ResHelper.getDrawableId(ActivityHolder.currentActivity()!!, "hkhd_res_login_btn_huawei")
                    )
                }

                LoginType.fb -> {

                    btn.setBackgroundResource(
                        ResHelper.getDrawableId(ActivityHolder.currentActivity()!!, "hkhd_res_login_btn_fb")
                    )

                }

                LoginType.gg -> {

                    btn.setBackgroundResource(
                        ResHelper.getDrawableId(ActivityHolder.currentActivity()!!, "hkhd_res_login_btn_gg")
                    )

                }

                LoginType.guest -> Unit

                else -> {
                    SdkLogger.warn { buildTypeNotSupportedLog(type) }
                    continue
                }
            }

            btn.setOnClickListener {
                onLoginButtonClick(checkbox, callback, type, loginDialog, it)
            }
        }

        loginDialog.setContentView(layout)
        // Read only after setContentView, because the root was inflated without a parent; the
        // width is then forced to the full screen width in pixels.
        val layoutParams = layout.layoutParams
        layoutParams.width = ActivityHolder.currentActivity()!!.resources.displayMetrics.widthPixels
        layout.layoutParams = layoutParams

        val window = loginDialog.getWindow()
        if (window != null) {
            window.setGravity(Gravity.CENTER)
        }

        loginDialog.show()

        // The transparent background and zero dim amount leave only the inflated layout drawn over
        // the activity.
        loginDialog.getWindow()?.setBackgroundDrawableResource(android.R.color.transparent)

        loginDialog.getWindow()?.setDimAmount(0f)


        loginDialog.setCanceledOnTouchOutside(false)      // 外部点击不关闭
        // Back is ignored as well, so the dialog closes only through a login or cancel button.
        loginDialog.setCancelable(false)
    }


    override fun createUser(data: UserRecord): DataUser {
        return DataUser(data)
    }

    override fun onUidChanged(oldUid: String, newUid: String?) {
    }

    override fun reset() {
    }

    companion object {


        private fun buildButtonListLog(types: List<LoginType>) =
            "showLoginButtonListDialog, type - $types"

        private fun buildTypeNotSupportedLog(type: LoginType) =
            "showLoginButtonsDialog type not support set background type=$type"

        /**
         * A null intent is ignored; an exception from startActivity goes to the caller.
         */
        fun startActivityWithLog(activity: Activity, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            activity.startActivity(intent)
        }

        /**
         * Opens the privacy URL in an external viewer; any Throwable, such as no app able to
         * handle the URL, is caught and dropped, so the tap simply has no effect.
         */
        fun openPrivacyPolicy(view: View?) {
            val uri = Uri.parse(Hkhd_SDK.getPrivacyURL())
            val intent = Intent(Intent.ACTION_VIEW, uri)
            try {
                startActivityWithLog(ActivityHolder.currentActivity()!!, intent)
            } catch (e: Throwable) {
            }
        }

        /**
         * Same flow as openPrivacyPolicy, using the user agreement URL.
         */
        fun openUserAgreement(view: View?) {
            val uri = Uri.parse(Hkhd_SDK.getUserURL())
            val intent = Intent(Intent.ACTION_VIEW, uri)

            try {
                startActivityWithLog(ActivityHolder.currentActivity()!!, intent)
            } catch (e: Throwable) {
            }
        }

        fun onLoginButtonClick(
            checkbox: CheckBox,
            callback: (LoginType?, Boolean) -> Unit,
            type: LoginType,
            loginDialog: Dialog,
            v: View
        ) {
            // With the box unchecked, the toast reads the confirm tip, a space, then the user
            // agreement and privacy texts joined by "&"; the dialog stays open and the callback is
            // not called.
            if (!checkbox.isChecked) {
                val msg =
                    ResHelper.getString(ActivityHolder.currentActivity()!!, "hkhd_res_text_ui_login_confirm_tips")
                var chkMsg = msg + " "
                chkMsg += ResHelper.getString(
                    ActivityHolder.currentActivity()!!,
                    "hkhd_res_text_ui_login_checkbox_user_agreement"
                )
                chkMsg += "&"
                chkMsg += ResHelper.getString(
                    ActivityHolder.currentActivity()!!,
                    "hkhd_res_text_ui_login_checkbox_privacy_agreement"
                )
                Toast.makeText(ActivityHolder.currentActivity()!!, chkMsg, Toast.LENGTH_SHORT).show()
                return
            }
            // Passing false here, against true in onCancelClick, lets the receiver tell a chosen
            // type apart from a cancel.
            callback.invoke(type, false)
            loginDialog.dismiss()
        }

        fun onCancelClick(
            callback: (LoginType?, Boolean) -> Unit,
            loginDialog: Dialog,
            v: View?
        ) {
            callback.invoke(null, true)
            loginDialog.dismiss()
        }
    }
}
