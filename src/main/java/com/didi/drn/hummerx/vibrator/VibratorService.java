/*
 * Contract for device vibration: one-shot pulses, repeating or single pulse patterns that return
 * an id, and cancelling by that id.
 */
package com.didi.drn.hummerx.vibrator;

public interface VibratorService {
    boolean vibrateShort(String strength);

    boolean vibrateLong();

    int vibrateShortPattern(long interval, boolean isRepeat);

    int vibrateLongPattern(long interval, boolean isRepeat);

    int vibrate(VibratorType[] pattern, boolean isRepeat);

    boolean cancel(int identifier);
}
