/*
 * Pairs a numeric result code with a Chinese message. Success is 100000, and every failure listed
 * here uses its own code from 700001 to 700028. Instances are immutable, but the constructor is
 * public, so compare results by code rather than by reference.
 */
package com.didi.safety.onesdk;

/** A result code of the OneSDK with its message. */
public class OneSdkError {
    /**
     * The only success code; it lies outside the 7000xx range, so a check on the code alone tells
     * success from any listed failure.
     */
    public static final OneSdkError SUCCESS = new OneSdkError(100000, "成功");
    public static final OneSdkError USER_CANCEL = new OneSdkError(700001, "用户取消");
    public static final OneSdkError PARAM_NULL = new OneSdkError(700002, "参数为空");
    public static final OneSdkError NOT_INIT = new OneSdkError(700003, "SDK未初始化");
    public static final OneSdkError NETWORK_ERROR = new OneSdkError(700004, "网络异常");
    public static final OneSdkError RESPONSE_ERROR = new OneSdkError(700005, "服务返回异常");
    public static final OneSdkError CAMERA_ERROR = new OneSdkError(700006, "相机异常");
    public static final OneSdkError DATA_ERROR = new OneSdkError(700007, "数据异常");
    public static final OneSdkError DETECT_FAIL = new OneSdkError(700008, "检测失败");
    public static final OneSdkError LICENSE_ERROR = new OneSdkError(700009, "授权失败");
    public static final OneSdkError MODEL_INIT_ERROR = new OneSdkError(700010, "模型初始化失败");
    public static final OneSdkError MODEL_VERSION_ERROR = new OneSdkError(700011, "模型版本异常");
    public static final OneSdkError ALGO_INIT_FAILED = new OneSdkError(700012, "算法初始化失败");
    public static final OneSdkError NOT_RUNNING = new OneSdkError(700013, "采集已结束");
    public static final OneSdkError PACK_DATA_ERROR = new OneSdkError(700014, "数据打包失败");
    public static final OneSdkError PROCESS_NOT_READY = new OneSdkError(700015, "检测流程未就绪");
    public static final OneSdkError REPEAT_COLLECT = new OneSdkError(700016, "正在采集中");
    public static final OneSdkError LOW_MEMORY = new OneSdkError(700017, "设备内存不足");
    public static final OneSdkError MASK_NOT_SUPPORTED = new OneSdkError(700018, "不支持口罩人脸");
    public static final OneSdkError BIOMETRIC_INVALID = new OneSdkError(700019, "生物信息失效");
    public static final OneSdkError PREVIEW_ERROR = new OneSdkError(700020, "预览异常");
    public static final OneSdkError TAKE_PHOTO_ERROR = new OneSdkError(700021, "拍照失败");
    public static final OneSdkError VIDEO_ERROR = new OneSdkError(700022, "录制失败");
    public static final OneSdkError VIDEO_CHECK_FAIL = new OneSdkError(700023, "视频校验失败");
    public static final OneSdkError FPP_EXIT = new OneSdkError(700024, "活体检测退出");
    public static final OneSdkError FPP_TIMEOUT = new OneSdkError(700025, "活体检测超时");
    public static final OneSdkError RETRY_ERROR = new OneSdkError(700026, "请重试");
    /**
     * BiometricHelper.getBiometricInfo picks this whenever the device status is not the available
     * one.
     */
    public static final OneSdkError BIOMETRIC_UNSUPPORTED = new OneSdkError(700027, "设备不支持生物识别");
    public static final OneSdkError BIZ_NOT_SUPPORTED = new OneSdkError(700028, "不支持的采集类型");

    public final int code;
    public final String message;

    /**
     * A new instance with an existing code is a separate object that is not equal to the constant,
     * since no equals is defined.
     */
    public OneSdkError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
