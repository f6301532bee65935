/*
 * Receives a collection's final CollectResult, which is marked as never null.
 */
package com.didi.safety.onesdk;

import androidx.annotation.NonNull;

public interface OneSdkCallback {
    void onResult(@NonNull CollectResult collectResult);
}
