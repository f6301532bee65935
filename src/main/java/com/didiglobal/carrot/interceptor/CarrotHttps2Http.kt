/*
 * Rewrites HTTPS requests to HTTP for hosts on a configured list and reports each rewritten call
 * as an event. updateConfig rebuilds the host set from a JSON array string, and isHostWhitelisted
 * matches a host against that set. MapInterceptor runs in an OkHttp chain and uses that match to
 * decide whether to swap the URL before proceeding. Because updateConfig clears the set and then
 * refills it, a request arriving mid-update can see a partial set.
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
 * Https 降级至http
 */
object CarrotHttps2Http : CarrotBaseModule() {

    override val logTag: String = "HttpHttps Down"
    override var configKey = "wyc_https_to_http"

    override var eventName: String = "tech_https_to_http_event"

    override var defaultConfig: Map<String, Any> = mapOf(
        "https_host" to ""
    )

    /**
     * Holds exact hosts, and for entries that began with "*", the suffix left after every "*" is
     * removed.
     */
    private val httpsHostWhitelist = CopyOnWriteArraySet<String>()

    override fun updateConfig(config: Map<String, Any?>) {
        // Cleared first so that turning the module off or sending an empty list leaves no stale
        // hosts.
        httpsHostWhitelist.clear()
        if (enabled.get()) {
            val httpsHostStr = config["https_host"] as String
            if (httpsHostStr.isNotEmpty()) {
                val httpsHost = JSONArray(httpsHostStr)
                for (i in 0 until httpsHost.length()) {
                    var host = httpsHost.optString(i, "")
                    // 配置中通配符的"*"删除
                    if (host.startsWith("*")) {
                        // Removes every "*", not only the leading one: "*.a.com" becomes ".a.com",
                        // which isHostWhitelisted treats as a suffix rule.
                        host = host.replace("\\*".toRegex(), "")
                    }
                    httpsHostWhitelist.add(host)
                }
            }
        }
        Logger.debug(
            logTag,
            "Apollo解析完毕: allow=" + enabled.get() + ",https_host size=" + httpsHostWhitelist.size
        )
    }

    fun isHostWhitelisted(host: String): Boolean {
        if (!enabled.get()) {
            // 配置关闭
            return false
        }

        httpsHostWhitelist.forEach {
            // Suffix rules are case-sensitive and never match the bare domain: ".a.com" matches
            // "b.a.com" but not "a.com".
            if (it.startsWith(".") && host.endsWith(it)) { // 说明是域名,且域名以*这种形式开头
                Logger.debug(logTag, "命中白名单 $host")
                return true
            }
            // Any entry not caught above must equal the host, ignoring case.
            if (it.equals(host, ignoreCase = true)) { //非域名(可能是ip),精准匹配
                Logger.debug(logTag, "命中白名单 $host")
                return true
            }
        }
        return false
    }

    class MapInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            var requests = chain.request()
            var requestUrl = requests.url.toString()
            val host = requests.url.host
            // 配置和请求都是https, 才执行降级操作
            if (requests.url.scheme.equals("https", ignoreCase = true)
                && CarrotHttps2Http.enabled.get() && isHostWhitelisted(host)
            ) {
                // The original request is kept, so the URL reported below is the https one, not
                // the rewritten one.
                val newRequest =
                    requests.newBuilder().url(NetUtil.downgradeToHttp(requestUrl)).build()

                try {
                    Logger.debug(CarrotHttps2Http.logTag, "转换后的url:" + newRequest.url)
                    // The event is sent on success too, carrying only the url field.
                    val response = chain.proceed(newRequest)
                    requestUrl = requests.url.toString()
                    CarrotHttps2Http.trackFailure(requestUrl, null)
                    return response
                } catch (e: Exception) {
                    Logger.error(CarrotHttps2Http.logTag, "请求失败,report Exception:" + e.message, e)
                    requestUrl = requests.url.toString()
                    CarrotHttps2Http.trackFailure(requestUrl, e)
                    // Rethrown after reporting, so callers see the same exception they would get
                    // without the downgrade.
                    throw e
                }
            }
            // Non-https requests and hosts that do not match pass through unchanged.
            return chain.proceed(requests)
        }
    }

    private fun trackFailure(url: String, e: Exception?) {
        val hashMap = HashMap<String, Any?>()
        // Only the host and path produced by NetUtil.getHostAndPath are sent; error_msg is added
        // only when an exception is passed.
        hashMap["url"] = NetUtil.getHostAndPath(url)
        e?.let {
            hashMap["error_msg"] = it.message
        }
        Omega.trackEvent(eventName, "", hashMap)
    }
}
