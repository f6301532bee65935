/*
 * Maps each procedure type to the component alias it is loaded by, the key its result is stored
 * under, and two event id strings. Lookups compare procedure types without regard to case. Empty
 * or null input gives END_FLOW's values. An unknown type falls back to the input itself for the
 * real type and result key, and to "-1" for the trigger event id.
 */
package com.didi.greatwall.frame.component.protocol;

import android.text.TextUtils;

public enum ProcedureMap {

    FACE("FACE_SDK_PROCEDURE", "FACE", "face", "7", "8"),
    DOOR_GOD("DOORGOD_SDK_PROCEDURE", "DOORGOD", "doorGod", "9", "10"),
    FACE_CAR("CARFACE_SDK_PROCEDURE", "CARFACE_SDK_PROCEDURE", "carFace", "5", "6"),
    OCR("OCR_SDK_PROCEDURE", "OCR_SDK_PROCEDURE", "ocr", "11", "12"),
    H5("H5_PAGE_PROCEDURE", "H5_PAGE_PROCEDURE", "h5", "13", "-1"),
    NATIVE("NATIVE_PAGE_PROCEDURE", "NATIVE_PAGE_PROCEDURE", "native", "14", "-1"),
    END_FLOW("END_FLOW_PROCEDURE", "END_FLOW_PROCEDURE", "endFlow", "15", "-1");

    private final String procedureType;
    // 对应标准组件里面的 type, 即 RealType
    private final String realType;
    private final String resultKey;
    private final String triggerEventId;
    /**
     * "-1" for H5, NATIVE and END_FLOW. No lookup or getter in this enum reads this field.
     */
    private final String endEventId;

    ProcedureMap(String procedureType, String realType, String resultKey, String triggerEventId, String endEventId) {
        this.procedureType = procedureType;
        this.realType = realType;
        this.resultKey = resultKey;
        this.triggerEventId = triggerEventId;
        this.endEventId = endEventId;
    }

    /**
     * For example, "face_sdk_procedure" gives "FACE", "UNKNOWN" gives "UNKNOWN", and "" gives
     * "END_FLOW_PROCEDURE".
     */
    public static String toRealType(String procedureType) {
        if (TextUtils.isEmpty(procedureType)) {
            return END_FLOW.realType;
        }
        for (ProcedureMap map : ProcedureMap.values()) {
            if (map.procedureType.equalsIgnoreCase(procedureType)) {
                return map.realType;
            }
        }
        return procedureType;
    }

    /**
     * For example, "ocr_sdk_procedure" gives "11", and an unknown type gives "-1" rather than the
     * input.
     */
    public static String toTriggerEventId(String procedureType) {
        if (TextUtils.isEmpty(procedureType)) {
            return END_FLOW.triggerEventId;
        }
        for (ProcedureMap map : ProcedureMap.values()) {
            if (map.procedureType.equalsIgnoreCase(procedureType)) {
                return map.triggerEventId;
            }
        }
        return "-1";
    }

    /**
     * For example, "DOORGOD_SDK_PROCEDURE" gives "doorGod", and an unknown type is returned
     * unchanged.
     */
    public static String toResultKey(String procedureType) {
        if (TextUtils.isEmpty(procedureType)) {
            return END_FLOW.resultKey;
        }
        for (ProcedureMap map : ProcedureMap.values()) {
            if (map.procedureType.equalsIgnoreCase(procedureType)) {
                return map.resultKey;
            }
        }
        return procedureType;
    }

    public String getProcedureType() {
        return procedureType;
    }

    public String getRealType() {
        return realType;
    }

    public String getResultKey() {
        return resultKey;
    }

}
