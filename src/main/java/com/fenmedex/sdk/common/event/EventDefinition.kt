/*
 * Types the event queue works with. A definition pairs an event id with its work and an optional
 * dependency, a listener hears the results for an id, and an EventHandler hands both to
 * EventQueue.register. Callers use FeatureRegistry ordinals as ids.
 */
package com.fenmedex.sdk.common.event

/**
 * One event's work: [fn] runs with the parameter given to sendEvent.
 */
class EventDefinition<P, R>(@JvmField val id: Int, @JvmField val fn: (P) -> R) {
    /**
     * The event whose result this one waits for, or -1 for none.
     */
    @JvmField
    var dependency = -1

    /**
     * Runs this event only once [dep] has a result, whatever the result is.
     */
    fun setIgnoreAnyParameter(dep: Int) = apply { dependency = dep }
}

typealias EventBuilder<P, R> = EventDefinition<P, R>

typealias EventRegistration<P, R> = EventDefinition<P, R>

/**
 * Hears the results of event [id]; a [once] listener hears only the next one.
 */
class EventListener<T>(@JvmField val id: Int, @JvmField val once: Boolean, @JvmField val fn: (code: Int, data: T?) -> Unit)

/**
 * A part of the SDK that brings its events and listeners to the queue.
 */
interface EventHandler {
    fun getEventHandlers(): List<EventDefinition<*, *>>

    fun getEventListeners(): List<EventListener<*>>

    // Called last in register, after the handler's definitions and listeners are in.
    fun configureQueue(queue: EventQueue)
}
