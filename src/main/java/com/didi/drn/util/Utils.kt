package com.didi.drn.util

import android.net.Uri

/** Small helpers the engine shares. */
object Utils {
    /** The decoded query parameter, or "" when the URL has none by that name. */
    @JvmStatic
    fun getQueryParameter(url: String, key: String): String =
        runCatching { Uri.parse(url).getQueryParameter(key) }.getOrNull().orEmpty()
}

/** A page's navigation name as the tracking reads it. */
data class NavName(val value: Any)

/** A navigation name taken from a query arrives encoded once more; this undoes that. */
fun encodeNavName(navName: String): String = decodeParam(navName)

fun wrapNavName(navName: String): NavName = NavName(navName)
