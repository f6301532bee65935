/*
 * Plays audio through the shared AudioPlayer singleton and sends each player event to two
 * listeners: the callback passed to play, and the start, success or failure callback stored in
 * static fields. Because those fields are static, a setter called on any instance replaces the
 * listener for every instance. The listener notified is whichever one is stored when the event
 * fires.
 */
package com.didi.drn.hummerx.djaudio;

import android.content.Context;

import androidx.annotation.Nullable;

import com.didi.drn.hummerx.djaudio.player.AudioPlayer;

/**
 * Default audio service implementation.
 */
public class DJAudioServiceImpl implements DJAudioService {
    public final AudioPlayer player;
    /**
     * The static callbacks are read through the getters at event time, not captured when play is
     * called.
     */
    public static @Nullable AudioStartCallback startCallback;
    public static @Nullable AudioSuccessCallback successCallback;
    public static @Nullable AudioFailedCallback failedCallback;

    public static @Nullable AudioFailedCallback getFailedCallback() {
        return failedCallback;
    }

    public static @Nullable AudioStartCallback getStartCallback() {
        return startCallback;
    }

    public static @Nullable AudioSuccessCallback getSuccessCallback() {
        return successCallback;
    }

    public DJAudioServiceImpl(Context context) {
        // Every instance shares the singleton player.
        player = AudioPlayer.getInstance();
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public boolean play(String filePath, AudioPlayCallback callback) {
        // Each error or finish event reaches the per-call callback first and the registered static
        // callback second. Either one may be null and is then skipped.
        player.play(filePath, new AudioPlayer.AudioPlayStatusListener() {
            @Override
            public void onError(String filePath, int errCode, String errMsg) {
                if (callback != null) {
                    callback.onError(filePath, errCode, errMsg);
                }
                if (DJAudioServiceImpl.getFailedCallback() != null) {
                    DJAudioServiceImpl.getFailedCallback().onError(filePath, errCode, errMsg);
                }
            }

            @Override
            public void onFinish(String filePath) {
                if (callback != null) {
                    // Completion maps to success. The per-call callback gets no path, while the
                    // registered one receives the finished file path.
                    callback.onSuccess();
                }
                if (DJAudioServiceImpl.getSuccessCallback() != null) {
                    DJAudioServiceImpl.getSuccessCallback().onSuccess(filePath);
                }
            }

            @Override
            public void onStart(String filePath) {
                // Start is reported only to the registered callback, because AudioPlayCallback has
                // no start method.
                if (DJAudioServiceImpl.getStartCallback() != null) {
                    DJAudioServiceImpl.getStartCallback().onStart(filePath);
                }
            }
        });
        // Returns true once the request is handed to the player; playback errors come through
        // onError, not through this result.
        return true;
    }

    @Override
    public boolean stopPlayback() {
        player.stop();
        return true;
    }

    @Override
    public boolean setStartCallback(AudioStartCallback callback) {
        startCallback = callback;
        return true;
    }

    @Override
    public boolean setSuccessCallback(AudioSuccessCallback callback) {
        successCallback = callback;
        return true;
    }

    @Override
    public boolean setFailedCallback(AudioFailedCallback callback) {
        failedCallback = callback;
        return true;
    }
}
