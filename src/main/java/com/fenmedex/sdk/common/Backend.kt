/*
 * post runs each request on its own thread and passes the outcome through TaskExecutor, so reply
 * runs on the main looper whichever thread called post. track is a post to the track action whose
 * reply is ignored.
 */
package com.fenmedex.sdk.common

import com.fenmedex.sdk.business.AdConfigHolder
import com.fenmedex.sdk.common.executor.TaskExecutor
import com.fenmedex.sdk.helper.ResourceHelper
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

/**
 * The SDK backend: an action is posted as JSON to the address in hkhd_res_backend_url, and the
 * reply {"code":1,"msg":…,"data":{…}} comes back on the main looper as data, or as an error.
 */
object Backend {
    fun post(action: String, body: Map<String, Any?>, timeoutMs: Int = 15000, reply: (data: JSONObject?, error: String?) -> Unit) {
        val url = URL(ResourceHelper.getString("hkhd_res_backend_url") + action)
        val text = JSONObject(body).toString()
        Thread({
            val result = runCatching {
                val connection = url.openConnection() as HttpURLConnection
                // Connecting is capped at 15 s whatever timeoutMs is. timeoutMs bounds only the
                // read, so Int.MAX_VALUE allows about 24.8 days.
                connection.connectTimeout = 15000
                connection.readTimeout = timeoutMs
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                connection.outputStream.use { it.write(text.toByteArray()) }
                // An HTTP error status makes inputStream throw, and so does a body that is not
                // JSON; both reach reply as the exception's text.
                JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
            }
            TaskExecutor.run {
                val json = result.getOrNull()
                when {
                    json == null -> reply(null, result.exceptionOrNull().toString())
                    // Success without a data object still gives an empty JSONObject, so non-null
                    // data always means code 1.
                    json.optInt("code") == 1 -> reply(json.optJSONObject("data") ?: JSONObject(), null)
                    else -> reply(null, json.optString("msg"))
                }
            }
        }, "hkhd-backend").start()
    }

    /**
     * Posts a tracking event with the logged-in uid; before login nothing is sent.
     */
    fun track(event: String, params: Map<String, Any?>) {
        val uid = AdConfigHolder.userStore.currentUid.value ?: return
        post("track", mapOf("uid" to uid, "event" to event, "params" to params)) { _, _ -> }
    }
}
