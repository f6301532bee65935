/*
 * Runs a face-comparison check inside a larger SDK flow, supplying the guide request, detection
 * pages, upload body and result handling that the base BusinessStrategy calls into.
 * parseGuideResult stores the server's guide response in guideResult3 and captureInfo, and almost
 * every later method reads them, so parsing has to happen before detection starts. While detection
 * runs, detectReady gates frame capture: startUpload clears it, and handleError and
 * proceedNextCard set it again. startUploadCallback assembles the upload body after an optional
 * environment collection done off the main thread, encrypting images, features and an optional
 * video zip with one key generated per upload. Plans for which ConUtil.isFppPlan holds also need a
 * local liveness license, which is checked and refreshed before results are handled.
 */
package com.didi.security.diface.bioassay;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.FrameCallbackHelper;
import com.didi.safety.onesdk.OneSdkError;
import com.didi.safety.onesdk.OneSdkParam;
import com.didi.safety.onesdk.PreviewCallbackStatus;
import com.didi.safety.onesdk.business.ApolloHolder;
import com.didi.safety.onesdk.business.BuryPoint;
import com.didi.safety.onesdk.business.BuryPointMethodParams;
import com.didi.safety.onesdk.business.BusinessStrategy;
import com.didi.safety.onesdk.business.ConfigRequester;
import com.didi.safety.onesdk.business.base.PageParams;
import com.didi.safety.onesdk.business.detect.BaseDetectPresenter;
import com.didi.safety.onesdk.business.detect.BaseDetectView;
import com.didi.safety.onesdk.business.detect.DetectPresenterImpl;
import com.didi.safety.onesdk.business.detect.DetectStrategy;
import com.didi.safety.onesdk.business.guide.BaseGuidePresenter;
import com.didi.safety.onesdk.business.guide.BaseGuideView;
import com.didi.safety.onesdk.business.guide.GuidePresenterImpl;
import com.didi.safety.onesdk.business.guide.IGuideView;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.business.model.RandomPositionParam;
import com.didi.safety.onesdk.callback.DarkMarkCallback;
import com.didi.safety.onesdk.config.PhotoFrameConfig;
import com.didi.safety.onesdk.config.VideoConfig;
import com.didi.safety.onesdk.manager.OneSdkManager;
import com.didi.safety.onesdk.ui.OneSdkFaceNotifyDialog;
import com.didi.safety.onesdk.util.DFileUtils;
import com.didi.safety.onesdk.util.FileUtils;
import com.didi.safety.onesdk.util.NfcUtil;
import com.didi.sdk.util.SystemUtil;
import com.didi.sdk.util.ToastHelper;
import com.didi.security.diface.R;
import com.didi.security.diface.ShowCompareFailedDialog;
import com.didi.security.diface.appeal.AppealParam;
import com.didi.security.diface.appeal.activity.AppealResultAct;
import com.didi.security.diface.behavior.BehaviorTraceData;
import com.didi.security.diface.fpp.FppAuthModel;
import com.didi.security.diface.fpp.FppAuthResult;
import com.didi.security.diface.protocol.AlreadySignedEvent;
import com.didi.security.diface.protocol.AuthCheckParam;
import com.didi.security.diface.protocol.AuthModel;
import com.didi.security.diface.protocol.AuthResult;
import com.didi.security.diface.protocol.SignAgreementWatcher;
import com.didi.security.diface.protocol.SignFaceAgreementAct;
import com.didi.security.diface.utils.ApiUtil;
import com.didi.security.diface.utils.ConUtil;
import com.didi.security.diface.utils.DataZipUtil;
import com.didi.security.diface.utils.ImageCropUtil;
import com.didi.security.diface.video.RecordHelper;
import com.didichuxing.dfbasesdk.encrypt.Encrypter;
import com.didichuxing.dfbasesdk.http.MultiSerializerForAccessSecurity;
import com.didichuxing.dfbasesdk.thread.DiSafetyThreadManager;
import com.didichuxing.dfbasesdk.utils.BitmapUtils;
import com.didichuxing.dfbasesdk.utils.BusUtils;
import com.didichuxing.dfbasesdk.utils.DiSafetyLoading;
import com.didichuxing.dfbasesdk.utils.GsonUtils;
import com.didichuxing.dfbasesdk.utils.LogUtils;
import com.didichuxing.dfbasesdk.utils.SPHelper;
import com.didichuxing.diface.utils.http.AbsHttpCallback;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.security.safecollector.WsgSecInfo;
import com.megvii.licensemanager.Manager;
import com.megvii.livenessdetection.LivenessLicenseManager;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 人脸对比策略。
 */
public class DiFaceBusinessStrategy extends BusinessStrategy<DiFaceGuideParam, DiFaceGuideResponseResult> {

    /**
     * Result codes. handleError compares the incoming code with the literals 100001, 100002 and
     * 100004 and with CODE_SUCCESS_SPECIAL to decide between opening the appeal dialog and
     * finishing the flow.
     */
    public static final int CODE_SUCCESS_FIRST = 100001;
    public static final int CODE_SUCCESS_SECOND = 100002;
    public static final int CODE_SUCCESS_THIRD = 100003;
    public static final int CODE_SUCCESS_FOURTH = 100004;
    public static final int CODE_SUCCESS_SPECIAL = 666666;

    /**
     * The detect presenter reads this through isDetectEnabled. It is false while an upload is
     * being compared, and becomes true again when handleError runs, or 1000 ms after
     * proceedNextCard runs.
     */
    public boolean detectReady = true;//当前是否可进行人脸检测

    /**
     * Only parseGuideResult sets this. Most methods dereference it without a null check, so they
     * must not run before the guide response is parsed.
     */
    public DiFaceGuideResponseResult guideResult3;//引导页返回的结果解析后的对象，不是原始数据

    /**
     * Capture settings from the guide response. When null, real-time upload counts as off and the
     * video length keeps its default.
     */
    public DiFaceGuideResponseResult.CaptureInfo captureInfo;

    public final Context context;

    /**
     * Comes in through setRecordPath. When video recording and video reporting are both enabled,
     * handleError and proceedNextCard report it through RecordHelper.reportVideoFail and then
     * clear it, so each path is reported once.
     */
    public String recordPath;

    /**
     * Comes in through setVideoPath. stopRecording uploads it and clears it, and
     * maybeStopRecording skips that call while the path is empty.
     */
    public String videoPath;

    /**
     * Wall-clock milliseconds, set in onDetectStart. The exit dialog uses it to report how long
     * the user stayed before quitting.
     */
    public long detectStartTime;

    /**
     * Expiry of the cached liveness license, compared in seconds by hasValidLicense and sent by
     * fetchLicense as checkCachedLicense.
     */
    public long cachedLicenseTime;
    /**
     * Both managers stay null until hasValidLicense creates them. fetchLicense and its callback
     * dereference them, so hasValidLicense must run first, which shouldHandleResult ensures.
     */
    public Manager megLicenseManager = null;
    public LivenessLicenseManager livenessLicenseManager = null;
    /**
     * Set by createDetectStrategy. startUploadCallback, packVideoAsync and the scene "1"
     * collection all dereference it.
     */
    public DiFaceDetectStrategy faceDetectStrategy;

    public String collectData0; //场景"0"采集的wsg环境信息
    public String collectData1; //场景"1"采集的wsg环境信息，随上传数据提交
    /**
     * Set during the scene "1" collection and later encrypted with the upload key into
     * extra.sensorData.
     */
    public String sensorData;

    /**
     * Created lazily in createDetectStrategy and reused afterwards. createDetectView returns this
     * field, so it is null unless createDetectStrategy has already run.
     */
    public DiFaceDetectView detectView;

    /**
     * Source of the session id, token, biz code, locale and location for every request built in
     * this class.
     */
    public final OneSdkParam oneSdkParam;

    /**
     * The context comes from OneSdkManager.getAppContext, not from the caller.
     */
    public DiFaceBusinessStrategy(OneSdkParam oneSdkParam) {
        super(oneSdkParam);
        this.oneSdkParam = oneSdkParam;
        context = OneSdkManager.getAppContext();
    }

    /**
     * Ends the whole flow with a fixed SDK error. It reports the code both as an error and as an
     * SDK exit, then finishes through OneSdkManager.finish with no data, without going through
     * notifyError the way reportResultToCaller does.
     */
    public final void handleError(OneSdkError error) {
        getBuryPoint().reportErrorCode(error.code);
        getBuryPoint().reportSdkExit(error.code);
        OneSdkManager.finish(error, null);
    }

