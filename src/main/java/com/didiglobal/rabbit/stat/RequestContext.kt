/*
 * Keeps one context per OkHttp call. Interceptors get it through contextOrNew, which prefers a
 * RequestContext set as the request's tag and otherwise finds or creates the one mapped to the
 * call. Later code finds it again with from. The map holds calls weakly and the context holds its
 * call only weakly, so neither keeps a finished call alive.
 */
package com.didiglobal.rabbit.stat

import java.lang.ref.WeakReference
import java.util.Collections
import java.util.WeakHashMap
import okhttp3.Call
import okhttp3.Interceptor

/**
 * Per-call state and retry statistics, kept for the call and carried as a request tag.
 */
class RequestContext private constructor(call: Call?) {
    private val callRef = WeakReference(call)

    private val call: Call?
        get() = callRef.get()
    /** Set when the call ran on the Cronet engine. */
    @Volatile
    var flagged = false

    val isCancel: Boolean
        get() = call?.isCanceled() == true

    /** Retry statistics of the call, e.g. "attempts", "usingBackupHost", "bodyRetries". */
    val stats: MutableMap<String, Any> = Collections.synchronizedMap(LinkedHashMap())

    fun recordRetryPolicy(
        policyEnabled: Boolean, ruleMatched: Boolean, retryEnabled: Boolean, allowResume: Boolean,
        ruleIndex: Int, version: Int, hostBackupSwitch: Int, okHttpRetryOnConnectionFailure: Boolean
    ) {
        stats["policy"] = listOf(policyEnabled, ruleMatched, retryEnabled, allowResume, ruleIndex, version,
            hostBackupSwitch, okHttpRetryOnConnectionFailure)
    }

    fun recordAttempt(attemptIndex: Int, usingBackupHost: Boolean) {
        stats["attempts"] = attemptIndex
        stats["usingBackupHost"] = usingBackupHost
    }

    fun recordBodyRetry() {
        // With no count stored yet, the first call stores 1 and the next stores 2.
        stats["bodyRetries"] = ((stats["bodyRetries"] as? Int) ?: 0) + 1
    }

    companion object {
        private val contexts: MutableMap<Call, RequestContext> = Collections.synchronizedMap(WeakHashMap())

        @JvmStatic
        fun from(call: Call): RequestContext? = contexts[call]

        @JvmStatic
        fun contextOrNew(chain: Interceptor.Chain): RequestContext {
            // A context taken from the tag is not put in the map, so from(call) finds it only if
            // it was also mapped.
            chain.request().tag(RequestContext::class.java)?.let { return it }
            val call = chain.call()
            // Locking the map makes the look-up and the insert one step, so two interceptors on
            // the same call get the same context.
            synchronized(contexts) {
                return contexts.getOrPut(call) { RequestContext(call) }
            }
        }
    }
}
