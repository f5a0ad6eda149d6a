/*
 * Looks up an optional replacement login UI from SdkProvider.
 */
package com.fenmedex.sdk

import com.fenmedex.sdk.business.SdkComponent

object SdkComponents {
    fun loginUiOverride(): SdkComponent? = SdkProvider.getComponent()
}
