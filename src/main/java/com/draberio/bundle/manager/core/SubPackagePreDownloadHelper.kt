package com.draberio.bundle.manager.core

import com.didi.drn.download.pkg.BundleDownloadManager
import com.didi.drn.download.pkg.BundleDownloadState
import com.didi.drn.download.pkg.model.DownloadModel
import com.didi.drn.download.pkg.model.SubPackage
import com.didi.drn.download.pkg.utils.SubPackagePathUtil
import com.didi.drn.download.pkg.utils.getExceptionHandler
import com.draberio.bundle.manager.DRNBundleManager
import com.draberio.bundle.manager.core.download.DownloadSource
import com.draberio.bundle.manager.core.loader.impl.SubPackageSource
import com.draberio.bundle.manager.model.DRNSubPackageMeta
import com.draberio.bundle.manager.model.DRNSubPackageParam
import com.draberio.bundle.manager.repo.BundleRepo
import com.draberio.bundle.manager.util.InterfaceVersionUtils
import com.draberio.bundle.manager.util.LogUtils
import com.draberio.bundle.manager.util.SubPackageUrlBuilder
import com.draberio.bundle.manager.util.isFileExists
import com.draberio.bundle.manager.util.isSubPackageCombineUrlEnabled
import com.draberio.bundle.manager.util.isSubPackagePreDownloadEnabled
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 分包预下载触发公共工具类
 */
object SubPackagePreDownloadHelper {

    const val LOG_TAG = "SubPkgPreDownload"

    /**
     * 根据下载源构建 DownloadModel
     *
     * @param bundleName Bundle 名称
     * @param bundleVersion Bundle 版本
     * @param buildVersion 构建版本
     * @param subPkg 分包元数据
     * @param subPackageReuse 是否启用分包复用
     * @return 构建好的 DownloadModel，失败时返回 null
     */
    private suspend fun buildDownloadModel(
        bundleName: String,
        bundleVersion: String,
        buildVersion: Long,
        subPkg: DRNSubPackageMeta,
        subPackageReuse: Boolean
    ): DownloadModel? {
        val subPackageRuleUrl = DRNBundleManager.config.subPackageRuleUrl
        // The combine rule is used only when a rule URL is configured and the switch is on.
        // Otherwise each sub-package costs one API request.
        val sourceByCombineRule = subPackageRuleUrl.isNotEmpty() && isSubPackageCombineUrlEnabled()

        return if (sourceByCombineRule) {
            buildDownloadModelByCombine(
                bundleName, bundleVersion, buildVersion, subPkg,
                subPackageRuleUrl, subPackageReuse
            )
        } else {
            buildDownloadModelByApi(
                bundleName, bundleVersion, buildVersion, subPkg, subPackageReuse
            )
        }
    }

    /**
     * 通过拼接规则构建 DownloadModel
     */
    private fun buildDownloadModelByCombine(
        bundleName: String,
        bundleVersion: String,
        buildVersion: Long,
        subPkg: DRNSubPackageMeta,
        subPackageRuleUrl: String,
        subPackageReuse: Boolean
    ): DownloadModel {
        val packageHash = subPkg.packageHash
        val downloadUrl = if (subPackageReuse && !packageHash.isNullOrEmpty()) {
            SubPackageUrlBuilder.buildUrlByHash(
                subPackageRuleUrl, bundleName, subPkg.name, packageHash, "android"
            )
        } else {
            SubPackageUrlBuilder.buildUrlByVersion(
                subPackageRuleUrl, bundleName, bundleVersion, buildVersion, subPkg.name, "android"
            )
        }

        LogUtils.debug(LOG_TAG, "拼接分包URL: reuse=$subPackageReuse, packageHash=$packageHash, url=$downloadUrl")

        return DownloadModel().apply {
            this.bundleName = bundleName
            this.bundleVersion = bundleVersion
            this.buildVersion = buildVersion
            this.downloadUrl = downloadUrl
            this.downloadSource = DownloadSource.PreDownload.value
            this.subPackage = SubPackage().apply {
                this.name = subPkg.name
                this.path = subPkg.path
                this.md5 = subPkg.md5
                this.urlSource = SubPackageSource.Combine.value
                // True only when reuse was requested and a hash exists, the same condition that
                // picked the hash URL above. A reuse request without a hash falls back to
                // version-based storage.
                this.subPackageReuse = subPackageReuse && !subPkg.packageHash.isNullOrEmpty()
                // A null hash is stored as an empty string, so packageHash is never null here.
                this.packageHash = subPkg.packageHash ?: ""
            }
        }
    }

