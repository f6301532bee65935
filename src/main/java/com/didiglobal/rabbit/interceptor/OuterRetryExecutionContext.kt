/*
 * Immutable per-round data that the outer retry session attaches as a request tag and the
 * interceptor reads back for logging.
 */
package com.didiglobal.rabbit.interceptor

internal data class OuterRetryExecutionContext(
    val outerRoundIndex: Int,
    val maxOuterRounds: Int,
    val innerTimeoutBudgetMs: Long,
    val disableRabbitInnerRetry: Boolean
) {
    fun getOuterRoundNumber() = outerRoundIndex
    fun getMaxRounds() = maxOuterRounds
    fun getInnerBudgetMs() = innerTimeoutBudgetMs
    fun isDisableRabbitInnerRetry() = disableRabbitInnerRetry
}
