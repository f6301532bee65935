package com.didi.drn.trace.assembler

import org.json.JSONObject

/**
 * One assembled trace event: a marker with its stage, timing and page. The reporters read the event
 * name, status (the marker's result), end time and extras under their own names.
 */
data class DRNTraceEvent(
    val drnEvent: String,
    val marker: String,
    val traceId: String,
    val page: String,
    val stage: String,
    val subStage: String,
    val tsMs: Long,
    val durationMs: Long = 0L,
    val version: String,
    val bundleId: String,
    val isLocalBundle: Int = -1,
    val tsAbsMs: Long = 0L,
    val errorCode: String = "",
    val bundlePath: String = "",
    val extra: Map<String, Any> = emptyMap(),
) {
    val eventName: String get() = drnEvent
    val status: String get() = marker
    val drnResult: String get() = marker
    val stageName: String get() = stage
    val endMs: Long get() = tsMs
    val bizId: String get() = bundleId
    val extras: Map<String, Any> get() = extra

    fun toMap(): Map<String, Any> = linkedMapOf(
        "drn_event" to drnEvent,
        "drn_result" to marker,
        "trace_id" to traceId,
        "page" to page,
        "stage" to stage,
        "sub_stage" to subStage,
        "ts_ms" to tsMs,
        "duration_ms" to durationMs,
        "version" to version,
        "bundle_id" to bundleId,
        "is_local_bundle" to isLocalBundle,
        "ts_abs_ms" to tsAbsMs,
        "error_code" to errorCode,
        "bundle_path" to bundlePath,
        "extra" to JSONObject(extra).toString(),
    )

    val json: String get() = JSONObject(toMap() + ("extra" to JSONObject(extra))).toString()
}
