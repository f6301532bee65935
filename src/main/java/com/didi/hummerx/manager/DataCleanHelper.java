/*
 * Empties the app's internal and external cache and files folders, plus databases and
 * shared_prefs, by recursively deleting their contents while keeping the folders themselves.
 */
package com.didi.hummerx.manager;

import android.content.Context;

import java.io.File;

/**
 * Deletes the app's own data: caches, files, databases and preferences.
 */
public class DataCleanHelper {
    public static void cleanApplicationData(Context context) {
        // The parent of the files folder is the app's data folder, which holds databases and
        // shared_prefs.
        File data = context.getFilesDir().getParentFile();
        deleteChildren(context.getCacheDir());
        deleteChildren(context.getExternalCacheDir());
        deleteChildren(context.getFilesDir());
        deleteChildren(context.getExternalFilesDir(null));
        if (data != null) {
            deleteChildren(new File(data, "databases"));
            deleteChildren(new File(data, "shared_prefs"));
        }
    }

    private static void deleteChildren(File dir) {
        // A null dir, a plain file or an unlistable folder gives null here, which ends the
        // recursion.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteChildren(child);
            child.delete();
        }
    }
}
