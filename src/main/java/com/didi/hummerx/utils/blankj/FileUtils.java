package com.didi.hummerx.utils.blankj;

import java.io.File;

/**
 * File sizes for the Hummer cache component.
 */
public class FileUtils {
    /** The size in bytes of a file, or of all files under a folder; 0 when it does not exist. */
    public static long getLength(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += getLength(child);
            }
        }
        return total;
    }
}
