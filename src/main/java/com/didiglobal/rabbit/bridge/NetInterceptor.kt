package com.didiglobal.rabbit.bridge

import okhttp3.Interceptor

/**
 * An SPI interceptor that runs as a network interceptor.
 */
interface NetInterceptor : Interceptor
