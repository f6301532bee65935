package com.didi.hummerx.record;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

/**
 * Checks that the microphone really records: opens it briefly on a background thread and reads
 * one buffer. The result reaches the listener on the main thread; a failure carries an internal
 * code (1100003 the recorder could not be opened, 1100004 it gave no data).
 */
public class CheckRecordTask {
    public static final int CODE_INIT_FAILED = 1100003;
    public static final int CODE_NO_DATA = 1100004;
    private static final int SAMPLE_RATE = 16000;

    public interface CheckRecordListener {
        void onResult(boolean success, int internalCode);
    }

    private final CheckRecordListener listener;

    public CheckRecordTask(CheckRecordListener listener) {
        this.listener = listener;
    }

    public void startCheck() {
        new Thread(this::check, "check-record").start();
    }

    @SuppressLint("MissingPermission")
    private void check() {
        int code = 0;
        AudioRecord record = null;
        try {
            int size = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(size, 2048));
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                code = CODE_INIT_FAILED;
            } else {
                record.startRecording();
                byte[] buffer = new byte[Math.max(size, 2048)];
                if (record.read(buffer, 0, buffer.length) <= 0) {
                    code = CODE_NO_DATA;
                }
                record.stop();
            }
        } catch (Exception e) {
            code = CODE_INIT_FAILED;
        } finally {
            if (record != null) {
                record.release();
            }
        }
        final int result = code;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onResult(result == 0, result);
            }
        });
    }
}
