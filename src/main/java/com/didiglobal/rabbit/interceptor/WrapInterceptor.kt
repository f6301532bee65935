package com.didiglobal.rabbit.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * An interceptor standing in the chain for [wrapped].
 */
open class WrapInterceptor(val wrapped: Interceptor) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = wrapped.intercept(chain)
}