    /**
     * Handles a failed comparison from the server. It first undoes the upload state: it plays a
     * voice prompt, stops any recording, reports a pending record file, re-enables capture and
     * hides the comparison animation. Codes 100001, 100002, 100004 and CODE_SUCCESS_SPECIAL then
     * show the appeal dialog over the still-open detect page instead of ending the flow. Every
     * other code ends the flow through reportResultToCaller with a new OneSdkError.
     */
    @Override
    public void handleError(int code, String message, JSONObject extra) {
        //辅助功能语音提示
        if (TextUtils.equals("1", guideResult3.isBarrierFree)) {
            // Voice prompts play only when isBarrierFree is exactly "1".
            getDetectController().speak("onesdk_face_meglive_failed.mp3");
        }
        // Any pending video is uploaded by maybeStopRecording before the dialog opens or the flow
        // ends.
        maybeStopRecording();

        if (ApolloHolder.isVideoRecordEnabled()
                && ApolloHolder.isVideoReportEnabled() && !TextUtils.isEmpty(recordPath)) {
            new RecordHelper(4, 20)
                    .reportVideoFail(recordPath);
            recordPath = "";
        }

        detectReady = true;//解除采集
        detectView.hideCompareAnimation();
        OneSdkError err = null;
        boolean appeal = false;
        // Example: code 100002 with extra {appealPlan: 1, appealInfo: {faceSessionId: "s", name:
        // "n"}} sets appeal to true and passes session "s" and name "n" to the dialog. A code such
        // as 200 goes to the else branch instead.
        if (100001 == code || 100002 == code || 100004 == code || CODE_SUCCESS_SPECIAL == code) {
            //需要申诉
            String faceSessionId = "";
            int appealPlan = 0;
            boolean isEidAppealV2 = false;
            String userName = "";

            JSONObject h5InfoObj = null;
            // A null extra leaves appealPlan at 0, appeal false and all strings empty, so the
            // dialog still opens, with an empty session id.
            if (extra != null) {
                isEidAppealV2 = extra.optBoolean("eid_appeal_v2");

                //申诉方案，2: h5申诉
                appealPlan = extra.optInt("appealPlan");
                // Plans 1 and 3 mark an appeal even when appealInfo is missing. Plan 2 marks one
                // only when h5AppealInfo is present, and any other plan leaves appeal false.
                if (appealPlan == 1 || appealPlan == 3) {
                    appeal = true;

                    JSONObject appealInfoObj = extra.optJSONObject("appealInfo");
                    if (appealInfoObj != null) {
                        faceSessionId = appealInfoObj.optString("faceSessionId");
                        userName = appealInfoObj.optString("name");
                    }
                } else if (appealPlan == 2) {
                    h5InfoObj = extra.optJSONObject("h5AppealInfo");
                    if (h5InfoObj != null) {
                        appeal = true;
                        faceSessionId = h5InfoObj.optString("appealId");
                    }
                }

            }

            AppealParam param;

            // The four-argument form, which carries the H5 URL and state, is used only for plan 2
            // with h5AppealInfo present. For example, plan 2 without that object, or plan 1, falls
            // back to the two-argument form.
            if (appeal && h5InfoObj != null) {
                String appealH5Url = h5InfoObj.optString("h5AppealUrl");
                int appealState = h5InfoObj.optInt("appealState");

                param = new AppealParam(faceSessionId, appealPlan, appealH5Url, appealState);
            } else {
                param = new AppealParam(faceSessionId, appealPlan);
            }

            // token and bizCode always come from oneSdkParam, never from the server extra.
            param.token = oneSdkParam.token;
            param.name = userName;
            param.bizCode = oneSdkParam.bizCode;

            param.errCode = code;
            param.errMsg = message;
            param.eidAppealV2 = isEidAppealV2;

            // The dialog is given the detect page's activity, so the detect controller must still
            // be attached at this point.
            ShowCompareFailedDialog.show(getDetectController().getActivity(), param);

        } else {
            err = new OneSdkError(code, message);
            reportResultToCaller(err, null);
        }
    }

    /**
     * Intercepts three request codes before the base handling; returning true means this method
     * has already acted. Code 100000 is intercepted only when the result object is missing, and
     * then the flow ends with DATA_ERROR. Codes 100005 and 100031 always open the appeal result
     * page. Every other code, and 100000 with a result, returns false.
     */
    @Override
    public boolean shouldInterceptError(int requestCode, JSONObject data, long netCost, long parseCost) {
        if (100000 == requestCode) {
            JSONObject result = data.optJSONObject("result");
            if (result == null) {
                getBuryPoint().reportInitFailure(OneSdkError.DATA_ERROR.code, "lack result", netCost, parseCost);
                handleError(OneSdkError.DATA_ERROR);
                return true;
            }

        } else if (100005 == requestCode) {
            getBuryPoint().reportInitFailure(requestCode, null, netCost, parseCost);
            // Starts empty, so a missing result or highlightKeys array still gives a non-null,
            // zero-length keyword list. For example, highlightKeys ["a", "b"] gives {"a", "b"}.
            String[] keywords = new String[0];
            JSONObject result = data.optJSONObject("result");
            if (result != null && result.optJSONArray("highlightKeys") != null) {
                JSONArray keys = result.optJSONArray("highlightKeys");
                keywords = new String[keys.length()];
                for (int i = 0; i < keywords.length; i++) {
                    keywords[i] = keys.optString(i);
                }
            }
            // Page type 2 takes the server message and empty secondary text. Type 4 below passes
            // desc and message instead, with no keywords.
            AppealResultAct.start(context,
                    2,
                    data.optString("message"),
                    "",
                    keywords);
            return true;
        } else if (100031 == requestCode) {
            getBuryPoint().reportInitFailure(requestCode, data.optString("message"), netCost, parseCost);
            AppealResultAct.start(context,
                    4,
                    data.optString("desc"),
                    data.optString("message"),
                    null);
            return true;
        }

        return false;
    }

    /**
     * Returns true exactly when a license fetch has been started. That happens only for plans
     * where ConUtil.isFppPlan holds and the cached license has three hours or less left. For all
     * other plans it returns false without touching the license.
     */
    @Override
    public boolean shouldHandleResult(int requestCode, JSONObject data, long netCost, long parseCost) {
        boolean licenseValid = (!ConUtil.isFppPlan(guideResult3.alivePlan) || hasValidLicense());
        if (!licenseValid) {
            //fpp license无效，去请求一个新的license并生效，成功后再进入人脸检测
            fetchLicense();
        }

        return !licenseValid;
    }

    /**
     * 返回fpp license是否有效，即当前剩余时间大于3小时。
     */
    public final boolean hasValidLicense() {
        // Each call builds fresh managers and replaces both fields, so a later fetchLicense uses
        // the pair created here.
        megLicenseManager = new Manager(OneSdkManager.getAppContext());
        livenessLicenseManager = new LivenessLicenseManager(OneSdkManager.getAppContext());
        megLicenseManager.registerLicenseManager(livenessLicenseManager);

        //检查缓存中的license是否过期，返回的是license的过期时间
        cachedLicenseTime = livenessLicenseManager.checkCachedLicense();

        // The comparison is in seconds. A cached expiry of now + 14400 s leaves 14400 > 10800
        // (three hours) and counts as valid; now + 7200 s does not.
        long nowSec = System.currentTimeMillis() / 1000L;
        return (cachedLicenseTime - nowSec) > TimeUnit.HOURS.toSeconds(3L);
    }

