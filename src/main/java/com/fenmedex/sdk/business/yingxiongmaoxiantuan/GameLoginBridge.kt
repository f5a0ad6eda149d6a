/*
 * Logout hooks for this game. tryLogout takes no part, and showLogoutTips opens the bind dialog
 * and turns its boolean outcome into 1 or 0.
 */
package com.fenmedex.sdk.business.yingxiongmaoxiantuan

/**
 * This game's part in logout: a guest with no linked account is asked to bind one first.
 */
class GameLoginBridge {
    /**
     * The game takes no part in the logout itself.
     */
    fun tryLogout(callback: (Boolean) -> Unit) = false

    /**
     * Shows the bind dialog; a bound account answers 1, closing it 0.
     */
    fun showLogoutTips(callback: (Int) -> Unit): Boolean {
        BindAccountDialog().showBindDialog { callback(if (it) 1 else 0) }
        // Returns true as soon as the dialog opens, before any answer.
        return true
    }

    companion object {
        @JvmField
        val instance: GameLoginBridge? = GameLoginBridge()
    }
}
