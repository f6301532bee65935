/*
 * Declares five file operations that report outcomes through callbacks instead of return data.
 * Listing, info, directory creation and expiry cleanup deliver result maps, deletion signals
 * success with a plain Runnable, and every operation reports failure as a HummerxError.
 */
package com.didi.drn.hummerx.files;

import com.didi.drn.hummerx.utils.HummerxError;

import java.util.Map;

public interface FileManagerService {

    interface FileManagerErrorCallback {
        void onError(HummerxError error);
    }

    interface FileManagerResultCallback {
        void onResult(Map<String, Object> result);
    }

    boolean deleteExpiredFiles(String dirPath, long deleteBeforeTime, FileManagerResultCallback callback, FileManagerErrorCallback errorCallback);

    boolean createDirectory(String dirPath, boolean recursive, FileManagerResultCallback callback, FileManagerErrorCallback errorCallback);

    boolean getFileInfo(String filePath, FileManagerResultCallback callback, FileManagerErrorCallback errorCallback);

    boolean getFileList(String dirPath, FileManagerResultCallback callback, FileManagerErrorCallback errorCallback);

    /**
     * Deletion is the only operation whose success carries no data, so it takes a Runnable.
     */
    boolean deleteFile(String filePath, Runnable successCallback, FileManagerErrorCallback errorCallback);

}
