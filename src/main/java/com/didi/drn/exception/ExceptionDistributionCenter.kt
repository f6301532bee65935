package com.didi.drn.exception

import com.didi.drn.DRNEngine
import com.didi.drn.business.delegate.DRNLoadResult
import com.didi.drn.exception.interceptor.ExceptionRequest
import com.didi.drn.util.Logger
import com.facebook.drn.api.ErrorViewDelegate
import com.facebook.react.bridge.UiThreadUtil

/**
 * Hands an engine or container exception out: it is logged and reported as a trace event, and a
 * fatal one fails the page it happened in, which then shows its error view (the business
 * delegate's, else the default one).
 */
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
        val container = request.container ?: return
        if (!e.isFatal) return
        UiThreadUtil.runOnUiThread {
            val errorView = container.getDRNDelegate()?.errorViewDelegate ?: ErrorViewDelegate()
            container.handleException(DRNLoadResult().success(false).code(-1).message(e.title ?: e.msg), errorView)
        }
    }
}
