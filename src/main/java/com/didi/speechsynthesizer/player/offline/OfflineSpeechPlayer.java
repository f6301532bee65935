/*
 * A SpeechPlayer under its own type for offline mode; it adds nothing, so playback, pause, stop
 * and every listener callback behave as in SpeechPlayer.
 */
package com.didi.speechsynthesizer.player.offline;

import com.didi.speechsynthesizer.config.SpeechConfig;
import com.didi.speechsynthesizer.data.AudioPlayer2;
import com.didi.speechsynthesizer.player.PlayerListener;
import com.didi.speechsynthesizer.player.SpeechPlayer;

/**
 * Plays the audio that offline mode collected.
 */
public class OfflineSpeechPlayer extends SpeechPlayer {

    public OfflineSpeechPlayer(AudioPlayer2 source, SpeechConfig config, PlayerListener listener) {
        super(source, config, listener);
    }
}
