/*
 * Told when a recording starts, and given its result when it ends.
 */
package com.didi.safety.onesdk.business.callback;

import com.didi.safety.onesdk.callback.RecordCallback;

public interface IVideoCallback {
    void onStartRecord();

    void onRecordFinish(RecordCallback.RecordResult recordResult);
}
