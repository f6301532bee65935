/*
 * Turns SDK lifecycle steps, page views, clicks, camera and device states, and upload or liveness
 * results into tracking events. The constructor fills the common fields of a caller-owned
 * BusinessParam. createLogBuilder copies those fields into a fresh OnesdkLogBean.Builder. Each
 * report method then adds an event id, an event type and its own keys, builds the bean, and hands
 * it to OneSdkManager.report, or to reportWithOneId in two methods. Because the builder is rebuilt
 * from businessParam on every call, later edits to that shared object show up in every event sent
 * after them. reportInitGuide and reportInitOneStop catch every Throwable and drop the event,
 * reportInitWithCards guards only its card loop, and the remaining methods let exceptions from
 * null arguments reach the caller.
 */
package com.didi.safety.onesdk.business;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.didi.safety.onesdk.OneSdkError;
import com.didi.safety.onesdk.OneSdkParam;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.business.model.RandomPositionParam;
import com.didi.safety.onesdk.config.PhotoFrameConfig;
import com.didi.safety.onesdk.manager.OneSdkManager;
import com.didi.safety.onesdk.report.OnesdkLogBean;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 数据上报类
 */
public class BuryPoint {

    /**
     * This is the very object the caller passed to the constructor; the field only holds that
     * reference, so the constructor's writes land in the caller's instance. createLogBuilder reads
     * from it on every call, which makes it state shared between this reporter and anyone else
     * holding the reference. It is public and non-final, so replacing it or editing its fields
     * changes the common part of all later events.
     */
    public BusinessParam businessParam;

    /**
     * param must be non-null: the constructor writes fields on it at once, so a null argument
     * throws NullPointerException before any event can be sent. The object is changed in place,
     * and no default BusinessParam is created.
     */
    public BuryPoint(BusinessParam param) {
        this.businessParam = param;
        // TextUtils.isEmpty treats null and "" alike, so the override runs only when OneSdkManager
        // holds real text. In that case it replaces the caller's appId and platformCode. Otherwise
        // both values stay as the caller set them.
        if (!TextUtils.isEmpty(OneSdkManager.getAppId())) {
            this.businessParam.appId = OneSdkManager.getAppId();
            // 自定义appId时使用固定平台码
            this.businessParam.platformCode = 99991;
        }
        // The status is read once here and converted with String.valueOf. Later changes in
        // ApolloHolder do not reach this instance's events unless someone rewrites the field.
        // reportApolloStatus can send a current int value as a separate key.
        this.businessParam.apolloStatus = String.valueOf(ApolloHolder.getApolloStatus());
        // Zero is treated as "not set": only then is the manager's sdk type copied in. For
        // example, a caller value of 3 stays 3, while the default 0 becomes
        // OneSdkManager.getSdkType().
        if (this.businessParam.sdkType == 0) {
            this.businessParam.sdkType = OneSdkManager.getSdkType();
        }
        // Online state is captured once as the text "1" or "0", not as a boolean, and it is not
        // refreshed for later events.
        this.businessParam.onlineFlag = OneSdkManager.isOnline() ? "1" : "0";
    }

    @Keep
    public static class CollectCard {
        /**
         * Each flag holds 0 or 1. reportInitWithCards inverts the guide and upload page switches,
         * so hide_guidepg is 1 exactly when the card's guidePageSwitch is false.
         */
        public int hide_guidepg;
        public int hide_uploadpg;
        public int is_algo_check;
        public int is_conti_shoot;

        /**
         * The constructor is private, but Java lets the enclosing BuryPoint call it, so only this
         * class can create cards.
         */
        private CollectCard() {}
    }

    /**
     * A mutable bag of common event fields with no validation. Null strings or lists are passed on
     * to the builder unchanged, and the constructor overwrites some fields, so values set before
     * construction can be replaced.
     */
    public static class BusinessParam {
        public String appId;
        public int platformCode;
        public int sdkType;
        public String oneId;
        public List<String> imageList;
        public String deviceId;
        /**
         * sceneCode and algoType start at -1 rather than 0 and are sent as -1 until a caller sets
         * them. reportBioassay replaces the scene code for one event without touching this field.
         */
        public int sceneCode = -1;
        /**
         * createLogBuilder has no dedicated setter for algoType; it is sent as the extra key
         * "algo". A few report methods put "algo" again with their own value.
         */
        public int algoType = -1;
        public String bizType;
        public String apolloStatus;
        public String onlineFlag;
        public String bizCode;
        public String oneStopModel;
        /**
         * Defaults of 0 and the text "0" are sent unless changed. reportInitOneStop and
         * reportUploadWithStopModel pass their own featureNumbers and oneStopModel to the builder
         * for that one event, and leave these fields unchanged.
         */
        public int featureNumbers = 0;
        public String mark = "0";
        /**
         * Sent under the extra key "captureSeq", with 0 when never assigned.
         */
        public int captureSeq;
        public String token;
        public List<String> bizTypes;
        public List<String> cardArray;
        public int alivePlan;
        public String isRealTimeUpload;
    }

    /**
     * A new builder is created on every call, so each event starts from the businessParam values
     * at that moment rather than at construction time. Callers then chain eventId, eventType and
     * extra keys on the result. Some callers also call page or sceneCode again after the values
     * set here. The method is final, so subclasses cannot change the common field set.
     */
    public final OnesdkLogBean.Builder createLogBuilder() {
        return new OnesdkLogBean.Builder()
                .oneId(this.businessParam.oneId)
                .appId(this.businessParam.appId)
                .platformCode(this.businessParam.platformCode)
                .sdkType(this.businessParam.sdkType)
                .imageList(this.businessParam.imageList)
                .deviceId(this.businessParam.deviceId)
                .sceneCode(this.businessParam.sceneCode)
                .page(this.businessParam.bizType)
                .apolloStatus(this.businessParam.apolloStatus)
                .onlineFlag(this.businessParam.onlineFlag)
                .bizCode(this.businessParam.bizCode)
                .page(this.businessParam.bizType)
                .oneStopModel(this.businessParam.oneStopModel)
                .featureNumbers(this.businessParam.featureNumbers)
                .mark(this.businessParam.mark)
                .put("algo", this.businessParam.algoType)
                .put("captureSeq",this.businessParam.captureSeq);
    }

    /**
     * sdk初始化上报
     * @param startTime
     * @param endTime
     * @param response
     */
    public void reportInitGuide(long startTime,long endTime,JSONObject response) {
        // The whole body, including the report call, is inside the try. A null response fails at
        // optJSONObject with a NullPointerException, which is caught, and no event is sent. Any
        // failure inside OneSdkManager.report is also swallowed.
        try {
            // The code is fixed to SUCCESS, so this reporter is only for a successful init. The
            // two times are sent as given, with no check that end is after start.
            OnesdkLogBean.Builder builder = createLogBuilder()
                    .eventId("init_tk")
                    .eventType("tk")
                    .put("start_time",startTime)
                    .put("code",OneSdkError.SUCCESS.code)
                    .put("end_time",endTime);
            // optJSONObject returns null when the key is missing or holds a non-object value such
            // as a string. In that case the key is left out rather than sent empty. When present,
            // the object goes out as its JSON text, not as a nested object.
            JSONObject record = response.optJSONObject("guideRecording");
            if (record != null) {
                builder.put("guideRecording",record.toString());
            }
            JSONObject agreement = response.optJSONObject("guideAgreement");
            if (agreement != null) {
                builder.put("guideAgreement",agreement.toString());
            }
            // report runs inside the try, so the event is sent only when every earlier step
            // succeeded.
            OneSdkManager.report( builder.build());
        } catch (Throwable e) {}
    }

    /**
     * 带卡片配置的初始化上报
     * @param startTime
     * @param endTime
     * @param response
     */
    public void reportInitWithCards(long startTime,long endTime,List<GuideResponseResult.Card> response) {
        // The list starts empty and is reported even when no cards arrive. A null or empty
        // response therefore yields init_tk with an empty collectCard.
        List<CollectCard> collectCards = new LinkedList<>();
        if (response != null && !response.isEmpty()) {
            // This try covers only the loop. If an element is null, its field access throws, the
            // loop stops, and the cards built so far stay in the list, so a partial list is still
            // reported below.
            try {
                // Builds one CollectCard per element in response order, so list positions match
                // the input positions.
                for (int index = 0; index < response.size(); index++) {
                    CollectCard card = new CollectCard();
                    // The same value goes on every card and depends only on the list size. For
                    // example, three cards give each card is_conti_shoot 1, and a single card
                    // gives 0.
                    card.is_conti_shoot = response.size() > 1 ? 1 : 0;
                    // Example: algoModelSwitch true, guidePageSwitch false and
                    // confirmUploadPageSwitch true give is_algo_check 1, hide_guidepg 1 and
                    // hide_uploadpg 0. The first flag follows its switch, and the two hide flags
                    // invert theirs.
                    card.is_algo_check = response.get(index).algoModelSwitch ? 1 : 0;
                    card.hide_guidepg = response.get(index).guidePageSwitch ? 0 : 1;
                    card.hide_uploadpg = response.get(index).confirmUploadPageSwitch ? 0 : 1;
                    collectCards.add(card);
                }
            } catch (Throwable e){}
        }
        // This call sits outside both the if and the try, so it runs whether or not cards were
        // built. An exception thrown here reaches the caller.
        OneSdkManager.report( createLogBuilder()
                .eventId("init_tk")
                .eventType("tk")
                .put("start_time",startTime)
                .put("code",OneSdkError.SUCCESS.code)
                .put("end_time",endTime)
                .put("collectCard",collectCards)
                .build());
    }

    /**
     * Sends the one-stop configuration from an init response. The try catches every Throwable, so
     * a null response (the NullPointerException on its first optString) or a failed report sends
     * nothing and throws nothing.
     */
    public void reportInitOneStop(long startTime,long endTime,JSONObject response) {
        try {
            // Missing keys fall back to org.json defaults: optInt gives 0, optString gives "", and
            // optBoolean gives false. An empty or missing oneStopModel becomes "0", both for the
            // builder field and for the extra key. These values replace the businessParam copies
            // for this event only.
            OnesdkLogBean.Builder builder = createLogBuilder()
                    .eventId("init_tk")
                    .eventType("tk")
                    .oneStopModel(TextUtils.isEmpty(response.optString("oneStopModel")) ? "0" : response.optString("oneStopModel"))
                    .featureNumbers(response.optInt("featureNumbers"))
                    .put("start_time",startTime)
                    .put("code",OneSdkError.SUCCESS.code)
                    .put("end_time",endTime)
                    .put("waterMarking",response.optInt("waterMarking"))
                    .put("mark",response.optString("mark"))
                    .put("videoCapture",response.optString("videoCapture"))
                    .put("antiAttack",response.optBoolean("antiAttack"))
                    .put("secure",response.optString("secure"))
                    .put("oneStopModel",(!TextUtils.isEmpty(response.optString("oneStopModel")) ? response.optString("oneStopModel") : "0"))
                    .put("featureNumbers",response.optInt("featureNumbers"))
                    .put("bizToken",response.optString("bizToken"))
                    .put("livenessId",response.optInt("livenessId"));
            // The steady block is optional; without it none of the five offset and ratio keys
            // appear. The response key "offsety" is read in lower case and sent as offsetY.
            // Missing ratio values come back from optDouble as NaN, and missing string values come
            // back as "".
            JSONObject jsonObject = response.optJSONObject("steady");
            if (jsonObject != null) {
                builder.put("isNeedOffset",jsonObject.optString("isNeedOffset"));
                builder.put("offsetY",jsonObject.optString("offsety"));
                builder.put("max_ratios",jsonObject.optDouble("maxRatios"));
                builder.put("min_ratios",jsonObject.optDouble("minRatios"));
                builder.put("satisfy_ratios",jsonObject.optDouble("satisfyRatios"));
            }
            // Runs inside the try, so a failure here is swallowed like every other failure in this
            // method.
            OneSdkManager.report( builder.build());
        } catch (Throwable e) {}
    }

    /**
     * 初始化结果上报
     * @param code
     * @param message
     * @param startTime
     * @param endTime
     */
    public void reportInitFailure(int code,String message,long startTime,long endTime) {
        // Shares init_tk with the three success reporters, but carries the caller's code and msg
        // and no response data. There is no try, so an exception from report reaches the caller.
        OneSdkManager.report( createLogBuilder()
                .eventId("init_tk")
                .eventType("tk")
                .put("start_time",startTime)
                .put("code",code)
                .put("msg",message)
                .put("end_time",endTime)
                .build());
    }

    /**
     * 获取ocr结果上报
     * @param code
     * @param message
     * @param startTime
     * @param endTime
     */
    public void reportGetOcr(int code,String message,long startTime,long endTime) {
        // No page override follows, so the page stays the bizType set in createLogBuilder. code
        // and msg are sent exactly as given.
        OneSdkManager.report( createLogBuilder()
                .eventId("uploadpg_getocr_tk")
                .eventType("tk")
                .put("start_time",startTime)
                .put("end_time",endTime)
                .put("code",code)
                .put("msg",message)
                .build());
    }

