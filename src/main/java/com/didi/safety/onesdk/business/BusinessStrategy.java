/*
 * Abstract base for one business flow of the SDK. Subclasses supply the request parameters, base
 * URL, result type, guide parsing and detect strategy, and build each card's upload body. The base
 * class sends that body, reads the server reply, and then either moves to the next card or routes
 * the error code to a dialog or to a final result. Shared state is the SDK parameter, the guide
 * result whose card list sets how many cards run, and a detect strategy created lazily on first
 * use. The startUpload, handleError and notifyError paths all reach the UI and the finish callback
 * through that strategy's controller.
 */
package com.didi.safety.onesdk.business;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.OneSdkError;
import com.didi.safety.onesdk.OneSdkParam;
import com.didi.safety.onesdk.R;
import com.didi.safety.onesdk.business.base.PageParams;
import com.didi.safety.onesdk.business.detect.BaseDetectPresenter;
import com.didi.safety.onesdk.business.detect.BaseDetectView;
import com.didi.safety.onesdk.business.detect.DetectStrategy;
import com.didi.safety.onesdk.business.guide.BaseGuidePresenter;
import com.didi.safety.onesdk.business.guide.BaseGuideView;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.business.model.OneSdkService;
import com.didi.safety.onesdk.fpp.GlobalFppInit;
import com.didi.safety.onesdk.manager.OneSdkManager;
import com.didi.safety.onesdk.ui.OneSdkFaceNotifyDialog;
import com.didi.safety.onesdk.util.JsonUtils;
import com.didichuxing.dfbasesdk.data.BaseInnerResult;
import com.didichuxing.dfbasesdk.utils.DiSafetyLoading;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.didichuxing.omega.sdk.Omega;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * T is the request-parameter object from createParams, turned into a map by toParamMap; S is the
 * response type named by getResultClass and turned into guide data by parseGuideResult.
 */
public abstract class BusinessStrategy<T, S extends BaseInnerResult> implements IUploader {

    /**
     * Null until the first getDetectStrategy call, and again after resetDetectStrategy.
     */
    public DetectStrategy mDetectStrategy;
    /**
     * Its cards list sets the number of cards for proceedNextCard and is indexed by
     * getVoiceSwitch, so it must be set before an upload starts.
     */
    public GuideResponseResult mGuideResult;
    public OneSdkParam mParam;

    public BusinessStrategy(OneSdkParam oneSdkParam) {
        this.mParam = oneSdkParam;
    }

    public boolean isSkipGuide() {
        return false;
    }

    public boolean isCardSkipped(int cardNo) {
        return false;
    }

    public boolean shouldSkipLoading() {
        return false;
    }

    public boolean isCustomGuide() {
        return false;
    }

    public boolean isShieldingRecordScreen() {
        // A missing parameter object counts as not shielding.
        return mParam != null && mParam.shieldingRecordScreen;
    }

    public void proceedNextCard(JSONObject providerResult) {
        // With three cards the last index is 2: cards 0 and 1 lead to the next card, and card 2
        // finishes with SUCCESS carrying this card's result.
        int currentCardNo = getDetectController().getCurrentCardNo();
        if (currentCardNo < mGuideResult.cards.size() - 1) {
            getDetectController().onCardFinished();

            // The manager may already be gone if the SDK stopped during the upload, so the flow
            // ends with NOT_RUNNING instead of showing a card.
            if (OneSdkManager.getInstance() == null) {
                notifyError(OneSdkError.NOT_RUNNING, providerResult);
                return;
            }

            // The card number is read again after onCardFinished, so the next card is computed
            // from the controller's state at that moment.
            OneSdkManager.getInstance().showCard(getDetectController().getCurrentCardNo() + 1);
        } else {
            notifyError(OneSdkError.SUCCESS, providerResult);
        }
    }

    ///////////////////////////init/////////////////////////////////////////////////////////////////////////////////////

    public void initFpp(GlobalFppInit globalFppInit) {
    }

    public void requestConfig(ConfigRequester configRequester) {
        // Runs the request at once; subclasses can override this to delay or skip the config call.
        configRequester.request();
    }

    /** Whether the detection also needs the light sensor. */
    public boolean needsLightDetection() {
        return false;
    }

    public boolean isReady() {
        // Both the SDK parameter and the parsed guide result must be present.
        return mParam != null && mGuideResult != null;
    }

