/*
 * Wraps an OkHttp call in outer retry rounds driven by a per-URL policy snapshot from the Rabbit
 * config. When outer retry is enabled and the request is replayable, an OuterRetrySession hands
 * out a tagged copy of the request for each round until rounds or the call's timeout budget run
 * out. After each failed round, backoffBeforeRetry decides whether to continue or rethrow. Sleep
 * and jitter are injectable so tests can run without real delays.
 */
package com.didiglobal.rabbit.interceptor

import com.didiglobal.rabbit.Rabbit
import com.didiglobal.rabbit.bridge.OuterRetryPolicy
import com.didiglobal.rabbit.util.Logger
import java.io.IOException
import kotlin.random.Random
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class OuterRetryPolicyInterceptor @JvmOverloads constructor(
    private val sleepMs: (Long) -> Unit = { delayMs -> Thread.sleep(delayMs) },
    private val randomDelaySeconds: (Int) -> Long = { maxSeconds ->
        if (maxSeconds <= 0) {
            0L
        } else {
            Random.nextLong(maxSeconds.toLong() + 1L)
        }
    }
) : Interceptor {

    private val logTag = "OuterRetryPolicyInterceptor"

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val policy = Rabbit.config().retryPolicyManager().snapshotFor(request.url)
        val outRetry = policy.outerRetry
        // Any disabled flag or a missing outer config sends the request through once, untouched.
        if (!policy.isEnabled || !policy.isOuterRetryEnabled || outRetry == null) {
            return chain.proceed(request)
        }
        // Requests that are not replayable are sent once without outer rounds.
        if (!RetryInterceptorSupport.isReplayable(request)) {
            Logger.e(logTag, "skip outer retry for non-replayable request: ${request.url}")
            sendDebugMessage(request, "skip outer retry because request is not replayable")
            return chain.proceed(request)
        }

        var lastThrowable: Exception? = null
        val session = OuterRetrySession(
            originalRequest = request,
            outerRetry = outRetry,
            callBudget = createRetryBudget(chain)
        )
        while (true) {
            // A null next request means rounds or budget are exhausted; the last failure is
            // rethrown, or an IOException if the budget was gone before any round started.
            val currentRequest = session.nextRequest()
                ?: throw lastThrowable ?: IOException("outer retry failed before first round")
            // The session tags every request it builds, so this context is expected to be present.
            val roundExecution = currentRequest.tag(OuterRetryExecutionContext::class.java)
                ?: throw IllegalArgumentException("Required value was null.")
            logRetryMessage(currentRequest,
                message = "outer round #${roundExecution.outerRoundIndex}/${roundExecution.maxOuterRounds} " +
                    "innerTimeoutBudgetMs=${roundExecution.innerTimeoutBudgetMs} " +
                    "disableRabbitInnerRetry=${roundExecution.disableRabbitInnerRetry} " +
                    "remainingCallBudgetMs=${session.remainingCallBudgetMs}"
            )
            try {
                return chain.proceed(currentRequest)
            } catch (e: Exception) {
                lastThrowable = e
                logRetryMessage(currentRequest,
                    message = "outer round #${roundExecution.outerRoundIndex} failed " +
                        "error=${e.javaClass.simpleName}: ${e.message} " +
                        "callCanceledAtFailure=${chain.call().isCanceled()} " +
                        "remainingCallBudgetMs=${session.remainingCallBudgetMs}"
                )
                // Checked before backoff so that no sleep happens when no round would follow.
                if (!session.hasRoundsLeft()) {
                    throw e
                }
                if (!backoffBeforeRetry(currentRequest, session, e)) {
                    throw e
                }
            }
        }
    }

    private fun backoffBeforeRetry(
        request: Request,
        session: OuterRetrySession,
        failure: Exception
    ): Boolean {
        val outerRetry = session.outerRetry
        // A nonzero inner timeout means the next round starts immediately, with no backoff.
        val innerTimeoutMs = outerRetry.innerTimeoutMs.coerceAtLeast(0L)
        if (innerTimeoutMs != 0L) {
            return true
        }

        val delayMs = computeDelayMs(outerRetry)
        if (delayMs <= 0L) {
            return true
        }

        // Without a call budget remainingCallBudgetMs is Long.MAX_VALUE, so this only stops
        // retries under a real timeout; for example, 1500 ms left against a 2000 ms delay rethrows
        // the failure.
        if (session.remainingCallBudgetMs <= delayMs) {
            logRetryMessage(request,
                message = "outer retry backoff skipped because remainingCallBudgetMs=${session.remainingCallBudgetMs} " +
                    "<= delayMs=$delayMs error=${failure.javaClass.simpleName}: ${failure.message}"
            )
            return false
        }

        logRetryMessage(request,
            message = "outer retry backoff sleep delayMs=$delayMs " +
                "outWaitBaseSeconds=${outerRetry.outWaitBaseSeconds} " +
                "outWaitRandomSeconds=${outerRetry.outWaitRandomSeconds} " +
                "remainingCallBudgetMs=${session.remainingCallBudgetMs} " +
                "error=${failure.javaClass.simpleName}: ${failure.message}"
        )
        return try {
            sleepMs(delayMs)
            true
        } catch (_: InterruptedException) {
            Thread.currentThread().interrupt()
            logRetryMessage(request,
                message = "outer retry backoff interrupted"
            )
            false
        }
    }

    private fun computeDelayMs(
        outerRetry: OuterRetryPolicy
    ): Long {
        // Example: base 2 s and random 3 s give 2000 ms plus 0, 1000, 2000 or 3000 ms; negative
        // settings count as 0.
        val fixedDelay = outerRetry.outWaitBaseSeconds.coerceAtLeast(0) * 1_000L
        val randomDelay = randomDelaySeconds(outerRetry.outWaitRandomSeconds.coerceAtLeast(0)) * 1_000L
        return fixedDelay + randomDelay
    }

    private fun createRetryBudget(chain: Interceptor.Chain): RetryBudget? {
        return try {
            // An absolute deadline wins; otherwise the call timeout is measured from now; no
            // timeout means an unlimited budget.
            val timeout = chain.call().timeout()
            when {
                timeout.hasDeadline() -> RetryBudget.WithDeadline(timeout.deadlineNanoTime())
                timeout.timeoutNanos() > 0L -> RetryBudget.WithStartAndDuration(System.nanoTime(), timeout.timeoutNanos())
                else -> null
            }
        } catch (e: Throwable) {
            null
        }
    }
}
