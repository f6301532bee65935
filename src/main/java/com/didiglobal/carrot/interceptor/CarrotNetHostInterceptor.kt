/*
 * Blocks outgoing OkHttp requests from non-main processes when the host matches neither a remotely
 * configured host list nor a fixed built-in list, and reports each blocked URL as an event before
 * failing the call. updateConfig refills the shared hostSet, and NetHostInterceptor reads that set
 * on every request. While the set is empty, every request passes unchecked, so the check applies
 * only after a non-empty config has been loaded.
 */
package com.didiglobal.carrot.interceptor

import com.didichuxing.omega.sdk.Omega
import com.didiglobal.carrot.Carrot
import java.util.concurrent.CopyOnWriteArraySet
import okhttp3.Interceptor
import okhttp3.Response
import org.json.JSONArray

object CarrotNetHostInterceptor : CarrotBaseModule() {

    override var configKey = "isHostIntercepted"

    override var eventName = "tech_net_sdk_host_interceptor"

    override var defaultConfig: Map<String, Any> =  mapOf(
        "hosts" to ""
    )

    /**
     * Copy-on-write so that updateConfig can clear and refill the set while interceptor threads
     * are iterating it.
     */
    private val hostSet = CopyOnWriteArraySet<String>()

    //内置网络白名单
    private val builtinHosts = arrayOf(
        "host-a.net-one.example", "host-b.net-one.example",
        "host-c.net-two.example", "host-d.net-two.example"
    )

    override fun updateConfig(config: Map<String, Any?>) {
        // Cleared first, so a disabled module or an empty "hosts" value leaves the set empty,
        // which turns the interceptor check off.
        hostSet.clear()
        if (enabled.get()) {
            val hosts = config["hosts"] as String
            if (hosts.isEmpty()) {
                return
            } else {
                val list = ArrayList<String>()
                // "hosts" holds a JSON array string, for example ["a.example"]; blank entries are
                // dropped.
                val array = JSONArray(hosts)
                for (i in 0 until array.length()) {
                    val host = array.optString(i)
                    if (host.isNotEmpty()) {
                        list.add(host)
                    }
                }
                hostSet.addAll(list)
            }
        }
    }

    class NetHostInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val urlPrefix = request.url.toString()
            val urlHost = request.url.host
            // Requests from the main process skip the check entirely.
            if (!Carrot.mainProcess
                && urlPrefix.isNotEmpty()
                && hostSet.isNotEmpty()
            ) {
                var intercept = true
                hostSet.forEach {
                    // This is a substring match: the entry "a.example" also lets "api.a.example"
                    // through.
                    if (urlHost.contains(it)) {
                        intercept = false
                        return@forEach
                    }
                }
                //可能命中内置白名单
                if (intercept) {
                    builtinHosts.forEach {
                        if (urlHost.contains(it)) {
                            intercept = false
                            return@forEach
                        }
                    }
                }
                if (intercept) {
                    val hashMap = HashMap<String, Any>()
                    hashMap["net_host"] = urlPrefix
                    Omega.trackEvent(eventName, null, hashMap)
                    // Throwing an IOException fails the call through OkHttp's normal error path
                    // instead of proceeding with the request.
                    throw java.io.IOException("安全合规需求：域名必须加白名单才可访问，具体请看：https://wiki.example/host-whitelist")
                }
            }
            return chain.proceed(request)
        }
    }
}