    /**
     * 算法模型预校验结果上报
     * @param status 预校验状态
     */
    public void reportFirstModelCheckingContent(int status, float headAgeScore,
                                                float tailAgeScore, float poorImageScore,
                                                float plateBlurScore, float incompleteScore) {
        // poorImageScore goes under score, plateBlurScore under plate_blur_score and incompleteScore
        // under plate_incomplete_score. The head and tail scores keep names close to their own.
        OneSdkManager.report( createLogBuilder()
                .eventId("first_modelchecking_content_tk")
                .eventType("tk")
                .put("status", status)
                .put("head_score", headAgeScore)
                .put("tail_score", tailAgeScore)
                .put("score", poorImageScore)
                .put("plate_blur_score", plateBlurScore)
                .put("plate_incomplete_score", incompleteScore)
                .build());
    }

    /**
     * 算法模型预校验过程数据
     * @param status 预校验最终状态
     * @param allFrameCount 总帧数
     * @param noCarFrameCount   未检测到车辆帧数
     * @param noCardFrameCount  未检测到证件帧数
     * @param noMatchFrameCount 证件匹配不上帧数
     * @param noFuzzyFrameCount 证件模糊帧数
     * @param incompleteFrameCount  车辆不完整帧数
     * @param toFarFrameCount   距离太远帧数
     * @param toCloseFrameCount 距离太近帧数
     * @param toDarkFrameCount  亮度太暗帧数
     */
    public void reportModelCheckingProcess(int status, int allFrameCount,
                                           int noCarFrameCount, int noCardFrameCount,
                                           int noMatchFrameCount, int noFuzzyFrameCount,
                                           int incompleteFrameCount, int toFarFrameCount,
                                           int toCloseFrameCount, int toDarkFrameCount) {
        // The counts are sent as given. Nothing checks that the per-reason counts add up to
        // allFrameCount or are non-negative.
        OneSdkManager.report( createLogBuilder()
                .eventId("collect_modelcheckingprocess_tk")
                .eventType("tk")
                .put("status", status)
                .put("allFrameCount", allFrameCount)
                .put("noCarFrameCount", noCarFrameCount)
                .put("noCardFrameCount", noCardFrameCount)
                .put("noMatchFrameCount", noMatchFrameCount)
                .put("noFuzzyFrameCount", noFuzzyFrameCount)
                .put("incompleteFrameCount", incompleteFrameCount)
                .put("toFarFrameCount", toFarFrameCount)
                .put("toCloseFrameCount", toCloseFrameCount)
                .put("toDarkFrameCount", toDarkFrameCount)
                .build());
    }

    /**
     * 开始模型校验上报
     */
    public void reportStartModelChecking() {
        // Carries only the common fields from createLogBuilder plus the event id and type.
        OneSdkManager.report( createLogBuilder()
                .eventId("start_modelchecking_tk")
                .eventType("tk")
                .build());
    }

    /**
     * 活体检测结束上报
     * @param alivePlan
     * @param livenessEnd
     */
    public void reportDetectEnd(int alivePlan,String livenessEnd) {
        // page is set again to "collpg" after createLogBuilder set it from bizType. alivePlan
        // comes from the argument, and livenessEnd is sent under liveness_end.
        OneSdkManager.report( createLogBuilder()
                .eventId("collpg_detect_end")
                .eventType("tk")
                .page("collpg")
                .put("alivePlan",alivePlan)
                .put("liveness_end",livenessEnd)
                .build());
    }

    /**
     * 无人脸上报
     * @param alivePlan
     */
    public void reportNoFace(int alivePlan) {
        // Uses the same collpg page and alivePlan pattern as reportDetectEnd, but with event type
        // log and no end value.
        OneSdkManager.report( createLogBuilder()
                .eventId("collpg_no_face")
                .eventType("log")
                .page("collpg")
                .put("alivePlan",alivePlan)
                .build());
    }

    /**
     * eid会话id获取结果上报
     * @param code
     * @param message
     * @param startTime
     * @param endTime
     */
    public void reportAppealEidSessionId(int code,String message,long startTime,long endTime) {
        // Calls page with "uploadpg" after the bizType page. code, msg and both times are sent
        // unchanged.
        OneSdkManager.report( createLogBuilder()
                .eventId("appealpg_eidsessionid_tk")
                .eventType("tk")
                .page("uploadpg")
                .put("code",code)
                .put("msg",message)
                .put("start_time",startTime)
                .put("end_time",endTime)
                .build());
    }

    /**
     * eid结果上报
     * @param code
     * @param message
     * @param startTime
     * @param endTime
     */
    public void reportAppealEidResult(int code,String message,long startTime,long endTime) {
        // Same key set as reportAppealEidSessionId, but with event id appealpg_Eid_tk and page
        // "appealpg".
        OneSdkManager.report( createLogBuilder()
                .eventId("appealpg_Eid_tk")
                .eventType("tk")
                .page("appealpg")
                .put("code",code)
                .put("msg",message)
                .put("start_time",startTime)
                .put("end_time",endTime)
                .build());
    }

    /**
     * 上传页上传按钮点击上报
     */
    public void reportUploadButtonClick() {
        // Sends an upload button click with only an element id. reportUploadButtonClickWithMode
        // shares this event id and element and adds uploadMode, so events from the two methods
        // differ only by that key.
        OneSdkManager.report( createLogBuilder()
                .eventId("uploadpg_upload_bt_ck")
                .eventType("ck")
                 .elementId("uploadpg_upload_bt")
                .build());
    }

    /**
     * Same event as reportUploadButtonClick plus the caller's uploadMode value.
     */
    public void reportUploadButtonClickWithMode(int uploadMode) {
        OneSdkManager.report( createLogBuilder()
                .eventId("uploadpg_upload_bt_ck")
                .eventType("ck")
                .elementId("uploadpg_upload_bt")
                .put("uploadMode",uploadMode)
                .build());
    }

    /**
     * 截屏图片异常上报
     */
    public void reportScreenImageError() {
        // Carries no extra keys, only the common fields and the event id.
        OneSdkManager.report( createLogBuilder()
                .eventId("screenImageError")
                .eventType("log")
                .build());
    }
    /**
     * 相机预览回调上报
     * @param seq
     * @param info
     */
    public void reportPreview(int seq,String info) {
        // Shares collpg_preview_log with reportPreviewCameraInfo. Here code is fixed to
        // PREVIEW_ERROR and the text goes under msg; the other method uses SUCCESS and cameraInfo,
        // so code is what separates them.
        OneSdkManager.report( createLogBuilder()
                .eventId("collpg_preview_log")
                .eventType("log")
                .put("previewSeq",seq)
                .put("code",OneSdkError.PREVIEW_ERROR.code)
                .put("msg",info)
                .build());
    }

    /**
     *预览回调相机参数
     * @param seq
     * @param info
     */
    public void reportPreviewCameraInfo(int seq,String info) {
        // The success side of collpg_preview_log: code SUCCESS, with the camera description under
        // cameraInfo.
        OneSdkManager.report( createLogBuilder()
                .eventId("collpg_preview_log")
                .eventType("log")
                .put("previewSeq",seq)
                .put("code",OneSdkError.SUCCESS.code)
                .put("cameraInfo",info)
                .build());
    }

    /**
     * 设备状态上报
     */
    public void reportDeviceStatus(String memoryInfo, String batteryInfo) {
        // Both strings are sent as given, with page "collpg". reportMemoryAndBattery sends similar
        // data under a different event id and different key names.
        OneSdkManager.report( createLogBuilder()
                .eventId("device_status_log")
                .eventType("log")
                .page("collpg")
                .put("memoryInfo", memoryInfo)
                .put("batteryInfo", batteryInfo)
                .build());
    }

    /**
     * 蓝牙触发上报
     */
    public void reportTriggerBluetooth(OneSdkParam params) {
        // params must be non-null, since three of its fields are read. These bizType, bizCode and
        // oneId values go under extra keys and may differ from the businessParam values the
        // builder already carries. The timestamp is taken at call time.
        OneSdkManager.report( createLogBuilder()
                .eventId("trigger_bluetooth_log")
                .eventType("log")
                .page("collpg")
                .put("biz_type", params.bizType)
                .put("biz_code", params.bizCode)
                .put("oneId",params.oneId)
                .put("timestamp", System.currentTimeMillis())
                .build());
    }

    /**
     * 算法结果上报
     */
    public void reportAlgoResult(int type) {
        // Sends the int under status with event type log. reportAlgoResultTk sends a similar int
        // under algoresult with type tk.
        OneSdkManager.report( createLogBuilder()
                .eventId("collpg_algo_result_log")
                .eventType("log")
                .put("status",type)
                .build());
    }

    /**
     * Carries no extra keys and can pair with reportAlgoResult.
     */
    public void reportAlgoStart() {
        OneSdkManager.report( createLogBuilder()
                .eventId("collpg_algo_start_log")
                .eventType("log")
                .build());
    }

    /**
     * 光线传感器上报
     */
    public void reportLightSensorLog(String debugInfo) {
        // debugInfo is reported under msg.
        OneSdkManager.report( createLogBuilder()
                .eventId("light_sensor_log")
                .eventType("log")
                .put("msg",debugInfo)
                .build());
    }

    /**
     * 算法结果上报
     */
    public void reportAlgoResultTk(int type) {
        // Sends the same kind of int as reportAlgoResult, but under key algoresult and event type
        // tk.
        OneSdkManager.report( createLogBuilder()
                .eventId("collpg_algo_result_tk")
                .eventType("tk")
                .put("algoresult",type)
                .build());
    }

    /**
     * 人脸图片上报
     */
    public void reportFacePic(int type,String key,String traceId) {
        // The caller chooses the name of the second key, so the field that holds traceId differs
        // from call to call. The int type goes under code.
        OneSdkManager.report( createLogBuilder()
                .eventId("face_pic_log")
                .eventType("log")
                .put("code",type)
                .put(key,traceId)
                .build());
    }

    /**
     * 相机设备上报
     */
    public void reportDeviceCamera(int front,int back) {
        // Sends the two ints under front_camera and back_camera without any check.
        OneSdkManager.report( createLogBuilder()
                .eventId("device_camera_log")
                .eventType("log")
                .put("front_camera",front)
                .put("back_camera",back)
                .build());
    }

    /**
     * 算法模型加载失败上报
     * @param algoCode
     */
    public void reportModelInit(int pattern, int algoCode,String errorMessage) {
        // Puts "algo" as 1 after createLogBuilder already put businessParam.algoType under that
        // key. Which value the bean keeps depends on OnesdkLogBean.Builder.put. code is fixed to
        // MODEL_INIT_ERROR whatever algoCode holds.
        OneSdkManager.report( createLogBuilder()
                .eventId("model_init_log")
                .eventType("log")
                .put("algo",1)
                .put("pattern",pattern)
                .put("code",OneSdkError.MODEL_INIT_ERROR.code)
                .put("algoCode",algoCode)
                .put("msg",errorMessage)
                .build());
    }

    /**
     * 算法模型加载成功上报
     * @param code
     */
    public void reportModelInitCode(int code) {
        // Shares model_init_log with reportModelInit, but the argument goes under pattern and code
        // is fixed to SUCCESS. For example, reportModelInitCode(2) sends pattern 2 with the
        // SUCCESS code.
        OneSdkManager.report( createLogBuilder()
                .eventId("model_init_log")
                .eventType("log")
                .put("algo",1)
                .put("pattern",code)
                .put("code", OneSdkError.SUCCESS.code).build());
    }
    /**
     * 相机崩溃上报
     */
    public void reportCameraCrash(Map<String,Object> cameraInfo) {
        // cameraInfo must be non-null. Map.get returns null for a missing entry, so absent keys
        // are still put, with null values.
        OneSdkManager.report( createLogBuilder()
                .eventId("verify_camera_crash")
                .eventType("log")
                .put("isUseCamera2",cameraInfo.get("isUseCamera2"))
                .put("isSpecifyDefaultId",cameraInfo.get("isSpecifyDefaultId"))
                .put("mCameraId",cameraInfo.get("mCameraId"))
                .put("mSpecifyCameraId",cameraInfo.get("mSpecifyCameraId"))
                .build());
    }

    /**
     * 相机权限上报
     * @param code
     * @param message
     */
    public void reportCameraPermission(int code,String message) {
        // Sends code and msg as given; no code is looked up from OneSdkError.
        OneSdkManager.report( createLogBuilder()
                .eventId("camera_permission_log")
                .eventType("log")
                .put("code",code)
                .put("msg",message)
                .build());
    }

    /**
     * 视频录制开始上报
     * @param bufferingTime
     */
    public void reportVideoStart(int bufferingTime) {
        // The single int argument is sent under audio_length.
        OneSdkManager.report( createLogBuilder()
                .eventId("collpg_video_start_log")
                .eventType("log")
                .put("audio_length",bufferingTime)
                .build());
    }

