package com.didiglobal.rabbit.interceptor

import com.didiglobal.rabbit.Rabbit
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends each request to the host that Rabbit's host decider gives for its host.
 */
class HostRewriteOkInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val host = Rabbit.getHostDecider()?.get(request.url.host) ?: return chain.proceed(request)
        return chain.proceed(request.newBuilder().url(request.url.newBuilder().host(host).build()).build())
    }
}
