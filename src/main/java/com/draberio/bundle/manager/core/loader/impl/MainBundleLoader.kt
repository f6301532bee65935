package com.draberio.bundle.manager.core.loader.impl

import com.draberio.bundle.manager.DRNBundleManager
import com.draberio.bundle.manager.core.BundleCleaner
import com.draberio.bundle.manager.core.BundleUpdater
import com.draberio.bundle.manager.core.GetBundleStatus
import com.draberio.bundle.manager.core.LocalBundleManager
import com.draberio.bundle.manager.core.loader.AbsBundleLoader
import com.draberio.bundle.manager.core.loader.IBundleLoader
import com.draberio.bundle.manager.core.loader.model.BundleLoadParams
import com.draberio.bundle.manager.core.loader.model.MainBundleParams
import com.draberio.bundle.manager.model.SingleBundle
import com.draberio.bundle.manager.util.invokeCallback

/**
 * Loads a page's bundle with what it depends on. A version on disk (the frozen one, else the one
 * asked for, else the newest build) is used as it is, its missing dependencies fetched, and the
 * bundle updated in the background; with none on disk the server is asked and everything downloaded.
 * A frozen version is asked of the server through its lock and never updated.
 */
internal class MainBundleLoader : AbsBundleLoader(), IBundleLoader {
    override suspend fun load(params: BundleLoadParams) {
        require(params is MainBundleParams) { "Invalid params type for MainBundleParams" }
        val name = params.bundleName
        val frozen = DRNBundleManager.getManager().frozenVersion(name)
        val version = frozen ?: params.bundleVersion
        val local = if (version.isNotEmpty()) LocalBundleManager.readMeta(name, version)
            else LocalBundleManager.updateLocalState().filter { it.name == name }.maxByOrNull { it.buildMeta.buildVersion }
        val missing = local?.let { collectMissingDependencies(it) }
        if (local == null || missing!!.isNotEmpty()) {
            loadTask(name, local?.version ?: version, params.callback, missing, frozen != null, params.traceContext)
            return
        }
        params.callback.get()?.invokeCallback { it.code = GetBundleStatus.Success.code; it.message = name; it.data = local }
        BundleCleaner.cleanOldVersions(SingleBundle().apply { bundleName = name; bundleVersion = local.version })
        BundleUpdater.update(name, frozen != null)
    }
}
