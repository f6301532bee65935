/*
 * Keeps two lists of Runnable listeners, one notified by notifyCacheLoaded and one by
 * notifyToggleStateChange. The init block passes Apollo.a and Apollo.b lambdas that call these two
 * notify methods, so that hookup happens on first access to the object. Callers register or
 * unregister Runnables under a lock on the matching list. Each notify call runs its whole list
 * later, on a Dispatchers.Default coroutine.
 */
package com.didiglobal.carrot.util

import com.didichuxing.apollo.sdk.Apollo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object CarrotApolloUtil {

  /**
   * Kept in registration order with duplicates allowed, so remove drops only the first equal
   * entry.
   */
  private val cacheLoadedListeners: MutableList<Runnable> = ArrayList()
  private val toggleStateListeners: MutableList<Runnable> = ArrayList()

  init {
    Apollo.a { notifyCacheLoaded() }
    Apollo.b { notifyToggleStateChange() }
  }

  fun addCacheLoadedListener(runnable: Runnable) {
    synchronized(cacheLoadedListeners) {
      cacheLoadedListeners.add(runnable)
    }
  }

  fun addToggleStateListener(runnable: Runnable) {
    synchronized(toggleStateListeners) {
      toggleStateListeners.add(runnable)
    }
  }

  fun notifyCacheLoaded() {
    // Returns at once. The lock is held while every listener runs, so add and remove calls on this
    // list from other threads wait until the whole pass ends.
    GlobalScope.launch(Dispatchers.Default) {
      synchronized(cacheLoadedListeners) {
        for (cacheLoadedListener in cacheLoadedListeners) {
          cacheLoadedListener.run()
        }
      }
    }
  }

  fun notifyToggleStateChange() {
    GlobalScope.launch(Dispatchers.Default) {
      synchronized(toggleStateListeners) {
        for (toggleStateListener in toggleStateListeners) {
          toggleStateListener.run()
        }
      }
    }
  }

  fun removeCacheLoadedListener(runnable: Runnable) {
    synchronized(cacheLoadedListeners) {
      cacheLoadedListeners.remove(runnable)
    }
  }

  fun removeToggleStateListener(runnable: Runnable) {
    synchronized(toggleStateListeners) {
      toggleStateListeners.remove(runnable)
    }
  }
}
