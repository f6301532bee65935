package com.didiglobal.rabbit.util

import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.internal.connection.RealCall
import okhttp3.internal.http.RealInterceptorChain

object OkHttpUtil {
    fun isOneShot(body: RequestBody): Boolean = body.isOneShot()

    fun isDuplex(body: RequestBody): Boolean = body.isDuplex()

    /**
     * A chain over [interceptors] for [request], run as a fresh call of [client]: the original
     * [call] has already handed out its response, so it takes no further exchange.
     */
    @Suppress("UNUSED_PARAMETER")
    fun createChain(call: Call, interceptors: List<Interceptor>, request: Request, client: OkHttpClient): Interceptor.Chain {
        val newCall = RealCall(client, request, false)
        newCall.timeout().timeout(client.callTimeoutMillis.toLong(), TimeUnit.MILLISECONDS)
        return RealInterceptorChain(
            newCall, interceptors, 0, null, request,
            client.connectTimeoutMillis, client.readTimeoutMillis, client.writeTimeoutMillis
        )
    }
}
