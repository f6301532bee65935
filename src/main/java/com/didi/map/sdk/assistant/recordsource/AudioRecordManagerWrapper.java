/*
 * Runs one microphone recording of 16 kHz mono 16-bit PCM and hands each frame to every registered
 * consumer. startRecording opens the recorder and starts a reader thread. stopRecording only
 * clears the shared thread field. The reader checks that field on each loop, so it stops and
 * releases the recorder itself. Consumers may register or unregister from any thread, even while
 * frames are being delivered.
 */
package com.didi.map.sdk.assistant.recordsource;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.didi.sdk.audiorecorder.helper.recorder.Supporter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's one microphone recording (16 kHz, mono, 16 bit) while it runs, shared by the
 * registered consumers.
 */
public final class AudioRecordManagerWrapper {
    private static final int RATE = 16000;
    /**
     * Copy-on-write, so the reader thread iterates a snapshot while other threads add or remove
     * consumers.
     */
    private static final List<Supporter.Pcm16kConsumer> CONSUMERS = new CopyOnWriteArrayList<>();
    /**
     * The current reader thread, or null when idle; volatile so the reader sees the null that
     * stopRecording writes.
     */
    private static volatile Thread recording;

    private AudioRecordManagerWrapper() {
    }

    public static boolean isRecording() {
        return recording != null;
    }

    /** Starts recording; false when the microphone can't be opened. */
    public static synchronized boolean startRecording() {
        // Already recording: nothing new is opened and the call still reports success.
        if (recording != null) {
            return true;
        }
        // The system minimum, but no less than 3200 bytes, which at 32000 bytes per second (16000
        // samples of 2 bytes) is 100 ms.
        int size = Math.max(AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 3200);
        final AudioRecord record;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, size);
        } catch (RuntimeException e) {
            return false;
        }
        // A recorder that failed to initialise is released here, because no reader thread will
        // ever own it.
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            return false;
        }
        record.startRecording();
        recording = new Thread(() -> {
            // 640 bytes is 320 samples, that is 20 ms of audio per read.
            byte[] frame = new byte[640];
            // Keeps reading until the field no longer points at this thread, after stopRecording
            // or a later start.
            while (recording == Thread.currentThread()) {
                int n = record.read(frame, 0, frame.length);
                if (n > 0) {
                    // Each consumer gets a fresh copy trimmed to n bytes, so it can keep the copy
                    // after the frame buffer is reused.
                    byte[] copy = java.util.Arrays.copyOf(frame, n);
                    for (Supporter.Pcm16kConsumer consumer : CONSUMERS) {
                        consumer.onPcm16kFeed(copy, n);
                    }
                }
            }
            record.stop();
            record.release();
        }, "pcm16k-record");
        recording.start();
        return true;
    }

    public static synchronized void stopRecording() {
        recording = null;
    }

    public static void register16kPcmConsumer(Supporter.Pcm16kConsumer consumer) {
        CONSUMERS.add(consumer);
    }

    public static void unregister16kPcmConsumer(Supporter.Pcm16kConsumer consumer) {
        CONSUMERS.remove(consumer);
    }
}
