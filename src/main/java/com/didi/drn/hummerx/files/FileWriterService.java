/*
 * Declares a string-write operation with an overwrite flag that signals success through a Runnable
 * and failure through a HummerxError callback.
 */
package com.didi.drn.hummerx.files;

import com.didi.drn.hummerx.utils.HummerxError;

public interface FileWriterService {

    interface FileWriterErrorCallback {
        void onError(HummerxError error);
    }

    boolean writeString(String filePath, String source, boolean overwrite, Runnable successCallback, FileWriterErrorCallback errorCallback);

}
