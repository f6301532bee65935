/*
 * Defines the error value handed to callbacks: a main code, a message and a sub-code, plus nested
 * constant tables for the codes and their default messages. The factory methods look up the
 * default message with MSG.getMessage and, when a detail message is given, append it after ": ".
 * toMap exports the three fields under the keys errno, errMsg and errnoSub. All three fields are
 * public and can also be changed through setters after construction.
 */
package com.didi.drn.hummerx.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * HMX 错误类。
 */
public class HummerxError {

    /**
     * 业务标识
     */
    public static class BIZ {
        public static final int BIZ_ID = 3;
    }

    /**
     * 错误码
     */
    public static class CODE {
        /**
         * Every CODE constant must be distinct, because MSG.getMessage switches on them and two
         * equal values would be a duplicate case label that does not compile. A code with no case
         * there gets the unknown-error text.
         */
        public static final int INVALID_PARAM = 1000000;    // 参数错误
        public static final int TAKE_PHOTO_FAILED = 1201001;    // 拍照失败
        public static final int SAVE_TO_ALBUM_FAILED = 1202001;    // 保存到相册失败
        public static final int PICK_IMAGE_FAILED = 1202002;    // 从相册选择图片失败
        public static final int PICK_MULTIPLE_IMAGES_FAILED = 1202003;    // 从相册选择多张图片失败
        public static final int PLAY_AUDIO_FAILED = 1203001;    // 播放音频失败
        public static final int AUDIO_DECODE_FAILED = 1203002;    // 音频文件解码失败
        public static final int PLAY_INTERRUPTED = 1203003;    // 播放被打断
        public static final int PLAY_NOT_COMPLETED = 1203004;    // 播放未完成
        public static final int TTS_INIT_FAILED = 1204001;    // 语音合成初始化失败
        public static final int TTS_FAILED = 1204002;    // 语音合成失败
        public static final int RECORD_INIT_FAILED = 1200001;    // 初始化录音失败
        public static final int RECORD_START_FAILED = 1200002;    // 开始录音失败
        public static final int RECORD_STATE_ERROR = 1200003;    // 录音状态异常
        public static final int RECORD_FILE_NOT_FOUND = 1200004;    // 获取不到录音文件
        public static final int RECORD_PREPARE_FAILED = 1200006;    // 录音 prepare 失败
        public static final int RECORD_ENCODE_FAILED = 1200007;    // 录音文件编码失败
        public static final int RECORD_OTHER_ERROR = 1200008;    // 录音其他错误
        public static final int NO_READ_CONTACTS_PERMISSION = 1100000;    // 未授予读联系人权限
        public static final int CANNOT_PICK_CONTACT = 1100001;    // 无法跳转通讯录来选择联系人
        public static final int NO_RECORD_AUDIO_PERMISSION = 1100002;    // 未授予录音权限
        public static final int NO_STORAGE_PERMISSION = 1100003;    // 无存储/相册权限
        public static final int NO_CAMERA_PERMISSION = 1100004;    // 无摄像头权限
        public static final int NO_PUSH_PERMISSION = 1100005;    // 无推送权限
        public static final int PERMISSION_SERVICE_NOT_FOUND = 1100100;  // 未找到权限申请的服务
        public static final int PERMISSION_DENIED_FOR_SERVICE = 1100999;  // 没有服务需要的权限
        public static final int VERSION_INCOMPATIBLE = 1002000;    // 版本不兼容
        public static final int USER_CANCELED = 1009000;    // 用户取消操作
        public static final int CPP_EXCEPTION = 1010000;   // C++ 异常
        public static final int INTERNAL_ERROR = 1011000;   // 内部错误
        public static final int SDK_INTERNAL_ERROR = 1011001;   // SDK 内部错误
        public static final int NETWORK_ERROR = 1011002;   // 网络请求错误
        public static final int SAVE_FILE_FAILED = 1001000;    // 保存文件失败
        public static final int FILE_NOT_FOUND = 1001001;    // 本地找不到该文件

        /**
         * These two codes are declared apart from the rest, but getMessage looks them up the same
         * way, by value.
         */
        public static final int NO_SIM_CARD = 1400001;    // 无 SIM 卡
        public static final int IN_CALL = 1400002;    // 正在通话中
    }

