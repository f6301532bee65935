/*
 * Reports and clears app storage for JavaScript as the Cache component. getDiskCacheSize adds up
 * the lengths of four directories: external files, external cache, internal cache and internal
 * files. It then formats the total with byte2FitMemorySize. cleanDiskCache deletes those same four
 * locations, so a size query after cleaning measures what is left in them.
 */
package com.didi.hummerx.comp;

import android.content.Context;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.didi.hummerx.utils.blankj.FileUtils;
import com.didi.ph.foundation.impl.utils.FilesUtil;

import java.io.File;
import java.util.Locale;

@Component("Cache")
public class HMXCache {

    /**
     * Chooses the unit by thresholds of 1024, 1024² and 1024³ and prints two decimals in the
     * default locale. For example, 1536 bytes gives 1536/1024 = 1.50KB, and 1048576 gives 1.00MB.
     * The decimal separator depends on the locale.
     */
    private static String byte2FitMemorySize(final long byteNum) {
        if (byteNum < 0) {
            return "shouldn't be less than zero!";
        } else if (byteNum < 1024) {
            return String.format(Locale.getDefault(), "%.2fB", (double) byteNum);
        } else if (byteNum < 1048576) {
            return String.format(Locale.getDefault(), "%.2fKB", (double) byteNum / 1024);
        } else if (byteNum < 1073741824) {
            return String.format(Locale.getDefault(), "%.2fMB", (double) byteNum / 1048576);
        } else {
            return String.format(Locale.getDefault(), "%.2fGB", (double) byteNum / 1073741824);
        }
    }

    @JsMethod("cleanDiskCache")
    public static void cleanDiskCache(Context context) {
        FilesUtil.deleteFile(FilesUtil.getExternalFilesDirectory(context,null));
        FilesUtil.deleteFile(FilesUtil.getExternalCacheDirectory(context,null));
        FilesUtil.deleteFile(FilesUtil.getInternalCacheDirectory(context,null));
        FilesUtil.deleteFile(FilesUtil.getInternalFilesDirectory(context,null));
    }

    @JsMethod("getDiskCacheSize")
    public static String getDiskCacheSize(Context context) {
        File externalFilesDirectory = FilesUtil.getExternalFilesDirectory(context,null);
        long externalFilesDirectorySize = FileUtils.getLength(externalFilesDirectory);

        File externalCacheDirectory = FilesUtil.getExternalCacheDirectory(context,null);
        long externalCacheDirectorySize = FileUtils.getLength(externalCacheDirectory);

        File internalCacheDirectory = FilesUtil.getInternalCacheDirectory(context,null);
        long internalCacheDirectorySize = FileUtils.getLength(internalCacheDirectory);

        File internalFilesDirectory = FilesUtil.getInternalFilesDirectory(context,null);
        long internalFilesDirectorySize = FileUtils.getLength(internalFilesDirectory);

        // The four byte counts are added as longs to give a single total.
        long allSize = (externalFilesDirectorySize + externalCacheDirectorySize + internalCacheDirectorySize + internalFilesDirectorySize);

        // A negative total returns an empty string and never reaches the formatter.
        if (allSize < 0) {
            return "";
        }
        return byte2FitMemorySize(allSize);
    }
}
