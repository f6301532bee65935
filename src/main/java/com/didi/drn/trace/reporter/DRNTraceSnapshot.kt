/*
 * Holds a trace id and its events as one JSON string.
 */
package com.didi.drn.trace.reporter

data class DRNTraceSnapshot(
    val traceId: String,
    val eventsJson: String
) {
    fun peekEventsJson(): String = eventsJson
    fun peekTraceId(): String = traceId
}
