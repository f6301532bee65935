/*
 * Stores dev URL locks as string entries keyed by bundle name in a private SharedPreferences file.
 * Every method first checks isEnabled. When disabled, or when DRNEngine has no context, a method
 * returns false, null, an empty list or nothing. Edits use apply, so they take effect in memory at
 * once and reach disk asynchronously.
 */
package com.didi.drn.debugpanel.devurl

import android.content.Context
import android.content.SharedPreferences

import com.didi.drn.DRNEngine
import com.didichuxing.security.safecollector.WsgSecInfo

object DRNDevUrlLockStore {

    const val PREFS_NAME = "sp_drn_dev_url_lock"
    /**
     * When non-null, this decides isEnabled outright; null falls back to WsgSecInfo.M().
     */
    var enabledOverride: Boolean? = null

    /**
     * Overwrites any earlier URL for the same name, and stores the name untrimmed.
     */
    fun put(name: String, devServerUrl: String): Boolean {
        if (!isEnabled()) return false
        if (name.isEmpty() || devServerUrl.isEmpty()) return false
        val preferences = preferences() ?: return false
        preferences.edit().putString(name, devServerUrl).apply()
        return true
    }

    fun remove(name: String): Boolean {
        if (!isEnabled()) return false
        val preferences = preferences() ?: return false
        preferences.edit().remove(name).apply()
        return true
    }

    fun clearAll() {
        if (!isEnabled()) return
        preferences()?.edit()?.clear()?.apply()
    }

    fun contains(name: String): Boolean {
        if (!isEnabled()) return false
        return preferences()?.contains(name) == true
    }

    fun find(name: String): DRNDevUrlLockRecord? {
        if (!isEnabled()) return null
        val devServerUrl = preferences()?.getString(name, null) ?: return null
        return DRNDevUrlLockRecord(name = name, devServerUrl = devServerUrl)
    }

    fun all(): List<DRNDevUrlLockRecord> {
        if (!isEnabled()) return emptyList()
        val map = preferences()?.all ?: return emptyList()
        // An entry whose value is not a string becomes empty and is filtered out.
        return map.map { entry ->
            DRNDevUrlLockRecord(
                name = entry.key,
                devServerUrl = entry.value as? String ?: ""
            )
        }.filter { it.devServerUrl.isNotEmpty() }
    }

    fun preferences(): SharedPreferences? {
        val ctx = DRNEngine.getContext() ?: return null
        return ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    fun isEnabled(): Boolean {
        return enabledOverride ?: WsgSecInfo.M()
    }
}
