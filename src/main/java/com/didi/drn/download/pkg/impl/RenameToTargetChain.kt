/*
 * Moves a downloaded package directory from the temporary tree into its final location under the
 * root path, then hands the request to the next chain. handle picks source and target paths by
 * mode: a reusable subpackage keyed by package hash, a versioned subpackage, or plain
 * bundleName/bundleVersion. It emits a persist START trace event, then FAIL or END around the
 * move, and returns RenameToTargetFailed when renameSourceTo reports failure. renameSourceTo moves
 * an existing target aside to a .bak sibling so the new directory replaces it completely, and puts
 * the old one back if the move fails.
 */
package com.didi.drn.download.pkg.impl

import com.didi.drn.download.pkg.BundleDownloadState
import com.didi.drn.download.pkg.base.AbsDownloadChain
import com.didi.drn.download.pkg.model.BundleDownloadResult
import com.didi.drn.download.pkg.model.ChainRequest
import com.didi.drn.download.pkg.trace.BundleTrace
import com.didi.drn.download.pkg.trace.BundleTraceEvent
import com.didi.drn.download.pkg.utils.LogUtils
import com.didi.drn.download.pkg.utils.SubPackagePathUtil
import java.io.File
import java.io.IOException

/**
 * 通过 [ChainRequest.rootPath] 和 [ChainRequest.downloadModel] 拼接目标路径
 *
 * 相对路径 = bundleName/bundleVersion
 * 从而将 [ChainRequest.tempFilePath] 临时路径下更名为目标路径
 * eg：
 * - tempFilePath = tempPath/
 * - rootPath = rootPath/
 *
 * rename拼接：
 * - from：tempPath/bundleName/bundleVersion
 * - to：rootPath/bundleName/bundleVersion
 */
class RenameToTargetChain:AbsDownloadChain() {
    override suspend fun handle(chainRequest: ChainRequest): BundleDownloadResult? {
        val bundleName = chainRequest.downloadModel.bundleName
        val bundleVersion = chainRequest.downloadModel.bundleVersion
        val subPackageName = chainRequest.downloadModel.subPackageName
        val isSubPackage = chainRequest.downloadModel.isSubPackage
        val traceCtx = chainRequest.traceContext
        BundleTrace.emit(
            traceCtx,
            BundleTraceEvent(
                markerBaseName = "DRN_BUNDLE_PERSIST",
                action = "START",
                payload = mapOf("persist_type" to "rename")
            )
        )

        val subPackageInfo = chainRequest.downloadModel.subPackage
        // Reuse paths are chosen only when subPackage info is present and flags reuse, since a
        // null subPackage makes this false.
        val subPackageReuse = subPackageInfo?.subPackageReuse == true
        val packageHash = subPackageInfo?.packageHash ?: ""

        // 复用子包按 packageHash 解析目录，普通子包按版本解析；非子包：bundleName/bundleVersion
        val sourceTargetPath = when {
            isSubPackage && subPackageReuse ->
                SubPackagePathUtil.getReusableTempPath(chainRequest.tempFilePath, bundleName, subPackageName, packageHash)
            isSubPackage -> SubPackagePathUtil.getVersionedTempPath(chainRequest.tempFilePath, bundleName, bundleVersion, subPackageName) // 普通子包
            else -> "${chainRequest.tempFilePath}/$bundleName/$bundleVersion"
        }
        // Built with the same branch order as the source path, so each mode moves between matching
        // temp and target layouts.
        val finalTargetPath = when {
            isSubPackage && subPackageReuse ->
                SubPackagePathUtil.getReusableTargetPath(chainRequest.rootPath, bundleName, subPackageName, packageHash)
            isSubPackage -> SubPackagePathUtil.getVersionedTargetPath(chainRequest.rootPath, bundleName, bundleVersion, subPackageName) // 普通子包
            else -> "${chainRequest.rootPath}/$bundleName/$bundleVersion"
        }
        LogUtils.info(
            "RenameToTarget, isSubPackage=$isSubPackage, reuse=$subPackageReuse, " +
            "packageHash=$packageHash, temp=$sourceTargetPath, target=$finalTargetPath"
        )

        val isSuccess = renameSourceTo(sourceTargetPath, finalTargetPath)
        LogUtils.info("RenameToTarget, isSuccess = $isSuccess")

        val bundleAllName = chainRequest.downloadModel.bundleAllName

        // On failure the next chain is not run; renameSourceTo has already tried to put any
        // previous target back.
        if (!isSuccess) {
            LogUtils.error("rename失败，$bundleAllName")
            BundleTrace.emit(
                traceCtx,
                BundleTraceEvent(
                    markerBaseName = "DRN_BUNDLE_PERSIST",
                    action = "FAIL",
                    diagnosticCode = "BUNDLE_DOWNLOAD_" +
                        BundleDownloadState.RenameToTargetFailed.code,
                    payload = mapOf("persist_type" to "rename")
                )
            )
            return getChainResult {
                code = BundleDownloadState.RenameToTargetFailed.code
                errorTitle = BundleDownloadState.RenameToTargetFailed.title
                message = "rename失败, $bundleAllName"
            }
        }
        // END is emitted only after a successful move.
        BundleTrace.emit(
            traceCtx,
            BundleTraceEvent(
                markerBaseName = "DRN_BUNDLE_PERSIST",
                action = "END",
                payload = mapOf("persist_type" to "rename")
            )
        )

        // The fallback also covers a next chain that returns null, not only a missing one.
        val chainResult = nextChain()?.handle(chainRequest) ?: getChainResult {
            code = BundleDownloadState.NewQueueExecuteFailed.code
            errorTitle = BundleDownloadState.NewQueueExecuteFailed.title
            message = "rename success but nextChain is null, $bundleAllName"
        }
        return chainResult
    }

