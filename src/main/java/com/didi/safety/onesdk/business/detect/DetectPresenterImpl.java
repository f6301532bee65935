/*
 * Drives a camera-based collection page: it builds a CameraConfig from the strategy and page
 * parameters, starts detection through the shared DetectProcess, and passes each analysed frame to
 * the strategy. Algorithm capture is started by startCaptureIfReady and ended by stopAlgoCapture.
 * Starting is blocked while a dialog, a loading view or the mask is showing, while the view is
 * inactive, or while the activity is closing. It is resumed when each of these is dismissed. Each
 * round gets a new sessionId and an incremented collectRound, and every report builds a fresh
 * BuryPoint from them. bindView must run first, because it sets detectView and configures the
 * camera, which the other methods rely on.
 */
package com.didi.safety.onesdk.business.detect;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.CameraConfig;
import com.didi.safety.onesdk.DetectRegion;
import com.didi.safety.onesdk.OneSdkError;
import com.didi.safety.onesdk.R;
import com.didi.safety.onesdk.business.BuryPoint;
import com.didi.safety.onesdk.business.DetectController;
import com.didi.safety.onesdk.business.IUploader;
import com.didi.safety.onesdk.business.OneSdkDialog;
import com.didi.safety.onesdk.business.base.PageParams;
import com.didi.safety.onesdk.business.callback.IFocusCallback;
import com.didi.safety.onesdk.business.callback.IPhotoCallback;
import com.didi.safety.onesdk.business.callback.IVideoCallback;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.callback.AlgoCallback;
import com.didi.safety.onesdk.callback.CameraStateCallback;
import com.didi.safety.onesdk.callback.CaptureCallback;
import com.didi.safety.onesdk.callback.ModelDetectCallback;
import com.didi.safety.onesdk.callback.OneSdkCameraInfo;
import com.didi.safety.onesdk.callback.RecordCallback;
import com.didi.safety.onesdk.config.PhotoFrameConfig;
import com.didi.safety.onesdk.config.VideoConfig;
import com.didi.safety.onesdk.manager.DetectProcess;
import com.didi.safety.onesdk.manager.OneSdkManager;
import com.didi.safety.onesdk.ui.OneSdkFaceNotifyDialog;
import com.didi.safety.onesdk.util.FragmentUtils;
import com.didi.safety.onesdk.util.GLSurfaceUtils;
import com.didi.safety.onesdk.util.ImageUtils;
import com.didi.safety.onesdk.util.OneStatusBarUtil;
import com.didi.safety.onesdk.util.ResourceUtil;
import com.didi.safety.onesdk.util.ViewColorUtils;
import com.didichuxing.alphaonesdk.databean.DetectModel;
import com.didichuxing.alphaonesdk.databean.DetectResultBean;
import com.didichuxing.dfbasesdk.thread.DiSafetyThreadManager;
import com.didichuxing.dfbasesdk.utils.DiSafetyLoading;
import com.didichuxing.dfbasesdk.utils.GsonUtils;
import com.didichuxing.dfbasesdk.utils.IMediaPlayer;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the PhotoFrameConfigCallback that GLSurfaceUtils.adjustSurface calls back into
 * setPhotoFrameConfig once the preview surface has been laid out.
 */
public class DetectPresenterImpl extends BaseDetectPresenter implements DetectController, GLSurfaceUtils.PhotoFrameConfigCallback {

    /**
     * getPageId returns one of these two ids, and createBusinessParam sends it as bizType, so
     * reports are tagged with the page mode current at report time.
     */
    public final String collectPageId = "collpg";
    public final String uploadPageId = "uploadpg";
    public FragmentActivity activity;
    public PageParams pageParams;
    public IDetectView detectView;
    public DetectStrategy strategy;
    public IUploader uploader;
    public boolean flashlightOn = false;
    public CameraConfig cameraConfig;
    public boolean captureEnabled = true;
    /**
     * True from the moment a capture round starts until stopAlgoCapture clears it; stopAlgoCapture
     * does nothing while this is false.
     */
    public boolean captureReady;
    /**
     * Starts at -1 and is incremented when each round starts, so the first round is 0;
     * createBusinessParam clamps the unstarted -1 to 0.
     */
    public int collectRound = -1;
    /**
     * Regenerated at the start of each capture round and sent as bizCode; it stays null until the
     * first round starts.
     */
    public String sessionId = null;
    // 当前展示的提示文案
    public String currentTip = null;

    // 上次上报的检测状态
    public int detectState = -1;

    // 预览回调序号
    public int infoIndex = 0;

    /**
     * Screen orientation decides the camera facing, and also the width/height order passed to the
     * strategy and the image decoders.
     */
    public final boolean isVerticalScreen() {
        return pageParams.card.isVertical();
    }

    public DetectPresenterImpl(FragmentActivity activity, PageParams pageParams, DetectStrategy strategy, IUploader uploader) {
        this.activity = activity;
        this.strategy = strategy;
        this.uploader = uploader;
        this.pageParams = pageParams;
    }

    //初始化cameraConfig对象
    public final void configureCamera() {
        // Replaces any previous config. Later code treats a null cameraConfig as "camera missing"
        // and exits through exitWithError, so this must run before detection starts or capture
        // resumes.
        cameraConfig = new CameraConfig();
        // 配置调整
        cameraConfig.setDebugMode(false);
        // Facing 1 is requested for landscape cards and 0 for vertical ones.
        cameraConfig.setCameraFacing(!isVerticalScreen() ? 1 : 0);
        cameraConfig.setDetectAreaType(strategy.isCardFrame() ? 1 : 0);
        cameraConfig.setAlgoModelEnabled(isAlgoModelEnabled());
        cameraConfig.setAutoFocus(true);
        cameraConfig.setImageSize(strategy.getImageSize());
        cameraConfig.setUseSmallPreview(strategy.useSmallPreview());
        cameraConfig.setRecordVideo(strategy.isRecordVideo());
        cameraConfig.setModelNames(getModelNames(strategy.getModels()));

        cameraConfig.setSourceTag("access_security_onesdk");

        // Kept as a field as {width, height}; onFrameDetected swaps the two for vertical screens.
        frameSize = strategy.getFrameSize();
        cameraConfig.setFrameWidth(frameSize[0]);
        cameraConfig.setFrameHeight(frameSize[1]);

        // 设置是否开启录像功能
        cameraConfig.setVideoId(strategy.isRecordVideo() ? pageParams.oneId : null);
        cameraConfig.setVideoType(getVideoType());
        cameraConfig.setVideoCompressRatio(pageParams.card.videoCompressRatio);
        cameraConfig.setOptimizeSize(strategy.getOptimizeSize());
        cameraConfig.setCaptureInterval(pageParams.captureInterval);
        cameraConfig.setOneId(pageParams.oneId);
        cameraConfig.setPlatformCode(String.valueOf(pageParams.platformCode));

        cameraConfig.setElapsedBase(getElapsedBase());
        cameraConfig.setCaptureMode(strategy.getCaptureMode());
        cameraConfig.setUseCamera2(strategy.useCamera2());
        cameraConfig.setRedLightOptimize(strategy.optimizeRedLight());
    }

