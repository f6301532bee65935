/*
 * Receives the capture result of one requested photo.
 */
package com.didi.safety.onesdk.business.callback;

import com.didi.safety.onesdk.callback.CaptureCallback;

public interface IPhotoCallback {
    void onPhoto(CaptureCallback.CaptureResult captureResult);
}
