/*
 * Declares a single native entry point, e, which returns an Int.
 */
package com.fenmedex.sdk

/**
 * The native check; its library is not part of this source, so a call fails and
 * DeepLinkHolder.verifyNative reports it.
 */
object N1 {
    external fun e(): Int
}
