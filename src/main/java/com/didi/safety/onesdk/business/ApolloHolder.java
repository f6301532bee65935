/*
 * Reads the collection SDK's remote switches and parameters from Apollo toggles and their
 * experiments. updateParam stores the current business code in static state, and each later switch
 * lookup tries a business-specific toggle before the plain one, so it has to run before a
 * collection's reads. Parameter values come from the experiment of a toggle that is on, and
 * otherwise from the given default; numeric ones are parsed from strings.
 */
package com.didi.safety.onesdk.business;

import com.didi.safety.onesdk.OneSdkParam;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

/**
 * The remote switches of the collection SDK, read from Apollo. A switch that Apollo does not know
 * keeps its default.
 */
public final class ApolloHolder {
    private ApolloHolder() {
    }

    /** The toggles are read with the current business code as Apollo's user parameter. */
    public static void updateParam(OneSdkParam param) {
        // A null param clears the code, so from then on only the plain toggle names are looked up.
        bizCode = param == null ? "" : String.valueOf(param.bizCode);
    }

    private static String bizCode = "";

    private static boolean allow(String name, boolean defaultValue) {
        // For example, with bizCode 12 the name onesdk_video_record is first looked up as
        // onesdk_video_record_12.
        IToggle toggle = Apollo.getToggle(bizCode.isEmpty() ? name : name + "_" + bizCode, defaultValue);
        // The business toggle wins only when it differs from the default. Otherwise the plain
        // toggle decides, and a missing toggle means false whatever the default.
        if (toggle != null && toggle.allow() != defaultValue) {
            return toggle.allow();
        }
        toggle = Apollo.getToggle(name, defaultValue);
        return toggle != null && toggle.allow();
    }

    private static String param(String name, String key, String defaultValue) {
        IToggle toggle = Apollo.getToggle(name, false);
        // Experiment parameters count only while the toggle is on; an absent or disallowed toggle
        // returns the default.
        IExperiment experiment = toggle == null || !toggle.allow() ? null : toggle.getExperiment();
        return experiment == null ? defaultValue : experiment.getParam(key, defaultValue);
    }

    /** Bit mask of the switches that change what is collected: 1 video, 2 wsg, 4 sensors, 8 recollect. */
    public static int getApolloStatus() {
        // Example: with the video and sensor switches on and the others off, the result is 1 | 4 =
        // 5.
        return (isVideoRecordEnabled() ? 1 : 0) | (isWsgCollectEnabled() ? 2 : 0)
                | (isSensorCollectEnabled() ? 4 : 0) | (isGlobalRecollectEnabled() ? 8 : 0);
    }

    public static boolean isGlobalRecollectEnabled() {
        return allow("onesdk_global_recollect", false);
    }

    /** Device ids for which a changed biz code clears the local cache. */
    public static List<String> getBizCodeChangeList() {
        String ids = param("onesdk_bizcode_change", "device_ids", "");
        // An empty value gives an empty ArrayList. Otherwise the comma split gives a fixed-size
        // list with no trimming, so "a, b" keeps the space before b.
        return ids.isEmpty() ? new ArrayList<>() : Arrays.asList(ids.split(","));
    }

    public static boolean isModelInfoReportEnabled() {
        return allow("onesdk_model_info_report", false);
    }

    public static boolean isModelCheckEnabled(String bizType) {
        return allow("onesdk_model_check_" + bizType, false);
    }

    public static boolean isVideoRecordEnabled() {
        return allow("onesdk_video_record", false);
    }

    public static boolean isVideoReportEnabled() {
        return allow("onesdk_video_report", false);
    }

    public static boolean isWsgCollectEnabled() {
        return allow("onesdk_wsg_collect", false);
    }

    public static int getWsgCollectParam() {
        // Integer.parseInt throws NumberFormatException if the remote value is not an integer, and
        // the same holds for the other numeric getters.
        return Integer.parseInt(param("onesdk_wsg_collect", "scene", "0"));
    }

    public static boolean isImageCropEnabled() {
        return allow("onesdk_image_crop", false);
    }

    public static boolean isShortVideoEnabled() {
        return allow("onesdk_short_video", false);
    }

    public static boolean isDualVideoEnabled() {
        return allow("onesdk_dual_video", false);
    }

    /** Longest recording, in seconds. */
    public static int getVideoDuration() {
        return Integer.parseInt(param("onesdk_video_record", "duration", "10"));
    }

    /** Shortest recording, in milliseconds. */
    public static int getVideoMinDuration() {
        return Integer.parseInt(param("onesdk_video_record", "min_duration", "1000"));
    }

    public static int getVideoMaxFrameCount() {
        return Integer.parseInt(param("onesdk_video_record", "max_frame_count", "300"));
    }

    public static boolean isSecurityReportEnabled() {
        return allow("onesdk_security_report", false);
    }

    public static boolean isMemoryCollectEnabled() {
        return allow("onesdk_memory_collect", false);
    }

    public static boolean isFileStableCheckEnabled() {
        return allow("onesdk_file_stable_check", false);
    }

    public static boolean isFingerVideoEnabled() {
        return allow("onesdk_finger_video", false);
    }

    public static boolean isSensorCollectEnabled() {
        return allow("onesdk_sensor_collect", false);
    }

    public static boolean isQualityScoreEnabled() {
        return allow("onesdk_quality_score", false);
    }

    /** Battery temperature thresholds (tenths of a degree) for the two recording levels. */
    public static JSONArray getTemperature1() {
        return temperatures("temperature1", "[400]");
    }

    public static JSONArray getTemperature2() {
        return temperatures("temperature2", "[450]");
    }

    private static JSONArray temperatures(String key, String defaultValue) {
        try {
            // The default is itself a JSON array string, so with the toggle off the result is a
            // one-element array such as [400].
            return new JSONArray(param("onesdk_temperature", key, defaultValue));
        } catch (Exception e) {
            // Malformed JSON from the remote side gives an empty array instead of an exception.
            return new JSONArray();
        }
    }

    public static boolean getFingerprintCameraSwitch() {
        return allow("onesdk_fingerprint_camera", false);
    }

    public static int getFingerprintCameraLength() {
        return Integer.parseInt(param("onesdk_fingerprint_camera", "length", "0"));
    }

    public static boolean isUseCamera2() {
        return allow("onesdk_use_camera2", false);
    }
}