    /**
     * 通过 API 接口构建 DownloadModel
     */
    private suspend fun buildDownloadModelByApi(
        bundleName: String,
        bundleVersion: String,
        buildVersion: Long,
        subPkg: DRNSubPackageMeta,
        subPackageReuse: Boolean
    ): DownloadModel? {
        val bundleRepo = BundleRepo()
        val param = DRNSubPackageParam(
            bundleName,
            bundleVersion,
            buildVersion,
            subPkg.name
        )
        val response = bundleRepo.fetchSubPackages(param)

        // errno 0 means success. A null response or any other errno yields no model.
        if (response == null || response.errno != 0) {
            LogUtils.error(LOG_TAG, "请求分包接口失败: $bundleName@${subPkg.name}, errno=${response?.errno}, errmsg=${response?.errmsg}")
            return null
        }

        val subPackageResponse = response.data
        val subPackages = subPackageResponse?.subPackageList
        if (subPackages.isNullOrEmpty()) {
            LogUtils.error(LOG_TAG, "分包接口返回数据为空: $bundleName@${subPkg.name}")
            return null
        }

        // The first entry whose packageName matches is used. Any later duplicates are ignored.
        val targetSubPkg = subPackages.find { it.packageName == subPkg.name }
        if (targetSubPkg == null) {
            LogUtils.error(LOG_TAG, "分包接口未返回目标分包信息: $bundleName@${subPkg.name}")
            return null
        }

        return DownloadModel().apply {
            this.bundleName = bundleName
            this.bundleVersion = bundleVersion
            this.buildVersion = buildVersion
            this.downloadUrl = targetSubPkg.downloadURL
            // Only the API path sets the top-level md5, taken from the response. The combine path
            // leaves it unset and carries only the sub-package md5 from meta.
            this.md5 = targetSubPkg.md5
            this.downloadSource = DownloadSource.PreDownload.value
            this.subPackage = SubPackage().apply {
                this.name = subPkg.name
                this.path = subPkg.path
                this.md5 = subPkg.md5
                this.urlSource = SubPackageSource.Api.value
                // Same condition as the combine path, so storage layout does not depend on which
                // URL source was used.
                this.subPackageReuse = subPackageReuse && !subPkg.packageHash.isNullOrEmpty()
                this.packageHash = subPkg.packageHash ?: ""
            }
        }
    }

    /**
     * 下载单个分包
     */
    private suspend fun downloadSingleSubPackage(
        bundleName: String,
        bundleVersion: String,
        buildVersion: Long,
        subPkg: DRNSubPackageMeta,
        subPackageReuse: Boolean
    ) {
        // Any exception is logged here and not rethrown, so one failing sub-package does not stop
        // the loop in executePreDownload.
        try {
            val downloadModel = buildDownloadModel(
                bundleName, bundleVersion, buildVersion, subPkg, subPackageReuse
            ) ?: run {
                LogUtils.error(LOG_TAG, "构建下载模型失败, $bundleName@${subPkg.name}")
                // This return leaves downloadSingleSubPackage, not just the run block, so nothing
                // is downloaded for this sub-package.
                return
            }

            val deferred = BundleDownloadManager.downloadAsync(
                DRNBundleManager.context, downloadModel
            )
            val result = deferred.await()

            if (result.code == BundleDownloadState.Success.code) {
                LogUtils.debug(LOG_TAG, "分包预下载成功: $bundleName@$bundleVersion@${subPkg.name}")
            } else {
                LogUtils.error(LOG_TAG, "分包预下载失败: $bundleName@${subPkg.name}, code=${result.code}, msg=${result.message}")
            }
        } catch (e: Exception) {
            LogUtils.error(LOG_TAG, "分包预下载异常: $bundleName@${subPkg.name}, e=${e.message}")
        }
    }

