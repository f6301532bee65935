/*
 * Writes one zip archive at the target path from a file array. Each regular file becomes a
 * top-level entry named by its file name alone, and any I/O error makes zip return false.
 */
package com.didi.peizhen.base.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Zips a set of files, each under its own name, into one archive.
 */
public class Compress {

    private final File[] mFiles;
    private final String mTarget;

    public Compress(File[] files, String target) {
        mFiles = files;
        mTarget = target;
    }

    /** True when every readable file went into the archive. */
    public boolean zip() {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(mTarget))) {
            byte[] buffer = new byte[8192];
            for (File file : mFiles) {
                // Null entries, missing files and directories are skipped without failing the
                // archive.
                if (file == null || !file.isFile()) {
                    continue;
                }
                // Only the bare name is stored, so two files with the same name make putNextEntry
                // throw, and zip then returns false.
                out.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
                out.closeEntry();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
