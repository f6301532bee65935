package com.didiglobal.rabbit.bridge

import com.didiglobal.rabbit.interceptor.HttpLoggingInterceptor
import okhttp3.Request

/**
 * How much of each request is logged.
 */
abstract class HttpLogConfig : HttpLogConfig2() {
    abstract fun getLevel(request: Request): HttpLoggingInterceptor.Level
}
