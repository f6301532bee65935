/*
 * Tracks the attempts of one request: nextAttempt hands out a counter starting at 1, and
 * buildAttemptRequest turns an attempt index into a copy of the original request. That copy is
 * tagged with this session and a RetryExecutionContext. The host alternates between the primary
 * host and one configured backup in blocks of switchPerHost attempts. When the chosen host differs
 * from the host recorded in resumeState, the resume metadata is wiped and the temp file is
 * truncated. Remaining time comes from the optional RetryBudget, where Long.MAX_VALUE means no
 * limit.
 */
package com.didiglobal.rabbit.interceptor

import com.didiglobal.rabbit.bridge.RetryPolicySnapshot
import okhttp3.Request
import java.io.File
import java.io.RandomAccessFile

/**
 * request 级状态机，表达“第几次尝试”这件事本身。
 */
class RetrySession internal constructor(
  val originalRequest: Request,
  val snapshot: RetryPolicySnapshot,
  val resumeDirective: ResumeDirective?,
  private val retryBudget: RetryBudget?
) {
  @Volatile
  private var attemptCount: Int = 0
  val resumeState = ResumeSessionState()
  private val primaryHost: String = originalRequest.url.host
  /**
   * Set only when the mapped backup is non-blank and differs from the primary host; while it is
   * null, hostForAttempt returns the primary host for every attempt.
   */
  private val backupHost: String? = snapshot.hostBackupPolicy?.backupHosts?.get(primaryHost)?.takeIf { it.isNotBlank() && it != primaryHost }
  /**
   * Uses "resume:" plus the resume id when that id is non-blank, and otherwise the hex identity
   * hash of this session.
   */
  val logId: String = resumeDirective?.resumeId?.takeIf { it.isNotBlank() }?.let { "resume:$it" }
    ?: Integer.toHexString(System.identityHashCode(this))

  /**
   * 在已知最终 host 后，再构造真正给 OkHttp 执行的 request。
   */
  fun buildAttemptRequest(attemptIndex: Int): Request {
    val attemptHost = hostForAttempt(attemptIndex)
    // Computed only for attempts after the first, and used only to log a host switch.
    val previousHost = if (attemptIndex > 1) hostForAttempt(attemptIndex - 1) else null
    // Runs before the context is built, so after a host switch resumeState.host is null and
    // resumeEligible comes out false.
    resetIfHostChanged(attemptHost)
    val hostSwitched = attemptHost != primaryHost
    val executionContext = RetryExecutionContext(
      attemptIndex = attemptIndex,
      hostAttemptIndex = cycleAttemptIndex(attemptIndex),
      currentHost = attemptHost,
      usingBackupHost = hostSwitched,
      resumeEligible = attemptIndex > 1 && snapshot.resumeEnabled && resumeDirective != null && resumeState.host == attemptHost,
      attemptBudgetMs = remainingBudgetInt()
    )

    val builder = originalRequest.newBuilder()
      .tag(RetrySession::class.java, this)
      .tag(RetryExecutionContext::class.java, executionContext)

    if (previousHost != null && previousHost != attemptHost) {
      val policy = snapshot.hostBackupPolicy
      logRetryMessage(
        originalRequest,
        "switch host for attempt #$attemptIndex from $previousHost to $attemptHost switchPerHost=${policy?.switchPerHost ?: 0}",
        this
      )
    }

    // Clearing the Host header lets OkHttp derive it from the rewritten URL instead of sending the
    // old host.
    if (attemptHost != originalRequest.url.host) {
      builder.url(originalRequest.url.newBuilder().host(attemptHost).build())
      builder.removeHeader("Host")
    }

    val request = builder.build()
    return request
  }

  fun resetResumeState() {
    resumeState.eTag = null
    resumeState.lastModified = null
    resumeState.acceptRanges = false
    resumeState.host = null
  }

  /**
   * Truncates the file to zero length instead of deleting it; a missing path or missing file is a
   * no-op, and errors are logged, not thrown.
   */
  fun clearTempFile(fromHost: String, toHost: String) {
    val tempPath = resumeDirective?.tempPath ?: return
    try {
      val file = File(tempPath)
      if (!file.exists()) return
      RandomAccessFile(file, "rw").use { raf ->
        raf.setLength(0L)
      }
      logRetryMessage(
        originalRequest,
        "clear temp file because host switched from $fromHost to $toHost tempPath=$tempPath",
        this
      )
    } catch (e: Throwable) {
      logRetryMessage(
        originalRequest,
        "failed to clear temp file because host switched from $fromHost to $toHost tempPath=$tempPath error=${e.javaClass.simpleName}: ${e.message}",
        this
      )
    }
  }

  /**
   * Returns 0 when there is no path, the file is missing, or any error occurs.
   */
  fun tempFileLength(): Long {
    val tempPath = resumeDirective?.tempPath ?: return 0L
    return try {
      val file = File(tempPath)
      if (file.exists()) file.length() else 0L
    } catch (_: Throwable) {
      0L
    }
  }

  fun hasResumeState(): Boolean {
    // Resume state counts only when there is a non-blank ETag or Last-Modified; acceptRanges and
    // host are ignored here.
    return !resumeState.eTag.isNullOrBlank() || !resumeState.lastModified.isNullOrBlank()
  }

  /**
   * Gives the attempt's position inside its host block, e.g. with switchPerHost=2 attempts 1,2,3,4
   * map to 1,2,1,2; without a policy the index is unchanged.
   */
  fun cycleAttemptIndex(attemptIndex: Int): Int {
    val policy = snapshot.hostBackupPolicy
    val switchPerHost = policy?.switchPerHost ?: 0
    return if (switchPerHost > 0) {
      ((attemptIndex - 1) % switchPerHost) + 1
    } else {
      attemptIndex
    }
  }

  fun hostForAttempt(attemptIndex: Int): String {
    val switchPerHost = snapshot.hostBackupPolicy?.switchPerHost ?: 0
    val backup = backupHost
    if (switchPerHost <= 0 || backup.isNullOrBlank()) {
      return primaryHost
    }
    // With switchPerHost=2, attempts 1-2 give cycle 0 (primary), 3-4 give cycle 1 (backup), and
    // 5-6 go back to the primary.
    val cycle = (attemptIndex - 1) / switchPerHost
    return if (cycle % 2 == 0) primaryHost else backup
  }

  /**
   * The volatile counter is only written under this object's lock.
   */
  @Synchronized
  /**
   * 原子递增 attempt 轮次。
   */
  fun nextAttempt(): Int {
    attemptCount += 1
    return attemptCount
  }

  fun remainingBudget(): Long = retryBudget?.remainingMillis() ?: Long.MAX_VALUE

  @Synchronized fun resetIfHostChanged(host: String) {
    val currentHost = resumeState.host
    // Nothing to reset until recordResumeHost has stored a host.
    if (currentHost == null) return
    if (currentHost != host) {
      logRetryMessage(originalRequest, "reset resume state because host switched from $currentHost to $host", this)
      clearTempFile(currentHost, host)
      resetResumeState()
    }
  }

  fun remainingBudgetInt(): Int? {
    val value = remainingBudget()
    // Null covers both an unlimited budget and one already used up; large values are clamped to
    // Int.MAX_VALUE.
    if (value == Long.MAX_VALUE || value <= 0L) return null
    return value.coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
  }

  fun recordResumeHost(host: String) {
    resumeState.host = host
  }
}
