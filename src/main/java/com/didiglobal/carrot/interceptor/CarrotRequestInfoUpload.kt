/*
 * Samples outgoing requests reported through the bridge and uploads their URL, headers and body as
 * a tracking event. updateConfig parses the sampling rate, the size limit in KB and the URL
 * blacklist, then replaces any registered RequestListener with a new one that captures these
 * values. uploadRequest applies the sampling, blacklist and size filters in that order before
 * sending. A disabled module, an "enable" value other than 1, or any parse error removes the
 * listener, so nothing is reported.
 */
package com.didiglobal.carrot.interceptor

import com.didichuxing.omega.sdk.Omega
import com.didiglobal.carrot.util.Logger
import com.didiglobal.rabbit.bridge.RequestListener
import com.didiglobal.rabbit.bridge.RequestListenerManager
import com.didiglobal.rabbit.bridge.RequestMsg
import java.net.MalformedURLException
import java.net.URL
import java.util.Locale
import okhttp3.Headers
import org.json.JSONArray
import org.json.JSONObject

/**
 * 网络通道中请求信息上报
 */
object CarrotRequestInfoUpload : CarrotBaseModule() {
    /**
     * Kept so that the previous listener can be unregistered before a new one is added, which
     * leaves at most one listener registered by this object.
     */
    private var requestListener: RequestListener? = null

    override var configKey = "wyc_safeguard_network_sample_control"

    override var eventName = "tech_wyc_safeguard_network_http_bt"

    override var defaultConfig: Map<String, Any> = mapOf(
        "enable" to 0,
//采样率
        "rate" to 0.01,
// 最大文件大小，以 KB 为单位
        "maxSize" to 1024,
//url黑名单列表，域名+具体标准PATH
        "blackUrls" to ""
    )

    override fun updateConfig(config: Map<String, Any?>) {
        val blackUrls = HashSet<String>()
        var rate = 0.0
        var maxSize = 0
        var hasConfig = false
        try {
            // Any failed cast or JSON parse below jumps to the catch with hasConfig still false,
            // which leads to removal of the listener.
            if (enabled.get() && config["enable"] == 1) {
                rate = config["rate"] as Double
                maxSize = config["maxSize"] as Int
                val blackUrlsStr = config["blackUrls"] as String
                if (blackUrlsStr.isNotEmpty()) {
                    val array = JSONArray(blackUrlsStr)
                    for (i in 0 until array.length()) {
                        val blackUrl = array.optString(i, "")
                        blackUrls.add(blackUrl)
                    }
                }
                hasConfig = true
            }
        } catch (e: Exception) {
            Logger.error(logTag, "request_upload: 初始化错误", e)
        }
        if (!hasConfig) { // 没有配置,移除监听
            requestListener?.let { RequestListenerManager.removeListener(it) }
            requestListener = null
            return
        }

        // Removing the old listener first prevents each request from being uploaded more than once
        // after repeated config updates.
        requestListener?.let { RequestListenerManager.removeListener(it) }
        requestListener = object : RequestListener {
            override fun onRequest(requestMsg: RequestMsg) {
                // The closure captures the values from this update, so later updates take effect
                // only through a new listener.
                uploadRequest(requestMsg, rate, maxSize, blackUrls)
            }
        }
        RequestListenerManager.addListener(requestListener!!)
    }

    private fun uploadRequest(
        requestMsg: RequestMsg, finalRate: Double, finalMaxSize: Int,
        blackUrls: Set<String>
    ) {
        try {
            val requestUrl = requestMsg.url.toString()
            val randomValue = Math.random()
            // Math.random() returns a value in [0,1). With a rate of 0.01, about 1 request in 100
            // passes; with a rate of 0, almost none pass.
            if (randomValue > finalRate) {
                Logger.debug(logTag, "概率未命中 url=$requestUrl")
                return
            }
            // Blacklist entries are compared as host, optional port and path, without the scheme
            // or query.
            if (blackUrls.contains(toHostPath(requestUrl))) {
                Logger.debug(logTag, "在黑名单中$requestUrl")
                return
            }

            val bizParamsBytes = requestMsg.body.toByteArray()
            // maxSize is in KB, so the default of 1024 allows bodies up to 1,048,576 bytes.
            if (bizParamsBytes.size > 1024 * finalMaxSize) {
                Logger.debug(logTag, "超过最大体积限制$requestUrl")
                return
            }
            Logger.debug(logTag, "开始上报$requestUrl")
            val hashMap = HashMap<String, Any?>()
            hashMap["url"] = requestUrl
            val headers = toHeaderMap(requestMsg.headers)
            val headerJson = JSONObject(headers).toString()
            hashMap["headers"] = headerJson
            hashMap["body"] = requestMsg.body
            Omega.trackEvent(eventName, hashMap)
        } catch (e: Exception) {
            Logger.error(logTag, "上报失败", e)
        }
    }

    private fun toHeaderMap(headers: Headers): Map<String, String> {
        val headerMap: MutableMap<String, String> = HashMap()
        for (i in 0 until headers.size) {
            val key = headers.name(i)
            // Names that differ only in case are merged. For example, "Accept: a" followed by
            // "accept: b" gives accept -> "a,b".
            val keyToLowerCase = key.lowercase(Locale.US) // 全部转为小写，覆盖原数据
            headerMap[keyToLowerCase] =
                (if (headerMap.containsKey(keyToLowerCase)) headerMap[keyToLowerCase]
                    .toString() + "," else "") + headers.value(i)
        }
        return headerMap
    }

    private fun toHostPath(url: String): String {
        return try {
            val urlPathTarget = URL(url)
            val builder = StringBuilder()
            builder.append(urlPathTarget.host)
            if (urlPathTarget.port != -1) {
                builder.append(":").append(urlPathTarget.port)
            }
            // urlPathTarget.path 得到的结果，含有/
            builder.append(urlPathTarget.path).toString()
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            ""
        }
    }
}
