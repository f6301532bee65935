/*
 * Runs a voice-and-video verification flow on the OneSdk business framework. It builds the guide
 * request, turns the guide response into a single capture card, supplies custom guide and detect
 * presenters and views, and assembles an encrypted multipart upload. parseGuideResult stores
 * audioGuideResult, which createDetectStrategy, the guide presenter's attachView and
 * onAgreementClick read later, so the guide response must be parsed before those run. The
 * canRecord flag is shared with the detect presenter: startUpload clears it, and handleError and
 * proceedNextCard set it again. doUpload reads the capture from the latest audioDetectStrategy,
 * watermarks the best frame asynchronously, and passes the body to the callback only from the
 * watermark success path.
 */
package com.didi.security.diaudio;

import android.content.Context;
import android.text.SpannableString;

import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.FrameCallbackHelper;
import com.didi.safety.onesdk.OneSdkError;
import com.didi.safety.onesdk.OneSdkParam;
import com.didi.safety.onesdk.PreviewCallbackStatus;
import com.didi.safety.onesdk.business.BuryPoint;
import com.didi.safety.onesdk.business.BuryPointMethodParams;
import com.didi.safety.onesdk.business.BusinessStrategy;
import com.didi.safety.onesdk.business.DetectController;
import com.didi.safety.onesdk.business.base.PageParams;
import com.didi.safety.onesdk.business.detect.BaseDetectPresenter;
import com.didi.safety.onesdk.business.detect.BaseDetectView;
import com.didi.safety.onesdk.business.detect.DetectPresenterImpl;
import com.didi.safety.onesdk.business.detect.DetectStrategy;
import com.didi.safety.onesdk.business.detect.IDetectView;
import com.didi.safety.onesdk.business.guide.BaseGuidePresenter;
import com.didi.safety.onesdk.business.guide.BaseGuideView;
import com.didi.safety.onesdk.business.guide.GuidePresenterImpl;
import com.didi.safety.onesdk.business.guide.IGuideView;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.callback.DarkMarkCallback;
import com.didi.safety.onesdk.config.VideoConfig;
import com.didi.safety.onesdk.manager.OneSdkManager;
import com.didi.safety.onesdk.ui.OneSdkFaceNotifyDialog.CustomClickListener;
import com.didi.safety.onesdk.util.DFileUtils;
import com.didi.sdk.util.SystemUtil;
import com.didi.sdk.util.ToastHelper;
import com.didi.security.diaudio.helper.FaceDetectHelper;
import com.didi.security.diaudio.model.AudioAuthModel;
import com.didi.security.diaudio.model.AudioSynParam;
import com.didi.security.diaudio.model.AudioSynResult;
import com.didi.security.diaudio.model.DiAudioGuideParam;
import com.didi.security.diaudio.model.DiAudioGuideResult;
import com.didi.security.diaudio.util.ApiUtil;
import com.didi.security.diaudio.view.DiAudioDetectView;
import com.didi.security.diaudio.view.DiAudioGuideView;
import com.didichuxing.dfbasesdk.encrypt.Encrypter;
import com.didichuxing.dfbasesdk.http.MultiSerializerForAccessSecurity;
import com.didichuxing.dfbasesdk.thread.DiSafetyThreadManager;
import com.didichuxing.dfbasesdk.utils.BitmapUtils;
import com.didichuxing.dfbasesdk.utils.LogUtils;
import com.didichuxing.dfbasesdk.utils.WebviewActUtils;
import com.didichuxing.diface.utils.http.AbsHttpCallback;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.security.safecollector.WsgSecInfo;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds the framework's generic request and response types to DiAudioGuideParam and
 * DiAudioGuideResult, which createParams and getResultClass supply.
 */
public class DiAudioBusinessStrategy extends BusinessStrategy<DiAudioGuideParam, DiAudioGuideResult> {

    @Override
    public boolean shouldSkipLoading() {
        return false;
    }

    /**
     * Returns true, matching the guide presenter and DiAudioGuideView built by
     * createGuidePresenter and createGuideView.
     */
    @Override
    public boolean isCustomGuide() {
        return true;
    }

    /**
     * Built once in createDetectStrategy and reused after that. createDetectView returns this
     * field, so it is null until createDetectStrategy has run.
     */
    public DiAudioDetectView detectView;

