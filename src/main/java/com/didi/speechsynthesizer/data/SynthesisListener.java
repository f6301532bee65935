package com.didi.speechsynthesizer.data;

/**
 * This interface defines the callback methods as the callee during invoking methods to TTS engine.
 * Each implementation should implement these methods.
 */
public interface SynthesisListener {
    void onProgress(BaseSynthesizer synthesizer,int progress);

    void onAudioData(BaseSynthesizer synthesizer,byte[] data, boolean end);

    /**
     * The streaming synthesizer sends errorId 0 on its final packet. The offline one never
     * forwards code 5.
     */
    void onError(BaseSynthesizer synthesizer,int errorId, String errorMsg);
}
