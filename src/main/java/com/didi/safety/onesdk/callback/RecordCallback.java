package com.didi.safety.onesdk.callback;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Follows a recording. DetectProcess.startRecord reports through onRecordStart /
 * onRecordException / onRecordFinished, DetectProcess.recordVideo through onStart / onError /
 * onSuccess; a caller overrides the ones of the call it makes.
 */
public interface RecordCallback {
    default void onRecordStart() {
    }

    default void onRecordException(Exception e) {
    }

    default void onRecordFinished(@NonNull RecordResult recordResult) {
    }

    default void onStart() {
    }

    default void onError(Exception exception) {
    }

    default void onSuccess(@NonNull RecordResult recordResult) {
    }

    /** The files a recording wrote. */
    class RecordResult {
        public List<File> files = new ArrayList<>();
    }
}
