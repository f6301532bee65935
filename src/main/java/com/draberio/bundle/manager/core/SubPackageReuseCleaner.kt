/*
 * Deletes sub-package directories on disk that no compatible local bundle version still
 * references. cleanAllBundlesOnce collects the distinct bundle names from LocalBundleManager and
 * calls cleanBundle for each. An atomic flag lets only the first call in the process do this work.
 * cleanBundle builds a set of allowed "subName/packageHash" keys from bundle metadata, then walks
 * subPackages/subName/hashDir and removes every hash directory that has no matching key. Both
 * methods log exceptions and swallow them.
 */
package com.draberio.bundle.manager.core

import com.didi.drn.download.pkg.BundleDownloadManager
import com.draberio.bundle.manager.DRNBundleManager
import com.draberio.bundle.manager.util.InterfaceVersionUtils
import com.draberio.bundle.manager.util.LogUtils
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 进程内幂等的分包引用清理器
 *
 * 目标：按 bundle 维度，只保留在用的所有分包(subPackages)及其 packageHash，
 *       将 subPackages 目录下不在用的分包删除。
 *
 * 并发安全：通过进程级原子标记，确保每个进程只执行一次全量清理。
 */
object SubPackageReuseCleaner {

    const val TAG = "SubPackageReuseCleaner"
    const val SUB_PACKAGES_DIR = "subPackages"

    // 保证每个进程只执行一次全量清理
    @JvmField
    val executedOnce = AtomicBoolean(false)

    /**
     * 清理指定 bundle 的不再引用的分包。
     */
    fun cleanBundle(bundleName: String) {
        try {

            // Only compatible versions count as in use. If no compatible version remains, the
            // method returns before deleting anything, so that bundle keeps all its sub-packages.
            val versions = LocalBundleManager.getAllBundles().filter { it.name == bundleName && InterfaceVersionUtils.isVersionCompatible(it) }
            if (versions.isEmpty()) return

            // 收集所有在用 subPackages 的 packageHash
            val allowedSubPackages = HashSet<String>() // key: subName/packageHash
            versions.forEach { meta ->
                meta.subPackages.forEach { sp ->
                    val pkgHash = sp.packageHash
                    if (!pkgHash.isNullOrEmpty()) {
                        // Keys mirror the two directory levels. For example, sub-package "home"
                        // with hash "ab12" keeps subPackages/home/ab12. Entries with a null or
                        // empty hash add no key, so their directories get removed.
                        allowedSubPackages.add("${sp.name}/$pkgHash")
                    }
                }
            }

            LogUtils.debug(TAG, "clean $bundleName, 在用分包数=${allowedSubPackages.size}")

            val baseDir = BundleDownloadManager.getBundleBaseDir(DRNBundleManager.getContext())
            val subPkgsDir = File("$baseDir/$bundleName/$SUB_PACKAGES_DIR")
            if (!subPkgsDir.exists() || !subPkgsDir.isDirectory) return

            // 遍历 subPackages/subName/packageHash
            subPkgsDir.listFiles()?.forEach { subNameDir ->
                if (!subNameDir.isDirectory) return@forEach
                subNameDir.listFiles()?.forEach { hashDir ->
                    if (!hashDir.isDirectory) return@forEach
                    val key = "${subNameDir.name}/${hashDir.name}"
                    // Older hashes of a sub-package that is still in use are removed too, because
                    // only the exact name/hash pair is kept.
                    if (!allowedSubPackages.contains(key)) {
                        LogUtils.debug(TAG, "清理未引用分包: $bundleName/$SUB_PACKAGES_DIR/$key")
                        hashDir.deleteRecursively()
                    }
                }
                // 尝试删除空目录
                if (subNameDir.listFiles()?.isEmpty() == true) {
                    // This removes the subName directory only when it is now empty. If listFiles
                    // returns null, the directory is left in place.
                    subNameDir.delete()
                }
            }
        } catch (e: Exception) {
            LogUtils.error(TAG, "clean 异常: $bundleName, e=${e.message}")
        }
    }

    /**
     * 进程内仅执行一次：遍历所有 bundle 并清理未引用的分包。
     */
    fun cleanAllBundlesOnce() {
        // compareAndSet sets the flag before any work starts. Concurrent and later calls return at
        // once, even when the first run threw.
        if (!executedOnce.compareAndSet(false, true)) {
            LogUtils.debug(TAG, "cleanAllBundlesOnce: already executed in this process, skip")
            return
        }
        try {
            // 获取所有 bundle 名称
            val bundleNames = LocalBundleManager.getAllBundles().map { it.name }.toSet()
            LogUtils.debug(TAG, "cleanAllBundlesOnce: bundleCount=${bundleNames.size}")
            // Names were deduplicated with toSet, so a bundle with several versions is cleaned
            // only once.
            bundleNames.forEach { name -> cleanBundle(name) }
        } catch (e: Exception) {
            LogUtils.error(TAG, "cleanAllBundlesOnce 异常: e=${e.message}")
        }
    }
}
