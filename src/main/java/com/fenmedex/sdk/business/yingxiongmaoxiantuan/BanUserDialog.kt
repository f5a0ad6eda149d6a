/*
 * Shows a non-cancellable notice dialog with a title, HTML content, an optional close button and
 * an OK button that reports the current SDK language. A null title falls back to a string
 * resource. The content has right alignment rewritten to end alignment before Html.fromHtml parses
 * it. applyClickableSpans sets LinkMovementMethod and rebuilds any UrlSpan ranges on the view's
 * text. showLocalized maps LanguageUtil.Language to a region code and passes it to
 * LanguageReporter.
 */
package com.fenmedex.sdk.business.yingxiongmaoxiantuan

import android.app.AlertDialog
import android.content.Context
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import com.fenmedex.sdk.business.ViewFinder
import com.fenmedex.sdk.common.LanguageUtil
import com.fenmedex.sdk.common.SdkContext
import com.fenmedex.sdk.common.logger.AdLogger
import com.fenmedex.sdk.helper.ResourceHelper

class BanUserDialog(
    val title: String?,
    val content: String?,
    val extraText: String?,
    val hideClose: Boolean) {

    /**
     * 封禁Dialog
     */
    fun showDialog() {
        val dialog = AlertDialog.Builder(SdkContext.topActivity()!!, android.R.style.Theme_Material_Light_Dialog_Alert).create()
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        val layout = LayoutInflater.from(SdkContext.activity).inflate(
            ResourceHelper.getLayoutId(SdkContext.activity!!, "hkhd_res_yingxiongmaoxiantuan_ban_dialog"),
            null
        )
        dialog.setView(layout)

        val titleView = ViewFinder.findView(SdkContext.activity, ResourceHelper, SdkContext.activity, "tv_hkhd_ban_title", layout) as TextView
        val textView = ViewFinder.findView(SdkContext.activity, ResourceHelper, SdkContext.activity, "tv_hkhd_ban_content", layout) as TextView
        val okButton = ViewFinder.findView(SdkContext.activity, ResourceHelper, SdkContext.activity, "btn_hkhd_ban_ok", layout) as Button
        val close = ViewFinder.findView(SdkContext.activity, ResourceHelper, SdkContext.activity, "btn_hkhd_ban_close", layout) as Button
        close.setOnClickListener { dialog.dismiss() }
        // GONE also removes the button's layout space, unlike INVISIBLE.
        if (hideClose) {
            close.visibility = View.GONE
        }

        val useTitle = title ?: ResourceHelper.getString(SdkContext.activity!!, "hkhd_res_text_ui_notice_title")
        titleView.text = useTitle

        // Whitespace around the colon is tolerated: style="text-align : right" becomes
        // style="text-align:end", and other alignments pass through unchanged.
        val regex = Regex("text-align\\s*:\\s*right")
        val useContent = content?.let { regex.replace(it, "text-align:end") }
        // Compact mode separates block elements with single line breaks, and the div flag does the
        // same for div elements.
        val messageText = Html.fromHtml(useContent, Html.FROM_HTML_MODE_COMPACT or Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV)
        // Setting LinkMovementMethod here is what lets clickable spans in the text view receive
        // taps.
        applyClickableSpans(SdkContext.activity!!, textView)
        textView.text = messageText

        // The OK button is forced visible whatever the layout says. Its click reports the language
        // and does not dismiss the dialog.
        okButton.visibility = View.VISIBLE
        okButton.setOnClickListener {
            showLocalized(it)
        }

        if (!SdkContext.activity!!.isFinishing) {
            dialog.show()
            //设置dialog背景透明且四周无空隙
            dialog.getWindow()?.setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow()?.setLayout(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            );
        }
    }

    private fun applyClickableSpans(context: Context, textView: TextView) {
        // 给TextView设置可点击的区域，注意：需要设置 MovementMethod，方法是在 TextView 设置 MovementMethod。
        textView.movementMethod = LinkMovementMethod.getInstance()
        // Only Spannable text is rebuilt; for plain text, only the movement method is set.
        val text = textView.text as? Spannable
        text?.let {
            // The UrlSpans are collected before clearSpans, because clearing removes every span
            // from the copy, styling included. Each UrlSpan is then re-added over its original
            // start and end.
            val urlSpans = it.getSpans(0, text.length, UrlSpan::class.java)
            val style = SpannableStringBuilder(text)
            style.clearSpans() // 清除text的所有span
            // 要重新添加span。
            for (urlSpan: UrlSpan in urlSpans) {
                // SPAN_EXCLUSIVE_INCLUSIVE means text inserted at the span's end extends it, while
                // text inserted at its start does not.
                style.setSpan(
                    UrlSpan(urlSpan.toString(), context),
                    text.getSpanStart(urlSpan), text.getSpanEnd(urlSpan),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }
            textView.text = style
        }
    }

    // 自定义UrlSpan
    class UrlSpan(private val url: String, private val context: Context) : ClickableSpan() {
        override fun onClick(widget: View) {

        }
    }

    private fun showLocalized(view: View) {
        // 将SDK语言转换为地区语言代码
        var languageLocalized: String
        // Any language containing "zh-Hans", such as "zh-Hans-CN", becomes "zh-CN". One containing
        // "zh-Hant" becomes "zh-HK". Anything else, such as "en", is passed on unchanged.
        if (LanguageUtil.Language.contains("zh-Hans")) {
            languageLocalized = "zh-CN"
        } else {
            languageLocalized = LanguageUtil.Language
            if (languageLocalized.contains("zh-Hant")) {
                languageLocalized = "zh-HK"
            }
        }

        AdLogger.v { "BanUserDialog language: $languageLocalized" }
        LanguageReporter().report(languageLocalized)
    }
}