    /**
     * 重置检测策略，下次获取时会重新创建
     */
    public void resetDetectStrategy() {
        mDetectStrategy = null;
    }

    public void setGuideResult(GuideResponseResult guideResult) {
        mGuideResult = guideResult;
    }

    public OneSdkParam getOneSdkParam() {
        return mParam;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public abstract T createParams();

    public abstract String getBaseUrl();

    public abstract Class<S> getResultClass();

    public abstract GuideResponseResult parseGuideResult(S result);

    public abstract String getUploadUrl();

    public abstract DetectStrategy createDetectStrategy();

    public JSONObject getResultJson(JSONObject innerResult) {
        // Reads the same "result" key as getResultData; the upload path in this class only uses
        // getResultData.
        return innerResult.optJSONObject("result");
    }

    public abstract void doUpload(int cardNo, IUploadRequestBodyCallback callback);

    public void trackResult(BuryPoint buryPoint, BuryPointMethodParams buryPointMethodParams) {
        // Only the success code reports the card list, which is null when no guide result is set;
        // any other code is reported as an init failure with its code and message.
        if (OneSdkError.SUCCESS.code == buryPointMethodParams.code) {
            buryPoint.reportInitWithCards(buryPointMethodParams.startTime, buryPointMethodParams.endTime, mGuideResult == null ? null : mGuideResult.cards);
        } else {
            buryPoint.reportInitFailure(buryPointMethodParams.code, buryPointMethodParams.message, buryPointMethodParams.startTime, buryPointMethodParams.endTime);
        }
    }

    public void trackUpload(BuryPoint buryPoint, BuryPointMethodParams buryPointMethodParams) {
        buryPoint.reportUploadTimed(buryPointMethodParams.code, buryPointMethodParams.message, buryPointMethodParams.voiceSwitch, buryPointMethodParams.startTime, buryPointMethodParams.endTime);
    }

    public boolean isSyncUpload() {
        // The value is read once per body and passed into requestUpload, including on each retry.
        return true;
    }

    public void requestUpload(OneSdkService oneSdkService, Map<String, Object> body, Map<String, Object> headers, boolean syncUpload, RpcService.Callback<String> callback) {
        if (syncUpload) {
            oneSdkService.uploadSync(body, headers, callback);
        } else {
            oneSdkService.uploadAsync(body, headers, callback);
        }
    }

    /**
     * 错误处理方式：1 重试弹窗，2 重试/重新检测弹窗，3 退出弹窗，4 重新检测弹窗，其他直接结束
     */
    public int getErrorAction(int errorCode, String errorMessage, JSONObject innerResult) {
        // Returning 0 sends handleError to its last branch, which ends the flow with the error.
        return 0;
    }

    @Override
    public void startUpload(int cardNo) {
        // Detection stops while the upload runs; the retry dialogs in handleError turn it back on
        // through startDetect.
        getDetectController().setDetecting(false);
        // Used for the end-to-end take_time event; the bury point uses paramsReadyTime, so its
        // duration leaves out body building.
        final long startTime = System.currentTimeMillis();

        String tag = "tech_sstg_onesdk_upload_start";
        Map<String, Object> params = new HashMap<>();

        // The card name is added only for OCR flows, both here and in the completion event.
        if (mParam != null && mParam.bizType == BIZ_TYPE.TYPE_OCR) {
            params.put("ocr_type", getDetectController().getCurrentCard().cardName);
        }
        Omega.trackEvent(tag, OneSdkManager.withCommonParams(params));

        // The dialog is null when loading is skipped, which is why every dismiss below checks for
        // null first.
        final DiSafetyLoading loadingDialog = shouldSkipLoading() ? null : getDetectController().getLoadingHelper().createLoading(OneSdkManager.getString(R.string.safety_onesdk_in_uploading));
        if (loadingDialog != null) {
            loadingDialog.show();
        }

        // The subclass builds the body and reports exactly one outcome: onBodyReady sends it, and
        // onError ends the flow with no dialog.
        doUpload(cardNo, new IUploadRequestBodyCallback() {
            @Override
            public void onBodyReady(Map<String, Object> body) {
                // A new RPC service is made for each body, on the subclass's base URL.
                OneSdkService service = new RpcServiceFactory(OneSdkManager.getContext()).newRpcService(OneSdkService.class, getBaseUrl());
                boolean syncUpload = isSyncUpload();
                final long paramsReadyTime = System.currentTimeMillis();
                requestUpload(service, body, new HashMap<String, Object>(), syncUpload, new RpcService.Callback<String>() {

                    // After the first failure the same body is re-sent at most twice: 2, then 1,
                    // then 0 means the third failure shows the network error, so three attempts in
                    // all.
                    int retryCount = 2;
                    // Makes onSuccess act only once for this callback instance.
                    boolean isCallbacked = false;

                    @Override
                    public void onSuccess(String msg) {
                        if (isCallbacked) {
                            return;
                        }
                        isCallbacked = true;

                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        // If the SDK stopped while waiting, the reply is not parsed and the flow
                        // ends with NOT_RUNNING.
                        if (!OneSdkManager.isRunning()) {
                            notifyError(OneSdkError.NOT_RUNNING, null);
                            return;
                        }

                        try {
                            JSONObject obj = new JSONObject(msg);
                            JSONObject resultObj = obj.optJSONObject("data");

                            // A reply without a "data" object is treated as a response error;
                            // handleError's RESPONSE_ERROR branch shows a dialog whose click turns
                            // detection back on.
                            if (resultObj == null) {
                                trackUpload(getDetectController().getBuryPoint(), new BuryPointMethodParams()
                                        .setCode(OneSdkError.RESPONSE_ERROR.code)
                                        .setVoiceSwitch(getVoiceSwitch(cardNo))
                                        .setStartTime(paramsReadyTime)
                                        .setEndTime(System.currentTimeMillis()));
                                showError(OneSdkError.RESPONSE_ERROR.code, OneSdkManager.getString(R.string.safety_onesdk_net_exception));
                                return;
                            }

                            int code = resultObj.optInt("code");

                            String tag = "pub_sstg_onesdk_upload_st";
                            //统计端到端的耗时情况
                            Map<String, Object> params = new HashMap<>();
                            // Integer seconds since startUpload: 2500 ms gives 2.
                            params.put("take_time", (System.currentTimeMillis() - startTime) / 1000L);
                            params.put("code", code);

                            if (mParam != null && mParam.bizType == BIZ_TYPE.TYPE_OCR) {
                                params.put("ocr_type", getDetectController().getCurrentCard().cardName);
                            }
                            Omega.trackEvent(tag, OneSdkManager.withCommonParams(params));

                            // The "result" object inside "data", possibly null; it goes to the
                            // bury point, to proceedNextCard on success, or to getErrorAction on
                            // failure.
                            JSONObject data = getResultData(resultObj);
                            trackUpload(getDetectController().getBuryPoint(), new BuryPointMethodParams()
                                    .setCode(code)
                                    .setResult(data)
                                    .setVoiceSwitch(getVoiceSwitch(cardNo))
                                    .setStartTime(paramsReadyTime)
                                    .setEndTime(System.currentTimeMillis()));
                            if (code == OneSdkError.SUCCESS.code) {
                                proceedNextCard(data);
                            } else {
                                // The server message is shown in dialogs and used as the final
                                // error message.
                                String errorMessage = resultObj.optString("message");
                                handleError(code, errorMessage, data);
                            }
                        } catch (JSONException e) {
                            // Reply text that is not valid JSON is reported and handled the same
                            // way as a missing "data" object.
                            trackUpload(getDetectController().getBuryPoint(), new BuryPointMethodParams()
                                    .setCode(OneSdkError.RESPONSE_ERROR.code)
                                    .setMessage(String.valueOf(e))
                                    .setVoiceSwitch(getVoiceSwitch(cardNo))
                                    .setStartTime(paramsReadyTime)
                                    .setEndTime(System.currentTimeMillis()));
                            showError(OneSdkError.RESPONSE_ERROR.code, OneSdkManager.getString(R.string.safety_onesdk_net_exception));
                        }
                    }

                    @Override
                    public void onFailure(IOException e) {
                        if (retryCount > 0) {
                            retryCount--;
                            // Passing this reuses the same callback, so retryCount and
                            // isCallbacked carry over between attempts.
                            requestUpload(service, body, new HashMap<String, Object>(), syncUpload, this);
                        } else {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            // The loading dialog is dismissed before this check, so it closes even
                            // when the SDK has stopped.
                            if (!OneSdkManager.isRunning()) {
                                notifyError(OneSdkError.NOT_RUNNING, null);
                                return;
                            }
                            trackUpload(getDetectController().getBuryPoint(), new BuryPointMethodParams()
                                    .setCode(OneSdkError.NETWORK_ERROR.code)
                                    .setMessage(String.valueOf(e))
                                    .setVoiceSwitch(getVoiceSwitch(cardNo))
                                    .setStartTime(paramsReadyTime)
                                    .setEndTime(System.currentTimeMillis()));
                            showError(OneSdkError.NETWORK_ERROR.code, OneSdkError.NETWORK_ERROR.message);
                        }
                    }
                });
            }

            @Override
            public void onError(OneSdkError error) {
                // A failed body build closes the loading dialog and finishes directly, with no
                // retry dialog.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                notifyError(error, null);
            }
        });
    }

    public void showError(int errorCode, String errorMessage) {
        // No result data exists here, so getErrorAction receives null for any code that reaches
        // it.
        handleError(errorCode, errorMessage, null);
    }

    public void handleError(final int errorCode, final String errorMessage, final JSONObject resultData) {
        // The three fixed codes are checked first, so getErrorAction is never asked about them;
        // each of their dialogs resumes detection on click.
        if (OneSdkError.RETRY_ERROR.code == errorCode) {
            getDetectController().getDialogHelper().showRetryDialog(new OneSdkFaceNotifyDialog.CustomClickListener() {
                @Override
                public void onClick() {
                    startDetect();
                }
            });
        } else if (OneSdkError.NETWORK_ERROR.code == errorCode) {
            getDetectController().getDialogHelper().showNetworkErrorDialog(new OneSdkFaceNotifyDialog.CustomClickListener() {
                @Override
                public void onClick() {
                    startDetect();
                }
            });
        } else if (OneSdkError.RESPONSE_ERROR.code == errorCode) {
            getDetectController().getDialogHelper().showErrorDialog(errorCode, errorMessage, new OneSdkFaceNotifyDialog.CustomClickListener() {
                @Override
                public void onClick() {
                    startDetect();
                }
            });
        } else {
            // Any other code, including a server code from the reply, is mapped by the subclass.
            // For example, returning 3 for code 1001 shows an exit dialog.
            int errorAction = getErrorAction(errorCode, errorMessage, resultData);
            if (1 == errorAction) {
                getDetectController().getDialogHelper().showErrorDialog(errorCode, errorMessage, new OneSdkFaceNotifyDialog.CustomClickListener() {
                    @Override
                    public void onClick() {
                        startDetect();
                    }
                });
            } else if (2 == errorAction) {
                // The first listener resumes detection on the same card; the second restarts
                // detection through the controller.
                getDetectController().getDialogHelper().showChoiceDialog(errorCode, errorMessage, new OneSdkFaceNotifyDialog.CustomClickListener() {
                    @Override
                    public void onClick() {
                        startDetect();
                    }
                }, new OneSdkFaceNotifyDialog.CustomClickListener() {
                    @Override
                    public void onClick() {
                        retryDetect();
                    }
                });
            } else if (3 == errorAction) {
                // An empty or null message is replaced by the generic service-error text, both in
                // the dialog and in the final error.
                final String messageOrDefault = TextUtils.isEmpty(errorMessage) ? OneSdkManager.getString(R.string.safety_service_error) : errorMessage;
                getDetectController().getDialogHelper().showExitDialog(errorCode, messageOrDefault, new OneSdkFaceNotifyDialog.CustomClickListener() {
                    @Override
                    public void onClick() {
                        // Closing the exit dialog ends the flow with the code and the message that
                        // was shown.
                        notifyError(new OneSdkError(errorCode, messageOrDefault), null);
                    }
                });
            } else if (4 == errorAction) {
                // Both buttons of this choice dialog restart detection.
                getDetectController().getDialogHelper().showChoiceDialog(errorCode, errorMessage, new OneSdkFaceNotifyDialog.CustomClickListener() {
                    @Override
                    public void onClick() {
                        retryDetect();
                    }
                }, new OneSdkFaceNotifyDialog.CustomClickListener() {
                    @Override
                    public void onClick() {
                        retryDetect();
                    }
                });
            } else {
                // Any other action value, including the default 0, ends the flow with the server
                // code and message and shows no dialog.
                notifyError(new OneSdkError(errorCode, errorMessage), null);
            }
        }
    }

    public void startDetect() {
        // Turns detection back on for the current card without restarting it.
        getDetectController().setDetecting(true);
    }

    public void retryDetect() {
        getDetectController().restartDetect();
    }

    public void notifyError(OneSdkError error, JSONObject providerResult) {
        // Both success and failure end here, and a detect strategy is created first if none exists
        // yet.
        getDetectStrategy().onFinish(error, providerResult);
    }

    public BaseDetectPresenter createDetectPresenter(FragmentActivity activity, PageParams pageParams, DetectStrategy detectStrategy) {
        // The four factory methods return null unless a subclass overrides them.
        return null;
    }

    public BaseDetectView createDetectView(int cardNo) {
        return null;
    }

    public BaseGuidePresenter createGuidePresenter(FragmentActivity fragmentActivity, PageParams pageParams) {
        return null;
    }

    public BaseGuideView createGuideView(int cardNo) {
        return null;
    }

    public Map<String, Object> toParamMap(T param) {
        // Converts the parameter object from createParams into the map form used for the request.
        return JsonUtils.toMap(param);
    }

    public BIZ_TYPE getBizType() {
        // Null when no SDK parameter was given.
        return mParam != null ? mParam.bizType : null;
    }

    public JSONObject getResultData(JSONObject resultData) {
        // Returns null when the "result" key is absent or is not an object.
        return resultData.optJSONObject("result");
    }

    public String getCardName() {
        return null;
    }

    public GuideResponseResult getGuideResult() {
        return mGuideResult;
    }

    public boolean isAutoDetect() {
        return false;
    }

    /**
     * 获取提示语，可都是null
     *
     * @param cardNo
     * @return 提示语
     */
    public String getTipText(int cardNo) {
        return null;
    }

    /**
     * 图片过大提示语，maxSize 不为 0 时插入到文案中
     */
    public String getPicTooBigMessage(double maxSize) {
        try {
            // With maxSize 5.0, the text "5.0" is inserted at character offset 6 of the newer
            // template; a maxSize of 0 uses the older template unchanged.
            if (maxSize != 0.0) {
                return new StringBuilder(OneSdkManager.getString(R.string.safety_onesdk_ocr_album_upload_pic_too_big_new))
                        .insert(6, String.valueOf(maxSize)).toString();
            }
            return OneSdkManager.getString(R.string.safety_onesdk_ocr_album_upload_pic_too_big);
        } catch (Throwable e) {
            return OneSdkManager.getString(R.string.safety_onesdk_ocr_album_upload_pic_too_big);
        }
    }

    public String getLogTag() {
        return null;
    }

    public void onCardSwitched(int cardNo) {
    }

    public boolean shouldInterceptError(int errorCode, JSONObject resultObj, long detectStartTime, long detectStopTime) {
        // Both hooks return false by default; a subclass can override them to take over an error
        // or a result.
        return false;
    }

    public boolean shouldHandleResult(int errorCode, JSONObject resultObj, long detectStartTime, long detectStopTime) {
        return false;
    }

    /**
     * 0 未选择下发提示音
     * 1 进行了下发提示音
     * 2 未进行下发提示音
     * 通过引导页 voicebroadcast-switch 参数标志下发提示音
     *
     * @param cardNo
     * @return 下发提示音状态
     */
    public final int getVoiceSwitch(int cardNo) {
        // Needs mGuideResult to be set and cardNo to be a valid index into its cards list.
        if (mGuideResult.cards.get(cardNo).voicebroadcastSwitch) {
            return getDetectController().isVoicePlayed() ? 1 : 2;
        }
        return 0;
    }

    /**
     * SDK 内检测页面回调
     *
     * @param cardNo
     * @param resultFile
     */
    public void onDetectResult(int cardNo, File resultFile) {
    }

    public final DetectController getDetectController() {
        // Returns null only when createDetectStrategy returns null; callers in this class use the
        // result without a null check.
        DetectStrategy strategy = getDetectStrategy();
        return strategy != null ? strategy.getController() : null;
    }

    public final DetectStrategy getDetectStrategy() {
        // Created once and cached, so all callers share one strategy until resetDetectStrategy
        // clears it.
        if (mDetectStrategy == null) {
            mDetectStrategy = createDetectStrategy();
        }
        return mDetectStrategy;
    }

    /**
     * Implemented inline by startUpload; doUpload must call exactly one of the two methods, or the
     * loading dialog is never dismissed.
     */
    public interface IUploadRequestBodyCallback {
        void onBodyReady(Map<String, Object> body);

        void onError(OneSdkError error);
    }
}