    /**
     * 视频录制结果上报
     */
    public void reportVideoSuccess(int type,int encodeErrorNum,ArrayList<Double> audioStart, int audioTrip, long bufferingTime,long encodeImageSpeed) {
        // The six arguments go under result, source, decibels, audio_length, audio_start and
        // audio_end in argument order. The list is handed to put as a list object.
        OneSdkManager.report( createLogBuilder()
                .eventId("collpg_video_success_log")
                .eventType("log")
                .put("result",type)
                .put("source",encodeErrorNum)
                .put("decibels", audioStart)
                .put("audio_length",audioTrip)
                .put("audio_start",bufferingTime)
                .put("audio_end", encodeImageSpeed)
                .build());
    }

    /**
     * 视频编码耗时上报
     * @param encodeDurationTime
     * @param encodeImageSpeed
     */
    public void reportVideoEncodeTime(String encodeDurationTime,String encodeImageSpeed) {
        // Both values arrive as strings and are sent unparsed, under take_time and encode_size.
        OneSdkManager.report( createLogBuilder()
                .eventId("video_encode_time")
                .eventType("log")
                .put("take_time",encodeDurationTime)
                .put("encode_size",encodeImageSpeed)
                .build());
    }

    /**
     * 相机使用上报
     * @param msg
     */
    public void reportCameraUse(String msg) {
        // Sends the message text under msg.
        OneSdkManager.report( createLogBuilder()
                .eventId("camera_use_log")
                .eventType("log")
                .put("msg",msg)
                .build());
    }
    /**
     * 检测流程空指针上报
     * @param msg
     */
    public void reportDetectProcessNull(String msg, String finishStackTrace) {
        // Sends two stack-trace strings under separate keys. Either one may be null, since nothing
        // is checked.
        OneSdkManager.report( createLogBuilder()
                .eventId("detect_process_null_log")
                .eventType("log")
                .put("npeStackTrace",msg)
                .put("finishStackTrace",finishStackTrace)
                .build());
    }

    /**
     * 模型信息上报
     */
    public void reportModelInfo(String info) {
        // Sends the free-form model description under info.
        OneSdkManager.report( createLogBuilder()
                .eventId("model_info_log")
                .eventType("log")
                .put("info",info)
                .build());
    }

    /**
     * 编码异常上报
     * @param msg
     */
    public void reportEncoderException(String msg) {
        // Sends the message under msg with event type log.
        OneSdkManager.report( createLogBuilder()
                .eventId("a_encoder_exception_log")
                .eventType("log")
                .put("msg",msg)
                .build());
    }

    /**
     * 授权同步任务上报
     */
    public void reportTrackAuthSync(int code,String msg) {
        // msg goes under message.
        OneSdkManager.report( createLogBuilder()
                .eventId("track_auth_sync_task")
                .eventType("tk")
                .put("code",code)
                .put("message",msg)
                .build());
    }


    /**
     * 采集数据大小上报
     */
    public void reportTrackCollectData(long audioSize,long videoSize) {
        // Sends the two longs under audio_size and video_size, with page "collpg".
        OneSdkManager.report( createLogBuilder()
                .eventId("track_collect_data_log")
                .eventType("log")
                .page("collpg")
                .put("audio_size",audioSize)
                .put("video_size",videoSize)
                .build());
    }

    /**
     * 语音提示开始上报
     */
    public void reportAudioTipStart() {
        // Carries no extra keys; pairs with reportAudioTipDone.
        OneSdkManager.report( createLogBuilder()
                .eventId("track_audio_tip_start_log")
                .eventType("log")
                .build());
    }

    /**
     * 语音提示完成上报
     */
    public void reportAudioTipDone() {
        // Carries no extra keys; closes the pair started by reportAudioTipStart.
        OneSdkManager.report( createLogBuilder()
                .eventId("track_audio_tip_done_log")
                .eventType("log")
                .build());
    }

    /**
     * sessionId降级上报
     */
    public void reportSessionIdDemote(String oneId) {
        // The argument goes under an extra "oneId" key, separate from the oneId the builder
        // already carries from businessParam, so the two can differ.
        OneSdkManager.report( createLogBuilder()
                .eventId("sessionidDemote_log")
                .eventType("log")
                .put("oneId",oneId)
                .build());
    }

    /**
     * eid缺失上报
     */
    public void reportAppealEidMissing() {
        // Sends page "uploadpg" and no other keys.
        OneSdkManager.report( createLogBuilder()
                .eventId("appealpg_eid_missing_log")
                .eventType("log")
                .page("uploadpg")
                .build());

    }

    /**
     * 录音上报
     */
    public void reportAudioRecord() {
        // Carries no extra keys.
        OneSdkManager.report( createLogBuilder()
                .eventId("collpg_audio_record_log")
                .eventType("log")
                .build());

    }

    /**
     * 页面生命周期上报
     */
    public void reportPageLifecycle(String isSuccess,String resultCode) {
        // The two strings go under container and lifecycle. reportUserEvent also uses the
        // container key.
        OneSdkManager.report( createLogBuilder()
                .eventId("page_lifecycle_log")
                .eventType("log")
                .put("container",isSuccess)
                .put("lifecycle",resultCode)
                .build());
    }

    /**
     * action is an int, and the three strings are sent as given under container, viewid and
     * content.
     */
    public void reportUserEvent(String container, String viewId, int action, String content) {
        OneSdkManager.report( createLogBuilder()
                .eventId("user_event_log")
                .eventType("log")
                .put("container",container)
                .put("viewid",viewId)
                .put("action",action)
                .put("content",content)
                .build());
    }

    /**
     * 窗口token失效上报
     */
    public void reportWindowTokenInvalid() {
        // The element id is set to "collpg", while the page stays the bizType from
        // createLogBuilder.
        OneSdkManager.report( createLogBuilder()
                .eventId("global_window_token_invalid")
                .eventType("log")
                .elementId("collpg")
                .build());
    }

    /**
     * 前置引导回调上报
     */
    public void reportPreguideCallback(int result,String response) {
        // The int result goes under code and the response text under message.
        OneSdkManager.report( createLogBuilder()
                .eventId("global_preguide_callback")
                .eventType("log")
                .put("code",result)
                .put("message",response)
                .build());
    }

    /**
     * 前置引导请求上报
     */
    public void reportPreguideRequest() {
        // Carries no extra keys; reportPreguideCallback reports the outcome of the request.
        OneSdkManager.report( createLogBuilder()
                .eventId("global_preguide_request")
                .eventType("log")
                .build());
    }

    /**
     * 查询未签署协议上报
     */
    public void reportQueryUnsignedAgreement(int resultCode,String resultMessage,int subResultCode, String subResultMessage,long startTime,long endTime) {
        // Uses page agreementpg. The sub-result code is sent under status and the sub-result text
        // under docId, next to the main code and msg.
        OneSdkManager.report( createLogBuilder()
                .eventId("query_unsigned_tk")
                .eventType("tk")
                .page("agreementpg")
                .put("start_time",startTime)
                .put("code",resultCode)
                .put("msg",resultMessage)
                .put("end_time",endTime)
                .put("status",subResultCode)
                .put("docId",subResultMessage)
                .build());
    }

    /**
     * Same event id as reportQueryUnsignedAgreement, without the page override or the status and
     * docId keys.
     */
    public void reportQueryUnsigned(int code, String message, long startTime, long endTime) {
        OneSdkManager.report( createLogBuilder()
                .eventId("query_unsigned_tk")
                .eventType("tk")
                .put("start_time",startTime)
                .put("code",code)
                .put("msg",message)
                .put("end_time",endTime)
                .build());
    }

    /**
     * A third query_unsigned_tk variant that puts isSuccess where the others put code and msg.
     */
    public void reportQueryUnsignedResult(int isSuccess, long startTime, long endTime) {
        OneSdkManager.report( createLogBuilder()
                .eventId("query_unsigned_tk")
                .eventType("tk")
                .put("start_time",startTime)
                .put("isSuccess",isSuccess)
                .put("end_time",endTime)
                .build());
    }

    /**
     * 相机对焦状态上报
     */
    public void reportCameraAutoFocus(String cameratype,String message) {
        // The message text goes under status, next to cameratype.
        OneSdkManager.report( createLogBuilder()
                .eventId("camera_auto_focus_status")
                .eventType("log")
                .put("cameratype",cameratype)
                .put("status",message)
                .build());
    }

    /**
     * 相机图像状态上报
     */
    public void reportCameraImageStatus(String cameratype,String message) {
        // Same shape as reportCameraAutoFocus, but the text goes under msg.
        OneSdkManager.report( createLogBuilder()
                .eventId("camera_image_status")
                .eventType("log")
                .put("cameratype",cameratype)
                .put("msg",message)
                .build());
    }

    /**
     * 相机错误状态上报
     */
    public void reportCameraError(String cameratype,String status,String message) {
        // Sends the three strings under cameratype, status and message.
        OneSdkManager.report( createLogBuilder()
                .eventId("camera_error_status")
                .eventType("log")
                .put("cameratype",cameratype)
                .put("status",status)
                .put("message",message)
                .build());
    }

    /**
     * 相机打开状态上报
     */
    public void reportCameraOpen(String cameratype,String success) {
        // The success text goes under status.
        OneSdkManager.report( createLogBuilder()
                .eventId("camera_open_status")
                .eventType("log")
                .put("cameratype",cameratype)
                .put("status",success)
                .build());
    }

    /**
     * 相机录制状态上报
     */
    public void reportCameraRecording(String status) {
        // Shares camera_recording_status with reportCameraRecordingType, but sends no cameratype
        // key.
        OneSdkManager.report( createLogBuilder()
                .eventId("camera_recording_status")
                .eventType("log")
                .put("status",status)
                .build());
    }

    /**
     * 相机录制状态上报
     */
    public void reportCameraRecordingType(String cameratype,String status) {
        // The same event as reportCameraRecording, plus cameratype.
        OneSdkManager.report( createLogBuilder()
                .eventId("camera_recording_status")
                .eventType("log")
                .put("cameratype",cameratype)
                .put("status",status)
                .build());
    }

    /**
     * 相机手电筒状态上报
     */
    public void reportCameraTorch(String cameratype,String isOk) {
        // The isOk text goes under status.
        OneSdkManager.report( createLogBuilder()
                .eventId("camera_torch_status")
                .eventType("log")
                .put("cameratype",cameratype)
                .put("status",isOk)
                .build());
    }

    /**
     * 相机白平衡支持上报
     */
    public void reportCameraWbSupported(String cameratype,String isOk) {
        // Like reportCameraTorch, with the white-balance support text under status.
        OneSdkManager.report( createLogBuilder()
                .eventId("camera_wb_supported")
                .eventType("log")
                .put("cameratype",cameratype)
                .put("status",isOk)
                .build());
    }

    /**
     * 相机硬件等级上报
     */
    public void reportCamera2Temperature(String hardwareLevel,String supportWb) {
        // Sends hardwareLevel and supportWbStatus as given.
        OneSdkManager.report( createLogBuilder()
                .eventId("camera2_temperature_state")
                .eventType("log")
                .put("hardwareLevel",hardwareLevel)
                .put("supportWbStatus",supportWb)
                .build());
    }

    /**
     * 人脸相关技术指标
     */
    public void reportFaceDetect() {
        // Carries no extra keys and no page override, unlike the two face events below.
        OneSdkManager.report( createLogBuilder()
                .eventId("collpg_face_detect_log")
                .eventType("log")
                .build());
    }

    /**
     * 人脸相关技术指标
     */
    public void reportFaceTimeout() {
        // Sets page to "collpg" and sends no other keys.
        OneSdkManager.report( createLogBuilder()
                .eventId("collpg_face_timeout_log")
                .eventType("log")
                .page("collpg")
                .build());
    }

    /**
     * 人脸可疑技术指标
     */
    public void reportFaceSuspicious() {
        // Sets page to "collpg" and sends no other keys.
        OneSdkManager.report( createLogBuilder()
                .eventId("collpg_face_sus_log")
                .eventType("log")
                .page("collpg")
                .build());
    }

    /**
     * 分贝异常中断上报
     */
    public void reportInterruptDecibelError(int times, ArrayList<Double> decibels) {
        // The list of readings goes under decibels and the count under times.
        OneSdkManager.report( createLogBuilder()
                .eventId("collpg_interrupt_decibel_err_log")
                .eventType("log")
                .put("decibels",decibels)
                .put("times",times)
                .build());
    }

    /**
     * 人脸异常中断上报
     */
    public void reportInterruptFaceError(int times, int flag) {
        // flag goes under face_flag and the count under times.
        OneSdkManager.report( createLogBuilder()
                .eventId("collpg_interrupt_face_err_log")
                .eventType("log")
                .put("face_flag",flag)
                .put("times",times)
                .build());
    }

    /**
     * 视频信息上报
     */
    public void reportVideoInfo(String info,String message) {
        // The info text goes under status and the message under message, with event type tk.
        OneSdkManager.report( createLogBuilder()
                .eventId("collpg_video_info")
                .eventType("tk")
                .put("status",info)
                .put("message",message)
                .build());
    }

