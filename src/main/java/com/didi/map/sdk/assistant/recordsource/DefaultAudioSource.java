/*
 * Supplies 16 kHz PCM voice frames taken from a shared recorder. create returns a source only
 * while AudioRecordManagerWrapper reports recording, and every control call forwards to the inner
 * RecordDataBuffer. The buffer registers itself as a PCM consumer on start, queues each fed chunk,
 * and hands chunks out through a one-second blocking poll. Pausing drops queued and incoming audio
 * without unregistering, while stopping unregisters and empties the queue, so start must come
 * before any frame fetch.
 */
package com.didi.map.sdk.assistant.recordsource;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.didi.map.sdk.assistant.log.NaviAssistantLogger;
import com.didi.sdk.audiorecorder.helper.recorder.Supporter;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

public final class DefaultAudioSource implements VoiceDataSource {
    private static final String TAG = "DefaultAudioSource";

    private RecordDataBuffer mVoiceBuffer;

    private DefaultAudioSource() {
    }

    private static void log(String msg) {
        NaviAssistantLogger.getInstance().log2sd(TAG, msg);
    }

    /**
     * Returns null when nothing is recording, because the buffer cannot be created then, so
     * callers must check for null.
     */
    @Nullable
    public static DefaultAudioSource create() {
        RecordDataBuffer vb = RecordDataBuffer.create();
        if (vb == null) {
            return null;
        } else {
            final DefaultAudioSource src = new DefaultAudioSource();
            src.mVoiceBuffer = vb;
            return src;
        }
    }

    @Override
    public byte[] fetchPcm16kVoiceFrame() {
        if (mVoiceBuffer == null) {
            return null;
        }
        return mVoiceBuffer.getFrame();
    }

    @Override
    public void pause() {
        if (mVoiceBuffer != null) {
            mVoiceBuffer.pause();
        }
    }

    @Override
    public void resume() {
        if (mVoiceBuffer != null) {
            mVoiceBuffer.resume();
        }
    }

    @Override
    public void start() {
        if (mVoiceBuffer != null) {
            mVoiceBuffer.start();
        }
    }

    @Override
    public void stop() {
        if (mVoiceBuffer != null) {
            mVoiceBuffer.stop();
        }
    }

    @Keep
    public static final class RecordDataBuffer implements Supporter.Pcm16kConsumer {
        /**
         * The queue is filled by onPcm16kFeed and drained by getFrame; it has no set capacity, so
         * chunks pile up while started and unpaused if nobody fetches.
         */
        private final BlockingQueue<byte[]> mCache = new LinkedBlockingDeque<>();

        /**
         * Volatile so that a change made by a control call is seen by whichever thread next feeds
         * or fetches.
         */
        private volatile boolean mPausedFlag;
        private volatile boolean mStartedFlag;

        private RecordDataBuffer() {
        }

        @Nullable
        public static RecordDataBuffer create() {
            if (AudioRecordManagerWrapper.isRecording()) {
                return new RecordDataBuffer();
            } else {
                return null;
            }
        }

        /**
         * Waits up to 1000 ms for the next chunk; null means not started, timed out or
         * interrupted, so null does not mark the end of the audio.
         */
        @Nullable
        public byte[] getFrame() {
            if (mStartedFlag) {
                try {
                    return mCache.poll(1000, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    return null;
                }
            } else {
                return null;
            }
        }

        @Override
        public void onPcm16kFeed(byte[] buffer, int length) {
            // While paused, each incoming chunk is dropped and the queue is emptied again, so
            // resume starts from fresh audio rather than stale frames.
            if (mPausedFlag) {
                mCache.clear();
            } else {
                mCache.add(buffer);
            }
        }

        public void pause() {
            mPausedFlag = true;
            mCache.clear();
            log("pause");
        }

        public void resume() {
            mPausedFlag = false;
            log("resume");
        }

        @Override
        public void setPcm16kProvider(Supporter.Pcm16kProvider provider) {

        }

        public void start() {
            log("stop mStartedFlag=" + mStartedFlag);
            // The guard makes repeated start calls harmless, so the consumer is registered only
            // once per start/stop cycle.
            if (!mStartedFlag) {
                mStartedFlag = true;
                AudioRecordManagerWrapper.register16kPcmConsumer(this);
            }
        }

        public void stop() {
            log("stop mStartedFlag=" + mStartedFlag);
            if (mStartedFlag) {
                mStartedFlag = false;
                AudioRecordManagerWrapper.unregister16kPcmConsumer(this);
                // Clearing after unregistering discards chunks that were fed before the consumer
                // was removed.
                mCache.clear();
            }
        }
    }
}
