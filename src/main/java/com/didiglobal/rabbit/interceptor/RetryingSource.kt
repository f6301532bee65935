/*
 * Reads from the current response body and, on an IOException, asks recoverFunction for a
 * replacement response. It closes the old response and keeps reading from the new body in the same
 * loop. If recovery returns null, the original error is rethrown. deliveredBytes counts bytes
 * already handed out, so a replacement that restarts from the beginning can be skipped forward.
 */
package com.didiglobal.rabbit.interceptor

import okhttp3.Response
import okio.Buffer
import okio.BufferedSource
import okio.Source
import okio.Timeout
import java.io.IOException

/**
 * okio Source 包装，读取失败时通过 recover 换成新的响应继续读取。
 */
internal class RetryingSource(
  initialResponse: Response,
  private val recoverFunction: (Response, IOException) -> Response?
) : Source {
  private var currentResponse = initialResponse
  private var currentSource: BufferedSource = requireNotNull(initialResponse.body).source()
  /**
   * Reset to 0 when the replacement comes from a different host.
   */
  private var deliveredBytes = 0L
  private var closed = false

  override fun timeout(): Timeout = Timeout.NONE

  override fun read(sink: Buffer, byteCount: Long): Long {
    // Throws IllegalStateException once close has run.
    check(!closed) { "closed" }
    while (true) {
      try {
        val read = currentSource.read(sink, byteCount)
        if (read > 0L) {
          deliveredBytes += read
        }
        return read
      } catch (e: IOException) {
        val recovered = try {
          recoverFunction(currentResponse, e)
        } catch (recoverError: Throwable) {
          // Closes the old response before propagating so it is not left open.
          currentResponse.closeQuietly()
          throw recoverError
        }
        if (recovered == null) {
          currentResponse.closeQuietly()
          throw e
        }
        // Must run before currentResponse is reassigned, since it compares the old host with the
        // new one.
        onResponseSwitched(currentResponse, recovered)
        currentResponse.closeQuietly()
        currentResponse = recovered
        currentSource = currentResponse.body?.source()
          ?: throw IllegalArgumentException("retry response body == null")
        // E.g. 1000 bytes delivered, same host, plain 200 without Range: the first 1000 bytes of
        // the new body are skipped.
        skipDeliveredPrefix(recovered)
      }
    }
  }

  override fun close() {
    if (closed) return
    closed = true
    currentResponse.closeQuietly()
  }

  /**
   * host 切换后重置已交付的字节数。
   */
  private fun onResponseSwitched(previous: Response, recovered: Response) {
    val previousHost = previous.request.url.host
    val recoveredHost = recovered.request.url.host
    if (previousHost != recoveredHost) {
      deliveredBytes = 0L
    }
  }

  /**
   * 若恢复请求没有带 Range 且响应不是 206，则跳过已交付的前缀字节，避免读到重复内容。
   */
  private fun skipDeliveredPrefix(response: Response) {
    if (deliveredBytes <= 0L) return
    // A Range header or a 206 means the body is taken to start where reading stopped.
    val hasRange = response.request.header("Range") != null || response.code == 206
    if (hasRange) return
    // request returns false if the body ends before that many bytes are buffered.
    if (!currentSource.request(deliveredBytes)) {
      throw IOException("Failed to skip already delivered prefix bytes=$deliveredBytes on full response recovery")
    }
    currentSource.skip(deliveredBytes)
  }
}
