/*
 * Resolves the app's internal and external cache and files directories, or a named subfolder of
 * one that is made when missing, and writes files or deletes them recursively.
 */
package com.didi.ph.foundation.impl.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件工具：应用的内外部目录（可带子目录，不存在时创建）、写文件、删除
 */
public final class FilesUtil {
    private static final String TAG = "FilesUtil";

    private FilesUtil() {
    }

    private static File sub(File dir, String name) {
        // The external directories can be null when external storage is unavailable, and that null
        // is passed through to the caller.
        if (dir == null) {
            return null;
        }
        // A null name returns the base directory itself.
        File d = name == null ? dir : new File(dir, name);
        if (!d.exists()) {
            // The result of mkdirs is not checked, so callers cannot rely on the returned
            // directory existing.
            d.mkdirs();
        }
        return d;
    }

    public static File getInternalCacheDirectory(Context context, String name) {
        return sub(context.getCacheDir(), name);
    }

    public static File getInternalFilesDirectory(Context context, String name) {
        return sub(context.getFilesDir(), name);
    }

    public static File getExternalCacheDirectory(Context context, String name) {
        return sub(context.getExternalCacheDir(), name);
    }

    public static File getExternalFilesDirectory(Context context, String name) {
        return sub(context.getExternalFilesDir(null), name);
    }

    /** Writes the bytes to the path (its folder is made); false on failure. */
    public static boolean writeFile(String path, byte[] data) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // FileOutputStream replaces any existing content. With null data the file is left empty
        // and true is still returned.
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (data != null) {
                out.write(data);
            }
            return true;
        } catch (IOException e) {
            Log.w(TAG, "cannot write " + path, e);
            return false;
        }
    }

    /** Deletes the file, or the folder's contents and the folder. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // Children go first because File.delete fails on a non-empty directory. listFiles is null
        // for a plain file, which skips the loop.
        File[] children = file.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteFile(c);
            }
        }
        // Only this entry's own deletion decides the result; a child that could not be deleted
        // shows up only as this delete failing.
        return file.delete();
    }
}
