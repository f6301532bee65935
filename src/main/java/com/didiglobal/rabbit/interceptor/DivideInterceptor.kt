package com.didiglobal.rabbit.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Marks where the app's interceptors end; Rabbit's per-attempt interceptors go right before it.
 */
class DivideInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
