/*
 * Exposes native numeric limits, return codes and status values as Java int fields, each read once
 * from its native getter.
 */
package com.didi.hawiinav.swig;

public interface swig_hawiinav_didiConstants {
    /**
     * Interface fields are implicitly public static final, but each of these is set by a method
     * call and so is not a compile-time constant. That means it is not inlined into users, cannot
     * be a switch case label, and holds whatever the native side reports at run time. The first
     * access of any field initializes the interface, which runs every getter in listed order.
     */
    int RG_MAX_SIZE_Traffic_Cause_CONTENT = swig_hawiinav_didiJNI.RG_MAX_SIZE_Traffic_Cause_CONTENT_get();
    int NG_RET_BIGPACKAGE_ROUTEID_INVALID = swig_hawiinav_didiJNI.NG_RET_BIGPACKAGE_ROUTEID_INVALID_get();
    int RG_MAX_SIZE_ILLEGAL_PARK_CONT = swig_hawiinav_didiJNI.RG_MAX_SIZE_ILLEGAL_PARK_CONT_get();
    int RG_MIN_TIMESTAMP_GAP = swig_hawiinav_didiJNI.RG_MIN_TIMESTAMP_GAP_get();
    int RG_SAFE_NOTIFY_LENGTH = swig_hawiinav_didiJNI.RG_SAFE_NOTIFY_LENGTH_get();
    int RG_MIN_SPEED_GAP = swig_hawiinav_didiJNI.RG_MIN_SPEED_GAP_get();
    int RG_SAFE_VOICE_PRIORITY_1 = swig_hawiinav_didiJNI.RG_SAFE_VOICE_PRIORITY_1_get();
    int RG_SAFE_VOICE_LEVEL_1_NUM = swig_hawiinav_didiJNI.RG_SAFE_VOICE_LEVEL_1_NUM_get();
    int RG_SAFE_VOICE_PRIORITY_2 = swig_hawiinav_didiJNI.RG_SAFE_VOICE_PRIORITY_2_get();
    int RG_TRIGGER_SPEED_GAP = swig_hawiinav_didiJNI.RG_TRIGGER_SPEED_GAP_get();
    int RG_MAX_PRIORITY_NUM = swig_hawiinav_didiJNI.RG_MAX_PRIORITY_NUM_get();
    int RG_ACCOUNT_NEW = swig_hawiinav_didiJNI.RG_ACCOUNT_NEW_get();
    int RG_MAX_SIZE_TO_AI_SERVER = swig_hawiinav_didiJNI.RG_MAX_SIZE_TO_AI_SERVER_get();
    int RG_MAX_OUTWAY_TIMES_DEL_PP = swig_hawiinav_didiJNI.RG_MAX_OUTWAY_TIMES_DEL_PP_get();
    int RG_MAX_DIS_FOR_SAME_PP = swig_hawiinav_didiJNI.RG_MAX_DIS_FOR_SAME_PP_get();
    int RG_MAX_SIZE_FACILITY_NAME = swig_hawiinav_didiJNI.RG_MAX_SIZE_FACILITY_NAME_get();
    int RG_MAX_FACILITY_SUB_KIND_CNT = swig_hawiinav_didiJNI.RG_MAX_FACILITY_SUB_KIND_CNT_get();
    int RG_MAX_FACILITY_CNT = swig_hawiinav_didiJNI.RG_MAX_FACILITY_CNT_get();
    int RG_MAX_SEGEMENT_ETAS = swig_hawiinav_didiJNI.RG_MAX_SEGEMENT_ETAS_get();
    int RG_CAN_SHOW_AVOID_JAM_DIALOG = swig_hawiinav_didiJNI.RG_CAN_SHOW_AVOID_JAM_DIALOG_get();
    int RG_MAX_SIZE_REASON_NAME = swig_hawiinav_didiJNI.RG_MAX_SIZE_REASON_NAME_get();
    /**
     * A native result should be compared against these fields rather than against copied literals,
     * since the values come only from the native side.
     */
    int NG_RET_OK = swig_hawiinav_didiJNI.NG_RET_OK_get();
    int NG_RET_FAIL = swig_hawiinav_didiJNI.NG_RET_FAIL_get();
    int NG_RET_RG_INVALID = swig_hawiinav_didiJNI.NG_RET_RG_INVALID_get();
    int NG_RET_PARSE_ROUTE_FAIL = swig_hawiinav_didiJNI.NG_RET_PARSE_ROUTE_FAIL_get();
    int RG_MAX_SIZE_LOCAL_TTS = swig_hawiinav_didiJNI.RG_MAX_SIZE_LOCAL_TTS_get();
    int RG_MAX_SIZE_NAME = swig_hawiinav_didiJNI.RG_MAX_SIZE_NAME_get();
    int RG_MAX_SIZE_TTS_CONTENT = swig_hawiinav_didiJNI.RG_MAX_SIZE_TTS_CONTENT_get();
    int RG_MAX_SIZE_MSG = swig_hawiinav_didiJNI.RG_MAX_SIZE_MSG_get();
    int RG_MAX_SIZE_ROUTE_NAME = swig_hawiinav_didiJNI.RG_MAX_SIZE_ROUTE_NAME_get();
    int LOCATION_USE_DOUBLE = swig_hawiinav_didiJNI.LOCATION_USE_DOUBLE_get();
    /**
     * The status values, like the three entries after them, are read at run time, so no ordering
     * or distinctness between them can be assumed from this interface alone.
     */
    int EVENT_STATUS_IDLE = swig_hawiinav_didiJNI.EVENT_STATUS_IDLE_get();
    int EVENT_STATUS_ACTIVE = swig_hawiinav_didiJNI.EVENT_STATUS_ACTIVE_get();
    int EVENT_STATUS_FINISHED = swig_hawiinav_didiJNI.EVENT_STATUS_FINISHED_get();
    int PS_VP_MATCH = swig_hawiinav_didiJNI.PS_VP_MATCH_get();
    int PS_VP_ARRIVE = swig_hawiinav_didiJNI.PS_VP_ARRIVE_get();
    int PS_VP_WAYOUT = swig_hawiinav_didiJNI.PS_VP_WAYOUT_get();
}
