package com.didi.drn.download.pkg.model

import com.didi.drn.download.pkg.trace.BundleTraceContext
import com.draberio.bundle.manager.core.download.DownloadSource

/** One bundle (or sub-package) to download: where from, what to check it against, who asked. */
class DownloadModel {
    var bundleName: String = ""
    var bundleVersion: String = ""
    var buildVersion: Long = 0L
    var downloadUrl: String = ""
    /** md5 of the downloaded zip. */
    var md5: String = ""
    var downloadSource: String = ""
    /** The server's status of this version. */
    var status: Int = 0
    var subPackage: SubPackage? = null
    var traceContext: BundleTraceContext = BundleTraceContext()

    val isSubPackage: Boolean get() = subPackage != null
    val subPackageName: String get() = subPackage?.name.orEmpty()

    /** The task's name: one download of the same bundle (and sub-package) at a time. */
    val bundleAllName: String
        get() = if (isSubPackage) "$bundleName@$bundleVersion@$subPackageName" else "$bundleName@$bundleVersion"

    /** A sub-package zip is checked only when its md5 came with it (the API path). */
    fun needSubPackageVerifyZipMd5(): Boolean = md5.isNotEmpty()

    /** Only downloads nobody waits for (not a page being opened) may wait for a better time. */
    fun canStagingBySource(): Boolean =
        downloadSource != DownloadSource.OpenPage.value && downloadSource != DownloadSource.SubPackage.value

    override fun toString(): String = "DownloadModel($bundleAllName, source=$downloadSource, url=$downloadUrl)"
}
