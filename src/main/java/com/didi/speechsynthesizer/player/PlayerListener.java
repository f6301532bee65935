/*
 * Callbacks a SpeechPlayer makes as playback starts, pauses, resumes, finishes or fails, plus each
 * chunk of PCM bytes it has just written.
 */
package com.didi.speechsynthesizer.player;

/**
 * What a speech player tells its synthesizer.
 */
public interface PlayerListener {

    void onStarted(SpeechPlayer player);

    void onResumed(SpeechPlayer player);

    void onPaused(SpeechPlayer player);

    void onFinished(SpeechPlayer player);

    void onProgressChanged(SpeechPlayer player, byte[] buffer, int length);

    void onPlayerError(SpeechPlayer player, int error);
}
