package com.didi.drn.debugpanel.floatwindow

import android.content.Context
import android.content.SharedPreferences
import com.didi.drn.DRNEngine

/**
 * The debug panel's switches, kept in the engine's preferences so they last across starts.
 */
object DebugPanelManager {
    const val PREFS_NAME = "sp_drn_debug_panel"
    const val KEY_CLEAN_EXTENSIONS_CACHE = "clean_extensions_cache"
    const val KEY_TRACK_ENABLED = "track_enabled"

    private fun preferences(): SharedPreferences? =
        DRNEngine.getAppContext()?.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun shouldCleanExtensionsCache(): Boolean =
        preferences()?.getBoolean(KEY_CLEAN_EXTENSIONS_CACHE, false) ?: false

    /** Tracking is on unless the panel turned it off. */
    @JvmStatic
    fun isTrackEnabled(): Boolean = preferences()?.getBoolean(KEY_TRACK_ENABLED, true) ?: true

    /** Puts every switch back to its default. */
    @JvmStatic
    fun reset() {
        preferences()?.edit()?.clear()?.apply()
    }
}
