/*
 * Caches React hosts for reuse in three maps: a shared reuse pool keyed by BundleKey, a single-use
 * preload pool, and a dev map keyed by bundle name, plus a weak registry for lookup by context.
 * putReactHost sends preload keys to the preload map and reusable keys to the reuse pool, evicting
 * through removeEldestReactHost when the reuse count is at its cap. fetchReactHost looks for a
 * pool match first and falls back to fetchPreloadReactHost, which hands out and removes a preload
 * entry and schedules a replacement when the main thread is idle. The three maps are guarded by
 * lock, while the weak registry is guarded by the instance monitor.
 */
package com.didi.drn.instancepool

import com.didi.drn.DRNEngine
import com.didi.drn.core.DRNInstanceManager
import com.didi.drn.datamodel.BundleKey
import com.didi.drn.trace.DRNTraceImpl
import com.didi.drn.util.Logger
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.runtime.DRNReactHostDelegate
import java.lang.ref.WeakReference

/**
 * 描述: ReactHostPool 是一个池化缓存实现，它有以下方法：
 * 1. 缓存 ReactHost，以及状态改变工作（预加载/重置等）
 * 2. 提供是否能缓存
 * 3. 提供获取这个key的ReactHost
 * 4. 移除对应的key的ReactHost
 */
class ReactHostPool {

    private val tag = "ReactHostPool"

    /**
     * Hits from fetchReactHost stay in this map, so one host can be returned to several callers;
     * 32 is only an initial capacity, and the cap on reuse entries comes from
     * DRNEngine.maxReuseEngineCount.
     */
    private val pool: HashMap<BundleKey, DRNReactHostDelegate> = HashMap(32)
    /**
     * Holds single-use hosts: fetchPreloadReactHost removes whatever it returns, and putReactHost
     * refuses new entries once DRNEngine.maxPreloadPoolSize is reached.
     */
    private val preloadPool: HashMap<BundleKey, DRNReactHostDelegate> = HashMap(16)
    /**
     * Keyed by bundle name only, so a second putDevReactHost for the same name replaces the
     * earlier host.
     */
    private val devReactHosts: HashMap<String, DRNReactHostDelegate> = hashMapOf()

    /**
     * Keyed by the value of N(); weak references let hosts be collected, and entries for collected
     * hosts stay in the map with a null referent.
     */
    private val reactHostRefs = HashMap<Long, WeakReference<DRNReactHostDelegate>>(32)

    /**
     * Guards pool, preloadPool and devReactHosts; reactHostRefs uses the instance monitor instead,
     * so registry calls never wait on pool operations.
     */
    private val lock = Any()

    private val trace = DRNTraceImpl()

    /**
     * The first registration for a given N() wins; a later host with the same N() is ignored
     * rather than replacing it.
     */
    fun registerReactHost(reactHost: DRNReactHostDelegate) {
        synchronized(this) {
            if (!reactHostRefs.containsKey(reactHost.N())) {
                reactHostRefs[reactHost.N()] = WeakReference(reactHost)
            }
        }
    }

    /**
     * Searches only preloadPool and compares only bundle name, so versions are ignored and hosts
     * in pool or devReactHosts do not count.
     */
    fun containsReactHost(bundleName: String): Boolean {
        synchronized(lock) {
            Logger.logWithTag(tag, "containsReactHost() called $bundleName")
            for (key in preloadPool.keys) {
                if (key.bundleName == bundleName) {
                    return true
                }
            }
            return false
        }
    }

    /**
     * Reuse of preload hosts is on only when the remote int param is exactly 1; a missing param
     * defaults to 0, which turns it off.
     */
    fun isReuseEngineEnabled() = 1 == trace.getIntParam("switch_drn_reuse_engine", "preload_not_reuse", 0)

    /**
     * 获取dev状态的ReactHost
     * @param bundleName bundleName key
     */
    fun getDevReactHost(bundleName: String): DRNReactHostDelegate? {
        synchronized(lock) {
            Logger.logWithTag(
                tag,
                "fetchDevReactHost reusable dev engine,${devReactHosts},${devReactHosts.size},$bundleName"
            )
            return devReactHosts[bundleName]
        }
    }

