/*
 * Public static entry point of a collection SDK: it initialises the SDK, checks each start
 * request, picks the report URL for the business type, and either starts collection at once or
 * first fetches an algorithm model through a background task whose callbacks start collection or
 * report failure. State is shared through static fields here (last biz code, last model error,
 * config-refetch flag) and through the static manager, which holds the context, callback, param
 * and started flag. initSdk must run before startCollect, or the request is rejected as not
 * initialised. A separate path checks local biometric data on a worker thread, may start a
 * biometric collection, and posts the result back on the main thread.
 */
package com.didi.security.onesdk;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.onehybrid.FusionEngine;
import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.CollectResult;
import com.didi.safety.onesdk.OneAudioProcessListener;
import com.didi.safety.onesdk.OneSdkCallback;
import com.didi.safety.onesdk.OneSdkError;
import com.didi.safety.onesdk.OneSdkParam;
import com.didi.safety.onesdk.biometric.BiometricHelper;
import com.didi.safety.onesdk.biometric.CheckBiometricAuthenticateCallback;
import com.didi.safety.onesdk.biometric.CheckBiometricAuthenticateResult;
import com.didi.safety.onesdk.biometric.CheckBiometricInfo;
import com.didi.safety.onesdk.business.ApolloHolder;
import com.didi.safety.onesdk.business.BuryPoint;
import com.didi.safety.onesdk.function.IDoorGodClientAppFunction;
import com.didi.safety.onesdk.manager.OneSdkManager;
import com.didi.safety.onesdk.util.BiometricUtil;
import com.didi.safety.onesdk.util.ModelUtil;
import com.didi.sdk.util.ToastHelper;
import com.didi.security.device.DeviceprintFusionModule;
import com.didichuxing.alphaonesdk.AlphaOnesdk;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.dfbasesdk.act.DialogActivity;
import com.didichuxing.dfbasesdk.algomodel.AlgoModelTaskImpl;
import com.didichuxing.dfbasesdk.algomodel.AlgoModelTaskManager;
import com.didichuxing.dfbasesdk.loading.ISecurityLoading;
import com.didichuxing.dfbasesdk.thread.DiSafetyThreadManager;
import com.didichuxing.dfbasesdk.utils.DiSafetyLoading;
import com.didichuxing.dfbasesdk.utils.ProcessStatus;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.security.safecollector.WsgSecInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccessSecurity {


    /**
     * Primary config URL. Every model task started here receives it together with the fallback URL
     * below and the model version.
     */
    public static final String slimmingConfigUrl = "https://security.example/sec/risk-gateway/common/dd_sdk_slimming_config_with_modelVersion";

    public static final String slimmingFallbackConfigUrl = "https://security.example/sec/risk-gateway/common/dd_sdk_sliming_config_with_model_fallback";

    public static final String modelVersion = "1.0";
    // 记录上次采数传递的biz_code，用于判断biz_code是否改变
    public static int currentBizCode = 0;
    //记录上次请求错误的error
    public static OneSdkError lastError = null;
    //如果putmodel请求了一些错误码，需要重新走一次config
    public static boolean needConfigRequest = false;

    /**
     * Installs the given loading implementation into the shared loading helper. It does not itself
     * hide anything.
     */
    public static void hideLoading(ISecurityLoading loading) {
        DiSafetyLoading.setLoading(loading);
    }


    //接入方注册相关功能
    public static void setClientAppFunction(@NonNull IDoorGodClientAppFunction doorGodClientAppFunction) {
        FlavorHelper.setClientAppFunction(doorGodClientAppFunction);
    }

    //开启Debug模式
    public static void setDebugEnabled(boolean enabled) {
        OneSdkManager.setDebug(enabled);
    }

    /**
     * 启动采数服务
     *
     * @param oneSdkParam 采数参数，包括oneid，token等信息
     * @param callback    采数回调
     */
    public static void startCollect(@NonNull OneSdkParam oneSdkParam, OneSdkCallback callback) {

        // The parameter is annotated non-null, but a Java caller can still pass null. That case is
        // answered through the callback only, with no tracking event.
        if (oneSdkParam == null) {

            if (callback != null) {

                callback.onResult(new CollectResult(OneSdkError.PARAM_NULL.code, OneSdkError.PARAM_NULL.message, null));
            }
            return;
        }

        // A null manager context means initSdk has not run. The request is tracked and rejected
        // before any state is touched.
        if (OneSdkManager.getContext() == null) {
            trackCalculation("" + OneSdkError.NOT_INIT.code, oneSdkParam);
            if (callback != null) {
                callback.onResult(new CollectResult(OneSdkError.NOT_INIT.code, OneSdkError.NOT_INIT.message, null));
            }
            return;
        }

        // Runs before the toggle reads below (repeat-collect and biz-code-change checks).
        ApolloHolder.updateParam(oneSdkParam);

        // The host is set before updateReportUrl, which builds the URL through the manager.
        OneSdkManager.setHost(oneSdkParam.host);

        //更新数据上报url
        updateReportUrl(oneSdkParam);

        // 口罩人脸单独做逻辑处理
        if (BIZ_TYPE.TYPE_MASK == oneSdkParam.bizType) {
            OneSdkError enterError = OneSdkError.MASK_NOT_SUPPORTED;
            trackCalculation("" + enterError.code, oneSdkParam);
            createBuryPoint(oneSdkParam).reportSdkEnter(enterError.code);
            if (callback != null) {
                callback.onResult(new CollectResult(enterError.code, "当前版本不支持口罩人脸", null));
            }
            return;
        }
        // Set on every request that gets past the mask check.
        oneSdkParam.cameraPermissionBackloaded = true;

        if (oneSdkParam.oneIdDemote) {
            createBuryPoint(oneSdkParam).reportSessionIdDemote(oneSdkParam.oneId);
        }

        // biz_code改变时清除本地缓存
        if (isBizCodeChanged(oneSdkParam)) {
            OneSdkManager.resetCache(null);
        }

        // 已在采数时提前退出
        if (shouldBlockCollect(oneSdkParam)) {
            OneSdkError enterError = OneSdkError.REPEAT_COLLECT;
            trackCalculation("" + enterError.code, oneSdkParam);
            createBuryPoint(oneSdkParam).reportSdkEnter(enterError.code);
            if (callback != null && FlavorHelper.isGlobal()) {
                callback.onResult(new CollectResult(enterError.code, enterError.message, null));
            }
            return;
        }

        // Recorded only after the request is accepted, so a blocked or rejected request never
        // changes the biz code that the next comparison uses.
        currentBizCode = oneSdkParam.bizCode;
        // 初始化配置
        OneSdkManager.initConfig();
        // The callback, started flag and param are stored before any model task runs, because the
        // model callbacks report through the manager.
        OneSdkManager.setCallback(callback);

        // 标记-采数中
        OneSdkManager.setStarted(true);

        // 记录启动采数时的入参
        OneSdkManager.setParam(oneSdkParam);

        // 是否为人脸类业务
        OneSdkManager.setFaceBusiness(oneSdkParam.bizType == BIZ_TYPE.TYPE_MASK
                || oneSdkParam.bizType == BIZ_TYPE.TYPE_FACE
                || oneSdkParam.bizType == BIZ_TYPE.TYPE_GLOBAL_FACE
                || oneSdkParam.bizType == BIZ_TYPE.TYPE_GLOBAL_BIOMETRIC);
        OneSdkManager.setHost(oneSdkParam.host);
        trackCalculation("" + OneSdkError.SUCCESS.code, oneSdkParam);

        // 重置模型加载结果
        OneSdkManager.modelLoaded.getAndSet(false);

        // Face and audio need the face model. OCR needs the OCR model unless the card list holds
        // "YHK1". Car face needs its own model. Any other type launches at once. For example, OCR
        // with ["YHK1"] skips the model check and goes straight to launchCollect.
        if (oneSdkParam.bizType == BIZ_TYPE.TYPE_FACE
                || oneSdkParam.bizType == BIZ_TYPE.TYPE_AUDIO) {
            if (!ModelUtil.hasFaceModel()) {
                //启动AlgoModelTask进行模型拉取
                AlphaOnesdk.getInstance().setModelRequired(true);
                runModelTask(OneSdkManager.getContext(), oneSdkParam, callback);
            } else {
                //模型已存在，直接启动采数
                AlphaOnesdk.getInstance().setModelRequired(false);
                launchCollect(OneSdkManager.getContext(), oneSdkParam, callback);
            }
        } else if (oneSdkParam.bizType == BIZ_TYPE.TYPE_OCR && !containsCardType(oneSdkParam.cardArray)) {
            if (!ModelUtil.hasOcrModel()) {
                AlphaOnesdk.getInstance().setModelRequired(true);
                runModelTask(OneSdkManager.getContext(), oneSdkParam, callback);
            } else {
                AlphaOnesdk.getInstance().setModelRequired(false);
                launchCollect(OneSdkManager.getContext(), oneSdkParam, callback);
            }

        } else if (oneSdkParam.bizType == BIZ_TYPE.TYPE_CAR_FACE) {
            if (!ModelUtil.hasCarFaceModel()) {
                AlphaOnesdk.getInstance().setModelRequired(true);
                runModelTask(OneSdkManager.getContext(), oneSdkParam, callback);
            } else {
                AlphaOnesdk.getInstance().setModelRequired(false);
                launchCollect(OneSdkManager.getContext(), oneSdkParam, callback);
            }
        } else {
            AlphaOnesdk.getInstance().setModelRequired(false);
            launchCollect(OneSdkManager.getContext(), oneSdkParam, callback);
        }
        // 人脸模型不存在时拉取模型配置
        if (!ModelUtil.hasFaceModel()) {
            loadModelConfig();
        }
    }

    /**
     * Counts entries per business type inside a sliding time window and sends one tracking event,
     * or one per OCR card.
     */
    public static void trackCalculation(String code, OneSdkParam param) {
        BIZ_TYPE type = param.bizType;
        // The storage keys use the enum ordinal, not getBizTypeCode. A null type shares key suffix
        // 0.
        int bizCode = type == null ? 0 : type.ordinal();

        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        int count;
        long curTimestamp;
        try {
            IToggle switchCalculation = Apollo.getToggle("OneSDK_Calculation_Time", false);
            // Minutes. The toggle's parameter replaces the default only when the toggle allows it.
            // A value that does not parse lands in the catch, so no count is sent.
            int calculationTime = 10; // 默认10分钟
            if (switchCalculation != null && switchCalculation.allow()) {
                IExperiment iExperiment = switchCalculation.getExperiment();
                if (iExperiment != null) {
                    String time = iExperiment.getParam("calculation_time", "10");
                    calculationTime = Integer.parseInt(time);
                }
            }
            count = (int) OneSdkManager.getStorage().get("enCalculationCount" + bizCode, 0);
            curTimestamp = (long) OneSdkManager.getStorage().get("enCalculationTimestamp" + bizCode, 0L);
            // calculationTime * 60 is int, then * 1000L makes it long: the default of 10 gives
            // 600000 ms. Once the window has passed since the stored timestamp, the stored count
            // restarts at 1 with a fresh timestamp.
            if (count > 0 && (System.currentTimeMillis() - curTimestamp) > calculationTime * 60 * 1000L) {
                OneSdkManager.getStorage().put("enCalculationCount" + bizCode, 1).apply();
                OneSdkManager.getStorage().put("enCalculationTimestamp" + bizCode, System.currentTimeMillis()).apply();
            } else {
                OneSdkManager.getStorage().put("enCalculationCount" + bizCode, count + 1).apply();
                // 如果之前计算值为0，更新当前时间戳为上次计算的时间戳
                if (count == 0) {
                    OneSdkManager.getStorage().put("enCalculationTimestamp" + bizCode, System.currentTimeMillis()).apply();
                }
            }
            // Reports the stored count from before this call plus one. For example, a stored 3
            // sends 4 whether or not the window was just reset.
            params.put("count", count + 1);
        } catch (Throwable e) {
            params.put("extra", e.getMessage());
        }
        // Each card sends its own event, and the same map is reused with ocr_type overwritten each
        // time. A non-null but empty list sends no event.
        if (param.bizType == BIZ_TYPE.TYPE_OCR && param.cardArray != null) {
            for (int i = 0; i < param.cardArray.size(); i++) {
                params.put("ocr_type", param.cardArray.get(i));
                Omega.trackEvent("pub_sstg_onesdk_en", OneSdkManager.buildTrackParams(params));
            }
        } else {
            Omega.trackEvent("pub_sstg_onesdk_en", OneSdkManager.buildTrackParams(params));
        }
    }

    /**
     * 采数服务
     */
    public static void startCollectWithContext(Context context, OneSdkParam oneSdkParam, OneSdkCallback callback) {
        launchCollect(context, oneSdkParam, callback);
    }

    public static OneSdkError getLastError() {
        return lastError;
    }

    /**
     * Returns the value it stored, so it can be used inline.
     */
    public static OneSdkError setLastError(OneSdkError lastError) {
        AccessSecurity.lastError = lastError;
        return lastError;
    }

    public static boolean isNeedConfigRequest() {
        return needConfigRequest;
    }

    /**
     * Returns the stored value, like setLastError.
     */
    public static boolean setNeedConfigRequest(boolean needConfigRequest) {
        AccessSecurity.needConfigRequest = needConfigRequest;
        return needConfigRequest;
    }

    public static void refreshReportUrl(OneSdkParam oneSdkParam) {
        updateReportUrl(oneSdkParam);
    }

    public static void postBiometricResult(final CheckBiometricAuthenticateResult result, final CheckBiometricAuthenticateCallback callback) {
        dispatchBiometricResult(result, callback);
    }

    /**
     * 增加音频处理的回调
     *
     * @param listener
     */
    public static void addAudioProcessListener(OneAudioProcessListener listener) {
        // Duplicates are ignored, judged by the list's contains.
        if (OneSdkManager.audioProcessListeners.contains(listener)) {
            return;
        }
        OneSdkManager.audioProcessListeners.add(listener);

    }

    /**
     * Posting to the main handler runs the callback on the main thread whichever thread produced
     * the result.
     */
    public static void dispatchBiometricResult(final CheckBiometricAuthenticateResult result, final CheckBiometricAuthenticateCallback callback) {
        DiSafetyThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }

    /**
     * RouteSDK 指纹/面部
     * 检测生物验证的方法。生物包含：指纹/面部
     * 需要重新采集时，启动采数上报生物信息的环境数据
     */
    public static void checkBiometricAuthenticateWithParam(final Context context, final OneSdkParam oneSdkParam, final CheckBiometricAuthenticateCallback callback) {
        // With no callback there is nobody to report to, so no check or collection is started.
        if (callback == null) {
            return;
        }

        // The biometric lookup, storage read and secret check run on the worker thread, not the
        // caller's.
        DiSafetyThreadManager.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                CheckBiometricInfo checkBiometricInfo = BiometricHelper.getBiometricInfo(context);
                // 本地无生物信息或secret校验失败时，视为需要重新采集
                if (OneSdkError.SUCCESS.code == checkBiometricInfo.code && (TextUtils.isEmpty((String) OneSdkManager.getStorage().get("biometric_info", "")) || BiometricUtil.checkSecret("didi_security_biometric_secret") != 0)) {
                    checkBiometricInfo.code = OneSdkError.BIOMETRIC_INVALID.code;
                    checkBiometricInfo.message = OneSdkError.BIOMETRIC_INVALID.message;
                }
                if (OneSdkError.BIOMETRIC_INVALID.code == checkBiometricInfo.code) {
                    // A recollect starts only with a non-null param, a biz code of 0 or more and a
                    // non-empty token. The deprecated overload passes null, so it never
                    // recollects.
                    if (oneSdkParam != null && oneSdkParam.bizCode >= 0 && !TextUtils.isEmpty(oneSdkParam.token)) {
                        OneSdkManager.setHost(oneSdkParam.host);
                        AccessSecurity.refreshReportUrl(oneSdkParam);
                        FlavorHelper.startBiometricCollect(context, oneSdkParam);
                    }
                }
                // The result is posted in every case, including after a recollect has been
                // started.
                CheckBiometricAuthenticateResult result = new CheckBiometricAuthenticateResult();
                result.code = checkBiometricInfo.code;
                result.message = checkBiometricInfo.message;
                result.result = BiometricHelper.buildResult(checkBiometricInfo.subCode, checkBiometricInfo.subMessage);
                postBiometricResult(result, callback);
            }
        });
    }

    /**
     * RouteSDK 指纹/面部
     * 检测生物验证的方法。生物包含：指纹/面部
     *
     * @param context  上下文
     * @param callback 生物相关检测结果的回调接口
     */
    @Deprecated // 已废弃，请使用checkBiometricAuthenticateWithParam替代
    public static void checkBiometricAuthenticate(final Context context, final CheckBiometricAuthenticateCallback callback) {
        // Same as the method above with a null param, so it reports status but never starts a
        // biometric collection.
        AccessSecurity.checkBiometricAuthenticateWithParam(context, null, callback);
    }

    /**
     * 提前结束采数
     */
    public static void cancelCollect() {
        // Does nothing unless a collection is marked started. The exit report comes before
        // stopCollect, while the stored param is still there to read.
        if (OneSdkManager.isStarted()) {

            if (OneSdkManager.getParam() != null) {
                createBuryPoint(OneSdkManager.getParam()).reportSdkExit(OneSdkError.USER_CANCEL.code);
            }

            // 停止采数
            OneSdkManager.stopCollect(OneSdkError.USER_CANCEL, null);
        }
    }

    /**
     * 是否支持生物识别身份验证
     */
    public static boolean isBiometricSupported(Context context) {
        try {
            // Returns true only for status 11. Any other status, or any exception from the check,
            // gives false.
            if (11 == BiometricUtil.getBiometricStatus(context)) {
                return true;
            }
        } catch (Throwable throwable) {

        }
        return false;
    }

    /**
     * Maps the business type to the code the manager stores. For example, TYPE_OCR gives 2 and
     * TYPE_AUDIO gives 10. A null param, a null type or an unlisted type gives 0.
     */
    public static int getBizTypeCode(OneSdkParam oneSdkParam) {
        int bizTypeCode = 0;
        if (oneSdkParam == null) {
            return 0;
        }
        if (oneSdkParam.bizType == BIZ_TYPE.TYPE_FACE) {
            bizTypeCode = 1;
        } else if (oneSdkParam.bizType == BIZ_TYPE.TYPE_OCR) {
            bizTypeCode = 2;
        } else if (oneSdkParam.bizType == BIZ_TYPE.TYPE_CAR_FACE) {
            bizTypeCode = 3;
        } else if (oneSdkParam.bizType == BIZ_TYPE.TYPE_GLOBAL_OCR) {
            bizTypeCode = 4;
        } else if (oneSdkParam.bizType == BIZ_TYPE.TYPE_MASK) {
            bizTypeCode = 5;
        } else if (oneSdkParam.bizType == BIZ_TYPE.TYPE_GLOBAL_FACE) {
            bizTypeCode = 6;
        } else if (oneSdkParam.bizType == BIZ_TYPE.TYPE_EID) {
            bizTypeCode = 7;
        } else if (oneSdkParam.bizType == BIZ_TYPE.TYPE_TOUCHID) {
            bizTypeCode = 8;
        } else if (oneSdkParam.bizType == BIZ_TYPE.TYPE_GLOBAL_BIOMETRIC) {
            bizTypeCode = 9;
        } else if (oneSdkParam.bizType == BIZ_TYPE.TYPE_AUDIO) {
            bizTypeCode = 10;
        }
        return bizTypeCode;
    }

    /**
     * Type value passed to the model task. Audio reuses the face ordinal, so both load the same
     * model. Car face is fixed at 4. Every other type uses its own ordinal.
     */
    public static int getBizTypeOrdinal(BIZ_TYPE bizType) {

        if (BIZ_TYPE.TYPE_AUDIO == bizType) {
            return BIZ_TYPE.TYPE_FACE.ordinal();
        } else if (BIZ_TYPE.TYPE_CAR_FACE == bizType) {
            return 4;
        }
        return bizType.ordinal();
    }

    /**
     * 初始化SDK
     *
     * @param context
     */
    public static void initSdk(@NonNull Context context) {
        // A second call returns early, even with a null context, so only the first call can throw.
        if (OneSdkManager.getContext() != null) {
            return;
        }
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        Omega.init(context);
        OneSdkManager.init(context);
        // The report URL is reset to empty here and is only set per business type by
        // updateReportUrl.
        OneSdkManager.setSdkVersion("12.5.2");
        //初始化上报地址
        OneSdkManager.setReportUrl("");
        //添加融合工程的OneSDK模块
        FusionEngine.registerModule("OneSDKAccessSecurityModule", AccessSecurityFusionModule.class);
        FusionEngine.registerModule("DeviceprintFusionModule", DeviceprintFusionModule.class);
    }

    /**
     * 根据业务类型更新对应的上报地址
     *
     * @param sdkParam
     */
    public static void updateReportUrl(OneSdkParam sdkParam) {
        // Stores the numeric type code together with the URL. Types without a branch, such as EID
        // or TOUCHID, get the literal "unknownUrl".
        OneSdkManager.setBizTypeCode(getBizTypeCode(sdkParam));
        OneSdkManager.setReportUrl(
                sdkParam.bizType == BIZ_TYPE.TYPE_FACE ? OneSdkManager.buildUrl("sec/risk-gateway/common/dd_face_burypoint_digital_oneid?apiVersion=1.0.0&postKey=data")
                        : (sdkParam.bizType == BIZ_TYPE.TYPE_OCR ? OneSdkManager.buildUrl("sec/risk-gateway/common/risk_god_burypoint_digital_oneid?apiVersion=1.0.0&postKey=data")
                        : (sdkParam.bizType == BIZ_TYPE.TYPE_CAR_FACE ? OneSdkManager.buildUrl("sec/risk-gateway/common/dd_carface_report_sdk_data_digital_onesdk?apiVersion=1.0.0&postKey=data")
                        : (sdkParam.bizType == BIZ_TYPE.TYPE_GLOBAL_OCR ? OneSdkManager.buildUrl("sec/risk-gateway/common/risk_god_global_burypoint_digital_onesdk?apiVersion=1.0.0&postKey=data")
                        : (sdkParam.bizType == BIZ_TYPE.TYPE_MASK ? OneSdkManager.buildUrl("sec/risk-gateway/common/dd_mask_report_sdk_digital_oneid?apiVersion=1.0.0&postKey=data")
                        : (sdkParam.bizType == BIZ_TYPE.TYPE_GLOBAL_FACE ? OneSdkManager.buildUrl("sec/risk-gateway/common/dd_face_global_report_sdk_data_oneid?apiVersion=1.0.0&postKey=data")
                        : (sdkParam.bizType == BIZ_TYPE.TYPE_AUDIO ? OneSdkManager.buildUrl("sec/risk-gateway/common/verification_voiceprint_burial_point?apiVersion=1.0.0&postKey=data")
                        : (sdkParam.bizType == BIZ_TYPE.TYPE_GLOBAL_BIOMETRIC ? OneSdkManager.buildUrl("sec/risk-gateway/common/dd_biometric_global_report_data?apiVersion=1.0.0&postKey=data")
                        : "unknownUrl"))))))));
    }

    /**
     * 内部采数方法
     */
    public static void launchCollect(Context context, @NonNull OneSdkParam param, OneSdkCallback callback) {
        // Resets the launch time before handing off to the flavor-specific start.
        OneSdkManager.launchTime = -1L;
        FlavorHelper.startCollect(context, param);
    }

    /**
     * 检查OCR请求的cardArray中是否包含YHK1
     */
    public static boolean containsCardType(List<String> cardArray) {
        // A null list counts as not containing the card type.
        if (cardArray != null) {
            for (String item : cardArray) {
                if ("YHK1".equals(item)) {
                    return true;
                }
            }
        }
        return false;
    }

    // 是否正在采数
    public static boolean isCollecting() {
        return OneSdkManager.isCollecting();
    }

    // 是否需要阻断采数流程
    public static boolean shouldBlockCollect(OneSdkParam oneSdkParam) {
        // Each repeat entry is reported with reason 1. It is blocked unless the global recollect
        // toggle is on and this is a global face request whose process is not alive; only that
        // case is reported again with reason 2 and let through.
        if (OneSdkManager.isStarted()) {
            // 如果已经采数，则上报统计
            createBuryPoint(oneSdkParam).reportRepeatEntry(1, oneSdkParam.oneId);
            if (!ApolloHolder.isGlobalRecollectEnabled()) {
                return true;
            }
            // 繁体版人脸且进程状态不满足时，不阻断
            if (oneSdkParam.bizType == BIZ_TYPE.TYPE_GLOBAL_FACE && !ProcessStatus.getInstance().isProcessAlive()) {
                createBuryPoint(oneSdkParam).reportRepeatEntry(2, oneSdkParam.oneId);
                return false;
            }
            return true;
        }
        return false;
    }

    public static boolean isBizCodeChanged(OneSdkParam oneSdkParam) {
        // True only when a previous code exists (not 0), the new code differs, the device id is
        // non-empty, and the toggle's list contains that id. For example, going from 5 to 7 on a
        // device not listed returns false.
        if (currentBizCode != 0 && oneSdkParam.bizCode != currentBizCode) {
            if (TextUtils.isEmpty(WsgSecInfo.getDeviceId())) {
                return false;
            }
            List<String> bc = ApolloHolder.getBizCodeChangeList();
            if (bc != null && bc.size() > 0 && bc.contains(WsgSecInfo.getDeviceId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null param gives an empty business param. Only five types get a label in bizTypes; the
     * rest leave the list empty.
     */
    public static BuryPoint createBuryPoint(OneSdkParam oneSdkParam) {
        BuryPoint.BusinessParam businessParam = new BuryPoint.BusinessParam();
        if (oneSdkParam != null) {
            businessParam.oneId = oneSdkParam.oneId;
            businessParam.token = oneSdkParam.token;
            businessParam.bizCode = String.valueOf(oneSdkParam.bizCode);

            if (null == businessParam.bizTypes) {
                businessParam.bizTypes = new ArrayList<>();
            }
            if (BIZ_TYPE.TYPE_FACE == oneSdkParam.bizType) {
                businessParam.bizTypes.add("DIFACE");
            } else if (BIZ_TYPE.TYPE_CAR_FACE == oneSdkParam.bizType) {
                businessParam.bizTypes.add("CARFACE");
            } else if (BIZ_TYPE.TYPE_OCR == oneSdkParam.bizType) {
                businessParam.bizTypes.add("OCR");
            } else if (BIZ_TYPE.TYPE_AUDIO == oneSdkParam.bizType) {
                businessParam.bizTypes.add("DIAUDIO");
            } else if (BIZ_TYPE.TYPE_GLOBAL_BIOMETRIC == oneSdkParam.bizType) {
                businessParam.bizTypes.add("GLOBAL_BIOMETRIC");
            }
        }
        return new BuryPoint(businessParam);
    }

    public static void downloadConfigModel(Context context) {

        // Same face-model condition as the end of startCollect, but with no callback, and with the
        // different values passed to the task constructor.
        if (!ModelUtil.hasFaceModel()) {
            AlgoModelTaskManager.start(new AlgoModelTaskImpl(context, 0,
                    "12.5.2", 1), slimmingConfigUrl, slimmingFallbackConfigUrl, modelVersion);
        }

    }

    /**
     * 拉取算法模型，成功后启动采数
     *
     * @param context
     * @param param
     * @param callback
     */
    public static void runModelTask(Context context, OneSdkParam param, OneSdkCallback callback) {

        // Captured before the task starts, so the load-end reports measure the whole fetch.
        final long startTime = System.currentTimeMillis();
        // Cleared so that a flag from an earlier run cannot suppress the cached-model report on
        // code 100.
        needConfigRequest = false;

        if (ApolloHolder.isModelInfoReportEnabled()) {
            // The model info report runs on the worker thread, only when its toggle is on.
            DiSafetyThreadManager.getWorkHandler().post(new Runnable() {
                @Override
                public void run() {
                    String message = ModelUtil.getModelInfo(context, 0, "launch:" + param.bizType);
                    createBuryPoint(param).reportModelInfo(message);
                }
            });
        }

        if (ApolloHolder.isModelCheckEnabled(param.bizType.toString())) {
            ModelUtil.checkModel(context, param.bizType);
        }


        AlgoModelTaskManager.start(new AlgoModelTaskImpl(OneSdkManager.getContext(), getBizTypeOrdinal(param.bizType),
                        "12.5.2", 0, new AlgoModelTaskImpl.Callback() {
                    @Override
                    public void onSuccess(int loadModelType, String message) {
                        // Only these load types set the model path and start collection.
                        // Collection runs through startCollectWithContext, so the checks in
                        // startCollect are not repeated.
                        if (loadModelType == 0 || 1 == loadModelType || 4 == loadModelType) {
                            AlphaOnesdk.getInstance().setModelPath(message);
                            // 模型就绪后启动采数
                            startCollectWithContext(context, param, callback);
                        }
                    }

                    @Override
                    public void onProgress(int loadModelType, int returnCode, String message) {

                        if (loadModelType == 0 || 1 == loadModelType) {

                            // Code 10 sets the refetch flag that the code-100 branch checks.
                            if (returnCode == 10) {// 需要重新请求config接口
                                setNeedConfigRequest(true);
                                createBuryPoint(param).reportModelLoadStart(0, "需要请求config接口");
                            }

                            // Codes 13 and 22 record lastError, which onFail later reports.
                            if (returnCode == 13) {
                                createBuryPoint(param).reportModelLoadEnd(OneSdkError.MODEL_VERSION_ERROR.code, message, startTime);
                                setLastError(OneSdkError.MODEL_VERSION_ERROR);
                            }

                            if (returnCode == 22) {//初始化算法模块失败
                                createBuryPoint(param).reportModelLoadEnd(OneSdkError.ALGO_INIT_FAILED.code, message, startTime);
                                setLastError(OneSdkError.ALGO_INIT_FAILED);
                            }

                            if (returnCode == 100) {
                                // When the config was not refetched and the message says the
                                // cached model was used, the local and server models are reported
                                // as matching before the end report.
                                if (!isNeedConfigRequest() && !TextUtils.isEmpty(message) && message.contains("使用缓存模型")) {// 未请求config且使用缓存模型时，记录本地模型与服务端一致
                                    createBuryPoint(param).reportModelLoadStart(1, "本地模型与服务端一致");
                                }
                                createBuryPoint(param).reportModelLoadEnd(100000, message, startTime);
                            }
                        }


                    }

                    @Override
                    public void onFail(int loadModelType) {
                        if (loadModelType == 0 || 1 == loadModelType || 4 == loadModelType) {
                            // ALGO_INIT_FAILED is the fallback error when nothing was recorded. A
                            // toast shows the error's code and message, the manager is notified,
                            // and the model path is cleared.
                            if (getLastError() == null) {
                                setLastError(OneSdkError.ALGO_INIT_FAILED);
                            }
                            ToastHelper.showShortInfo(OneSdkManager.getContext(), getLastError().code + " : " + getLastError().message);
                            OneSdkManager.notifyResult(getLastError(), null);
                            AlphaOnesdk.getInstance().setModelPath(null);
                        }
                    }

                    @Override
                    public void onLowMemory(int loadModelType) {
                        // The error is reported, notified and toasted only when the dialog's
                        // listener fires, not as soon as low memory is signalled.
                        DialogActivity.show(OneSdkManager.getContext(),
                                new DialogActivity.Listener() {
                                    @Override
                                    public void onClick() {
                                        createBuryPoint(param).reportModelLoadEnd(OneSdkError.LOW_MEMORY.code, OneSdkError.LOW_MEMORY.message,
                                                startTime);
                                        OneSdkManager.notifyResult(OneSdkError.LOW_MEMORY, null);
                                        ToastHelper.showShortInfo(OneSdkManager.getContext(), "700017 : 设备内存不足");
                                    }
                                });
                    }
                }), slimmingConfigUrl,
                slimmingFallbackConfigUrl, modelVersion);
    }

    /**
     * Fetches the config model with task type 3 and stores the message on success. Failure, low
     * memory and progress are ignored.
     */
    public static void loadModelConfig() {
        AlgoModelTaskManager.start(new AlgoModelTaskImpl(OneSdkManager.getContext(), 3, "12.5.2", 0,
                new AlgoModelTaskImpl.Callback() {
                    @Override
                    public void onSuccess(int loadModelType, String message) {
                        OneSdkManager.setConfigModel(message);
                    }

                    @Override
                    public void onFail(int loadModelType) {

                    }

                    @Override
                    public void onLowMemory(int loadModelType) {

                    }

                    @Override
                    public void onProgress(int loadModelType, int returnCode, String message) {

                    }
                }), slimmingConfigUrl,
                slimmingFallbackConfigUrl, modelVersion);
    }
}
