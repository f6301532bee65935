/*
 * An access-ordered LinkedHashMap that drops its least recently used entry whenever an insert
 * pushes size past maxSize.
 */
package com.didi.drn.util

open class FixedSizeCacheMap<K, V>(private val maxSize: Int) : LinkedHashMap<K, V>(maxSize + 1, 1.0f, true) {
  public override fun removeEldestEntry(eldest: MutableMap.MutableEntry<K, V>?): Boolean {
    return size > maxSize
  }
}
