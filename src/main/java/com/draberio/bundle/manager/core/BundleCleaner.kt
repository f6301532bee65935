/*
 * Deletes bundle version folders on disk, then rescans the disk so LocalBundleManager's cached
 * list drops them; cleanOldVersions also runs the sub-package reuse cleaner afterwards.
 */
package com.draberio.bundle.manager.core

import com.draberio.bundle.manager.DRNBundleManager
import com.draberio.bundle.manager.model.SingleBundle
import com.draberio.bundle.manager.util.LogUtils

/** Removes bundle versions no longer used. */
object BundleCleaner {
    /** Keeps the version just served (and a frozen one); older versions of the bundle go. */
    fun cleanOldVersions(response: SingleBundle) {
        val name = response.bundleName
        val frozen = DRNBundleManager.getManager().frozenVersion(name)
        // An empty version gives the bundle's own folder, so this lists its version folders; e.g.
        // served 1.2.0, frozen 1.0.0, folders 1.0.0, 1.1.0, 1.2.0 leaves only 1.1.0 to go, unless
        // an open page uses it.
        LocalBundleManager.bundleDir(name, "")?.listFiles()
            ?.filter { it.isDirectory && it.name != response.bundleVersion && it.name != frozen && it.name != SubPackageReuseCleaner.SUB_PACKAGES_DIR &&
                !BundleReferenceManager.isReferenced(name, it.name) }
            ?.forEach {
                LogUtils.debug("BundleCleaner", "remove old version $name@${it.name}")
                it.deleteRecursively()
            }
        LocalBundleManager.updateLocalState()
        SubPackageReuseCleaner.cleanBundle(name)
    }

    fun removeBundleVersion(name: String, version: String) {
        LocalBundleManager.bundleDir(name, version)?.deleteRecursively()
        LocalBundleManager.updateLocalState()
    }
}
