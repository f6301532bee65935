/*
 * Runs one face liveness session for a detection screen. It reads the server guide response into
 * per-plan settings, picks a flow in onStart, and turns camera results into tips, guide colours,
 * recordings and an upload. For FPP plans, frames go to FppDetectHelper. For the other plans, a
 * DetectHelper is built once with a listener whose callbacks drive the UI; its onSuccess stores
 * the pictures in captureData and then calls businessStrategy.startUpload. Timeouts open a
 * retry-or-exit dialog, and failures either finish at once or, when steady.isUpload is "1", first
 * post an encrypted failure report. Recording state, video paths, sensor readings and counters are
 * fields shared by UI callbacks and tasks posted to the work handler.
 */
package com.didi.security.diface.bioassay;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.NonNull;

import com.didi.safety.onesdk.FrameCallbackHelper;
import com.didi.safety.onesdk.OneSdkError;
import com.didi.safety.onesdk.OneSdkParam;
import com.didi.safety.onesdk.business.ApolloHolder;
import com.didi.safety.onesdk.business.BusinessStrategy;
import com.didi.safety.onesdk.business.DetectController;
import com.didi.safety.onesdk.business.callback.IVideoCallback;
import com.didi.safety.onesdk.business.detect.DetectStrategy;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.business.model.OneSdkService;
import com.didi.safety.onesdk.business.model.RandomPositionParam;
import com.didi.safety.onesdk.callback.RecordCallback;
import com.didi.safety.onesdk.config.PhotoFrameConfig;
import com.didi.safety.onesdk.config.VideoConfig;
import com.didi.safety.onesdk.manager.DetectProcess;
import com.didi.safety.onesdk.manager.OneSdkManager;
import com.didi.safety.onesdk.ui.OneSdkFaceNotifyDialog;
import com.didi.safety.onesdk.util.DFileUtils;
import com.didi.safety.onesdk.util.JpgUtils;
import com.didi.safety.onesdk.util.JsonUtils;
import com.didi.safety.onesdk.util.MemoryCollectUtil;
import com.didi.safety.onesdk.util.ViewColorUtils;
import com.didi.security.diface.R;
import com.didi.security.diface.behavior.BehaviorTraceData;
import com.didi.security.diface.behavior.BehaviorTraceUploadParam;
import com.didi.security.diface.behavior.BehaviorTraceUploadService;
import com.didi.security.diface.fpp.FppDetectHelper;
import com.didi.security.diface.utils.AESUtil;
import com.didi.security.diface.utils.ApiUtil;
import com.didi.security.diface.utils.ConUtil;
import com.didi.security.diface.utils.FaceSensorDataCollector;
import com.didi.security.wireless.SecurityLib;
import com.didi.security.wireless.adapter.SecurityWrapper;
import com.didichuxing.alphaonesdk.AlphaOnesdk;
import com.didichuxing.alphaonesdk.databean.DetectModel;
import com.didichuxing.alphaonesdk.databean.DetectResultBean;
import com.didichuxing.alphaonesdk.databean.DiFaceResultBean;
import com.didichuxing.dfbasesdk.encrypt.Encrypter;
import com.didichuxing.dfbasesdk.http.MultiSerializerForAccessSecurity;
import com.didichuxing.dfbasesdk.thread.DiSafetyThreadManager;
import com.didichuxing.dfbasesdk.utils.DiSafetyLoading;
import com.didichuxing.dfbasesdk.utils.GsonUtils;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.didichuxing.security.safecollector.WsgSecInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * 人脸活体检测策略
 */
public class DiFaceDetectStrategy extends DetectStrategy {

    /**
     * Counts how often the user picks retry in the timeout dialog. Its value is sent as m4 in both
     * behavior-data payloads.
     */
    public int errorCount;

    /**
     * Starts at -1 so the first onCollectEnd raises it to 0. It is then compared with
     * steady.retryTimes to decide whether a retry is still offered.
     */
    public int timeoutCount = -1;

    /**
     * Plan code from the guide response. It selects the FPP branch, the action helper, the silent
     * or colorful views, offset framing and the max-normal-pictures setting.
     */
    public final int alivePlan;
    public final OneSdkParam sdkParam;

    /**
     * The manager and listener are created lazily on the work handler and kept, so later
     * registrations reuse the same listener instance.
     */
    public SensorManager sensorManager;
    public SensorEventListener sensorListener;
    /**
     * Reason the last light-sensor registration failed, or null. getDebugInfo reports it together
     * with sensorAccuracy and lightUpdateFlag.
     */
    public String sensorException;
    public String sensorAccuracy;
    /**
     * Latest light reading. registerLightSensor sets it to -999999f, and it keeps that value until
     * the first event arrives and lightUpdateFlag turns 1.
     */
    public float lightValue;
    public int lightUpdateFlag;
    /**
     * Replaced by startCollectSensor and cleared by both stopCollectSensor and collectSensorData,
     * so its data can be read at most once per collection run.
     */
    public FaceSensorDataCollector sensorDataCollector;

    /**
     * Holds what a successful run collected. sendCaptureData or the FPP success callback fills it
     * before the upload starts, and getCaptureData exposes it to the upload side.
     */
    public static class DiFaceCaptureData {

        public List<PicWithScore> facePictures;
        public List<PicWithScore> livePictures;
        public List<PicWithScore> fullPictures;
        public List<PicWithScore> extraPictures;

        /**
         * Feature vectors flattened by encodeFeatureData into little-endian float bytes, or null
         * when no features were passed in.
         */
        public byte[] featureBytes;
        public String fingerPath;

        public PicWithScore bestPicture;
    }

    public DiFaceCaptureData captureData; // 活体数据
    public String videoPath; // 视频路径
    /**
     * In real-time dual-video mode, handleRecordResult stores the first clip here and the
     * following one in secondVideoPath. resetState empties both.
     */
    public String firstVideoPath;
    public String secondVideoPath;
    public String fingerVideoPath;
    /**
     * True between a recorder's start callback and its finish or error. Success and failure paths
     * read it to decide whether stopRecord must be called first.
     */
    public boolean recording;
    public DetectHelper detectHelper;
    public FppDetectHelper fppDetectHelper;
    /**
     * Lets only the first onFrameRetry report face_start, run the security collect and play the
     * collecting voice. It is never set back to true here.
     */
    public boolean firstRun = true;
    /**
     * Set by resetState. In dual-video mode the next onFrameRetry consumes it to restart
     * recording. While it is true, handleRecordResult does not chain a second recording after the
     * first clip.
     */
    public boolean resetFlag = false;

    public LivenessHelper livenessHelper;
    public AtomicInteger livenessCounter;
    /**
     * Set when isBarrierFree is "1". When true, status callbacks also play voice prompts next to
     * the text tips.
     */
    public boolean barrierFree = false;

    /**
     * Delay in milliseconds before reportFailure sends its request. It becomes 1200 when an active
     * recording had to be stopped, so the file is finished before it is read.
     */
    public int waitTime = 0;
    /**
     * applyExtraInfo fills this with the decrypted colour strings and their parsed ints.
     * onGuideStep and updateGuideUi index into both arrays.
     */
    public DetectHelper.GuideExtra guideExtra = new DetectHelper.GuideExtra();
    /**
     * Colour thresholds set by applyColorInfo. onStart passes them to AlphaOnesdk and to the
     * DetectHelper builder, so applyGuideConfig must run before both reads.
     */
    public DetectHelper.GuideColorInfo guideColorInfo = new DetectHelper.GuideColorInfo();

    /**
     * Set once a success callback fires; onDetectResult then drops later frames. onStart clears it
     * for a new run.
     */
    public boolean resultReceived;

    /**
     * Built once at class load from ApiUtil.BASE_URL. uploadBehaviorTrace posts to it.
     */
    public static final String reportBehaviorUrl = OneSdkManager.buildUrl(ApiUtil.BASE_URL + "/dd_face_report_behavior");

    /**
     * Cast in the constructor, so passing a strategy of any other type makes construction throw
     * ClassCastException.
     */
    public final DiFaceBusinessStrategy businessStrategy;

    public final DiFaceGuideResponseResult guideResponse;

    public final DiFaceGuideResponseResult.Steady steady;

    public final DiFaceGuideResponseResult.CaptureInfo captureInfo;

    public final DiFaceDetectView detectView;

    public Context context;

