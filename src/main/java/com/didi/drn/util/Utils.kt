package com.didi.drn.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.net.Uri
import android.view.View
import com.didi.drn.trace.assembler.DRNTraceEventAssembler
import com.draberio.bundle.manager.DRNBundleManager
import java.util.Locale

/** Small helpers the engine shares. */
object Utils {
    /** The decoded query parameter, or "" when the URL has none by that name. */
    @JvmStatic
    fun getQueryParameter(url: String, key: String): String =
        runCatching { Uri.parse(url).getQueryParameter(key) }.getOrNull().orEmpty()

    @JvmStatic
    fun isEmpty(value: String?): Boolean = value.isNullOrEmpty()

    /** A bundle file of the base bundle (drn-base, or drn_base for a packaged one). */
    @JvmStatic
    fun isBaseBundle(path: String): Boolean =
        path.contains("/${DRNBundleManager.BASE_BUNDLE}/") || path.contains("/drn_base/")

    /** A bundle file of the common bundle (the base's third-party dependency). */
    @JvmStatic
    fun isCommonBundle(path: String): Boolean = path.contains("/${DRNBundleManager.COMMON_BUNDLE}/")

    /** The business bundle a file belongs to: the folder above its version, else the page's bundle. */
    @JvmStatic
    fun getBizBundleName(path: String, bundleName: String): String {
        val marker = "/${DRNBundleManager.ROOT_DIR}/"
        val at = path.indexOf(marker)
        return if (at < 0) bundleName else path.substring(at + marker.length).substringBefore('/').ifEmpty { bundleName }
    }

    /** Drops the trace's pending stage timings. */
    @JvmStatic
    fun clearTraceCache(traceId: String) {
        if (traceId.isNotEmpty()) DRNTraceEventAssembler.clearPendingStarts(traceId)
    }

    /** A reload starts the page's stages again, so the old load's pending timings go. */
    @JvmStatic
    fun markTraceReload(traceId: String) = clearTraceCache(traceId)

    /** [context] showing resources in [language] (e.g. zh-CN). */
    @JvmStatic
    fun wrapLocaleContext(context: Context, language: String): Context? = runCatching {
        val config = android.content.res.Configuration(context.resources.configuration)
        config.setLocale(Locale.forLanguageTag(language))
        context.createConfigurationContext(config)
    }.getOrNull()

    /** The activity a view is shown in, if any. */
    @JvmStatic
    fun findActivity(view: View): Activity? {
        var context: Context? = view.context
        while (context is ContextWrapper) {
            if (context is Activity) return context
            context = context.baseContext
        }
        return null
    }
}

/** A page's navigation name as the tracking reads it. */
data class NavName(val value: Any)

/** A navigation name taken from a query arrives encoded once more; this undoes that. */
fun encodeNavName(navName: String): String = decodeParam(navName)

fun wrapNavName(navName: String): NavName = NavName(navName)
