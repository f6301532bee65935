/*
 * Callback for each delivered event; as a fun interface it can be written as a lambda.
 */
package com.didi.drn.trace.context

/**
 * trace 事件回调。
 */
fun interface TraceMarkerListener {
    fun onEvent(event: TraceMarkerEvent)
}
