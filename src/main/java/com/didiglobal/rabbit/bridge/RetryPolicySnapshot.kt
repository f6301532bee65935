package com.didiglobal.rabbit.bridge

/**
 * The retry policy in force for one request: the matched rule of the config, or none.
 */
class RetryPolicySnapshot(
    val isEnabled: Boolean = false,
    private val matched: Boolean = false,
    private val index: Int = -1,
    private val ver: Int = 0,
    private val rule: RetryRule? = null,
) {
    val hostBackupPolicy: HostBackupPolicy? get() = rule?.hostBackup
    val resumeEnabled: Boolean get() = rule?.resume == 1
    val outerRetry: OuterRetryPolicy? get() = rule?.outer
    val isOuterRetryEnabled: Boolean get() = outerRetry?.enabled == 1

    fun policyEnabled(): Boolean = isEnabled

    fun ruleMatched(): Boolean = matched

    fun retryEnabled(): Boolean = isEnabled && matched && rule?.retry == 1

    fun allowResume(): Boolean = resumeEnabled

    fun ruleIndex(): Int = index

    fun version(): Int = ver

    fun hostBackupPolicy(): HostBackupPolicy? = hostBackupPolicy

    fun innerRetry(): InnerRetryPolicy? = rule?.inner
}

/**
 * The retry config: rules matched by host, first match wins.
 */
class RetryPolicyConfig(val enabled: Int = 0, val version: Int = 0, val rules: List<RetryRule>? = null)

class RetryRule(
    val hosts: List<String>? = null,
    val retry: Int = 0,
    val resume: Int = 0,
    val inner: InnerRetryPolicy? = null,
    val outer: OuterRetryPolicy? = null,
    val hostBackup: HostBackupPolicy? = null,
)

/**
 * Retries of transport attempts within one call. An errs list is an allow list in mode 0 and a
 * deny list in mode 1.
 */
class InnerRetryPolicy(
    private val enabled: Int = 0,
    private val delaySeconds: Int = 0,
    private val jitterSeconds: Int = 0,
    private val underErrs: List<Int>? = null,
    private val underErrsMode: Int = 0,
    private val okhttpErrs: List<Int>? = null,
    private val okhttpErrsMode: Int = 0,
) {
    fun enabled(): Boolean = enabled == 1
    fun delaySeconds(): Int = delaySeconds
    fun jitterSeconds(): Int = jitterSeconds
    fun underErrs(): List<Int> = underErrs ?: emptyList()
    fun underErrsMode(): Int = underErrsMode
    fun okhttpErrs(): List<Int> = okhttpErrs ?: emptyList()
    fun okhttpErrsMode(): Int = okhttpErrsMode
}

/**
 * Whole-call rounds around the inner retries.
 */
class OuterRetryPolicy(
    val enabled: Int = 0,
    val retryCount: Int = 0,
    val innerTimeoutMs: Long = 0L,
    val outWaitBaseSeconds: Int = 0,
    val outWaitRandomSeconds: Int = 0,
)

/**
 * Alternates between the primary host and its backup every switchPerHost attempts.
 */
class HostBackupPolicy(
    private val hostBackupSwitch: Int = 0,
    val switchPerHost: Int = 0,
    val backupHosts: Map<String, String>? = null,
) {
    fun hostBackupSwitch(): Int = hostBackupSwitch
}
