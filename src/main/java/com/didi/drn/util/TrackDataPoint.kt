/*
 * Builds flat key/value maps for analytics events and hands each one to a replaceable reporting
 * function. Every public tracker except trackNativeError starts from createBaseParams, adds its
 * own keys, and passes the map with an event id through trackEvent to trackFunction. The default
 * trackFunction forwards to Omega only while DebugPanelManager.isTrackEnabled() is true, and
 * assigning trackFunction redirects all later reports. Because it is @Volatile, an assignment on
 * one thread is seen by trackers on other threads. resolveDrnFrom is a separate helper that reads
 * a source value out of a URL.
 */
package com.didi.drn.util

import com.didi.drn.debugpanel.floatwindow.DebugPanelManager
import com.didi.drn.trace.reporter.DRNTraceSnapshot
import com.didichuxing.omega.sdk.Omega
import org.json.JSONObject

/**
 * DRN 埋点
 *
 */
object TrackDataPoint {

    private fun createBaseParams(
            drnType: String? = null,
            drnEvent: String? = null,
            drnBundleName: String? = null,
            drnPageName: String? = null,
            drnIsLocal: Int? = null,
            drnBundleVersion: String? = null,
            drnBuildVersion: Long? = null,
            drnDuration: Long? = null
    ): MutableMap<String, Any> {
        // Each call returns a new map that the caller then adds to. A null argument leaves its key
        // out, because the map only holds non-null values.
        val omegaMap = hashMapOf<String, Any>()
        // 1、版本参数 drn_version
        omegaMap["drn_version"] = "0.7702.2901"
        // 2、drn_type {page, engine}
        drnType?.let { omegaMap["drn_type"] = it }
        // 3、drn_event
        drnEvent?.let { omegaMap["drn_event"] = it }
        // 4、drn_bundle_name
        drnBundleName?.let { omegaMap["drn_bundle_name"] = it }
        // 5、drn_page_name
        drnPageName?.let { omegaMap["drn_page_name"] = it }
        // 6、drn_is_local
        drnIsLocal?.let { omegaMap["drn_is_local"] = it }
        // 7、drn_bundle_version
        drnBundleVersion?.let { omegaMap["drn_bundle_version"] = it }
        // 8、drn_build_version
        drnBuildVersion?.let { omegaMap["drn_build_version"] = it }
        // 9、drn_duration
        drnDuration?.let { omegaMap["drn_duration"] = it }

        return omegaMap
    }

    /**
     * 获取drnFrom
     */
    fun resolveDrnFrom(url: String): String {
        // drnFrom takes precedence over drnNavName. When neither is present, the result is the
        // empty string. The return value of getQueryParameter is used as a non-null String.
        val drnFrom = Utils.getQueryParameter(url, "drnFrom")
        if (drnFrom.isNotEmpty()) {
            return drnFrom
        }
        val drnNavName = Utils.getQueryParameter(url, "drnNavName")
        if (drnNavName.isEmpty()) {
            return ""
        }
        try {
            // An exception from the two nav-name helpers, or from casting value to String, is
            // caught below and turned into an empty result.
            val objectFrom = wrapNavName(encodeNavName(drnNavName)).value as String
            return if (objectFrom.isEmpty()) {
                ""
            } else {
                objectFrom
            }
        } catch (e: Exception) {
            Logger.error("TrackDataPoint", "resolveDrnFrom error: ${e.message}")
            return ""
        }
    }

    /**
     * 引擎事件上报
     */
    fun trackEngineEvent(
            drnEvent: String = "",
            drnResult: Boolean? = null,
            drnErrorMsg: String? = null,
            drnDuration: Long? = null,
            drnBundleName: String? = null,
            drnBundleVersion: String? = null,
            drnPageName: String? = null,
            drnBuildVersion: Long? = null
    ) {
        val omegaMap = createBaseParams(
                drnEvent = drnEvent,
                drnBundleName = drnBundleName,
                drnPageName = drnPageName,
                drnBundleVersion = drnBundleVersion,
                drnBuildVersion = drnBuildVersion,
                drnDuration = drnDuration
        )

        // When drnResult is null, drn_result is left out. trackEnginePerformance instead always
        // writes drn_result.
        drnResult?.let {
            omegaMap["drn_result"] = if (it) {
                "success"
            } else {
                "fail"
            }
        }

        drnErrorMsg?.let {
            omegaMap["drn_error_msg"] = it
        }

        trackEvent("tech_drn_engine", omegaMap)
    }


    /**
     * 页面性能检测打点
     */
    fun trackPagePerformance(
            drnEvent: String,
            drnDuration: Long? = null,
            drnBundleName: String,
            drnFrom: String? = null,
            drnBundleVersion: String? = null,
            drnBuildVersion: Long? = null,
            drnResult: String? = null,
            drnPageName: String,
            drnIsLocal: Int? = null,
            drnFcpDetail: JSONObject? = null,
            drnExtra: String? = null
    ) {
        // drnBundleName and drnPageName are non-null parameters here, so their keys are always
        // present, and drn_type is fixed to "page".
        val omegaMap = createBaseParams(
                drnType = "page",
                drnEvent = drnEvent,
                drnBundleName = drnBundleName,
                drnPageName = drnPageName,
                drnDuration = drnDuration,
                drnBundleVersion = drnBundleVersion,
                drnBuildVersion = drnBuildVersion,
                drnIsLocal = drnIsLocal
        )
        // An empty drnFrom is dropped just like a null one, so drn_from appears only with real
        // content.
        drnFrom?.let {
            if (it.isNotEmpty()){
                omegaMap["drn_from"] = it
            }
        }
        drnResult?.let {
            omegaMap["drn_result"] = it
        }
        drnFcpDetail?.let {
            // The JSON object is stored as its string form, so the map holds only strings and
            // numbers.
            omegaMap["drn_fcp_detail"] = it.toString()
        }
        drnExtra?.let {
            omegaMap["drn_extra"] = it
        }
        trackEvent("tech_drn_performance", omegaMap)
    }

