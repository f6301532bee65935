package com.didiglobal.rabbit.cronet.interceptor

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

/**
 * Hands requests assigned to Cronet to that engine. No Cronet engine is in this build
 * ([com.didiglobal.carrot.CronetRuntime] reports none), so every request goes on through OkHttp.
 */
class AssignedCronetInterceptor(
    private val callTimeoutMs: Long,
    private val client: OkHttpClient,
    private val cronetInterceptors: ArrayList<Interceptor>,
    private val forceCronet: Boolean,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
