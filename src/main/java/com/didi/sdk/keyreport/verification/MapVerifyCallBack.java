package com.didi.sdk.keyreport.verification;

/** The user's answer to a map verification, or why the dialog closed without one. */
public interface MapVerifyCallBack {
    void onButtonClick(String eventId, int index, String button);

    void onDismiss(String eventId, int code);
}
