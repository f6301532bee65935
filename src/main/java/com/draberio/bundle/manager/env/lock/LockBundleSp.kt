package com.draberio.bundle.manager.env.lock

import com.draberio.bundle.manager.DRNBundleManager

/** A bundle is locked while a version of it is frozen on the debug panel. */
object LockBundleSp {
    fun isLocked(bundleName: String): Boolean = DRNBundleManager.getManager().frozenVersion(bundleName) != null
}
