/*
 * Contract for playing a file by path, with a success callback and a coded-error callback, plus
 * state queries.
 */
package com.didi.drn.hummerx.audio;

public interface AudioService {

    boolean play(String voicePath, Runnable successCallback, AudioErrorCallback errorCallback);

    interface AudioErrorCallback {
        void onError(int errCode, String errMsg);
    }

    boolean isPlaying();

    boolean stop();
}
