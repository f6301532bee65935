/*
 * Gives retries a time budget as remaining milliseconds, never below zero. One variant counts down
 * from a start nanoTime plus a duration, one counts to an absolute deadline, and MinOf combines
 * two budgets so the tighter one wins.
 */
package com.didiglobal.rabbit.interceptor

import java.util.concurrent.TimeUnit

/**
 * 重试的总预算来源，返回剩余的毫秒数，最小为 0。
 */
internal sealed interface RetryBudget {
    fun remainingMillis(): Long

    data class WithStartAndDuration(
        private val startNanoTime: Long,
        val timeoutNanos: Long,
    ) : RetryBudget {
        override fun remainingMillis(): Long {
            val elapsed = System.nanoTime() - startNanoTime
            // Example: timeoutNanos 5_000_000_000 with 2_000_000_000 elapsed gives 3000, and an
            // overrun is clamped to 0.
            return TimeUnit.NANOSECONDS.toMillis(timeoutNanos - elapsed).coerceAtLeast(0L)
        }
    }

    data class WithDeadline(val deadlineNanoTime: Long) : RetryBudget {
        override fun remainingMillis(): Long {
            return TimeUnit.NANOSECONDS.toMillis(deadlineNanoTime - System.nanoTime()).coerceAtLeast(0L)
        }
    }

    data class MinOf(
        val first: RetryBudget,
        val second: RetryBudget,
    ) : RetryBudget {
        override fun remainingMillis(): Long {
            return minOf(first.remainingMillis(), second.remainingMillis())
        }
    }
}
