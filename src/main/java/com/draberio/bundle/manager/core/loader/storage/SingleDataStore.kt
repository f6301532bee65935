/*
 * Kept only in memory and keyed by bundle name: each save replaces the previous answer, and the
 * map starts empty in a new process.
 */
package com.draberio.bundle.manager.core.loader.storage

import com.draberio.bundle.manager.model.SingleBundle
import java.util.concurrent.ConcurrentHashMap

/** The server's last answer for each bundle. */
object SingleDataStore {
    private val latest = ConcurrentHashMap<String, SingleBundle>()

    fun save(bundle: SingleBundle) {
        latest[bundle.bundleName] = bundle
    }

    fun get(bundleName: String): SingleBundle? = latest[bundleName]
}
