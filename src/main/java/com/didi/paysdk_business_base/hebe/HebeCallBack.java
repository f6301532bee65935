/*
 * Serializable listener receiving a completion (success flag, status code, message), free-form
 * string events, or cancellation.
 */
package com.didi.paysdk_business_base.hebe;

import java.io.Serializable;

public interface HebeCallBack extends Serializable{
    void onComplete(boolean isSuccess, String statusCode, String msg);
    void onEvent(String... args);
    void onCancel();
}
