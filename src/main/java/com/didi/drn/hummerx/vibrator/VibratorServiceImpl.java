/*
 * Drives the device vibrator through Android's Vibrator system service. The pattern methods build
 * waveform arrays of alternating wait and pulse durations and return a rising id. The one-shot
 * methods return whether the device has a vibrator. The shared count field links the two groups:
 * cancel stops vibration only when given 0 or the id most recently returned.
 */
package com.didi.drn.hummerx.vibrator;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class VibratorServiceImpl implements VibratorService {
    public static final long SHORT_PULSE_MS = 15;
    public static final long LONG_PULSE_MS = 400;
    public static final String STRENGTH_LIGHT = "light";
    public static final String STRENGTH_MEDIUM = "medium";
    public static final String STRENGTH_HEAVY = "heavy";

    // id of the latest vibration; cancel() only stops it for 0 or this id
    public int count = 0;
    public final Context context;

    public VibratorServiceImpl(Context context) {
        // Stores the application context so the service does not keep an activity alive.
        this.context = context.getApplicationContext();
    }


    /**
     * Maps strength names to amplitudes in the 1–255 range that VibrationEffect accepts, so
     * "medium" gives 155; null, empty or unknown names fall back to the device default amplitude.
     */
    public final int toAmplitude(String strength) {
        if (TextUtils.isEmpty(strength)) {
            return VibrationEffect.DEFAULT_AMPLITUDE;
        }

        switch (strength) {
            case STRENGTH_LIGHT:
                return 15;
            case STRENGTH_MEDIUM:
                return 155;
            case STRENGTH_HEAVY:
                return 255;
            default:
                return VibrationEffect.DEFAULT_AMPLITUDE;
        }
    }

    @Override
    public boolean cancel(int identifier) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator.hasVibrator()) {
            // A nonzero id that is not the latest is ignored but still returns true, so a stale id
            // cannot stop a newer vibration.
            if (identifier == 0 || identifier == count) {
                vibrator.cancel();
                count = 0;
            }
            return true;
        }
        return false;
    }

    @Override
    public int vibrateShortPattern(final long interval, final boolean isRepeat) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator.hasVibrator()) {
                // The array is [wait, pulse]; repeat index 0 loops the pattern until cancelled,
                // while -1 plays it once.
                vibrator.vibrate(new long[]{interval, SHORT_PULSE_MS}, isRepeat ? 0 : -1
                );
        }
        // The id increments even when there is no vibrator, so each call returns a new id.
        return ++count;
    }

    @Override
    public int vibrateLongPattern(final long interval, final boolean isRepeat) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator.hasVibrator()) {
                vibrator.vibrate(new long[]{interval, LONG_PULSE_MS}, isRepeat ? 0 : -1);
        }
        return ++count;
    }

    @Override
    public int vibrate(final VibratorType[] pattern, final boolean isRepeat) {
        if (pattern != null && pattern.length > 0) {
            List<Long> intervalList = new ArrayList<>();
            for (VibratorType pulse : pattern) {
                if (pulse == null) continue;
                // Each type 0 entry adds its wait and a short pulse, and each type 1 entry adds
                // its wait and a long pulse; other types are skipped. For example, {0, 100} and
                // {1, 50} give [100, 15, 50, 400].
                if (pulse.type == 0) {
                    intervalList.add(pulse.interval);
                    intervalList.add(SHORT_PULSE_MS);
                } else if (pulse.type == 1) {
                    intervalList.add(pulse.interval);
                    intervalList.add(LONG_PULSE_MS);
                }
            }
            // Copies the boxed list into the primitive array that vibrate requires.
            long[] durationArray = new long[intervalList.size()];
            for (int i = 0; i < durationArray.length; i++) {
                durationArray[i] = intervalList.get(i);
            }

                    Vibrator vibrator = (Vibrator) context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
                    if (vibrator.hasVibrator()) {
                        vibrator.vibrate(durationArray, isRepeat ? 0 : -1);
                    }
        }
        // Count also increments for a null or empty pattern, when nothing vibrates.
        return ++count;
    }

    @Override
    public boolean vibrateLong() {
        Vibrator vibrator = (Vibrator) context
                .getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator.hasVibrator()) {
            // The leading 0 starts the 400 ms pulse at once. Count is not changed, so only
            // cancel(0), or an id equal to the current count, stops it.
            vibrator.vibrate(new long[]{0, LONG_PULSE_MS}, -1);
            return true;
        }
        return false;
    }

    @Override
    public boolean vibrateShort(String strength) {
        Vibrator vibrator = (Vibrator) context
                .getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator.hasVibrator()) {
            // createOneShot needs API 26, so older devices ignore strength and play the plain 15
            // ms pattern.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(SHORT_PULSE_MS, toAmplitude(strength)));
            } else {
                vibrator.vibrate(new long[]{0, SHORT_PULSE_MS}, -1);
            }
            return true;
        }
        return false;
    }
}
