/*
 * Closes a response and discards any exception thrown while closing.
 */
@file:JvmName("RetryInterceptorSupportKt")

package com.didiglobal.rabbit.interceptor

import okhttp3.Response

internal fun Response.closeQuietly() {
    try {
        close()
    } catch (_: Throwable) {
    }
}
