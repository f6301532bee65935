package com.didi.drn.exception

import com.didi.drn.DRNEngine
import com.didi.drn.exception.interceptor.ExceptionRequest
import com.didi.drn.util.Logger

/** Hands an engine or container exception out: it is logged and reported as a trace event. */
object ExceptionDistributionCenter {
    private const val TAG = "ExceptionDistribution"

    fun dispatch(request: ExceptionRequest) {
        val e = request.exception
        Logger.log(TAG, "exception title=${e.title} msg=${e.msg} fatal=${e.isFatal}")
        DRNEngine.getTrace().trace(
            "tech_drn_exception",
            mapOf(
                "title" to e.title,
                "msg" to e.msg,
                "is_fatal" to e.isFatal,
                "source" to e.source.name,
                "from" to e.from.name,
                "trace_id" to request.container?.getDRNTraceId(),
                "extra" to request.extraInfo?.toString(),
            )
        )
    }
}
