package com.didi.drn.hummerx.files;

import com.didi.drn.hummerx.utils.HummerxError;

/**
 * Reads a text file under the app files directory and reports its content through callbacks.
 */
public interface FileReaderService {

    interface FileReaderErrorCallback {
        void onError(HummerxError error);
    }

    interface FileReaderCallback {
        void onResult(String content);
    }

    boolean readString(String filePath, FileReaderCallback callback, FileReaderErrorCallback errorCallback);

}
