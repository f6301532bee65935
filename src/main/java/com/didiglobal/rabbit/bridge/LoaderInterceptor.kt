package com.didiglobal.rabbit.bridge

import okhttp3.Interceptor

/**
 * The interceptors Rabbit adds to each client it parses.
 */
interface LoaderInterceptor {
    fun getNetInterceptors(): List<Interceptor>

    fun getCommonInterceptors(): List<Interceptor>

    fun getCustomInterceptor(): Interceptor?

    fun getNormalInterceptors(): List<Interceptor>

    fun getExtraInterceptors(): List<Interceptor>
}