    /**
     * Replaced on every createDetectStrategy call. doUpload, handleError and the exit dialog all
     * act on whichever instance was built last.
     */
    public DiAudioDetectStrategy audioDetectStrategy;
    /**
     * Assigned in createDetectPresenter. handleError uses its dialog builder, so it must be set
     * before any error arrives.
     */
    public DetectPresenterImpl detectPresenter;

    /**
     * 视频的总时长
     */
    public static int DEFAULT_VIDEO_LENGTH = 5;
    /**
     * Null until parseGuideResult stores the server's guide response.
     */
    public DiAudioGuideResult audioGuideResult;

    /**
     * Returned by the detect presenter's isCanRecord. It is false from startUpload until
     * handleError runs, or until the delayed success in proceedNextCard fires.
     */
    public boolean canRecord = true;

    /**
     * Read once, when the object is constructed. doUpload falls back to WsgSecInfo.appVersion()
     * when this is null.
     */
    public final Context appContext = OneSdkManager.getAppContext();

    /**
     * Supplies oneId, token, bizCode, lat/lng and cardArray to every request, upload and bury
     * point built here.
     */
    public final OneSdkParam param;

    public DiAudioBusinessStrategy(OneSdkParam param) {
        super(param);
        this.param = param;
    }

    @Override
    public void trackResult(BuryPoint buryPoint, BuryPointMethodParams params) {
        // A successful result with data goes to reportInitGuide once audioGuideResult is set. Before
        // that it reports nothing, and only other results reach the base class.
        if (OneSdkError.SUCCESS.code == params.code && params.data != null) {
            if (audioGuideResult != null)
                createBuryPoint().reportInitGuide(params.startTime, params.endTime, params.data);
        } else super.trackResult(buryPoint, params);
    }

    @Override
    public void handleError(final int code, final String msg, JSONObject jsonObject) {
        // Cleared first so a retry from the dialog can record again. Relies on detectPresenter and
        // audioDetectStrategy already being created.
        canRecord = true;
        // Both the switch event and the raw error code are reported before the dialog opens,
        // whichever button the user picks.
        createBuryPoint().reportUploadErrorSwitch(code);
        createBuryPoint().reportErrorCode(code);

        // The positive button retries and the negative button exits. Both buttons reuse the code
        // and msg passed to handleError.
        detectPresenter.buildDialog().showDialog(
                OneSdkManager.getString(R.string.audio_fail_dialog_title),
                new SpannableString(msg),
                OneSdkManager.getString(R.string.audio_fail_dialog_pos),
                new CustomClickListener() {
                    @Override
                    public void onClick() {
                        createBuryPoint().reportUploadErrorRetryClick();
                        // Retry restarts detection and then resets the current strategy's detect
                        // state. canRecord was already set true above.
                        startDetect();
                        audioDetectStrategy.resetDetect();
                    }
                },
                OneSdkManager.getString(R.string.audio_fail_dialog_neg),
                new CustomClickListener() {
                    @Override
                    public void onClick() {
                        createBuryPoint().reportUploadErrorExitClick();
                        // Exit ends the flow with an error built from the original code and
                        // message, not a user-cancel code.
                        audioDetectStrategy.finishWithError(new OneSdkError(code, msg));
                    }
                });
    }

