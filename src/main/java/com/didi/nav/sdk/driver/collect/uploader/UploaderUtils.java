package com.didi.nav.sdk.driver.collect.uploader;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.zip.GZIPOutputStream;

/** The navigation trace file and the steps that ready it for upload. */
public final class UploaderUtils {
    public static final String TRACE_FILE = "navitrace";

    private UploaderUtils() {
    }

    public static File traceFile(Context context) {
        return new File(context.getFilesDir(), TRACE_FILE);
    }

    /** Deletes the uploaded trace file; true when it was there and is gone. */
    public static boolean deleteTraceFile(Context context) {
        File file = traceFile(context);
        return file.exists() && file.delete();
    }

    /** The trace file, or null when there is none. */
    public static File findTraceFile(Context context) {
        File file = traceFile(context);
        return file.isFile() ? file : null;
    }

    /** The file's bytes, or null when it can't be read. */
    public static byte[] readBytes(File file) {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    /** Gzips the bytes; null stays null. */
    public static byte[] gzip(byte[] data) {
        if (data == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(data);
        } catch (IOException e) {
            return null;
        }
        return out.toByteArray();
    }

    /** Joins the parts in ascending (order 1) or descending order. */
    public static String e(String[] parts, int order) {
        String[] sorted = parts.clone();
        Arrays.sort(sorted);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < sorted.length; i++) {
            out.append(sorted[order == 1 ? i : sorted.length - 1 - i]);
        }
        return out.toString();
    }
}
