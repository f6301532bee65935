/*
 * Attaches the call's RequestContext to the request as a tag, so every later interceptor and retry
 * on this call reads the same context.
 */
package com.didiglobal.rabbit.interceptor

import com.didiglobal.rabbit.stat.RequestContext
import okhttp3.Interceptor
import okhttp3.Response

/**
 * First in Rabbit's chain: tags the request with the call's [RequestContext].
 */
class FirstInterceptor(private val cronetHookEnabled: Boolean) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val context = RequestContext.contextOrNew(chain)
        // Retagging a request that already carries a tag is harmless, because contextOrNew
        // returned that same tagged context.
        val request = chain.request().newBuilder().tag(RequestContext::class.java, context).build()
        return chain.proceed(request)
    }

    override fun toString(): String = "FirstInterceptor(cronetHookEnabled=$cronetHookEnabled)"
}
