/*
 * Controls the music stream through AudioManager, scaling between a 0-to-1 fraction and the
 * stream's integer steps. setVolume records the prior level in previousVolume so that one later
 * restoreVolume can put it back.
 */
package com.didi.drn.hummerx.volume;

import android.content.Context;
import android.media.AudioManager;

public class VolumeServiceImpl implements VolumeService {

    public final Context context;
    // Volume before the last setVolume call, -1 when nothing to restore
    public int previousVolume = -1;

    public VolumeServiceImpl(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean setVolume(float value) {
        if (value > 1.0f || value < 0.0f) {
            return false;
        }

        try {
            AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // The level is saved before the change and overwritten by each call, so restore
            // returns only to the level before the latest set.
            previousVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
            // The product truncates toward zero: with a maximum of 15 and a value of 0.5, 7.5
            // becomes step 7. Flag 0 asks for no volume UI.
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * value), 0);
            return true;
        } catch (Exception ignored) {
            return false;
        }
    }

    @Override
    public boolean restoreVolume() {
        if (previousVolume == -1) {
            return false;
        }

        try {
            AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

            audio.setStreamVolume(AudioManager.STREAM_MUSIC, previousVolume, 0);
            // Clearing the saved level makes a second restore return false until set is called
            // again.
            previousVolume = -1;
            return true;
        } catch (Exception ignored) {
            return false;
        }
    }

    @Override
    public float get() {
        try {
            AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // Float division: step 7 of 15 reads as about 0.467.
            return (float) audio.getStreamVolume(AudioManager.STREAM_MUSIC) / (float) audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        } catch (Exception ignored) {
            return 0;
        }
    }
}
