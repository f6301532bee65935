package com.didi.safety.onesdk;

/** The kind of collection a caller asks for; the order follows the numeric biz type codes 1..10. */
public enum BIZ_TYPE {
    TYPE_FACE,
    TYPE_OCR,
    TYPE_CAR_FACE,
    TYPE_GLOBAL_OCR,
    TYPE_MASK,
    TYPE_GLOBAL_FACE,
    TYPE_EID,
    TYPE_TOUCHID,
    TYPE_GLOBAL_BIOMETRIC,
    TYPE_AUDIO
}