    /**
     * 去服务端获取加密后的licenseData，并生效
     */
    public final void fetchLicense() {
        // Shows a loading dialog, which each callback path dismisses before acting.
        final DiSafetyLoading loading = new DiSafetyLoading(context);
        loading.setText(OneSdkManager.getString(com.didi.safety.onesdk.R.string.safety_onesdk_toast_in_loading));
        loading.setIcon(com.didi.safety.onesdk.R.drawable.safety_onesdk_loading);
        loading.show();
        HashMap<String, Object> map = new HashMap<>();
        map.put("sessionId", getOneSdkParam().oneId);
        // Relies on megLicenseManager from hasValidLicense. The context string it returns is sent
        // as data, together with the session id and the cached expiry.
        String licenseData = megLicenseManager.getContext(getOneSdkParam().oneId);
        map.put("data", licenseData);
        map.put("checkCachedLicense", cachedLicenseTime);
        FppAuthModel model = new FppAuthModel(context);
        model.request(map, new AbsHttpCallback<FppAuthResult>() {
            @Override
            public void onSuccess(FppAuthResult data) {
                loading.dismiss();
                FppAuthResult.Data temp = data.data;
                int authCode = temp.code;
                int authSubCode = temp.subCode;
                String authMsg = temp.message;
                new StringBuilder().append("request license code=").append(authCode).append(", subCode=")
                        .append(authSubCode).append(", msg=").append(authMsg);

                HashMap<String, Object> expLicenseMap = new HashMap<>();
                expLicenseMap.put("code", authCode);
                expLicenseMap.put("subCode", authSubCode);
                // Only auth code 100000 installs the returned license. Any other code, or a failed
                // request, ends the flow with LICENSE_ERROR.
                if (authCode == 100000) {
                    //setLicense方法的返回值，离当前服务器时间的过期时间差（秒）
                    long expiredTimeInSecond = getLivenessLicenseManager(DiFaceBusinessStrategy.this)
                            .setLicense(data.data.result.license);
                    //然后检查缓存中的license是否过期
                    long cachedLicense = getLivenessLicenseManager(DiFaceBusinessStrategy.this).checkCachedLicense();
                    expLicenseMap.put("expiredTimeInSecond", expiredTimeInSecond);
                    expLicenseMap.put("cachedLicense", cachedLicense);
                    new StringBuilder().append("fpp license expired time in second=").append(expiredTimeInSecond)
                            .append(" , cachedLicense : ").append(cachedLicense);
                    // A positive remaining time, for example 86400 s, resets the detect counter.
                    // Zero or a negative value ends the flow with LICENSE_ERROR.
                    if (expiredTimeInSecond > 0L) {
                        OneSdkManager.getInstance().setDetectCount(0);//重置检测次数
                    } else {
                        handleDetectError(DiFaceBusinessStrategy.this, OneSdkError.LICENSE_ERROR);
                    }
                } else {
                    handleDetectError(DiFaceBusinessStrategy.this, OneSdkError.LICENSE_ERROR);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                loading.dismiss();
                handleDetectError(DiFaceBusinessStrategy.this, OneSdkError.LICENSE_ERROR);
            }
        });
    }

    /**
     * Runs when capture is complete. It stops the counter, clears detectReady so the presenter
     * stops capturing and shows the comparison animation for the current plan, and only then lets
     * the base class start the upload.
     */
    @Override
    public void startUpload(int event) {
        //辅助功能语音提示
        if (TextUtils.equals("1", guideResult3.isBarrierFree)) {
            getDetectController().speak("oneFace_inAlignment.mp3");
        }
        OneSdkManager.getInstance().stopCounting();
        detectReady = false;//禁止继续采集
        //显示对比动画
        detectView.showCompareAnimation(guideResult3.alivePlan);
        super.startUpload(event);
    }

    @Override
    public DetectStrategy createDetectStrategy() {
        // The view is created once and kept across calls, while a new detect strategy is built on
        // each call from the current guideResult3.
        if (detectView == null) {
            detectView = new DiFaceDetectView();
        }
        faceDetectStrategy = new DiFaceDetectStrategy(this, guideResult3, detectView);
        return faceDetectStrategy;
    }

    @Override
    public BaseDetectPresenter createDetectPresenter(FragmentActivity activity, PageParams pageParams, DetectStrategy detectStrategy) {
        // Anonymous presenter that ties page events to this strategy's state: detectReady,
        // detectStartTime and guideResult3.
        return new DetectPresenterImpl(activity, pageParams, detectStrategy, this) {

            @Override
            public long getStartDelay() {
                // Light plans wait 800 ms before detection starts; all other plans use the base
                // delay.
                if (ConUtil.ALIVE_PLAN_LIGHT == guideResult3.alivePlan) {
                    return 800L;//等待800毫秒再开始检测
                }
                return super.getStartDelay();
            }

            @Override
            public void onCaptureReady() {
            }

            @Override
            public void showExitDialog(OneSdkFaceNotifyDialog.CustomClickListener onLeftBtnClickListener, OneSdkFaceNotifyDialog.CustomClickListener onRightBtnClickListener) {
                getView().showExitDialog(onLeftBtnClickListener, onRightBtnClickListener);
            }

            @Override
            public void onAgreementClicked() {
                // Reads the URL that saveAgreementAndSign stored under the same prefs file and
                // key, and falls back to a built-in default when no agreement has been saved.
                String pageUrl = (String) new SPHelper(context, "diface_prefs")
                        .get("agreement_url", "https://agreement.example/face");
                getDetectPage().showAgreement(pageUrl);
                SignFaceAgreementAct.onAgreementViewed(context);
            }

            @Override
            public void onDetectStart() {
                super.onDetectStart();
                //辅助功能语音提示
                if (TextUtils.equals("1", guideResult3.isBarrierFree)) {
                    DiFaceBusinessStrategy.this.getDetectController().speak("oneFace_orthofacial.mp3");
                }
                detectStartTime = System.currentTimeMillis();
            }

            @Override
            public int getCaptureMode() {
                return super.getCaptureMode();
            }

            /**
             *  录视频的参数
             */
            @Override
            public VideoConfig[] getVideoConfigs() {
                return super.getVideoConfigs();
            }

            @Override
            public boolean isDetectEnabled() {
                // Capture is allowed only while detectReady is true; startUpload clears it and
                // handleError sets it again.
                return detectReady;
            }

            @Override
            public void onExitRequested() {
                // Reports the plan as failed as soon as the exit dialog opens, before the user
                // chooses either button.
                getDetectPage().reportDetectResult(guideResult3.alivePlan, "fail");
                getView().showExitDialog(new OneSdkFaceNotifyDialog.CustomClickListener() {
                    @Override
                    public void onClick() {
                        // Left button: the user stays and detection resumes.
                        getDetectPage().resumeDetect();
                    }
                }, new OneSdkFaceNotifyDialog.CustomClickListener() {
                    @Override
                    public void onClick() {
                        // Right button quits. It marks the frame callback as the last one, exits
                        // the page and tracks elapsed whole seconds; for example, 12500 ms gives
                        // 12.
                        FrameCallbackHelper.getInstance().setStatus(PreviewCallbackStatus.CALLBACK_LAST);
                        getDetectPage().exitDetect();
                        Map<String, Object> data = new HashMap<>();
                        data.put("take_time", (System.currentTimeMillis() - detectStartTime) / 1000L);
                        Omega.trackEvent("pub_sstg_onesdk_detect_quit_ck", OneSdkManager.buildTrackParams(data));
                        // When a detect strategy exists and the plan is not the default one, the
                        // strategy reports the cancel. Otherwise, including when the strategy is
                        // null, the flow ends directly with USER_CANCEL.
                        if (getDetectStrategy(DiFaceBusinessStrategy.this) != null) {
                            getDetectStrategy(DiFaceBusinessStrategy.this).reportEvent("face_end");
                            if (guideResult3.alivePlan != ConUtil.ALIVE_PLAN_DEFAULT) {
                                getDetectStrategy(DiFaceBusinessStrategy.this).reportFailure(OneSdkError.USER_CANCEL);
                            } else {
                                finishWithError(OneSdkError.USER_CANCEL, null);
                            }
                        } else {
                            finishWithError(OneSdkError.USER_CANCEL, null);
                        }
                    }
                });
            }
        };
    }

    @Override
    public BaseDetectView createDetectView(int alivePlan) {
        // Returns the view prepared by createDetectStrategy and ignores alivePlan. The result is
        // null if that method has not run yet.
        return detectView;
    }

    @Override
    public BaseGuidePresenter createGuidePresenter(FragmentActivity activity, PageParams pageParams) {
        return new GuidePresenterImpl(activity, pageParams) {
            @Override
            public void onViewAttached(IGuideView guideView) {
                super.onViewAttached(guideView);
                // The cast relies on the view coming from createGuideView, which always returns a
                // DiFaceGuideView.
                DiFaceGuideView view = (DiFaceGuideView) guideView;
                final HashMap<String, String> tips = new HashMap<>();
                tips.put("userName", guideResult3.user_name);
                tips.put("warn", guideResult3.getGuideInfo().guidePageTxt);
                view.setTips(tips);
            }

            @Override
            public void showExitDialog(OneSdkFaceNotifyDialog.CustomClickListener onLeftBtnClickListener, OneSdkFaceNotifyDialog.CustomClickListener onRightBtnClickListener) {
                getView().showExitDialog(onLeftBtnClickListener, onRightBtnClickListener);
            }
        };
    }

    @Override
    public BaseGuideView createGuideView(int alivePlan) {
        return new DiFaceGuideView();
    }

    @Override
    public String getTipText(int errorCode) {
        // Returns the camera permission instruction for every error code.
        return OneSdkManager.getString(R.string.onesdk_df_camera_permission_instruction);
    }

    @Override
    public Class<DiFaceGuideResponseResult> getResultClass() {
        return DiFaceGuideResponseResult.class;
    }

    @Override
    public String getUploadUrl() {
        return OneSdkManager.buildApiUrl(ApiUtil.BASE_PATH + "/dd_face_guide2");
    }

    @Override
    public void doUpload(final int requestCode, final IUploadRequestBodyCallback requestCallback) {
        // Runs the scene "1" environment collection before the body is built. When collection is
        // enabled, the callback then runs on the main thread; when it is disabled, it runs at once
        // on the calling thread.
        runWithSecurityCollect("1", new Runnable() {
            @Override
            public void run() {
                startUploadCallback(requestCode, requestCallback);
            }
        });
    }

    /**
     * 开启wsg采集时，先在后台采集环境信息，再在主线程执行回调。
     */
    public void runWithSecurityCollect(final String scene, final Runnable callback) {
        // Both switches are read once per call. collectParam is passed through to the collector
        // and to the end report.
        boolean collectEnabled = ApolloHolder.isWsgCollectEnabled();
        final int collectParam = ApolloHolder.getWsgCollectParam();
        if (collectEnabled) {
            DiSafetyThreadManager.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    String collectData = null;
                    // Any failure, including one inside the reports, is swallowed so the callback
                    // still runs. collectData then stays null, or keeps its value if only the end
                    // report threw, and it is stored either way.
                    try {
                        long startTime = System.currentTimeMillis();
                        getBuryPoint().reportWsgCollectStart(scene, startTime);
                        collectData = com.didi.security.wireless.SecurityManager.syncCollect(scene, collectParam);
                        long endTime = System.currentTimeMillis();
                        getBuryPoint().reportWsgCollectEnd(scene, TextUtils.isEmpty(collectData) ? "0" : "1",
                                collectData != null ? collectData.length() : 0, collectParam, startTime, endTime);
                    } catch (Throwable ignored) {
                        //采集失败时继续后续流程
                    }
                    // Scene "0" feeds the guide request's "wsgenv". Scene "1" feeds the upload's
                    // "wsgenv" and also reads sensor data, which requires faceDetectStrategy to be
                    // set.
                    if ("0".equals(scene)) {
                        setCollectData0(DiFaceBusinessStrategy.this, collectData);
                    } else if ("1".equals(scene)) {
                        setCollectData1(DiFaceBusinessStrategy.this, collectData);
                        setSensorData(DiFaceBusinessStrategy.this,
                                getDetectStrategy(DiFaceBusinessStrategy.this).collectSensorData());
                    }
                    // The callback is posted back to the main handler even when collection failed,
                    // so building the upload always continues.
                    DiSafetyThreadManager.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.run();
                        }
                    });
                }
            });
        } else {
            // With collection disabled, the collected fields keep their earlier values. Their
            // readers check the same switch before sending them.
            callback.run();
        }
    }

    /**
     * Builds the multipart upload body and hands it to requestCallback through onBodyReady, or
     * reports onError. One key, tekken, is generated per call: every encrypted part uses it, and
     * extra.sc carries it in encrypted form. Non-FPP plans rotate and watermark the best frame,
     * embed session info in each image and pack an optional video zip. FPP plans send the frames
     * as captured, plus the delta path, and pack no zip.
     */
    public final void startUploadCallback(int requestCode, final IUploadRequestBodyCallback requestCallback) {
        final DiFaceDetectStrategy.DiFaceCaptureData captureData = faceDetectStrategy.getCaptureData();
        // Reported before any check, so empty capture lists are logged as well; reportCaptureCount
        // shows the resulting type.
        reportCaptureCount(captureData.facePictures.size(), captureData.fullPictures.size());
        //资源检查
        final PicWithScore bestPic = captureData.facePictures.isEmpty() ? new PicWithScore() : captureData.facePictures.get(0);
        final PicWithScore envPic = captureData.livePictures.isEmpty() ? new PicWithScore() : captureData.livePictures.get(0);

        // 常规参数
        final Map<String, Object> data = new HashMap<>();
        data.put("sessionId", oneSdkParam.oneId);
        data.put("bizCode", oneSdkParam.bizCode);
        data.put("token", oneSdkParam.token);
        data.put("oneStopModel", TextUtils.isEmpty(guideResult3.oneStopModel) ? "0" : guideResult3.oneStopModel);
        data.put("modelVersion", "1.0.0");// 防水印库的模型版本
        // 额外参数
        final Map<String, Object> extra = new HashMap<>();
        final byte[] tekken = Encrypter.generateKey();
        //需要上传偏移值时
        if (faceDetectStrategy != null && faceDetectStrategy.needsOffset() && (getDetectController() != null)) {
            PhotoFrameConfig frameConfig = getDetectController().getPhotoFrameConfig();
            if (frameConfig != null) {
                data.put("offsety", frameConfig.offsetY);
                try {
                    JSONObject imageEdgeOffsetObj = new JSONObject();
                    imageEdgeOffsetObj.put("top", String.valueOf(frameConfig.top));
                    imageEdgeOffsetObj.put("left", String.valueOf(frameConfig.left));
                    imageEdgeOffsetObj.put("bottom", String.valueOf(frameConfig.bottom));
                    imageEdgeOffsetObj.put("right", String.valueOf(frameConfig.right));
                    extra.put("imageEdgeOffset", imageEdgeOffsetObj);
                } catch (Throwable throwable) {
                    LogUtils.logException(throwable);
                }
            }
        }
        extra.put("sc", Encrypter.encryptKey(tekken));
        extra.put("omega_oid", Omega.getOmegaId());
        extra.put("eidV2", NfcUtil.isNfcSupported(context) ? 1 : 2);//是否支持nfc
        extra.put("sdkVersion", OneSdkManager.getSdkVersion());
        extra.put("clientOS", "Android" + WsgSecInfo.getOsVersion());
        extra.put("channel", "1");
        // Falls back to the overload without arguments when context is null.
        if (context != null) {
            extra.put("appVersion", WsgSecInfo.getAppVersionName(context));
        } else {
            extra.put("appVersion", WsgSecInfo.getAppVersionName());
        }
        String q = OneSdkManager.getQValue();
        extra.put("q", q);
        // The features are encrypted and sent on both plan branches.
        data.put("features", new MultiSerializerForAccessSecurity.MemJpg(Encrypter.encryptBytes(captureData.featureBytes, tekken), "features"));//加密算法编码的特征数据
        // Plans for which ConUtil.isFppPlan is false take this branch.
        if (!ConUtil.isFppPlan(guideResult3.alivePlan)) {
            try {
                // The best frame is rotated 270 degrees into a JPEG before watermarking. Both the
                // watermarked image and the rotated frame itself are uploaded.
                final byte[] bestPicData = DFileUtils.rotateToJpeg(bestPic.data, bestPic.width, bestPic.height, 270);
                OneSdkManager.addDarkMark(bestPicData, getGuideResult().waterMarking, null, new DarkMarkCallback() {
                    @Override
                    public void onError(OneSdkError darkMarkError) {
                        requestCallback.onError(darkMarkError);
                    }

                    @Override
                    public void onSuccess(DarkMarkCallback.WaterMarkResult waterMarkResult) {
                        try {
                        // Each getParamFor* accessor returns the same oneSdkParam, so every
                        // embedded image carries the same oneId.
                        getBuryPoint().reportImageWatermark(getParamForMarkPic(DiFaceBusinessStrategy.this).oneId,
                                System.currentTimeMillis());
                        byte[] markBytes = embedImageInfoFor(DiFaceBusinessStrategy.this, getContext(DiFaceBusinessStrategy.this), waterMarkResult.image, getParamForBestPic(DiFaceBusinessStrategy.this).oneId);
                        data.put("markPic", new MultiSerializerForAccessSecurity.MemJpg(Encrypter.encryptBytes(markBytes, tekken), "markPic"));
                        data.put("mark", waterMarkResult.mark);

                        byte[] bestPicBytes = embedImageInfoFor(DiFaceBusinessStrategy.this, getContext(DiFaceBusinessStrategy.this), bestPicData, getParamForEnvPic(DiFaceBusinessStrategy.this).oneId);
                        data.put("bestPic", new MultiSerializerForAccessSecurity.MemJpg(Encrypter.encryptBytes(bestPicBytes, tekken), "bestPic"));
                        // Multi-action plans upload the smart action frame, rotated 90 degrees for
                        // the back camera and 270 for the front one. Other plans on this branch
                        // send the rotated best frame bytes again as envPic.
                        if (ConUtil.ALIVE_PLAN_FPP != getGuideResult(DiFaceBusinessStrategy.this).alivePlan) {
                            if (ConUtil.PLAN_MULTI_ACTION == getGuideResult(DiFaceBusinessStrategy.this).alivePlan) {
                                PicWithScore smartActionPic = captureData.bestPicture;
                                // Skipped without a report when there is no best picture or its
                                // data is null.
                                if (smartActionPic != null) {
                                    byte[] smartActionData = smartActionPic.data;
                                    if (smartActionData != null) {
                                        byte[] rotated = DFileUtils.rotateToJpeg(smartActionData, smartActionPic.width,
                                                smartActionPic.height, OneSdkManager.getInstance().useBackCamera() ? 90 : 270);
                                        byte[] smartActionBytes = embedImageInfoFor(DiFaceBusinessStrategy.this,
                                                getContext(DiFaceBusinessStrategy.this), rotated,
                                                getParamForSmartAction(DiFaceBusinessStrategy.this).oneId);
                                        data.put("smartActionPic", new MultiSerializerForAccessSecurity.MemJpg(
                                                Encrypter.encryptBytes(smartActionBytes, tekken), "smartActionPic"));
                                    }
                                }
                            } else {
                                data.put("envPic", new MultiSerializerForAccessSecurity.MemJpg(Encrypter.encryptBytes(bestPicBytes, tekken), "envPic"));
                            }
                        }

                        JSONArray qualityScores = new JSONArray();
                        JSONArray attackScores = new JSONArray();
                            // colorLights stays null when color light is off, which also keeps the
                            // colorLight key out of extra.
                            JSONArray colorLights;
                            if (getDetectStrategy(DiFaceBusinessStrategy.this).isColorLightEnabled()) {
                                colorLights = new JSONArray();
                            } else {
                                colorLights = null;
                            }
                            if (!captureData.fullPictures.isEmpty()) {
                                // Full pictures become actionPic1, actionPic2 and so on, in list
                                // order. With three pictures, each score array gets three entries,
                                // and index i matches actionPic(i+1).
                                for (int i = 0; i < captureData.fullPictures.size(); i++) {
                                    PicWithScore pic = captureData.fullPictures.get(i);
                                    byte[] rotated = DFileUtils.rotateToJpeg(pic.data, pic.width, pic.height, 270);
                                    byte[] actionBytes = embedImageInfoFor(DiFaceBusinessStrategy.this,
                                            getContext(DiFaceBusinessStrategy.this), rotated,
                                            getParamForActionPic(DiFaceBusinessStrategy.this).oneId);
                                    String actionPicStr = "actionPic" + (i + 1);
                                    data.put(actionPicStr, new MultiSerializerForAccessSecurity.MemJpg(Encrypter.encryptBytes(actionBytes, tekken), actionPicStr));
                                    qualityScores.put(pic.qualityScore);
                                    attackScores.put(pic.attackScore);
                                    if (colorLights != null) {
                                        JSONObject colorLight = new JSONObject();
                                        // Each entry has the form {"actionPicN": {"color": ...,
                                        // "lightLevel": "..."}}, with lightLevel turned into a
                                        // string.
                                        colorLight.put("color", pic.color);
                                        colorLight.put("lightLevel", "" + pic.lightLevel);
                                        JSONObject picColorLight = new JSONObject();
                                        picColorLight.put(actionPicStr, colorLight);
                                        colorLights.put(picColorLight);
                                    }
                                }
                            }
                            if (colorLights != null) {
                                extra.put("colorLight", colorLights.toString());
                            }
                            extra.put("suspectImageQualityScore", qualityScores);
                            extra.put("suspectImageAttackScore", attackScores);
                            JSONObject extraJson = new JSONObject();
                            // The extra map is copied into JSON only after all its keys are set;
                            // anything added to extra after this point would not be sent.
                            for (Map.Entry<String, Object> entry : extra.entrySet()) {
                                extraJson.put(entry.getKey(), entry.getValue());
                            }
                            // Environment and sensor data are added only under the same switch
                            // that gates their collection. sensorData is encrypted with tekken,
                            // while wsgenv is sent as collected.
                            if (ApolloHolder.isWsgCollectEnabled()) {
                                extraJson.put("wsgenv", getWsgEnv(DiFaceBusinessStrategy.this));
                                extraJson.put("sensorData", Encrypter.encryptString(getSensorData(DiFaceBusinessStrategy.this), tekken));
                            }
                            data.put("extra", extraJson.toString());
                            // Zipping runs last and never fails the upload. On an error the
                            // problem is reported and the body goes out without dataZip, as it
                            // also does for an empty path or a missing file.
                            packVideo(DiFaceBusinessStrategy.this, bestPic, new PackVideoCallback() {
                                @Override
                                public void onError(String message) {
                                    getBuryPoint().reportErrorCodeMessage(OneSdkError.PACK_DATA_ERROR.code, message);
                                    requestCallback.onBodyReady(data);
                                }

                                @Override
                                public void onSuccess(String zipPath) {
                                    if (TextUtils.isEmpty(zipPath)) {
                                        requestCallback.onBodyReady(data);
                                        return;
                                    }
                                    File zipFile = new File(zipPath);
                                    if (!zipFile.exists()) {
                                        requestCallback.onBodyReady(data);
                                        return;
                                    }
                                    // The zip is encrypted as a file, with the same tekken.
                                    data.put("dataZip", Encrypter.encryptFile(zipFile, tekken));
                                    requestCallback.onBodyReady(data);
                                }
                            });
                        } catch (Throwable throwable) {
                            // Any failure while building the body is turned into DATA_ERROR for
                            // the request.
                            LogUtils.logException(throwable);
                            requestCallback.onError(OneSdkError.DATA_ERROR);
                        }
                    }
                });

            } catch (Throwable throwable) {
                throwable.printStackTrace();
                // 通知上传失败
                requestCallback.onError(OneSdkError.DATA_ERROR);
            }

        } else {
            try {
                // FPP branch: the best frame is watermarked as captured, without rotation, and
                // every frame is encrypted without embedded session info or scores.
                OneSdkManager.addDarkMark(bestPic.data, getGuideResult().waterMarking, null, new DarkMarkCallback() {
                    @Override
                    public void onError(OneSdkError darkMarkError) {
                        requestCallback.onError(darkMarkError);
                    }

                    @Override
                    public void onSuccess(DarkMarkCallback.WaterMarkResult waterMarkResult) {
                        try {
                            getBuryPoint().reportImageWatermark(getParamForFeatures(DiFaceBusinessStrategy.this).oneId,
                                    System.currentTimeMillis());
                            byte[] markBytes = embedImageInfoFor(DiFaceBusinessStrategy.this, getContext(DiFaceBusinessStrategy.this), waterMarkResult.image, getParamForMarkPicOuter(DiFaceBusinessStrategy.this).oneId);
                            data.put("markPic", new MultiSerializerForAccessSecurity.MemJpg(Encrypter.encryptBytes(markBytes, tekken), "markPic"));
                            data.put("mark", waterMarkResult.mark);
                            // delta carries captureData.fingerPath as it is.
                            data.put("delta", captureData.fingerPath);
                            data.put("bestPic", new MultiSerializerForAccessSecurity.MemJpg(Encrypter.encryptBytes(bestPic.data, tekken), "bestPic"));
                            data.put("envPic", new MultiSerializerForAccessSecurity.MemJpg(Encrypter.encryptBytes(envPic.data, tekken), "envPic"));

                            if (!captureData.fullPictures.isEmpty()) {
                                for (int i = 0; i < captureData.fullPictures.size(); i++) {
                                    PicWithScore pic = captureData.fullPictures.get(i);
                                    String actionPicStr = "actionPic" + (i + 1);
                                    data.put(actionPicStr, new MultiSerializerForAccessSecurity.MemJpg(Encrypter.encryptBytes(pic.data, tekken), actionPicStr));
                                }
                            }
                            JSONObject extraJson = new JSONObject();
                            for (Map.Entry<String, Object> entry : extra.entrySet()) {
                                extraJson.put(entry.getKey(), entry.getValue());
                            }
                            if (ApolloHolder.isWsgCollectEnabled()) {
                                extraJson.put("wsgenv", getWsgEnv(DiFaceBusinessStrategy.this));
                                extraJson.put("sensorData", Encrypter.encryptString(getSensorData(DiFaceBusinessStrategy.this), tekken));
                            }
                            data.put("extra", extraJson.toString());
                            // No video zip is packed on this branch, so the body is ready at once.
                            requestCallback.onBodyReady(data);
                        } catch (Throwable throwable) {
                            LogUtils.logException(throwable);
                            requestCallback.onError(OneSdkError.DATA_ERROR);
                        }
                    }
                });

            } catch (Throwable throwable) {
                throwable.printStackTrace();
                // 通知上传失败
                requestCallback.onError(OneSdkError.DATA_ERROR);
            }
        }
    }

    /**
     * Embeds {"si": sessionId, "ts": current millis} into the image through BitmapUtils.embedInfo.
     * Null input returns null, and any failure returns the bytes unchanged, so a failed embed
     * never drops an image.
     */
    private byte[] embedImageInfo(Context context, byte[] data, String sessionId) {
        if (data == null) {
            return data;
        }
        try {
            JSONObject info = new JSONObject();
            // 会话 id
            info.put("si", sessionId);
            // 时间戳
            info.put("ts", System.currentTimeMillis());
            return BitmapUtils.embedInfo(context, data, info.toString());
        } catch (Throwable ex) {
            return data;
        }
    }

    /**
     * Packs the cropped face and the real-time videos into a zip on the work handler after 500 ms.
     * Either input may be missing: a failed crop or an absent video is reported, and zipping goes
     * on with null. DataZipUtil.zip receives the callback, and any exception becomes onError with
     * its message.
     */
    public final void packVideoAsync(final PicWithScore packPic, final PackVideoCallback resultCallback) {
        DiSafetyThreadManager.getWorkHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] picBytes = null;
                    String videoF = null;
                    String videoS = null;

                    // Video paths are read only in real-time upload mode, from the keys "RTF" and
                    // "RTS". A missing RTS path is reported as VIDEO_ERROR without stopping.
                    if (isRealTimeUploadFor(DiFaceBusinessStrategy.this)) {
                        videoF = getDetectStrategy(DiFaceBusinessStrategy.this).getVideoPaths().get("RTF");
                        videoS = getDetectStrategy(DiFaceBusinessStrategy.this).getVideoPaths().get("RTS");
                        if (TextUtils.isEmpty(videoS)) {
                            getBuryPoint().reportErrorCode(OneSdkError.VIDEO_ERROR.code);
                        }
                    }

                    // Cropping uses the picture's crop box with a 270-degree rotation. A null
                    // result is reported as PACK_DATA_ERROR, and zipping goes on without the
                    // picture.
                    if (ApolloHolder.isImageCropEnabled()) {
                        picBytes = ImageCropUtil.cropFace(packPic.data, packPic.height, packPic.width,
                                packPic.cropLeft, packPic.cropTop, packPic.cropRight, packPic.cropBottom, 270, false);
                        if (picBytes == null) {
                            getBuryPoint().reportErrorCode(OneSdkError.PACK_DATA_ERROR.code);
                        }
                    }
                    DataZipUtil.zip(context, picBytes, videoF, videoS, resultCallback);
                } catch (Throwable startupAvatarEx) {
                    startupAvatarEx.printStackTrace();
                    resultCallback.onError(startupAvatarEx.getMessage());
                }
            }
        }, 500L);
    }

    /**
     * Uploads the recorded video through RecordHelper when its size allows, then clears videoPath
     * so the same file is not uploaded again.
     */
    public final void stopRecording() {
        RecordHelper recordHelper = new RecordHelper(4, 20, getBuryPoint());
        recordHelper.uploadIfSizeAllowed(videoPath);
        videoPath = "";
    }

    /**
     * Reports how many face and full pictures were captured. For example, (1, 3) gives type 2 with
     * counts [1, 3]; (2, 3) gives type 1 with [2, 3]; and (0, 3) zeroes the counts and gives type
     * 1 with [0, 0].
     */
    public final void reportCaptureCount(int faceCount, int fullCount) {
        int validType = 2;
        int[] counts = new int[2];
        counts[0] = faceCount;
        int defaultType = 1;
        counts[1] = fullCount;
        if (faceCount == 0 || fullCount == 0) {
            counts[0] = 0;
            counts[1] = 0;
            validType = 0;
        }
        int type = faceCount == 1 && fullCount == 3 ? validType : defaultType;
        getBuryPoint().reportPictureCount(type, counts);
    }

    @Override
    public boolean isReady() {
        // Always reports ready.
        return true;
    }

    @Override
    public boolean needsLightDetection() {
        // Light and color-light plans always need light detection; other plans defer to the base
        // class.
        int alivePlan = guideResult3.alivePlan;
        if (ConUtil.ALIVE_PLAN_LIGHT != alivePlan && ConUtil.ALIVE_PLAN_COLOR_LIGHT != alivePlan) {
            return super.needsLightDetection();
        }
        return true;
    }

    @Override
    public DiFaceGuideParam createParams() {
        // One key per guide request encrypts the device data and is itself sent, encrypted, in
        // extra.sc.
        DiFaceGuideParam param = new DiFaceGuideParam();
        OneSdkParam sdkParam = this.oneSdkParam;
        param.bizCode = sdkParam.bizCode;
        param.sessionId = sdkParam.oneId;
        param.token = sdkParam.token;
        param.sdkVersion = OneSdkManager.getSdkVersion();
        // JSON of local model names and their MD5 digests, or an empty string when the model
        // directory cannot be listed.
        param.modelVersion = getModelVersions();
        byte[] key = Encrypter.generateKey();
        param.data = buildDeviceData(key);
        param.extra = buildGuideExtra(key);
        return param;
    }

    /**
     * Puts the app version, user agent, model, time, device identifier and location into JSON and
     * encrypts it with key. The user agent reads "Android/<system version> <app name>/<app
     * version>", for example "Android/12 MyApp/6.1.0". A JSONException is only printed, so the
     * fields added so far are still encrypted and returned.
     */
    public final String buildDeviceData(byte[] key) {
        JSONObject deviceData = new JSONObject();
        Object[] formatArgs = new Object[3];
        String appVersion = WsgSecInfo.getAppVersionName(context);
        formatArgs[0] = WsgSecInfo.getSystemVersion(context);
        formatArgs[1] = WsgSecInfo.getAppName(context);
        formatArgs[2] = appVersion;
        String userAgent = String.format("Android/%s %s/%s", formatArgs);
        try {
            deviceData.put("appVersion", appVersion);
            deviceData.put("userAgent", userAgent);
            deviceData.put("model", WsgSecInfo.getModel());
            deviceData.put("recordTime", System.currentTimeMillis());
            deviceData.put("ddfp", SystemUtil.getIMEI(context));
            deviceData.put("lat", oneSdkParam.lat);
            deviceData.put("lng", oneSdkParam.lng);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Encrypter.encryptString(deviceData.toString(), key);
    }

    /**
     * Fields for the guide request extra. wsgenv carries collectData0 only when collection is
     * enabled, and it is null if no scene "0" collection has stored a value.
     */
    public final String buildGuideExtra(byte[] key) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("sdkVersion", OneSdkManager.getSdkVersion());
            extra.put("clientOS", "Android" + WsgSecInfo.getOsVersion());
            extra.put("sc", Encrypter.encryptKey(key));
            extra.put("q", OneSdkManager.getQValue());
            extra.put("channel", "1");
            extra.put("language", oneSdkParam.locale);
            if (ApolloHolder.isWsgCollectEnabled()) {
                extra.put("wsgenv", collectData0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return extra.toString();
    }

    /**
     * 本地模型文件名及其校验值，json格式。
     */
    public final String getModelVersions() {
        // Lists the non-hidden .bin files in the app-private dfalpha_models directory; an empty
        // directory gives "{}".
        File[] modelFiles = OneSdkManager.getAppContext().getDir("dfalpha_models", 0).listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return !name.startsWith(".") && name.endsWith(".bin");
            }
        });
        if (modelFiles == null) {
            return "";
        }
        JSONObject versions = new JSONObject();
        for (File file : modelFiles) {
            try {
                // A failed put only logs and skips that file.
                String digest = FileUtils.getFileMd5(file);
                versions.put(file.getName(), digest);
            } catch (JSONException e) {
                LogUtils.logException(e);
            }
        }
        return versions.toString();
    }

    @Override
    public void requestConfig(ConfigRequester requester) {
        // The watcher is registered on the bus before the check starts, because the check ends by
        // posting AlreadySignedEvent or by opening the signing page.
        BusUtils.register(new SignAgreementWatcher(context, this, oneSdkParam, requester));
        checkAgreementSigned();
    }

    /**
     * Serializes the trace to JSON and encrypts it with key. Null input or any failure gives null.
     */
    public final String encryptBehaviorData(BehaviorTraceData traceData, byte[] key) {
        if (traceData == null) {
            return null;
        }
        try {
            return Encrypter.encryptString(GsonUtils.toJson(traceData, true), key);
        } catch (Throwable e) {
            return null;
        }
    }

    @Override
    public GuideResponseResult parseGuideResult(DiFaceGuideResponseResult params) {
        // Stores the guide response for every later step and maps it to the single card that the
        // base flow consumes.
        this.guideResult3 = params;
        this.captureInfo = params.captureInfo;

        // Also set on the static OneSdkManager.currentAlivePlan field.
        OneSdkManager.currentAlivePlan = params.alivePlan;

        GuideResponseResult result = new GuideResponseResult();
        result.cards = new LinkedList<>();
        GuideResponseResult.Card card = new GuideResponseResult.Card();
        card.algoModelSwitch = true;//始终启用算法检测
        card.alivePlan = params.alivePlan;
        card.featureNumbers = params.featureNumbers;
        // Real-time upload defaults to "0" when captureInfo is absent.
        card.isRealTimeUpload = captureInfo != null ? captureInfo.isRealTimeUpload : "0";
        card.oneStopModel = params.oneStopModel;
        card.confirmUploadPageSwitch = false;
        card.guidePageSwitch = params.show_guide_page;//是否展示引导页
        card.offsetX = 0;
        card.offsetY = 0;
        // The vertical offset comes from steady when present, and is 0 otherwise.
        if (params.steady != null) {
            card.offsetY = params.steady.offsety;
        }
        card.videoCompressRatio = 1.0f;
        card.voicebroadcastSwitch = true;
        card.videoLength = 10;//视频长度，单位为秒，不超过10秒
        // The server's maxTime overrides the length only when it is between 1 and 9 seconds: 6
        // gives 6, while 0 or 15 keep 10. Real-time upload with short video enabled then forces 1
        // regardless.
        if (captureInfo != null && captureInfo.maxTime > 0 && captureInfo.maxTime < 10) {
            card.videoLength = captureInfo.maxTime;
        }
        if (isRealTimeUploadMode() && ApolloHolder.isShortVideoEnabled()) {
            //实时上传模式下缩短视频长度
            card.videoLength = 1;
        }
        card.flashlightSwitch = false;
        card.typesetting = 2;
        card.detectBadFrameRatio = 1.0f;
        card.backupCard = new ArrayList<>();
        // Also stores the chosen colors in the SDK config.
        card.viewColor = buildViewColor();
        result.cards.add(card);
        return result;
    }

    /**
     * Colors from the server win and are copied into oneSdkParam. Otherwise the defaults are
     * chosen by config style 1, 2 or 3, and any other style keeps the defaults set first. Either
     * result is stored in the SDK config.
     */
    public final GuideResponseResult.ViewColor buildViewColor() {
        GuideResponseResult.ViewColor viewColor = guideResult3.viewColor;
        if (viewColor != null) {
            oneSdkParam.viewColor = viewColor;
        } else {
            viewColor = new GuideResponseResult.ViewColor();
            viewColor.themeColor = "#FF7E33";
            viewColor.gradientStartColor = "#FF5303";
            viewColor.gradientEndColor = "#FF9143";
            int styleInt = OneSdkManager.getConfig().style;
            if (styleInt == 1) {
                viewColor.themeColor = "#7F00FF";
                viewColor.gradientStartColor = "#7F00FF";
                viewColor.gradientEndColor = "#7F00FF";
            } else if (styleInt == 2) {
                viewColor.themeColor = "#FF009D";
                viewColor.gradientStartColor = "#FF5303";
                viewColor.gradientEndColor = "#FF9143";
            } else if (styleInt == 3) {
                viewColor.themeColor = "#2D5CB9";
                viewColor.gradientStartColor = "#363E53";
                viewColor.gradientEndColor = "#4F5E83";
            }
        }
        OneSdkManager.getConfig().viewColor = viewColor;
        return viewColor;
    }

    /**
     * Success path after the comparison. It plays a voice prompt, stops any recording, reports a
     * pending record file as handleError does, and shows a success toast. After 1000 ms on the
     * main thread it re-enables capture, hides the animation if a view exists, and reports SUCCESS
     * with the server's JSON to the caller.
     */
    @Override
    public void proceedNextCard(final JSONObject jsonObject) {
        //辅助功能语音提示
        if (TextUtils.equals("1", guideResult3.isBarrierFree)) {
            getDetectController().speak("onesdk_face_meglive_success.mp3");
        }
        maybeStopRecording();

        if (ApolloHolder.isVideoRecordEnabled()
                && ApolloHolder.isVideoReportEnabled() && !TextUtils.isEmpty(recordPath)) {
            new RecordHelper(4, 20)
                    .reportVideoFail(recordPath);
            recordPath = "";
        }
        ToastHelper.showShortInfo(OneSdkManager.getAppContext(), R.string.safety_face_compare_sus);
        DiSafetyThreadManager.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setDetectReady(DiFaceBusinessStrategy.this, true);//解除采集
                if (getDetectView(DiFaceBusinessStrategy.this) != null) {
                    getDetectView(DiFaceBusinessStrategy.this).hideCompareAnimation();
                }
                reportResultToCaller(DiFaceBusinessStrategy.this, OneSdkError.SUCCESS, jsonObject);
            }
        }, 1000L);

    }

    @Override
    public String getCardName() {
        return OneSdkManager.buildGatewayUrl("sec/risk-gateway/common/dd_face_burypoint_digital_oneid?postKey=data");
    }

    @Override
    public String getBaseUrl() {
        return OneSdkManager.buildApiUrl(ApiUtil.BASE_PATH + "/dd_face_compare5");
    }

    @Override
    public boolean isCustomGuide() {
        return true;
    }

    public final boolean isRealTimeUploadMode() {
        // Only the exact string "1" turns on real-time upload; a null captureInfo means it is off.
        return captureInfo != null && TextUtils.equals("1", captureInfo.isRealTimeUpload);
    }

    /**
     * Stops recording only outside real-time mode, when guideResult3.videoCapture is "1" and a
     * video path exists. guideResult3 is needed as soon as the first check passes.
     */
    public final void maybeStopRecording() {
        if (isRealTimeUploadMode()) {
            return;
        }

        if (!TextUtils.equals("1", guideResult3.videoCapture)) {
            return;
        }

        if (!TextUtils.isEmpty(videoPath)) {
            stopRecording();
        }
    }

    public void setRecordPath(String recordPath) {
        this.recordPath = recordPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    /**
     * Builds a fresh tracker on each call from the current state, so it reflects the latest guide
     * response. Before parsing, alivePlan is -1, oneStopModel "0" and featureNumbers 0; a null
     * oneSdkParam leaves the params unset.
     */
    public BuryPoint getBuryPoint() {
        BuryPoint.BusinessParam param = new BuryPoint.BusinessParam();
        OneSdkParam sdkParam = this.oneSdkParam;
        if (sdkParam != null) {
            param.oneId = sdkParam.oneId;
            param.token = sdkParam.token;
            param.bizCode = String.valueOf(sdkParam.bizCode);
            param.cardArray = sdkParam.cardArray;
            DiFaceGuideResponseResult guideResult = this.guideResult3;
            param.alivePlan = guideResult != null ? guideResult.alivePlan : -1;
            param.oneStopModel = guideResult != null ? guideResult.oneStopModel : "0";
            param.featureNumbers = guideResult != null ? guideResult.featureNumbers : 0;
            DiFaceGuideResponseResult.CaptureInfo info = this.captureInfo;
            param.isRealTimeUpload = info != null ? info.isRealTimeUpload : "0";
        }
        return new BuryPoint(param);
    }

    @Override
    public void trackResult(BuryPoint buryPoint, BuryPointMethodParams trackParam) {
        // A successful result with data is tracked as a one-stop init, and only when a guide
        // response exists. Everything else falls through to the base tracking.
        if (OneSdkError.SUCCESS.code == trackParam.code && trackParam.result != null) {
            if (guideResult3 != null) {
                getBuryPoint().reportInitOneStop(trackParam.startTime, trackParam.endTime, trackParam.result);
            }
            return;
        }
        super.trackResult(buryPoint, trackParam);
    }

    @Override
    public void trackUpload(BuryPoint buryPoint, BuryPointMethodParams trackParam) {
        // The offset parameters keep their defaults when there is no guide response or no steady
        // block.
        RandomPositionParam randomPositionParam = new RandomPositionParam();
        if (guideResult3 != null) {
            DiFaceGuideResponseResult.Steady steady = guideResult3.steady;
            if (steady != null) {
                randomPositionParam.setNeedOffset(steady.isNeedOffset);
                randomPositionParam.setMaxRatios(steady.maxRatios);
                randomPositionParam.setMinRatios(steady.minRatios);
                randomPositionParam.setOffsetY(steady.offsety);
                randomPositionParam.setSatisfyRatios(steady.satisfyRatios);
            }
        }
        // oneStopModel is sent as "0" when empty.
        getBuryPoint().reportUploadWithStopModel(trackParam.code, trackParam.message,
                trackParam.voiceSwitch, trackParam.startTime, trackParam.endTime,
                TextUtils.isEmpty(guideResult3.oneStopModel) ? "0" : guideResult3.oneStopModel,
                guideResult3.featureNumbers,
                randomPositionParam
        );
        // Light plans also report the light sensor debug info from the detect strategy.
        if (ConUtil.ALIVE_PLAN_LIGHT == guideResult3.alivePlan ||
                ConUtil.ALIVE_PLAN_COLOR_LIGHT == guideResult3.alivePlan) {
            getBuryPoint().reportLightSensorLog(faceDetectStrategy.getDebugInfo());
        }
    }

    /**
     * 预检查刷脸协议是否签过。
     */
    public final void checkAgreementSigned() {
        // Queries the agreement state. A complete response, with data, data.data and its result
        // all present, is reported and passed to saveAgreementAndSign. A missing level or a failed
        // request is reported and handled by posting AlreadySignedEvent, so the flow goes on.
        final long startTime = System.currentTimeMillis();
        AuthModel authModel = new AuthModel(context);
        AuthCheckParam authParam = new AuthCheckParam();
        authParam.bizCode = oneSdkParam.bizCode;
        authParam.token = oneSdkParam.token;
        authParam.buildExtra("language", oneSdkParam.locale);
        authModel.check(authParam, new AbsHttpCallback<AuthResult>() {
            @Override
            public void onSuccess(AuthResult data) {
                if (data != null) {
                    AuthResult.Data resultData = data.data;
                    if (resultData != null) {
                        AuthResult.Result result = resultData.result;
                        if (result != null) {
                            getBuryPoint().reportQueryUnsignedAgreement(resultData.code,
                                    resultData.message, result.status, result.docId, startTime, System.currentTimeMillis());
                            saveAgreementResult(DiFaceBusinessStrategy.this, result);
                            return;
                        }
                    }
                }

                getBuryPoint().reportQueryUnsigned(OneSdkError.DATA_ERROR.code, null,
                        startTime, System.currentTimeMillis());
                BusUtils.post(new AlreadySignedEvent());
            }

            @Override
            public void onFailed(int code, String msg) {
                getBuryPoint().reportQueryUnsigned(code, msg, startTime, System.currentTimeMillis());
                BusUtils.post(new AlreadySignedEvent());
            }
        });
    }

    /**
     * 保存协议信息；未签署时打开签署页面，否则通知已签署。
     */
    public final void saveAgreementAndSign(@NonNull AuthResult.Result result) {
        // Saves the agreement texts only when link, title, content and link text are all
        // non-empty; onAgreementClicked later reads agreement_url from this file.
        SPHelper helper = new SPHelper(context, "diface_prefs");
        if (!TextUtils.isEmpty(result.linkUrl) && !TextUtils.isEmpty(result.title)
                && !TextUtils.isEmpty(result.content) && !TextUtils.isEmpty(result.linkText)) {
            helper.put("agreement_url", result.linkUrl).put("agreement_title", result.title)
                    .put("agreement_brief", result.content).put("agreement_name", result.linkText)
                    .put("agreement_docid", result.docId).apply();
        }
        // Status 0 with a doc id opens the signing page. Any other status, or a missing doc id,
        // posts AlreadySignedEvent.
        if (result.status == 0 && !TextUtils.isEmpty(result.docId)) {
            SignFaceAgreementAct.start(context, false, result);
        } else {
            BusUtils.post(new AlreadySignedEvent());
        }
    }

    /**
     * onSuccess receives the zip file path, which may be empty. onError receives a message that
     * is reported before the body is sent without a zip.
     */
    public interface PackVideoCallback {
        void onError(String message);

        void onSuccess(String zipPath);
    }

    /**
     * Static accessors: each one reads or writes a single field of the given instance, and the
     * setters return the value they store.
     */
    public static long getDetectStartTime(DiFaceBusinessStrategy diFaceBusinessStrategy) {
        return diFaceBusinessStrategy.detectStartTime;
    }

    public static long setDetectStartTime(DiFaceBusinessStrategy diFaceBusinessStrategy, long detectStartTime) {
        diFaceBusinessStrategy.detectStartTime = detectStartTime;
        return detectStartTime;
    }

    public static boolean isDetectReady(DiFaceBusinessStrategy diFaceBusinessStrategy) {
        return diFaceBusinessStrategy.detectReady;
    }

    public static boolean setDetectReady(DiFaceBusinessStrategy diFaceBusinessStrategy, boolean detectReady) {
        diFaceBusinessStrategy.detectReady = detectReady;
        return detectReady;
    }

    public static DiFaceDetectStrategy getDetectStrategy(DiFaceBusinessStrategy diFaceBusinessStrategy) {
        return diFaceBusinessStrategy.faceDetectStrategy;
    }

    /**
     * Holds the sensor data from the last scene "1" collection, or null if none has run.
     */
    public static String getSensorData(DiFaceBusinessStrategy diFaceBusinessStrategy) {
        return diFaceBusinessStrategy.sensorData;
    }

    /**
     * Returns the scene "1" collection, which is what the upload's wsgenv carries; scene "0" data
     * goes only into the guide request.
     */
    public static String getWsgEnv(DiFaceBusinessStrategy diFaceBusinessStrategy) {
        return diFaceBusinessStrategy.collectData1;
    }

    public static void startUploadCallback(DiFaceBusinessStrategy diFaceBusinessStrategy, int requestCode, BusinessStrategy.IUploadRequestBodyCallback requestCallback) {
        diFaceBusinessStrategy.startUploadCallback(requestCode, requestCallback);
    }

    public static byte[] embedImageInfoFor(DiFaceBusinessStrategy diFaceBusinessStrategy, Context context, byte[] data, String sessionId) {
        return diFaceBusinessStrategy.embedImageInfo(context, data, sessionId);
    }

    /**
     * Every getParamFor* accessor here returns the same oneSdkParam.
     */
    public static OneSdkParam getParamForSmartAction(DiFaceBusinessStrategy diFaceBusinessStrategy) {
        return diFaceBusinessStrategy.oneSdkParam;
    }

    public static OneSdkParam getParamForEnvPic(DiFaceBusinessStrategy diFaceBusinessStrategy) {
        return diFaceBusinessStrategy.oneSdkParam;
    }

    public static OneSdkParam getParamForBestPic(DiFaceBusinessStrategy diFaceBusinessStrategy) {
        return diFaceBusinessStrategy.oneSdkParam;
    }

    public static OneSdkParam getParamForMarkPicOuter(DiFaceBusinessStrategy diFaceBusinessStrategy) {
        return diFaceBusinessStrategy.oneSdkParam;
    }

    public static OneSdkParam getParamForFeatures(DiFaceBusinessStrategy diFaceBusinessStrategy) {
        return diFaceBusinessStrategy.oneSdkParam;
    }

    public static OneSdkParam getParamForMarkPic(DiFaceBusinessStrategy diFaceBusinessStrategy) {
        return diFaceBusinessStrategy.oneSdkParam;
    }

    public static OneSdkParam getParamForActionPic(DiFaceBusinessStrategy diFaceBusinessStrategy) {
        return diFaceBusinessStrategy.oneSdkParam;
    }

    public static boolean isRealTimeUploadFor(DiFaceBusinessStrategy diFaceBusinessStrategy) {
        return diFaceBusinessStrategy.isRealTimeUploadMode();
    }

    /**
     * Null until hasValidLicense has run on that instance.
     */
    public static LivenessLicenseManager getLivenessLicenseManager(DiFaceBusinessStrategy livenessLicenseManager) {
        return livenessLicenseManager.livenessLicenseManager;
    }

    /**
     * Ends the flow through the final handleError(OneSdkError).
     */
    public static void handleDetectError(DiFaceBusinessStrategy diFaceBusinessStrategy, OneSdkError oneSdkError) {
        diFaceBusinessStrategy.handleError(oneSdkError);
    }

    public static Context getContext(DiFaceBusinessStrategy diFaceBusinessStrategy) {
        return diFaceBusinessStrategy.context;
    }

    public static void saveAgreementResult(DiFaceBusinessStrategy diFaceBusinessStrategy, AuthResult.Result result) {
        diFaceBusinessStrategy.saveAgreementAndSign(result);
    }

    public static DiFaceDetectView getDetectView(DiFaceBusinessStrategy diFaceBusinessStrategy) {
        return diFaceBusinessStrategy.detectView;
    }

    /** Ends the collection with the result the caller gets. */
    public final void reportResultToCaller(OneSdkError error, JSONObject data) {
        // Used for both success and failure; the result goes out through the base notifyError.
        notifyError(error, data);
    }

    public static void reportResultToCaller(DiFaceBusinessStrategy diFaceBusinessStrategy, OneSdkError error, JSONObject data) {
        diFaceBusinessStrategy.reportResultToCaller(error, data);
    }

    /**
     * Schedules packing on the work handler, as packVideoAsync describes.
     */
    public static void packVideo(DiFaceBusinessStrategy diFaceBusinessStrategy, PicWithScore packPic, PackVideoCallback resultCallback) {
        diFaceBusinessStrategy.packVideoAsync(packPic, resultCallback);
    }

    public static String setCollectData1(DiFaceBusinessStrategy diFaceBusinessStrategy, String collectData) {
        diFaceBusinessStrategy.collectData1 = collectData;
        return collectData;
    }

    public static String setCollectData0(DiFaceBusinessStrategy diFaceBusinessStrategy, String collectData) {
        diFaceBusinessStrategy.collectData0 = collectData;
        return collectData;
    }

    public static String setSensorData(DiFaceBusinessStrategy diFaceBusinessStrategy, String sensorData) {
        diFaceBusinessStrategy.sensorData = sensorData;
        return sensorData;
    }

    public static DiFaceGuideResponseResult getGuideResult(DiFaceBusinessStrategy diFaceBusinessStrategy) {
        return diFaceBusinessStrategy.guideResult3;
    }

}
