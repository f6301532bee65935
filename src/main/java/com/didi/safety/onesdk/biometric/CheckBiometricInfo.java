package com.didi.safety.onesdk.biometric;

/** What the device says about its biometric sign-in. */
public class CheckBiometricInfo {
    public int code;
    public String message;
    public int subCode;
    public String subMessage;
}
