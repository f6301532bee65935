// Stand-in for the native neural voice-activity detector (libdnnvad, its methods named by letters):
// f(model) initialises, g(n) gives the output size for n input bytes, h() resets, i(data, n) takes
// 16-bit audio, c() gives the state (0 quiet, 1 speech, 6 end after speech), e(out, n) hands back
// the audio taken since the last call, d() releases. The model is native; an energy detector
// decides here.
package com.weltetor.didispeech.jni;

import java.io.ByteArrayOutputStream;

public class DnnJni {

    private static final double SPEECH_RMS = 1000;

    private final ByteArrayOutputStream mOut = new ByteArrayOutputStream();
    private double mLastRms;
    private boolean mInSpeech;

    public int f(String modelPath) {
        return modelPath == null ? -1 : 0;
    }

    public int g(int inputLength) {
        return inputLength;
    }

    public void h() {
        mOut.reset();
        mLastRms = 0;
        mInSpeech = false;
    }

    public int i(byte[] data, int length) {
        double sum = 0;
        int samples = Math.max(0, length) / 2;
        for (int k = 0; k < samples; k++) {
            int s = (short) ((data[2 * k] & 0xff) | (data[2 * k + 1] << 8));
            sum += (double) s * s;
        }
        mLastRms = samples == 0 ? 0 : Math.sqrt(sum / samples);
        mOut.write(data, 0, Math.max(0, length));
        return 0;
    }

    public int c() {
        if (mLastRms >= SPEECH_RMS) {
            mInSpeech = true;
            return 1;
        }
        if (mInSpeech) {
            mInSpeech = false;
            return 6;
        }
        return 0;
    }

    public int e(byte[] out, int length) {
        byte[] data = mOut.toByteArray();
        int n = Math.min(length, data.length);
        System.arraycopy(data, 0, out, 0, n);
        mOut.reset();
        mOut.write(data, n, data.length - n);
        return n;
    }

    public void d() {
        h();
    }
}
