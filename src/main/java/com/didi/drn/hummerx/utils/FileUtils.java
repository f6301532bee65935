package com.didi.drn.hummerx.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * File helpers of the Hummer DRN modules: the app's working folders and whole-file reads and
 * writes.
 */
public class FileUtils {

    /** Photos taken by the camera module, under the cache directory. */
    public static String getPhotoDir(Context context) {
        return dir(new File(context.getCacheDir(), "hummerx/photo"));
    }

    /** Screenshots, under the cache directory. */
    public static String getSaveDir(Context context) {
        return dir(new File(context.getCacheDir(), "hummerx/screenshot"));
    }

    /** Images kept across launches, under the files directory. */
    public static String getPersistentDir(Context context) {
        return dir(new File(context.getFilesDir(), "hummerx/images"));
    }

    private static String dir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Deletes the oldest files of dir until the files left take at most maxMegabytes.
     */
    public static void cleanDir(File dir, float maxMegabytes) {
        File[] files = dir == null ? null : dir.listFiles(File::isFile);
        if (files == null) {
            return;
        }
        long limit = (long) (maxMegabytes * 1024 * 1024);
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        List<File> oldestFirst = new ArrayList<>(Arrays.asList(files));
        oldestFirst.sort(Comparator.comparingLong(File::lastModified));
        for (File f : oldestFirst) {
            if (total <= limit) {
                break;
            }
            long size = f.length();
            if (f.delete()) {
                total -= size;
            }
        }
    }

    /** Same as cleanDir. */
    public static void trimDirectory(File dir, float maxMegabytes) {
        cleanDir(dir, maxMegabytes);
    }

    public static byte[] readBytes(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
            return off == data.length ? data : Arrays.copyOf(data, off);
        }
    }

    public static String readFileToString(File file, String charset) throws IOException {
        return new String(readBytes(file), charset);
    }

    /** Writes the text, creating missing parent folders and replacing what the file held. */
    public static void writeStringToFile(File file, String text, String charset) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file, false)) {
            out.write(text.getBytes(charset));
        }
    }
}
