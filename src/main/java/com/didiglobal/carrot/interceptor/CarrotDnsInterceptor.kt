package com.didiglobal.carrot.interceptor

import com.didiglobal.lolly.HttpDnsManager
import com.didiglobal.rabbit.Rabbit
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Hands the host of each url that Rabbit's DNS matcher accepts to HTTP DNS, so later lookups of it
 * are answered by Lolly.
 */
class CarrotDnsInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val url = chain.request().url
        if (Rabbit.config().dnsUrlMatcher(url)) {
            HttpDnsManager.addHosts(listOf(url.host))
        }
        return chain.proceed(chain.request())
    }
}
