/*
 * Adapts the TTSPlayer singleton, looked up by context on every call, to the DJTTSService
 * contract. play2 hands the text to the player along with a listener. That listener forwards each
 * player event to the per-call PlayCallback and to the registered callbacks, and splits errors
 * into init failures and play failures by code. The registered callbacks live in static fields, so
 * they are shared by every instance and the last setter wins for the whole process.
 */
package com.didi.drn.hummerx.djtts;

import android.content.Context;

import com.didi.drn.hummerx.utils.HMXIUtils;
import com.didi.drn.hummerx.utils.HummerxError;
import com.didi.hummerx.tts.player.TTSPlayer;

public class DJTTSServiceImpl implements DJTTSService {

    public static final String TAG
            = "DJTTSServiceImpl";

    public final Context context;

    /**
     * Static and read through getters when an event fires, so a setter called after play2 still
     * receives that play's later events.
     */
    public static DJTTSService.PlaySuccessCallback playSuccessCallback;

    public static DJTTSService.PlayFailedCallback playFailedCallback;

    public static DJTTSService.PlayStartCallback playStartCallback;

    public static DJTTSService.PlayProgressCallback playProgressCallback;

    public static DJTTSService.InitFailedCallback initFailedCallback;

    public DJTTSServiceImpl(Context context) {
        this.context = context;
    }

    public static DJTTSService.PlaySuccessCallback getPlaySuccessCallback() {
        return playSuccessCallback;
    }

    public static DJTTSService.PlayFailedCallback getPlayFailedCallback() {
        return playFailedCallback;
    }

    public static DJTTSService.PlayStartCallback getPlayStartCallback() {
        return playStartCallback;
    }

    public static DJTTSService.PlayProgressCallback getPlayProgressCallback() {
        return playProgressCallback;
    }

    public static DJTTSService.InitFailedCallback getInitFailedCallback() {
        return initFailedCallback;
    }


    public static boolean isInitErrorCode(int errorCode) {
        return checkInitErrorCode(errorCode);
    }

    // Error codes reported by the TTS player that mean initialization failed
    public static boolean checkInitErrorCode(int errorCode) {
        // For example, code 1003 returns true and is routed to onInitFailed, while 1008 or 0
        // returns false and is treated as a play failure.
        return errorCode == 100
                || errorCode == 1001
                || errorCode == 1002
                || errorCode == 1003
                || errorCode == 1004
                || errorCode == 1005
                || errorCode == 1006
                || errorCode == 1007;
    }

    @Override
    public boolean stop2() {
        TTSPlayer.getInstance(context).stop();
        // Returns true whether or not anything was playing.
        return true;
    }

    @Override
    public boolean play2(String text, DJTTSService.PlayCallback playCallback) {


        // Returns true once the text is handed to the player; success or failure comes later
        // through this listener. aCase is the id string the player reports.
        TTSPlayer.getInstance(context).play(text, new TTSPlayer.TTSPlayStatusListener() {

            @Override
            public void onError(String aCase, int code, String strText) {

                HummerxError error = HMXIUtils.createError(code, strText);

                // Init-failure codes go to the per-call callback and to onInitFailed but not to
                // the play-failed callback. Other codes go to the per-call callback and to the
                // play-failed callback. For example, 1005 triggers playCallback.onFailed and
                // onInitFailed.
                if (isInitErrorCode(code)) {

                    if (playCallback != null) {
                        playCallback.onFailed(error);
                    }
                    if (getInitFailedCallback() != null) {
                        getInitFailedCallback().onInitFailed(error);
                    }

                } else {

                    if (playCallback != null) {
                        playCallback.onFailed(error);
                    }
                    if (getPlayFailedCallback() != null) {
                        getPlayFailedCallback().onFailed(aCase, error);
                    }
                }


            }

            @Override
            public void onFinish(String aCase) {

                // The per-call onSuccess fires first, then the registered onSuccess2 with the
                // player's id.
                if (playCallback != null) {
                    playCallback.onSuccess();
                }
                if (getPlaySuccessCallback() != null) {
                    getPlaySuccessCallback().onSuccess2(aCase);

                }

            }

            @Override
            public void onProgress(String aCase, int progress) {

                // Progress and start reach only the registered callbacks, because PlayCallback has
                // no hook for them.
                if (getPlayProgressCallback() != null) {
                    getPlayProgressCallback().onProgress(aCase, progress);
                }

            }

            @Override
            public void onStart(String aCase) {

                if (getPlayStartCallback() != null) {
                    getPlayStartCallback().onStart(aCase);

                }

            }

        });

        return true;
    }

    @Override
    public boolean setPlayFailedCallback(PlayFailedCallback aCase) {

        // Passing null clears the callback; every dispatch checks for null first.
        playFailedCallback = aCase;

        return true;
    }

    @Override
    public boolean setPlaySuccessCallback(PlaySuccessCallback aCase) {

        playSuccessCallback = aCase;

        return true;
    }

    @Override
    public boolean setPlayProgressCallback(PlayProgressCallback aCase) {

        playProgressCallback = aCase;

        return true;

    }

    @Override
    public boolean setPlayStartCallback(PlayStartCallback aCase) {

        playStartCallback = aCase;

        return true;

    }

    @Override
    public boolean setInitFailedCallback(InitFailedCallback aCase) {

        initFailedCallback = aCase;

        return true;

    }

    @Override
    public boolean isPlaying() {
        return  TTSPlayer.getInstance(context).isPlaying();
    }

}
