package com.didiglobal.carrot.util

import java.io.EOFException
import java.net.MalformedURLException
import java.net.URL

import okhttp3.Headers

import okio.Buffer

object NetUtil {

    /**
     * Returns true if the body in question probably contains human readable text. Uses a small sample
     * of code points to detect unicode control characters commonly used in binary file signatures.
     */
    fun isTextBuffer(buffer: Buffer): Boolean {
        try {
            val prefix = Buffer()
            // Reads at most 64 bytes and 16 code points without consuming the source. An empty
            // buffer counts as text.
            val byteCount = if (buffer.size < 64) buffer.size else 64
            buffer.copyTo(prefix, 0, byteCount)
            for (i in 0..15) {
                if (prefix.exhausted()) {
                    break
                }
                val codePoint = prefix.readUtf8CodePoint()
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false
                }
            }
            return true
        } catch (exception: EOFException) {
            return false // Truncated UTF-8 sequence.
        }
    }

    /**
     * okhttp3.Headers 辅助判定body是否是可读的字符串明文
     */
    fun isEncodedBody(headers: Headers): Boolean {
        val contentEncoding = headers["Content-Encoding"]
        // Only a missing header, "identity" or "gzip" (in any case) gives false; "br" or "deflate"
        // gives true.
        return !(contentEncoding == null
                || contentEncoding.equals("identity", ignoreCase = true)
                || contentEncoding.equals("gzip", ignoreCase = true))
    }

    /**
     * 将http请求转换为https
     */
    fun upgradeToHttps(url: String): String {
        // Replaces only the "http:" prefix, and an uppercase "HTTP:" is
        // left unchanged.
        return if (url.startsWith("http:")) url.replaceFirst("http:", "https:") else url
    }

    /**
     * 将https请求转换为http
     */
    fun downgradeToHttp(url: String): String {
        // The same rule applies here: only the "https:" prefix is replaced.
        return if (url.startsWith("https:")) url.replaceFirst("https:",
                "http:") else url
    }

    /**
     * 获取Url的Host和Path
     */
    fun getHostAndPath(orgUrl: String?): String {
        try {
            val url = URL(orgUrl)
            return StringBuilder().apply {
                append(url.host)
                if (url.port != -1) {
                    append(":")
                    append(url.port)
                }
                append(url.path)
            }.toString()
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            return ""
        }
    }
}
