package com.draberio.bundle.manager.util

import com.didi.drn.DRNEngine
import com.didi.drn.download.pkg.model.DownloadModel
import com.didi.drn.download.pkg.model.SubPackage
import com.draberio.bundle.manager.core.download.DownloadSource
import com.draberio.bundle.manager.core.loader.impl.SubPackageSource
import com.draberio.bundle.manager.core.loader.model.SubPackageParams
import com.draberio.bundle.manager.model.BaseBundle
import com.draberio.bundle.manager.model.DRNBundleResult
import com.draberio.bundle.manager.model.DRNSubPackageMeta
import com.draberio.bundle.manager.model.DRNSubPackageParam
import com.draberio.bundle.manager.model.DrnBundleMeta
import com.draberio.bundle.manager.model.SubPackageInfo
import java.io.File

/** Builds a result with [block] and hands it to this callback. */
fun <T> ((DRNBundleResult<T>) -> Unit).invokeCallback(block: (DRNBundleResult<T>) -> Unit) {
    val result = DRNBundleResult<T>()
    block(result)
    invoke(result)
}

/** Same for a callback written with the result as receiver. */
fun <T> (DRNBundleResult<T>.() -> Unit).result(block: DRNBundleResult<T>.() -> Unit) {
    invoke(DRNBundleResult<T>().apply(block))
}

fun toDownloadModel(bundle: BaseBundle, source: DownloadSource): DownloadModel = DownloadModel().apply {
    bundleName = bundle.bundleName
    bundleVersion = bundle.bundleVersion
    buildVersion = bundle.buildVersion
    downloadUrl = bundle.downloadURL
    md5 = bundle.md5
    status = bundle.status
    downloadSource = source.value
}

fun SubPackageInfo.toDownloadModel(meta: DRNSubPackageMeta, source: SubPackageSource, reuse: Boolean): DownloadModel {
    val info = this
    return DownloadModel().apply {
        bundleName = info.bundleName
        bundleVersion = info.bundleVersion
        buildVersion = info.buildVersion
        downloadUrl = info.downloadURL
        md5 = info.md5
        downloadSource = DownloadSource.SubPackage.value
        subPackage = SubPackage(
            name = meta.name,
            path = meta.path,
            md5 = meta.md5,
            urlSource = source.value,
            subPackageReuse = reuse,
            packageHash = meta.packageHash.orEmpty(),
        )
    }
}

fun SubPackageParams.toSubPackageParam(): DRNSubPackageParam =
    DRNSubPackageParam(bundleName, bundleVersion, buildVersion, subPackageName)

fun isFileExists(file: File): Boolean = file.exists()

private const val SUB_PACKAGE_TOGGLE = "drn_sub_package_config"

private fun subPackageSwitch(field: String) = DRNEngine.getSwitchConfig().getInt(SUB_PACKAGE_TOGGLE, field, 0) == 1

/** Sub-package URLs built from the base URL instead of asked from the server. */
fun isCombineSubPackageEnabled(): Boolean = subPackageSwitch("combine_url")

/** Pre-download sub-package URLs built from the rule URL instead of asked from the server. */
fun isSubPackageCombineUrlEnabled(): Boolean = subPackageSwitch("pre_download_combine_url")

fun isSubPackagePreDownloadEnabled(): Boolean = subPackageSwitch("pre_download")

/** Where a sub-package zip lives on the CDN, by build version or by content hash. */
object SubPackageUrlBuilder {
    fun buildVersionUrl(baseUrl: String, bundleName: String, bundleVersion: String, buildVersion: Long, subPackageName: String, platform: String) =
        "${baseUrl.trimEnd('/')}/$bundleName/$bundleVersion/$buildVersion/$platform/$subPackageName.zip"

    fun buildHashUrl(baseUrl: String, bundleName: String, subPackageName: String, packageHash: String, platform: String) =
        "${baseUrl.trimEnd('/')}/$bundleName/hash/$platform/$subPackageName/$packageHash.zip"

    fun buildUrlByVersion(ruleUrl: String, bundleName: String, bundleVersion: String, buildVersion: Long, subPackageName: String, platform: String) =
        buildVersionUrl(ruleUrl, bundleName, bundleVersion, buildVersion, subPackageName, platform)

    fun buildUrlByHash(ruleUrl: String, bundleName: String, subPackageName: String, packageHash: String, platform: String) =
        buildHashUrl(ruleUrl, bundleName, subPackageName, packageHash, platform)
}

/** What a bundle's meta format supports. */
object InterfaceVersionUtils {
    const val REUSE_MIN_INTERFACE_VERSION = 2

    fun isSubPackageReuseSupported(meta: DrnBundleMeta): Boolean = meta.interfaceVersion >= REUSE_MIN_INTERFACE_VERSION

    /** Only metas in a format this engine reads take part in cleaning. */
    fun isVersionCompatible(meta: DrnBundleMeta): Boolean = meta.interfaceVersion >= 1
}
