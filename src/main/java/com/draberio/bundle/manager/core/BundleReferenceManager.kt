/*
 * Counts are kept per name@version key, and an entry exists only while its count is at least one,
 * so isReferenced is just a key check.
 */
package com.draberio.bundle.manager.core

import java.util.concurrent.ConcurrentHashMap

/** How many open pages run each bundle version (name@version). */
object BundleReferenceManager {
    private val counts = ConcurrentHashMap<String, Int>()

    fun addBundleReference(name: String, version: String) {
        counts.merge("$name@$version", 1, Int::plus)
    }

    fun reduceBundleReference(name: String, version: String) {
        // At a count of 1 the entry is removed; a key that is absent is left alone.
        counts.computeIfPresent("$name@$version") { _, n -> if (n > 1) n - 1 else null }
    }

    fun isReferenced(name: String, version: String): Boolean = counts.containsKey("$name@$version")
}
