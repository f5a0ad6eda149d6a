/*
 * signIn keeps one waiting callback and starts this activity for result. The host's result,
 * forwarded through Hkhd_SDKAndroid.onActivityResult, reaches the companion's onActivityResult.
 * That method clears the callback before calling it, so each sign-in is answered once.
 */
package com.fenmedex.sdk.appauth

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.fenmedex.sdk.common.SdkContext
import com.fenmedex.sdk.helper.ResourceHelper

/**
 * Web sign-in. Started for result with a registered name, it opens that name's sign-in page (the
 * string hkhd_res_auth_url_<name>) in the browser; the browser's redirect back to it ends it with
 * the redirect's query as the result.
 */
class Hkhd_AuthorizationActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val name = intent.getStringExtra(EXTRA_NAME)
        // A missing or unregistered name finishes without a result; that arrives as
        // RESULT_CANCELED and so as a cancelled sign-in.
        if (name !in names) {
            finish()
            return
        }
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(ResourceHelper.getString(this, "hkhd_res_auth_url_$name"))))
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // encodedQuery keeps the percent-escapes; they are decoded when the companion parses the
        // result.
        setResult(RESULT_OK, Intent().putExtra(EXTRA_QUERY, intent.data?.encodedQuery))
        finish()
    }

    companion object {
        private const val EXTRA_NAME = "name"
        private const val EXTRA_QUERY = "query"
        private const val REQUEST_CODE = 7001
        private val names = mutableSetOf<String>()
        /**
         * Only one sign-in can wait at a time; a second signIn replaces the first's callback.
         */
        private var waiting: ((Map<String, String>?, Throwable?) -> Unit)? = null

        fun register(name: String) {
            names += name
        }

        fun signIn(name: String, onResult: (Map<String, String>?, Throwable?) -> Unit) {
            waiting = onResult
            // Throws when no activity is set.
            val activity = SdkContext.activity!!
            activity.startActivityForResult(Intent(activity, Hkhd_AuthorizationActivity::class.java).putExtra(EXTRA_NAME, name), REQUEST_CODE)
        }

        /**
         * Hands a sign-in's result to the login waiting for it: the query's parameters, or an
         * error when the sign-in ended with none.
         */
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            if (requestCode != REQUEST_CODE) return
            // A result with no waiting callback, such as a repeat, is dropped.
            val callback = waiting ?: return
            waiting = null
            val query = data?.getStringExtra(EXTRA_QUERY)
            if (resultCode != RESULT_OK || query == null) {
                callback(null, Exception("sign-in cancelled"))
            } else {
                // Each &-separated pair is split at its first '='; a pair with no '=' maps to
                // itself, since substringAfter then returns the whole string. For example,
                // "code=a%20b&state=x" gives code to "a b" and state to "x".
                callback(query.split('&').associate { Uri.decode(it.substringBefore('=')) to Uri.decode(it.substringAfter('=')) }, null)
            }
        }
    }
}
