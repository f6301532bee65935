/*
 * Extracts a zip into a folder one entry at a time, creating parent folders as needed.
 */
package com.didi.drn.download.pkg.impl

import java.io.File
import java.io.FileInputStream
import java.util.zip.ZipInputStream

/** Unzips into destDir, refusing entries that would land outside it. */
fun unzipFile(zipPath: String, destDir: String): Boolean {
    val dest = File(destDir)
    if (!dest.exists() && !dest.mkdirs()) return false
    val root = dest.canonicalPath + File.separator
    ZipInputStream(FileInputStream(zipPath)).use { zip ->
        var entry = zip.nextEntry ?: return false
        while (true) {
            val out = File(dest, entry.name)
            // Example: an entry "../x.js" resolves outside root and throws SecurityException
            // instead of returning false, so callers must catch it.
            if (!out.canonicalPath.startsWith(root)) throw SecurityException("zip entry outside target: ${entry.name}")
            if (entry.isDirectory) {
                out.mkdirs()
            } else {
                out.parentFile?.mkdirs()
                out.outputStream().use { zip.copyTo(it) }
            }
            entry = zip.nextEntry ?: break
        }
    }
    return true
}
