package com.didi.speechsynthesizer.data.offline;

import android.content.Context;

import com.didi.speechsynthesizer.config.SpeechConfig;
import com.didi.speechsynthesizer.data.AudioPlayer2;
import com.didi.speechsynthesizer.data.OfflineSynthesizer;

/**
 * The data session of offline mode: the embedded engine's audio, handed to the offline player.
 */
public class OfflineDataOrganizer extends OfflineSynthesizer {

    public OfflineDataOrganizer(Context context, SpeechConfig config) {
        super(context, config);
    }

    @Override
    public AudioPlayer2 getAudioPlayer() {
        return this;
    }
}
