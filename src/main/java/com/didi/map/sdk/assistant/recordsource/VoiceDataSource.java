package com.didi.map.sdk.assistant.recordsource;

/** 16 kHz PCM frames for the assistant. */
public interface VoiceDataSource {
    byte[] fetchPcm16kVoiceFrame();

    void pause();

    void resume();

    void start();

    void stop();
}
