/*
 * Tracks game_uid with the given params under the current uid; before login nothing is sent.
 */
package com.fenmedex.sdk.business.yingxiongmaoxiantuan

import com.fenmedex.sdk.common.Backend

/**
 * Tells the backend the game's own parameters for the logged-in uid.
 */
class GameUidReporter {
    fun report(params: String?) = Backend.track("game_uid", mapOf("params" to params))
}
