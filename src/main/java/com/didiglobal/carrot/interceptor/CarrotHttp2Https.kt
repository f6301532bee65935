/*
 * Loads a JSON array of hosts from its toggle and, while the toggle is enabled, rewrites matching
 * plain-http requests to https through MapInterceptor. A failed upgraded request is logged,
 * tracked as an Omega event with its host and path, and rethrown; it is not retried over http.
 */
package com.didiglobal.carrot.interceptor

import com.didichuxing.omega.sdk.Omega
import com.didiglobal.carrot.util.Logger
import com.didiglobal.carrot.util.NetUtil
import java.util.concurrent.CopyOnWriteArraySet
import okhttp3.Interceptor
import okhttp3.Response
import org.json.JSONArray

/**
 * Http 升级至 https: requests to the configured hosts ("*.a.com" matches subdomains) go out
 * over https; failures are reported.
 */
object CarrotHttp2Https : CarrotBaseModule() {
    override val logTag: String = "HttpHttps Up"
    override var configKey = "wyc_http_to_https"
    override var eventName = "tech_http_to_https_event"
    override var defaultConfig: Map<String, Any> = mapOf("http_host" to "")

    private val httpHostWhitelist = CopyOnWriteArraySet<String>()

    override fun updateConfig(config: Map<String, Any?>) {
        // Cleared first, so a toggle update or a disable drops every earlier host.
        httpHostWhitelist.clear()
        val hosts = config["http_host"] as String
        if (enabled.get() && hosts.isNotEmpty()) {
            val array = JSONArray(hosts)
            for (i in 0 until array.length()) {
                // A leading * is cut, so "*.a.com" is stored as ".a.com" and matches "x.a.com" by
                // suffix but not "a.com" itself.
                httpHostWhitelist.add(array.optString(i, "").removePrefix("*"))
            }
        }
    }

    /**
     * Entries without a leading dot must equal the host, ignoring case.
     */
    fun isHostWhitelisted(host: String): Boolean = enabled.get() && httpHostWhitelist.any {
        (it.startsWith(".") && host.endsWith(it)) || it.equals(host, ignoreCase = true)
    }

    class MapInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            // https requests and hosts that are not on the list pass through untouched.
            if (!request.url.scheme.equals("http", ignoreCase = true) || !isHostWhitelisted(request.url.host)) {
                return chain.proceed(request)
            }
            val newRequest = request.newBuilder().url(NetUtil.upgradeToHttps(request.url.toString())).build()
            try {
                return chain.proceed(newRequest)
            } catch (e: Exception) {
                Logger.error(logTag, "请求失败: " + e.message, e)
                Omega.trackEvent(eventName, "", mapOf("url" to NetUtil.getHostAndPath(request.url.toString()), "error_msg" to e.message))
                throw e
            }
        }
    }
}
