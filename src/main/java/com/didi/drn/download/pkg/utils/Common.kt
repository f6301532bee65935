/*
 * Holds shared helpers for the download code. Extensions on URL strings extract the origin, host,
 * path or file name, or swap the host. A coroutine exception handler prints and logs uncaught
 * errors. executeWithRetry retries with doubling delays and wraps the result in OperationResult.
 * There is also a process-wide request id counter, plus chaining helpers that run a callback only
 * for a Success or only for a Failure.
 */
package com.didi.drn.download.pkg.utils

import com.didi.drn.download.pkg.model.BundleDownloadResult
import com.didi.drn.download.pkg.model.OperationResult
import java.net.MalformedURLException
import java.net.URL
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.delay

@Throws(MalformedURLException::class)
internal fun String.getOrigin(): String =
    URL(this).let { "${it.protocol}://${it.host}" }

@Throws(MalformedURLException::class)
internal fun String.getOriginWithPort(): String =
    URL(this).let { "${it.protocol}://${it.host}:${if (it.port == -1) it.defaultPort else it.port}" }

// --- Common ---
val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
    // coroutine 内部抛出的异常
    throwable.printStackTrace()
    LogUtils.error("--> throwable = $throwable")
}

// --- Retry ---

suspend fun <T> executeWithRetry(
    maxRetries: Int = 3,
    delayMillis: Long = 1000,
    action: suspend () -> T
): OperationResult<T> {
    var retries = 0
    var currentDelay = delayMillis

    var lastException : Exception? = null
    // maxRetries counts retries, not attempts. The defaults mean up to 4 calls with waits of 1000,
    // 2000 and 4000 ms between them, and no wait after the last failure.
    while (retries <= maxRetries) {
        try {
            val result = action() // 执行任务
            return OperationResult.Success(result) // 任务成功
        } catch (e: Exception) {
            lastException = e
            LogUtils.error("executeWithRetry: $retries failed: ${e.message}")
            if (retries < maxRetries) {
                delay(currentDelay) // 等待后重试
                currentDelay *= 2 // 每次重试后翻倍等待时间
            }
            retries++
        }
    }
    // lastException is set whenever the loop ran at least once; a negative maxRetries skips the
    // loop and passes null.
    return OperationResult.Failure(lastException) // 重试失败
}

val requestCounter = AtomicInteger(0)
/**
 * incrementAndGet keeps ids unique across threads, starting at 1.
 */
internal fun nextRequestId(): Int = requestCounter.incrementAndGet()

@Throws(MalformedURLException::class)
internal fun String.getFileName(): String {
    val url = URL(this)
    val path = url.path // 使用path是为了去除url后面带的参数
    // Takes the text after the last slash of the path, so ".../pkg/a.zip?v=2" gives "a.zip".
    return path.substring(path.lastIndexOf('/') + 1)
}

internal fun String.getHost2(): String {
    val url = URL(this)
    return url.host
}

@Throws(MalformedURLException::class)
internal fun String.getPath2(): String {
    val url = URL(this)
    return url.path // 使用path是为了去除url后面带的参数
}

internal fun String.replaceHost(domain: String): String {
    val regex = Regex("^(https?://)[^/?#]+") // 匹配协议部分和主机名
    return this.replace(regex, "$1$domain")
}

/**
 * The receiver is the final callback: result fills a fresh BundleDownloadResult, and that same
 * object is then passed to the receiver.
 */
fun((BundleDownloadResult) -> Unit).notifyResult(result: (BundleDownloadResult) -> Unit) {
    val resultObject = BundleDownloadResult()
    result.invoke(resultObject)
    this.invoke(resultObject)
}

/**
 * onSuccess and onFailure both return the receiver unchanged, so they can be chained as
 * r.onSuccess { }.onFailure { }.
 */
inline fun <T: Any> OperationResult<T>.onSuccess(action: (T) -> Unit): OperationResult<T> {
    if (this is OperationResult.Success) {
        action.invoke(data)
    }
    return this
}

inline fun <T : Any> OperationResult<T>.onFailure(action: (Throwable) -> Unit) : OperationResult<T> {
    if (this is OperationResult.Failure) {
        action.invoke(error)
    }
    return this
}
