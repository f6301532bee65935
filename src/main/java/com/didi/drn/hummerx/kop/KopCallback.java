package com.didi.drn.hummerx.kop;

/**
 * Result of one KOP call.
 */
public interface KopCallback {
    void onSuccess(Object data);

    void onError(int code, String message);
}
