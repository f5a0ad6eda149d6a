/*
 * Collects an account and password in a non-cancellable dialog, checks them locally and hands them
 * to the caller's callback. The callback receives the pair, a flag that is true for a submission
 * and false for closing, and a completion function. After a submission the dialog stays open until
 * the caller invokes that function with true, so the caller decides when registration has
 * succeeded.
 */
package com.fenmedex.sdk.business.yingxiongmaoxiantuan

import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import com.fenmedex.sdk.business.LoginFailMessage
import com.fenmedex.sdk.business.LoginFailType
import com.fenmedex.sdk.business.ToastMessage
import com.fenmedex.sdk.business.ViewFinder
import com.fenmedex.sdk.common.SdkContext
import com.fenmedex.sdk.helper.ResourceHelper

class AccountRegisterDialog {

    /**
     * 账号：字母、数字及 _.@#$!%*?& 组成，长度需要在4-30位范围内
     * 密码：至少包含一个 passwordRegex 前瞻中列出的字符，不能包含空格、单引号、双引号，长度需要在8-18位范围内
     */
    val accountRegex = "^[a-zA-Z0-9_.@#$!%*?&]{4,30}$".toRegex()
    /**
     * The lookahead requires at least one of the listed symbols anywhere in the string. The body
     * rejects spaces and both kinds of quote and limits the length to 8 to 18 characters:
     * "abcdefg1" fails because it has no symbol, while "abcdefg." matches.
     */
    val passwordRegex = "^(?=.*[_.@#$!%*?&\\\\/,+\\-=])[^ '\"]{8,18}$".toRegex()

    /**
     * 注册
     */
    fun showRegister(fn: (Pair<String?, String?>, Boolean, (Boolean) -> Unit) -> Unit) {
        val dialog = AlertDialog.Builder(SdkContext.topActivity()!!, android.R.style.Theme_Material_Light_Dialog_Alert).create()
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        val layout = LayoutInflater.from(SdkContext.activity).inflate(ResourceHelper.getLayoutId(SdkContext.activity!!, "hkhd_res_yingxiongmaoxiantuan_account_reg_dialog"), null);
        dialog.setView(layout)

        (ViewFinder.findView(SdkContext.activity, ResourceHelper, SdkContext.activity, "btn_account_register_close", layout) as Button).setOnClickListener {
           // Closing reports a null pair with false and passes a no-op completion, so whatever the
           // caller signals is ignored and the dialog is dismissed anyway.
           fn(Pair(null, null), false) {  }
           dialog.dismiss()
        }
        val accountText = ViewFinder.findView(SdkContext.activity, ResourceHelper, SdkContext.activity, "ed_account_reg_account", layout) as EditText
        val passwordText = ViewFinder.findView(SdkContext.activity, ResourceHelper, SdkContext.activity, "ed_account_reg_pwd", layout) as EditText

        (ViewFinder.findView(SdkContext.activity, ResourceHelper, SdkContext.activity, "btn_account_login_confirm_button", layout) as Button).setOnClickListener {
            // Trimming drops only leading and trailing spaces, so a space inside the password
            // still fails passwordRegex.
            var account = accountText.getText().toString().trim()
            var password = passwordText.getText().toString().trim()

            // The checks run in order: empty fields, then account format, then password format.
            // The first failure shows a toast and leaves the dialog open for correction.
            if (account.isEmpty() || password.isEmpty()) {
                ToastMessage.showMessage(LoginFailMessage.get(LoginFailType.LoginFailAccountPwdEmpty))
                return@setOnClickListener
            }

            if (!accountRegex.matches(account)) {
                ToastMessage.showMessage(LoginFailMessage.get(LoginFailType.LoginFailAccountFormatError))
                return@setOnClickListener
            }

            if (!passwordRegex.matches(password)) {
                ToastMessage.showMessage(LoginFailMessage.get(LoginFailType.LoginFailPasswordFormatError))
                return@setOnClickListener
            }

            val accountConfirm = Pair(account, password)
            // The dialog closes only if the caller completes with true. A false result leaves it
            // open so the user can try again.
            fn(accountConfirm, true) { if (it) dialog.dismiss() }
        }

        if (!SdkContext.activity!!.isFinishing) {
            dialog.show()
            //设置dialog背景透明且四周无空隙
            dialog.getWindow()?.setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow()?.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        }
    }
}