    /**
     * 获取预加载的ReactHost
     * @param bundleKey bundleKey key
     */
    fun fetchPreloadReactHost(bundleKey: BundleKey): DRNReactHostDelegate? {
        synchronized(lock) {
            Logger.log("fetch Preload engine ,$preloadPool")
            // 不走预加载引擎复用逻辑
            if (!isReuseEngineEnabled()) {
                return null
            }

            // An exact key match is taken first and, unlike the loose match below, schedules no
            // replacement host.
            if (preloadPool.containsKey(bundleKey)) {
                Logger.logWithTag(tag, "hit biz preload engine key is :${bundleKey}")
                return preloadPool.remove(bundleKey)
            }

            val iterator = preloadPool.entries.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                // && binds tighter than ||, so an entry matches when it equals the key, or when
                // its bizVersion is empty, base versions agree and its commonVersion is equal or
                // empty. Example: a stored key with base 3, empty common and empty biz serves a
                // request for base 3 with common 7.
                if (bundleKey == entry.key
                    || entry.key.bizVersion.isEmpty()
                    && bundleKey.baseVersion == entry.key.baseVersion
                    && (bundleKey.commonVersion == entry.key.commonVersion
                    || entry.key.commonVersion.isEmpty())
                ) {
                    Logger.logWithTag(tag, "hit preload engine key is :${entry.key}")

                    // 主线程空闲时再准备新的引擎
                    val application = DRNEngine.getApplication()

                    if (application != null) {
                        // The handler returns false, so it runs once; it reads entry after the
                        // removal below. Keys starting with PRELOAD_ get a fresh base host for the
                        // same commonVersion, while other keys with a bizVersion are preloaded
                        // again only when R() is true.
                        application.mainLooper.queue.addIdleHandler {
                            if (entry.key.bundleName.startsWith("PRELOAD_")) {
                                Logger.logWithTag(tag, " DRNInstanceManager:-- prepareReactHost ," + pool.size)
                                DRNInstanceManager.prepareReactHost(application, false, entry.key.commonVersion)
                            } else {
                                if (entry.key.bizVersion.isNotEmpty()) {
                                    if (entry.value.R()) {
                                        Logger.logWithTag(tag, "DRNInstanceManager:prepare preloadBiz ," + pool.size)
                                        DRNInstanceManager.preloadBiz(application, entry.key.bundleName)
                                    }
                                }
                            }
                            false
                        }
                    }

                    val value = entry.value
                    // Removing before returning means each preload host goes to one caller only.
                    iterator.remove()
                    return value
                }
            }
            return null
        }
    }


    /**
     * The lock is released before fetchPreloadReactHost takes it again, so a concurrent put can
     * change the maps in between.
     */
    fun fetchReactHost(bundleKey: BundleKey, isUseNewRouter: Boolean): DRNReactHostDelegate? {
        synchronized(lock) {
            Logger.log("fetchReactHost reusable engine ,isUseNewRouter:" + isUseNewRouter + " ,pool:" + this.pool)
            val reactHostInstance = this.findEntry(bundleKey, isUseNewRouter)?.value
            if (reactHostInstance != null) {
                Logger.log("hit reusable engine ," + bundleKey)
                return reactHostInstance
            }
        }
        // 没有缓存，则返回预加载的
        return fetchPreloadReactHost(bundleKey)
    }

    /**
     * Takes no lock; fetchReactHost and putReactHost call it while holding lock. A new_router key
     * always gets the loose match even when isUseNewRouter is false, and the first match in
     * HashMap order is returned.
     */
    fun findEntry(bundleKey: BundleKey, isUseNewRouter: Boolean = isNewRouter(bundleKey)): Map.Entry<BundleKey, DRNReactHostDelegate>? {
        return if (isUseNewRouter || isNewRouter(bundleKey)) {
            pool.entries.find { (key) ->  matchesKey(key, bundleKey, true) }
        } else {
            pool.entries.find { (key) -> key == bundleKey }
        }
    }

    /**
     * Returns the backing map itself, so any access through it happens outside lock.
     */
    fun getDevReactHosts(): HashMap<String, DRNReactHostDelegate> {
        return devReactHosts
    }

    /**
     * Returns the backing map itself, so any access through it happens outside lock.
     */
    fun getPool(): HashMap<BundleKey, DRNReactHostDelegate> {
        return pool
    }

    fun isNewRouter(bundleKey: BundleKey) = bundleKey.keyType == "new_router"

    /**
     * The loose form compares only bundleName, baseVersion and keyType, so name A base 2 biz 5
     * matches name A base 2 biz 9 of the same keyType, whatever their commonVersion.
     */
    fun matchesKey(
        storedKey: BundleKey,
        targetKey: BundleKey,
        ignoreBizVersion: Boolean
    ): Boolean = if (ignoreBizVersion) {
        storedKey.bundleName == targetKey.bundleName
            && storedKey.baseVersion == targetKey.baseVersion
            && storedKey.keyType == targetKey.keyType
    } else {
        storedKey == targetKey
    }

    fun putDevReactHost(bundleName: String, reactHost: DRNReactHostDelegate) {
        synchronized(lock) {
            Logger.logWithTag(tag, "putDevReactHost bundleName:$bundleName")
            devReactHosts[bundleName] = reactHost
        }
    }

    /**
     * Keys that are neither preload nor reusable are only logged, and the engine is not stored.
     */
    fun putReactHost(bundleKey: BundleKey, engine: DRNReactHostDelegate) {
        var removedInstance: DRNReactHostDelegate? = null
        synchronized(lock) {
            Logger.log("pool put engine ,$bundleKey")
            // 预加载池子单独维护
            if (bundleKey.isPreload()) {
                // A full preload pool drops the new engine; it is not released here.
                if (preloadPool.size >= DRNEngine.maxPreloadPoolSize) {
                    Logger.log("The preload pool is full ")
                    return
                }
                preloadPool[bundleKey] = engine
                Logger.log("put preload engine to Preload Pool result ,$preloadPool")
            } else if (bundleKey.isReusable()) {

                // 尝试找到一个可以复用的引擎缓存
                val entry = findEntry(bundleKey)
                val existingKey = entry?.key

                // 缓存池如果已经是满状态
                if (bundleKey.keyType == "reuse"
                    && existingKey == null
                    && countReuseEngines() >= DRNEngine.maxReuseEngineCount) {
                    removedInstance = removeEldestReactHost()
                    if (removedInstance == null) {
                        Logger.log("The cache pool is full, but the oldest instance cannot be removed," + bundleKey)
                        return
                    }
                }
                // When a matching key exists, the cached engine stays and the new one is not
                // stored.
                if (existingKey == null) {
                    pool[bundleKey] = engine
                    if (bundleKey.keyType == "reuse") {
                        Logger.log("reuse engine count is :${countReuseEngines()}")
                    }
                    Logger.log("put engine result ,$pool")
                } else {
                    Logger.log(
                        "put engine result ,pool is already contains matched key," +
                            "existingKey:$existingKey," +
                            "key is:${bundleKey}, pool: ${pool}"
                    )
                }
            }
        }
        // 被移除的引擎在锁外释放
        removedInstance?.V()
    }

    /**
     * Matches by identity and removes only the first name mapped to this host; exceptions are
     * printed and swallowed.
     */
    fun removeDevReactHost(reactHost: DRNReactHostDelegate) {
        synchronized(lock) {
            Logger.logWithTag(tag, "removeDevReactHost() called with reactHost: $reactHost")
            try {
                val bundleName = devReactHosts.entries.find {
                    it.value === reactHost
                }?.key
                if (bundleName != null) {
                    devReactHosts.remove(bundleName)
                    Logger.logWithTag(tag, "removeDevReactHost() removed bundleName: $bundleName, remaining: ${devReactHosts.size}")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Takes no lock itself; putReactHost calls it while holding lock. Only keyType reuse entries
     * are candidates, and the removed host is returned so the caller can call V() on it outside
     * the lock.
     */
    fun removeEldestReactHost(): DRNReactHostDelegate? {
        Logger.log("removeEldestReactHost engine ," + pool)
        var minNotInUseTime = Long.MAX_VALUE
        var oldestNotInUseBundleKey: BundleKey? = null
        var oldestPreloadBundleKey: BundleKey? = null
        var oldestInUseBundleKey: BundleKey? = null
        var minInUseTime = Long.MAX_VALUE
        for (entry in pool.entries) {
            if (entry.key.keyType == "reuse") {
                if (entry.value.J() == 4) { // 找到未使用状态的最早引擎
                    // Strict less-than keeps the first entry seen among equal L() values, in
                    // HashMap iteration order.
                    if (entry.value.L() < minNotInUseTime) {
                        minNotInUseTime = entry.value.L()
                        oldestNotInUseBundleKey = entry.key
                    }
                }
                if (entry.value.J() == 2) { // 找到正在使用状态的最早引擎
                    if (entry.value.L() < minInUseTime) {
                        minInUseTime = entry.value.L()
                        oldestInUseBundleKey = entry.key
                    }
                }
                // There is no L() comparison here, so the last qualifying entry in iteration order
                // is kept.
                if (entry.value.J() < 2 // 找到预加载状态且不是最新版本的引擎
                    && entry.key.baseVersion != DRNEngine.baseVersion.get()) {
                    oldestPreloadBundleKey = entry.key
                }
            }

        }
        if (oldestNotInUseBundleKey != null) { // 优先尝试移除未使用状态的引擎
            Logger.log("removeEldestReactHost CONST_NOT_IN_USE_STATE ," + oldestNotInUseBundleKey)
            return removeFromPool(oldestNotInUseBundleKey)
        }
        if (oldestPreloadBundleKey != null) { // 实在不行再尝试移除预加载状态的引擎
            Logger.log("removeEldestReactHost CONST_PRELOAD_STATE ," + oldestPreloadBundleKey)
            return removeFromPool(oldestPreloadBundleKey)
        }
        if (oldestInUseBundleKey != null) { // 实在不行再尝试移除使用状态的引擎
            val reactHostInstance = pool[oldestInUseBundleKey]
            // A host in the use state is removed only when Z() returns true; otherwise nothing is
            // evicted and null is returned.
            if (reactHostInstance != null && reactHostInstance.Z()) {
                Logger.log("removeEldestReactHost CONST_USING_STATE ," + oldestInUseBundleKey)
                return removeFromPool(oldestInUseBundleKey)
            }
        }

        return null
    }

    /**
     * Matches by identity like removeDevReactHost; a host not in preloadPool leaves the map
     * unchanged.
     */
    fun removePreloadReactHost(reactHost: DRNReactHostDelegate) {
        synchronized(lock) {
            Logger.logWithTag(tag, "removePreloadReactHost() called with reactHost: $reactHost")
            try {
                val key = preloadPool.entries.find { it.value === reactHost }?.key
                if (key != null) {
                    preloadPool.remove(key)
                    Logger.logWithTag(tag, "removePreloadReactHost() called with suc: $preloadPool")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * A new_router key removes every loosely matching entry, so several versions can go at once;
     * other keys remove only the exact entry. Removed hosts are not released here.
     */
    fun removeReactHost(bundleKey: BundleKey) {
        synchronized(lock) {
            Logger.logWithTag(tag, "removeReactHost() called " + bundleKey)
            if (isNewRouter(bundleKey)) {
                val iterator = pool.entries.iterator()
                while (iterator.hasNext()) {
                    val entry = iterator.next()
                    if (matchesKey(entry.key, bundleKey, true)) {
                        iterator.remove()
                    }
                }
            } else {
                pool.remove(bundleKey)
            }
        }
    }

    /**
     * Prints only the reuse pool; preload and dev hosts are left out.
     */
    override fun toString(): String {
        return "ReactHostPool(pool=$pool)"
    }

    internal fun removeFromPool(bundleKey: BundleKey): DRNReactHostDelegate? {
        return this.pool.remove(bundleKey)
    }

    /**
     * Only entries with keyType reuse count toward DRNEngine.maxReuseEngineCount; entries of other
     * key types in pool are not counted.
     */
    fun countReuseEngines() = this.pool.count { (key) -> key.keyType == "reuse" }

    /**
     * Scans the weak registry and returns the first live host whose a() is the same object as the
     * given context; collected hosts are skipped because get() yields null.
     */
    fun findReactHostByContext(reactApplicationContext: ReactApplicationContext): DRNReactHostDelegate? {
        synchronized(this) {
            reactHostRefs.entries.forEach { (_, weakRef) ->
                if (weakRef.get()?.a() === reactApplicationContext) {
                    return weakRef.get()
                }
            }
            return null
        }
    }

}