    /**
     * 引擎性能打点
     */
    fun trackEnginePerformance(
            drnEvent: String = "",
            drnResult: Boolean? = null,
            drnDuration: Long = -1,
            drnBundleName: String = "",
            drnFrom: String? = null,
            drnBundleVersion: String = "",
            drnBuildVersion: Long = -1,
            drnPageName: String = "",
            drnIsLocal: Int = -1,
            drnBundleType: Int = 1,
            drnSubpackageName: String = "",
            drnBundleDeps: JSONObject?
    ) {
        // The defaults of -1 and "" are non-null, so createBaseParams writes them. For example, a
        // call that passes only drnEvent and drnBundleDeps still reports drn_duration = -1,
        // drn_is_local = -1 and drn_bundle_name = "".
        val omegaMap = createBaseParams(
                drnType = "engine",
                drnEvent = drnEvent,
                drnBundleName = drnBundleName,
                drnPageName = drnPageName,
                drnDuration = drnDuration,
                drnBundleVersion = drnBundleVersion,
                drnBuildVersion = drnBuildVersion,
                drnIsLocal = drnIsLocal
        )
        drnFrom?.let {
            if (it.isNotEmpty()){
                omegaMap["drn_from"] = it
            }
        }
        // Both a null drnResult and false are reported as "fail". Only true gives "success".
        val reuslt = if (drnResult == true) "success" else "fail"
        omegaMap["drn_result"] = reuslt
        omegaMap["drn_bundle_type"] = drnBundleType
        omegaMap["drn_subpackage_name"] = drnSubpackageName
        // A null dependency object is sent as an empty string, so drn_bundle_deps is always
        // present.
        val depObj = drnBundleDeps?.toString() ?: ""
        omegaMap["drn_bundle_deps"] = depObj

        trackEvent("tech_drn_performance", omegaMap)
    }

    /**
     * 错误数据上报
     */
    @JvmOverloads
    fun trackError(
            drnBundleName: String = "",
            drnBundleVersion: String = "",
            drnBuildVersion: Long = -1,
            drnPageName: String = "",
            drnFePageName: String,
            drnIsLocal: Int = -1,
            drnErrorTitle: String? = "",
            drnErrorMsg: String? = "",
            drnErrorType: String = "",
            drnErrorLevel: String = "",
            drnErrorExtra: String? = "",
            drnTraceSnapshot: DRNTraceSnapshot? = null
    ) {

        // No drn_type or drn_event is set for errors, because the event id tech_drn_error alone
        // identifies them.
        val omegaMap = createBaseParams(
                drnBundleName = drnBundleName,
                drnPageName = drnPageName,
                drnBundleVersion = drnBundleVersion,
                drnBuildVersion = drnBuildVersion,
                drnIsLocal = drnIsLocal
        )
        omegaMap["drn_fe_page_name"] = drnFePageName
        // A null title, message or extra becomes "". The error keys therefore always appear, even
        // when a Java caller passes null.
        omegaMap["drn_error_title"] = drnErrorTitle ?: ""
        omegaMap["drn_error_msg"] = drnErrorMsg ?: ""
        omegaMap["drn_error_type"] = drnErrorType
        omegaMap["drn_error_level"] = drnErrorLevel
        omegaMap["drn_error_extra"] = drnErrorExtra ?: ""

        // Trace fields are added only when a snapshot is given, and both values come from the
        // snapshot's peek methods.
        if (drnTraceSnapshot != null){
            omegaMap["drn_trace_id"] = drnTraceSnapshot.peekTraceId()
            omegaMap["drn_trace_events"] = drnTraceSnapshot.peekEventsJson()
        }

        trackEvent("tech_drn_error", omegaMap)
    }

    /**
     * Native未捕获的异常或错误的crash 数据上报
     */
    @JvmOverloads
    fun trackNativeError(
            errorMsg: String,
            errorTitle: String,
            errorType: String,
            extra: JSONObject,
            drnTraceId: String? = null
    ) {
        // This map bypasses createBaseParams, so it has no drn_version, and its keys lack the drn_
        // prefix.
        val omegaMap = hashMapOf<String, Any>()
        omegaMap["error_msg"] = errorMsg
        omegaMap["error_title"] = errorTitle
        omegaMap["error_type"] = errorType
        omegaMap["extra"] = extra.toString()

        // A null or empty trace id is omitted. The isNullOrEmpty check smart-casts drnTraceId to a
        // non-null String for the assignment.
        if (!drnTraceId.isNullOrEmpty())
            omegaMap["drn_trace_id"] = drnTraceId

        trackEvent("tech_drn_na_error", omegaMap)
    }

    /**
     * 可替换的上报实现，默认在开关打开时经 Omega 上报
     */
    @Volatile
    var trackFunction: (String, Map<String, Any>) -> Unit = { eventId, map ->
        if (DebugPanelManager.isTrackEnabled()) Omega.trackEvent(eventId, map)
    }

    /**
     * 打点封装，统一经 trackFunction 上报
     */
    private fun trackEvent(eventId: String, map: Map<String, Any>) {
        // trackFunction is read anew on each call, so a replacement takes effect from the next
        // event onward.
        trackFunction.invoke(eventId, map)
    }
}
