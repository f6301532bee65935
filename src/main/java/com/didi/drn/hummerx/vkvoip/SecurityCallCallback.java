/*
 * Outcome of a number-security call: success, or error code and message.
 */
package com.didi.drn.hummerx.vkvoip;

public interface SecurityCallCallback {
    void onSuccess();

    void onError(int code, String message);
}
