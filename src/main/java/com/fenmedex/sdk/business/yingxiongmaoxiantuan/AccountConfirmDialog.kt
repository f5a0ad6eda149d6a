/*
 * Shows a non-cancellable dialog that displays a given account name and password in two text
 * views, and it closes only through its close button. The dialog is built on the top activity,
 * while the layout and views are resolved through SdkContext.activity, so both must be non-null
 * when showAccountConfirm is called.
 */
package com.fenmedex.sdk.business.yingxiongmaoxiantuan

import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import com.fenmedex.sdk.business.ViewFinder
import com.fenmedex.sdk.common.SdkContext
import com.fenmedex.sdk.helper.ResourceHelper

class AccountConfirmDialog {

    /**
     * 显示账号确认对话框
     */
    fun showAccountConfirm(account: Pair<String, String>) {
        // The !! makes a missing top activity throw rather than quietly skipping the dialog.
        val dialog = AlertDialog.Builder(SdkContext.topActivity()!!, android.R.style.Theme_Material_Light_Dialog_Alert).create()
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        val layout = LayoutInflater.from(SdkContext.activity).inflate(ResourceHelper.getLayoutId(SdkContext.activity!!, "hkhd_res_yingxiongmaoxiantuan_account_confirm_dialog"), null);
        dialog.setView(layout)

        (ViewFinder.findView(SdkContext.activity, ResourceHelper, SdkContext.activity, "btn_account_confirm_close", layout) as Button).setOnClickListener { dialog.dismiss()}
        val accountText = ViewFinder.findView(SdkContext.activity, ResourceHelper, SdkContext.activity, "tv_account_confirm_account", layout) as TextView
        val pwText = ViewFinder.findView(SdkContext.activity, ResourceHelper, SdkContext.activity, "tv_account_confirm_pwd", layout) as TextView

        // The pair's first element is shown as the account and the second as the password.
        accountText.setText(account.first)
        pwText.setText(account.second)

        // When the activity is finishing, the dialog is not shown and the window settings below
        // are not applied.
        if (!SdkContext.activity!!.isFinishing) {
            dialog.show()
            //设置dialog背景透明且四周无空隙
            dialog.getWindow()?.setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow()?.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }

    }
}