    /**
     * Returns 0 here; the value is copied into the config as the elapsed-time base.
     */
    public long getElapsedBase() {
        return 0L;
    }

    /**
     * 开启录像
     */
    @Override
    public void startVideoRecord(final IVideoCallback videoCallback) {
        // Every use of the DetectProcess is guarded this way. A missing process goes through
        // reportError and onError, which finishes the activity and notifies the manager.
        if (null == OneSdkManager.getDetectProcess()) {
            reportError(OneSdkError.PROCESS_NOT_READY);
            return;
        }

        // Kept so that a recording exception can report how long recording ran before it failed.
        final long startTime = System.currentTimeMillis();
        OneSdkManager.getDetectProcess().startRecord(new RecordCallback() {
            // Each recording gets its own flag. onRecordException sets it, so the later
            // onRecordFinished skips delivering a result that followed a failure.
            public boolean hasException = false;

            @Override
            public void onRecordStart() {
                hasException = false;
                detectView.setScanVisible(false);
                // The countdown is the video length plus one extra second, e.g. videoLength 5
                // gives 6000 ms, while createVideoConfigs asks for 5000 ms of recording.
                detectView.startCountdown(pageParams.card.videoLength * 1000 + 1000);
                // Controls stay disabled until the recording finishes or fails, and both of those
                // paths re-enable them.
                setControlsEnabled(false);
                if (isAlgoModelEnabled()) {
                    getBuryPoint().reportStartVideoAlgo(SWITCH_ON);
                } else {
                    getBuryPoint().reportStartVideoAlgo(SWITCH_OFF);
                }

                getBuryPoint().reportVideoInfo("onRecordStart", "ok");

                if (videoCallback != null) {
                    videoCallback.onStartRecord();
                }
            }

            @Override
            public void onRecordException(Exception e) {
                getBuryPoint().reportVideoInfo("onRecordException", e.getMessage());

                // A closing activity gets only the report, with no dialog or control changes,
                // since its window is going away.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    getBuryPoint().reportVideoInfo("onRecordException", "activity exception");
                    return;
                }

                hasException = true;
                // 上报录制视频过程中的异常
                getBuryPoint().reportEndVideoMessage(startTime, System.currentTimeMillis(),
                        pageParams.card.detectBadFrameRatio, String.valueOf(e));
                setControlsEnabled(true);
                showRecordErrorDialog();
            }

            @Override
            public void onRecordFinished(@NonNull RecordCallback.RecordResult recordResult) {
                getBuryPoint().reportVideoInfo("onRecordFinished", "ok");

                if (activity.isFinishing() || activity.isDestroyed()) {
                    getBuryPoint().reportVideoInfo("onRecordFinished", "activity exception");
                    return;
                }

                // Controls are re-enabled before the exception check, so they come back even when
                // the result is discarded.
                setControlsEnabled(true);
                if (hasException) {
                    getBuryPoint().reportVideoInfo("onRecordFinished", "exp exception");
                    return;
                }

                if (videoCallback != null) {
                    videoCallback.onRecordFinish(recordResult);
                }
            }
        }, createVideoConfigs());
    }

    /**
     * The dialog's own onShow and onDismiss hooks from buildDialog stop and restart capture, so
     * the click handler has nothing left to do.
     */
    public void showRecordErrorDialog() {
        buildDialog().showRecordError(new OneSdkFaceNotifyDialog.CustomClickListener() {
            @Override
            public void onClick() {
            }
        });
    }

    /**
     * Removes only pending posts of this runnable from the main handler; one that has already run
     * is unaffected.
     */
    public void cancelDelayed(Runnable runnable) {
        DiSafetyThreadManager.getMainHandler().removeCallbacks(runnable);
    }


    @Override
    public void playVoice(String label, MediaPlayer.OnCompletionListener onCompletionListener) {
        // Playback needs both the card's broadcast switch and the user's stored voice preference.
        if (!pageParams.card.voicebroadcastSwitch || !isVoiceOn()) {
            return;
        }

        // A negative id means no bundled clip exists, so the code falls back to a file path. If
        // the path is empty or the file is absent, nothing plays and the listener is not attached.
        int resId = ResourceUtil.getVoiceResId(pageParams.bizType, label);
        if (resId < 0) {
            String path = ResourceUtil.getVoicePath(pageParams.bizType, label);
            if (!TextUtils.isEmpty(path)) {
                boolean exist = false;
                // File.exists can throw, for example a SecurityException, and that case is treated
                // as a missing file.
                try {
                    exist = new File(path).exists();
                } catch (Throwable t) {
                    // 文件不可访问时视为不存在
                }
                if (exist) {
                    IMediaPlayer.getInstance().playFile(path);
                    // The completion listener is attached after playback starts, on the shared
                    // player instance.
                    if (onCompletionListener != null) {
                        IMediaPlayer.getInstance().setOnCompletionListener(onCompletionListener);
                    }
                }
            }
            return;
        }

        IMediaPlayer.getInstance().playRes(resId);
        if (onCompletionListener != null) {
            IMediaPlayer.getInstance().setOnCompletionListener(onCompletionListener);
        }
    }

    @Override
    public void speak(String label) {
        playVoice(label, null);
    }

    /**
     * Reported with the start of video recording to tell whether the algorithm switch was on.
     */
    private static final int SWITCH_ON = 1, SWITCH_OFF = 0;



    /**
     * isManual and touchType are only passed on to the focus report. If the camera is not open,
     * the focus is reported as failed at once, the callback gets false, and the focus frame is
     * still shown.
     */
    public void focusCamera(final boolean isManual, final int touchType, final IFocusCallback callback) {
        final long startTime = System.currentTimeMillis();

        if (!isCameraOpenedState()) {
            reportFocusResult(callback, false, isManual, touchType, startTime);
        } else {
            if (null == OneSdkManager.getDetectProcess()) {
                reportError(OneSdkError.PROCESS_NOT_READY);
                return;
            }

            OneSdkManager.getDetectProcess().autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    //上报自动对焦耗时
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
                    reportFocusResult(callback, success, isManual, touchType, startTime);
                }
            });
        }

        // 显示聚焦框，2秒后隐藏
        detectView.setFocusVisible(true);
        // Cancelling before reposting makes each new focus request restart the two-second timer
        // instead of stacking hide tasks.
        cancelDelayed(hideFocusTask);
        postTask(hideFocusTask, 2000);
    }

    public final Runnable hideFocusTask = new Runnable() {
        @Override
        public void run() {
            detectView.setFocusVisible(false);
        }
    };

    /**
     * A delay of zero or less posts to the main handler for the next loop pass instead of
     * delaying.
     */
    public void postTask(Runnable task, int delayMillis) {
        if (delayMillis > 0) {
            DiSafetyThreadManager.getMainHandler().postDelayed(task, delayMillis);
        } else {
            DiSafetyThreadManager.getMainHandler().post(task);
        }
    }

    /**
     * The focus duration is measured from the start time taken in focusCamera to the moment the
     * result arrives.
     */
    public final void reportFocusResult(IFocusCallback callback, boolean success, boolean isManual, int type, long start) {
        long end = System.currentTimeMillis();
        getBuryPoint().reportFocus(success, isManual, type, start, end);
        if (callback != null) {
            callback.onFocus(success);
        }
    }

    @Override
    public BuryPoint getBuryPoint() {
        // A new BuryPoint is built on every call, so each report carries the sessionId, round,
        // algorithm switch and page id current at that moment.
        BuryPoint.BusinessParam businessParam = createBusinessParam();
        return new BuryPoint(businessParam);
    }

    /**
     * Goes through onError with no response data, which tracks the error, finishes the activity
     * and notifies the manager.
     */
    public final void reportError(OneSdkError error) {
        onError(error, null);
    }

    /**
     * Camera states 2 and 3 both count as opened, and only 3 counts as previewing in
     * isCameraPreviewState. A missing process is reported as an error and also yields false.
     */
    public final boolean isCameraOpenedState() {
        DetectProcess process = OneSdkManager.getDetectProcess();
        if (null == process) {
            reportError(OneSdkError.PROCESS_NOT_READY);
            return false;
        }
        int state = OneSdkManager.getDetectProcess().getCameraState();
        return 2 == state || 3 == state;
    }

    public final boolean isCameraPreviewState() {
        DetectProcess process = OneSdkManager.getDetectProcess();
        if (null == process) {
            reportError(OneSdkError.PROCESS_NOT_READY);
            return false;
        }
        return 3 == OneSdkManager.getDetectProcess().getCameraState();
    }

    public final boolean isEngineLoaded() {
        if (null == OneSdkManager.getDetectProcess()) {
            reportError(OneSdkError.PROCESS_NOT_READY);
            return false;
        }
        return OneSdkManager.getDetectProcess().isEngineLoaded();
    }

    public final boolean isAlgoModelLoaded() {
        if (null == OneSdkManager.getDetectProcess()) {
            reportError(OneSdkError.PROCESS_NOT_READY);
            return false;
        }
        return OneSdkManager.getDetectProcess().isAlgoModelLoaded();
    }

    public void showExitDialog() {
        // The first listener is passed as the positive button and does nothing itself, since
        // dismissing resumes capture. The second cancels the flow with USER_CANCEL.
        showFaceDialog(new OneSdkFaceNotifyDialog.CustomClickListener() {
            @Override
            public void onClick() {
            }
        }, new OneSdkFaceNotifyDialog.CustomClickListener() {
            @Override
            public void onClick() {
                reportError(OneSdkError.USER_CANCEL);
            }
        });
    }

    public void showFaceDialog(OneSdkFaceNotifyDialog.CustomClickListener positiveBtnListener,
                               OneSdkFaceNotifyDialog.CustomClickListener negativeBtnListener) {
        buildDialog().showExitDialog(positiveBtnListener, negativeBtnListener);
    }

    /**
     * Returns 0 here; configureCamera copies it into the config.
     */
    public int getVideoType() {
        return 0;
    }

    /**
     * Used only for the global face business type; bindView starts startNormalDetect for all other
     * types.
     */
    public final void startFaceDetect(Context context) {
        if (null == OneSdkManager.getDetectProcess()) {
            reportError(OneSdkError.PROCESS_NOT_READY);
            return;
        }
        OneSdkManager.getDetectProcess().startFaceDetect(
                cameraConfig,
                detectView.getCameraView(),
                createDetectCallback(),
                createCameraStateCallback(),
                context);
    }


    /**
     * Each call builds a new callback instance, so lastModel tracking starts over with every
     * detection start.
     */
    public final ModelDetectCallback createDetectCallback() {
        return new ModelDetectCallback() {

            public String lastModel = null;

            @Override
            public void onCameraOpened(OneSdkCameraInfo cameraInfo) {
                getBuryPoint().reportPreviewCameraInfo(infoIndex++, cameraInfo != null ? GsonUtils.toJson(cameraInfo) : null);

                // 屏幕方向调整
                if (strategy.getCameraAngle() != 0) {
                    // Offsets are clamped to [-1, 1] before the surface is adjusted, e.g. 1.5
                    // becomes 1.0 and -2.0 becomes -1.0.
                    float offsetX = pageParams.card.offsetX > 1.0f ? 1.0f : (pageParams.card.offsetX < -1.0f ? -1.0f : pageParams.card.offsetX);
                    float offsetY = pageParams.card.offsetY > 1.0f ? 1.0f : (pageParams.card.offsetY < -1.0f ? -1.0f : pageParams.card.offsetY);
                    // Passing this presenter as the callback makes adjustSurface deliver the
                    // resulting frame through setPhotoFrameConfig.
                    GLSurfaceUtils.adjustSurface(detectView.getCameraView(), detectView.getPreviewContainer(),
                            offsetX, offsetY,
                            cameraConfig.getPreviewWidth(), cameraConfig.getPreviewHeight(), strategy.getCameraAngle(),
                            DetectPresenterImpl.this);
                }

                // 重置状态
                startCaptureIfReady();
            }

            @Override
            public void onFrameDetected(byte[] yuvData, DetectResultBean detectResult) {
                // The checks run in order, and the first one that fails sets the code. For
                // example, with the engine loaded but the model not loaded, -1 becomes 3. Each
                // check also reports PROCESS_NOT_READY itself if the process is missing.
                if (!isEngineLoaded()) {
                    if (detectState != 0) {
                        detectState = 4;
                    }
                } else if (!isAlgoModelLoaded()) {
                    if (detectState != 0) {
                        detectState = 3;
                    }
                } else if (!isCameraOpenedState()) {
                    if (detectState != 0) {
                        detectState = 2;
                    }
                } else if (!isCameraPreviewState()) {
                    if (detectState != 0) {
                        detectState = 1;
                    }
                } else {
                    // The first ready frame of a round reports result 0 exactly once. After that
                    // detectState stays 0, so later not-ready frames in the same round leave it
                    // alone.
                    if (detectState != 0) {
                        BuryPoint buryPoint = getBuryPoint();
                        detectState = 0;
                        buryPoint.reportAlgoResult(0);
                    }
                    // Vertical screens pass the frame size swapped, so {1280, 720} reaches the
                    // strategy as width 720, height 1280.
                    if (isVerticalScreen()) {
                        strategy.onDetectResult(detectResult, yuvData, frameSize[1], frameSize[0]);
                    } else {
                        strategy.onDetectResult(detectResult, yuvData, frameSize[0], frameSize[1]);
                    }
                }
            }

            /**
             * 切换的算法模型
             * @param strModel
             */
            @Override
            public void onModelSwitch(String strModel) {
                // Only a change of model is reported; TextUtils.equals lets the initial null
                // compare without throwing.
                if (!TextUtils.equals(lastModel, strModel)) {
                    lastModel = strModel;
                    getBuryPoint().reportCameraUse(strModel);
                }
            }

            @Override
            public void onCameraError(Throwable exception) {
                // The exception is logged with the next info index, then the page exits with
                // CAMERA_ERROR.
                getBuryPoint().reportPreview(infoIndex++, String.valueOf(exception));
                reportError(OneSdkError.CAMERA_ERROR);
            }
        };
    }

    /**
     * Each camera-state event is forwarded unchanged to its own report, and no page state changes
     * here.
     */
    public final CameraStateCallback createCameraStateCallback() {
        return new CameraStateCallback() {
            @Override
            public void onCameraOpen(String cameraId, String cameraType) {
                getBuryPoint().reportCameraOpen(cameraId, cameraType);
            }

            @Override
            public void onCameraError(String cameraId, String type, String msg) {
                getBuryPoint().reportCameraError(cameraId, type, msg);
            }

            @Override
            public void onTorchMode(String cameraId, String torchMode) {
                getBuryPoint().reportCameraTorch(cameraId, torchMode);
            }

            @Override
            public void onAutoFocusMode(String cameraId, String afMode) {
                getBuryPoint().reportCameraAutoFocus(cameraId, afMode);
            }

            @Override
            public void onWbSupported(String cameraId, String awbMode) {
                getBuryPoint().reportCameraWbSupported(cameraId, awbMode);
            }

            @Override
            public void onTemperature(String tempEvent, String tempInfo) {
                getBuryPoint().reportCamera2Temperature(tempEvent, tempInfo);
            }

            @Override
            public void onImageStatus(String cameraId, String imageFormat) {
                getBuryPoint().reportCameraImageStatus(cameraId, imageFormat);
            }

            @Override
            public void onCameraCrash(Map<String, Object> map) {
                getBuryPoint().reportCameraCrash(map);
            }

            @Override
            public void onRecordingType(String cameraId, String recodeMode) {
                getBuryPoint().reportCameraRecordingType(cameraId, recodeMode);
            }

        };
    }

    /**
     * 停止采集
     */
    @Override
    public void stopCapture() {
        // Delegates to stopAlgoCapture, which ignores the call if no round is running.
        stopAlgoCapture();
    }

    @Override
    public void setModels(String[] models) {
        if (null == OneSdkManager.getDetectProcess()) {
            reportError(OneSdkError.PROCESS_NOT_READY);
            return;
        }
        OneSdkManager.getDetectProcess().setModels(models);
    }

    @Override
    public void takePhoto(final IPhotoCallback photoCallback) {
        if (null == OneSdkManager.getDetectProcess()) {
            reportError(OneSdkError.PROCESS_NOT_READY);
            return;
        }
        // The attempt is reported before the capture so that failures and successes can be matched
        // to it.
        getBuryPoint().reportTakePhoto();
        OneSdkManager.getDetectProcess().takePicture(new CaptureCallback() {
            @Override
            public void onCaptureFailed(Throwable throwable) {
                getBuryPoint().reportTakePhotoError(String.valueOf(throwable));
                // The capture error dialog stops capture while it is shown, and capture restarts
                // when it is dismissed.
                buildDialog().showCaptureError(new OneSdkFaceNotifyDialog.CustomClickListener() {
                    @Override
                    public void onClick() {

                    }
                });
            }

            @Override
            public void onCaptureSuccess(@NonNull CaptureCallback.CaptureResult captureResult) {
                getBuryPoint().reportTakePhotoCode();
                if (photoCallback != null) {
                    photoCallback.onPhoto(captureResult);
                }
            }
        });
    }

    /**
     * Hiding the mask, leaving recording state and removing the fragment each call
     * startCaptureIfReady, so capture resumes once every gate allows it.
     */
    public void resetCameraState() {
        cameraConfig.setOptimizeSize(strategy.getOptimizeSize());
        setMaskVisible(false);
        setRecordingState(false);

        removeFragment();
    }


    /**
     * Activity onResume()调用
     */
    @Override
    public void onResume() {
        // Global face detection only resumes the paused preview. Other types retry capture, which
        // may start a new round.
        if (BIZ_TYPE.TYPE_GLOBAL_FACE == OneSdkManager.getConfig().bizType) {
            if (cameraConfig != null && null != OneSdkManager.getDetectProcess()) {
                OneSdkManager.getDetectProcess().resumePreview();
            }
        } else {
            startCaptureIfReady();
        }
    }

    /**
     * 销毁
     */
    @Override
    public void onDestroy() {
        // Cancelling the pending hide task keeps it from touching the view after destruction.
        cancelDelayed(hideFocusTask);
        strategy.onDestroy();
    }

    /**
     * Activity onPause()调用
     */
    @Override
    public void onPause() {
        // The flashlight is switched off when pausing, unless the activity is closing anyway.
        if (flashlightOn && !activity.isFinishing() && !activity.isDestroyed()) {
            setFlashlight(false);
        }

        if (BIZ_TYPE.TYPE_GLOBAL_FACE == OneSdkManager.getConfig().bizType) {
            if (null != OneSdkManager.getDetectProcess()) {
                OneSdkManager.getDetectProcess().pausePreview();
            }
        }

        // Playback is stopped before capture so that no prompt keeps playing while paused.
        IMediaPlayer.getInstance().stop();
        stopAlgoCapture();
    }


    public final void startNormalDetect(Context context) {
        if (null == OneSdkManager.getDetectProcess()) {
            reportError(OneSdkError.PROCESS_NOT_READY);
            return;
        }
        OneSdkManager.getDetectProcess().startDetect(
                cameraConfig,
                detectView.getCameraView(),
                createDetectCallback(),
                createCameraStateCallback(),
                context);
    }


    /**
     * Converts the frame's offset from the surface into image pixels and checks that the rect lies
     * fully inside. For example, with a 1000-px surface, a 500-px image, a frame offset of 100 and
     * a frame width of 800, the rect needs left ≥ 50 and right ≤ 450.
     */
    @Override
    public boolean isInFrame(int imageWidth, int imageHeight, float rectLeft, float rectTop,
                             float rectRight, float rectBottom) {
        detectView.getSurfaceLocation(startLocation);
        detectView.getFrameLocation(endLocation);
        int textureWidth = detectView.getSurfaceWidth();
        int textureHeight = detectView.getSurfaceHeight();
        int detectFrameW = detectView.getFrameWidth();
        int detectFrameH = detectView.getFrameHeight();

        return rectLeft >= ((endLocation[0] - startLocation[0]) * imageWidth / (float) textureWidth)
                && rectTop >= ((endLocation[1] - startLocation[1]) * imageHeight / (float) textureHeight)
                && rectRight <= ((endLocation[0] - startLocation[0] + detectFrameW) * imageWidth / (float) textureWidth)
                && rectBottom <= ((endLocation[1] - startLocation[1] + detectFrameH) * imageHeight / (float) textureHeight);
    }

    /**
     * Maps the rect from image pixels into surface pixels (times surface size over image size) and
     * returns the overlap area over the frame area. For example, a frame 800x400 at (100,100) and
     * a rect mapping to 200..600 by 150..450 give 400*300/320000 = 0.375.
     */
    @Override
    public float getOverlapRatio(int imageWidth, int imageHeight, float rectLeft, float rectTop,
                                 float rectRight, float rectBottom) {
        detectView.getSurfaceLocation(startLocation);
        detectView.getFrameLocation(endLocation);
        float startX = endLocation[0] - startLocation[0];
        float startY = endLocation[1] - startLocation[1];
        float endX = detectView.getFrameWidth() + startX;
        float endY = detectView.getFrameHeight() + startY;

        float left = rectLeft * detectView.getSurfaceWidth();
        float top = rectTop * detectView.getSurfaceHeight();

        float right = rectRight * detectView.getSurfaceWidth();
        float bottom = rectBottom * detectView.getSurfaceHeight();

        // 重叠区域宽高
        float overlapWidthRatio = Math.min(endX, right / imageWidth) -  Math.max(startX, left / imageWidth);
        // A rect with no horizontal overlap returns 0 before any height work; the next check does
        // the same vertically.
        if (overlapWidthRatio <= 0) {
            return 0;
        }
        float overlapHeightRatio = Math.min(endY, bottom / imageHeight) - Math.max(startY, top / imageHeight);
        if (overlapHeightRatio <= 0) {
            return 0;
        }

        return overlapWidthRatio * overlapHeightRatio / (detectView.getFrameWidth() * detectView.getFrameHeight());
    }

    /**
     * Wraps oneId under the key "ki" and falls back to an empty JSON object if building fails.
     */
    public String buildKiJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ki", pageParams.oneId);
            return jsonObject.toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    @Override
    public void setPhotoFrameConfig(PhotoFrameConfig photoFrameConfig, boolean isCardFrame) {
        // The config is stored for getPhotoFrameConfig in every case. Only card frames also narrow
        // the detection region, with each float truncated to int.
        this.photoFrameConfig = photoFrameConfig;
        if (isCardFrame) {
            DetectRegion outline = DetectRegion.of(
                    (int) photoFrameConfig.left,
                    (int) photoFrameConfig.top,
                    (int) photoFrameConfig.width,
                    (int) photoFrameConfig.height);
            cameraConfig.setDetectRegion(outline);
        }
    }

    @Override
    public int getSceneType() {
        return pageParams.sceneType;
    }

    /**
     * 设置Fragment
     *
     * @param fragment
     */
    @Override
    public void showFragment(Fragment fragment) {
        // A container id of 0 means the view has no hint container, so nothing is shown and
        // capture keeps running.
        int hintLayoutId = detectView.getHintContainerId();
        if (hintLayoutId == 0) {
            return;
        }
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(hintLayoutId, fragment);
        transaction.addToBackStack(null);
        // Committing with state loss allowed avoids an exception when the activity has already
        // saved its state.
        transaction.commitAllowingStateLoss();
        // The fragment is remembered so that removeFragment can take it off, and capture stays
        // stopped until then.
        attachedFragment = fragment;
        stopAlgoCapture();
    }

    /**
     * 移除Fragment
     */
    @Override
    public void removeFragment() {
        if (null != attachedFragment) {
            FragmentUtils.remove(attachedFragment);
            attachedFragment = null;
        }
        startCaptureIfReady();
    }

    public Fragment getFragment() {
        return attachedFragment;
    }

    /**
     * Counts open dialogs from buildDialog; startCaptureIfReady refuses to start while it is above
     * zero.
     */
    public int dialogCount;

    @Override
    public OneSdkDialog buildDialog() {
        // The dialog is told the camera is missing whenever configureCamera has not run.
        return new OneSdkDialog(activity)
                .setBusinessParam(createBusinessParam())
                .setThemeColor(getThemeColor())
                .setCameraMissing(cameraConfig == null)
                .setOnShow(new Runnable() {
                    @Override
                    public void run() {
                        // The show hook keeps the count at least 1, and the dismiss hook never
                        // lets it fall below 0. For example, 0 becomes 1 on show, 0 on dismiss,
                        // and stays 0 on an extra dismiss.
                        dialogCount = Math.max(1, dialogCount + 1);
                        stopAlgoCapture();
                    }
                })
                .setOnDismiss(new Runnable() {
                    @Override
                    public void run() {
                        dialogCount = Math.max(0, dialogCount - 1);
                        startCaptureIfReady();
                    }
                });
    }

    /**
     * Counts visible loading views from createLoading, using the same floor-and-clamp scheme as
     * dialogCount, and also blocks capture while above zero.
     */
    public int loadingCount = 0;

    @Override
    public DiSafetyLoading createLoading() {
        return new DiSafetyLoading(activity).setIcon(R.drawable.safety_onesdk_loading).setListener(new DiSafetyLoading.LoadingListener() {
            @Override
            public void onHide() {
                loadingCount = Math.max(0, loadingCount - 1);
                startCaptureIfReady();
            }

            @Override
            public void onShow() {
                loadingCount = Math.max(1, loadingCount + 1);
                stopAlgoCapture();
            }
        });
    }

    /**
     * Gates are checked from cheapest to most specific: any open dialog or loading, a detached
     * attached fragment, a closing activity, an inactive view. A null config exits the page. The
     * camera view is made visible again after resetPreview hid it, and a closed camera returns
     * until onCameraOpened retries.
     */
    public final void startCaptureIfReady() {
        if (loadingCount > 0 || dialogCount > 0) {
            return;
        }

        if (attachedFragment != null && attachedFragment.isDetached()) {
            return;
        }

        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        if (!detectView.isActive()) {
            return;
        }

        // 检查cameraConfig是否存在
        if (null == cameraConfig) {
            exitWithError();
            return;
        }
        detectView.getCameraView().setVisibility(View.VISIBLE);
        if (!isCameraOpenedState()) {
            return;
        }

        detectView.setScanVisible(true);
        // 手动聚焦一次
        focusCamera(true, FOCUS_MANUAL_TYPE_AUTO, null);

        if (!captureEnabled) {
            return;
        }

        if (isAlgoModelEnabled()) {
            // With the algorithm already loaded, no new round starts here. Otherwise the round
            // state is set only once the process reports that the algorithm has started.
            if (!isAlgoModelLoaded()) {
                if (null == OneSdkManager.getDetectProcess()) {
                    reportError(OneSdkError.PROCESS_NOT_READY);
                    return;
                }
                OneSdkManager.getDetectProcess().startAlgo(new AlgoCallback() {
                    @Override
                    public void onStarted() {
                        // The round counter, detectState and sessionId are reset before the start
                        // reports, so those reports already carry the new round's ids.
                        collectRound++;
                        detectState = -1;
                        sessionId = newSessionId();
                        getBuryPoint().reportStartModelChecking();
                        stopVoice();
                        getBuryPoint().reportAlgoStart();
                        captureReady = true;
                        strategy.onStartCapture();
                    }
                });
            }
        } else {
            // Without the algorithm, the round starts at once with the same state reset, minus the
            // algorithm reports.
            collectRound++;
            detectState = -1;
            sessionId = newSessionId();
            stopVoice();
            captureReady = true;
            strategy.onStartCapture();
        }
    }

    /**
     * Does nothing when the activity is closing, the camera is not open, or no round is running.
     * The pending non-zero detectState is reported before the algorithm stops, and then set to 0.
     */
    public void stopAlgoCapture() {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (!isCameraOpenedState()) {
            return;
        }
        if (!captureReady) {
            return;
        }
        // 停止采集
        detectView.stopScan();
        if (isAlgoModelEnabled() && isAlgoModelLoaded()) {
            if (null == OneSdkManager.getDetectProcess()) {
                reportError(OneSdkError.PROCESS_NOT_READY);
                return;
            }

            if (detectState != 0) {
                getBuryPoint().reportAlgoResult(detectState);
                detectState = 0;
            }
            OneSdkManager.getDetectProcess().stopAlgo();
        }
        // The flag is cleared and the strategy notified even when the algorithm is disabled or not
        // loaded.
        captureReady = false;
        strategy.onStopCapture();
    }

    /**
     * Packs the UUID's 128 bits into 16 bytes and encodes them as URL-safe Base64 without padding,
     * giving 22 characters. Underscores are then replaced with '-'.
     */
    public final String newSessionId() {
        UUID uuid = UUID.randomUUID();
        ByteBuffer bb = ByteBuffer.wrap(new byte[16]);
        bb.putLong(uuid.getMostSignificantBits());
        bb.putLong(uuid.getLeastSignificantBits());
        String result = Base64.encodeToString(bb.array(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING)
                .replace('_', '-');
        return result;
    }

    public void setFlashlight(boolean onOff) {
        // Repeating the current state is a no-op, and the field changes only once the process is
        // known to exist.
        if (flashlightOn == onOff) {
            return;
        }
        if (null == OneSdkManager.getDetectProcess()) {
            reportError(OneSdkError.PROCESS_NOT_READY);
            return;
        }
        flashlightOn = onOff;
        if (onOff) {
            OneSdkManager.getDetectProcess().openFlashlight();
        } else {
            OneSdkManager.getDetectProcess().closeFlashlight();
        }
        detectView.setFlashlightState(flashlightOn);
    }

    public PhotoFrameConfig photoFrameConfig;

    @Override
    public PhotoFrameConfig getPhotoFrameConfig() {
        return photoFrameConfig;
    }

    /**
     * Focus type passed by requestFocus for located focus; startCaptureIfReady passes AUTO, and
     * onFocusRequested passes -1 as a non-manual request.
     */
    static final int FOCUS_MANUAL_TYPE_LOCATE = 1;

    private static final int FOCUS_MANUAL_TYPE_AUTO = 0;
    public int[] frameSize;

    @Override
    public Bitmap decodeImage(byte[] yuvData, int width, int height, int rotateDegree) {
        // The converter is chosen by whether the config uses Camera2, and orientation comes from
        // the card.
        return cameraConfig.isCamera2() ?
                ImageUtils.camera2ToBitmap(yuvData, width, height, isVerticalScreen(), rotateDegree) :
                ImageUtils.nv21ToBitmap(yuvData, width, height, isVerticalScreen(), rotateDegree);
    }

    /**
     * The strategy receives the bitmap first, then it is shown as both the preview and the result
     * image.
     */
    public void setCaptureBitmap(Bitmap capture) {
        strategy.onCaptureBitmap(capture);
        detectView.setPreviewImage(capture);
        detectView.setResultImage(capture);
    }

    public void setRecordingState(boolean recording) {
        // Entering recording state outside upload mode is reported. Leaving it retries capture,
        // since resetPreview had stopped it.
        if (recording == true && !isUploadMode()) {
            trackRecording();
        }
        detectView.setRecordingState(recording);
        if (!recording) {
            startCaptureIfReady();
        }
    }

    public boolean isUploadMode() {
        return detectView.isUploadMode();
    }

    @Override
    public void onBackPressed() {
        if (null == OneSdkManager.getDetectProcess()) {
            reportError(OneSdkError.PROCESS_NOT_READY);
            return;
        }
        showExitDialog();
    }

    public final void resetPreview() {
        // Upload mode keeps its current images and camera state untouched.
        if (isUploadMode()) {
            return;
        }
        // Capture stops before the camera view is hidden. startCaptureIfReady shows the view again
        // the next time capture resumes.
        stopAlgoCapture();
        detectView.setPreviewImage(strategy.getPreviewImage());
        detectView.setResultImage(strategy.getCaptureImage());
        setRecordingState(true);
        setFlashlight(false);
        detectView.getCameraView().setVisibility(View.GONE);
    }

    @Override
    public void showMask() {
        // The enlarge-click report is sent before the mask is shown.
        trackEnd();
        detectView.setMaskShown(true);
    }

    @Override
    public void hideMask() {
        detectView.setMaskShown(false);
    }

    @Override
    public void onShowExit() {
        trackStart();
        showExitDialog();
    }

    @Override
    public void finishDetect() {
        getBuryPoint().reportShootButtonClick();
        strategy.onShootClick();
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onUploadStart() {
        // The upload click is reported before the scene type is handed to the uploader.
        trackUpload();
        uploader.upload(pageParams.sceneType);
    }

    /**
     * Each track method forwards to a single BuryPoint report named inside it, and trackError
     * sends two.
     */
    public void trackStart() {
        getBuryPoint().reportBackClick();
    }

    public void trackPause() {
        getBuryPoint().reportUploadRecaptureClick();
    }

    public void trackRecording() {
        getBuryPoint().reportUploadSwitch();
    }

    public void trackEnd() {
        getBuryPoint().reportUploadEnlargeClick();
    }

    public void trackError(OneSdkError error) {
        getBuryPoint().reportErrorCode(error.code);
        getBuryPoint().reportSdkExit(error.code);
    }

    public void trackUpload() {
        getBuryPoint().reportUploadButtonClick();
    }

    @Override
    public String getPageId() {
        // The page id follows the view's upload mode at call time, so reports switch ids when the
        // mode changes.
        return isUploadMode() ? uploadPageId : collectPageId;
    }


    /**
     * 获取算法开关
     *
     * @return true开启 false关闭
     */
    @Override
    public boolean isAlgoModelEnabled() {
        return getCard().algoModelSwitch;
    }

    /**
     * 设置算法开关
     *
     * @param algoModelEnabled true开启 false关闭
     */
    @Override
    public void setAlgoModelEnabled(boolean algoModelEnabled) {
        // Writes straight into the card. isAlgoModelEnabled reads the card every time, so later
        // starts and stops see the new value, while the existing cameraConfig keeps the value
        // copied at configuration.
        pageParams.card.algoModelSwitch = algoModelEnabled;
    }

    @Override
    public GuideResponseResult.Card getCard() {
        return pageParams.card;
    }

    public Fragment attachedFragment = null;

    /**
     * Builds a single non-liveness config whose duration is the card's video length in
     * milliseconds, e.g. videoLength 5 gives 5000.
     */
    public VideoConfig[] createVideoConfigs() {
        VideoConfig[] configs = new VideoConfig[1];
        VideoConfig config = new VideoConfig();
        //是否是活体视频
        config.isLiveness = false;
        //采集录像的时长，毫秒
        config.duration = pageParams.card.videoLength * 1000;
        configs[0] = config;
        return configs;
    }

    @Override
    public boolean isVoiceOn() {
        // Face, car face and global face default to voice on. Global OCR is off unless the card
        // switch is on and then defaults to off, as do other types. The stored value is cast to
        // Boolean.
        if (pageParams.bizType == BIZ_TYPE.TYPE_FACE) {
            return (Boolean) OneSdkManager.getStorage().get(getVoiceKey(), Boolean.TRUE);
        } else if (pageParams.bizType == BIZ_TYPE.TYPE_CAR_FACE) {
            return (Boolean) OneSdkManager.getStorage().get(getVoiceKey(), Boolean.TRUE);
        } else if (pageParams.bizType == BIZ_TYPE.TYPE_GLOBAL_OCR) {
            if (!pageParams.card.voicebroadcastSwitch) {
                return false;
            }
            return (Boolean) OneSdkManager.getStorage().get(getVoiceKey(), Boolean.FALSE);
        } else if (pageParams.bizType == BIZ_TYPE.TYPE_GLOBAL_FACE) {
            return (Boolean) OneSdkManager.getStorage().get(getVoiceKey(), Boolean.TRUE);
        }
        return (Boolean) OneSdkManager.getStorage().get(getVoiceKey(), Boolean.FALSE);
    }


    /**
     * Shared buffers reused by isInFrame, getOverlapRatio and cropBitmap; each call overwrites
     * them before reading.
     */
    public int[] startLocation = new int[2];
    public int[] endLocation = new int[2];

    /**
     * Maps the frame's position relative to the surface onto the bitmap with +0.5 rounding. For
     * example, a 1000-px bitmap, a 500-px surface, an offset of 50 and a frame width of 400 give
     * x=100, width=800. A zero surface size crops from 0 with the full size.
     */
    @Override
    public Bitmap cropBitmap(Bitmap originalBitmap) {
        if (originalBitmap == null) {
            return null;
        }

        detectView.getSurfaceLocation(startLocation);
        detectView.getFrameLocation(endLocation);

        int textureWidth = detectView.getSurfaceWidth();
        int textureHeight = detectView.getSurfaceHeight();
        int detectFrameW = detectView.getFrameWidth();
        int detectFrameH = detectView.getFrameHeight();

        // 基于原图的识别框左上角坐标
        int x = textureWidth == 0 ? 0 :
                (int) (originalBitmap.getWidth() * ((float) (endLocation[0] - startLocation[0]) / textureWidth) + 0.5f);
        // x and y are clamped into the bitmap, and width and height are kept at least 1 and
        // trimmed to fit. For example, x=900 with width 800 on a 1000-px bitmap trims width to
        // 100.
        if (x < 0) {
            x = 0;
        } else if (x >= originalBitmap.getWidth()) {
            x = originalBitmap.getWidth() - 1;
        }
        int y = textureHeight == 0 ? 0 :
                (int) (originalBitmap.getHeight() * ((float) (endLocation[1] - startLocation[1]) / textureHeight) + 0.5f);
        if (y < 0) {
            y = 0;
        } else if (y >= originalBitmap.getHeight()) {
            y = originalBitmap.getHeight() - 1;
        }

        // 基于原图的识别框宽高
        int width = textureWidth == 0 ? originalBitmap.getWidth() :
                (int) (originalBitmap.getWidth() * ((float) detectFrameW / textureWidth) + 0.5f);
        if (width <= 0) {
            width = 1;
        } else if (x + width > originalBitmap.getWidth()) {
            width = originalBitmap.getWidth() - x;
        }
        int height = textureHeight == 0 ? originalBitmap.getHeight() :
                (int) (originalBitmap.getHeight() * ((float) detectFrameH / textureHeight) + 0.5f);
        if (height <= 0) {
            height = 1;
        } else if (y + height > originalBitmap.getHeight()) {
            height = originalBitmap.getHeight() - y;
        }

        return Bitmap.createBitmap(originalBitmap, x, y, width, height);
    }

    /**
     * Returns false here, so bindView takes the path that configures the camera and starts
     * detection.
     */
    public boolean isReselectMode() {
        return false;
    }

    @Override
    public void onError(OneSdkError error, JSONObject responseData) {
        // The error is tracked and the page closed before the manager is notified.
        trackError(error);
        exitPage();
        OneSdkManager.notifyError(error, responseData);
    }

    @Override
    public void bindView(IDetectView view) {
        // detectView is assigned first because every later step and most other methods use it.
        this.detectView = view;
        getBuryPoint().reportCollectPageSwitch(pageParams.enterType);
        this.detectView.setViewColor(pageParams.card.viewColor);
        this.detectView.setCardDesc(pageParams.card.cardImgDesc);

        String previewUrl = pageParams.card.previewUrl;
        if (!TextUtils.isEmpty(previewUrl)) {
            this.detectView.setPreviewUrl(previewUrl);
        }

        String pageFrame = pageParams.card.collectPageFrameUrl;
        if (!TextUtils.isEmpty(pageFrame)) {
            this.detectView.setFrameUrl(pageFrame);
        }

        String guidePageFrame = pageParams.card.guidePageFrameUrl;
        if (!TextUtils.isEmpty(guidePageFrame)) {
            this.detectView.setGuideFrameUrl(guidePageFrame);
        }

        String headImage = pageParams.card.outlineUrl;
        if (!TextUtils.isEmpty(headImage)) {
            this.detectView.setOutlineUrl(headImage);
        }

        // The view starts with the flashlight off, matching the default of flashlightOn.
        this.detectView.setFlashlightState(false);

        this.detectView.setFlashlightSwitch(pageParams.card.flashlightSwitch);
        //语音开关
        this.detectView.setVoiceState(isVoiceOn());
        this.detectView.setVoiceSwitch(pageParams.card.voicebroadcastSwitch);
        //算法开关
        this.detectView.setAlgoTipVisible(!isAlgoModelEnabled() ? true : false);
        this.detectView.setHintTitle(pageParams.card.hintWritingTitle);
        this.detectView.setHintText(pageParams.card.hintWriting);
        this.detectView.setCardImageDesc(pageParams.card.cardImgDesc);

        // In reselect mode the camera is never configured and cameraConfig stays null. Later
        // capture starts, closes and restarts then go to exitWithError.
        if (isReselectMode()) {
            this.detectView.setButtonText(OneSdkManager.getString(R.string.safety_onesdk_reselect));
            this.detectView.setReselectMode(true);
            onReset();
        } else {
            configureCamera();
            if (BIZ_TYPE.TYPE_GLOBAL_FACE == OneSdkManager.getConfig().bizType) {
                startFaceDetect(activity);
            } else {
                startNormalDetect(activity);
            }
        }
    }

    public final String getVoiceKey() {
        // One stored voice preference per business type.
        return "voiceOn_" + pageParams.bizType.toString();
    }

    @Override
    public void updateTip(String tip, int voiceType) {
        // A tip is reported only when it has a voice type above 0 and differs from the one shown.
        // currentTip is updated in every case, including to null.
        if (voiceType > 0 && tip != null && !tip.equals(currentTip)) {
            getBuryPoint().reportTipShow(voiceType);
        }
        currentTip = tip;
        detectView.showTip(tip);
    }

    @Override
    public DetectController getDetectController() {
        return this;
    }

    public void stopVoice() {
        IMediaPlayer.getInstance().stop();
    }

    @Override
    public void onResumeCapture() {
        // Shows the mask and stops capture. Hiding the mask through setMaskVisible(false) resumes
        // it.
        getBuryPoint().reportMaskShow();
        setMaskVisible(true);
        stopAlgoCapture();
    }

    @Override
    public void dismissGuide() {
        setMaskVisible(false);
    }

    public final void setMaskVisible(boolean visible) {
        detectView.setMaskVisible(visible);
        if (!visible) {
            startCaptureIfReady();
        }
    }

    /**
     * 退出页面
     */
    @Override
    public void exitPage() {
        // Without this check, stopAlgoCapture would call isCameraOpenedState, whose reportError
        // leads through onError back into exitPage.
        if (null != OneSdkManager.getDetectProcess()) {
            stopAlgoCapture();
        }
        activity.finish();
    }

    @Override
    public void onFocusRequested() {
        focusCamera(false, -1, null);
    }

    @Override
    public void requestFocus(IFocusCallback callback) {
        focusCamera(true, FOCUS_MANUAL_TYPE_LOCATE, callback);
    }

    public final void exitWithError() {
        // The page is finished before the process is told to exit the scene; a missing process is
        // instead reported as an error.
        exitPage();
        if (null == OneSdkManager.getDetectProcess()) {
            reportError(OneSdkError.PROCESS_NOT_READY);
            return;
        }
        OneSdkManager.getDetectProcess().exitDetect(getSceneType());
    }

    public final BuryPoint.BusinessParam createBusinessParam() {
        BuryPoint.BusinessParam param = new BuryPoint.BusinessParam();
        param.oneId = pageParams.oneId;
        param.appId = pageParams.appId;
        param.platformCode = pageParams.platformCode;
        param.imageList = pageParams.imageList;
        param.deviceId = pageParams.card.cardName;
        param.algoType = isAlgoModelEnabled() ? 1 : 0;
        param.sceneCode = pageParams.card.alivePlan;
        // An unstarted round of -1 is reported as 0, and bizCode stays null until the first round
        // starts.
        param.captureSeq = Math.max(collectRound, 0);
        param.bizType = getPageId();
        param.bizCode = sessionId;
        param.featureNumbers = pageParams.card.featureNumbers;
        param.mark = pageParams.card.isRealTimeUpload;
        param.oneStopModel = pageParams.card.oneStopModel;

        return param;
    }

    @Override
    public void onClose() {
        // Without a camera config the page exits. Otherwise it reports page switch 4 and resets to
        // resume collecting.
        trackPause();
        if (cameraConfig == null) {
            exitWithError();
        } else {
            getBuryPoint().reportCollectPageSwitch(4);
            resetCameraState();
        }
    }

    @Override
    public void onReset() {
        resetPreview();
    }

    @Override
    public void onResetPreview() {
        resetPreview();
    }

    @Override
    public void restartDetect() {
        // With a config present, capture is re-enabled before the reset. setCaptureEnabled itself
        // already attempts a start.
        if (cameraConfig == null) {
            exitWithError();
        } else {
            setCaptureEnabled(true);
            resetCameraState();
        }
    }

    @Override
    public void setCaptureEnabled(boolean enabled) {
        this.captureEnabled = enabled;
        if (captureEnabled) {
            startCaptureIfReady();
        }
    }

    @Override
    public void stopRecording() {
        if (null == OneSdkManager.getDetectProcess()) {
            reportError(OneSdkError.PROCESS_NOT_READY);
            return;
        }
        OneSdkManager.getDetectProcess().stopRecord();
    }

    public final String[] getModelNames(DetectModel[] models) {
        // Null or empty input gives null, and null entries become null names at the same index.
        if (models != null && models.length > 0) {
            String[] modelNames = new String[models.length];
            for (int i = 0; i < models.length; i++) {
                DetectModel detectModel = models[i];
                modelNames[i] = detectModel != null ? detectModel.getName() : null;
            }
            return modelNames;
        }
        return null;
    }

    @Override
    public void setAutoFocusEnabled(boolean enabled) {
    }

    @Override
    public void toggleVoice() {
        getBuryPoint().reportVoiceButtonClick();
        // The inverse of the current preference is saved and shown, and playback stops only when
        // voice is being switched off.
        boolean voiceOn = isVoiceOn();
        boolean newVoiceOn = !voiceOn;
        saveVoicePref(newVoiceOn);

        detectView.setVoiceState(newVoiceOn);
        if (voiceOn) {
            IMediaPlayer.getInstance().stop();
        }
    }

    @Override
    public void toggleFlashlight() {
        getBuryPoint().reportLightButtonClick();
        setFlashlight(!flashlightOn);
    }

    @Override
    public void setTitle(String title) {
        // The title is passed on as the frame image URL, and setHint below passes the hint as the
        // outline URL.
        detectView.setFrameUrl(title);
    }

    @Override
    public void setHint(String hint) {
        detectView.setOutlineUrl(hint);
    }

    public void saveVoicePref(boolean open) {
        // Saved with apply, which writes asynchronously, and isVoiceOn reads it back by the same
        // key.
        OneSdkManager.getStorage().put(getVoiceKey(), open).apply();
    }

    @Override
    public void setImageUri(Uri uri) {
        detectView.setImageUri(uri);
    }

    @Override
    public void setStatusBarColor(int color) {
        // A local copy of the field is null-checked before the window is used.
        Activity activity = this.activity;
        if (activity != null) {
            OneStatusBarUtil.setStatusBarColor(activity.getWindow(), color);
        }
    }

    @Override
    public void startScanAnimation(Animator.AnimatorListener listener) {
        // The scan view is hidden while the 2000 ms animation plays, and the listener gets its
        // events.
        detectView.setScanVisible(false);
        detectView.playAnimation(2000, listener);
    }

    public final int getThemeColor() {
        // The zh-HK locale uses the gradient start color, other locales use the theme color. The
        // library's default theme color is the fallback.
        return ViewColorUtils.parseColor(TextUtils.equals("zh-HK", OneSdkManager.getConfig().locale)
                ? pageParams.card.viewColor.gradientStartColor : pageParams.card.viewColor.themeColor, activity.getResources().getColor(R.color.df_theme_color));
    }

    @Override
    public void setProgressVisible(boolean visible) {
        // Progress is shown through the scan view's visibility, the same view startCaptureIfReady
        // turns on.
        detectView.setScanVisible(visible);
    }
}
