package com.didiglobal.rabbit.interceptor

/**
 * 续传会话状态：记录服务端的 validator（ETag / Last-Modified）、Range 能力和 host。
 */
data class ResumeSessionState(
    @Volatile var eTag: String? = null,
    @Volatile var lastModified: String? = null,
    @Volatile var acceptRanges: Boolean = false,
    @Volatile var host: String? = null,
)
