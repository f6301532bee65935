/*
 * Contract for text-to-speech playback. play2 takes the text and a PlayCallback for that call's
 * outcome. Start, success, progress, failure and init-failure callbacks are registered separately
 * through setters, and those receive a string id from the player. Every operation returns a
 * success flag.
 */
package com.didi.drn.hummerx.djtts;

import com.didi.drn.hummerx.utils.HummerxError;


     public interface DJTTSService {


         /**
          * Passed to play2 for one request, unlike the other callback types, which are registered
          * once through setters.
          */
         interface PlayCallback {
             void onSuccess();
             void onFailed(HummerxError error);
         }

         interface PlayStartCallback {
            void onStart(String idx);
         }
         interface PlaySuccessCallback {
             void onSuccess2(String idx);
         }
         interface PlayProgressCallback {
             void onProgress(String idx, int progress);
         }
         interface PlayFailedCallback {
             void onFailed(String idx, HummerxError error);
         }

         interface InitFailedCallback {
             void onInitFailed(HummerxError error);
         }


        boolean isPlaying();

        boolean play2(String text, PlayCallback callback);

        boolean stop2();

        boolean setPlayFailedCallback(PlayFailedCallback aCase);

        boolean setPlaySuccessCallback(PlaySuccessCallback aCase);

        boolean setPlayProgressCallback(PlayProgressCallback aCase);

        boolean setPlayStartCallback(PlayStartCallback aCase);

        boolean setInitFailedCallback(InitFailedCallback aCase);
    }
