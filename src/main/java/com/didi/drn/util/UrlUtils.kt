package com.didi.drn.util

import android.net.Uri
import java.net.URLDecoder

/** Splits a URL at its first '?': (the part before, the query). */
fun parseUrl(url: String): Pair<String, String> {
    val index = url.indexOf('?')
    return if (index < 0) url to "" else url.substring(0, index) to url.substring(index + 1).substringBefore('#')
}

/** The query's parameters as written (not decoded); a later duplicate wins. */
fun parseQueryParams(query: String): Map<String, String> {
    val result = LinkedHashMap<String, String>()
    query.split('&').filter { it.isNotEmpty() }.forEach { pair ->
        val index = pair.indexOf('=')
        if (index < 0) result[pair] = "" else result[pair.substring(0, index)] = pair.substring(index + 1)
    }
    return result
}

fun decodeParam(value: String): String = try {
    URLDecoder.decode(value, "UTF-8")
} catch (e: IllegalArgumentException) {
    value
}

/** A web link that may open a DRN page when its query says drn=1. */
fun isDrnPageUrl(url: String): Boolean {
    val scheme = Uri.parse(url).scheme
    return scheme == "http" || scheme == "https"
}

/** A router link `drn://router/page?drnBundle=…` (or `/page/fragment`). */
fun isDrnBundleUrl(url: String): Boolean {
    val uri = Uri.parse(url)
    return uri.scheme == "drn" && uri.host == Const.ROUTER && uri.path?.startsWith(Const.PAGE_PATH) == true
}

fun String.isAssetPath(): Boolean = startsWith("assets://")