    /**
     * Reports that the failure dialog was shown, with event type sw. reportVideoFailOkClick
     * reports the click and carries the same code.
     */
    public void reportVideoFailDialogSwitch(int code) {
        OneSdkManager.report( createLogBuilder()
                .eventId("collpg_vidfail_dl_sw")
                .eventType("sw")
                .elementId("collpg_vidfail_dl")
                .put("code",code)
                .build());
    }
    /**
     * 视频失败弹窗确定点击上报
     */
    public void reportVideoFailOkClick(int code) {
        // The click side of the video-failure dialog, tied to the shown event by the same code
        // value.
        OneSdkManager.report( createLogBuilder()
                .eventId("collpg_vidfail_dl_ok_bt_ck")
                .eventType("ck")
                .elementId("collpg_vidfail_dl_ok_bt")
                .put("code",code)
                .build());
    }

    /**
     * 上传失败弹窗重新采集点击上报
     */
    public void reportUploadErrorRecaptureClick(int code) {
        // The code tells which failure the dialog showed. reportUploadErrorRecaptureEid sends the
        // same event plus eidcode.
        OneSdkManager.report( createLogBuilder()
                .eventId("uploadpg_err_dl_recap_bt_ck")
                .eventType("ck")
                .elementId("uploadpg_err_dl_recap_bt")
                .put("code",code)
                .build());
    }

    /**
     * 上传失败弹窗确定点击上报
     */
    public void reportUploadErrorOkClick(int code) {
        // reportUploadErrorOkEid sends the same event plus eidcode.
        OneSdkManager.report( createLogBuilder()
                .eventId("uploadpg_err_dl_ok_bt_ck")
                .eventType("ck")
                .elementId("uploadpg_err_dl_ok_bt")
                .put("code",code)
                .build());
    }

    /**
     * 超时弹窗确定点击上报
     */
    public void reportOvertimeOkClick() {
        // Carries only the element id.
        OneSdkManager.report( createLogBuilder()
                .eventId("overtime_dl_ok_bt_ck")
                .eventType("ck")
                .elementId("overtime_dl_ok_bt")
                .build());
    }

    /**
     * 上传失败弹窗上报
     */
    public void reportUploadErrorSwitch(int code) {
        // The shown event of the upload failure dialog. reportUploadErrorSwitchEid adds eidcode to
        // the same event id.
        OneSdkManager.report( createLogBuilder()
                .eventId("uploadpg_err_dl_sw")
                .eventType("sw")
                .elementId("uploadpg_err_dl")
                .put("code",code)
                .build());
    }



    /**
     * 上传失败弹窗退出点击上报
     */
    public void reportUploadErrorExitButton(int code) {
        // Shares uploadpg_err_dl_exit_bt_ck with reportUploadErrorExitClick, but uses element
        // uploadpg_err_dl_exit_bt, page uploadpg, and a code.
        OneSdkManager.report( createLogBuilder()
                .eventId("uploadpg_err_dl_exit_bt_ck")
                .eventType("ck")
                .elementId("uploadpg_err_dl_exit_bt")
                .page("uploadpg")
                .put("code",code)
                .build());
    }

    /**
     * Element and page follow reportUploadErrorExitButton, with the appeal button id.
     */
    public void reportUploadErrorAppealClick(int code) {
        OneSdkManager.report( createLogBuilder()
                .eventId("uploadpg_err_dl_appeal_bt_ck")
                .eventType("ck")
                .elementId("uploadpg_err_dl_appeal_bt")
                .page("uploadpg")
                .put("code",code)
                .build());
    }

    /**
     * 上传失败弹窗重试点击上报
     */
    public void reportUploadErrorRetryClick() {
        // Element id is the dialog itself and page is "collpg"; no code is sent.
        OneSdkManager.report( createLogBuilder()
                .eventId("uploadpg_err_dl_retry_bt_ck")
                .eventType("ck")
                .elementId("uploadpg_err_dl")
                .page("collpg")
                .build());
    }

    /**
     * 上传失败弹窗退出点击上报
     */
    public void reportUploadErrorExitClick() {
        // Builds the same event id, type, element and page as reportUploadErrorDialogExitClick, so
        // a receiver cannot tell calls to the two methods apart.
        OneSdkManager.report( createLogBuilder()
                .eventId("uploadpg_err_dl_exit_bt_ck")
                .eventType("ck")
                .elementId("uploadpg_err_dl")
                .page("collpg")
                .build());
    }

    /**
     * Same payload as reportUploadErrorExitClick.
     */
    public void reportUploadErrorDialogExitClick() {
        OneSdkManager.report( createLogBuilder()
                .eventId("uploadpg_err_dl_exit_bt_ck")
                .eventType("ck")
                .elementId("uploadpg_err_dl")
                .page("collpg")
                .build());
    }

    /**
     * 上传页重采点击上报
     */
    public void reportUploadRecaptureClick() {
        // reportUploadRecaptureClickWithMode adds uploadMode to the same event.
        OneSdkManager.report( createLogBuilder()
                .eventId("uploadpg_recap_bt_ck")
                .eventType("ck")
                .elementId("uploadpg_recap_bt")
                .build());
    }

    /**
     * The same event as reportUploadRecaptureClick, plus uploadMode.
     */
    public void reportUploadRecaptureClickWithMode(int uploadMode) {
        OneSdkManager.report( createLogBuilder()
                .eventId("uploadpg_recap_bt_ck")
                .eventType("ck")
                .elementId("uploadpg_recap_bt")
                .put("uploadMode",uploadMode)
                .build());
    }

    /**
     * 上传失败弹窗重试点击上报
     */
    public void reportUploadErrorTryClick() {
        // Element id is the dialog rather than a button, and no page override follows.
        OneSdkManager.report( createLogBuilder()
                .eventId("uploadpg_err_dl_try_bt_ck")
                .eventType("ck")
                .elementId("uploadpg_err_dl")
                .build());
    }

    /**
     * 屏幕识别结果上报
     */
    public void reportScreenError(int isSuccess, float totalTime, float resultCode) {
        // The int goes under screenFrame and the two floats go under the two score keys, in
        // argument order.
        OneSdkManager.report( createLogBuilder()
                .eventId("screen_error_tk")
                .eventType("tk")
                .put("screenFrame",isSuccess)
                .put("screenLicenseScore",totalTime)
                .put("license_score",resultCode)
                .build());
    }

    /**
     * 是否有NFC
     */
    public void reportEidHaveNfc(boolean isEid) {
        // The boolean is sent as 1 or 0 under have.
        OneSdkManager.report( createLogBuilder()
                .eventId("eid_have_nfc")
                .eventType("tk")
                .put("have",isEid ? 1 : 0)
                .build());
    }

    /**
     * NFC是否开启
     */
    public void reportEidOpenNfc(boolean isNfc) {
        // The boolean is sent as 1 or 0 under open.
        OneSdkManager.report( createLogBuilder()
                .eventId("eid_open_nfc")
                .eventType("tk")
                .put("open",isNfc ? 1 : 0)
                .build());
    }

    /**
     * The same event as reportUploadErrorOkClick plus eidcode.
     */
    public void reportUploadErrorOkEid(int code, int codeEid) {
        OneSdkManager.report( createLogBuilder()
                .eventId("uploadpg_err_dl_ok_bt_ck")
                .eventType("ck")
                .elementId("uploadpg_err_dl_ok_bt")
                .put("code",code)
                .put("eidcode",codeEid)
                .build());
    }

    /**
     * The same event as reportUploadErrorSwitch plus eidcode.
     */
    public void reportUploadErrorSwitchEid(int code, int codeEid) {
        OneSdkManager.report( createLogBuilder()
                .eventId("uploadpg_err_dl_sw")
                .eventType("sw")
                .elementId("uploadpg_err_dl")
                .put("code",code)
                .put("eidcode",codeEid)
                .build());
    }

    /**
     * The same event as reportUploadErrorRecaptureClick plus eidcode.
     */
    public void reportUploadErrorRecaptureEid(int code, int codeEid) {
        OneSdkManager.report( createLogBuilder()
                .eventId("uploadpg_err_dl_recap_bt_ck")
                .eventType("ck")
                .elementId("uploadpg_err_dl_recap_bt")
                .put("code",code)
                .put("eidcode",codeEid)
                .build());
    }

    /**
     * Carries neither an element id nor extra keys.
     */
    public void reportEidUploadErrorShootSwitch() {
        OneSdkManager.report( createLogBuilder()
                .eventId("eid_uploadpg_err_dl_shoot_bt_sw")
                .eventType("sw")
                .build());
    }

    /**
     * The click counterpart of reportEidUploadErrorShootSwitch, with no keys.
     */
    public void reportEidUploadErrorShootClick() {
        OneSdkManager.report( createLogBuilder()
                .eventId("eid_uploadpg_err_dl_shoot_bt_ck")
                .eventType("ck")
                .build());
    }

    /**
     * 相册选择上报
     */
    public void reportAlbumChoose(int type,int code) {
        // code goes under code and type under vioce.
        OneSdkManager.report( createLogBuilder()
                .eventId("album_choose_tk")
                .eventType("tk")
                .put("code",code)
                .put("vioce",type)
                .build());
    }

    /**
     * 相册选择失败
     */
    public void reportAlbumPicSelectError() {
        // Carries no extra keys.
        OneSdkManager.report( createLogBuilder()
                .eventId("album_pic_select_error_log")
                .eventType("log")
                .build());
    }

    /**
     * 相册上传点击
     */
    public void reportAlbumUploadClick(int type) {
        // The int goes under vioce. reportAlbumUploadGuideClick sends the same event id with page
        // guidepg and no vioce.
        OneSdkManager.report( createLogBuilder()
                .eventId("album_upload_bt_ck")
                .eventType("ck")
                .put("vioce",type)
                .build());
    }

    /**
     * 相册上传按钮展示
     */
    public void reportAlbumUploadSwitch(int type) {
        // reportGuideAlbumUploadSwitch sends the same id with page guidepg and no vioce.
        OneSdkManager.report( createLogBuilder()
                .eventId("album_upload_bt_sw")
                .eventType("sw")
                .put("vioce",type)
                .build());
    }

    /**
     * 引导页相册上传点击
     */
    public void reportAlbumUploadGuideClick() {
        // Shares album_upload_bt_ck with reportAlbumUploadClick; only the page differs, and vioce
        // is absent.
        OneSdkManager.report( createLogBuilder()
                .eventId("album_upload_bt_ck")
                .eventType("ck")
                .page("guidepg")
                .build());
    }

    /**
     * 相册上传图片尺寸上报
     */
    public void reportAlbumUploadSize(int code,
                                   String message,
                                   int modeType,
                                   long diffTime,
                                   long startTime,
                                   int source,double duration) {
        // One of several upload_tk reporters. This one adds albumUploadImgActualSize, while
        // reportUploadSize adds IMGkb, so the size key tells album uploads from the others.
        OneSdkManager.report( createLogBuilder()
                .eventId("upload_tk")
                .eventType("tk")
                .put("start_time",diffTime)
                .put("vioce",modeType)
                .put("end_time",startTime)
                .put("code",code)
                .put("msg",message)
                .put("uploadMode",source)
                .put("albumUploadImgActualSize",duration)
                .build());
    }

    /**
     * 上传图片尺寸上报
     */
    public void reportUploadSize(int code,
                                   String message,
                                   int modeType,
                                   long diffTime,
                                   long startTime,
                                   int source,double duration) {
        // Matches reportAlbumUploadSize in every key except the size, which goes under IMGkb.
        OneSdkManager.report( createLogBuilder()
                .eventId("upload_tk")
                .eventType("tk")
                .put("start_time",diffTime)
                .put("vioce",modeType)
                .put("end_time",startTime)
                .put("code",code)
                .put("msg",message)
                .put("uploadMode",source)
                .put("IMGkb",duration)
                .build());
    }

    /**
     * 视频结束上报
     */
    public void reportEndVideoCode() {
        // The collpg_endvid_tk variant with code SUCCESS and no times. The other variants use
        // their own codes: VIDEO_ERROR in reportEndVideoMessage and VIDEO_CHECK_FAIL in
        // reportEndVideo.
        OneSdkManager.report( createLogBuilder()
                .eventId("collpg_endvid_tk")
                .eventType("tk")
                .put("code",OneSdkError.SUCCESS.code)
                .build());
    }

    /**
     * 生物特征变更上报
     * @param type
     * @param message
     * @param diffTime
     * @param startTime
     */
    public void reportBiometricChange(String oneId,int type,String message, long diffTime, long startTime) {
        // Passes oneId to reportWithOneId as its own argument, next to the builder's oneId from
        // businessParam, so the two can differ. type goes under code.
        OneSdkManager.reportWithOneId(oneId, createLogBuilder()
                .eventId("biometricChangeReport_tk")
                .eventType("tk")
                .put("start_time",diffTime)
                .put("end_time",startTime)
                .put("code",type)
                .put("msg",message)
                .build());
    }