    /**
     * Copies the plan, steady settings and capture info from the response into final fields.
     * steady and captureInfo are taken as given and may be null; several getters check for that.
     */
    public DiFaceDetectStrategy(final BusinessStrategy businessStrategy,
                                final DiFaceGuideResponseResult response,
                                final DiFaceDetectView detectView) {
        this.businessStrategy = (DiFaceBusinessStrategy) businessStrategy;
        this.guideResponse = response;
        this.steady = guideResponse.steady;
        this.barrierFree = TextUtils.equals("1", guideResponse.isBarrierFree);
        this.captureInfo = response.captureInfo;
        this.alivePlan = response.alivePlan;
        this.detectView = detectView;
        this.context = OneSdkManager.getContext();
        sdkParam = OneSdkManager.getSdkParam();
    }

    /**
     * Uses the server bpp only when it is positive. A value of 0, or a missing captureInfo, falls
     * back to the superclass value.
     */
    @Override
    public float getBpp() {
        if (null != captureInfo && captureInfo.bpp > 0) {
            return captureInfo.bpp;
        }
        return super.getBpp();
    }

    /**
     * Returns mode 3 when needsOffset holds, otherwise 0. isDefaultFrame returns the opposite of
     * the same test, so the two always agree.
     */
    @Override
    public int getFrameOffsetMode() {
        if (needsOffset()) {
            return 3;
        }
        return 0;
    }

    @Override
    public int getCardMode(GuideResponseResult.Card cardInfo) {
        return 0;
    }

    @Override
    public boolean isDefaultFrame() {
        return !needsOffset();
    }

    /**
     * FPP plans always use the default preview frame. Other plans defer to the superclass
     * isDefaultFrame, not to this class's offset-based override.
     */
    @Override
    public boolean isDefaultPreviewFrame() {
        if (ConUtil.isFppPlan(alivePlan)) {
            return true;
        }
        return super.isDefaultFrame();
    }

    @Override
    public DetectModel[] getDetectModels() {
        return new DetectModel[]{DetectModel.DiFaceBioModelType};
    }

    /**
     * Uses the server fps, for example 15, only when it is positive. Otherwise the superclass
     * default applies.
     */
    @Override
    public int getFps() {
        if (null != captureInfo && captureInfo.fps > 0) {
            return captureInfo.fps;
        }
        return super.getFps();
    }

    @Override
    public boolean needCardDetect() {
        return false;
    }

    @Override
    public boolean needRealTimeUpload() {
        return isRealTimeUpload();
    }

    @Override
    public boolean needFaceDetect() {
        return true;
    }

    /**
     * FPP plans hand every raw frame to fppDetectHelper, which onStart must already have created.
     * Other plans forward a frame only while no result has been received and the bean, its face
     * result, the data and a positive width and height are all present.
     */
    @Override
    public void onDetectResult(@NonNull DetectResultBean bean, byte[] data, int width, int height) {
        if (ConUtil.isFppPlan(alivePlan)) {
            fppDetectHelper.processFrame(data, width, height);
            return;
        }
        if (!resultReceived && null != bean && null != data && width > 0 && height > 0) {
            DiFaceResultBean diFaceResultBean = bean.diFaceResultBean;
            if (null == diFaceResultBean) {
                return;
            }
            detectHelper.onFrameResult(diFaceResultBean, data, width, height, bean.tag);
        }
    }

