package com.didiglobal.rabbit.interceptor

/**
 * The engine that carried an attempt.
 */
enum class TransportEngine {
    OKHTTP,
    CRONET,
}
