package com.didiglobal.rabbit.bridge

import okhttp3.HttpUrl

/**
 * Whether a request to the url goes through the push channel instead of HTTP.
 */
interface TransHook {
    fun a(httpUrl: HttpUrl): Boolean
}