    /**
     * 将源文件夹更名：
     * @param sourcePath from引用地址
     * @param targetPath to引用地址
     */
    fun renameSourceTo(sourcePath: String, targetPath: String): Boolean {
        val from = File(sourcePath)
        val toFile = File(targetPath)
        // File.renameTo does not merge into an existing directory, so an old target is moved
        // aside first. The new download then fully replaces it, and the old one is restored on failure.
        // Only an existing directory is moved. A plain file at the source path counts as failure.
        if (!(from.exists() && from.isDirectory)) return false
        // For target "/root/home/1.2" the backup is "/root/home/1.2.bak".
        val backupFile = File("$targetPath.bak")
        if (toFile.exists()) {
            LogUtils.info("目标路径已存在，先备份 ${toFile.path}")
            // 如果目标路径已存在，先移到备份路径再存
            backupFile.deleteRecursively()
            // If the target cannot be moved aside, nothing has been changed yet and the source
            // stays in the temp tree.
            if (!toFile.renameTo(backupFile)) return false
        }
        // 这里需要确保target的父级文件夹存在
        toFile.parentFile?.let {
            if (!it.exists()) {
                try {
                    val mkdirsResult = it.mkdirs()
                    if (mkdirsResult) {
                        LogUtils.info("创建目标父目录成功：${it.path}")
                    } else {
                        LogUtils.info("创建目标父目录失败：${it.path}")
                    }
                } catch (e : IOException) {
                    LogUtils.error(" 创建目标父目录失败：${e.message}")
                    e.printStackTrace()
                }
             }
        }

        val renamed = from.renameTo(toFile)
        if (backupFile.exists()) {
            // After a successful move the old version is discarded; after a failed one the backup
            // is renamed back to the target path.
            if (renamed) backupFile.deleteRecursively() else backupFile.renameTo(toFile)
        }
        // The result reflects only the main rename; whether restoring the backup succeeded does
        // not change it.
        return renamed
    }
}
