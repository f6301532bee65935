package com.didiglobal.carrot.util

import android.content.Context

object VersionUtil {
    /** The app's version name, or "" when it cannot be read. */
    fun appVersion(context: Context): String = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    } catch (e: Exception) {
        ""
    }
}
