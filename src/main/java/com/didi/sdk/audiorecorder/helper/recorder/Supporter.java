package com.didi.sdk.audiorecorder.helper.recorder;

/** The recorder's hand-over points for audio data. */
public final class Supporter {
    private Supporter() {
    }

    /** Provides 16 kHz PCM. */
    public interface Pcm16kProvider {
    }

    /** Takes 16 kHz PCM frames as they are recorded. */
    public interface Pcm16kConsumer {
        void onPcm16kFeed(byte[] buffer, int length);

        void setPcm16kProvider(Pcm16kProvider provider);
    }

    /** Takes AMR frames as they are encoded. */
    public interface AmrConsumer {
        void onAmrFeed(byte[] amrFrame, int length);
    }
}
