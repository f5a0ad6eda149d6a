/*
 * Holds one shared, mutable SdkComponent slot that any code can set or read.
 */
package com.fenmedex.sdk.business.yingxiongmaoxiantuan

import com.fenmedex.sdk.business.SdkComponent

object HeroPandaRegistry {
    /**
     * Null until a game hands in its own component.
     */
    @JvmField
    var component: SdkComponent? = null
}
