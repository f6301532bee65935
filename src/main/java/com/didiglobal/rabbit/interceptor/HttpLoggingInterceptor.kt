package com.didiglobal.rabbit.interceptor

/**
 * HTTP logging: the levels an [com.didiglobal.rabbit.bridge.HttpLogConfig] chooses from.
 */
class HttpLoggingInterceptor {
    enum class Level {
        NONE,
        BASIC,
        HEADERS,
        BODY,
    }
}
