/*
 * makeCall checks, in order, for a non-empty number, a ready SIM and no ongoing call. It reports
 * the first check that fails, and only when all pass does it start the dialer and report success.
 * makeCall and queryCallState share isInCall, which reads the audio mode.
 */
package com.didi.drn.hummerx.phone;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.didi.drn.hummerx.utils.HummerxError;

/**
 * Opens the dialer with a number, after checking that a SIM card is ready and no call is going on.
 */
public class PhoneServiceImpl {
    private final Context appContext;

    public PhoneServiceImpl(Context context) {
        // The application context is kept, so the service holds no activity; starting an activity
        // from it needs FLAG_ACTIVITY_NEW_TASK.
        appContext = context.getApplicationContext();
    }

    public void makeCall(String phoneNumber, PhoneCallback callback) {
        if (TextUtils.isEmpty(phoneNumber)) {
            callback.onError(HummerxError.CODE.INVALID_PARAM, HummerxError.MSG.INVALID_PARAM);
            return;
        }
        TelephonyManager telephony = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony == null || telephony.getSimState() != TelephonyManager.SIM_STATE_READY) {
            callback.onError(HummerxError.CODE.NO_SIM_CARD, HummerxError.MSG.NO_SIM_CARD);
            return;
        }
        if (isInCall()) {
            callback.onError(HummerxError.CODE.IN_CALL, HummerxError.MSG.IN_CALL);
            return;
        }
        // ACTION_DIAL only opens the dialer filled in, and the user still places the call, so no
        // call permission is used.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
        // Success means the dialer was started, not that a call was made.
        callback.onSuccess();
    }

    public void queryCallState(PhoneBooleanCallback callback) {
        callback.onResult(isInCall());
    }

    private boolean isInCall() {
        AudioManager audio = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        // A missing AudioManager counts as normal mode, that is, no call.
        int mode = audio == null ? AudioManager.MODE_NORMAL : audio.getMode();
        // MODE_IN_COMMUNICATION covers VoIP calls, so they also block a new dial.
        return mode == AudioManager.MODE_IN_CALL || mode == AudioManager.MODE_IN_COMMUNICATION;
    }
}
