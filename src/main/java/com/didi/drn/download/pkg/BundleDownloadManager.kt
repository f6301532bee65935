/*
 * Starts bundle and sub-package downloads and finds what is already on disk. download picks the
 * chain type from the model. run then either hands back a finished failure when no context can be
 * found, or starts an async job on the shared scope that goes through NewQueueDownloader or
 * TaskExecutor, depending on the queue switch. LocalBundles reads
 * <filesDir>/<ROOT_DIR>/<name>/<version>, DownloadRecorder keeps finish times, and BackupUrlStore
 * reads backup hosts from the remote switch.
 */
package com.didi.drn.download.pkg

import android.content.Context
import com.didi.drn.DRNEngine
import com.didi.drn.download.pkg.model.BundleDownloadResult
import com.didi.drn.download.pkg.model.DownloadModel
import com.didi.drn.download.pkg.model.MetaModel
import com.didi.drn.download.pkg.taskqueue.DownloadType
import com.didi.drn.download.pkg.taskqueue.NewQueueDownloader
import com.didi.drn.download.pkg.taskqueue.TaskExecutor
import com.didi.drn.download.pkg.utils.LogUtils
import com.didi.drn.download.pkg.utils.exceptionHandler
import com.didi.drn.download.pkg.utils.isNewDownloadTaskQueueEnabled
import com.draberio.bundle.manager.DRNBundleManager
import com.google.gson.Gson
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

/**
 * Downloads bundles: each download runs the chain of its type (directly, or through the priority
 * queues when that switch is on) and ends with the bundle under `<root>/<name>/<version>`.
 */
object BundleDownloadManager {

    /**
     * SupervisorJob keeps one failed download from cancelling the others on this scope. A failure
     * inside async is held in the returned Deferred and comes out on await.
     */
    val downloadScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO + exceptionHandler)

    /**
     * The bundle manager's context is used first; the engine's app context is used only when it
     * has none.
     */
    fun getContext(): Context? = DRNBundleManager.getContext() ?: DRNEngine.getAppContext()

    /**
     * Null when neither the argument nor getContext() gives a context, and getRootPath then
     * returns an empty path.
     */
    fun getBundleRootDir(context: Context?): File? =
        (context ?: getContext())?.let { File(it.filesDir, DRNBundleManager.ROOT_DIR) }

    fun getRootPath(context: Context?): String = getBundleRootDir(context)?.path.orEmpty()

    fun getBundleBaseDir(context: Context?): File? = getBundleRootDir(context)

    fun getSubPackageRootDir(context: Context?): String = getRootPath(context)

    fun download(context: Context?, model: DownloadModel): Deferred<BundleDownloadResult> =
        if (model.isSubPackage) downloadSubPackageAsync(downloadScope, model, context)
        else downloadBundleAsync(downloadScope, model, context)

    fun downloadAsync(context: Context?, model: DownloadModel): Deferred<BundleDownloadResult> = download(context, model)

    fun startDownload(context: Context?, model: DownloadModel): Deferred<BundleDownloadResult> = download(context, model)

    fun downloadBundleAsync(scope: CoroutineScope, model: DownloadModel, context: Context? = null) =
        run(scope, context ?: getContext(), model, DownloadType.NORMAL)

    fun downloadSubPackageAsync(scope: CoroutineScope, model: DownloadModel, context: Context? = null) =
        run(scope, context ?: getContext(), model, DownloadType.SUB_PACKAGE)

    /**
     * With no context the chain never runs: the caller gets an already completed Deferred carrying
     * MissParams (code -1), with the task name in the message.
     */
    private fun run(scope: CoroutineScope, context: Context?, model: DownloadModel, type: DownloadType): Deferred<BundleDownloadResult> {
        if (context == null) {
            return CompletableDeferred(BundleDownloadResult().apply {
                code = BundleDownloadState.MissParams.code
                errorTitle = BundleDownloadState.MissParams.errorTitle
                message = "no context to download ${model.bundleAllName}"
            })
        }
        return scope.async {
            LogUtils.d("BundleDownloadManager", "download ${model.bundleAllName} type=$type")
            // The switch is read for each download, so changing it affects only downloads started
            // afterwards.
            if (isNewDownloadTaskQueueEnabled()) NewQueueDownloader.downloadWithQueue(context, model, type)
            else TaskExecutor.run(context, model, type)
        }
    }

    private val recorder = DownloadRecorder()
    private val backupUrlStore = BackupUrlStore()

    fun getDownloadRecorder(): DownloadRecorder = recorder

    fun getBackupUrlStore(): BackupUrlStore = backupUrlStore

    /** What is already on disk. */
    val paramProvider = LocalBundles()

    class LocalBundles {
        private fun dir(bundleName: String, bundleVersion: String): File? =
            getBundleRootDir(null)?.let { File(it, "$bundleName/$bundleVersion") }

        fun hasBundle(bundleName: String, bundleVersion: String): Boolean = dir(bundleName, bundleVersion)?.isDirectory == true

        /** The version is on disk and its meta.json names this build. */
        fun hasBundleBuild(bundleName: String, bundleVersion: String, buildVersion: Long): Boolean {
            val meta = dir(bundleName, bundleVersion)?.let { File(it, "meta.json") } ?: return false
            if (!meta.isFile) return false
            // A missing file, unreadable text or JSON that Gson cannot parse all give false. For
            // example, meta {"buildMeta":{"buildVersion":42}} matches only buildVersion 42, and a
            // meta without buildMeta never matches.
            val model = runCatching { Gson().fromJson(meta.readText(), MetaModel::class.java) }.getOrNull()
            return model?.buildMeta?.buildVersion == buildVersion
        }

        fun deleteBundle(bundleName: String, bundleVersion: String) {
            dir(bundleName, bundleVersion)?.deleteRecursively()
        }
    }

    /** When each bundle version last finished downloading. */
    class DownloadRecorder {
        private val finished = ConcurrentHashMap<String, Long>()

        fun recordFinished(bundleName: String, bundleVersion: String) {
            // The key has the name@version form that DownloadModel.bundleAllName uses for whole
            // bundles; a later finish of the same version overwrites the time.
            finished["$bundleName@$bundleVersion"] = System.currentTimeMillis()
        }

    }

    /** Backup CDN hosts per host, from the remote switch `drn_bundle_backup_cdn` (param = the host, value = hosts joined by ','). */
    class BackupUrlStore {
        /**
         * Example: a switch value "h1, ,h2 " gives [h1, h2]; an empty or all-blank value gives
         * null rather than an empty list.
         */
        fun getBackupUrls(host: String): List<String>? =
            DRNEngine.getSwitchConfig().getString("drn_bundle_backup_cdn", host, "")
                .split(',').map { it.trim() }.filter { it.isNotEmpty() }.takeIf { it.isNotEmpty() }
    }
}
