/*
 * Defines audio playback control with two ways to observe results. One is a per-call
 * AudioPlayCallback passed to play. The other is a set of start, success and failure callbacks
 * registered separately through the setters.
 */
package com.didi.drn.hummerx.djaudio;

/**
 * Public audio service contract.
 */
public interface DJAudioService {
    /**
     * Per-play outcome; unlike the registered success callback, onSuccess here carries no file
     * path.
     */
    interface AudioPlayCallback {
        void onSuccess();
        void onError(String filePath, int errCode, String errMsg);
    }

    interface AudioStartCallback {
        void onStart(String filePath);
    }

    interface AudioSuccessCallback {
        void onSuccess(String filePath);
    }

    interface AudioFailedCallback {
        void onError(String filePath, int errCode, String errMsg);
    }

    boolean isPlaying();
    boolean play(String filePath, AudioPlayCallback callback);
    boolean stopPlayback();
    boolean setStartCallback(AudioStartCallback callback);
    boolean setSuccessCallback(AudioSuccessCallback callback);
    boolean setFailedCallback(AudioFailedCallback callback);
}
