/*
 * One process-wide queue routes events by id. send runs an event's definition, or parks the event
 * until its dependency has a result. result marks the id done, publishes the data to its
 * subscriptions and listeners, and then resends the parked events waiting on that id.
 */
package com.fenmedex.sdk.common.event

class EventHandlerContext(@JvmField val queue: EventQueue)

/**
 * Runs the registered events, publishes their results and remembers which events have one.
 * Everything runs on the main thread.
 */
class EventQueue {
    private val definitions = HashMap<Int, EventDefinition<Any?, *>>()
    private val listeners = mutableListOf<EventListener<Any?>>()
    private val waiting = mutableListOf<Pair<Int, Any?>>()
    private val done = HashSet<Int>()
    private var nextIndex = 0

    /**
     * Subscriptions by index: the event id and its handler.
     */
    @JvmField
    val handlers: MutableMap<Int, Pair<Int, (Int, Any?, EventHandlerContext) -> Unit>> = HashMap()

    @Suppress("UNCHECKED_CAST")
    fun register(handler: EventHandler) {
        // A later definition for the same id replaces the earlier one.
        handler.getEventHandlers().forEach { definitions[it.id] = it as EventDefinition<Any?, *> }
        handler.getEventListeners().forEach { listen(it) }
        handler.configureQueue(this)
    }

    @Suppress("UNCHECKED_CAST")
    fun listen(listener: EventListener<*>) {
        listeners += listener as EventListener<Any?>
    }

    /**
     * Returns the subscription's index, which [publish] and [handlers] take.
     */
    fun subscribe(id: Int, fn: (Int, Any?, EventHandlerContext) -> Unit): Int {
        val index = nextIndex++
        handlers[index] = id to fn
        return index
    }

    fun publish(index: Int, payload: Any?) {
        handlers[index]?.second?.invoke(index, payload, EventHandlerContext(this))
    }

    fun send(id: Int, param: Any?) {
        // An id nobody registered is dropped silently.
        val definition = definitions[id] ?: return
        // Any result of the dependency, code 0 included, lets the event run.
        if (definition.dependency >= 0 && definition.dependency !in done) {
            waiting += id to param
        } else {
            definition.fn(param)
        }
    }

    fun result(id: Int, code: Int, data: Any?) {
        done += id
        // Subscriptions stay after publishing and hear every later result of the id.
        handlers.filterValues { it.first == id }.keys.forEach { publish(it, data) }
        listeners.filter { it.id == id }.forEach {
            // Removed before fn runs, so a once listener cannot fire again from a result that fn
            // itself sends.
            if (it.once) listeners -= it
            it.fn(code, data)
        }
        // filter takes a copy, so the loop can remove from waiting as it goes; each resent event
        // now runs at once because its dependency is done.
        waiting.filter { definitions[it.first]?.dependency == id }.forEach {
            waiting -= it
            send(it.first, it.second)
        }
    }
}

private val queue = EventQueue()

fun eventQueue() = queue

fun sendEvent(id: Int, param: Any? = null) = queue.send(id, param)

fun sendResult(id: Int, code: Int, data: Any? = null) = queue.result(id, code, data)
