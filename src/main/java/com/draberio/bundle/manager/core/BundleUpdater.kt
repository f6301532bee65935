package com.draberio.bundle.manager.core

import com.didi.drn.download.pkg.BundleDownloadManager
import com.draberio.bundle.manager.DRNBundleManager
import com.draberio.bundle.manager.core.download.DownloadSource
import com.draberio.bundle.manager.repo.BundleRepo
import com.draberio.bundle.manager.util.LogUtils
import com.draberio.bundle.manager.util.toDownloadModel

/** After a page opened with a local bundle: fetches the server's current version in the background. */
object BundleUpdater {
    /** A locked (pinned) bundle is not updated. */
    suspend fun update(bundleName: String, isLockBundle: Boolean) {
        if (isLockBundle) return
        val latest = BundleRepo().queryBundle(bundleName, "", DownloadSource.BatchUpdate)?.takeIf { it.errno == 0 }?.data ?: return
        if (LocalBundleManager.isBuildLocal(latest.bundleName, latest.bundleVersion, latest.buildVersion)) return
        LogUtils.info("BundleUpdater", "update $bundleName to ${latest.bundleVersion}")
        val result = BundleDownloadManager.download(DRNBundleManager.context, toDownloadModel(latest, DownloadSource.BatchUpdate)).await()
        if (result.code == 0) LocalBundleManager.updateLocalState()
    }
}