    /**
     * 错误提示
     */
    public static class MSG {
        /**
         * Each MSG constant carries the same name as its CODE constant. getMessage is the only
         * link between the two, so adding a code means adding a string here and a case below.
         */
        public static final String INVALID_PARAM = "传入参数有误";
        public static final String TAKE_PHOTO_FAILED = "拍照失败";
        public static final String SAVE_TO_ALBUM_FAILED = "保存到相册失败";
        public static final String PICK_IMAGE_FAILED = "从相册选择图片失败";
        public static final String PICK_MULTIPLE_IMAGES_FAILED = "从相册选择多张图片失败";
        public static final String PLAY_AUDIO_FAILED = "播放音频失败";
        public static final String AUDIO_DECODE_FAILED = "音频文件解码失败";
        public static final String PLAY_INTERRUPTED = "播放被打断";
        public static final String PLAY_NOT_COMPLETED = "播放未完成";
        public static final String TTS_INIT_FAILED = "语音合成初始化失败";
        public static final String TTS_FAILED = "语音合成失败";
        public static final String RECORD_INIT_FAILED = "初始化录音失败";
        public static final String RECORD_START_FAILED = "开始录音失败";
        public static final String RECORD_STATE_ERROR = "录音状态异常";
        public static final String RECORD_FILE_NOT_FOUND = "获取不到录音文件";
        public static final String RECORD_PREPARE_FAILED = "录音 prepare 失败";
        public static final String RECORD_ENCODE_FAILED = "录音文件编码失败";
        public static final String RECORD_OTHER_ERROR = "录音其他错误";
        public static final String NO_READ_CONTACTS_PERMISSION = "未授予读联系人权限";
        public static final String CANNOT_PICK_CONTACT = "无法跳转通讯录来选择联系人";
        public static final String NO_RECORD_AUDIO_PERMISSION = "未授予录音权限";
        public static final String NO_STORAGE_PERMISSION = "无存储/相册权限";
        public static final String NO_CAMERA_PERMISSION = "无摄像头权限";
        public static final String NO_PUSH_PERMISSION = "无推送权限";
        public static final String PERMISSION_SERVICE_NOT_FOUND = "未找到权限申请的服务";
        public static final String PERMISSION_DENIED_FOR_SERVICE = "没有服务需要的权限";
        public static final String VERSION_INCOMPATIBLE = "版本不兼容";
        public static final String USER_CANCELED = "用户取消操作";
        public static final String CPP_EXCEPTION = "C++ 异常";
        public static final String INTERNAL_ERROR = "内部错误";
        public static final String SDK_INTERNAL_ERROR = "SDK 内部错误";
        public static final String NETWORK_ERROR = "网络请求错误";
        public static final String SAVE_FILE_FAILED = "保存文件失败";
        public static final String FILE_NOT_FOUND = "本地找不到该文件";
        public static final String NO_SIM_CARD = "无 SIM 卡";
        public static final String IN_CALL = "正在通话中";


        /**
         * Maps a code to its default text by switch; for example, CODE.TAKE_PHOTO_FAILED returns
         * MSG.TAKE_PHOTO_FAILED. Any value without a case, such as 0 or a sub-code, returns the
         * fixed unknown-error text rather than null, so the factories can always concatenate it.
         */
        public static String getMessage(int errno) {
            switch (errno) {
                case CODE.INVALID_PARAM:
                    return INVALID_PARAM;
                case CODE.TAKE_PHOTO_FAILED:
                    return TAKE_PHOTO_FAILED;
                case CODE.SAVE_TO_ALBUM_FAILED:
                    return SAVE_TO_ALBUM_FAILED;
                case CODE.PICK_IMAGE_FAILED:
                    return PICK_IMAGE_FAILED;
                case CODE.PICK_MULTIPLE_IMAGES_FAILED:
                    return PICK_MULTIPLE_IMAGES_FAILED;
                case CODE.PLAY_AUDIO_FAILED:
                    return PLAY_AUDIO_FAILED;
                case CODE.AUDIO_DECODE_FAILED:
                    return AUDIO_DECODE_FAILED;
                case CODE.PLAY_INTERRUPTED:
                    return PLAY_INTERRUPTED;
                case CODE.PLAY_NOT_COMPLETED:
                    return PLAY_NOT_COMPLETED;
                case CODE.TTS_INIT_FAILED:
                    return TTS_INIT_FAILED;
                case CODE.TTS_FAILED:
                    return TTS_FAILED;
                case CODE.RECORD_INIT_FAILED:
                    return RECORD_INIT_FAILED;
                case CODE.RECORD_START_FAILED:
                    return RECORD_START_FAILED;
                case CODE.RECORD_STATE_ERROR:
                    return RECORD_STATE_ERROR;
                case CODE.RECORD_FILE_NOT_FOUND:
                    return RECORD_FILE_NOT_FOUND;
                case CODE.RECORD_PREPARE_FAILED:
                    return RECORD_PREPARE_FAILED;
                case CODE.RECORD_ENCODE_FAILED:
                    return RECORD_ENCODE_FAILED;
                case CODE.RECORD_OTHER_ERROR:
                    return RECORD_OTHER_ERROR;
                case CODE.NO_READ_CONTACTS_PERMISSION:
                    return NO_READ_CONTACTS_PERMISSION;
                case CODE.CANNOT_PICK_CONTACT:
                    return CANNOT_PICK_CONTACT;
                case CODE.NO_RECORD_AUDIO_PERMISSION:
                    return NO_RECORD_AUDIO_PERMISSION;
                case CODE.NO_STORAGE_PERMISSION:
                    return NO_STORAGE_PERMISSION;
                case CODE.NO_CAMERA_PERMISSION:
                    return NO_CAMERA_PERMISSION;
                case CODE.NO_PUSH_PERMISSION:
                    return NO_PUSH_PERMISSION;
                case CODE.PERMISSION_SERVICE_NOT_FOUND:
                    return PERMISSION_SERVICE_NOT_FOUND;
                case CODE.PERMISSION_DENIED_FOR_SERVICE:
                    return PERMISSION_DENIED_FOR_SERVICE;
                case CODE.VERSION_INCOMPATIBLE:
                    return VERSION_INCOMPATIBLE;
                case CODE.USER_CANCELED:
                    return USER_CANCELED;
                case CODE.CPP_EXCEPTION:
                    return CPP_EXCEPTION;
                case CODE.INTERNAL_ERROR:
                    return INTERNAL_ERROR;
                case CODE.SDK_INTERNAL_ERROR:
                    return SDK_INTERNAL_ERROR;
                case CODE.NETWORK_ERROR:
                    return NETWORK_ERROR;
                case CODE.SAVE_FILE_FAILED:
                    return SAVE_FILE_FAILED;
                case CODE.FILE_NOT_FOUND:
                    return FILE_NOT_FOUND;
                case CODE.NO_SIM_CARD:
                    return NO_SIM_CARD;
                case CODE.IN_CALL:
                    return IN_CALL;
                // The fallback keeps every error message non-empty, even for codes that have no
                // entry in the table above.
                default:
                    return "未知错误";
            }
        }
    }

