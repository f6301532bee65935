/*
 * Builds a bundle-manager performance event and sends it through the engine's trace.
 * trackBMPerformance makes a fresh BMPerformanceParams, lets the caller's block fill its fields,
 * and traces the resulting map under one fixed event name. trackOmega is the same call under
 * another name.
 */
package com.didi.drn.download.pkg.utils

import com.didi.drn.DRNEngine

/** The fields of a bundle-manager performance event, named as the event carries them. */
@Suppress("PropertyName")
class BMPerformanceParams {
    var drn_event: String = ""
    var drn_bundle_name: String = ""
    var drn_bundle_version: String = ""
    var drn_build_version: Long = 0L
    var drn_bundle_type: String = ""
    var drn_subpackage_name: String? = null
    var drn_result: Boolean? = null
    var drn_duration: Long? = null
    var drn_total_duration: Long? = null
    var drn_err_msg: String? = null
    var drn_extra: Map<String, Any?>? = null

    /**
     * The five non-null fields always appear first, in this order. A nullable field is added only
     * when set, so an unset duration is absent from the event rather than zero.
     */
    fun toMap(): Map<String, Any?> = linkedMapOf<String, Any?>(
        "drn_event" to drn_event,
        "drn_bundle_name" to drn_bundle_name,
        "drn_bundle_version" to drn_bundle_version,
        "drn_build_version" to drn_build_version,
        "drn_bundle_type" to drn_bundle_type,
    ).apply {
        drn_subpackage_name?.let { put("drn_subpackage_name", it) }
        drn_result?.let { put("drn_result", if (it) 1 else 0) }
        drn_duration?.let { put("drn_duration", it) }
        drn_total_duration?.let { put("drn_total_duration", it) }
        drn_err_msg?.let { put("drn_err_msg", it) }
        // The extra map is flattened to one JSON string, so mapOf("k" to 1) is sent as {"k":1}.
        drn_extra?.let { put("drn_extra", org.json.JSONObject(it).toString()) }
    }
}

const val BM_PERFORMANCE_EVENT = "tech_drn_bundle_manager_performance"

fun trackBMPerformance(block: BMPerformanceParams.() -> Unit) {
    DRNEngine.getTrace().trace(BM_PERFORMANCE_EVENT, BMPerformanceParams().apply(block).toMap())
}

fun trackOmega(block: BMPerformanceParams.() -> Unit) = trackBMPerformance(block)
