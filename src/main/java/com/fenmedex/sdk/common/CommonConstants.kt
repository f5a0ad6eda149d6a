/*
 * A shared constant name, "default".
 */
package com.fenmedex.sdk.common

object CommonConstants {
    const val defaultName = "default"
}
