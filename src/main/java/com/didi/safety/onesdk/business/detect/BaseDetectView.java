/*
 * A Fragment that builds its layout in code, top to bottom: a tip text, a weighted preview area, a
 * hint text, then a row of four buttons. The preview stacks a camera placeholder, the result
 * image, the frame image, a dim mask and a countdown. Clicks and lifecycle events go to the
 * presenter. The IDetectView methods are setters and measurements the presenter uses to drive the
 * page. Most of them use views created in onCreateView, so they need the view to exist; isActive
 * reports whether it does.
 */
package com.didi.safety.onesdk.business.detect;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.didi.safety.onesdk.R;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.ui.OneSdkFaceNotifyDialog;
import com.didi.safety.onesdk.util.ViewColorUtils;
import com.didichuxing.saimageloader.DiSafetyImageLoader;

/**
 * The detect page: the camera preview with the detect frame over it, the tip and hint texts, the
 * result image, and the shoot / voice / flashlight / close controls, which go to the presenter.
 */
public class BaseDetectView extends Fragment implements IDetectView {
    protected BaseDetectPresenter presenter;
    protected LinearLayout root;
    protected FrameLayout previewContainer;
    protected View cameraView;
    protected View frameView;
    protected View maskView;
    protected ImageView resultImage;
    protected ImageView frameImage;
    protected TextView tipView;
    protected TextView hintView;
    protected TextView countdownView;
    protected Button shootButton;
    protected Button voiceButton;
    protected Button flashButton;
    /**
     * Default theme color, replaced by setViewColor and used for the shoot button text and the
     * exit dialog.
     */
    protected int themeColor = Color.rgb(0xFF, 0x7E, 0x33);
    /**
     * Written by both setReselectMode and setRecordingState; whichever ran last decides
     * isUploadMode.
     */
    private boolean uploadMode;
    private CountDownTimer countDownTimer;
    private ObjectAnimator scanAnimator;

