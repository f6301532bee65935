/*
 * Downloads bundles held in DownloadStagingManager.stagingBundles once the app is in the
 * foreground and the network type is Type.NORMAL. startMonitoring adds a process lifecycle
 * observer and hands WeakNet a WeakNetChangeListener whose callback runs onNetworkChanged, which
 * checks both conditions before starting downloadStagedBundles. That method downloads entries one
 * after another on the IO dispatcher. Afterwards it removes from staging the entries that
 * succeeded or were already present, and failed entries stay for a later trigger.
 */
package com.didi.drn.download.pkg.download.trigger

import androidx.lifecycle.ProcessLifecycleOwner
import com.didi.drn.download.pkg.BundleDownloadManager
import com.didi.drn.download.pkg.BundleDownloadState
import com.didi.drn.download.pkg.utils.LogUtils
import com.didi.drn.download.pkg.utils.exceptionHandler
import com.didiglobal.teemo.Type
import com.didiglobal.teemo.WeakNet
import com.didiglobal.teemo.WeakNetChangeListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DownloadTransferTrigger {

    private val tag = "DownloadTransferTrigger"

    /**
     * 注册网络监听
     */
    private fun registerWeakNetListener() {
        WeakNet.g.d(object : WeakNetChangeListener {
            override fun a(type: Type) {
                LogUtils.d(tag, "onWeakNetChange: $type")
                onNetworkChanged()
            }
        })
    }

    private fun downloadStagedBundles() {
        // An empty staging set returns here without launching a coroutine.
        if (DownloadStagingManager.stagingBundles.isEmpty()) {
            LogUtils.d(tag, "没有需要下载的中转站bundle")
            return
        }
        LogUtils.d(tag, "开始下载中转站的bundle")
        GlobalScope.launch(context = Dispatchers.IO + exceptionHandler) {
            // Task ids are collected and removed only after the loop, so the staging collection is
            // not changed while it is being iterated.
            val downloadedSet = mutableSetOf<String>()
            DownloadStagingManager.stagingBundles.forEach { (taskId, model) ->
                // 见到有存在则不继续重复下载了
                if (BundleDownloadManager.paramProvider.hasBundle(model.bundleName, model.bundleVersion)) {
                    LogUtils.d(tag, "本地已存在该bundle，taskId = $taskId")
                    downloadedSet.add(taskId)
                    return@forEach
                }

                // Each await suspends until that bundle finishes, so staged bundles download
                // strictly one at a time. Sub-packages and full bundles use different
                // BundleDownloadManager calls, both within its downloadScope.
                val result = if (model.isSubPackage) {
                    BundleDownloadManager.run {
                        downloadSubPackageAsync(downloadScope, model)
                    }.await()
                } else {
                    BundleDownloadManager.run {
                        downloadBundleAsync(downloadScope, model)
                    }.await()
                }

                // Any code other than Success leaves the task in staging, so the next qualifying
                // network change tries it again.
                if (result.code == BundleDownloadState.Success.code) {
                    LogUtils.d(tag, "下载中转站bundle成功，taskId = $taskId")
                    downloadedSet.add(taskId)
                } else {
                    LogUtils.d(tag, "下载中转站bundle失败，taskId = $taskId, result = $result")
                }
            }
            downloadedSet.forEach {
                DownloadStagingManager.removeStagingBundle(it)
            }
        }
    }

    fun startMonitoring() {
        // 注册应用生命周期监听
        ProcessLifecycleOwner.get().lifecycle.addObserver(BundleDownloadLifecycleObserver())
        registerWeakNetListener()
    }

    fun onNetworkChanged() {
        val weakNetType = WeakNet.g.o().b()
        LogUtils.d(tag, "当前网络环境: $weakNetType")
        // Both checks must pass. For example, a foreground app on a non-NORMAL type only logs and
        // downloads nothing.
        if (AppState.isInForeground() && weakNetType == Type.NORMAL) {
            downloadStagedBundles()
        } else {
            LogUtils.d(tag, "当前网络环境,暂存包不满足下载条件")
        }
    }
}
