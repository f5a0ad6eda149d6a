/*
 * Offers to link the current account to Google or Facebook in a non-cancellable dialog. The result
 * goes to fn: false on close, or whether Hkhd_SDK.link returned code 1 after a provider flow, and
 * each path dismisses the dialog. The Facebook button is shown only when the configured loginTypes
 * include fb, while the Google button's visibility is left as the layout defines it.
 */
package com.fenmedex.sdk.business.yingxiongmaoxiantuan

import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import com.fenmedex.sdk.Hkhd_SDK
import com.fenmedex.sdk.business.AdConfigHolder
import com.fenmedex.sdk.business.ViewFinder
import com.fenmedex.sdk.business.login1.LoginType
import com.fenmedex.sdk.common.SdkContext
import com.fenmedex.sdk.common.logger.AdLogger
import com.fenmedex.sdk.helper.ResourceHelper

class BindAccountDialog {

    /**
     * 退出账户绑定账户弹窗
     */
    fun showBindDialog(fn: (Boolean) -> Unit) {
        val dialog = AlertDialog.Builder(SdkContext.topActivity()!!, android.R.style.Theme_Material_Light_Dialog_Alert).create()
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        val layout = LayoutInflater.from(SdkContext.activity).inflate(ResourceHelper.getLayoutId(SdkContext.activity!!, "hkhd_res_yingxiongmaoxiantuan_logout_bind_dialog"), null);
        dialog.setView(layout)

        (ViewFinder.findView(SdkContext.activity, ResourceHelper, SdkContext.activity, "btn_close", layout) as Button).setOnClickListener {
            // 取消
            fn(false)
            dialog.dismiss()
        }

        // Names for which LoginType.forName returns null are skipped, so list holds only resolved
        // types. It is used for the log and the Facebook visibility check.
        val loginTypes = AdConfigHolder.config.loginTypes
        val list: ArrayList<LoginType> = arrayListOf()
        for (name in loginTypes) {
            val type = LoginType.forName(name)
            if (type != null) {
                list.add(type)
           }
        }
        AdLogger.v { "BindDialog loginTypes=${list}" }

        val googleButton = ViewFinder.findView(SdkContext.activity, ResourceHelper, SdkContext.activity, "btn_bind_account_gg", layout) as Button
        googleButton.setOnClickListener {
            // 谷歌
            Hkhd_SDK.link("gg") { code, _, _ ->
                fn(code == 1)
                dialog.dismiss()
            }
        }

        val facebookButton = ViewFinder.findView(SdkContext.activity, ResourceHelper, SdkContext.activity, "btn_bind_account_fb", layout) as Button
        if (list.contains(LoginType.fb)) {
            facebookButton.visibility = View.VISIBLE
        } else {
            facebookButton.visibility = View.GONE
        }
        facebookButton.setOnClickListener {
            // Facebook
            Hkhd_SDK.link("fb") { code, _, _ ->
                fn(code == 1)
                dialog.dismiss()
            }
        }

        // When the activity is finishing, nothing is shown, but the click listeners are already
        // attached to the unshown layout.
        if (!SdkContext.activity!!.isFinishing) {
            dialog.show()
            //设置dialog背景透明且四周无空隙
            dialog.getWindow()?.setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow()?.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