    /**
     * Runs at each start of detection. Per-run state and recording restart every time, while each
     * helper is built only when its field is still null, so a later onStart reuses existing
     * helpers.
     */
    @Override
    public void onStart() {
        resultReceived = false;
        // 设置活体页文案
        detectView.setPageText(guideResponse.getTextInfo().livingPageTxt);
        resetState();
        // Recording starts either for real-time dual-video uploads or when the server sets
        // videoCapture to "1".
        if (isRealTimeUpload() && ApolloHolder.isDualVideoEnabled()) {
            startVideoCapture();
        } else if (TextUtils.equals("1", guideResponse.videoCapture)) {
            startVideoCapture();
        }
        startCollectSensor();
        // FPP plans stop here. An existing helper is kept as it is; otherwise one is built, its
        // view is shown, and it is bound to the view lifecycle.
        if (ConUtil.isFppPlan(alivePlan)) {
            if (null != fppDetectHelper) {
                return;
            }
            fppDetectHelper = new FppDetectHelper(businessStrategy, detectView, guideResponse, new FppDetectHelper.IBioassayListener() {
                @Override
                public void onError(final String message) {
                    // In the error dialog, the first button restarts sensor collection and the FPP
                    // helper. The second reports the fail type and finishes with FPP_EXIT.
                    controller.getUiController().showFppErrorDialog(message, new OneSdkFaceNotifyDialog.CustomClickListener() {
                        @Override
                        public void onClick() {
                            startCollectSensor();
                            fppDetectHelper.restart();
                        }
                    }, new OneSdkFaceNotifyDialog.CustomClickListener() {
                        @Override
                        public void onClick() {
                            controller.getReporter().reportFppFailType(alivePlan, message);
                            finish(OneSdkError.FPP_EXIT, null);
                        }
                    });
                }

                @Override
                public void onSuccess(String finger, List<PicWithScore> facePictures, List<PicWithScore> fullPictures,
                                      List<PicWithScore> livePictures) {
                    // Blocks further frame handling and stops an active recording before the FPP
                    // results are stored and the upload starts.
                    resultReceived = true;
                    if (recording) {
                        controller.stopRecord();
                    }
                    if (null == captureData) {
                        captureData = new DiFaceCaptureData();
                    }
                    captureData.fingerPath = finger;
                    captureData.facePictures = facePictures;
                    captureData.fullPictures = fullPictures;
                    captureData.livePictures = livePictures;
                    businessStrategy.startUpload(controller.getCaptureResult());
                }

                @Override
                public void onTimeout() {
                    controller.getUiController().showFppTimeoutDialog(new OneSdkFaceNotifyDialog.CustomClickListener() {
                        @Override
                        public void onClick() {
                            controller.finishWithError(OneSdkError.FPP_TIMEOUT, null);
                        }
                    });
                }
            });
            detectView.showFppView();
            detectView.getLifecycleOwner().getLifecycle().addObserver(fppDetectHelper);
            return;
        }

        // Passes the steady ratios to the detector, together with whether offset framing applies.
        if (null != steady) {
            AlphaOnesdk.getInstance().setOffsetParams(needsOffset(),
                    steady.maxRatios, steady.minRatios, steady.satisfyRatios);
        }

        if (null == livenessCounter) {
            livenessCounter = new AtomicInteger(0);
        }
        // Action plans get a LivenessHelper that is fed the action sequence. It is created once
        // and bound to the view lifecycle.
        if ((alivePlan == ConUtil.PLAN_ACTION
                || alivePlan == ConUtil.PLAN_MULTI_ACTION
                || alivePlan == ConUtil.PLAN_ACTION_COLORFUL) && null == livenessHelper) {
            livenessHelper = new LivenessHelper(context,
                    businessStrategy, detectView.getActionContainer(), getGuideResponse().resources);
            detectView.getLifecycleOwner().getLifecycle().addObserver(livenessHelper);
            livenessHelper.setActions(guideResponse.plan_content.face_plus_action);
        }

        if (alivePlan == ConUtil.PLAN_SILENT) {
            detectView.showSilentView();
        }

        // Colorful plans first reset the guide to white (step -1) and then apply config. This way
        // guideColorInfo and guideExtra hold server values before the light-sensor check and
        // setColorParams read them.
        if (alivePlan == ConUtil.PLAN_COLORFUL || alivePlan == ConUtil.PLAN_ACTION_COLORFUL) {
            updateGuideUi(-1, 0);
            applyGuideConfig();
            detectView.showColorfulView();
            detectView.setWireframeUrl(guideColorInfo.tips);
            // hasLightSensor depends on colorOffset, which applyColorInfo sets from
            // isAddLightSensor, so this check must come after applyGuideConfig.
            if (hasLightSensor()) {
                registerLightSensor();
            }
            AlphaOnesdk.getInstance().setColorParams(true,
                    guideColorInfo.ratioMid,
                    guideColorInfo.qualityRatio,
                    guideColorInfo.ratioStart,
                    guideColorInfo.ratioEnd);
        } else {
            detectView.updateGuideColor(-1, 0);
        }

        // The helper is built only once. Its retry count, colour info and guide extra come from
        // the fields filled above, so colorful plans get the server values.
        if (!ConUtil.isFppPlan(alivePlan) && null == detectHelper) {

            DiFaceGuideResponseResult.CustomizedInfo customizedInfo
                    = guideResponse.getCustomizedInfo();
            DiFaceGuideResponseResult.ModelParam modelParam = guideResponse.getModelParam();
            // When the host asked for raw video frames, its preview callback is installed before
            // detection begins.
            if (null != sdkParam && sdkParam.needVideoFrame) {
                FrameCallbackHelper.getInstance().setPreviewDataCallback(sdkParam.previewDataCallback);
            }
            // For PLAN_ACTION_COLORFUL, max normal pictures is forced to 1; other plans use the
            // model param. The countdown comes from getTimeLimit and the feature limit from
            // getFeatureNumbers.
            detectHelper = new DetectHelper.Builder(this)
                    .withMode(alivePlan)
                    .withActionSeq(guideResponse.plan_content.face_plus_action)
                    .withSatisfyRatio(customizedInfo.mirrorLongest)
                    .withScaleValue(customizedInfo.mirrorShortest)
                    .withQualityThreshold(customizedInfo.qualityThreshold)
                    .withGuideExtra(guideExtra)
                    .withGuideColorInfo(guideColorInfo)
                    .withMaxRetryCount(guideColorInfo.colorLevel)
                    .withIntervalMillis(modelParam.getFaceParam().getInterval())
                    .withSampleCount(3)
                    .withFrameCount(30)
                    .withMaxNormalPics(alivePlan == ConUtil.PLAN_ACTION_COLORFUL ? 1 : modelParam.getFaceParam().getMaxNormalPics())
                    .withRatioMin(modelParam.getQualityParam().getRatioMin())
                    .withRatioMax(modelParam.getFaceParam().getRatioMax())
                    .withTotalCountdown(getTimeLimit())
                    .withFeatureLimit(getFeatureNumbers())
                    .withListener(new DetectHelper.IBioassayListener() {

                        // These track the last frame flag and how often it has repeated in a row,
                        // so onFrameFlag changes the tip only after a flag persists.
                        private int lastAction = 0;

                        private int repeatCount = 0;

                        @Override
                        public void onSuccess(final int finalAction, List<PicWithScore> cleans, List<PicWithScore> fulls,
                                              List<PicWithScore> lives, final PicWithScore bestOne,
                                              List<float[]> feature) {
                            // Marks the run as finished so no more frames are processed, and stops
                            // any active recording before the final clip and upload.
                            resultReceived = true;
                            if (recording) {
                                controller.stopRecord();
                            }

                            reportEvent("face_end");
                            uploadBehaviorTrace();

                            // When both finger video and recording are enabled, one more clip is
                            // recorded. The upload waits the same number of seconds as that clip's
                            // max duration; otherwise it starts at once.
                            if (isVideoEnabled()) {
                                OneSdkManager.getDetectProcess().recordVideo(new RecordCallback() {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onSuccess(@NonNull RecordCallback.RecordResult recordResult) {

                                        // Files whose absolute path contains "finger" become the
                                        // record path, and every other file becomes the video
                                        // path. With several non-finger files, the last one wins.
                                        for (File file1 : recordResult.files) {
                                            String path = file1.getAbsolutePath();
                                            if (path.contains("finger")) {
                                                fingerVideoPath = file1.getPath();
                                                businessStrategy.setRecordPath(fingerVideoPath);
                                            } else {
                                                videoPath = file1.getPath();
                                                businessStrategy.setVideoPath(videoPath);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(Exception exception) {
                                    }

                                }, buildVideoConfigs());
                                // 生成视频文件
                                DiSafetyThreadManager.getMainHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        sendCaptureData(finalAction,
                                                cleans,
                                                fulls,
                                                lives,
                                                bestOne, feature);
                                    }
                                }, ApolloHolder.getVideoDuration() * 1000);
                            } else {
                                sendCaptureData(finalAction, cleans, fulls, lives, bestOne, feature);
                            }
                        }

                        @Override
                        public void onFailed(final int errCode, String message) {
                        }

                        @Override
                        public void onLivenessStart() {
                        }

                        @Override
                        public void onProgress(final int codeLimit, final int progress) {
                            onGuideStep(codeLimit, progress);
                        }

                        // Called while detection restarts framing. It shows the correction tip
                        // and, on the first call only, reports the start and runs the security
                        // collect.
                        @Override
                        public void onFrameRetry() {
                            controller.updateTip(OneSdkManager.getString(R.string
                                    .safety_face_act_correct_tip), 0);
                            if (firstRun) {
                                firstRun = false;

                                /**
                                 * 埋点：开始检测
                                 */
                                reportEvent("face_start");

                                syncCollectBeforeUpdate("2");

                                if (barrierFree) {
                                    getController().playVoice("oneFace_collecting.mp3");
                                }
                            }
                            // In dual-video mode, a pending reset is consumed once. If a clip is
                            // running, detection pauses and the clip is stopped;
                            // handleRecordResult then stores it as the first clip and starts the
                            // next one, whose onStart unpauses detection. If nothing is running, a
                            // clip starts at once.
                            if (isRealTimeUpload() && resetFlag && ApolloHolder.isDualVideoEnabled()) {
                                resetFlag = false;
                                if (recording) {
                                    detectHelper.setPaused(true);
                                    controller.stopRecord();
                                } else {
                                    startVideoRecord();
                                }
                            }
                            // Without dual video, every retry in real-time mode starts a
                            // recording.
                            if (isRealTimeUpload() && !ApolloHolder.isDualVideoEnabled()) {
                                startVideoRecord();
                            }
                        }

                        @Override
                        public void onActionChange(final int action, final int maxAction, final int index, final int total) {
                            detectView.updateActionProgress(index, total);
                            if (null != livenessHelper) {
                                livenessHelper.updateProgress(maxAction, index);
                            }
                        }

                        @Override
                        public void onCountdown(final int startCountdown) {
                            detectView.showCountdown(startCountdown);
                        }

                        // Maps status codes to tips with code 0: 4 pose, 5 occlusion, 6 blur, 7
                        // lighting, 12 eyes open, 15 too close, 16 too far, 17 not centred. Any
                        // other status shows the not-centred tip with code 1. Voice prompts play
                        // only in barrier-free mode, and only for 5, 6 and 7.
                        @Override
                        public void onFaceStatus(final int faceStatus) {
                            if (faceStatus == 4) {
                                controller.updateTip(OneSdkManager.getString(R.string.safety_face_error_pose), 0);
                            } else if (faceStatus == 5) {
                                controller.updateTip(OneSdkManager.getString(R.string.safety_face_error_occ), 0);

                                if (barrierFree) {
                                    getController().playVoice("oneFace_hideyourface.mp3");
                                }

                            } else if (faceStatus == 6) {
                                controller.updateTip(OneSdkManager.getString(R.string.safety_face_error_blur), 0);

                                if (barrierFree) {
                                    getController().playVoice("oneFace_ensureimageclarity.mp3");
                                }
                            } else if (faceStatus == 7) {
                                controller.updateTip(OneSdkManager.getString(R.string.safety_face_error_illum), 0);

                                if (barrierFree) {
                                    getController().playVoice("oneFace_getPlentyofLight.mp3");
                                }
                            } else if (faceStatus == 12) {
                                controller.updateTip(OneSdkManager.getString(R.string.safety_fpp_keep_eyes_open), 0);
                            } else if (faceStatus == 15) {
                                controller.updateTip(OneSdkManager.getString(R.string.safety_face_error_face_too_close), 0);
                            } else if (faceStatus == 16) {
                                controller.updateTip(OneSdkManager.getString(R.string.safety_face_error_face_too_far), 0);
                            } else if (faceStatus == 17) {
                                controller.updateTip(OneSdkManager.getString(R.string.safety_face_error_not_centered), 0);
                            } else {
                                controller.updateTip(OneSdkManager.getString(R.string.safety_face_error_not_centered), 1);
                            }
                        }

                        // Types 1 to 4 select the blink, open-mouth, shake-head and nod tips. Any
                        // other type shows nothing.
                        @Override
                        public void onActionFail(final int type) {
                            if (1 == type) {
                                detectView.showActionTip(
                                        OneSdkManager.getString(R.string.safety_face_blink_eye_s),
                                        OneSdkManager.getString(R.string.safety_face_blink_eye));
                            } else if (2 == type) {
                                detectView.showActionTip(
                                        OneSdkManager.getString(R.string.safety_face_open_mouth_s),
                                        OneSdkManager.getString(R.string.safety_face_open_mouth));
                            } else if (3 == type) {
                                detectView.showActionTip(
                                        OneSdkManager.getString(R.string.safety_face_shake_head_s),
                                        OneSdkManager.getString(R.string.safety_face_shake_head));
                            } else if (4 == type) {
                                detectView.showActionTip(
                                        OneSdkManager.getString(R.string.safety_face_nod),
                                        OneSdkManager.getString(R.string.safety_face_nod));
                            }
                        }

                        @Override
                        public void onFeatureList(List<float[]> features) {
                            int requestFeature = guideResponse.featureNumbers;
                            features.size();
                        }

                        // Statuses 0 and 1 give the not-centred tip with codes 1 and 0. Statuses 2
                        // and 3 give too-far and too-close with codes 3 and 4, plus a voice prompt
                        // in barrier-free mode. Other statuses are ignored.
                        @Override
                        public void onFaceChange(int status) {
                            if (status == 0) {
                                controller.updateTip(OneSdkManager.getString(R.string.safety_face_error_not_centered), 1);
                            } else if (status == 1) {
                                controller.updateTip(OneSdkManager.getString(R.string.safety_face_error_not_centered), 0);
                            } else if (status == 2) {
                                controller.updateTip(OneSdkManager.getString(R.string.safety_face_error_face_too_far), 3);
                                if (barrierFree) {
                                    getController().playVoice("oneFace_comeCloser.mp3");
                                }
                            } else if (status == 3) {
                                controller.updateTip(OneSdkManager.getString(R.string.safety_face_error_face_too_close), 4);
                                if (barrierFree) {
                                    getController().playVoice("oneFace_stayAway.mp3");
                                }
                            }
                        }

                        // Reports the current photo frame config with the steady offset settings,
                        // tagged with the status. When steady is absent, the param is left empty.
                        @Override
                        public void onActionStart(int status) {
                            RandomPositionParam param = new RandomPositionParam();
                            if (null != guideResponse) {
                                final DiFaceGuideResponseResult.Steady steady = guideResponse.steady;
                                if (null != steady) {
                                    param.setNeedOffset(steady.isNeedOffset);
                                    param.setMaxRatios(steady.maxRatios);
                                    param.setMinRatios(steady.minRatios);
                                    param.setOffsetY(steady.offsety);
                                    param.setSatisfyRatios(steady.satisfyRatios);
                                }
                            }
                            controller.getReporter().reportRandomError(controller.getPhotoFrameConfig(), param, status);
                        }

                        // A flag must arrive on four calls in a row before its tip shows. For
                        // flags 2,2,2,2, the first call records it with count 0, the next two
                        // raise the count to 1 and 2, and the fourth reaches 3 and shows too-far;
                        // later repeats keep showing it. Because lastAction starts at 0, a leading
                        // flag 0 needs only three calls.
                        @Override
                        public void onFrameFlag(int flag) {
                            if (flag == lastAction) {
                                repeatCount++;
                            } else {
                                lastAction = flag;
                                repeatCount = 0;
                                return;
                            }
                            if (repeatCount < 3) {
                                return;
                            }
                            int codeId = flag;
                            switch (flag) {
                                case -1:
                                    controller.updateTip(OneSdkManager.getString(R.string
                                            .safety_face_act_correct_tip), 0);
                                    break;
                                // Flag 0 shows the not-centred tip with code 99 instead of its own
                                // value. Every other listed flag passes itself as the code.
                                case 0:
                                    controller.updateTip(
                                            OneSdkManager.getString(R.string.safety_face_error_not_centered),
                                            99);
                                    break;
                                case 1:
                                    controller.updateTip(OneSdkManager.getString(R.string
                                            .safety_face_error_not_centered), codeId);
                                    break;
                                case 2:
                                    controller.updateTip(OneSdkManager.getString(R.string
                                            .safety_face_error_face_too_far), codeId);
                                    break;
                                case 3:
                                    controller.updateTip(OneSdkManager.getString(R.string
                                            .safety_face_error_face_too_close), codeId);
                                    break;
                                case 4:
                                    controller.updateTip(OneSdkManager.getString(R.string
                                            .safety_face_error_pose), codeId);
                                    break;
                                case 5:
                                    controller.updateTip(OneSdkManager.getString(R.string
                                            .safety_face_error_occ), codeId);
                                    break;
                                case 6:
                                    controller.updateTip(OneSdkManager.getString(R.string
                                            .safety_face_error_blur), codeId);
                                    break;
                                case 7:
                                    controller.updateTip(OneSdkManager.getString(R.string
                                            .safety_face_error_illum), codeId);
                                    break;
                                case 12:
                                    controller.updateTip(OneSdkManager.getString(R.string
                                            .safety_fpp_keep_eyes_open), codeId);
                                    break;
                                case 15:
                                    controller.updateTip(OneSdkManager.getString(R.string
                                            .safety_face_error_face_too_close), codeId);
                                    break;
                                case 16:
                                    controller.updateTip(OneSdkManager.getString(R.string
                                            .safety_face_error_face_too_far), codeId);
                                    break;
                                case 17:
                                    controller.updateTip(OneSdkManager.getString(R.string
                                            .safety_face_error_not_centered), codeId);
                                    break;
                                default:
                                    break;
                            }
                        }

                        // Called when collection ends without a result. The recording stops, the
                        // timeout count grows, and a dialog with the highlighted time limit offers
                        // retry or exit.
                        @Override
                        public void onCollectEnd() {
                            if (recording) {
                                controller.stopRecord();
                            }
                            timeoutCount++;
                            String countdown = String.valueOf(getTimeLimit());
                            String msg = OneSdkManager.getFormattedString(com.didi.safety.onesdk.R.string
                                    .safety_onesdk_df_timeout_dialog_msg, new Object[]{countdown});
                            SpannableString spannableString = new SpannableString(msg);
                            ForegroundColorSpan colorSpan =
                                    new ForegroundColorSpan(context.getResources()
                                            .getColor(R.color.orange));
                            // The span starts at character 2 and ends before 3 plus the countdown
                            // length. For a countdown of "30", that colours characters 2 to 4 of
                            // the message.
                            spannableString.setSpan(colorSpan, 2, 3 + countdown.length(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // When steady.retryTimes is not -1 and the count has reached it, only
                            // an acknowledge button that ends in failure is shown. For retryTimes
                            // 2, the third timeout (count 2) gets this dialog. A value of -1
                            // always offers a retry.
                            if (null != steady
                                    && -1.0F != steady.retryTimes
                                    && timeoutCount >= steady.retryTimes) {
                                controller.getUiController().showNotifyDialog(spannableString, OneSdkManager.getString(
                                                com.didi.safety.onesdk.R.string.safety_onesdk_iknow),
                                        null, new OneSdkFaceNotifyDialog.CustomClickListener() {
                                            @Override
                                            public void onClick() {
                                                controller.getReporter().reportDetectEnd(alivePlan, "fail");
                                                onDetectFailed(OneSdkError.DETECT_FAIL);
                                            }
                                        }, null);
                            } else {
                                controller.getUiController().showNotifyDialog(spannableString, OneSdkManager.getString(
                                                com.didi.safety.onesdk.R.string.safety_onesdk_df_try_onemore_time),
                                        OneSdkManager.getString(
                                                com.didi.safety.onesdk.R.string.safety_onesdk_df_exit),
                                        new OneSdkFaceNotifyDialog.CustomClickListener() {
                                            @Override
                                            public void onClick() {
                                                // Retry resets the liveness actions and the
                                                // collection, restarts sensor collection, and clears
                                                // the video paths while setting resetFlag. In
                                                // dual-video mode it also starts a new capture.
                                                errorCount++;

                                                if (null != livenessHelper) {
                                                    livenessHelper.reset();
                                                }
                                                if (null != detectHelper) {
                                                    detectHelper.restartCollect(true);
                                                }

                                                startCollectSensor();

                                                resetState();

                                                if (isRealTimeUpload()
                                                        && ApolloHolder.isDualVideoEnabled()) {
                                                    startVideoCapture();
                                                }

                                            }
                                        }, new OneSdkFaceNotifyDialog.CustomClickListener() {
                                            @Override
                                            public void onClick() {
                                                controller.getReporter().reportDetectEnd(alivePlan, "fail");
                                                onDetectFailed(OneSdkError.DETECT_FAIL);
                                            }
                                        });
                            }

                        }

                        @Override
                        public void onCollectFull() {

                            // Resets the guide to white before the hold tip appears, since
                            // collection is already full.
                            updateGuideUi(-1, 0);

                            // In detect mode 10, the action helper is reset when collection fills.
                            if (OneSdkManager.detectMode == 10) {
                                livenessHelper.reset();
                            }
                            detectView.showActionTip(null, OneSdkManager.getString(R.string
                                    .df_liveness_colorful_hold));

                        }

                        // Resets the tip and the guide colour to their neutral state; onReset
                        // reuses this.
                        @Override
                        public void onPass(int flag) {
                            detectView.setTipText(
                                    OneSdkManager.getString(R.string.safety_face_error_not_centered));
                            updateGuideUi(-1, 0);
                            DetectController controller = getController();
                            if (null != controller) {
                                controller.setGuideColor(-1);
                            }
                        }

                        @Override
                        public void onReset() {
                            onPass(0);
                        }

                        @Override
                        public void onCollectPercent(final int percent) {
                            if (null != detectView) {
                                detectView.updateCollectProgress(percent);
                            }
                        }
                    }).build();
            detectView.getLifecycleOwner().getLifecycle().addObserver(detectHelper);
        }

        // Both the view tip and the controller tip start at not-centred with code 0 on every
        // start.
        detectView.setTipText(OneSdkManager.getString(R.string.safety_face_error_not_centered));
        controller.updateTip(OneSdkManager.getString(R.string.safety_face_error_not_centered), 0);

    }

    /**
     * Runs on the work handler and swallows any Throwable, so a failed report never reaches the
     * detection flow. For face_start it also passes getFileType to the native library when that
     * value is set.
     */
    public void reportEvent(final String phase) {
        DiSafetyThreadManager.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (TextUtils.equals("face_start", phase)) {
                        if (null != guideResponse.getFileType) {
                            SecurityLib.nativeGetFdInfo(guideResponse.getFileType);
                        }
                    }
                    JSONObject obj = new JSONObject();

                    obj.put("bizCode", String.valueOf(sdkParam.bizCode));
                    obj.put("sessionId", sdkParam.oneId);

                    // The security report and the memory and battery report each run only when
                    // their remote flag is enabled.
                    if (ApolloHolder.isSecurityReportEnabled()) {
                        SecurityWrapper.report(phase, obj.toString());
                    }

                    if (ApolloHolder.isMemoryCollectEnabled()) {
                        collectMemoryAndBattery();
                    }
                } catch (Throwable e) {
                }
            }
        });
    }

    /**
     * True when the server asks for video capture or when real-time upload is on.
     */
    public final boolean isVideoCapture() {
        return TextUtils.equals("1", guideResponse.videoCapture)
                || isRealTimeUpload();
    }

    /**
     * Features are requested only in one-stop mode ("1"). Otherwise the result is 0, which
     * DetectHelper gets as its feature limit.
     */
    public final int getFeatureNumbers() {
        if (null != guideResponse) {
            if (TextUtils.equals("1", guideResponse.oneStopModel)) {
                return guideResponse.featureNumbers;
            }
        }
        return 0;
    }

    /**
     * Uploads a failure report only when steady.isUpload is "1"; otherwise it finishes with the
     * error directly.
     */
    public void onDetectFailed(final OneSdkError error) {
        if (null != steady && TextUtils.equals("1", steady.isUpload)) {
            reportFailure(error);
        } else {
            finish(error, null);
        }
    }

    public final boolean isRealTimeUpload() {
        return null != captureInfo
                && TextUtils.equals("1", captureInfo.isRealTimeUpload);
    }

    /**
     * Extra colours apply only when value1 is non-empty, and colour info only when present.
     * Otherwise guideExtra and guideColorInfo keep their defaults.
     */
    public final void applyGuideConfig() {
        // extra info
        final DiFaceGuideResponseResult.Extra extraInfo = guideResponse.getExtra();
        if (null != extraInfo
                && !TextUtils.isEmpty(extraInfo.value1)) {
            applyExtraInfo(extraInfo.value1,
                    extraInfo.value2,
                    extraInfo.value3,
                    extraInfo.value4);
        }
        // color and wire frame
        final DiFaceGuideResponseResult.ColorInfo colorInfo
                = guideResponse.colorInfo;
        if (null != colorInfo) {
            applyColorInfo(colorInfo);
        }

    }

    /**
     * Records through the detect process using buildVideoConfig. onStart marks recording and
     * unpauses the detect helper, which onFrameRetry paused while switching clips, so detectHelper
     * must already exist.
     */
    public final void startVideoRecord() {
        OneSdkManager.getDetectProcess().recordVideo(new RecordCallback() {
            @Override
            public void onStart() {
                recording = true;
                detectHelper.setPaused(false);

            }

            @Override
            public void onSuccess(@NonNull RecordCallback.RecordResult recordResult) {
                recording = false;
                handleRecordResult(recordResult);
            }

            @Override
            public void onError(Exception exception) {
                recording = false;
            }

        }, buildVideoConfig());
    }

    /**
     * Only the first returned file is used. Its size is reported, or the fact that it is missing.
     */
    private void handleRecordResult(final RecordCallback.RecordResult recordResult) {
        String saveVideoPath = null;
        if (null != recordResult.files && recordResult.files.size() > 0) {
            File target = recordResult.files.get(0);
            saveVideoPath = target.getPath();
            if (target.exists()) {
                controller.getReporter().reportVideoInfo("VideoInfo", " length : " + target.length());
            } else {
                controller.getReporter().reportVideoInfo("VideoInfo", "file is not exists");
            }
        }
        // Outside real-time mode, the clip becomes the video path. When the stable check is
        // enabled, a background task waits for the file to stop growing.
        if (!isRealTimeUpload()) {
            videoPath = saveVideoPath;
            businessStrategy.setVideoPath(saveVideoPath);

            if (ApolloHolder.isFileStableCheckEnabled()) {
                waitForFileStable(saveVideoPath);
            }
        } else {
            // In real-time dual video, an empty firstVideoPath means this is the first clip, and a
            // second recording starts unless a reset is pending. Otherwise the clip goes to the
            // second slot and also becomes the video path. Without dual video, every clip takes
            // the second slot.
            if (ApolloHolder.isDualVideoEnabled() && TextUtils.isEmpty(firstVideoPath)) {
                firstVideoPath = saveVideoPath;
                if (!resetFlag) {
                    startVideoRecord();
                }
            } else {
                secondVideoPath = saveVideoPath;
                videoPath = saveVideoPath;
            }
        }
    }

    /**
     * Records through the controller. Both this and startVideoRecord feed handleRecordResult, so
     * the two-clip bookkeeping is the same for either recorder.
     */
    public final void startVideoCapture() {
        controller.startRecord(new IVideoCallback() {
            @Override
            public void onStartRecord() {
                recording = true;
            }

            @Override
            public void onRecordFinish(RecordCallback.RecordResult recordResult) {
                recording = false;
                handleRecordResult(recordResult);
            }
        });
    }

    /**
     * The colour-light plan records each picture's screen colour and light level.
     */
    public final boolean isColorLightEnabled() {
        return alivePlan == ConUtil.ALIVE_PLAN_COLOR_LIGHT;
    }

    /**
     * Extra finger video needs both remote flags to be on.
     */
    public final boolean isVideoEnabled() {
        return ApolloHolder.isFingerVideoEnabled() && ApolloHolder.isVideoRecordEnabled();
    }

    /**
     * Builds a silent clip whose length follows captureInfo.maxTime in seconds, clamped. Values of
     * 0 or less give 5000 ms, 25 gives 20000 ms, and 8 gives 8000 ms. captureInfo must be non-null
     * here.
     */
    public final VideoConfig[] buildVideoConfig() {
        VideoConfig config = new VideoConfig();
        config.withAudio = false;
        int maxTime = captureInfo.maxTime;
        if (maxTime <= 0) {
            config.maxDuration = (5 * 1000);
        } else if (maxTime > 20) {
            config.maxDuration = (20 * 1000);
        } else {
            config.maxDuration = (maxTime * 1000);
        }
        return new VideoConfig[]{
                config,
        };
    }

    /**
     * Light-sensor unregistration depends on colorOffset, just as registration does in onStart.
     * Sensor collection stops whenever it is enabled.
     */
    @Override
    public void onStop() {
        if (hasLightSensor()) {
            unregisterLightSensor();
        }
        stopCollectSensor();
    }

    /**
     * Stores the lists as given, except that a null live list becomes empty. It then encodes the
     * features and starts the upload from the controller's capture result.
     */
    public final void sendCaptureData(final int finalAction, List<PicWithScore> cleans, List<PicWithScore> fulls,
                                      List<PicWithScore> lives, final PicWithScore bestOne,
                                      List<float[]> feature) {
        if (null == captureData) {
            captureData = new DiFaceCaptureData();
        }
        captureData.facePictures = cleans;
        captureData.fullPictures = fulls;
        captureData.livePictures = lives == null ? new ArrayList<PicWithScore>() : lives;
        captureData.bestPicture = bestOne;
        captureData.featureBytes = encodeFeatureData(feature);
        businessStrategy.startUpload(controller.getCaptureResult());
    }

    /**
     * The buffer is sized at 15680 bytes per vector, and each vector's bytes are copied in list
     * order at a running offset. For two vectors of 3920 floats, the buffer is 31360 bytes and the
     * second vector starts at 15680.
     */
    public final byte[] encodeFeatureData(final List<float[]> feature) {
        if (null == feature) {
            return null;
        }
        byte[] bytes = new byte[feature.size() * 15680];
        int offset = 0;
        for (int i = 0; i < feature.size(); i++) {
            byte[] tmp = floatsToBytes(feature.get(i));
            System.arraycopy(tmp, 0, bytes, offset, tmp.length);
            offset += tmp.length;
        }
        return bytes;
    }

    /**
     * Each float is written as its IEEE 754 bits, low byte first. 1.0f has bits 0x3F800000 and
     * becomes 00 00 80 3F, and n floats yield 4n bytes.
     */
    public final byte[] floatsToBytes(float[] floats) {
        final int size = 4;
        byte[] bytes = new byte[floats.length * size];
        int offset = 0;
        for (int i = 0; i < floats.length; i++) {
            byte[] tmp = new byte[size];
            // 小端序写入浮点数的原始位
            int value = Float.floatToIntBits(floats[i]);
            tmp[0] = (byte) value;
            tmp[1] = (byte) (value >> 8);
            tmp[2] = (byte) (value >> 16);
            tmp[3] = (byte) (value >> 24);
            System.arraycopy(tmp, 0, bytes, offset, tmp.length);
            offset += tmp.length;
        }
        return bytes;
    }

    /**
     * Builds a multipart failure report with frame error counts, encrypted behavior data and the
     * encrypted best picture, then sends it after waitTime. It finishes with the given error
     * whether the request succeeds or fails. An exception while building makes it finish with
     * DETECT_FAIL instead.
     */
    public void reportFailure(final OneSdkError error) {
        try {

            // upload failure data only when isUpload is "1"
            if (null == steady || !TextUtils.equals("1", steady.isUpload)) {
                finish(error, null);
                return;
            }
            // The loading indicator may be null; every later show or dismiss checks for that.
            final DiSafetyLoading loading
                    = getController().getLoadingHelper().createLoading("退出中...");
            if(null != loading){
                loading.show();
            }
            // build request params
            final OneSdkParam oneSdkParam = OneSdkManager.getInstance().getCurrentParam();
            HashMap<String, Object> params = new HashMap<>();
            params.put("oneId", oneSdkParam.oneId);
            params.put("token", oneSdkParam.token);
            params.put("bizCode", oneSdkParam.bizCode);
            // build data json
            JSONObject dataObj = new JSONObject();
            // build errorArray
            int[] frames = detectHelper.getFrameCounts();
            List<JSONObject> errorArray = new ArrayList<JSONObject>();
            for (int i = 0; i < frames.length; i++) {
                JSONObject object = new JSONObject();
                object.put("errorType", i);
                if (i < 8 || i > 11) {
                    object.put("errorType", i);
                }
                object.put("errorTypeNumber", frames[i]);
                errorArray.add(object);
            }
            dataObj.put("errorArray", errorArray);
            // One random key encrypts the behavior string, the picture and the video. Only its
            // encrypted form is sent, as sc.
            final byte[] key = Encrypter.generateKey();
            // Frame edges and the vertical offset are sent only when offset framing is active and
            // a config exists.
            if (needsOffset() && null != getController()) {
                PhotoFrameConfig config
                        = getController().getPhotoFrameConfig();
                if (null != config) {
                    dataObj.put("offsety", config.offsetY);
                    JSONObject globalObject = new JSONObject();
                    globalObject.put("top", String.valueOf(config.top));
                    globalObject.put("left", String.valueOf(config.left));
                    globalObject.put("bottom", String.valueOf(config.bottom));
                    globalObject.put("right", String.valueOf(config.right));
                    dataObj.put("imageEdgeOffset", globalObject);
                }
            }


            dataObj.put("sc", Encrypter.encryptKey(key));
            dataObj.put("channel", "1");
            dataObj.put("sdkVersion", OneSdkManager.getSdkVersion());
            dataObj.put("clientOS", "Android" + WsgSecInfo.getOsVersion());
            if (null != context) {
                dataObj.put("appVersion", WsgSecInfo.getAppVersionName(context));
            } else {
                dataObj.put("appVersion", WsgSecInfo.getAppVersion());
            }
            // put m
            BehaviorTraceData data = detectHelper.buildBehaviorTraceData();
            if (null != data) {
                data.m4 = String.valueOf(errorCount);
                String mString = encryptBehaviorData(data, key);
                // Server limits are clamped: a points interval below 5 becomes 5, a buffer
                // interval above 80 becomes 80, and a max length above 1024 becomes 1024. A
                // non-numeric value throws, which ends in DETECT_FAIL.
                int keyPointsInterval = Integer.parseInt(steady.isFaceKeyPointsInterval);
                if (keyPointsInterval < 5) {
                    keyPointsInterval = 5;
                }
                int keyBufferInterval = Integer.parseInt(steady.isFaceKeyBufferInterval);
                if (keyBufferInterval > 80) {
                    keyBufferInterval = 80;
                }
                // limit m length
                int behaviorMaxLength = Integer.parseInt(steady.faceBehaviorDataMaxLength);
                if (behaviorMaxLength > 1024) {
                    behaviorMaxLength = 1024;
                }
                // The encrypted string is sent only if it fits the limit. For example, a
                // 1500-character string against a limit of 2000 (clamped to 1024) is dropped,
                // while mLength still reports 1500.
                if (mString.length() <= behaviorMaxLength) {
                    dataObj.put("m", mString);
                }
                dataObj.put("sc", Encrypter.encryptKey(key));
                dataObj.put("isFaceBehaviorData", steady.isFaceBehaviorData);
                dataObj.put("isFaceKeyPointsData", steady.isFaceKeyPointsData);
                dataObj.put("isFaceActionData", steady.isFaceActionData);
                dataObj.put("isFaceBufferData", steady.isFaceBufferData);
                dataObj.put("isFaceKeyPointsInterval", String.valueOf(keyPointsInterval));
                dataObj.put("isFaceKeyBufferInterval", String.valueOf(keyBufferInterval));
                dataObj.put("faceBehaviorDataMaxLength", String.valueOf(behaviorMaxLength));
                dataObj.put("mLength", String.valueOf(mString.length()));
            }
            params.put("dataJson", dataObj.toString());
            if (null != detectHelper.getBestPic()) {
                PicWithScore target = detectHelper.getBestPic();
                // The best frame is encoded with DFileUtils.toJpeg, given 270, then passed through
                // JpgUtils with the session id and encrypted with the shared key.
                byte[] jpgBytes = DFileUtils.toJpeg(target.data, target.width, target.height, 270);
                byte[] selfieBytes = JpgUtils.buildJpg(context, jpgBytes, oneSdkParam.oneId);
                selfieBytes = Encrypter.encryptBytes(selfieBytes, key);
                MultiSerializerForAccessSecurity.MemJpg jpg =
                        new MultiSerializerForAccessSecurity.MemJpg(selfieBytes, "image1");
                params.put("image1", jpg);
            }

            // An active recording is stopped and the send is delayed 1200 ms, so the video file is
            // finished before it is read.
            if (recording) {
                waitTime = 1200;
                controller.stopRecord();
            }

            // post with delay
            DiSafetyThreadManager.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The video is encrypted and attached only when the server asked for capture
                    // and a path was recorded.
                    if (TextUtils.equals("1", guideResponse.videoCapture)
                            && !TextUtils.isEmpty(videoPath)) {
                        // read video file
                        File videoFile = new File(videoPath);

                        // encrypt video file data
                        File encryptedVideo = Encrypter.encryptFile(videoFile
                                , key);
                        params.put("video1", encryptedVideo);
                    }

                    RpcServiceFactory factory = new RpcServiceFactory(OneSdkManager.getContext());
                    OneSdkService rpcService = factory
                            .newRpcService(OneSdkService.class
                                    , OneSdkManager.buildUrl(ApiUtil.BASE_URL + "/dd_face_report_image_video_fail?apiVersion=1.0.0"));
                    // Success and failure both dismiss the loading indicator and finish with the
                    // original error.
                    rpcService.reportFail(params, null, new RpcService.Callback<String>() {
                        @Override
                        public void onSuccess(String s) {
                            if(null != loading){
                                loading.dismiss();
                            }
                            finish(error, null);
                        }

                        @Override
                        public void onFailure(IOException e) {
                            if(null != loading){
                                loading.dismiss();
                            }
                            finish(error, null);
                        }
                    });
                }
            }, waitTime);
        } catch (Throwable t) {
            finish(OneSdkError.DETECT_FAIL, null);
        }
    }

    /**
     * Serialises the data with GsonUtils and encrypts it with the given key. Any failure yields
     * null.
     */
    public final String encryptBehaviorData(BehaviorTraceData data, byte[] key) {
        String behaviorString = null;
        try {
            behaviorString = Encrypter.encryptString(GsonUtils.toJson(data, true), key);
        } catch (Throwable t) {
        }
        return behaviorString;
    }

    /**
     * Copies server strings into guideColorInfo: colorMax to qualityRatio, colorMin to ratioMid,
     * colorYaw to ratioStart, colorPitch to ratioEnd, colorErrorCount to colorLevel,
     * isAddLightSensor to colorOffset, and colorWaitCount to colorStep. Empty strings keep the
     * defaults. One catch wraps every assignment, so a parse error stops all the ones after it.
     */
    public final void applyColorInfo(DiFaceGuideResponseResult.ColorInfo info) {
        try {
            if (!TextUtils.isEmpty(info.colorMax)) {
                guideColorInfo.qualityRatio = Float.parseFloat(info.colorMax);
            }
            if (!TextUtils.isEmpty(info.colorMin)) {
                guideColorInfo.ratioMid = Float.parseFloat(info.colorMin);
            }
            if (!TextUtils.isEmpty(info.colorYaw)) {
                guideColorInfo.ratioStart = Float.parseFloat(info.colorYaw);
            }
            if (!TextUtils.isEmpty(info.colorPitch)) {
                guideColorInfo.ratioEnd = Float.parseFloat(info.colorPitch);
            }
            if (!TextUtils.isEmpty(info.colorErrorCount)) {
                guideColorInfo.colorLevel = Integer.parseInt(info.colorErrorCount);
            }
            if (!TextUtils.isEmpty(info.isAddLightSensor)) {
                guideColorInfo.colorOffset = Integer.parseInt(info.isAddLightSensor);
            }
            if (!TextUtils.isEmpty(info.colorWaitCount)) {
                guideColorInfo.colorStep = Integer.parseInt(info.colorWaitCount);
            }
            guideColorInfo.tips = info.wireframeUrl;
            // Pass codes are replaced only by a non-empty array, so a missing or empty list keeps
            // the previous codes.
            if (null != info.colorErrorTypeArray && info.colorErrorTypeArray.length > 0) {
                guideColorInfo.passCodes = info.colorErrorTypeArray;
            }
        } catch (Throwable t) {
        }
    }

    /**
     * Decrypts the colour list using algorithm and key joined as the key, then splits it on
     * commas. Any empty input, or an empty decryption result, leaves guideExtra unchanged.
     */
    public final void applyExtraInfo(final String color, final String algorithm,
                                     final String key, final String cycleCount) {
        if (TextUtils.isEmpty(color) || TextUtils.isEmpty(algorithm)
                || TextUtils.isEmpty(key)) {
            return;
        }
        String colorString = AESUtil.decrypt(algorithm + key, "RandomInitVector", color);
        if (TextUtils.isEmpty(colorString)) {
            return;
        }
        String[] array = colorString.split(",");
        // At most six colours are kept; a list of eight entries keeps its first six.
        final int maxSupportLength = 6;
        if (null != array && array.length > 0) {
            if (array.length > maxSupportLength) {
                guideExtra.colors = Arrays.copyOf(array, maxSupportLength);
            } else {
                guideExtra.colors = array;
            }
        }

        if (null != guideExtra.colors && guideExtra.colors.length > 0) {
            int length = guideExtra.colors.length;
            guideExtra.gradientColors = new int[length];
            for (int i = 0; i < length; i++) {
                // A colour that cannot be parsed becomes white, so gradientColors has one entry
                // per colour. colorMode records that count.
                guideExtra.gradientColors[i] = ViewColorUtils.parseColor(guideExtra.colors[i], Color.WHITE);
            }
        } else {
            guideExtra.gradientColors = new int[0];
        }
        guideExtra.colorMode = guideExtra.gradientColors.length;

        try {
            // A cycle count that is not numeric keeps the previous colorCount.
            if (!TextUtils.isEmpty(cycleCount)) {
                guideExtra.colorCount = Integer.parseInt(cycleCount);
            }
        } catch (Throwable t) {

        }
    }

    /**
     * Exposes the two real-time clips under the keys RTF and RTS. After resetState both are empty
     * strings.
     */
    public Map<String, String> getVideoPaths() {
        Map<String, String> video = new HashMap<>();
        video.put("RTF", firstVideoPath);
        video.put("RTS", secondVideoPath);
        return video;
    }

    /**
     * Builds a clip with audio whose max duration is the configured seconds times 1000, so 3 gives
     * 3000 ms. The min duration and frame count are used as configured.
     */
    public final VideoConfig[] buildVideoConfigs() {
        VideoConfig[] configs = new VideoConfig[1];
        VideoConfig videoConfig = new VideoConfig();
        videoConfig.withAudio = true;
        videoConfig.maxDuration = (ApolloHolder.getVideoDuration() * 1000);
        videoConfig.minDuration = ApolloHolder.getVideoMinDuration();
        videoConfig.maxFrameCount = ApolloHolder.getVideoMaxFrameCount();
        configs[0] = videoConfig;
        return configs;
    }

    /**
     * Clears both clip paths and marks a reset, so the next dual-video recording starts a fresh
     * first clip.
     */
    public final void resetState() {
        secondVideoPath = "";
        firstVideoPath = "";
        resetFlag = true;
    }

    public void showTip(final String tips) {
        if (null != detectView) {
            detectView.setTipText(tips);
        }
    }

    /**
     * True only when the server's isAddLightSensor parsed to 1.
     */
    public boolean hasLightSensor() {
        return 1 == guideColorInfo.colorOffset;
    }

    /**
     * Resets the reading and the failure reason at once, then registers on the work handler. Each
     * failure path stores a reason in sensorException and returns.
     */
    public final void registerLightSensor() {
        lightValue = -999999f;
        lightUpdateFlag = 0;
        sensorException = null;
        DiSafetyThreadManager.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (null == sensorManager) {
                        sensorManager = (SensorManager) OneSdkManager.getContext()
                                .getSystemService(Context.SENSOR_SERVICE);
                    }
                    if (null == sensorManager) {
                        sensorException = "sensorManager is null";

                        return;
                    }
                    Sensor lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
                    if (null == lightSensor) {
                        sensorException = "lightSensor is null";
                        return;
                    }
                    if (null == sensorListener) {
                        sensorListener = new SensorEventListener() {
                            @Override
                            public void onSensorChanged(SensorEvent event) {
                                if (null == event) {
                                    return;
                                }

                                Sensor sensor = event.sensor;
                                if (null == sensor) {
                                    return;
                                }

                                if (sensor.getType() != Sensor.TYPE_LIGHT) {
                                    return;
                                }

                                float[] values = event.values;
                                if (null == values || values.length <= 0) {
                                    return;
                                }
                                // Only the first value of a light event is kept. Events from other
                                // sensor types are ignored.
                                lightValue = values[0];
                                lightUpdateFlag = 1;
                            }

                            @Override
                            public void onAccuracyChanged(Sensor sensor, int accuracy) {
                                // Records the latest accuracy change so getDebugInfo can report
                                // it.
                                sensorAccuracy = "accuracy:" + accuracy + ", sensor:" + sensor;
                            }
                        };
                    }
                    boolean regRet = sensorManager.registerListener(sensorListener, lightSensor
                            , SensorManager.SENSOR_DELAY_NORMAL);
                    if (!regRet) {
                        sensorException = "register listener fail";
                        return;
                    }
                } catch (Throwable t) {
                    sensorException = t.getMessage();
                }
            }
        });
    }

    /**
     * Runs on the work handler and skips quietly when the sensor was never set up.
     */
    public final void unregisterLightSensor() {
        DiSafetyThreadManager.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                if (null != sensorManager) {
                    if (null != sensorListener) {
                        try {
                            sensorManager.unregisterListener(sensorListener);
                        } catch (Throwable e) {
                        }
                    }
                }
            }
        });
    }

    /**
     * Stops any running collector before creating a new one with the session time limit, so a
     * retry restarts collection.
     */
    public void startCollectSensor() {
        if (ApolloHolder.isSensorCollectEnabled()) {
            DiSafetyThreadManager.getWorkHandler()
                    .post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (null != sensorDataCollector) {
                                    sensorDataCollector.stop();
                                }
                                sensorDataCollector = new FaceSensorDataCollector(context);
                                sensorDataCollector.setDuration(getTimeLimit());
                                sensorDataCollector.start();
                            } catch (Throwable t) {
                            }
                        }
                    });
        }
    }

    /**
     * Stops and drops the collector; any error while stopping is ignored.
     */
    public void stopCollectSensor() {
        if (ApolloHolder.isSensorCollectEnabled()) {
            DiSafetyThreadManager.getWorkHandler()
                    .post(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != sensorDataCollector) {
                                        try {
                                            sensorDataCollector.stop();
                                        } catch (Throwable t) {
                                        }
                                        sensorDataCollector = null;
                                    }
                                }
                            }
                    );
        }
    }

    /**
     * Reads from a local copy and then clears the field, so a second call returns null until
     * collection restarts. A failing read also returns null.
     */
    public String collectSensorData() {
        FaceSensorDataCollector collector = sensorDataCollector;
        String data = null;
        if (null != collector) {
            try {
                data = collector.getData();
            } catch (Throwable t) {
            }
            sensorDataCollector = null;
        }
        return data;
    }

    /**
     * Uses steady.timeLimit, truncated to int, once it reaches ConUtil.MIN_TIME_LIMIT. Otherwise
     * it uses ConUtil.DEFAULT_TIME_LIMIT.
     */
    private int getTimeLimit() {
        if (null != steady && steady.timeLimit >= ConUtil.MIN_TIME_LIMIT) {
            return (int) steady.timeLimit;
        }
        return ConUtil.DEFAULT_TIME_LIMIT;
    }

    /**
     * Reports memory info and battery capacity in percent. On any error, the message is reported
     * with an empty capacity.
     */
    private void collectMemoryAndBattery() {
        try {
            MemoryCollectUtil.collect(OneSdkManager.getContext());
            String memoryInfo = MemoryCollectUtil.getMemoryInfo();
            int capacity = ((BatteryManager) OneSdkManager.getContext()
                    .getSystemService(Context.BATTERY_SERVICE))
                    .getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            controller.getReporter().reportMemoryAndBattery(memoryInfo, String.valueOf(capacity));
        } catch (Throwable t) {
            controller.getReporter().reportMemoryAndBattery(t.getMessage(), "");
        }
    }

    /**
     * Progress is an index into gradientColors, and out-of-range values are ignored. With three
     * colours, progress 1 shows the second colour with codeLimit as its progress, and progress 2
     * shows the last colour with progress 100.
     */
    public final void onGuideStep(final int codeLimit, final int progress) {
        try {
            if (0 > progress || progress > guideExtra.gradientColors.length - 1) {
                return;
            }

            currentGuideIndex = progress;

            int progressColor = guideExtra.gradientColors[progress];

            DetectController controller = getController();
            if (null != controller) {
                controller.setGuideColor(progressColor);
            }

            if (progress == guideExtra.gradientColors.length - 1) {
                updateGuideUi(progress, 100);
            } else {
                updateGuideUi(progress, codeLimit);
            }
        } catch (Throwable t) {
            t.toString();
        }
    }

    /**
     * Last guide index shown by onGuideStep.
     */
    public int currentGuideIndex;

    /**
     * A step outside the colour arrays, such as -1, shows white on the guide and #FFFFFF as the
     * background.
     */
    public void updateGuideUi(final int step, final int progress) {
        if (null != detectView) {
            detectView.updateGuideColor(step >= 0 && step < guideExtra.gradientColors.length ?
                    guideExtra.gradientColors[step] : Color.WHITE, progress);
            DetectProcess process = OneSdkManager.getDetectProcess();
            if (null != process) {
                process.updateBackgroundColor((step >= 0 && step < guideExtra.colors.length ? guideExtra.colors[step] :
                        "#FFFFFF"));
            }
        }
    }

    /**
     * Offset framing needs a non-FPP plan, a present steady, a non-zero offsety, maxRatios above
     * 0.1, minRatios strictly between 0 and 0.9, satisfyRatios strictly between 0 and 1, and
     * isNeedOffset "1". For example, 0.5, 0.3 and 0.8 with offsety 20 pass, while minRatios 0.95
     * fails.
     */
    public boolean needsOffset() {
        if (ConUtil.isFppPlan(alivePlan)) {
            return false;
        }
        if (null == steady) {
            return false;
        }
        if (steady.offsety == 0) {
            return false;
        }
        if (steady.maxRatios <= 0.1f) {
            return false;
        }
        if (steady.minRatios >= 0.9f || steady.minRatios <= 0f) {
            return false;
        }
        if (steady.satisfyRatios >= 1d || steady.satisfyRatios <= 0f) {
            return false;
        }
        return TextUtils.equals("1", steady.isNeedOffset);
    }

    public float getLightValue() {
        return lightValue;
    }

    /**
     * Polls the file size every 100 ms until it stays unchanged on three polls in a row. A file
     * that never grows takes four polls, about 400 ms. An interrupt ends the wait early, and the
     * elapsed time and last size are reported.
     */
    public final void waitForFileStable(final String videoPath) {
        DiSafetyThreadManager.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                long time = System.currentTimeMillis();
                File videoFile = new File(videoPath);
                long fileLength = -1;
                long videoSize = -1;
                int delayThreshold = 0;
                while (delayThreshold < 3) {
                    videoSize = videoFile.length();
                    if (videoSize != fileLength) {
                        fileLength = videoSize;
                        delayThreshold = 0;
                    } else {
                        delayThreshold++;
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
                String elapse = String.valueOf(System.currentTimeMillis() - time);
                if (null != OneSdkManager.getDetectProcess()) {
                    getController().getReporter().reportFileStable(elapse,
                            String.valueOf(videoSize));
                }
            }
        });
    }

    /**
     * Sends the encrypted behavior trace under the same clamping rules as reportFailure. A parse
     * or encryption error leaves dataObj partly filled, but the upload still goes out. Both
     * callbacks ignore the result.
     */
    private void uploadBehaviorTrace() {
        BehaviorTraceData data = detectHelper.buildBehaviorTraceData();
        if (null == data) {
            return;
        }
        data.m4 = String.valueOf(errorCount);
        BehaviorTraceUploadParam param = new BehaviorTraceUploadParam();
        param.oneId = sdkParam.oneId;
        param.bizCode = String.valueOf(sdkParam.bizCode);
        param.token = sdkParam.token;
        JSONObject dataObj = new JSONObject();
        try {
            byte[] key = Encrypter.generateKey();
            String mString = encryptBehaviorData(data, key);
            int keyPointsInterval = Integer.parseInt(steady.isFaceKeyPointsInterval);
            if (keyPointsInterval < 5) {
                keyPointsInterval = 5;
            }
            int keyBufferInterval = Integer.parseInt(steady.isFaceKeyBufferInterval);
            if (keyBufferInterval > 80) {
                keyBufferInterval = 80;
            }
            int behaviorMaxLength = Integer.parseInt(steady.faceBehaviorDataMaxLength);
            if (behaviorMaxLength > 1024) {
                behaviorMaxLength = 1024;
            }
            int length = mString.length();
            if (length <= behaviorMaxLength) {
                dataObj.put("m", mString);
            }
            dataObj.put("sc", Encrypter.encryptKey(key));
            dataObj.put("isFaceBehaviorData", steady.isFaceBehaviorData);
            dataObj.put("isFaceKeyPointsData", steady.isFaceKeyPointsData);
            dataObj.put("isFaceActionData", steady.isFaceActionData);
            dataObj.put("isFaceBufferData", steady.isFaceBufferData);
            dataObj.put("isFaceKeyPointsInterval", String.valueOf(keyPointsInterval));
            dataObj.put("isFaceKeyBufferInterval", String.valueOf(keyBufferInterval));
            dataObj.put("faceBehaviorDataMaxLength", String.valueOf(behaviorMaxLength));
            dataObj.put("mLength", String.valueOf(length));
        } catch (Throwable t) {
        }
        param.dataJson = dataObj.toString();
        new RpcServiceFactory(context).newRpcService(BehaviorTraceUploadService.class, reportBehaviorUrl)
                .upload(JsonUtils.toJson(param), null, new RpcService.Callback<String>() {
                    @Override
                    public void onSuccess(String s) {
                    }

                    @Override
                    public void onFailure(IOException e) {
                    }
                });
    }

    public DiFaceCaptureData getCaptureData() {
        return captureData;
    }

    public DiFaceGuideResponseResult getGuideResponse() {
        return guideResponse;
    }

    public DetectHelper getDetectHelper() {
        return detectHelper;
    }

    /**
     * Summarises the light-sensor state; the JSON fields may be null when no event or failure
     * happened.
     */
    public String getDebugInfo() {
        try {
            JSONObject obj = new JSONObject();
            obj.put("callback", lightUpdateFlag);
            obj.put("exception", sensorException);
            obj.put("accuracy", sensorAccuracy);
            return obj.toString();
        } catch (Throwable t) {
        }
        return null;
    }

    /**
     * Runs on the thread pool only when sensor collection is enabled and a controller exists. The
     * security collect and its report are best effort.
     */
    public final void syncCollectBeforeUpdate(final String appWithdrawType) {
        if (ApolloHolder.isSensorCollectEnabled()) {
            DiSafetyThreadManager.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    DetectController c = getController();
                    if (null == c) {
                        return;
                    }
                    try {
                        com.didi.security.wireless.SecurityManager.syncCollectBeforeUpdate(appWithdrawType);
                        c.getReporter().reportSecurityCollect();
                    } catch (Throwable t) {
                    }
                }
            });
        }
    }
}
