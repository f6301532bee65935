package com.didi.drn.api.core

import org.json.JSONObject

/** A page container (activity, fragment or view) showing a DRN page. */
interface DRNContainer {
    /** The trace id of the page shown, null before it has one. */
    fun getDRNTraceId(): String?

    /** The page's info: url, bundle and page names. */
    fun acquirePageInfo(): JSONObject?

    /** The id the page's performance events are kept under. */
    fun getFTraceId(): String

    /** Records when a step of opening the page happened; returns all recorded so far. */
    fun onPerformanceItem(item: String, time: Long): MutableMap<String, Long>

    /** How the page got its engine: EMPTY, PRELOAD, REUSE or NOT_REUSE. */
    fun onEngineState(state: String)
}
