package com.didi.speechsynthesizer.player;

import com.didi.speechsynthesizer.config.SpeechConfig;
import com.didi.speechsynthesizer.data.OfflineSynthesizer;

/**
 * Plays the audio of the embedded engine as it synthesizes.
 */
public class OnlineSpeechPlayer extends SpeechPlayer {

    public OnlineSpeechPlayer(OfflineSynthesizer synthesizer, SpeechConfig config, PlayerListener listener) {
        super(synthesizer, config, listener);
    }
}
