/*
 * Reads a text file under the app's files directory as a UTF-8 string. readString rejects an empty
 * path at once, then schedules readFileText through MultiThreadUtils.execute. That worker resolves
 * the path, checks that it stays inside the directory and delivers the text or an error.
 */
package com.didi.drn.hummerx.files;

import android.content.Context;
import android.text.TextUtils;

import com.didi.drn.hummer.framework.utils.MultiThreadUtils;
import com.didi.drn.hummerx.utils.FileUtils;
import com.didi.drn.hummerx.utils.HummerxError;

import java.io.File;
import java.io.IOException;

public class FileReaderServiceImpl implements FileReaderService {

    public final Context appContext;

    public FileReaderServiceImpl(Context context) {
        this.appContext = context.getApplicationContext();
    }

    @Override
    public boolean readString(String filePath, FileReaderCallback callback, FileReaderErrorCallback errorCallback) {
        // errorCallback may be null here and in readFileText. callback is used without a null
        // check, so it must be supplied.
        if (TextUtils.isEmpty(filePath)) {
            if (errorCallback != null) {
                errorCallback.onError(HummerxError.fromCodeAndMsg(1000000, "filePath is empty"));
            }
            return false;
        }

        MultiThreadUtils.execute(() -> {
            readFileText(filePath, callback, errorCallback);
        });
        return true;
    }

    /**
     * Resolves filePath against getFilesDir() and compares canonical paths, rejecting anything
     * that leaves the directory, such as "../x", with code 1001001. Only IOException is caught,
     * and its message is appended to the error text.
     */
    public final void readFileText(String filePath, FileReaderCallback callback, FileReaderErrorCallback errorCallback) {
        File file = new File(this.appContext.getFilesDir(), filePath);
        try {
            String base = this.appContext.getFilesDir().getCanonicalPath();
            String target = file.getCanonicalPath();
            if (!target.equals(base) && !target.startsWith(base + File.separator)) {
                if (errorCallback != null) {
                    errorCallback.onError(HummerxError.fromCodeAndMsg(1001001, "readString fail :invalid path"));
                }
                return;
            }
            callback.onResult(FileUtils.readFileToString(file, "UTF-8"));
        } catch (IOException e) {
            if (errorCallback != null) {
                errorCallback.onError(HummerxError.fromCodeAndMsg(1001001, "readString fail :" + e.getMessage()));
            }
        }
    }

}
