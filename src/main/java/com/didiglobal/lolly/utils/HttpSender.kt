/*
 * Resolves a set of host names by posting them, space-separated, as a form field to the configured
 * DNS server through OkHttp and hands the filtered records to dnsCallback. Every outcome ends in a
 * dnsCallback call, with an empty list when nothing usable came back. Transport failures and
 * non-2xx codes also go to the optional onError. HttpDnsManager.config must be set before calling,
 * since each access uses !!. When a cronet server URL is configured, the same body is also sent
 * through the cronet client, and that reply is only logged.
 */
package com.didiglobal.lolly.utils

import android.text.TextUtils
import com.didiglobal.lolly.HttpDnsManager
import com.didiglobal.lolly.data.DnsRecord
import com.didiglobal.lolly.data.DnsResponse
import com.didiglobal.lolly.updateDnsCache
import kotlin.jvm.JvmStatic
import okhttp3.CacheControl
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 描述：仅关注与 网络服务器的交互
 */
object HttpSender {
    private const val TAG = "HttpSender"

    /**
     * Set to true as soon as a 2xx response arrives, before the body is parsed, so a later parse
     * failure still leaves it true.
     */
    val responseReceived = AtomicBoolean(false)

    @JvmStatic
    fun requestAddresses(
        list: Set<String>,
        dnsCallback: (List<DnsRecord>) -> Unit,
        onError: ((Int, String) -> Unit)? = null,
        isNetAvailable: () -> Boolean = { NetUtils.isConnected() },
    ) {
        // An empty set finishes immediately with an empty result and sends no request.
        if (list.isEmpty()) {
            dnsCallback(ArrayList())
            return
        }
        val sb = StringBuilder()
        // Gives "<serverUrl>?v=1.0.0&ipv6=1". The hosts travel in the POST body, not the query.
        sb.append(HttpDnsManager.config!!.serverUrl).append("?v=1.0.0")
            .append("&ipv6=1")
        val addressBuilder = StringBuilder()
        // Space-joins the hosts, so {"a.com", "b.com"} becomes "a.com b.com". The counter only
        // marks whether the current host is the first one.
        var i = 0
        for (domian in list) {
            if (0 != i++) {
                addressBuilder.append(" ")
            }
            addressBuilder.append(domian)
        }
        val requestBody = FormBody.Builder()
            .add("hosts", addressBuilder.toString())
            .build()
        val request = Request.Builder()
            .url(sb.toString())
            .post(requestBody)
            .cacheControl(CacheControl.FORCE_NETWORK)
            .build()
        val call = HttpDnsManager.config!!.okHttpClient.newCall(request)
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Logger.error(TAG, "onFailure", e)
                // Failures while the device reports no connection are not passed to onError. The
                // code -1 keeps transport errors apart from HTTP status codes.
                if (isNetAvailable()) {
                    onError?.invoke(-1, e.message ?: "")
                }
                dnsCallback(ArrayList())
            }

            override fun onResponse(call: Call, response: Response) {
                val httpCode = response.code
                if (httpCode !in 200..299) {
                    Logger.info(TAG, "onResponse non-2xx httpCode=$httpCode")
                    // Closing the unread body releases the connection before the early return.
                    response.close()
                    onError?.invoke(httpCode, "")
                    dnsCallback(ArrayList())
                    return
                }
                try {
                    responseReceived.set(true)
                    // A null or empty body makes Gson return null, so reading records throws and
                    // the catch below turns that into an empty result.
                    val dnsResponse = GsonUtil.getGson().fromJson(
                        response.body?.string(), DnsResponse::class.java
                    )
                    val dnsRecords: List<DnsRecord>? = dnsResponse.records
                    val resultRecords = dnsRecords?.let { r ->
                        ArrayList<DnsRecord>().apply {
                            for (dnsRecord in r) {
                                // Drops records with an empty host or a non-positive TTL; for
                                // example, a record with ttl 0 is discarded.
                                if (dnsRecord.host.isNotEmpty() &&
                                    dnsRecord.ttl > 0
                                ) {
                                    add(dnsRecord)
                                }
                            }
                        }
                    }
                    // Cache info is applied even when errorCode is non-zero or no record survived
                    // filtering.
                    updateDnsCache {
                        HttpDnsManager.dnsCache.update(dnsResponse.cacheInfo)
                    }
                    // Success needs errorCode 0 and at least one kept record. Anything else falls
                    // through to the empty callback.
                    if (dnsResponse.errorCode == 0 &&
                        resultRecords != null &&
                        resultRecords.isNotEmpty()
                    ) {
                        for (it in resultRecords) {
                            val dnsIps = it.ips
                            // Replaces null or empty ip lists with a fresh empty list, so
                            // receivers never see null ips.
                            if (dnsIps == null || dnsIps.isEmpty()) {
                                it.ips = ArrayList()
                            }
                        }
                        dnsCallback(resultRecords)
                        return
                    }
                } catch (e: Exception) {
                    Logger.error(TAG, "onResponse error", e)
                }
                // Reached after a non-zero errorCode, no usable records, or any exception while
                // parsing.
                dnsCallback(ArrayList())
            }
        })
        // The secondary request reuses the same form body. Its outcome never reaches dnsCallback
        // or onError.
        if (!TextUtils.isEmpty(HttpDnsManager.config!!.cronetServerUrl)) {
            val crenotUrlBuilder = StringBuilder()
            crenotUrlBuilder.append(HttpDnsManager.config!!.cronetServerUrl)
                .append("?v=1.0.0")
                .append("&ipv6=1")
            val request1 = Request.Builder()
                .url(crenotUrlBuilder.toString())
                .post(requestBody)
                .cacheControl(CacheControl.FORCE_NETWORK)
                .build()

            // A null cronetClient means no secondary request is sent.
            var cronetCall: Call? = HttpDnsManager.config!!.cronetClient?.newCall(request1)
            cronetCall?.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    Logger.error("HttpSenderCRONET", "onFailure", e)
                }

                override fun onResponse(call: Call, response: Response) {
                    Logger.debug("HttpSenderCRONET", "onResponse:${response.code}")
                    response.close()
                }
            })
        }
    }

}