    /**
     * Uses the same reportWithOneId route as reportBiometricChange, with start and end times in
     * argument order.
     */
    public void reportFailReport(String oneId, int code, String message, long startTime, long endTime) {
        OneSdkManager.reportWithOneId(oneId, createLogBuilder()
                .eventId("failReport_tk")
                .eventType("tk")
                .put("start_time",startTime)
                .put("end_time",endTime)
                .put("code",code)
                .put("msg",message)
                .build());
    }

    /**
     * eventType is set before eventId here, unlike the other methods. The three values go under
     * subCode, subMessage and isDowngrade.
     */
    public void reportBiometricAuth(int subCode, String subMessage, int isDowngrade) {
        OneSdkManager.report( createLogBuilder()
                .eventType("tk")
                .eventId("biometric_auth_tk")
                .put("subCode",subCode)
                .put("subMessage",subMessage)
                .put("isDowngrade",isDowngrade)
                .build());
    }

    /**
     * 上传上报
     * @param type
     * @param message
     * @param platformCode
     * @param diffTime
     * @param startTime
     */
    public void reportUploadTk(int type,String message, int platformCode, long diffTime, long startTime) {
        // Page is "collpg". The platformCode argument goes under vioce, apart from the
        // businessParam platformCode the builder already carries.
        OneSdkManager.report( createLogBuilder()
                .eventId("upload_tk")
                .eventType("tk")
                .page("collpg")
                .put("start_time",diffTime)
                .put("vioce",platformCode)
                .put("end_time",startTime)
                .put("code",type)
                .put("msg",message)
                .build());

    }

    /**
     * scene goes under vioce, and status adds a key that the other upload_tk reporters lack.
     */
    public void reportUploadTkWithStatus(int code, String message, int status, int scene, long startTime, long endTime) {
        OneSdkManager.report( createLogBuilder()
                .eventId("upload_tk")
                .eventType("tk")
                .page("collpg")
                .put("start_time",startTime)
                .put("vioce",scene)
                .put("end_time",endTime)
                .put("code",code)
                .put("msg",message)
                .put("status",status)
                .build());
    }

    /**
     * 上传接口成功与否上报
     * @param type
     * @param message
     * @param sceneNum
     * @param startTime
     * @param endTime
     */
    public void reportUploadTimed(int type,String message, int sceneNum,long startTime, long endTime) {
        // The base upload_tk shape: times, vioce, code and msg, with no page override.
        OneSdkManager.report( createLogBuilder()
                .eventId("upload_tk")
                .eventType("tk")
                .put("start_time",startTime)
                .put("vioce",sceneNum)
                .put("end_time",endTime)
                .put("code",type)
                .put("msg",message)
                .build());

    }

    /**
     * 上传接口成功与否上报
     * @param type
     * @param message
     * @param sceneNum
     * @param startTime
     * @param endTime
     * @param uploadMode
     * @param imgSize
     */
    public void reportUploadWithSize(int type,String message, int sceneNum,long startTime, long endTime,int uploadMode, float imgSize) {
        // Adds uploadMode and an IMGkb float to the base upload_tk keys.
        OneSdkManager.report( createLogBuilder()
                .eventId("upload_tk")
                .eventType("tk")
                .put("start_time",startTime)
                .put("vioce",sceneNum)
                .put("end_time",endTime)
                .put("code",type)
                .put("msg",message)
                .put("uploadMode",uploadMode)
                .put("IMGkb",imgSize)
                .build());
    }

    /**
     * 上传接口成功与否上报
     * @param code
     * @param message
     * @param modeInputCode
     * @param startTime
     * @param endTime
     * @param oneStopModel
     * @param featureNumbers
     * @param randomPositionParam
     */
    public void reportUploadWithStopModel(int code,String message, int modeInputCode,long startTime, long endTime,String oneStopModel,int featureNumbers,RandomPositionParam randomPositionParam) {
        // featureNumbers and oneStopModel replace the common values for this event and are also
        // added again as extra keys. businessParam keeps its own values. randomPositionParam must not be
        // null, because its getters fill the offset and ratio keys.
        OneSdkManager.report( createLogBuilder()
                .eventId("upload_tk")
                .eventType("tk")
                .featureNumbers(featureNumbers)
                .oneStopModel(oneStopModel)
                .put("start_time",startTime)
                .put("vioce",modeInputCode)
                .put("end_time",endTime)
                .put("code",code)
                .put("msg",message)
                .put("oneStopModel",oneStopModel)
                .put("featureNumbers",featureNumbers)
                .put("isNeedOffset",randomPositionParam.getNeedOffset())
                .put("offsetY",randomPositionParam.getOffsetY())
                .put("max_ratios",randomPositionParam.getMaxRatios())
                .put("min_ratios",randomPositionParam.getMinRatios())
                .put("satisfy_ratios",randomPositionParam.getSatisfyRatios())
                .build());

    }

    /**
     * 上传接口成功与否上报
     * @param type
     * @param message
     * @param platformCode
     * @param diffTime
     * @param startTime
     */
    public void reportUploadMode(int type,String message, int platformCode, long diffTime, long startTime,int mode) {
        // Adds a mode key to the base upload_tk keys.
        OneSdkManager.report( createLogBuilder()
                .eventId("upload_tk")
                .eventType("tk")
                .put("start_time",diffTime)
                .put("vioce",platformCode)
                .put("end_time",startTime)
                .put("code",type)
                .put("msg",message)
                .put("mode",mode)
                .build());

    }

    /**
     * The array is handed to put under details as is; a null array is not checked here.
     */
    public void reportUploadError(int code, int[] details) {
        OneSdkManager.report( createLogBuilder()
                .eventId("upload_error_log")
                .eventType("log")
                .put("code",code)
                .put("details",details)
                .build());
    }

    /**
     * 颜色检测上报
     * @param code
     * @param message
     * @param diffTime
     * @param startTime
     */
    public void reportColorCheck(int code,String message, int platformCode, int mode, long diffTime, long startTime) {
        // mode goes under color, with page "collpg".
        OneSdkManager.report( createLogBuilder()
                .eventId("collpg_color_tk")
                .eventType("tk")
                .page("collpg")
                .put("code",code)
                .put("msg",message)
                .put("color",mode)
                .put("start_time",diffTime)
                .put("end_time",startTime)
                .build());

    }

    /**
     * sceneCode replaces the businessParam scene code for this event only. param must be non-null,
     * since its getters fill the offset and ratio keys.
     */
    public void reportBioassay(int code, String message, int sceneCode, long startTime, long endTime, RandomPositionParam param) {
        OneSdkManager.report( createLogBuilder()
                .eventId("collpg_bioassay_tk")
                .eventType("tk")
                .page("collpg")
                .sceneCode(sceneCode)
                .put("code",code)
                .put("msg",message)
                .put("start_time",startTime)
                .put("end_time",endTime)
                .put("isNeedOffset",param.getNeedOffset())
                .put("offsetY",param.getOffsetY())
                .put("max_ratios",param.getMaxRatios())
                .put("min_ratios",param.getMinRatios())
                .put("satisfy_ratios",param.getSatisfyRatios())
                .build());
    }

    /**
     * The same as reportBioassay plus the allCount array. param must be non-null here as well.
     */
    public void reportBioassayWithCount(int code, String message, int sceneCode, long startTime, long endTime, RandomPositionParam param, int[] allCount) {
        OneSdkManager.report( createLogBuilder()
                .eventId("collpg_bioassay_tk")
                .eventType("tk")
                .page("collpg")
                .sceneCode(sceneCode)
                .put("code",code)
                .put("msg",message)
                .put("start_time",startTime)
                .put("end_time",endTime)
                .put("isNeedOffset",param.getNeedOffset())
                .put("offsetY",param.getOffsetY())
                .put("max_ratios",param.getMaxRatios())
                .put("min_ratios",param.getMinRatios())
                .put("satisfy_ratios",param.getSatisfyRatios())
                .put("allCount",allCount)
                .build());
    }

    /**
     * Sends the action label array as is, under actionLabel.
     */
    public void reportActionConfig(int alivePlan, int[] actionLabel) {
        OneSdkManager.report( createLogBuilder()
                .eventId("collpg_action_config")
                .eventType("tk")
                .page("collpg")
                .put("alivePlan",alivePlan)
                .put("actionLabel",actionLabel)
                .build());
    }

    /**
     * isNeedOffset is fixed to "0" and no offset or ratio keys are sent.
     * reportActionResultWithOffset sends the same event with caller-given values.
     */
    public void reportActionResult(int code, String message, int alivePlan, int actionType, long startTime, long endTime) {
        OneSdkManager.report( createLogBuilder()
                .eventId("collpg_action_tk")
                .eventType("tk")
                .page("collpg")
                .put("code",code)
                .put("msg",message)
                .put("actionType",actionType)
                .put("alivePlan",alivePlan)
                .put("start_time",startTime)
                .put("end_time",endTime)
                .put("isNeedOffset","0")
                .build());
    }

    /**
     * Same event id as reportActionResult, but all five offset and ratio values come from the
     * arguments.
     */
    public void reportActionResultWithOffset(int code, String message, int alivePlan, int actionType, long startTime, long endTime,
                                             String isNeedOffset, float offsetY, float maxRatios, float minRatios, float satisfyRatios) {
        OneSdkManager.report( createLogBuilder()
                .eventId("collpg_action_tk")
                .eventType("tk")
                .page("collpg")
                .put("code",code)
                .put("msg",message)
                .put("actionType",actionType)
                .put("alivePlan",alivePlan)
                .put("start_time",startTime)
                .put("end_time",endTime)
                .put("isNeedOffset",isNeedOffset)
                .put("offsetY",offsetY)
                .put("max_ratios",maxRatios)
                .put("min_ratios",minRatios)
                .put("satisfy_ratios",satisfyRatios)
                .build());
    }

    /**
     * param must be non-null. config may be null, in which case offsetY and the four frame edges
     * are left out. When it is present, offsetY comes from config, not from param.
     */
    public void reportRandomError(PhotoFrameConfig config, RandomPositionParam param, int code) {
        OnesdkLogBean.Builder builder = createLogBuilder()
                .eventId("randomerror_log")
                .eventType("log")
                .put("isNeedOffset",param.getNeedOffset())
                .put("max_ratios",param.getMaxRatios())
                .put("min_ratios",param.getMinRatios())
                .put("satisfy_ratios",param.getSatisfyRatios())
                .put("code",code);
        // Without this check a null config would throw before the event was built. Here it only
        // drops the frame keys.
        if (config != null) {
            builder.put("offsetY",config.offsetY)
                    .put("top",config.top)
                    .put("bottom",config.bottom)
                    .put("right",config.right)
                    .put("left",config.left);
        }
        // The builder is kept in a local because the frame keys are added only in some cases.
        OneSdkManager.report( builder.build());
    }

    /**
     * 拍摄按钮点击上报
     */
    public void reportShootButtonClick() {
        // Sends the click with an element id and event type ck.
        OneSdkManager.report( createLogBuilder()
                .eventId("collpg_shoot_bt_ck")
                .eventType("ck")
                .elementId("collpg_shoot_bt")
                .build());
    }

    /**
     * Same event id as reportShootButtonClick, but with event type tk, no element id, and an added
     * mode.
     */
    public void reportShootButtonClickWithMode(int mode) {
        OneSdkManager.report( createLogBuilder()
                .eventId("collpg_shoot_bt_ck")
                .eventType("tk")
                .put("mode",mode)
                .build());
    }

    /**
     * 申诉页展示上报
     */
    public void reportAppealPageSwitch() {
        // Sets page to "appealpg" and sends no other keys.
        OneSdkManager.report( createLogBuilder()
                .eventId("appealpg_sw")
                .eventType("sw")
                .page("appealpg")
                .build());

    }

    /**
     * 采集页展示上报
     */
    public void reportCollectPageSwitch(int type) {
        // Element id "pg" marks a page-level view, and type goes under source.
        OneSdkManager.report( createLogBuilder()
                .eventId("collpg_sw")
                .eventType("sw")
                .elementId("pg")
                .put("source",type)
                .build());
    }

    /**
     * 拍摄按钮展示上报
     */
    public void reportShootButtonSwitch() {
        // The shown event uses event type tk, not sw.
        OneSdkManager.report( createLogBuilder()
                .eventId("collpg_shoot_bt_sw")
                .eventType("tk")
                .build());
    }

    /**
     * 程序退出上报
     */
    public void reportSdkExitWithCode(int exitCode,int code) {
        // Of the three sdk_ex variants, this one adds a plain code next to exitCode.
        OneSdkManager.report( createLogBuilder()
                .eventId("sdk_ex")
                .eventType("ex")
                .put("exitCode",exitCode)
                .put("code",code)
                .build());
    }

    /**
     * 程序退出上报
     */
    public void reportSdkExitDetail(int exitCode,int code, String msg,int isDowngrade) {
        // Puts the detail code and message under subCode and subMessage, not code and msg, and
        // adds isDowngrade.
        OneSdkManager.report( createLogBuilder()
                .eventId("sdk_ex")
                .eventType("ex")
                .put("exitCode",exitCode)
                .put("subCode",code)
                .put("subMessage",msg)
                .put("isDowngrade",isDowngrade)
                .build());
    }

