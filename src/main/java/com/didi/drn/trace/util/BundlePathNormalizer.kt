package com.didi.drn.trace.util

import com.didi.drn.util.Logger

/**
 * bundleSourceURL → bundlePath 归一化工具。
 */
internal object BundlePathNormalizer {

    private const val LOG_TAG = "BundlePathNormalizer"

    private const val MAX_PATH_LENGTH = 256

    private const val ELLIPSIS_PREFIX = "…/"

    private val SANDBOX_PREFIXES = listOf(
        "/data/user/",
        "/data/data/",
        "/storage/emulated/0/Android/data/",
        "/storage/emulated/0/Android/obb/",
        "/sdcard/Android/data/",
        "/sdcard/Android/obb/"
    )

    private val SCHEME_PREFIXES = listOf("assets://", "file://")

    fun normalizeSafely(rawSourceURL: String?): String? {
        if (rawSourceURL.isNullOrEmpty()) return null
        return try {
            normalizeRawPath(rawSourceURL)
        } catch (e: Throwable) {
            Logger.warn(LOG_TAG, "normalize failed raw=$rawSourceURL reason=${e.message}")
            null
        }
    }

    private fun normalizeRawPath(rawSourceURL: String): String? {
        var path = rawSourceURL.trim()

        val qIdx = path.indexOf('?')
        if (qIdx >= 0) path = path.substring(0, qIdx)
        val fIdx = path.indexOf('#')
        if (fIdx >= 0) path = path.substring(0, fIdx)

        for (scheme in SCHEME_PREFIXES) {
            if (path.startsWith(scheme)) {
                path = path.substring(scheme.length)
                break
            }
        }

        if (path.startsWith("http://") || path.startsWith("https://")) {
            val schemeEnd = path.indexOf("://") + 3
            val domainEnd = path.indexOf('/', schemeEnd)
            path = if (domainEnd >= 0) path.substring(domainEnd + 1) else ""
        }

        for (prefix in SANDBOX_PREFIXES) {
            if (path.startsWith(prefix)) {
                path = stripSandboxPrefix(path, prefix)
                break
            }
        }

        path = path.replace(Regex("/{2,}"), "/")

        // Trailing slashes are trimmed only when a leading one is also present.
        if (path.startsWith("/")) path = path.trim('/')

        if (path.isEmpty()) return null

        return truncateLongPath(path)
    }

    /**
     * Without a /files/ segment, only the first directory after the prefix is dropped.
     */
    private fun stripSandboxPrefix(path: String, prefix: String): String {
        val remainder = path.substring(prefix.length)
        val filesIdx = remainder.indexOf("/files/")
        if (filesIdx >= 0) return remainder.substring(filesIdx + "/files/".length)

        val firstSlash = remainder.indexOf('/')
        return if (firstSlash >= 0) remainder.substring(firstSlash + 1) else remainder
    }

    /**
     * The result never exceeds 256 chars. Example: a 300-char path gives tailStart 46; a slash at
     * 50 keeps the text from 51, otherwise the cut is made at 46.
     */
    private fun truncateLongPath(path: String): String {
        if (path.length <= MAX_PATH_LENGTH) return path
        val tailStart = path.length - (MAX_PATH_LENGTH - ELLIPSIS_PREFIX.length)
        val firstSlash = path.indexOf('/', tailStart)
        val truncateFrom = if (firstSlash in tailStart until path.length - 1) {
            firstSlash + 1
        } else {
            tailStart
        }
        return ELLIPSIS_PREFIX + path.substring(truncateFrom)
    }
}