    @Override
    public void proceedNextCard(final JSONObject data) {
        // A long toast confirms the recording right away. The success result follows on the main
        // thread 1000 ms later.
        ToastHelper.showLongCompleted(OneSdkManager.getAppContext(), "录制成功");
        DiSafetyThreadManager.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Recording is re-enabled only when the delayed success fires, so isCanRecord
                // stays false during the 1000 ms gap.
                canRecord = true;
                notifyError(OneSdkError.SUCCESS, data);
            }
        }, 1000);
    }

    @Override
    public void startUpload(int cnt) {
        // Cleared before super starts the upload, so the presenter sees isCanRecord false for the
        // whole upload.
        canRecord = false;
        super.startUpload(cnt);
    }

    @Override
    public DetectStrategy createDetectStrategy() {
        //DetectView不要每次创建
        if (null == detectView) {
            // On the first call audioGuideResult must already be set by parseGuideResult, or the image
            // setup throws.
            detectView = new DiAudioDetectView();
            detectView.setGuideImages(audioGuideResult.guideCopyWriting.image2, audioGuideResult.guideCopyWriting.image3);
            detectView.setTipImage(audioGuideResult.guideCopyWriting.image4);
            // Forwards each background change type to the detect controller. The change is dropped
            // while getDetectController returns null.
            detectView.setOnBgChangedListener(new DiAudioDetectView.IOnBgChangedListener() {
                @Override
                public void onBgChanged(int type) {
                    DetectController detectController = getDetectController();
                    if (null != detectController) {
                        detectController.changeBg(type);
                    }
                }
            });
        }
        // The view is kept, but each call builds a new strategy, so audioDetectStrategy always points
        // at the latest one.
        audioDetectStrategy = new DiAudioDetectStrategy(this, audioGuideResult, detectView);
        return audioDetectStrategy;
    }

    @Override
    public String getCardName() {
        // Returns the full URL of the voiceprint burial-point endpoint, built by
        // OneSdkManager.getFullUrl, and uses it as the card name.
        return OneSdkManager.getFullUrl("sec/risk-gateway/common/verification_voiceprint_burial_point?postKey=data");
    }

    @Override
    public String getTipText(int direction) {
        // The direction argument is ignored, so every direction gets the same instruction string.
        return OneSdkManager.getString(R.string.onesdk_camera_instruction);
    }

    @Override
    public BaseDetectPresenter createDetectPresenter(FragmentActivity activity, PageParams pageParams, DetectStrategy detectStrategy) {
        // Keeps the presenter in detectPresenter for handleError. Voice is forced on and
        // isCanRecord mirrors canRecord; several other overrides only delegate to super.
        detectPresenter = new DetectPresenterImpl(activity, pageParams, detectStrategy, this) {
            @Override
            public boolean isVoiceOn() {
                return true;
            }

            @Override
            public boolean isCanRecord() {
                return canRecord;
            }

            @Override
            public void onReset() {
                super.onReset();
            }

            @Override
            public int getVideoType() {
                return super.getVideoType();
            }

            @Override
            public VideoConfig[] createVideoConfigs() {
                return super.createVideoConfigs();
            }

            // The body is empty, so this presenter shows no record-error dialog of its own.
            @Override
            public void showRecordErrorDialog() {
            }

            @Override
            public void stopVoice() {
                super.stopVoice();
                // Stamps startTime after voice playback stops. The exit dialog's take_time is
                // measured from this stamp.
                startTime = System.currentTimeMillis();
            }

            @Override
            public void bindView(IDetectView view) {
                super.bindView(view);
            }

            @Override
            public void showExitDialog() {
                // The first listener is the cancel button and only reports. The second confirms
                // the quit.
                buildDialog().showConfirmDialog(new CustomClickListener() {
                    @Override
                    public void onClick() { //取消按钮
                        getBuryPoint().reportQuitConfirmNo();
                    }
                }, new CustomClickListener() {
                    @Override
                    public void onClick() { // 确定按钮
                        // Sets the frame callback status to CALLBACK_LAST before the quit is
                        // reported and the flow ends.
                        FrameCallbackHelper.getInstance().setStatus(PreviewCallbackStatus.CALLBACK_LAST);
                        getBuryPoint().reportQuitConfirmYes();
                        Map<String, Object> params = new HashMap<>();
                        // Elapsed time in whole seconds through long division, e.g. 7500 ms since
                        // startTime gives 7.
                        params.put("take_time", (System.currentTimeMillis() - startTime) / 1000);
                        Omega.trackEvent("pub_sstg_onesdk_detect_quit_ck", OneSdkManager.addCommonParams(params));
                        // Marks the strategy "face_end" only when one exists. USER_CANCEL is
                        // reported with null data in both branches.
                        if (audioDetectStrategy != null) {
                            audioDetectStrategy.updateStatus("face_end");
                            onError(OneSdkError.USER_CANCEL, null);
                        } else {
                            onError(OneSdkError.USER_CANCEL, null);
                        }
                    }
                });
            }
        };
        return detectPresenter;
    }

    @Override
    public BaseDetectView createDetectView(int direction) {
        return detectView;
    }

    /**
     * Epoch milliseconds, written in the detect presenter's stopVoice. It stays 0 until that first
     * runs.
     */
    public long startTime;

    @Override
    public BaseGuidePresenter createGuidePresenter(FragmentActivity activity, PageParams pageParams) {
        return new GuidePresenterImpl(activity, pageParams) {

            @Override
            public void attachView(IGuideView iView) {
                // Sets the view directly rather than calling super. audioGuideResult must be non-null
                // here.
                this.view = iView;
                // Uses the view colour from the card that parseGuideResult built, via pageParams.
                iView.setViewColor(this.pageParams.card.viewColor);
                ((DiAudioGuideView) iView).setGuideResult(audioGuideResult);
                DiAudioGuideResult.Agreement agreement = audioGuideResult.guideAgreement;
                DiAudioGuideResult.Recording recording = audioGuideResult.guideRecording;
                // Encodes the agreement state for the guide-show report: -1 when there is no
                // agreement, 1 when it is checked by default, 0 when it is not.
                int defaultChecked = -1; //无协议
                if (agreement!=null){
                    defaultChecked = agreement.defaultChecked? 1 : 0;
                }
                // Sends an empty guide type when the response has no recording section.
                getBuryPoint().reportGuideShow(recording==null? "" : recording.recordingGuideType, defaultChecked);
            }

            @Override
            public void onStart() {
                super.onStart();
                // Starts the auth sync request each time the guide page starts. The flow does not
                // wait for its result.
                requestAudioSync();
            }

            @Override
            public void onStartClick() {
                // Reports 1 when the agreement box is unchecked and 0 when it is checked, then
                // goes to detection.
                getBuryPoint().reportStartClick(!view.isChecked() ? 1 : 0);
                jumpToDetect();
            }

            @Override
            public void showQuitDialog(CustomClickListener neg, CustomClickListener pos) {
                buildDialog().showConfirmDialog(neg, pos);
            }

            @Override
            public void onBackClick() {
                // Only reports the click, with the same checked-to-flag mapping as onStartClick.
                getBuryPoint().reportGuideBackClick(!view.isChecked() ? 1 : 0);
            }

            @Override
            public void onAgreementClick() {
                getBuryPoint().reportAgreementClick();
                // Opens the agreement H5 URL from the guide response in a web view, using the
                // application context.
                WebviewActUtils.openUrl(appContext, audioGuideResult.guideAgreement.agreementH5);
            }
        };
    }

    @Override
    public BaseGuideView createGuideView(int direction) {
        // Builds a new guide view on every call, unlike the cached detect view.
        return new DiAudioGuideView();
    }

    @Override
    public Class<DiAudioGuideResult> getResultClass() {
        return DiAudioGuideResult.class;
    }

    @Override
    public DiAudioGuideParam createParams() {
        // Copies the identity fields from param and attaches the device snapshot from
        // buildRequestJson as dataJson.
        DiAudioGuideParam params = new DiAudioGuideParam();
        params.bizCode = param.bizCode;
        params.oneId = param.oneId;
        params.token = param.token;
        params.sdkVersion = OneSdkManager.getSdkVersion();
        params.dataJson = buildRequestJson();
        Encrypter.generateKey();
        return params;
    }

    /**
     * Each call builds a new BuryPoint. When param is null the identity fields stay unset instead
     * of throwing.
     */
    public BuryPoint createBuryPoint() {
        BuryPoint.BusinessParam businessParam = new BuryPoint.BusinessParam();
        if (param != null) {
            businessParam.oneId = param.oneId;
            businessParam.appId = param.token;
            businessParam.platformCode = param.bizCode;
            businessParam.imageList = param.cardArray;
        }
        return new BuryPoint(businessParam);
    }

    @Override
    public String getUploadUrl() {
        // Uploads go to the voiceprint guide endpoint. getBaseUrl points at the compare endpoint
        // instead.
        return OneSdkManager.getApiUrl(ApiUtil.API_PREFIX + "/verification_voiceprint_guide");
    }

    /**
     * Sends the sync request and only reports its result. Success and failure both end in
     * reportTrackAuthSync, and neither changes any state here.
     */
    public final void requestAudioSync() {
        AudioSynParam params = new AudioSynParam();
        params.token = param.token;
        params.bizCode = param.bizCode;
        params.oneId = param.oneId;
        new AudioAuthModel(OneSdkManager.getAppContext()).requestSync(
                params, new AbsHttpCallback<AudioSynResult>() {
                    @Override
                    public void onSuccess(AudioSynResult audioSynResult) {
                        // On success the code and message come from the response's data object,
                        // not from the HTTP layer.
                        createBuryPoint().reportTrackAuthSync(
                                audioSynResult.data.code,
                                audioSynResult.data.message);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        createBuryPoint().reportTrackAuthSync(code, message);
                    }
                });
    }

    /**
     * Builds a JSON string of device, app and location fields for the guide request. If a put
     * throws JSONException, the keys added before it are still returned.
     */
    public final String buildRequestJson() {

        JSONObject params = new JSONObject();
        Context context = appContext;

        String appVersionName = WsgSecInfo.appVersionName(context);
        // For example, OS version name "11", app name "Demo" and version "6.2.0" give "Android/11
        // Demo/6.2.0".
        String userAgent =
                String.format(
                        "Android/%s %s/%s",
                        WsgSecInfo.osVersionName(context), WsgSecInfo.appName(context), appVersionName);

        try {
            params.put("sdkVersion", OneSdkManager.getSdkVersion());
            params.put("clientOS", "Android" + WsgSecInfo.osVersion());
            params.put("q", OneSdkManager.getQ());
            params.put("channel", "1");
            params.put("appVersion", appVersionName);
            params.put("userAgent", userAgent);
            params.put("model", WsgSecInfo.deviceModel());
            // Client wall-clock time in milliseconds when the JSON is built.
            params.put("recordTime", System.currentTimeMillis());
            // ddfp takes whatever SystemUtil.getIMEI returns for the application context.
            params.put("ddfp", SystemUtil.getIMEI(context));
            params.put("lat", param.lat);
            params.put("lng", param.lng);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params.toString();
    }

    @Override
    public String getBaseUrl() {
        return OneSdkManager.getApiUrl(ApiUtil.API_PREFIX + "/verification_voiceprint_compare");
    }

    /**
     * 根据视频时长重设视频的配置
     *
     * @return 创建出来的视频配置
     */
    @Override
    public GuideResponseResult parseGuideResult(DiAudioGuideResult result) {
        // Stored first, because the detect view, the strategy and the guide presenter read it
        // later.
        audioGuideResult = result;
        GuideResponseResult guideResponseResult = new GuideResponseResult();
        List<GuideResponseResult.Card> cards = new LinkedList<>();
        final GuideResponseResult.Card card = new GuideResponseResult.Card();
        card.algoModelSwitch = true;
        card.videoCompressRatio = 1;
        card.voicebroadcastSwitch = true;
        // Takes the larger of the default and the server's duration. A server value of 8 gives 8,
        // a value of 3 keeps 5, and a missing guideRecording keeps 5.
        card.videoLength = DEFAULT_VIDEO_LENGTH; //保底录制时常
        if (null != result.guideRecording &&
                result.guideRecording.recordingDuration > card.videoLength) { //接口下发最长录制时间
            card.videoLength = result.guideRecording.recordingDuration;
        }
        card.flashlightSwitch = false;
        card.typesetting = 2;
        card.viewColor = new GuideResponseResult.ViewColor();
        // result.guideViewColor must be non-null here, or this throws.
        card.viewColor.themeColor = result.guideViewColor.themeColor;
        card.viewColor.gradientEndColor = result.guideViewColor.gradientEndColor;
        card.viewColor.gradientStartColor = result.guideViewColor.gradientStartColor;
        // The response always becomes exactly one card.
        cards.add(card);
        guideResponseResult.cards = cards;
        return guideResponseResult;
    }

    @Override
    public void doUpload(int direction, final IUploadRequestBodyCallback callback) {
        // Expects a finished capture: audioDetectStrategy and its best frame must be set.
        DiAudioDetectStrategy.CaptureData captureData = audioDetectStrategy.getCaptureData();
        FaceDetectHelper.PicWithScore bestPicWithScore = captureData.bestPic;
        //组装param
        final Map<String, Object> params = new HashMap<>();
        params.put("oneId", param.oneId);
        params.put("bizCode", param.bizCode);
        params.put("token", param.token);
        // The model version is fixed at "1.0.0", not read from the guide response.
        params.put("modelVersion", "1.0.0");
        params.put("video1Timestamp", captureData.videoTimestamp);
        params.put("audio1Timestamp", captureData.audioTimestamp);
        final Map<String, Object> clientInfo = new HashMap<>();
        // One new key per upload encrypts the audio, the video and both images. Its encrypted form
        // goes into clientInfo under "sc".
        final byte[] key = Encrypter.generateKey();
        //组装clientInfo
        clientInfo.put("sc", Encrypter.encryptKey(key));
        clientInfo.put("omega_oid", Omega.getOmegaId());
        clientInfo.put("sdkVersion", OneSdkManager.getSdkVersion());
        clientInfo.put("clientOS", "Android" + WsgSecInfo.osVersion());
        clientInfo.put("channel", "1");
        clientInfo.put("appVersion",
                appContext != null ?
                        WsgSecInfo.appVersionName(appContext) :
                        WsgSecInfo.appVersion());
        clientInfo.put("q", OneSdkManager.getQ());
        //params组装
        //1.音频
        final File audioFile = Encrypter.encryptFile(captureData.audio, key);
        params.put("audio1", audioFile);
        //2.视频
        final File videoFile = Encrypter.encryptFile(captureData.video, key);
        params.put("video1", videoFile);
        //3.原图
        byte[] bestFaceBytes = DFileUtils.yuvToJpeg(
                bestPicWithScore.data, bestPicWithScore.width, bestPicWithScore.height, 270);
        //打暗水印
        final byte[] finalBestFaceBytes = bestFaceBytes;
        // The watermark runs asynchronously. On failure the error goes straight to the callback;
        // on success the rest of the body is built in the callback.
        OneSdkManager.addDarkMark(
                finalBestFaceBytes,
                getGuideResult().waterMarking,
                null, new DarkMarkCallback() {
                    @Override
                    public void onFail(OneSdkError error) {
                        callback.onError(error);
                    }

                    @Override
                    public void onSuccess(WaterMarkResult result) {
                        //水印上报
                        createBuryPoint().reportImageWatermark(
                                param.oneId,
                                System.currentTimeMillis());

                        // The watermarked image gets the same si/ts description as the best image
                        // before it is encrypted.
                        byte[] markWithPictures =
                                addImageMeta(appContext, result.image, param.oneId);

                        params.put(
                                "markImg",
                                new MultiSerializerForAccessSecurity.MemJpg(Encrypter.encryptBytes(markWithPictures, key), "markImg"));
                        //4.获取mark
                        params.put("mark", result.mark);
                        // 5.获取最佳原图
                        final byte[] bestFaceBytesWithPicture = addImageMeta(appContext, finalBestFaceBytes, param.oneId);
                        params.put(
                                "bestImg1",
                                new MultiSerializerForAccessSecurity.MemJpg(Encrypter.encryptBytes(bestFaceBytesWithPicture, key), "bestImg1"));
                        //6.生成dataJson
                        JSONObject dataJson = new JSONObject();
                        try {
                            // Copies clientInfo into dataJson. Any throwable is logged and the
                            // JSON built so far is still sent.
                            for (Map.Entry<String, Object> e : clientInfo.entrySet()) {
                                dataJson.put(e.getKey(), e.getValue());
                            }
                        } catch (Throwable e) {
                            LogUtils.logStackTrace(e);
                        }
                        params.put("dataJson", dataJson.toString());
                        // The only place the body is handed on. When the watermark fails,
                        // onBodyReady is never called.
                        callback.onBodyReady(params);
                    }
                });


        // Posted right after the watermark request, so the file-size report runs whether or not
        // the watermark succeeds.
        DiSafetyThreadManager.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                long audioLength = audioFile.length();
                long videoLength = videoFile.length();
                createBuryPoint().reportTrackCollectData(audioLength, videoLength);
            }
        });
    }

    /**
     * Embeds a JSON description with si set to oneId and ts set to the current milliseconds. Null
     * input, or any throwable, returns the input bytes unchanged.
     */
    public final byte[] addImageMeta(Context context, byte[] bytes, String oneId) {
        if (bytes != null) {
            try {
                JSONObject extraJson = new JSONObject();
                extraJson.put("si", oneId);
                extraJson.put("ts", System.currentTimeMillis());
                return BitmapUtils.addImageDescription(
                        context, bytes, extraJson.toString());
            } catch (Throwable ignore) {
            }
        }
        return bytes;
    }
}
