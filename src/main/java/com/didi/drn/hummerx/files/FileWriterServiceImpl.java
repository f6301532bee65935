/*
 * Writes a string to a file under the app's files directory as UTF-8. writeString checks the path
 * and source at once, returning false if either fails, then schedules writeFileText through
 * MultiThreadUtils.execute. That worker checks that the path stays inside the directory, applies
 * the overwrite flag and reports through the optional callbacks.
 */
package com.didi.drn.hummerx.files;

import android.content.Context;
import android.text.TextUtils;

import com.didi.drn.hummer.framework.utils.MultiThreadUtils;
import com.didi.drn.hummerx.utils.FileUtils;
import com.didi.drn.hummerx.utils.HummerxError;

import java.io.File;
import java.io.IOException;

public class FileWriterServiceImpl implements FileWriterService {

    public final Context appContext;

    public FileWriterServiceImpl(Context context) {
        this.appContext = context.getApplicationContext();
    }

    @Override
    public boolean writeString(String filePath, String source, boolean overwrite, Runnable successCallback, FileWriterErrorCallback errorCallback) {
        if (TextUtils.isEmpty(filePath)) {
            if (errorCallback != null) {
                errorCallback.onError(HummerxError.fromCodeAndMsg(1000000, "filePath is empty"));
            }
            return false;
        }
        // A null source is rejected here, but an empty string is accepted and passed on to the
        // write.
        if (source == null) {
            if (errorCallback != null) {
                errorCallback.onError(HummerxError.fromCodeAndMsg(1000000, "source is null"));
            }
            return false;
        }

        MultiThreadUtils.execute(() -> {
            writeFileText(filePath, overwrite, errorCallback, source, successCallback);
        });
        return true;
    }

    /**
     * Uses the same canonical-path containment rule as the other services. If canonicalization
     * throws, the path is treated as outside and rejected with code 1001000.
     */
    public final void writeFileText(String filePath, boolean overwrite, FileWriterErrorCallback errorCallback, String source, Runnable successCallback) {
        File file = new File(this.appContext.getFilesDir(), filePath);
        boolean inside;
        try {
            String base = this.appContext.getFilesDir().getCanonicalPath();
            String target = file.getCanonicalPath();
            inside = target.equals(base) || target.startsWith(base + File.separator);
        } catch (IOException e) {
            inside = false;
        }
        if (!inside) {
            if (errorCallback != null) {
                errorCallback.onError(HummerxError.fromCodeAndMsg(1001000, "writeString fail :invalid path"));
            }
            return;
        }
        // Writes when overwrite is true or the file is absent. With overwrite false and an
        // existing file, nothing is written and the error is "file already exists".
        if (overwrite || !file.exists()) {
            try {
                FileUtils.writeStringToFile(file, source, "UTF-8");
                if (successCallback != null) {
                    successCallback.run();
                }
                return;
            } catch (IOException e) {
                if (errorCallback != null) {
                    errorCallback.onError(HummerxError.fromCodeAndMsg(1001000, "writeString fail :" + e.getMessage()));
                    return;
                }
                return;
            }
        }
        if (errorCallback != null) {
            errorCallback.onError(HummerxError.fromCodeAndMsg(1001000, "file already exists"));
        }
    }

}