    /**
     * 程序退出上报
     */
    public void reportSdkExit(int exitCode) {
        // The sdk_ex variant with only exitCode.
        OneSdkManager.report( createLogBuilder()
                .eventId("sdk_ex")
                .eventType("ex")
                .put("exitCode",exitCode)
                .build());
    }

    /**
     * 兜底按钮展示上报
     */
    public void reportDoudiButtonSwitch(int exitCode) {
        // The argument goes under mode.
        OneSdkManager.report( createLogBuilder()
                .eventId("doudi_bt_sw")
                .eventType("tk")
                .put("mode",exitCode)
                .build());
    }

    /**
     * 兜底按钮点击上报
     */
    public void reportDoudiButtonClick(int exitCode) {
        // The click counterpart of reportDoudiButtonSwitch, with the same mode key.
        OneSdkManager.report( createLogBuilder()
                .eventId("doudi_bt_ck")
                .eventType("tk")
                .put("mode",exitCode)
                .build());
    }

    /**
     * 图片拍摄上报
     */
    public void reportTakePhoto() {
        // The collpg_take_photo_log variant without a code. reportTakePhotoCode sends SUCCESS and
        // reportTakePhotoError sends TAKE_PHOTO_ERROR.
        OneSdkManager.report( createLogBuilder()
                .eventId("collpg_take_photo_log")
                .eventType("log")
                .elementId("collpg")
                .build());
    }

    /**
     * 图片拍摄成功上报
     */
    public void reportTakePhotoCode() {
        // The success variant of collpg_take_photo_log.
        OneSdkManager.report( createLogBuilder()
                .eventId("collpg_take_photo_log")
                .eventType("log")
                .elementId("collpg")
                .put("code",OneSdkError.SUCCESS.code)
                .build());
    }

    /**
     * 图片拍摄错误上报
     */
    public void reportTakePhotoError(String traceId) {
        // The trace id goes under msg, next to the TAKE_PHOTO_ERROR code.
        OneSdkManager.report( createLogBuilder()
                .eventId("collpg_take_photo_log")
                .eventType("log")
                .elementId("collpg")
                .put("code", OneSdkError.TAKE_PHOTO_ERROR.code)
                .put("msg",traceId)
                .build());
    }

    /**
     * The boolean is sent as 1 or 0 under focus.
     */
    public void reportQualifiedFrame(boolean focus) {
        OneSdkManager.report( createLogBuilder()
                .eventId("collpg_qualified_frame_log")
                .eventType("log")
                .put("focus",focus ? 1 : 0)
                .build());
    }

    /**
     * Example: primaryType true and success false give focustype 1 and status 0. A non-primary
     * focus gives focustype 2.
     */
    public void reportFocus(boolean success, boolean primaryType, int autoSeq, long startTime, long endTime) {
        OneSdkManager.report( createLogBuilder()
                .eventId("collpg_focus_tk")
                .eventType("tk")
                .put("focustype",primaryType ? 1 : 2)
                .put("status",success ? 1 : 0)
                .put("autoSeq",autoSeq)
                .put("start_time",startTime)
                .put("end_time",endTime)
                .build());
    }

    /**
     * 语音按钮点击事件上报
     */
    public void reportVoiceButtonClick() {
        // Sends only the element id.
        OneSdkManager.report( createLogBuilder()
                .eventId("vioce_bt_ck")
                .eventType("ck")
                .elementId("vioce_bt")
                .build());
    }

    /**
     * 返回键点击上报
     * @param code
     */
    public void reportQuitClickWithCode(int code) {
        // reportQuitClick sends the same event without a code.
        OneSdkManager.report( createLogBuilder()
                .eventId("quit_bt_ck")
                .eventType("ck")
                .elementId("quit")
                .put("code",code)
                .build());
    }

    /**
     * 返回键点击上报
     */
    public void reportQuitClick() {
        // The quit click without a code.
        OneSdkManager.report( createLogBuilder()
                .eventId("quit_bt_ck")
                .eventType("ck")
                .elementId("quit")
                .build());
    }

    /**
     * 退出确认弹窗确定点击上报
     */
    public void reportQuitConfirmYes() {
        // Uses element "collpg". reportQuitConfirmYesClick uses the button id for the same event
        // id.
        OneSdkManager.report( createLogBuilder()
                .eventId("quit_confirm_dl_yes_bt_ck")
                .eventType("ck")
                .elementId("collpg")
                .build());
    }

    /**
     * 退出确认弹窗确定点击上报
     */
    public void reportQuitConfirmYesClick() {
        // Same event id as reportQuitConfirmYes, with the button as element.
        OneSdkManager.report( createLogBuilder()
                .eventId("quit_confirm_dl_yes_bt_ck")
                .eventType("ck")
                .elementId("quit_confirm_dl_yes_bt")
                .build());
    }

    /**
     * 退出确认弹窗确定点击上报
     */
    public void reportQuitConfirmYesWithCode(int code) {
        // The button-element variant plus a code.
        OneSdkManager.report( createLogBuilder()
                .eventId("quit_confirm_dl_yes_bt_ck")
                .eventType("ck")
                .elementId("quit_confirm_dl_yes_bt")
                .put("code",code)
                .build());
    }

    /**
     * 退出确认弹窗取消点击上报
     */
    public void reportQuitConfirmNo() {
        // The cancel counterpart of reportQuitConfirmYes, with element "collpg".
        OneSdkManager.report( createLogBuilder()
                .eventId("quit_confirm_dl_no_bt_ck")
                .eventType("ck")
                .elementId("collpg")
                .build());
    }

    /**
     * 退出确认弹窗取消点击上报
     */
    public void reportQuitConfirmNoWithCode(int code) {
        // The cancel click with the button element and a code.
        OneSdkManager.report( createLogBuilder()
                .eventId("quit_confirm_dl_no_bt_ck")
                .eventType("ck")
                .elementId("quit_confirm_dl_no_bt")
                .put("code",code)
                .build());
    }

    /**
     * 退出确认弹窗取消点击上报
     */
    public void reportQuitConfirmNoClick() {
        // The cancel click with the button element and no code.
        OneSdkManager.report( createLogBuilder()
                .eventId("quit_confirm_dl_no_bt_ck")
                .eventType("ck")
                .elementId("quit_confirm_dl_no_bt")
                .build());
    }

    /**
     * x1上报
     * @param algoResultCodeType
     * @param algoResultFailMessage
     * @param start_time
     * @param end_time
     */
    public void reportX1RuleCheck(int algoResultCodeType, String algoResultFailMessage, long start_time, long end_time) {
        // Sends the result code type under code and the fail message under msg, with both times.
        OneSdkManager.report( createLogBuilder()
                .eventId("x1_rule_check_tk")
                .eventType("tk")
                .put("start_time",start_time)
                .put("end_time",end_time)
                .put("code",algoResultCodeType)
                .put("msg",algoResultFailMessage)
                .build());

    }

    /**
     * 错误码上报，成功时不上报
     */
    public void reportErrorCodeMessage(int code, String message) {
        // A SUCCESS code returns at once, so only failures produce an all_error_code event.
        if (code == OneSdkError.SUCCESS.code) {
            return;
        }
        OneSdkManager.report( createLogBuilder()
                .eventId("all_error_code")
                .eventType("tk")
                .put("code",code)
                .put("message",message)
                .build());
    }

    /**
     * 错误码上报，成功时不上报
     */
    public void reportErrorCodeUploadMode(int code, int uploadMode) {
        // The same success filter, but the extra key is uploadMode instead of message.
        if (code == OneSdkError.SUCCESS.code) {
            return;
        }
        OneSdkManager.report( createLogBuilder()
                .eventId("all_error_code")
                .eventType("tk")
                .put("code",code)
                .put("uploadMode",uploadMode)
                .build());
    }

    /**
     * 错误码上报，成功时不上报
     */
    public void reportErrorCode(int isSuccess) {
        // Despite the name, the argument is a code compared with SUCCESS; any other value is sent
        // under code.
        if (isSuccess == OneSdkError.SUCCESS.code) {
            return;
        }
        OneSdkManager.report( createLogBuilder()
                .eventId("all_error_code")
                .eventType("tk")
                .put("code",isSuccess)
                .build());
    }

    /**
     * 录像开始上报
     */
    public void reportStartVideoSwitch() {
        // The shown side, with no keys. reportStartVideoAlgo uses the same id with type tk.
        OneSdkManager.report( createLogBuilder()
                .eventId("collpg_starvid_tk")
                .eventType("sw")
                .build());
    }

    /**
     * 录像开始上报
     */
    public void reportStartVideoAlgo(int abilityRequest) {
        // Puts algo from the argument after createLogBuilder put businessParam.algoType under that
        // key; which value stays depends on OnesdkLogBean.Builder.put.
        OneSdkManager.report( createLogBuilder()
                .eventId("collpg_starvid_tk")
                .eventType("tk")
                .put("algo",abilityRequest)
                .build());
    }

    /**
     * 录像结束上报
     * @param start_time
     * @param endTime
     * @param fps
     */
    public void reportEndVideoThreshold(long start_time, long endTime,
                                        float fps) {
        // endTime is reported as end_time and fps as threshold, with
        // code SUCCESS.
        OneSdkManager.report( createLogBuilder()
                .eventId("collpg_endvid_tk")
                .eventType("tk")
                .put("code",OneSdkError.SUCCESS.code)
                .put("start_time",start_time)
                .put("end_time",endTime)
                .put("threshold",fps)
                .build());
    }

    /**
     * 结束视频上报
     * @param start_time
     * @param endTime
     * @param fps
     */
    public void reportEndVideoMessage(long start_time, long endTime,
                                        float fps,String message) {
        // code is fixed to VIDEO_ERROR, and message adds msg to the threshold and times.
        OneSdkManager.report( createLogBuilder()
                .eventId("collpg_endvid_tk")
                .eventType("tk")
                .put("code", OneSdkError.VIDEO_ERROR.code)
                .put("msg",message)
                .put("start_time",start_time)
                .put("end_time",endTime)
                .put("threshold",fps)
                .build());
    }

    /**
     * 视频录制完成
     * @param frame_sum
     * @param before_alive_checkResult
     * @param start_time
     * @param endTime
     */
    public void reportEndVideo(long start_time, long endTime,
                               float fps,int frame_sum ,int before_alive_checkResult) {
        // code is fixed to VIDEO_CHECK_FAIL. The total and failed frame counts go under allcount
        // and failcount.
        OneSdkManager.report( createLogBuilder()
                .eventId("collpg_endvid_tk")
                .eventType("tk")
                .put("threshold",fps)
                .put("start_time",start_time)
                .put("allcount",frame_sum ) //总帧数
                .put("failcount",before_alive_checkResult ) //失败帧数
                .put("end_time",endTime)
                .put("code",OneSdkError.VIDEO_CHECK_FAIL.code)
                .build());
    }

    /**
     * 视频录制成功上报
     * @param status
     */
    public void reportVideoSuccessDetail(int status, long videoStart, long presentationTimeUs) {
        // status goes under video_length, videoStart under video_start and presentationTimeUs
        // under video_end. This shares collpg_video_success_log with reportVideoSuccess but uses a
        // different key set and page collpg.
        OneSdkManager.report( createLogBuilder()
                .eventId("collpg_video_success_log")
                .eventType("log")
                .page("collpg")
                .put("video_length",status)
                .put("video_start",videoStart)
                .put("video_end",presentationTimeUs)
                .build());
    }

    /**
     * X1按钮点击上报
     */
    public void reportX1Click() {
        // Sends the click with only an element id.
        OneSdkManager.report( createLogBuilder()
                .eventId("resultpg_X1_bt_ck")
                .eventType("ck")
                .elementId("resultpg_X1_bt")
                .build());
    }

    /**
     * 车架号按钮点击上报
     */
    public void reportResultVinClick() {
        // Sends the VIN button click with only an element id.
        OneSdkManager.report( createLogBuilder()
                .eventId("resultpg_vin_bt_ck")
                .eventType("ck")
                .elementId("resultpg_vin_bt")
                .build());
    }

    /**
     * 车架号重新采集上报
     */
    public void reportResultVinRecaptureClick() {
        // Sends the VIN recapture click with only an element id.
        OneSdkManager.report( createLogBuilder()
                .eventId("resultpg_vin_recap_bt_ck")
                .eventType("ck")
                .elementId("resultpg_vin_recap_bt")
                .build());
    }

    /**
     * 结果页重采上报
     */
    public void reportResultRecaptureClick(int uploadMode) {
        // The uploadMode argument goes under code.
        OneSdkManager.report( createLogBuilder()
                .eventId("resultpg_recap_bt_ck")
                .eventType("ck")
                .elementId("resultpg_recap_bt")
                .put("code",uploadMode)
                .build());
    }

    /**
     * 查看大图上报
     */
    public void reportResultEnlargeClick() {
        // Sends only an event id and an element id.
        OneSdkManager.report( createLogBuilder()
                .eventId("resultpg_enlarge_bt")
                .eventType("ck")
                .elementId("resultpg_enlarge_bt_ck")
                .build());
    }

