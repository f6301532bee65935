/*
 * Describes a failed attempt; the codes default to null and responseStarted defaults to false when
 * they are not reported.
 */
package com.didiglobal.rabbit.interceptor

internal data class RetryFailureSignal(
    val engine: TransportEngine,
    val cronetInternalCode: Int? = null,
    val errorClassCode: Int? = null,
    val responseStarted: Boolean = false,
) {
    fun readEngine() = engine
    fun readCronetInternalCode() = cronetInternalCode
    fun readErrorClassCode() = errorClassCode
    fun readResponseStarted() = responseStarted
}
