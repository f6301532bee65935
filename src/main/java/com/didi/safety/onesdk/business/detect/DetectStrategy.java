package com.didi.safety.onesdk.business.detect;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.didi.safety.onesdk.OneSdkError;
import com.didi.safety.onesdk.business.DetectController;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.manager.OneSdkManager;
import com.didichuxing.alphaonesdk.databean.DetectModel;
import com.didichuxing.alphaonesdk.databean.DetectResultBean;
import com.didichuxing.dfbasesdk.thread.DiSafetyThreadManager;

import org.json.JSONObject;

/**
 * What a business detects on its detect page: its camera and model settings, what it does with
 * each analysed frame, and how the collection ends. The page hands it its controller.
 */
public abstract class DetectStrategy {
    public DetectController controller;
    private Bitmap captureImage;
    private final Runnable startRunnable = this::onStart;

    public DetectController getController() {
        return controller;
    }

    public void setController(DetectController controller) {
        this.controller = controller;
    }

    // ------------------------------------------------------------ settings

    /** Bits per pixel of the recorded video; 0 leaves the camera default. */
    public float getBpp() {
        return 0f;
    }

    public int getFrameOffsetMode() {
        return 0;
    }

    public int getCardMode(GuideResponseResult.Card card) {
        return card != null && card.isVertical() ? 0 : 1;
    }

    public boolean isDefaultFrame() {
        return true;
    }

    public boolean isDefaultPreviewFrame() {
        return true;
    }

    public DetectModel[] getDetectModels() {
        return new DetectModel[0];
    }

    public DetectModel[] getModels() {
        return getDetectModels();
    }

    public int getFps() {
        return 30;
    }

    public boolean needCardDetect() {
        return false;
    }

    public boolean needRealTimeUpload() {
        return false;
    }

    public boolean needFaceDetect() {
        return false;
    }

    public boolean isCardFrame() {
        return needCardDetect();
    }

    public int getImageSize() {
        return 0;
    }

    public boolean useSmallPreview() {
        return false;
    }

    public boolean isRecordVideo() {
        return false;
    }

    public int[] getFrameSize() {
        return new int[]{640, 480};
    }

    public int getOptimizeSize() {
        return 0;
    }

    public int getCaptureMode() {
        return 0;
    }

    public boolean useCamera2() {
        return false;
    }

    public boolean optimizeRedLight() {
        return false;
    }

    /** Degrees the preview is turned from the camera's image. */
    public int getCameraAngle() {
        return 0;
    }

    // ------------------------------------------------------------ the capture

    public abstract void onDetectResult(@NonNull DetectResultBean bean, byte[] data, int width, int height);

    public void onStart() {
    }

    public void onStop() {
    }

    /** Capture (re)starts: the page is told, and the strategy starts after the page's start delay. */
    public void onStartCapture() {
        long delay = 0;
        if (controller instanceof BaseDetectPresenter) {
            BaseDetectPresenter presenter = (BaseDetectPresenter) controller;
            presenter.onCaptureReady();
            presenter.onDetectStart();
            delay = presenter.getStartDelay();
        }
        if (delay > 0) {
            DiSafetyThreadManager.getMainHandler().postDelayed(startRunnable, delay);
        } else {
            onStart();
        }
    }

    public void onStopCapture() {
        DiSafetyThreadManager.getMainHandler().removeCallbacks(startRunnable);
        onStop();
    }

    public void onShootClick() {
    }

    public void onCaptureBitmap(Bitmap bitmap) {
        captureImage = bitmap;
    }

    public Bitmap getCaptureImage() {
        return captureImage;
    }

    public Bitmap getPreviewImage() {
        return captureImage;
    }

    public void onDestroy() {
        DiSafetyThreadManager.getMainHandler().removeCallbacks(startRunnable);
        onStop();
    }

    // ------------------------------------------------------------ the end

    /** Ends the collection with the result: the page closes and the caller is told. */
    public void finish(OneSdkError error, JSONObject data) {
        if (controller != null) {
            controller.finishWithError(error, data);
        } else {
            OneSdkManager.notifyResult(error, data);
        }
    }

    public void onFinish(OneSdkError error, JSONObject data) {
        finish(error, data);
    }
}
