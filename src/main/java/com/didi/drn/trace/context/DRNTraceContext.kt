/*
 * Holds per-trace state for one page: fixed identifiers and GC baselines, plus atomic fields that
 * can be updated in place across threads even though the data class itself is immutable.
 */
package com.didi.drn.trace.context

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

internal data class DRNTraceContext(
    val traceId: String,
    val pageName: String,
    val bundleName: String,
    val isLocalBundle: AtomicInteger = AtomicInteger(-1),
    val pageShort: String,
    val pageInstanceId: Long,
    val createWallClockMs: Long,
    val emitter: TraceMarkerEmitter,
    val registry: TraceMarkerRegistry,
    val listenerContext: DRNTraceListenerContext,
    val released: AtomicBoolean = AtomicBoolean(false),
    val fcpCompleted: AtomicBoolean = AtomicBoolean(false),
    val engineId: AtomicReference<String> = AtomicReference(""),
    val gcCountBaseline: Long = 0L,
    val gcTimeBaseline: Long = 0L
)
