package com.didiglobal.rabbit.interceptor

import com.didiglobal.rabbit.util.Logger
import okhttp3.Request

const val logTag = "RetryPolicy"
const val defaultTimeoutMs = 3_000L

fun Request.sendDebugMessage(message: String) {
    tag(RetryPolicyDebugSink::class.java)?.log(message)
}

fun Request.logRetryMessage(
    message: String,
    session: RetrySession? = tag(RetrySession::class.java),
) {
    sendDebugMessage(message)
    // Requests without a RetrySession are still logged, under a fixed placeholder id.
    val sessionId = session?.logId ?: "no-session"
    // Reading the path must never make logging throw; it falls back to an empty path.
    val path = runCatching { url.encodedPath }.getOrDefault("")
    Logger.e(
        logTag,
        "sid=$sessionId method=$method host=${url.host} path=$path $message"
    )
}