    /**
     * 检查并预下载需要预下载的分包（核心实现）
     *
     * @param bundleName Bundle 名称
     * @param bundleVersion Bundle 版本
     * @param source 触发来源标识（用于日志追踪）
     */
    suspend fun executePreDownload(bundleName: String, bundleVersion: String, source: String = "") {
        // This function is public and can be called without tryPreDownload, so it checks the
        // switch itself.
        if (!isSubPackagePreDownloadEnabled()) return

        val bundleMeta = MetaParser.parseMeta(bundleName, bundleVersion)
        if (bundleMeta == null) {
            LogUtils.error(LOG_TAG, "meta为空，无法预下载分包, $bundleName@$bundleVersion")
            return
        }

        // Only sub-packages marked preDownload are considered. Others are left for later loading.
        val subPkgsToDownload = bundleMeta.subPackages.filter { it.preDownload }
        if (subPkgsToDownload.isEmpty()) {
            LogUtils.debug(LOG_TAG, "$bundleName@$bundleVersion 没有需要预下载的分包")
            return
        }

        val hasReuseModel = InterfaceVersionUtils.isSubPackageReuseSupported(bundleMeta)
        val subPackageDirPath = BundleDownloadManager.getSubPackageRootDir(DRNBundleManager.context)

        // 过滤出本地不存在的分包
        val needPreDownloadSubPkgs = subPkgsToDownload.filter { subPkg ->
            val packageHash = subPkg.packageHash
            // The path rule must match the URL rule in buildDownloadModelByCombine and the
            // subPackageReuse flag set on SubPackage. Use the hash path only when reuse is
            // supported and packageHash is non-empty. If the two disagree, this check looks in the
            // wrong place and the sub-package is downloaded again on every trigger.
            val targetPath = if (hasReuseModel && !packageHash.isNullOrEmpty()) {
                SubPackagePathUtil.getPathByHash(subPackageDirPath, bundleName, subPkg.name, packageHash)
            } else {
                SubPackagePathUtil.getPathByVersion(subPackageDirPath, bundleName, bundleVersion, subPkg.name)
            }
            // Sub-packages already on disk are skipped. If all exist, the function returns before
            // any download.
            !isFileExists(File(targetPath))
        }

        if (needPreDownloadSubPkgs.isEmpty()) {
            LogUtils.debug(LOG_TAG, "$bundleName@$bundleVersion 所有预下载分包本地已有")
            return
        }

        val subPkgNames = needPreDownloadSubPkgs.map { it.name }
        LogUtils.debug(LOG_TAG, "[$source] $bundleName@$bundleVersion reuse=$hasReuseModel 需要预下载${needPreDownloadSubPkgs.size}个分包: $subPkgNames")

        val buildVersion = bundleMeta.buildMeta.buildVersion
        // Downloads run one after another. Each is awaited before the next starts.
        for (subPkg in needPreDownloadSubPkgs) {
            downloadSingleSubPackage(
                bundleName, bundleVersion, buildVersion, subPkg, hasReuseModel
            )
        }
    }

    /**
     * 触发分包预下载（异步）
     *
     * 在需要的地方调用此方法，会自动检查是否有需要预下载的分包并进行下载。
     * 内部使用 GlobalScope 异步执行，不会阻塞调用方。
     *
     * @param bundleName Bundle 名称
     * @param bundleVersion Bundle 版本
     * @param source 触发来源标识（用于日志追踪）
     */
    fun tryPreDownload(bundleName: String, bundleVersion: String, source: String = "") {
        // Checked before launching, so no coroutine is started when the feature is off.
        if (!isSubPackagePreDownloadEnabled()) return

        // The job is not tied to the caller's lifecycle. The handler receives exceptions that
        // escape executePreDownload.
        GlobalScope.launch(Dispatchers.Default + getExceptionHandler()) {
            executePreDownload(bundleName, bundleVersion, source)
        }
    }
}
