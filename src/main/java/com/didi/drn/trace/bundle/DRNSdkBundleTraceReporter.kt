/*
 * Forwards bundle download trace events to business markers, but only while both the trace feature
 * and the bundle-manager switch are on. report merges the event's own payload with fields from the
 * bundle context and logs one marker under the context's trace id. If building the payload throws,
 * the error is logged and a diagnostic marker naming the marker and action is sent instead, with a
 * null trace id when the context's id is empty. In that case no regular marker is logged.
 */
package com.didi.drn.trace.bundle

import com.didi.drn.download.pkg.trace.BundleTraceContext
import com.didi.drn.download.pkg.trace.BundleTraceEvent
import com.didi.drn.download.pkg.trace.IBundleTraceReporter
import com.didi.drn.trace.DRNTraceFeatureSwitch
import com.didi.drn.trace.context.DRNTraceContextManager
import com.didi.drn.trace.marker.DRNBusinessMarker
import com.didi.drn.util.Logger

class DRNSdkBundleTraceReporter : IBundleTraceReporter {

    companion object {
        private const val TAG = "DRNSdkBundleTraceReporter"
    }

    override fun isEnabled(): Boolean {
        return DRNTraceContextManager.isFeatureEnabled() &&
            DRNTraceFeatureSwitch.isBundleManagerEnabled()
    }

    override fun report(context: BundleTraceContext, event: BundleTraceEvent) {
        // The check is repeated here so events are dropped while disabled, even from callers that
        // skip isEnabled.
        if (!isEnabled()) return
        val payload = runCatching {
            buildPayload(context, event)
        }.onFailure { e ->
            Logger.log(TAG, "buildPayload failed marker=${event.markerBaseName} action=${event.action}: ${e.javaClass.simpleName} ${e.message}")
            // a payload build failure is also reported as a diagnostic marker
            runCatching {
                // For example, marker base name "download" with action "END" gives
                // "BUNDLE_BRIDGE_PAYLOAD_FAILED:download_END".
                val diagCode = "BUNDLE_BRIDGE_PAYLOAD_FAILED:${event.markerBaseName}_${event.action}"
                DRNBusinessMarker.reportDiagnostic(context.traceId.takeIf { it.isNotEmpty() }, diagCode)
            }
        }.getOrNull() ?: return
        DRNBusinessMarker.logMarker(
            traceId = context.traceId,
            baseName = event.markerBaseName,
            action = toStage(event.action),
            diagnosticCode = event.diagnosticCode.takeIf { it.isNotEmpty() },
            payload = payload
        )
    }

    private fun buildPayload(context: BundleTraceContext, event: BundleTraceEvent): Map<String, Any?> {
        // The extra 8 slots cover the six context fields plus the two optional ones; LinkedHashMap
        // keeps event keys first, then context keys.
        val payload = LinkedHashMap<String, Any?>(event.payload.size + 8)
        payload.putAll(event.payload)
        // The context fields are written after putAll, so they replace any event payload keys with
        // the same name.
        payload["attempt_id"] = context.attemptId
        payload["bundle_name"] = context.bundleName
        payload["bundle_version"] = context.bundleVersion
        payload["build_version"] = context.buildVersion
        payload["bundle_trace_source"] = context.source
        payload["is_local"] = context.isLocal

        if (context.subPackageName.isNotEmpty()) {
            payload["sub_package_name"] = context.subPackageName
        } else {
            // Removing the key keeps an event-supplied value from surviving when the context has
            // no sub-package.
            payload.remove("sub_package_name")
        }

        if (context.bundleRole.isNotEmpty()) {
            payload["bundle_role"] = context.bundleRole
        } else {
            // The same rule applies to bundle_role: only the context decides whether it is
            // present.
            payload.remove("bundle_role")
        }
        return payload
    }

    // maps a bundle trace action to the marker action; POINT and unknown actions map to an empty string
    private fun toStage(action: String): String = when (action) {
        "TIMEOUT" -> "TIMEOUT"
        "END" -> "END"
        "FAIL" -> "FAIL"
        "SKIP" -> "SKIP"
        "POINT" -> ""
        "START" -> "START"
        "CANCEL" -> "CANCEL"
        else -> ""
    }
}
