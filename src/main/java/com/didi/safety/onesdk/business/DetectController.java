/*
 * Declares what a detect page offers the strategy that drives detection and the business flow: the
 * current card, capture switching, photo and video recording, frame geometry, page widgets, voice,
 * dialogs, loading, reporting, and ending with an error. Several calls are pairs that mean the
 * same thing under two names, such as startVideoRecord and startRecord, or getBuryPoint and
 * getReporter. BaseDetectPresenter implements one member of each such pair by forwarding it to the
 * other, so a business implements only the remaining one. The nested LoadingHelper turns a text
 * into a loading dialog.
 */
package com.didi.safety.onesdk.business;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.didi.safety.onesdk.OneSdkError;
import com.didi.safety.onesdk.business.callback.IFocusCallback;
import com.didi.safety.onesdk.business.callback.IPhotoCallback;
import com.didi.safety.onesdk.business.callback.IVideoCallback;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.config.PhotoFrameConfig;
import com.didichuxing.dfbasesdk.utils.DiSafetyLoading;

import org.json.JSONObject;

/** What a detect page offers its detection strategy and business flow. */
public interface DetectController {

    /** Makes the loading dialogs of the page. */
    interface LoadingHelper {
        /**
         * In BaseDetectPresenter this is createLoading() followed by setText(text).
         */
        DiSafetyLoading createLoading(String text);
    }

    // the card
    GuideResponseResult.Card getCard();

    /**
     * BaseDetectPresenter returns getCard() here, and getSceneType() for the card number.
     */
    GuideResponseResult.Card getCurrentCard();

    int getCurrentCardNo();

    int getSceneType();

    String getPageId();

    /**
     * BaseDetectPresenter closes the page through exitPage, and each following card opens a page
     * of its own.
     */
    void onCardFinished();

    // capture
    void setDetecting(boolean detecting);

    /**
     * In BaseDetectPresenter, setDetecting(false) calls this with false and then stopCapture().
     */
    void setCaptureEnabled(boolean enabled);

    void stopCapture();

    void restartDetect();

    void finishDetect();

    /**
     * BaseDetectPresenter hides the progress view and stops capture here.
     */
    void finishDetect(int progress);

    boolean isAlgoModelEnabled();

    void setAlgoModelEnabled(boolean algoModelEnabled);

    void setModels(String[] models);

    void loadModels(String[] models);

    void setAutoFocusEnabled(boolean enabled);

    void requestFocus(IFocusCallback callback);

    void takePhoto(IPhotoCallback photoCallback);

    void startVideoRecord(IVideoCallback videoCallback);

    void startRecord(IVideoCallback videoCallback);

    void stopRecording();

    void stopRecord();

    /**
     * BaseDetectPresenter answers with the scene type, which is the card index handed to the
     * upload.
     */
    int getCaptureResult();

    // frames
    Bitmap decodeImage(byte[] yuvData, int width, int height, int rotateDegree);

    Bitmap cropBitmap(Bitmap originalBitmap);

    /**
     * Takes the image size in pixels plus a rectangle's left, top, right and bottom edges as
     * floats.
     */
    boolean isInFrame(int imageWidth, int imageHeight, float rectLeft, float rectTop, float rectRight, float rectBottom);

    float getOverlapRatio(int imageWidth, int imageHeight, float rectLeft, float rectTop, float rectRight, float rectBottom);

    PhotoFrameConfig getPhotoFrameConfig();

    // the page
    android.app.Activity getActivity();

    void updateTip(String tip, int voiceType);

    void playVoice(String label, MediaPlayer.OnCompletionListener onCompletionListener);

    void playVoice(String label);

    void speak(String label);

    boolean isVoiceOn();

    boolean isVoicePlayed();

    void setTitle(String title);

    void setHint(String hint);

    void setImageUri(Uri uri);

    void setStatusBarColor(int color);

    void setGuideColor(int color);

    void changeBg(int type);

    void setProgressVisible(boolean visible);

    void startScanAnimation(Animator.AnimatorListener listener);

    void showMask();

    void hideMask();

    void dismissGuide();

    void onResumeCapture();

    void showFragment(Fragment fragment);

    void removeFragment();

    OneSdkDialog buildDialog();

    OneSdkDialog getDialogHelper();

    OneSdkDialog getUiController();

    DiSafetyLoading createLoading();

    LoadingHelper getLoadingHelper();

    BuryPoint getBuryPoint();

    /**
     * BaseDetectPresenter returns getBuryPoint() here, and builds a new dialog for getDialogHelper
     * and getUiController.
     */
    BuryPoint getReporter();

    // the end
    void onError(OneSdkError error, JSONObject responseData);

    /**
     * BaseDetectPresenter forwards this to onError with the same arguments.
     */
    void finishWithError(OneSdkError error, JSONObject responseData);

    void exitPage();
}
