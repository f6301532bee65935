package com.didi.safety.onesdk.business.detect;

import com.didi.safety.onesdk.OneSdkError;
import com.didi.safety.onesdk.business.BuryPoint;
import com.didi.safety.onesdk.business.DetectController;
import com.didi.safety.onesdk.business.OneSdkDialog;
import com.didi.safety.onesdk.business.callback.IVideoCallback;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.config.VideoConfig;
import com.didi.safety.onesdk.manager.OneSdkManager;
import com.didi.safety.onesdk.ui.OneSdkFaceNotifyDialog;

import org.json.JSONObject;

/**
 * The presenter of a detect page: the page's events, the controller the strategy works through,
 * and the hooks a business overrides (start delay, exit, agreement, video configs).
 */
public abstract class BaseDetectPresenter implements DetectController {
    /** The page this presenter shows, set by the host before bindView. */
    private BaseDetectView page;

    public void attachPage(BaseDetectView page) {
        this.page = page;
    }

    // ------------------------------------------------------------ page events

    public abstract void bindView(IDetectView view);

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onDestroy();

    public abstract void onBackPressed();

    public abstract void onClose();

    public abstract void onConfirm();

    public abstract void onReset();

    public abstract void onResetPreview();

    public abstract void onShowExit();

    public abstract void onUploadStart();

    public abstract void onFocusRequested();

    public abstract void toggleFlashlight();

    public abstract void toggleVoice();

    public abstract DetectController getDetectController();

    // ------------------------------------------------------------ business hooks

    /** Milliseconds between the capture being ready and the strategy starting. */
    public long getStartDelay() {
        return 0L;
    }

    public void onCaptureReady() {
    }

    public void onDetectStart() {
    }

    public boolean isDetectEnabled() {
        return true;
    }

    public boolean isCanRecord() {
        return true;
    }

    public int getCaptureMode() {
        return 0;
    }

    public VideoConfig[] getVideoConfigs() {
        return new VideoConfig[0];
    }

    /** The user asks to leave the page (back key or close button). */
    public void onExitRequested() {
        onBackPressed();
    }

    public void onAgreementClicked() {
    }

    public void showExitDialog(OneSdkFaceNotifyDialog.CustomClickListener stay,
                               OneSdkFaceNotifyDialog.CustomClickListener leave) {
        buildDialog().showExitDialog(stay, leave);
    }

    @Override
    public android.app.Activity getActivity() {
        return page == null ? null : page.getActivity();
    }

    public BaseDetectView getView() {
        return page;
    }

    public BaseDetectView getDetectPage() {
        return page;
    }

    public void setControlsEnabled(boolean enabled) {
        if (page != null) {
            page.setControlsEnabled(enabled);
        }
    }

    // ------------------------------------------------------------ the controller, in other words

    @Override
    public GuideResponseResult.Card getCurrentCard() {
        return getCard();
    }

    @Override
    public int getCurrentCardNo() {
        return getSceneType();
    }

    /** The card is done: its page closes (the next card opens a page of its own). */
    @Override
    public void onCardFinished() {
        exitPage();
    }

    @Override
    public void setDetecting(boolean detecting) {
        setCaptureEnabled(detecting);
        if (!detecting) {
            stopCapture();
        }
    }

    @Override
    public void finishDetect(int progress) {
        setProgressVisible(false);
        stopCapture();
    }

    @Override
    public void loadModels(String[] models) {
        setModels(models);
    }

    @Override
    public void startRecord(IVideoCallback videoCallback) {
        startVideoRecord(videoCallback);
    }

    @Override
    public void stopRecord() {
        stopRecording();
    }

    /** What is uploaded is the card of this page. */
    @Override
    public int getCaptureResult() {
        return getSceneType();
    }

    @Override
    public void playVoice(String label) {
        playVoice(label, null);
    }

    @Override
    public boolean isVoicePlayed() {
        return isVoiceOn() && getCard() != null && getCard().voicebroadcastSwitch;
    }

    /** The colour the colourful liveness lights the screen with. */
    @Override
    public void setGuideColor(int color) {
        if (page != null) {
            page.setBackgroundColor(color);
        }
    }

    /** 0 light background, 1 dark. */
    @Override
    public void changeBg(int type) {
        if (page != null) {
            page.setBackgroundColor(type == 1 ? 0xFF000000 : 0xFFFFFFFF);
        }
    }

    @Override
    public OneSdkDialog getDialogHelper() {
        return buildDialog();
    }

    @Override
    public OneSdkDialog getUiController() {
        return buildDialog();
    }

    @Override
    public LoadingHelper getLoadingHelper() {
        return text -> createLoading().setText(text);
    }

    @Override
    public BuryPoint getReporter() {
        return getBuryPoint();
    }

    @Override
    public void finishWithError(OneSdkError error, JSONObject responseData) {
        onError(error, responseData);
    }
}
