package com.didi.safety.onesdk;

/** A listener the host adds for the audio of the voiceprint collection. */
public interface OneAudioProcessListener {
}
