package com.draberio.bundle.manager.model

/** A bundle version as the bundle server describes it. */
open class BaseBundle {
    var bundleName: String = ""
    var bundleVersion: String = ""
    var buildVersion: Long = 0L
    var downloadURL: String = ""
    var md5: String = ""
    var status: Int = 0

    override fun toString(): String = "${javaClass.simpleName}($bundleName@$bundleVersion build=$buildVersion)"
}

/** The server's answer for one bundle: the bundle and the versions of the bundles it needs. */
class SingleBundle : BaseBundle() {
    var dependenciesBundleList: List<BaseBundle>? = null
}

/** A bundle another bundle needs, from its meta.json. */
data class Dependency(val bundleName: String = "", val version: String = "") {
    /** The dependency's first module file on the device, null while it is not there. */
    val absolutePath: String?
        get() = com.draberio.bundle.manager.core.LocalBundleManager.readMeta(bundleName, version)?.moduleMap?.firstOrNull()?.absolutePath
}

/** A sub-package as meta.json lists it. */
data class DRNSubPackageMeta(
    val name: String = "",
    val path: String = "",
    val md5: String = "",
    val packageHash: String? = null,
    val preDownload: Boolean = false,
) {
    /** Set when handed to a caller: where the sub-package's bundle file is, and whether it was already on disk. */
    var absolutePath: String? = null
    var isLocal: Boolean = false
}

/** A bundle's meta.json (with where it was read from). */
class DrnBundleMeta {
    var name: String = ""
    var version: String = ""
    /** The meta format version; sub-package reuse by hash needs 2 or later. */
    var interfaceVersion: Int = 1
    var buildMeta: BuildMeta = BuildMeta()
    var dependencies: List<Dependency>? = null
    var subPackages: List<DRNSubPackageMeta> = emptyList()
    var moduleMap: List<Module>? = null

    class BuildMeta {
        var buildVersion: Long = 0L
    }

    class Module {
        var path: String = ""
        var md5: String = ""
        /** Filled in when read from disk. */
        var absolutePath: String = ""
    }
}

/** What the bundle manager hands back to a caller. */
class DRNBundleResult<T> {
    var code: Int = 0
    var errorTitle: String = ""
    var message: String = ""
    var data: T? = null
}

/** One sub-package's download, from the server or built from the base URL. */
class SubPackageInfo {
    var bundleName: String = ""
    var bundleVersion: String = ""
    var buildVersion: Long = 0L
    var packageName: String = ""
    var downloadURL: String = ""
    var md5: String = ""
}

/** The server's list of sub-packages of a bundle build. */
class SubPackageList {
    var bundleName: String = ""
    var bundleVersion: String = ""
    var buildVersion: Long = 0L
    var subPackageList: List<SubPackageInfo>? = null
}

/** Asks the server to pin (lock) a bundle version. */
class LockBundleRequest {
    var bundleName: String = ""
    var bundleVersion: String = ""
}

/** Which sub-package of which bundle build is wanted. */
data class DRNSubPackageParam(
    val bundleName: String = "",
    val bundleVersion: String = "",
    val buildVersion: Long = 0L,
    val subPackageName: String = "",
)

/** The server's envelope. */
class BundleResponse<T> {
    var errno: Int = -1
    var errmsg: String = ""
    var data: T? = null

    override fun toString(): String = "BundleResponse(errno=$errno, errmsg=$errmsg, data=$data)"
}
