/*
 * Manages files inside the app's private files directory: it deletes files older than a timestamp,
 * creates directories, reads one file's metadata, lists a directory's files and deletes a single
 * file. Each public interface method rejects an empty path at once. Otherwise it hands the work to
 * MultiThreadUtils.execute and returns true, so results arrive only through the callbacks. Each
 * worker resolves the caller's path against appContext.getFilesDir() and checks with
 * isInsideFilesDir that the canonical result stays within that directory before using it. Metadata
 * maps come from buildFileInfo, which combines getCreationTime, getFileName and the caller's
 * relative path.
 */
package com.didi.drn.hummerx.files;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.didi.drn.hummer.framework.utils.MultiThreadUtils;
import com.didi.drn.hummerx.utils.HummerxError;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileManagerServiceImpl implements FileManagerService {

    /**
     * Application context taken from whatever Context is passed in; its getFilesDir() is the root
     * that every relative path is resolved against.
     */
    public final Context appContext;

    public FileManagerServiceImpl(Context context) {
        this.appContext = context.getApplicationContext();
    }

    @Override
    public boolean deleteExpiredFiles(String dirPath, long deleteBeforeTime, FileManagerResultCallback callback, FileManagerErrorCallback errorCallback) {
        // The empty-path check runs on the caller's thread: errorCallback, which must be non-null
        // here, is called at once with code 1000000, and false is returned without scheduling any
        // work.
        if (TextUtils.isEmpty(dirPath)) {
            errorCallback.onError(HummerxError.fromCodeAndMsg(1000000, "dirPath is empty"));
            return false;
        }

        // true only means the task was scheduled; the callback later receives the list of deleted
        // names, which may be empty.
        MultiThreadUtils.execute(() -> {
            deleteOldFilesInDir(dirPath, deleteBeforeTime, callback);
        });
        return true;
    }

    @Override
    public boolean createDirectory(String dirPath, boolean recursive, FileManagerResultCallback callback, FileManagerErrorCallback errorCallback) {
        if (TextUtils.isEmpty(dirPath)) {
            errorCallback.onError(HummerxError.fromCodeAndMsg(1000000, "dirPath is empty"));
            return false;
        }
        MultiThreadUtils.execute(() -> {
            createDir(dirPath, errorCallback, recursive, callback);
        });
        return true;
    }

    @Override
    public boolean getFileInfo(String filePath, FileManagerResultCallback callback, FileManagerErrorCallback errorCallback) {
        if (TextUtils.isEmpty(filePath)) {
            errorCallback.onError(HummerxError.fromCodeAndMsg(1000000, "filePath is empty"));
            return false;
        }
        MultiThreadUtils.execute(() -> {
            queryFileInfo(filePath, errorCallback, callback);
        });
        return true;
    }

    @Override
    public boolean getFileList(String dirPath, FileManagerResultCallback callback, FileManagerErrorCallback errorCallback) {
        if (TextUtils.isEmpty(dirPath)) {
            errorCallback.onError(HummerxError.fromCodeAndMsg(1000000, "dirPath is empty"));
            return false;
        }
        MultiThreadUtils.execute(() -> {
            listFilesInDir(dirPath, errorCallback, callback);
        });
        return true;
    }

    @Override
    public boolean deleteFile(String filePath, Runnable successCallback, FileManagerErrorCallback errorCallback) {
        if (TextUtils.isEmpty(filePath)) {
            errorCallback.onError(HummerxError.fromCodeAndMsg(1000000, "filePath is empty"));
            return false;
        }
        // successCallback runs only after the file has actually been removed; every other outcome
        // goes to errorCallback with code -1.
        MultiThreadUtils.execute(() -> {
            deleteFileThen(filePath, errorCallback, successCallback);
        });
        return true;
    }

    /**
     * Builds the map returned for a single file and for each listing entry. fileName is taken from
     * the relative path rather than from file.getName(), and relativePath is echoed as supplied;
     * "logs/a.txt" gives fileName "a.txt".
     */
    public final Map<String, Object> buildFileInfo(String relativePath, File file) {
        Map<String, Object> info = new HashMap<>();
        info.put("createTime", getCreationTime(file));
        info.put("modifyTime", file.lastModified());
        info.put("size", file.length());
        info.put("fileName", getFileName(relativePath));
        info.put("absolutePath", file.getAbsolutePath());
        info.put("relativePath", relativePath);
        return info;
    }

    /**
     * On API 26 (O) and above, reads the creation time through NIO BasicFileAttributes. On older
     * versions, or if reading the attributes throws, it falls back to lastModified, so createTime
     * can equal modifyTime.
     */
    public final long getCreationTime(File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                BasicFileAttributes attrs = Files.readAttributes(file.toPath(), BasicFileAttributes.class);
                return attrs.creationTime().toMillis();
            } catch (Exception ignored) {
            }
        }
        return file.lastModified();
    }

    /**
     * Returns the text after the last '/', or the whole string when there is no slash or the slash
     * is last. "a/b.txt" gives "b.txt", and "a/" stays "a/" because idx 1 equals length - 1.
     */
    public final String getFileName(String relativePath) {
        int idx = relativePath.lastIndexOf('/');
        if (idx >= 0 && idx < relativePath.length() - 1) {
            return relativePath.substring(idx + 1);
        }
        return relativePath;
    }

    /**
     * ("docs", "x") and ("docs/", "x") both give "docs/x"; an empty or null basePath gives just
     * "x".
     */
    public final String joinPath(String basePath, String name) {
        if (TextUtils.isEmpty(basePath)) {
            return name;
        }
        if (basePath.endsWith("/")) {
            return basePath + name;
        }
        return basePath + "/" + name;
    }


    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved before comparing.
     * The files directory itself passes. Appending File.separator to the prefix keeps a sibling
     * such as "files2" from matching "files". An IOException during canonicalization counts as
     * outside.
     */
    private boolean isInsideFilesDir(File file) {
        try {
            String base = appContext.getFilesDir().getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.equals(base) || target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Deletes only direct children that are not directories and whose lastModified is strictly
     * less than deleteBeforeTime; subdirectories are neither deleted nor entered. There is no
     * error path: an invalid, missing or non-directory path just yields an empty list, and
     * callback still receives {"deleteFile": list}.
     */
    public final void deleteOldFilesInDir(String dirPath, long deleteBeforeTime, FileManagerResultCallback callback) {
        File dir = new File(appContext.getFilesDir(), dirPath);
        List<Map<String, String>> deleted = new ArrayList<>();
        if (isInsideFilesDir(dir) && dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    if (!file.isDirectory() && file.lastModified() < deleteBeforeTime) {
                        Map<String, String> map = new HashMap<>();
                        // The name is recorded only if delete() returns true, so files that fail
                        // to delete are left out of the result.
                        map.put("name", dirPath + "/" + file.getName());
                        try {
                            if (file.delete()) {
                                deleted.add(map);
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                }
            }
        }
        Map<String, Object> success = new HashMap<>();
        success.put("deleteFile", deleted);
        callback.onResult(success);
    }

    /**
     * Checks run in order (containment, existence, regular file, delete result), and the first
     * failure ends the call with a code -1 error. A directory path is rejected rather than
     * removed, and any unexpected exception is reported as "deleteFile failed".
     */
    public final void deleteFileThen(String filePath, FileManagerErrorCallback errorCallback, Runnable successCallback) {
        File file = new File(this.appContext.getFilesDir(), filePath);
        try {
            if (!isInsideFilesDir(file)) {
                errorCallback.onError(HummerxError.fromCodeAndMsg(-1, "invalid path"));
                return;
            }
            if (!file.exists()) {
                errorCallback.onError(HummerxError.fromCodeAndMsg(-1, "file not exists"));
                return;
            }
            if (!file.isFile()) {
                errorCallback.onError(HummerxError.fromCodeAndMsg(-1, "path is not a file"));
                return;
            }
            if (!file.delete()) {
                errorCallback.onError(HummerxError.fromCodeAndMsg(-1, "deleteFile failed"));
                return;
            }
            successCallback.run();
        } catch (Exception e) {
            errorCallback.onError(HummerxError.fromCodeAndMsg(-1, "deleteFile failed"));
        }
    }

    /**
     * Uses the same checks as deleteFileThen but does not delete. On success, callback receives
     * buildFileInfo with filePath echoed as relativePath.
     */
    public final void queryFileInfo(String filePath, FileManagerErrorCallback errorCallback, FileManagerResultCallback callback) {
        File file = new File(this.appContext.getFilesDir(), filePath);
        try {
            if (!isInsideFilesDir(file)) {
                errorCallback.onError(HummerxError.fromCodeAndMsg(-1, "invalid path"));
                return;
            }
            if (!file.exists()) {
                errorCallback.onError(HummerxError.fromCodeAndMsg(-1, "file not exists"));
                return;
            }
            if (!file.isFile()) {
                errorCallback.onError(HummerxError.fromCodeAndMsg(-1, "path is not a file"));
                return;
            }
            callback.onResult(buildFileInfo(filePath, file));
        } catch (Exception e) {
            errorCallback.onError(HummerxError.fromCodeAndMsg(-1, "getFileInfo failed"));
        }
    }

    /**
     * Lists only regular files directly inside the directory, with relativePath built by
     * joinPath(dirPath, name). A null from listFiles gives an empty list rather than an error.
     */
    public final void listFilesInDir(String dirPath, FileManagerErrorCallback errorCallback, FileManagerResultCallback callback) {
        File dir = new File(this.appContext.getFilesDir(), dirPath);
        try {
            if (!isInsideFilesDir(dir)) {
                errorCallback.onError(HummerxError.fromCodeAndMsg(-1, "invalid path"));
                return;
            }
            if (!dir.exists()) {
                errorCallback.onError(HummerxError.fromCodeAndMsg(-1, "dir not exists"));
                return;
            }
            if (!dir.isDirectory()) {
                errorCallback.onError(HummerxError.fromCodeAndMsg(-1, "path is not a directory"));
                return;
            }
            List<Map<String, Object>> files = new ArrayList<>();
            File[] filesArray = dir.listFiles();
            if (filesArray != null) {
                for (File sub : filesArray) {
                    if (sub.isFile()) {
                        files.add(buildFileInfo(joinPath(dirPath, sub.getName()), sub));
                    }
                }
            }
            Map<String, Object> success = new HashMap<>();
            success.put("fileList", files);
            callback.onResult(success);
        } catch (Exception e) {
            errorCallback.onError(HummerxError.fromCodeAndMsg(-1, "getFileList failed"));
        }
    }

    /**
     * An existing directory counts as success, so repeated calls succeed, while an existing
     * regular file is an error. With recursive false, mkdir fails when the parent is missing, as
     * for "a/b" without "a"; with recursive true, mkdirs also creates the parents. The result
     * echoes dirPath as given.
     */
    public final void createDir(String dirPath, FileManagerErrorCallback errorCallback, boolean recursive, FileManagerResultCallback callback) {
        File dir = new File(this.appContext.getFilesDir(), dirPath);
        if (!isInsideFilesDir(dir)) {
            errorCallback.onError(HummerxError.fromCodeAndMsg(-1, "invalid path"));
            return;
        }
        if (dir.exists()) {
            if (dir.isFile()) {
                errorCallback.onError(HummerxError.fromCodeAndMsg(-1, "file already exists"));
                return;
            }
        } else {
            boolean created = recursive ? dir.mkdirs() : dir.mkdir();
            if (!created) {
                errorCallback.onError(HummerxError.fromCodeAndMsg(-1, "mkdir failed"));
                return;
            }
        }
        Map<String, Object> dirInfo = new HashMap<>();
        dirInfo.put("dirPath", dirPath);
        callback.onResult(dirInfo);
    }

}
