/*
 * Counts outer retry rounds for one call and builds each round's request copy, tagged with its
 * round index and inner timeout budget, while the round limit and call budget allow.
 */
package com.didiglobal.rabbit.interceptor

import com.didiglobal.rabbit.bridge.OuterRetryPolicy
import okhttp3.Request

internal class OuterRetrySession(
    private val originalRequest: Request,
    internal val outerRetry: OuterRetryPolicy,
    private val callBudget: RetryBudget?
) {
    /**
     * retryCount plus the first attempt; for example, retryCount 2 gives 3 rounds, and a negative
     * count still gives 1.
     */
    val maxRounds = outerRetry.retryCount.coerceAtLeast(0) + 1

    internal var roundsStarted: Int = 0
        get() = synchronized(this) { field }
        private set

    fun hasRoundsLeft(): Boolean = synchronized(this) {
        roundsStarted < maxRounds && hasBudgetLeft()
    }

    fun hasBudgetLeft(): Boolean = callBudget == null || callBudget.remainingMillis() > 0L

    /**
     * The check and the increment share one lock, so concurrent callers never get the same round
     * index.
     */
    fun nextRequest(): Request? = synchronized(this) {
        if (roundsStarted >= maxRounds || !hasBudgetLeft()) {
            return null
        }
        // Round indexes are 1-based; a zero inner budget also marks the round as having Rabbit's
        // inner retry turned off.
        val outerRoundIndex = roundsStarted + 1
        roundsStarted++
        val innerBudget = outerRetry.innerTimeoutMs.coerceAtLeast(0L)
        return originalRequest.newBuilder()
            .tag(
                OuterRetryExecutionContext::class.java,
                OuterRetryExecutionContext(
                    outerRoundIndex = outerRoundIndex,
                    maxOuterRounds = maxRounds,
                    innerTimeoutBudgetMs = innerBudget,
                    disableRabbitInnerRetry = innerBudget == 0L
                )
            )
            .build()
    }

    internal val remainingCallBudgetMs: Long
        get() = callBudget?.remainingMillis() ?: Long.MAX_VALUE
}
