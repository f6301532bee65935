/*
 * Writes an optional face JPEG and up to two video files into a new zip in the app cache
 * directory, named after the current time in milliseconds. It then reports the zip path, or the
 * I/O error message, through the callback. Entries have fixed names and missing inputs are
 * skipped, so the zip can hold fewer than three entries or none at all.
 */
package com.didi.security.diface.utils;

import android.content.Context;

import com.didi.security.diface.bioassay.DiFaceBusinessStrategy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Packs the face picture and the two videos of a real-time upload into one zip in the cache. */
public final class DataZipUtil {
    private DataZipUtil() {
    }

    public static void zip(Context context, byte[] picture, String firstVideo, String secondVideo,
                           DiFaceBusinessStrategy.PackVideoCallback callback) {
        File zip = new File(context.getCacheDir(), "diface_" + System.currentTimeMillis() + ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            if (picture != null) {
                out.putNextEntry(new ZipEntry("face.jpg"));
                out.write(picture);
                out.closeEntry();
            }
            add(out, firstVideo, "video_first.mp4");
            add(out, secondVideo, "video_second.mp4");
        } catch (IOException e) {
            // A partial archive is deleted, so only a complete zip is ever reported.
            zip.delete();
            callback.onError(e.getMessage());
            return;
        }
        // Called after try-with-resources has closed the stream, so the archive is finished when
        // its path is handed out.
        callback.onSuccess(zip.getAbsolutePath());
    }

    private static void add(ZipOutputStream out, String path, String name) throws IOException {
        // A null path or a missing file is skipped without an error.
        if (path == null || !new File(path).exists()) {
            return;
        }
        out.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(path)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB blocks until read returns -1 or 0.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        out.closeEntry();
    }
}
