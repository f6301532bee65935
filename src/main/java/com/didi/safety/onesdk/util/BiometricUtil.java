/*
 * Maps the platform biometric check to the SDK's own status codes and names them for logs. It also
 * tells whether a key alias exists in the Android key store. getBiometricStatus and describeStatus
 * share the four constants.
 */
package com.didi.safety.onesdk.util;

import android.content.Context;
import android.hardware.biometrics.BiometricManager;
import android.os.Build;

import java.security.KeyStore;

/** The device's biometric sign-in state and the key that seals the stored biometric info. */
public final class BiometricUtil {
    /**
     * These are the SDK's own codes, not BiometricManager values; 11 to 14 are mapped from the
     * platform results below.
     */
    public static final int STATUS_AVAILABLE = 11;
    public static final int STATUS_NO_HARDWARE = 12;
    public static final int STATUS_NONE_ENROLLED = 13;
    public static final int STATUS_UNAVAILABLE = 14;

    private BiometricUtil() {
    }

    public static int getBiometricStatus(Context context) {
        // BiometricManager exists from API 29 (Q), so older devices report unavailable without
        // querying.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return STATUS_UNAVAILABLE;
        }
        BiometricManager manager = context.getSystemService(BiometricManager.class);
        // A missing system service counts as no hardware rather than unavailable.
        if (manager == null) {
            return STATUS_NO_HARDWARE;
        }
        switch (manager.canAuthenticate()) {
            case BiometricManager.BIOMETRIC_SUCCESS:
                return STATUS_AVAILABLE;
            case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
                return STATUS_NO_HARDWARE;
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                return STATUS_NONE_ENROLLED;
            // Any other platform result, such as hardware that is temporarily unavailable, becomes
            // STATUS_UNAVAILABLE.
            default:
                return STATUS_UNAVAILABLE;
        }
    }

    public static String describeStatus(int status) {
        switch (status) {
            case STATUS_AVAILABLE:
                return "available";
            case STATUS_NO_HARDWARE:
                return "no hardware";
            case STATUS_NONE_ENROLLED:
                return "none enrolled";
            // Codes outside the four constants, such as -1 or 0, read as "unavailable".
            default:
                return "unavailable";
        }
    }

    /** 0 when the key of that alias is in the Android key store, 1 when it is not, -1 on error. */
    public static int checkSecret(String alias) {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // The AndroidKeyStore must be loaded, with null parameters, before containsAlias can
            // be called.
            keyStore.load(null);
            return keyStore.containsAlias(alias) ? 0 : 1;
        } catch (Exception e) {
            return -1;
        }
    }
}
