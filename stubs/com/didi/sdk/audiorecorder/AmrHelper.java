// Stand-in for the recorder's native AMR-NB encoder (libamr): no codec runs here, so each whole
// 20 ms block of 8 kHz 16-bit PCM (320 bytes) becomes one AMR "no data" frame (one header byte).
package com.didi.sdk.audiorecorder;

public class AmrHelper {
    private static final int PCM_BLOCK = 320;
    private static final byte NO_DATA_FRAME = 0x7C;
    private boolean closed;

    /** Writes the AMR frames of pcm into amr and returns their length. */
    public int convert(byte[] pcm, byte[] amr) {
        if (closed) {
            throw new IllegalStateException("closed");
        }
        int frames = Math.min(pcm.length / PCM_BLOCK, amr.length);
        for (int i = 0; i < frames; i++) {
            amr[i] = NO_DATA_FRAME;
        }
        return frames;
    }

    public boolean isClosed() {
        return closed;
    }

    public void close() {
        closed = true;
    }
}
