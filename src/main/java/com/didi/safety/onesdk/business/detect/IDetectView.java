/*
 * Declares what a detect presenter may ask of its page and set on it: the camera and preview
 * views, where the preview surface and the frame sit on screen and how big they are, the texts,
 * images and URLs a card brings, and switches for flashlight, voice, mask, scan, focus and
 * recording. The page keeps all of that state; this type only names the calls.
 */
package com.didi.safety.onesdk.business.detect;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.didi.safety.onesdk.business.model.GuideResponseResult;

/** The detect page as its presenter sees it. */
public interface IDetectView {
    /**
     * Lets the presenter check that the page can still take updates before it touches any of the
     * views below.
     */
    boolean isActive();

    View getCameraView();

    View getPreviewContainer();

    int getHintContainerId();

    /**
     * The position is written into an array the caller supplies instead of being returned, so the
     * caller owns and sizes that array.
     */
    void getSurfaceLocation(int[] location);

    int getSurfaceWidth();

    int getSurfaceHeight();

    /**
     * Uses the same out-parameter form as getSurfaceLocation, but for the frame rather than the
     * whole surface.
     */
    void getFrameLocation(int[] location);

    int getFrameWidth();

    int getFrameHeight();

    boolean isUploadMode();

    void setViewColor(GuideResponseResult.ViewColor viewColor);

    void setCardDesc(String desc);

    void setCardImageDesc(String desc);

    void setPreviewUrl(String url);

    void setFrameUrl(String url);

    void setGuideFrameUrl(String url);

    void setOutlineUrl(String url);

    void setHintTitle(String title);

    void setHintText(String text);

    void setButtonText(String text);

    void setReselectMode(boolean reselect);

    void setFlashlightSwitch(boolean visible);

    void setFlashlightState(boolean on);

    void setVoiceSwitch(boolean visible);

    void setVoiceState(boolean on);

    void setAlgoTipVisible(boolean visible);

    void setFocusVisible(boolean visible);

    void setScanVisible(boolean visible);

    void stopScan();

    void setMaskVisible(boolean visible);

    void setMaskShown(boolean shown);

    void setRecordingState(boolean recording);

    void startCountdown(int millis);

    void showTip(String tip);

    void setPreviewImage(Bitmap bitmap);

    void setResultImage(Bitmap bitmap);

    void setImageUri(Uri uri);

    /**
     * The listener is told when the animation of the given duration starts and ends, so the caller
     * can chain its next step from it.
     */
    void playAnimation(int duration, Animator.AnimatorListener listener);
}