    /**
     * 结果页确定点击上报
     * @param uploadMode
     */
    public void reportResultOkClick(int uploadMode) {
        // Like reportResultRecaptureClick, the uploadMode argument goes under code.
        OneSdkManager.report( createLogBuilder()
                .eventId("resultpg_ok_bt_ck")
                .eventType("ck")
                .elementId("resultpg_ok_bt")
                .put("code",uploadMode)
                .build());
    }

    /**
     * 语音按钮点击上报
     */
    public void reportAudioButtonClick() {
        // Sets element and page "collpg".
        OneSdkManager.report( createLogBuilder()
                .eventId("collpg_audio_bt_ck")
                .eventType("ck")
                .elementId("collpg_audio_bt")
                .page("collpg")
                .build());
    }

    /**
     * 查看示例
     */
    public void reportExampleButtonClick() {
        // Sends only the element id.
        OneSdkManager.report( createLogBuilder()
                .eventId("example_bt_ck")
                .eventType("ck")
                .elementId("example_bt")
                .build());
    }

    /**
     * 查找NFC
     */
    public void reportFindNfcClick() {
        // Sends only the element id.
        OneSdkManager.report( createLogBuilder()
                .eventId("collpg_findnfc_bt_ck")
                .eventType("ck")
                .elementId("collpg_findnfc_bt")
                .build());
    }

    /**
     * 采集页协议点击上报
     * @param isSuccess_type
     */
    public void reportCheckAgreementClick(String isSuccess_type) {
        // The argument goes under linkUrl, with page "collpg".
        OneSdkManager.report( createLogBuilder()
                .eventId("collpg_checkAgreement_bt_ck")
                .eventType("ck")
                .elementId("collpg_checkAgreement_bt")
                .page("collpg")
                .put("linkUrl",isSuccess_type)
                .build());
    }

    /**
     * Sends the light button click with only an element id.
     */
    public void reportLightButtonClick() {
        OneSdkManager.report( createLogBuilder()
                .eventId("collpg_light_bt_ck")
                .eventType("ck")
                .elementId("collpg_light_bt")
                .build());
    }

    /**
     * 协议页返回键点击上报
     */
    public void reportAgreementExitClick() {
        // Page "agreementpg" follows the element.
        OneSdkManager.report( createLogBuilder()
                .eventId("agreementpg_exit_bt_ck")
                .eventType("ck")
                .elementId("agreementpg_exit_bt")
                .page("agreementpg")
                .build());
    }

    /**
     * 协议页同意点击上报
     * @param reason
     */
    public void reportAgreementAgreeClick(String reason) {
        // The reason text goes under docId.
        OneSdkManager.report( createLogBuilder()
                .eventId("agreementpg_agree_bt_ck")
                .eventType("ck")
                .elementId("agreementpg_agree_bt")
                .page("agreementpg")
                .put("docId",reason)
                .build());
    }

    /**
     * 查看完整协议
     */
    public void reportAgreementCheckEntireClick() {
        // Sends the element with page "agreementpg" and no other keys.
        OneSdkManager.report( createLogBuilder()
                .eventId("agreementpg_checkEntireAgreement_bt_ck")
                .eventType("ck")
                .elementId("agreementpg_checkEntireAgreement_bt")
                .page("agreementpg")
                .build());
    }

    /**
     * 协议页展示上报
     */
    public void reportAgreementSwitch() {
        // Sets page "agreementpg" and sends no element id.
        OneSdkManager.report( createLogBuilder()
                .eventId("agreementpg_sw")
                .eventType("sw")
                .page("agreementpg")
                .build());
    }

    /**
     * 同步参数缺失上报
     */
    public void reportSyncParamMiss(String node,String docId) {
        // node and docId are sent as given, with page "agreementpg".
        OneSdkManager.report( createLogBuilder()
                .eventId("sync_param_miss_log")
                .eventType("log")
                .page("agreementpg")
                .put("node",node)
                .put("docId",docId)
                .build());
    }

    /**
     * 超时弹窗展示上报
     */
    public void reportOvertimeDialogSwitch() {
        // Element id is "overtime_dl" while the event id carries a collpg prefix.
        OneSdkManager.report( createLogBuilder()
                .eventId("collpg_overtime_dl_sw")
                .eventType("sw")
                .elementId("overtime_dl")
                .build());
    }

    /**
     * 引导页展示上报
     */
    public void reportGuideSwitch() {
        // The guidepg_sw variant without keys. reportGuideSwitchWithType and reportGuideShow add
        // their own keys to the same id.
        OneSdkManager.report( createLogBuilder()
                .eventId("guidepg_sw")
                .eventType("sw")
                .build());
    }

    /**
     * 引导页展示上报
     */
    public void reportGuideSwitchWithType(String video, int isVideo) {
        // The string goes under type and the int under status.
        OneSdkManager.report( createLogBuilder()
                .eventId("guidepg_sw")
                .eventType("sw")
                .put("type",video)
                .put("status",isVideo)
                .build());
    }

    /**
     * sdk进入上报
     */
    public void reportSdkEnter(int type) {
        // Uses event type "en", which no other method here uses. type goes under code.
        OneSdkManager.report( createLogBuilder()
                .eventId("sdk_en")
                .eventType("en")
                .put("code",type)
                .build());
    }

    /**
     * The oneId argument goes under its own key, next to the builder's common oneId.
     */
    public void reportRepeatEntry(int tag, String oneId) {
        OneSdkManager.report( createLogBuilder()
                .eventId("repeat_entry_log")
                .eventType("log")
                .put("oneId",oneId)
                .put("tag",tag)
                .build());
    }

    /**
     * Uses the lower-case key oneid, which is a different key from the oneId used by
     * reportRepeatEntry.
     */
    public void reportImageWatermark(String oneId, long time) {
        OneSdkManager.report( createLogBuilder()
                .eventId("image_watermark_log")
                .eventType("log")
                .put("oneid",oneId)
                .put("time",time)
                .build());
    }

    /**
     * Argument order is (error, traceId), the reverse of reportLowPicAfterQuality. The fixed event
     * value before_quality is what tells the two apart.
     */
    public void reportLowPicBeforeQuality(int error, String traceId) {
        OneSdkManager.report( createLogBuilder()
                .eventId("low_pic_upload_log")
                .eventType("tk")
                .elementId("collpg")
                .put("event","before_quality")
                .put("error",error)
                .put("traceid",traceId)
                .build());
    }

    /**
     * Takes (traceId, error), the reverse of the before-quality method, and sends event
     * after_quality.
     */
    public void reportLowPicAfterQuality(String traceId, int error) {
        OneSdkManager.report( createLogBuilder()
                .eventId("low_pic_upload_log")
                .eventType("tk")
                .elementId("collpg")
                .put("event","after_quality")
                .put("error",error)
                .put("traceid",traceId)
                .build());
    }

    /**
     * Sends the current int status when called, while businessParam.apolloStatus keeps the string
     * captured in the constructor.
     */
    public void reportApolloStatus(int status) {
        OneSdkManager.report( createLogBuilder()
                .eventId("apollo_status_log")
                .eventType("log")
                .put("apolloStatus",status)
                .build());
    }

    /**
     * wsgenv数据上报
     */
    public void reportWsgenvData(String type,String status,int count,int failTime,long startTime, long endTime) {
        // count goes under wsgenvLength and failTime under synchTime.
        OneSdkManager.report( createLogBuilder()
                .eventId("wsgenv_data_tk")
                .eventType("tk")
                .put("start_time",startTime)
                .put("end_time",endTime)
                .put("status",status)
                .put("type",type)
                .put("wsgenvLength",count)
                .put("synchTime",failTime)
                .build());
    }

    /**
     * wsgenv缓存上报
     */
    public void reportWsgenvCache() {
        // Carries no extra keys.
        OneSdkManager.report( createLogBuilder()
                .eventId("wsgenv_cache")
                .eventType("tk")
                .build());
    }

    /**
     * wsgenv开始上报
     */
    public void reportWsgenvStart(String type,long time) {
        // time goes under start_time and type under type.
        OneSdkManager.report( createLogBuilder()
                .eventId("wsgenv_start_log")
                .eventType("log")
                .put("start_time",time)
                .put("type",type)
                .build());
    }

    /**
     * The code argument goes under status.
     */
    public void reportGuideNextClick(int code) {
        OneSdkManager.report( createLogBuilder()
                .eventId("guidepg_next_bt_ck")
                .eventType("ck")
                .elementId("guidepg_next_bt")
                .put("status",code)
                .build());
    }

    /**
     * Sends only the element id.
     */
    public void reportGuideLinkButtonClick() {
        OneSdkManager.report( createLogBuilder()
                .eventId("guidepg_link_bt_ck")
                .eventType("ck")
                .elementId("guidepg_link_bt")
                .build());
    }

    /**
     * Shares guidepg_action_bt_ck with reportGuideActionClick, but sends status instead of vioce.
     */
    public void reportGuideActionStatus(int code) {
        OneSdkManager.report( createLogBuilder()
                .eventId("guidepg_action_bt_ck")
                .eventType("ck")
                .elementId("guidepg_action_bt")
                .put("status",code)
                .build());
    }

    /**
     * Same event and element as reportGuideActionStatus, with vioce instead of status.
     */
    public void reportGuideActionClick(int vioce) {
        OneSdkManager.report( createLogBuilder()
                .eventId("guidepg_action_bt_ck")
                .eventType("ck")
                .elementId("guidepg_action_bt")
                .put("vioce",vioce)
                .build());
    }

    /**
     * The same id as reportAlbumUploadSwitch, with page guidepg and no vioce.
     */
    public void reportGuideAlbumUploadSwitch() {
        OneSdkManager.report( createLogBuilder()
                .eventId("album_upload_bt_sw")
                .eventType("sw")
                .page("guidepg")
                .build());
    }

    /**
     * Sends vioce with no element id.
     */
    public void reportGuideLinkClick(int vioce) {
        OneSdkManager.report( createLogBuilder()
                .eventId("guidepg_link_ck")
                .eventType("ck")
                .put("vioce",vioce)
                .build());
    }

    /**
     * reportUploadSwitchWithMode adds uploadMode to this event.
     */
    public void reportUploadSwitch() {
        OneSdkManager.report( createLogBuilder()
                .eventId("uploadpg_sw")
                .eventType("sw")
                .build());
    }

    /**
     * The same event as reportUploadSwitch plus uploadMode.
     */
    public void reportUploadSwitchWithMode(int uploadMode) {
        OneSdkManager.report( createLogBuilder()
                .eventId("uploadpg_sw")
                .eventType("sw")
                .put("uploadMode",uploadMode)
                .build());
    }

    /**
     * Sends only the element id.
     */
    public void reportUploadEnlargeClick() {
        OneSdkManager.report( createLogBuilder()
                .eventId("uploadpg_enlarge_bt_ck")
                .eventType("ck")
                .elementId("uploadpg_enlarge_bt")
                .build());
    }

    /**
     * code and message are sent as given.
     */
    public void reportModelLoadStart(int code, String message) {
        OneSdkManager.report( createLogBuilder()
                .eventId("model_load_start_log")
                .eventType("log")
                .put("code",code)
                .put("message",message)
                .build());
    }

    /**
     * 模型加载结束上报
     */
    public void reportModelLoadEnd(int code,String oneId,long time) {
        // end_time is taken at call time and start_time is the caller's time. The oneId argument
        // goes under message.
        OneSdkManager.report( createLogBuilder()
                .eventId("model_load_end_log")
                .eventType("log")
                .put("code",code)
                .put("message",oneId)
                .put("start_time",time)
                .put("end_time",System.currentTimeMillis())
                .build());
    }

    /**
     * 申诉页eid提交点击上报
     */
    public void reportAppealEidSubmitClick() {
        // Shares appealpg_sumit_bt_ck with reportAppealSubmitClick, and only the element id
        // separates them.
        OneSdkManager.report( createLogBuilder()
                .eventId("appealpg_sumit_bt_ck")
                .eventType("ck")
                .elementId("appealpg_Eid_bt_ck")
                .page("appealpg")
                .build());
    }

    /**
     * 申诉页拍照点击上报
     */
    public void reportAppealTakePhotoClick() {
        // Page "appealpg" follows the element.
        OneSdkManager.report( createLogBuilder()
                .eventId("appealpg_takePhoto_bt_ck")
                .eventType("ck")
                .elementId("appealpg_takePhoto_bt")
                .page("appealpg")
                .build());
    }

    /**
     * 申诉页提交点击上报
     */
    public void reportAppealSubmitClick() {
        // Same event id as reportAppealEidSubmitClick, with element appealpg_sumit_bt.
        OneSdkManager.report( createLogBuilder()
                .eventId("appealpg_sumit_bt_ck")
                .eventType("ck")
                .elementId("appealpg_sumit_bt")
                .page("appealpg")
                .build());
    }

