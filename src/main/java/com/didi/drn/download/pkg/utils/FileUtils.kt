/*
 * File helpers for the download steps: md5 checks, deleting files and folders, finding a URL's
 * file suffix, and building sub-package paths. Sub-package paths come in two forms, one under a
 * bundle version and one keyed by content hash, and every named path method returns one of those
 * two strings.
 */
package com.didi.drn.download.pkg.utils

import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest
import kotlinx.coroutines.CoroutineExceptionHandler

/** (true, "") when the file's md5 (hex, any case) is the given one, else (false, why). */
fun verifyFileMd5(filePath: String, md5: String): Pair<Boolean, String> {
    val file = File(filePath)
    if (!file.isFile) return false to "file not found: $filePath"
    // Reads the file in 8 KB chunks so a large zip is never held in memory whole. Each digest byte
    // becomes two lowercase hex digits, giving 32 characters.
    val actual = FileInputStream(file).use { input ->
        val digest = MessageDigest.getInstance("MD5")
        val buffer = ByteArray(8192)
        while (true) {
            val n = input.read(buffer)
            if (n < 0) break
            digest.update(buffer, 0, n)
        }
        digest.digest().joinToString("") { "%02x".format(it) }
    }
    // The comparison ignores case, so an upper-case expected md5 still matches; an empty expected
    // md5 never matches a real digest.
    return if (actual.equals(md5, ignoreCase = true)) true to "" else false to "md5 mismatch: expected=$md5 actual=$actual"
}

fun String.checkFileMd5(md5: String): Pair<Boolean, String> = verifyFileMd5(this, md5)

/** Deletes a file or a whole directory; true when nothing is left. */
fun File.deleteFile(): Boolean = !exists() || deleteRecursively()

/**
 * A path that does not exist counts as deleted and returns true; otherwise the result is true only
 * when the recursive delete removed everything.
 */
fun String.deleteFile(): Boolean = File(this).deleteFile()

@JvmName("deletePath")
fun deleteFile(path: String): Boolean = path.deleteFile()

fun File.deleteDir(): Boolean = deleteFile()

/** The extension of the URL's file, "zip" when it has none. */
fun getFileSuffix(url: String): String {
    // If getFileName throws, the name is the text after the last '/' before any '?'. For example,
    // "/pkg/app.tar.gz?t=1" gives "app.tar.gz" and then the suffix "gz".
    val name = runCatching { url.getFileName() }.getOrDefault(url.substringBefore('?').substringAfterLast('/'))
    // A name with no dot, such as "bundle", gets "zip".
    return name.substringAfterLast('.', "").ifEmpty { "zip" }
}

fun getExceptionHandler(): CoroutineExceptionHandler = exceptionHandler

/**
 * Sub-package layout: with its bundle version under `<root>/<bundle>/<version>/subPackages/<name>`;
 * a reusable one by content hash under `<root>/<bundle>/subPackages/<name>/<hash>`, shared by versions.
 */
object SubPackagePathUtil {
    private const val DIR = "subPackages"

    /**
     * Example: root "/r", bundle "home", version "1.2.0" and name "pay" give
     * "/r/home/1.2.0/subPackages/pay".
     */
    fun getPathByVersion(root: String, bundleName: String, bundleVersion: String, subPackageName: String): String =
        "$root/$bundleName/$bundleVersion/$DIR/$subPackageName"

    /**
     * Example: the same names with hash "h1" give "/r/home/subPackages/pay/h1", which does not
     * depend on any version.
     */
    fun getPathByHash(root: String, bundleName: String, subPackageName: String, packageHash: String): String =
        "$root/$bundleName/$DIR/$subPackageName/$packageHash"

    fun getVersionedSubPackageDirKey(root: String, bundleName: String, bundleVersion: String, subPackageName: String) =
        getPathByVersion(root, bundleName, bundleVersion, subPackageName)

    /**
     * The temp, target, download and key variants all return this same versioned path.
     */
    fun getVersionedTempPath(root: String, bundleName: String, bundleVersion: String, subPackageName: String) =
        getPathByVersion(root, bundleName, bundleVersion, subPackageName)

    fun getVersionedTargetPath(root: String, bundleName: String, bundleVersion: String, subPackageName: String) =
        getPathByVersion(root, bundleName, bundleVersion, subPackageName)

    fun getDownloadPath(root: String, bundleName: String, bundleVersion: String, subPackageName: String) =
        getPathByVersion(root, bundleName, bundleVersion, subPackageName)

    fun getVersionLessSubPackageDirKey(root: String, bundleName: String, subPackageName: String, packageHash: String) =
        getPathByHash(root, bundleName, subPackageName, packageHash)

    fun getReusableTempPath(root: String, bundleName: String, subPackageName: String, packageHash: String) =
        getPathByHash(root, bundleName, subPackageName, packageHash)

    fun getReusableTargetPath(root: String, bundleName: String, subPackageName: String, packageHash: String) =
        getPathByHash(root, bundleName, subPackageName, packageHash)

    fun getReusePath(root: String, bundleName: String, subPackageName: String, packageHash: String) =
        getPathByHash(root, bundleName, subPackageName, packageHash)
}

fun String.deleteDir(): Boolean = deleteFile()