    /**
     * errno is the main code; the factories store whatever int they are given, whether or not it
     * matches a CODE constant.
     */
    public int errno;
    public String errMsg;

    /**
     * Defaults to 0, which the two-argument constructor, fromCode and fromCodeAndMsg leave in
     * place, so 0 marks an error built without a sub-code.
     */
    public int subCode = 0;

    /**
     * Stores the message as given; only the static factories add the default-text prefix.
     */
    public HummerxError(int errno, String errMsg, int subCode) {
        this.errno = errno;
        this.errMsg = errMsg;
        this.subCode = subCode;
    }

    /**
     * Leaves subCode at its initial 0.
     */
    public HummerxError(int errno, String errMsg) {
        this.errno = errno;
        this.errMsg = errMsg;
    }

    /**
     * The message is only the default text; for example, fromCode(CODE.IN_CALL) has errMsg equal
     * to MSG.IN_CALL and subCode 0.
     */
    public static HummerxError fromCode(int code) {
        String defaultMsg = MSG.getMessage(code);
        return new HummerxError(code, defaultMsg);
    }

    /**
     * Prefixes the caller's detail with the default text: fromCodeAndMsg(CODE.FILE_NOT_FOUND,
     * "a.jpg") gives MSG.FILE_NOT_FOUND + ": a.jpg". A null or empty msg gives the default text
     * alone, with no trailing ": ".
     */
    public static HummerxError fromCodeAndMsg(int errno, String msg) {
        String defaultMsg = MSG.getMessage(errno);
        String finalMsg = (msg != null && !msg.isEmpty()) ? defaultMsg + ": " + msg : defaultMsg;
        return new HummerxError(errno, finalMsg);
    }

    /**
     * Uses the same message rule as fromCodeAndMsg and stores subCode exactly as given, including
     * negative or zero values.
     */
    public static HummerxError fromCodeMsgSub(int errno, String msg, int subCode) {
        String defaultMsg = MSG.getMessage(errno);
        String finalMsg = (msg != null && !msg.isEmpty()) ? defaultMsg + ": " + msg : defaultMsg;
        return new HummerxError(errno, finalMsg, subCode);
    }

    public String getErrMsg() {
        return errMsg;
    }

    public int getErrno() {
        return errno;
    }

    /**
     * The getter is named for errnoSub, the key toMap uses, while the field itself is subCode.
     */
    public int getErrnoSub() {
        return subCode;
    }

    /**
     * The setters replace values as they are; setErrMsg does not add the default-text prefix that
     * the factories add.
     */
    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public void setErrnoSub(int subCode) {
        this.subCode = subCode;
    }

    /**
     * 转换为 Map。
     */
    public Map<String, Object> toMap() {
        // A new map is built on each call, so changes made to it do not reach this error object.
        Map<String, Object> map = new HashMap<>();
        map.put("errno", errno);
        map.put("errMsg", errMsg);
        // subCode is exported under errnoSub, matching the getter and setter names; errno and
        // subCode go in as boxed Integers.
        map.put("errnoSub", subCode);
        return map;
    }
}
