package com.draberio.bundle.manager.core

import com.didi.drn.download.pkg.BundleDownloadManager
import com.didi.drn.download.pkg.utils.SubPackagePathUtil
import com.draberio.bundle.manager.model.DrnBundleMeta
import com.google.gson.Gson
import java.io.File

/** The bundles on the device: `<root>/<name>/<version>` with their meta.json. */
object LocalBundleManager {
    const val META_FILE = "meta.json"

    @Volatile
    private var snapshot: List<DrnBundleMeta> = emptyList()

    private fun root(): File? = BundleDownloadManager.getBundleRootDir(null)

    fun bundleDir(name: String, version: String): File? = root()?.let { File(it, "$name/$version") }

    /** The meta.json of a version on disk, with each module's absolute path filled in. */
    fun readMeta(name: String, version: String): DrnBundleMeta? {
        val dir = bundleDir(name, version) ?: return null
        val file = File(dir, META_FILE)
        if (!file.isFile) return null
        val meta = runCatching { Gson().fromJson(file.readText(), DrnBundleMeta::class.java) }.getOrNull() ?: return null
        if (meta.name.isEmpty()) meta.name = name
        if (meta.version.isEmpty()) meta.version = version
        @Suppress("SENSELESS_COMPARISON")
        if (meta.subPackages == null) meta.subPackages = emptyList()
        @Suppress("SENSELESS_COMPARISON")
        if (meta.buildMeta == null) meta.buildMeta = DrnBundleMeta.BuildMeta()
        meta.moduleMap?.forEach { it.absolutePath = File(dir, it.path).path }
        return meta
    }

    fun isBundleLocal(name: String, version: String): Boolean = readMeta(name, version) != null

    fun isBuildLocal(name: String, version: String, buildVersion: Long): Boolean =
        readMeta(name, version)?.buildMeta?.buildVersion == buildVersion

    /** A build of 0 or less accepts whatever build is on disk. */
    fun getBundleMeta(name: String, version: String, buildVersion: Long): DrnBundleMeta? =
        readMeta(name, version)?.takeIf { buildVersion <= 0 || it.buildMeta.buildVersion == buildVersion }

    fun hasMainBundle(name: String, version: String, buildVersion: Long): Boolean = getBundleMeta(name, version, buildVersion) != null

    /** The sub-package is on disk where its meta says it goes (by hash when it has one). */
    fun hasSubPackage(name: String, version: String, subPackageName: String): Boolean =
        subPackageDir(name, version, subPackageName)?.isDirectory == true

    private fun subPackageDir(name: String, version: String, subPackageName: String): File? {
        val rootPath = root()?.path ?: return null
        val sub = readMeta(name, version)?.subPackages?.firstOrNull { it.name == subPackageName } ?: return null
        val hash = sub.packageHash
        return File(
            if (!hash.isNullOrEmpty()) SubPackagePathUtil.getPathByHash(rootPath, name, subPackageName, hash)
            else SubPackagePathUtil.getPathByVersion(rootPath, name, version, subPackageName)
        )
    }

    /** The meta of a sub-package on disk, with the path of its bundle file. */
    fun subPackageMeta(name: String, version: String, subPackageName: String): com.draberio.bundle.manager.model.DRNSubPackageMeta? {
        val dir = subPackageDir(name, version, subPackageName)?.takeIf { it.isDirectory } ?: return null
        val meta = readMeta(name, version)?.subPackages?.firstOrNull { it.name == subPackageName } ?: return null
        return meta.copy().also { it.absolutePath = File(dir, meta.path).path }
    }

    /** Every version on disk with a readable meta.json. */
    fun getAllBundles(): List<DrnBundleMeta> = snapshot.ifEmpty { updateLocalState() }

    /** Reads the disk again. */
    fun updateLocalState(): List<DrnBundleMeta> {
        val found = root()?.listFiles()?.filter { it.isDirectory }?.flatMap { bundle ->
            bundle.listFiles()?.filter { it.isDirectory }?.mapNotNull { readMeta(bundle.name, it.name) }.orEmpty()
        }.orEmpty()
        snapshot = found
        return found
    }
}

/** Parses a local bundle's meta.json. */
object MetaParser {
    fun parseMeta(name: String, version: String): DrnBundleMeta? = LocalBundleManager.readMeta(name, version)
}
