/*
 * Exposes a response body that reads through a RetryingSource, so an IOException during a read
 * triggers recovery instead of failing the caller. Content length and type are fixed at
 * construction.
 */
package com.didiglobal.rabbit.interceptor

import okhttp3.MediaType
import okhttp3.Response
import okhttp3.ResponseBody
import okio.BufferedSource
import okio.buffer
import java.io.IOException

/**
 * 包装 ResponseBody，使读取中的 IOException 也能触发读流重试。
 */
internal class RetryingResponseBody(
  initialResponse: Response,
  private val mediaType: MediaType?,
  private val declaredContentLength: Long,
  private val recoverFunction: (Response, IOException) -> Response?
) : ResponseBody() {
  /**
   * Built once and returned by every source() call.
   */
  private val bufferedSource = RetryingSource(initialResponse, recoverFunction).buffer()

  override fun contentLength(): Long = declaredContentLength

  override fun contentType(): MediaType? = mediaType

  override fun source(): BufferedSource = bufferedSource
}
