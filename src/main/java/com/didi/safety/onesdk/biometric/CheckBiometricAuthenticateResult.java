/*
 * Mutable outcome holding a code, a message and an optional JSON payload.
 */
package com.didi.safety.onesdk.biometric;

import org.json.JSONObject;

public class CheckBiometricAuthenticateResult {
    public int code;
    public String message;
    public JSONObject result;
}
