// Stand-in for the native voice-activity detector (libvad): an energy detector over 16-bit frames.
// anDetect answers 0 before speech, 1 while the frames are loud, 6 once speech has been followed by
// quiet frames; the audio sent is handed back as the feedback data.
package com.weltetor.speechdetect.vad;

import java.io.ByteArrayOutputStream;

public class vadJni {

    private static final double SPEECH_RMS = 1000;
    private static final int END_QUIET_FRAMES = 3;

    private final ByteArrayOutputStream mFeedback = new ByteArrayOutputStream();
    private double mLastRms;
    private boolean mInSpeech;
    private int mQuietFrames;

    public int anInit() {
        return anReset();
    }

    public int anReset() {
        mFeedback.reset();
        mLastRms = 0;
        mInSpeech = false;
        mQuietFrames = 0;
        return 0;
    }

    public int anSetParam(int key, int value) {
        return 0;
    }

    public int anSendData(short[] samples, int count) {
        double sum = 0;
        for (int i = 0; i < count; i++) {
            sum += (double) samples[i] * samples[i];
            mFeedback.write(samples[i] & 0xff);
            mFeedback.write((samples[i] >> 8) & 0xff);
        }
        mLastRms = count == 0 ? 0 : Math.sqrt(sum / count);
        return 0;
    }

    public int anDetect() {
        if (mLastRms >= SPEECH_RMS) {
            mInSpeech = true;
            mQuietFrames = 0;
            return 1;
        }
        if (mInSpeech && ++mQuietFrames >= END_QUIET_FRAMES) {
            mInSpeech = false;
            mQuietFrames = 0;
            return 6;
        }
        return mInSpeech ? 1 : 0;
    }

    public int anGetFeedbackData(byte[] buffer, int count) {
        byte[] data = mFeedback.toByteArray();
        int n = Math.min(count, data.length);
        System.arraycopy(data, 0, buffer, 0, n);
        mFeedback.reset();
        mFeedback.write(data, n, data.length - n);
        return n;
    }

    public int anExit() {
        return anReset();
    }
}
