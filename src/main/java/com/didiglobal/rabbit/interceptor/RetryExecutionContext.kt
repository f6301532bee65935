/*
 * Immutable snapshot of one attempt whose read accessors just return the constructor values;
 * attemptBudgetMs stays null unless a per-attempt budget is given.
 */
package com.didiglobal.rabbit.interceptor

/**
 * 当前 attempt 的执行上下文：第几次尝试、当前 host 上第几次尝试、当前 host、是否使用备用 host、是否可续传以及本次预算。
 */
internal data class RetryExecutionContext(
    val attemptIndex: Int,
    val hostAttemptIndex: Int,
    val currentHost: String,
    val usingBackupHost: Boolean,
    val resumeEligible: Boolean,
    val attemptBudgetMs: Int? = null,
) {
    fun readAttemptIndex() = attemptIndex
    fun readHostAttemptIndex() = hostAttemptIndex
    fun readCurrentHost() = currentHost
    fun readUsingBackupHost() = usingBackupHost
    fun readResumeEligible() = resumeEligible
    fun readAttemptBudgetMs() = attemptBudgetMs
}
