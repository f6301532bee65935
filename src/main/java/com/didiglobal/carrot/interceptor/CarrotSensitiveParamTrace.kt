/*
 * Watches outgoing OkHttp request URLs for query parameters that look sensitive and reports each
 * offending path once through Omega. updateConfig fills key and pattern collections, held in the
 * companion object, from ";"-separated config strings. TraceInterceptor passes every request URL
 * to the singleton's checkUrl, which reads those collections and a shared set of already-reported
 * paths. Config must be applied before any check can match, because with no keys and no patterns
 * checkUrl returns at once.
 */
package com.didiglobal.carrot.interceptor

import android.text.TextUtils
import com.didichuxing.omega.sdk.Omega
import com.didiglobal.carrot.util.Logger
import okhttp3.Interceptor
import okhttp3.Response
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet
import java.util.regex.Pattern

class CarrotSensitiveParamTrace : CarrotBaseModule() {
    override var configKey: String
        get() = moduleName
        set(value) {
            moduleName = value
        }

    override var defaultConfig: Map<String, Any>
        get() = defaultParams
        set(value) {
            defaultParams = value
        }

    override var eventName: String
        get() = monitorEventName
        set(value) {
            monitorEventName = value
        }

    override fun updateConfig(map: Map<String, Any?>) {
        // Both collections are cleared before the enabled check, so a disabled module keeps no
        // keys or patterns and every check returns early.
        sensitiveParamKeys.clear()
        sensitiveParamPatterns.clear()
        if (enabled.get()) {
            // A missing or non-String value makes this cast throw. Example: "token;pwd;;" yields
            // the keys token and pwd, and the empty entries are dropped.
            val k = map["param_key"] as String
            val keys = k.split(";".toRegex()).filter { it.isNotEmpty() }
            sensitiveParamKeys.addAll(keys)

            val v = map["param_value"] as String
            val values = v.split(";".toRegex()).filter { it.isNotEmpty() }
            values.forEach {
                // Each non-empty ";"-separated entry is compiled as a regex. A malformed entry throws here,
                // after the keys are already added.
                val pattern = Pattern.compile(it)
                sensitiveParamPatterns.add(pattern)
            }
        }
    }

    /**
     * Reports the url once per path when a query key matches (exactly, as prefix or as suffix)
     * a sensitive key, or a query value matches a sensitive pattern.
     */
    fun checkUrl(url: String) {
        if ((sensitiveParamKeys.isEmpty() && sensitiveParamPatterns.isEmpty()) || TextUtils.isEmpty(url)) {
            return
        }
        // Only the first "?" splits path from query. A URL without "?", or ending in it, is
        // skipped without logging.
        val seg = url.indexOf("?")
        if (seg >= 0 && url.length > (seg + 1)) {
            val path = url.substring(0, seg)
            val param = url.substring(seg + 1)
            // Deduplication is by path alone, so the same path with a different query is not
            // reported again.
            if (reportedPaths.contains(path)) {
                // has reported
                return
            }
            val kvs = param.split("&".toRegex())
            kvs.forEach {
                // Example: "a=b=c" splits into a, b and c, and only "b" is tested against the
                // patterns. A pair without "=" has just a key, so pattern checks are skipped for
                // it.
                val kv = it.split("=".toRegex())
                if (kv.isNotEmpty()) {
                    if (sensitiveParamKeys.contains(kv[0])) {
                        reportSensitiveParam(path, param)
                        return
                    }

                    sensitiveParamKeys.forEach { key ->
                        if (kv[0].startsWith(key) || kv[0].endsWith(key)) {
                            reportSensitiveParam(path, param)
                            // Each return inside these inline forEach blocks leaves checkUrl
                            // itself, so a call reports at most once.
                            return
                        }
                    }

                    if (kv.size >= 2) {
                        sensitiveParamPatterns.forEach { pattern ->
                            val m = pattern.matcher(kv[1])
                            if (m.find()) {
                                reportSensitiveParam(path, param)
                                return
                            }
                        }
                    }
                }
            }
            // This is reached only when no pair matched.
            Logger.info(logTag, "not found sensitive param int url:$url")
        }
    }

    private fun reportSensitiveParam(path: String, param: String) {
        Logger.info(logTag, "found sensitive param int url:$path?$param")
        val map = HashMap<String, Any?>()
        map["path"] = path
        map["param"] = param
        map["from"] = 2
        Omega.trackEvent(eventName, map)
        // Recording the path makes later checkUrl calls for it return before parsing the query.
        reportedPaths.add(path)
    }

    @Suppress("unused")
    class TraceInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            // Any exception from the check is logged, and the request still proceeds unchanged.
            try {
                instance.checkUrl(request.url.toString())
            } catch (e: Exception) {
                Logger.error("SensitiveParamTrace", "error:", e)
            }

            return chain.proceed(request)
        }
    }

    companion object {
        @JvmField
        val instance = CarrotSensitiveParamTrace()
        /**
         * Copy-on-write collections let interceptor threads iterate while updateConfig clears and
         * refills them.
         */
        private val sensitiveParamKeys: MutableSet<String> = CopyOnWriteArraySet()
        private val sensitiveParamPatterns: MutableList<Pattern> = CopyOnWriteArrayList()
        private val reportedPaths: MutableSet<String> = CopyOnWriteArraySet()

        private var moduleName = "fusion_url_sensitive_param"
        private var monitorEventName = "tech_sensitive_param_monitor"
        private var defaultParams: Map<String, Any> = mapOf(
                "param_key" to "",
                "param_value" to ""
        )
    }
}
