package com.fenmedex.sdk.business

import com.fenmedex.sdk.business.login1.LoginType

/**
 * What a game may hand in to replace the SDK's own login dialog.
 */
interface SdkComponent {
    /**
     * Returns true when it has shown its own dialog, which then answers [callback].
     */
    fun showLoginDialog(types: List<LoginType>, callback: (LoginType?, Boolean) -> Unit): Boolean
}
