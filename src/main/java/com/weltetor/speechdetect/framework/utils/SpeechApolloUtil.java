/*
 * Lists the remote-config toggle names and parameter field names the detection code uses, with two
 * static helpers. Each helper passes a toggle name (and, for getParam, a field name and a default)
 * to the Apollo.o(tag) call chain and returns its result.
 */
package com.weltetor.speechdetect.framework.utils;

import com.didichuxing.apollo.sdk.Apollo;

public class SpeechApolloUtil {

    public static final String speech_alg_tag = "Android_speech_alg_share_toggle";
    public static final String asr_result_upload_tag = "Android_detect_asr_result_upload";
    public static final String asr_result_upload_new_tag = "Android_detect_asr_result_new_upload";
    public static final String event_keywords_v3_tag = "Android_event_keywords_v3_share_toggle";
    public static final String event_detect_v2_tag = "Android_event_detect_v2_share_toggle";
    public static final String res_download_tag = "Android_detect_res_download";//文件升级下载的配置
    public static final String vad_new_dnn_tag = "Android_vad_new_dnn_tag";//vad模型版本的配置
    public static final String speech_detect_upload_tag = "Android_speech_detect_upload_toggle";//声音检测上传

    /**
     * Field names read from inside a toggle's parameters through getParam; res_config holds the
     * JSON that ResManagerUtil parses for "version", "download_url", "md5" and "file_size".
     */
    public static final String alg_mode = "algMode";
    public static final String event_list = "eventList";
    public static final String word_list = "wordsList";
    public static final String levels_list = "levelList";
    public static final String type_list = "typeList";
    public static final String res_config = "resConfig";

    /**
     * The result is typed from defaultValue, so passing "" as ResManagerUtil does makes the call
     * return a String.
     */
    public static <T> T getParam(String tag, String fieldName, T defaultValue) {
        return  Apollo.o(tag).c().b(fieldName, defaultValue);
    }

    public static boolean isAllow(String tag) {
        return Apollo.o(tag).a();
    }



}
