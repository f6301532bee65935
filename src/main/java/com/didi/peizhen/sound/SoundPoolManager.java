/*
 * A singleton whose pool is built lazily by init and dropped by release. Both methods are
 * synchronized on the instance, so repeated init calls keep the same pool, and an init after
 * release builds a new pool.
 */
package com.didi.peizhen.sound;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

/**
 * The app's one SoundPool for short prompt sounds, made at start and freed at logout.
 */
public class SoundPoolManager {

    /**
     * At most four sounds play at once.
     */
    public static final int MAX_STREAMS = 4;

    private static final SoundPoolManager INSTANCE = new SoundPoolManager();

    private SoundPool mSoundPool;

    public static SoundPoolManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (mSoundPool == null) {
            // Tagged as navigation-guidance sonification, so the system routes the sounds as
            // guidance prompts.
            mSoundPool = new SoundPool.Builder()
                    .setMaxStreams(MAX_STREAMS)
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_ASSISTANCE_NAVIGATION_GUIDANCE)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .build())
                    .build();
        }
    }

    public synchronized void release() {
        if (mSoundPool != null) {
            mSoundPool.release();
            // Clearing the field lets a later init build a fresh pool instead of reusing the
            // released one.
            mSoundPool = null;
        }
    }
}
