/*
 * Hands out the AMR encoder and defines its start and stop cycle. Subclasses supply the feeding,
 * the consumer and the real start and stop work, while the base class runs that work under one
 * lock and tracks whether the encoder runs.
 */
package com.didi.sdk.audiorecorder.helper.recorder.modules;

import androidx.annotation.NonNull;

import com.didi.sdk.audiorecorder.helper.recorder.Supporter;

/**
 * Makes the recorder's AMR encoder: 8 kHz PCM frames in, AMR frames out to an AmrConsumer.
 */
public final class AmrEncoderFactory {
    private AmrEncoderFactory() {
    }

    public static AbsAmrEncoder newAmrEncoder() {
        return new AmrEncoderWithDiAmrLib();
    }

    /** An encoder that runs between start() and stop(). */
    public abstract static class AbsAmrEncoder {
        /**
         * volatile, so that isStarted, which takes no lock, sees the latest value written by start
         * and stop.
         */
        private volatile boolean mStarted;

        public abstract void onPcm8kFeed(byte[] pcmFrame, int blockSize);

        public abstract void setAmrConsumer(@NonNull Supporter.AmrConsumer amrConsumer);

        protected abstract boolean performStart();

        protected abstract void performStop();

        public boolean isStarted() {
            return mStarted;
        }

        public synchronized boolean start() {
            if (!mStarted) {
                // The flag is set before performStart so isStarted reads true during the start. It
                // then holds the real outcome, so a failed start leaves the encoder stopped and a
                // later start tries again.
                mStarted = true;
                mStarted = performStart();
            }
            return mStarted;
        }

        public synchronized void stop() {
            if (mStarted) {
                // Cleared before performStop, so isStarted already reads false while the encoder
                // shuts down; a second stop does nothing.
                mStarted = false;
                performStop();
            }
        }
    }
}