    /**
     * The presenter must be non-null. Set it before the view is created so onViewCreated can bind
     * it and the lifecycle calls reach it.
     */
    public void setPresenter(BaseDetectPresenter presenter) {
        this.presenter = presenter;
        presenter.attachPage(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle state) {
        Context context = inflater.getContext();
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        tipView = text(context, 18);
        root.addView(tipView);
        previewContainer = new FrameLayout(context);
        // A generated id, so getHintContainerId has a real id to return once the view exists.
        previewContainer.setId(View.generateViewId());
        cameraView = new View(context);
        cameraView.setBackgroundColor(Color.DKGRAY);
        // -1 is MATCH_PARENT and -2 WRAP_CONTENT. Children added later draw on top, so the order
        // gives camera, result image, frame, mask, then countdown uppermost.
        previewContainer.addView(cameraView, new FrameLayout.LayoutParams(-1, -1));
        resultImage = new ImageView(context);
        resultImage.setVisibility(View.GONE);
        previewContainer.addView(resultImage, new FrameLayout.LayoutParams(-1, -1));
        frameImage = new ImageView(context);
        // frameView aliases frameImage, so the frame location and size getters measure the image.
        frameView = frameImage;
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(-1, -1);
        // The margins are raw pixels, not dp, so the inset looks smaller on dense screens.
        frameParams.setMargins(48, 48, 48, 48);
        previewContainer.addView(frameImage, frameParams);
        maskView = new View(context);
        maskView.setBackgroundColor(0x99000000);
        maskView.setVisibility(View.GONE);
        previewContainer.addView(maskView, new FrameLayout.LayoutParams(-1, -1));
        countdownView = text(context, 24);
        countdownView.setVisibility(View.GONE);
        previewContainer.addView(countdownView, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        // Height 0 with weight 1 lets the preview take all vertical space the texts and buttons
        // leave.
        root.addView(previewContainer, new LinearLayout.LayoutParams(-1, 0, 1f));
        hintView = text(context, 14);
        root.addView(hintView);
        LinearLayout controls = new LinearLayout(context);
        // The lambdas read the presenter field at click time, so a presenter set after creation
        // still receives clicks; a click before any presenter is set fails.
        voiceButton = button(context, v -> presenter.toggleVoice());
        shootButton = button(context, v -> presenter.finishDetect());
        shootButton.setText(R.string.safety_onesdk_start);
        flashButton = button(context, v -> presenter.toggleFlashlight());
        Button closeButton = button(context, v -> presenter.onExitRequested());
        closeButton.setText(R.string.safety_onesdk_df_exit);
        controls.addView(voiceButton);
        controls.addView(shootButton);
        controls.addView(flashButton);
        controls.addView(closeButton);
        root.addView(controls);
        return root;
    }

    private TextView text(Context context, int sp) {
        TextView view = new TextView(context);
        view.setTextSize(sp);
        view.setTextColor(Color.BLACK);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private Button button(Context context, View.OnClickListener listener) {
        Button button = new Button(context);
        button.setOnClickListener(listener);
        return button;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (presenter != null) {
            presenter.bindView(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching the countdown view after destroy.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    // ------------------------------------------------------------ for the presenter and business

    public void setControlsEnabled(boolean enabled) {
        // Needs the buttons from onCreateView, unlike setBackgroundColor, which ignores calls made
        // before it.
        shootButton.setEnabled(enabled);
        voiceButton.setEnabled(enabled);
        flashButton.setEnabled(enabled);
    }

    public void setBackgroundColor(int color) {
        if (root != null) {
            root.setBackgroundColor(color);
        }
    }

    public void showExitDialog(OneSdkFaceNotifyDialog.CustomClickListener stay,
                               OneSdkFaceNotifyDialog.CustomClickListener leave) {
        // The dialog has no title; the continue button calls stay and the exit button calls leave,
        // both tinted with the current theme color.
        new OneSdkFaceNotifyDialog(getActivity()).setThemeColor(themeColor)
                .show(null, getString(R.string.safety_onesdk_exit_title), getString(R.string.safety_onesdk_continue), stay,
                        getString(R.string.safety_onesdk_df_exit), leave);
    }

    /** Opens the agreement page. */
    public void showAgreement(String url) {
        com.didichuxing.dfbasesdk.utils.WebviewActUtils.openUrl(requireContext(), url);
    }

    public void reportDetectResult(int alivePlan, String result) {
        if (presenter != null) {
            presenter.getBuryPoint().reportDetectEnd(alivePlan, result);
        }
    }

    public void resumeDetect() {
        if (presenter != null) {
            presenter.setCaptureEnabled(true);
        }
    }

    public void exitDetect() {
        if (presenter != null) {
            presenter.exitPage();
        }
    }

    // ------------------------------------------------------------ IDetectView

    @Override
    public boolean isActive() {
        // True only while attached with a created view, which the view-touching setters below
        // require.
        return isAdded() && !isDetached() && getView() != null;
    }

    @Override
    public View getCameraView() {
        return cameraView;
    }

    @Override
    public View getPreviewContainer() {
        return previewContainer;
    }

    @Override
    public int getHintContainerId() {
        // Returns 0 until onCreateView has run.
        return previewContainer == null ? 0 : previewContainer.getId();
    }

    /**
     * getLocationOnScreen needs an array of at least two ints and fills x then y.
     */
    @Override
    public void getSurfaceLocation(int[] location) {
        cameraView.getLocationOnScreen(location);
    }

    @Override
    public int getSurfaceWidth() {
        return cameraView.getWidth();
    }

    @Override
    public int getSurfaceHeight() {
        return cameraView.getHeight();
    }

    @Override
    public void getFrameLocation(int[] location) {
        frameView.getLocationOnScreen(location);
    }

    @Override
    public int getFrameWidth() {
        return frameView.getWidth();
    }

    @Override
    public int getFrameHeight() {
        return frameView.getHeight();
    }

    @Override
    public boolean isUploadMode() {
        return uploadMode;
    }

    @Override
    public void setViewColor(GuideResponseResult.ViewColor viewColor) {
        if (viewColor != null) {
            // The current theme color is passed along with the parsed value, and the result also
            // recolors the shoot button text.
            themeColor = ViewColorUtils.parseColor(viewColor.themeColor, themeColor);
            shootButton.setTextColor(themeColor);
        }
    }

    @Override
    public void setCardDesc(String desc) {
        hintView.setText(desc);
    }

    @Override
    public void setCardImageDesc(String desc) {
        frameImage.setContentDescription(desc);
    }

    private void load(String url, ImageView view) {
        // A null url, or a fragment without a context, is ignored rather than loaded.
        if (url != null && getContext() != null) {
            DiSafetyImageLoader.with(getContext()).load(url).into(view);
        }
    }

    @Override
    public void setPreviewUrl(String url) {
        load(url, resultImage);
    }

    @Override
    public void setFrameUrl(String url) {
        // Frame, guide frame and outline urls all load into the same frame image, so the last call
        // shows.
        load(url, frameImage);
    }

    @Override
    public void setGuideFrameUrl(String url) {
        load(url, frameImage);
    }

    @Override
    public void setOutlineUrl(String url) {
        load(url, frameImage);
    }

    @Override
    public void setHintTitle(String title) {
        tipView.setText(title);
    }

    @Override
    public void setHintText(String text) {
        hintView.setText(text);
    }

    @Override
    public void setButtonText(String text) {
        shootButton.setText(text);
    }

    @Override
    public void setReselectMode(boolean reselect) {
        uploadMode = reselect;
    }

    @Override
    public void setFlashlightSwitch(boolean visible) {
        flashButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setFlashlightState(boolean on) {
        flashButton.setText(on ? "ON" : "OFF");
    }

    @Override
    public void setVoiceSwitch(boolean visible) {
        voiceButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setVoiceState(boolean on) {
        voiceButton.setText(on ? "\uD83D\uDD0A" : "\uD83D\uDD07");
    }

    @Override
    public void setAlgoTipVisible(boolean visible) {
        hintView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setFocusVisible(boolean visible) {
        // Only toggles the selected state; what shows depends on the drawable loaded into the
        // frame image.
        frameImage.setSelected(visible);
    }

    @Override
    public void setScanVisible(boolean visible) {
        // An animator is created only when none is running, so repeated calls do not stack pulses;
        // it fades the frame from 1 to 0.4 and back every 1200 ms, without end.
        if (!visible) {
            stopScan();
        } else if (scanAnimator == null) {
            scanAnimator = ObjectAnimator.ofFloat(frameImage, View.ALPHA, 1f, 0.4f, 1f).setDuration(1200);
            scanAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scanAnimator.start();
        }
    }

    @Override
    public void stopScan() {
        if (scanAnimator != null) {
            scanAnimator.cancel();
            scanAnimator = null;
            // Cancel can leave the frame mid-fade, so alpha is reset to fully opaque.
            frameImage.setAlpha(1f);
        }
    }

    @Override
    public void setMaskVisible(boolean visible) {
        maskView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setMaskShown(boolean shown) {
        setMaskVisible(shown);
    }

    /** While the result is shown the preview gives way to it, and the controls switch to upload. */
    @Override
    public void setRecordingState(boolean recording) {
        // Overwrites the mode set by setReselectMode; while recording, the result image covers the
        // camera placeholder.
        uploadMode = recording;
        resultImage.setVisibility(recording ? View.VISIBLE : View.GONE);
    }

    @Override
    public void startCountdown(int millis) {
        // Any running countdown is cancelled first, so only one timer writes the text.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countdownView.setVisibility(View.VISIBLE);
        countDownTimer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long left) {
                // Rounds up to whole seconds: 2500 ms left shows 3 and 1 ms shows 1, so 0 is never
                // shown before onFinish hides the view.
                countdownView.setText(String.valueOf((left + 999) / 1000));
            }

            @Override
            public void onFinish() {
                countdownView.setVisibility(View.GONE);
            }
        }.start();
    }

    @Override
    public void showTip(String tip) {
        tipView.setText(tip);
    }

    @Override
    public void setPreviewImage(Bitmap bitmap) {
        // Preview and result bitmaps share resultImage; the last one set is shown.
        resultImage.setImageBitmap(bitmap);
    }

    @Override
    public void setResultImage(Bitmap bitmap) {
        resultImage.setImageBitmap(bitmap);
    }

    @Override
    public void setImageUri(Uri uri) {
        resultImage.setImageURI(uri);
    }

    @Override
    public void playAnimation(int duration, Animator.AnimatorListener listener) {
        // A new, untracked animator per call that pulses the frame width by 5 percent; stopScan
        // does not cancel it.
        ObjectAnimator animator = ObjectAnimator.ofFloat(frameImage, View.SCALE_X, 1f, 1.05f, 1f).setDuration(duration);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }
}
