package com.fenmedex.backend

import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.net.InetSocketAddress

/**
 * Stand-in for the SDK's backend server: a loopback HTTP server that takes an action's JSON at
 * /<action> and answers {"code":1,"msg":"","data":{…}}, or code 0 with the error. Its settings:
 * [config] (the init config) and [banned] (user ids whose token is refused; the system property
 * backend.banned lists some at start). [requests] keeps every request taken, [tracked] the tracking
 * events among them. A guest's account is known by its user id, a provider's new account by a new
 * number; each account keeps the provider types linked to it, in link order, and a linked
 * provider's user id reaches that account.
 */
class BackendServer(port: Int) {
    val config = mutableMapOf("ad_max_enable" to "1", "login_cancel_enable" to "1")
    val banned = System.getProperty("backend.banned").orEmpty().split(',').filter { it.isNotEmpty() }.toMutableSet()
    val requests = mutableListOf<Pair<String, JSONObject>>()
    val tracked get() = requests.filter { it.first == "track" }.map { it.second }
    private val uids = HashMap<String, String>()
    private val links = HashMap<String, MutableList<String>>()
    private val passwords = HashMap<String, String>()
    private val unread = HashMap<String, Int>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    init {
        server.createContext("/") { exchange ->
            val reply = runCatching {
                val body = JSONObject(exchange.requestBody.bufferedReader().readText().ifEmpty { "{}" })
                val action = exchange.requestURI.path.trim('/')
                synchronized(this) {
                    requests += action to body
                    answer(action, body)
                }
            }.fold({ JSONObject().put("code", 1).put("msg", "").put("data", it) }, { JSONObject().put("code", 0).put("msg", it.message) })
            val bytes = reply.toString().toByteArray()
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    fun stop() = server.stop(0)

    private fun answer(action: String, body: JSONObject): JSONObject = when (action) {
        "init" -> JSONObject(config as Map<*, *>)
        "token" -> body.getString("userId").let { id ->
            if (id in banned) {
                JSONObject().put("ban", JSONObject().put("title", "Account banned").put("content", "<p>The account $id is banned.</p>"))
            } else {
                val type = body.getString("type")
                val uid = uids.getOrPut(id) { if (type == "guest") id else (100001 + links.size).toString() }
                val linked = links.getOrPut(uid) { if (type == "guest") mutableListOf() else mutableListOf(type) }
                JSONObject().put("uid", uid).put("region", "sg").put("links", JSONArray(linked))
            }
        }
        "link" -> {
            val uid = body.getString("uid")
            require(uids.getOrPut(body.getString("userId")) { uid } == uid) { "linked to another account" }
            val linked = links.getOrPut(uid) { mutableListOf() }
            if (body.getString("type") !in linked) linked += body.getString("type")
            JSONObject().put("links", JSONArray(linked))
        }
        "account" -> {
            val account = body.getString("account")
            val known = passwords.putIfAbsent(account, body.getString("password"))
            require(known == null || known == body.getString("password")) { "wrong password" }
            JSONObject().put("id", account).put("registered", known == null)
        }
        "translate" -> {
            val text = body.getString("text")
            require(text.isNotEmpty()) { "nothing to translate" }
            JSONObject().put("text", "[${body.getString("target")}] $text")
        }
        "cs_unread" -> JSONObject().put("count", unread.remove(body.getString("uid")) ?: 0)
        "cs_message" -> JSONObject().put("count", unread.merge(body.getString("uid"), 1, Int::plus))
        "track" -> JSONObject().put("count", tracked.size)
        else -> throw IllegalArgumentException("unknown action $action")
    }
}
