/*
 * Reports whether the device has an NFC adapter; a null default adapter means there is no NFC
 * hardware.
 */
package com.didi.safety.onesdk.util;

import android.content.Context;
import android.nfc.NfcAdapter;

public final class NfcUtil {
    private NfcUtil() {
    }

    public static boolean isNfcSupported(Context context) {
        return NfcAdapter.getDefaultAdapter(context) != null;
    }
}
