/*
 * Callback interface that receives retry-policy debug messages as plain strings.
 */
package com.didiglobal.rabbit.interceptor

interface RetryPolicyDebugSink {
    fun log(message: String)
}
