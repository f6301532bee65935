package com.didi.speechsynthesizer.data;

/**
 * This interface defines all public methods which are
 * responsible for text-to-speech synthesis. Each implementation
 * should support setting the listener so that synthesis listener can be notified.
 */
public interface SynthesisController {
    /**
     * Returns 0 on success or an error code. force re-creates an engine that is already
     * initialized.
     */
    int initialize(boolean force);
    int refreshModel(String mode);

    /**
     * Results arrive through the listener; the offline implementation returns before synthesis
     * runs.
     */
    void synthesize(String text, String utteranceId);

    void cancel();

    void reset();

    void release();

    void setFinished(boolean finished);

    void setListener(SynthesisListener listener);

    void setCollectingData(boolean enabled);

    AudioPlayer2 getAudioPlayer();
}
