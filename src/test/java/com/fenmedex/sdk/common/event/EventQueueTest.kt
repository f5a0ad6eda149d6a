/*
 * Drives EventQueue through its public calls and checks the delivery order. The queue helper
 * registers one handler that carries the test's event definitions and a listener for code 3. Every
 * callback appends a tagged entry to seen, and each test compares that whole list.
 */
package com.fenmedex.sdk.common.event

import org.junit.Assert.assertEquals
import org.junit.Test

class EventQueueTest {
    /**
     * JUnit 4 builds a new test object for each test, so this list always starts empty.
     */
    private val seen = mutableListOf<Any?>()

    private fun queue(vararg definitions: EventDefinition<*, *>) = EventQueue().apply {
        register(object : EventHandler {
            override fun getEventHandlers() = definitions.toList()
            override fun getEventListeners() = listOf(EventListener<Any?>(3, true) { code, data -> seen += "once $code $data" })
            override fun configureQueue(queue: EventQueue) {}
        })
    }

    @Test
    fun eventWaitsForItsDependencysResult() {
        val queue = queue(EventBuilder(5) { p: Any? -> seen += p }.setIgnoreAnyParameter(0))
        queue.send(5, "early")
        assertEquals(emptyList<Any?>(), seen)
        queue.result(0, 0, null)
        queue.send(5, "late")
        assertEquals(listOf("early", "late"), seen)
    }

    @Test
    fun resultReachesSubscribersAndListeners() {
        val queue = queue()
        queue.subscribe(3) { index, data, _ -> seen += "sub $index $data" }
        queue.subscribe(4) { _, data, _ -> seen += "other $data" }
        queue.result(3, 1, "a")
        queue.result(3, 0, "b")
        // Only the subscriber on 3 sees both results, each with index 0, and the code-3 listener
        // runs once, after that subscriber.
        assertEquals(listOf("sub 0 a", "once 1 a", "sub 0 b"), seen)
    }
}
