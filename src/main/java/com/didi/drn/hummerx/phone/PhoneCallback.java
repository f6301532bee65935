/*
 * Result of makeCall: success after the dialer opens, else code and message.
 */
package com.didi.drn.hummerx.phone;

public interface PhoneCallback {
    void onSuccess();

    void onError(int code, String message);
}