    /**
     * 申诉结果页知道了点击上报
     */
    public void reportAppealResultKnownClick() {
        // Page is "appealpgResult".
        OneSdkManager.report( createLogBuilder()
                .eventId("appealResultpg_known_bt_ck")
                .eventType("ck")
                .elementId("appealResultpg_known_bt")
                .page("appealpgResult")
                .build());
    }

    /**
     * 招募按钮点击上报
     * @param code
     */
    public void reportRecruitButtonClick(int code) {
        // code is the only extra key.
        OneSdkManager.report( createLogBuilder()
                .eventId("recruit_bt")
                .eventType("ck")
                .elementId("recruit_bt_ck")
                .put("code",code)
                .build());
    }

    /**
     * 申诉结果页展示上报
     */
    public void reportAppealResultSwitch() {
        // Sets page "appealpgResult" and sends no other keys.
        OneSdkManager.report( createLogBuilder()
                .eventId("appealResultpg_sw")
                .eventType("sw")
                .page("appealpgResult")
                .build());
    }

    /**
     * 申诉结果页展示上报
     */
    public void reportAppealResultSwitchStatus(int code) {
        // Sends a different event id from reportAppealResultSwitch, with code under status.
        OneSdkManager.report( createLogBuilder()
                .eventId("global_appeal_result_sw")
                .eventType("sw")
                .put("status",code)
                .build());
    }

    /**
     * bioType, bizToken and livenessId are sent as given.
     */
    public void reportFppStart(int bioType, String bizToken, String livenessId) {
        OneSdkManager.report( createLogBuilder()
                .eventId("global_fpp_start")
                .eventType("log")
                .put("bioType",bioType)
                .put("bizToken",bizToken)
                .put("livenessId",livenessId)
                .build());
    }

    /**
     * Adds code, message and detectPath to the three keys of reportFppStart.
     */
    public void reportFppDetectCallback(int bioType, String bizToken, String livenessId, int code,String msg,String detectPath) {
        OneSdkManager.report( createLogBuilder()
                .eventId("global_fpp_detect_callback")
                .eventType("log")
                .put("bioType",bioType)
                .put("bizToken",bizToken)
                .put("livenessId",livenessId)
                .put("code",code)
                .put("message",msg)
                .put("detectPath",detectPath)
                .build());
    }

    /**
     * fpp失败类型上报
     */
    public void reportFppFailType(int type,String message) {
        // type goes under alivePlan and the message under fail_type.
        OneSdkManager.report( createLogBuilder()
                .eventId("collpg_fpp_fail_type")
                .eventType("log")
                .page("collpg")
                .put("alivePlan",type)
                .put("fail_type",message)
                .build());
    }

    /**
     * The same key set as reportFppDetectCallback, without detectPath.
     */
    public void reportFppInitCallback(int bioType, String bizToken, String livenessId, int code,String msg) {
        OneSdkManager.report( createLogBuilder()
                .eventId("global_fpp_init_callback")
                .eventType("log")
                .put("bioType",bioType)
                .put("bizToken",bizToken)
                .put("livenessId",livenessId)
                .put("code",code)
                .put("message",msg)
                .build());
    }

    /**
     * Uses event type tk and adds the string subCode and subMessage.
     */
    public void reportFppVerifyCallback(int bioType, String bizToken, String livenessId, int code,String msg,String subCode,String subMessage) {
        OneSdkManager.report( createLogBuilder()
                .eventId("global_fpp_verify_callback")
                .eventType("tk")
                .put("bioType",bioType)
                .put("bizToken",bizToken)
                .put("livenessId",livenessId)
                .put("code",code)
                .put("message",msg)
                .put("subCode",subCode)
                .put("subMessage",subMessage)
                .build());
    }

    /**
     * Sends the same three keys as reportFppStart, with event type tk.
     */
    public void reportFppVerifyRequest(int bioType, String bizToken, String livenessId) {
        OneSdkManager.report( createLogBuilder()
                .eventId("global_fpp_verify_request")
                .eventType("tk")
                .put("bioType",bioType)
                .put("bizToken",bizToken)
                .put("livenessId",livenessId)
                .build());
    }

    /**
     * Carries no extra keys.
     */
    public void reportAppealSubmitCk() {
        OneSdkManager.report( createLogBuilder()
                .eventId("global_appeal_submit_ck")
                .eventType("ck")
                .build());
    }

    /**
     * @param code
     */
    public void reportAppealSubmitItem(String code) {
        // The string argument goes under type.
        OneSdkManager.report( createLogBuilder()
                .eventId("global_appeal_submit_item_log")
                .eventType("ck")
                .put("type",code)
                .build());
    }

    /**
     * 申诉结果页重新申诉点击上报
     */
    public void reportAppealResultReappealClick() {
        // Carries no extra keys.
        OneSdkManager.report( createLogBuilder()
                .eventId("global_appeal_result_reappeal_ck")
                .eventType("ck")
                .build());
    }

    /**
     * 申诉结果页退出点击上报
     */
    public void reportAppealResultExitClick() {
        // Carries no extra keys.
        OneSdkManager.report( createLogBuilder()
                .eventId("global_appeal_result_exit_ck")
                .eventType("ck")
                .build());
    }

    /**
     * Element id "pg", as in reportAppealConfigSwitch.
     */
    public void reportAppealSubmitSwitch() {
        OneSdkManager.report( createLogBuilder()
                .eventId("global_appeal_submit_sw")
                .eventType("sw")
                .elementId("pg")
                .build());
    }

    /**
     * Carries no extra keys.
     */
    public void reportAppealSingleGuideSwitch() {
        OneSdkManager.report( createLogBuilder()
                .eventId("global_appeal_single_guide_sw")
                .eventType("sw")
                .build());
    }

    /**
     * Carries no extra keys.
     */
    public void reportAppealSingleCaptureClick() {
        OneSdkManager.report( createLogBuilder()
                .eventId("global_appeal_single_capture_ck")
                .eventType("ck")
                .build());
    }

    /**
     * Carries no extra keys.
     */
    public void reportAppealCaptureSwitch() {
        OneSdkManager.report( createLogBuilder()
                .eventId("global_appeal_capture_sw")
                .eventType("ck")
                .build());
    }

    /**
     * Carries no extra keys.
     */
    public void reportAppealCardCaptureClick() {
        OneSdkManager.report( createLogBuilder()
                .eventId("global_appeal_card_capture_ck")
                .eventType("ck")
                .build());
    }

    /**
     * Carries no extra keys.
     */
    public void reportAppealCardOkClick() {
        OneSdkManager.report( createLogBuilder()
                .eventId("global_appeal_card_ok_ck")
                .eventType("ck")
                .build());
    }

    /**
     * Carries no extra keys.
     */
    public void reportAppealCardRecaptureClick() {
        OneSdkManager.report( createLogBuilder()
                .eventId("global_appeal_card_recapture_ck")
                .eventType("ck")
                .build());
    }

    /**
     * Carries no extra keys.
     */
    public void reportAppealCardBackClick() {
        OneSdkManager.report( createLogBuilder()
                .eventId("global_appeal_card_back_ck")
                .eventType("ck")
                .build());
    }

    /**
     * callback goes under code and active under message.
     */
    public void reportAppealSubmitCallback(int callback,String active) {
        OneSdkManager.report( createLogBuilder()
                .eventId("global_appeal_submit_callback")
                .eventType("ck")
                .put("code",callback)
                .put("message",active)
                .build());
    }

    /**
     * Carries no extra keys; reportAppealConfigCallback sends the result.
     */
    public void reportAppealConfigRequest() {
        OneSdkManager.report( createLogBuilder()
                .eventId("global_appeal_config_request")
                .eventType("tk")
                .build());
    }

    /**
     * Same code and message mapping as reportAppealSubmitCallback, with event type tk.
     */
    public void reportAppealConfigCallback(int callback,String active) {
        OneSdkManager.report( createLogBuilder()
                .eventId("global_appeal_config_callback")
                .eventType("tk")
                .put("code",callback)
                .put("message",active)
                .build());
    }

    /**
     * @param materials
     */
    public void reportAppealConfigSwitch(String[] materials) {
        // The materials array is handed to put as is, next to element "pg".
        OneSdkManager.report( createLogBuilder()
                .eventId("global_appeal_config_sw")
                .eventType("sw")
                .elementId("pg")
                .put("materials",materials)
                .build());
    }

    /**
     * The string argument goes under type.
     */
    public void reportAppealConfigNextClick(String type) {
        OneSdkManager.report( createLogBuilder()
                .eventId("global_appeal_config_next_ck")
                .eventType("ck")
                .put("type",type)
                .build());
    }

    /**
     * The string argument goes under type.
     */
    public void reportAppealConfigBackClick(String type) {
        OneSdkManager.report( createLogBuilder()
                .eventId("global_appeal_config_back_ck")
                .eventType("ck")
                .put("type",type)
                .build());
    }

    /**
     * Element and page are both collpg-based.
     */
    public void reportBackClick() {
        OneSdkManager.report( createLogBuilder()
                .eventId("collpg_back_bt_ck")
                .eventType("ck")
                .elementId("collpg_back_bt")
                .page("collpg")
                .build());
    }

    /**
     * voiceType is sent with page "collpg".
     */
    public void reportTipShow(int voiceType) {
        OneSdkManager.report( createLogBuilder()
                .eventId("collpg_tip_sw")
                .eventType("sw")
                .page("collpg")
                .put("voiceType",voiceType)
                .build());
    }

    /**
     * Sends page "collpg" and no other keys.
     */
    public void reportMaskShow() {
        OneSdkManager.report( createLogBuilder()
                .eventId("collpg_mask_sw")
                .eventType("sw")
                .page("collpg")
                .build());
    }

    /**
     * A third guidepg_sw variant, with page guidepg, recordingGuideType and defaultChecked.
     */
    public void reportGuideShow(String recordingGuideType, int defaultChecked) {
        OneSdkManager.report( createLogBuilder()
                .eventId("guidepg_sw")
                .eventType("sw")
                .page("guidepg")
                .put("recordingGuideType",recordingGuideType)
                .put("defaultChecked",defaultChecked)
                .build());
    }

    /**
     * unchecked is an int sent as given.
     */
    public void reportStartClick(int unchecked) {
        OneSdkManager.report( createLogBuilder()
                .eventId("guidepg_start_bt_ck")
                .eventType("ck")
                .elementId("guidepg_start_bt")
                .page("guidepg")
                .put("unchecked",unchecked)
                .build());
    }

    /**
     * Same keys as reportStartClick, for the back button.
     */
    public void reportGuideBackClick(int unchecked) {
        OneSdkManager.report( createLogBuilder()
                .eventId("guidepg_back_bt_ck")
                .eventType("ck")
                .elementId("guidepg_back_bt")
                .page("guidepg")
                .put("unchecked",unchecked)
                .build());
    }

    /**
     * Sends element and page only.
     */
    public void reportAgreementClick() {
        OneSdkManager.report( createLogBuilder()
                .eventId("guidepg_agreement_ck")
                .eventType("ck")
                .elementId("guidepg_agreement")
                .page("guidepg")
                .build());
    }

    /**
     * scene and start_time are sent as given; reportWsgCollectEnd closes the pair.
     */
    public void reportWsgCollectStart(String scene, long startTime) {
        OneSdkManager.report( createLogBuilder()
                .eventId("wsg_collect_start")
                .eventType("tk")
                .put("scene",scene)
                .put("start_time",startTime)
                .build());
    }

    /**
     * Sends six values, including collected, length and collectParam.
     */
    public void reportWsgCollectEnd(String scene, String collected, int length, int collectParam, long startTime, long endTime) {
        OneSdkManager.report( createLogBuilder()
                .eventId("wsg_collect_end")
                .eventType("tk")
                .put("scene",scene)
                .put("collected",collected)
                .put("length",length)
                .put("collectParam",collectParam)
                .put("start_time",startTime)
                .put("end_time",endTime)
                .build());
    }

    /**
     * The counts array is handed to put as is.
     */
    public void reportPictureCount(int type, int[] counts) {
        OneSdkManager.report( createLogBuilder()
                .eventId("collpg_picture_count")
                .eventType("log")
                .page("collpg")
                .put("type",type)
                .put("counts",counts)
                .build());
    }

    /**
     * The same kind of data as reportDeviceStatus, under the keys memory and battery.
     */
    public void reportMemoryAndBattery(String memoryInfo, String battery) {
        OneSdkManager.report( createLogBuilder()
                .eventId("collpg_memory_battery")
                .eventType("log")
                .page("collpg")
                .put("memory",memoryInfo)
                .put("battery",battery)
                .build());
    }

    /**
     * elapse and size are strings and are not parsed.
     */
    public void reportFileStable(String elapse, String size) {
        OneSdkManager.report( createLogBuilder()
                .eventId("collpg_file_stable")
                .eventType("log")
                .page("collpg")
                .put("elapse",elapse)
                .put("size",size)
                .build());
    }

    /**
     * Sends page "collpg" and no other keys.
     */
    public void reportSecurityCollect() {
        OneSdkManager.report( createLogBuilder()
                .eventId("collpg_security_collect")
                .eventType("log")
                .page("collpg")
                .build());
    }

}
